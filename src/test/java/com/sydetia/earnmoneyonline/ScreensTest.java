/*
 * Drives the signed-in screens under Robolectric: each test resets the app, signs up ann, reaches
 * screens through the drawer or button clicks, and checks views, database values and started
 * intents. started() and chosen() each pop one intent from Robolectric's shadow application, so
 * the checks must follow the order in which the app starts activities. Ad paths put a
 * FilledInterstitial in AdClass.mInterstitial and advance the looper past its 1000 ms load delay.
 */
package com.sydetia.earnmoneyonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.FirebaseDatabase;
import com.pollfish.main.PollFish;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    static final String PLAY_LINK = "https://play.google.com/store/apps/details?id=com.sydetia.earnmoneyonline";
    MainDrawerActivity main;

    @Before
    public void setUp() throws Exception {
        App.reset();
        main = App.signUp("ann@example.com", "");
    }

    /**
     * Fires a drawer item through the menu as a tap would, then runs App.idle before the caller
     * checks anything.
     */
    void drawer(int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        App.idle();
    }

    /**
     * Each call pops the next start, so two calls see two different intents, and the result is
     * null once none is left.
     */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The intent inside the chooser that the app opened last. */
    static Intent chosen() {
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void taskListShowsEachTaskOpensItAndShares() {
        App.click(main, R.id.blogcard);
        TaskListActivity list = App.next(TaskListActivity.class);
        RecyclerView rows = list.findViewById(R.id.my_recycler_view);
        // RecyclerView makes row views only during layout, so the list is measured and laid out at
        // 1080 by 1920 before its children are counted.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals(3, rows.getChildCount());
        assertEquals(View.GONE, list.findViewById(R.id.tv_no_movies).getVisibility());
        // Rows 0 and 1 map to TaskText/task1 and TaskText/task2: the row text must be that task's
        // title, and a click must open TaskDesc showing its desc.
        for (int row = 0; row < 2; row++) {
            String task = "TaskText/task" + (row + 1);
            assertEquals(App.value(task + "/title"), ((TextView) rows.getChildAt(row)).getText().toString());
            rows.getChildAt(row).performClick();
            App.idle();
            assertEquals(App.value(task + "/desc"), App.text(App.next(TaskDesc.class), R.id.desc));
        }

        App.click(list, R.id.share);
        assertTrue(chosen().getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + PLAY_LINK));

        // With the filled ad installed, the click goes through it: idleFor(1s) covers the 1000 ms
        // load, close() is the dismissal, and TaskDesc must then start. Two more seconds must
        // leave shown at 1 and start nothing else.
        FilledInterstitial ad = new FilledInterstitial();
        AdClass.mInterstitial = ad;
        rows.getChildAt(0).performClick();
        App.idleFor(Duration.ofSeconds(1));
        ad.close();
        App.next(TaskDesc.class);
        App.idleFor(Duration.ofSeconds(2));
        assertEquals(1, ad.shown);
        assertNull(App.startNext());

        // After destroy, a new task written to the database plus five idle seconds must leave
        // imageid and the three adapter rows unchanged, so the finished list no longer follows the
        // data.
        list.onBackPressed();
        assertTrue(list.isFinishing());
        App.destroy(list);
        int image = list.imageid;
        FirebaseDatabase.getInstance().getReference("TaskText/task9/title").setValue("Later");
        App.idleFor(Duration.ofSeconds(5));
        assertEquals(image, list.imageid);
        assertEquals(3, rows.getAdapter().getItemCount());
    }

    @Test
    public void surveyCreditsEachCompletedSurvey() {
        // Two rounds: the wallet goes from 0 to 1000, then to 2000 (survey * 1000), and the coins
        // view must match it each time.
        for (int survey = 1; survey <= 2; survey++) {
            drawer(R.id.nav_survey);
            ServayActivity servay = App.next(ServayActivity.class);
            String before = App.wallet();
            assertEquals("Available credits: " + before, App.text(servay, R.id.pointbtn));
            assertEquals("1000 Pocket Coins", App.text(servay, R.id.rewardcoins));
            // The click on the view tagged PollFish.INDICATOR_TAG is the step that must credit
            // exactly 1000 coins.
            servay.getWindow().getDecorView().findViewWithTag(PollFish.INDICATOR_TAG).performClick();
            App.idle();
            assertEquals(String.valueOf(survey * 1000), App.wallet());
            assertEquals(App.wallet(), App.text(servay, R.id.coins));
        }
    }

    @Test
    public void shareInvitesWithTheUsersOwnReferCode() throws Exception {
        // The first pass runs as ann; then ann signs out and bob signs up, and the second pass,
        // with next null, checks bob's own code without switching again.
        for (String next : new String[]{"bob@example.com", null}) {
            drawer(R.id.nav_share);
            ShareActivity share = App.next(ShareActivity.class);
            String code = (String) App.value("Users/" + App.uid() + "/promocode");
            assertEquals(code, App.text(share, R.id.referralcode));
            assertTrue(App.text(share, R.id.sharetext).startsWith("+ 50 Credits per friend"));
            App.click(share, R.id.invitebutton);
            // Expected text: refertext, then the fixed phrase with two spaces before the code, the
            // code itself, a newline and the store link.
            assertEquals(App.value("Appsetting/refertext") + "use my refer code  " + code + " to get 50 Credits instantly\n" + PLAY_LINK,
                    chosen().getStringExtra(Intent.EXTRA_TEXT));
            if (next != null) {
                App.signOut();
                main = App.signUp(next, "");
            }
        }
    }

    @Test
    public void aboutUsShowsTheAppAndOpensItsLinks() {
        drawer(R.id.nav_about);
        assertEquals("0", App.text(main, R.id.coins));
        assertEquals("Version 1.0", App.text(main, R.id.version));

        // Privacy must start an intent whose data is the privacy_url string, and help must open a
        // SENDTO mail chooser addressed to the support address.
        App.click(main, R.id.privacy_policy);
        assertEquals(main.getString(R.string.privacy_url), started().getDataString());
        App.click(main, R.id.help);
        Intent mail = chosen();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        App.click(main, R.id.info);
        Dialog about = App.dialog(Dialog.class);
        about.findViewById(R.id.coolbutton).performClick();
        assertFalse(about.isShowing());

        App.click(main, R.id.howitworks);
        AboutWorks works = App.next(AboutWorks.class);
        App.click(works, R.id.back);
        assertTrue(works.isFinishing());

        // With the filled ad, back must wait: after the 1 s load the screen is still open, and
        // only close() finishes it.
        FilledInterstitial ad = new FilledInterstitial();
        AdClass.mInterstitial = ad;
        App.click(main, R.id.howitworks);
        works = App.next(AboutWorks.class);
        App.click(works, R.id.back);
        App.idleFor(Duration.ofSeconds(1));
        assertFalse(works.isFinishing());
        ad.close();
        assertTrue(works.isFinishing());
        App.idleFor(Duration.ofSeconds(2));
        assertEquals(1, ad.shown);
        App.click(main, R.id.adsettings);
        App.next(RegisterActivity.class);
    }

    @Test
    public void adSettingsAreSavedAndReadWithoutReopeningScreens() {
        drawer(R.id.nav_about);
        App.click(main, R.id.adsettings);
        RegisterActivity settings = App.next(RegisterActivity.class);
        assertEquals("admob", App.text(settings, R.id.adtype));
        assertEquals(App.value("Adsetting/interstitial"), App.text(settings, R.id.interstitial));

        // An empty adtype is refused: the field gets an error and the stored type stays admob.
        App.type(settings, R.id.adtype, "");
        App.click(settings, R.id.save);
        assertNotNull(((TextView) settings.findViewById(R.id.adtype)).getError());
        assertEquals("admob", App.value("Adsetting/adtype"));

        // Saving facebook and then admob checks both directions. After each save, opening Offers
        // must already see the new type in ExtraConstants.adType, with no screen reopened and no
        // activity started.
        for (String type : new String[]{"facebook", "admob"}) {
            App.type(settings, R.id.adtype, type);
            App.type(settings, R.id.reward, type + "-reward");
            App.click(settings, R.id.save);
            assertEquals(type, App.value("Adsetting/adtype"));
            assertEquals(type + "-reward", App.value("Adsetting/reward"));
            drawer(R.id.nav_offers);
            assertEquals(type, ExtraConstants.adType);
            assertNull(App.startNext());
        }
    }
}
