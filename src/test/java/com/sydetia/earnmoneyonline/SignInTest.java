/*
 * Covers signing in under Robolectric: each test resets the app, then signs up, logs in or
 * launches. It checks the Firebase database values, the screen reached and the errors shown on
 * refused input.
 */
package com.sydetia.earnmoneyonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() throws Exception {
        App.reset();
    }

    @Test
    public void newAccountSignsUpThenGoesStraightToTheMainScreen() throws Exception {
        MainDrawerActivity main = App.signUp("ann@example.com", "");
        String ann = App.uid();
        // A new account starts with wallet and lastcheckout both at "0" and with a six-character
        // promo code.
        assertEquals("0", App.wallet());
        assertEquals("0", App.value("Users/" + ann + "/lastcheckout"));
        String code = (String) App.value("Users/" + ann + "/promocode");
        assertEquals(6, code.length());
        assertEquals("Offers", main.getTitle());
        assertEquals("0", App.text(main, R.id.coins));

        // After sign-out, bob, who has no record, must get SignupActivity, while ann must reach
        // the main screen with her old uid. The auth stub derives the uid from the lower-cased
        // address, which keeps her uid stable. Launch must then skip login.
        App.signOut();
        assertEquals(SignupActivity.class, App.login("bob@example.com").getClass());
        App.signOut();
        assertEquals(MainDrawerActivity.class, App.login("ann@example.com").getClass());
        assertEquals(ann, App.uid());
        assertEquals(MainDrawerActivity.class, App.launch().getClass());
    }

    @Test
    public void emptyAccountIsRefused() {
        Activity login = App.launch();
        // Clicking sign-in with the account field empty must set an error, leave nobody signed in
        // and start nothing.
        App.click(login, R.id.signin);
        assertNotNull(((TextView) login.findViewById(R.id.account)).getError());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(App.startNext());
    }

    @Test
    public void friendsReferCodeCreditsBothAndUnknownCodeIsRefused() throws Exception {
        App.signUp("ann@example.com", "");
        String ann = App.uid();
        String code = (String) App.value("Users/" + ann + "/promocode");
        App.signOut();

        Activity signup = App.login("bob@example.com");
        // An unknown code is refused before bob's record is written: refercode shows an error,
        // there is no Users/<uid> entry and no activity starts.
        App.type(signup, R.id.refercode, "NOCODE");
        App.click(signup, R.id.signup);
        assertNotNull(((TextView) signup.findViewById(R.id.refercode)).getError());
        assertNull(App.value("Users/" + App.uid()));
        assertNull(App.startNext());

        // Ann's real code then lets bob through and credits 50 to each of them, so both wallets
        // read "50".
        App.type(signup, R.id.refercode, code);
        App.click(signup, R.id.signup);
        App.next(MainDrawerActivity.class);
        assertEquals("50", App.wallet());
        assertEquals("50", App.value("Users/" + ann + "/walletcoin"));
    }

    @Test
    public void drawerOpensAboutUsShareAndSurvey() throws Exception {
        MainDrawerActivity main = App.signUp("ann@example.com", "");
        // Each drawer item is fired through the menu: About Us and Offers retitle the main screen,
        // while Share and Survey open their own activities.
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_about, 0);
        App.idle();
        assertEquals("About Us", main.getTitle());
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        App.next(ShareActivity.class);
        nav.getMenu().performIdentifierAction(R.id.nav_survey, 0);
        App.next(ServayActivity.class);
        nav.getMenu().performIdentifierAction(R.id.nav_offers, 0);
        App.idle();
        assertEquals("Offers", main.getTitle());
    }
}
