/*
 * Drives the app under Robolectric the way Android would. launch fires the launcher intent, and
 * startNext repeatedly takes the intent the app started last and builds that activity up to the
 * resumed state. The controller of each started activity is kept in controllers so destroy can
 * take it down later. reset and signOut null the static singletons by reflection, so each test
 * starts with fresh database and sign-in state. Most helpers idle the main looper after acting, so
 * database callbacks and posted work have run by the time the caller asserts.
 */
package com.sydetia.earnmoneyonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Plays Android's part for the tests and the README's start: starts the launcher intent, starts
 * each activity that the app starts, and runs the main looper.
 */
public class App {
    /**
     * Maps each activity started here to its controller; destroy removes the entry, and reset
     * clears all of them.
     */
    static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    /** A fresh install against fresh server data: nobody signed in, no ad state. */
    public static void reset() throws Exception {
        clear(FirebaseDatabase.class);
        signOut();
        controllers.clear();
    }

    /** Nobody signed in on this device any more; the server keeps its data. */
    public static void signOut() throws Exception {
        clear(FirebaseAuth.class);
        AdClass.mInterstitial = null;
    }

    static void clear(Class<?> singleton) throws Exception {
        // Nulls the private static field named instance by reflection; the class must declare a
        // field with exactly that name.
        Field instance = singleton.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Starts the app from its launcher intent, as the launcher does, and returns the screen it reaches. */
    public static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = start(intent);
        Activity next;
        // Follows each start to the next one until the app stops starting activities, so the
        // result is the screen the user finally rests on.
        while ((next = startNext()) != null) {
            activity = next;
        }
        return activity;
    }

    /** Starts the activity that the app asked for last, or returns null when it asked for none. */
    public static Activity startNext() {
        // Idles first, because the app often starts its next screen from a database callback that
        // hasn't run yet.
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /** Starts the activity that the app asked for last, which must be of the given class. */
    public static <T extends Activity> T next(Class<T> expected) {
        Activity activity = startNext();
        assertNotNull("no screen was opened", activity);
        assertEquals(expected, activity.getClass());
        return expected.cast(activity);
    }

    static Activity start(Intent intent) {
        try {
            // The target class comes from the intent's component, so the intent must be explicit;
            // an implicit intent has no component here.
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start and resume, and makes it visible.
            ActivityController<?> controller = Robolectric.buildActivity(c, intent).setup();
            Activity activity = controller.get();
            controllers.put(activity, controller);
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app, signs in with the account and returns the screen that the app routes to. */
    public static Activity login(String account) {
        Activity login = launch();
        // A fresh launch with nobody signed in must land on the login screen; otherwise the
        // sign-in steps below would have nothing to act on.
        assertEquals(GLoginActivity.class, login.getClass());
        type(login, R.id.account, account);
        click(login, R.id.signin);
        next(Welcomeactivity.class);
        // Returns whatever Welcomeactivity opens: the sign-up screen for a new account, or the
        // main screen for a known one.
        return startNext();
    }

    /** Signs in with a new account and signs up with the refer code, if any; returns the main screen. */
    public static MainDrawerActivity signUp(String account, String refercode) {
        Activity signup = login(account);
        assertEquals(SignupActivity.class, signup.getClass());
        type(signup, R.id.refercode, refercode);
        click(signup, R.id.signup);
        return next(MainDrawerActivity.class);
    }

    /** Destroys the screen, as Android does once a finished screen is gone. */
    public static void destroy(Activity activity) {
        // remove throws a NullPointerException for an activity that was not started through start,
        // or that was destroyed already.
        controllers.remove(activity).pause().stop().destroy();
        idle();
    }

    /** Runs everything that is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock run on by the given time, running what falls due. */
    public static void idleFor(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Lets time run until the condition holds, for background work such as Picasso's. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Tries for at most 400 rounds. Each round sleeps 10 ms of real time, to let background
        // threads work, and advances the looper 10 ms. It returns quietly if the condition never
        // holds, so the caller must assert afterwards.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idleFor(Duration.ofMillis(10));
        }
    }

    /** The dialog of the type shown last that is still showing; progress dialogs left out. */
    public static <T extends Dialog> T dialog(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest shown dialog back, so the most recent match wins and dialogs
        // already dismissed are skipped.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (type.isInstance(d) && !(d instanceof ProgressDialog) && d.isShowing()) {
                return type.cast(d);
            }
        }
        return null;
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The value at the path of the database, read the way the app reads it. */
    public static Object value(String path) {
        // A one-slot array, because the anonymous listener can only write to an effectively final
        // variable.
        Object[] result = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                result[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The read is asynchronous; idling runs its callback before the result is returned. The
        // result stays null if the callback hasn't run by then.
        idle();
        return result[0];
    }

    public static String uid() {
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    public static String wallet() {
        return (String) value("Users/" + uid() + "/walletcoin");
    }

    /** The texts and hints of the shown views, one a line, as a person reads the screen. */
    public static String screen(View view) {
        StringBuilder out = new StringBuilder();
        // A hidden view returns nothing, and its children are skipped with it.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // An empty text falls back to the hint, so an unfilled field still shows what it asks
            // for.
            CharSequence shown = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (shown != null && shown.length() > 0) {
                out.append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(screen(group.getChildAt(i)));
            }
        }
        return out.toString();
    }
}
