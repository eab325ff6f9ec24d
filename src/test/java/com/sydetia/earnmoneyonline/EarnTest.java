/*
 * Drives the earning features end to end through App. Every test starts from a fresh install with
 * ann signed up and no refer code, so her wallet starts at "0". The tests click the cards on the
 * main screen and follow each screen the app opens. They check that the credits shown, the stored
 * walletcoin and the counters agree, and that hourly and daily limits refuse further earning.
 */
package com.sydetia.earnmoneyonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EarnTest {

    MainDrawerActivity main;

    @Before
    public void setUp() throws Exception {
        // Resets before signing up, so no user, wallet or ad from an earlier test carries over.
        App.reset();
        main = App.signUp("ann@example.com", "");
    }

    @Test
    public void homeOffersANewVersion() {
        // Raising the stored version before a relaunch makes the app find a newer version and
        // offer the update.
        FirebaseDatabase.getInstance().getReference("Appsetting/version").setValue("2");
        App.launch();
        AlertDialog update = App.dialog(AlertDialog.class);
        assertEquals("Update Available", shadowOf(update).getTitle());
        assertEquals(App.value("Appsetting/updatenotes"), shadowOf(update).getMessage());
        // The positive button should start an ACTION_VIEW intent whose data is the stored appurl.
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(App.value("Appsetting/appurl"), view.getDataString());
    }

    @Test
    public void checkInCreditsOnceADay() {
        App.click(main, R.id.checkincard);
        // The first check-in takes the wallet from "0" to "100", and the coins view on the main
        // screen shows the same value.
        assertEquals("100", App.wallet());
        assertEquals("100", App.text(main, R.id.coins));
        Dialog congrats = App.dialog(Dialog.class);
        congrats.findViewById(R.id.coolbutton).performClick();
        assertTrue(!congrats.isShowing());

        // A second check-in at once falls within the same 24 hours, so it is refused and the
        // wallet stays at "100".
        App.click(main, R.id.checkincard);
        assertEquals("Please check this after 24 hours", ShadowToast.getTextOfLatestToast());
        assertEquals("100", App.wallet());
    }

    @Test
    public void bannerShowsTheImagesInTurn() throws Exception {
        ImageView banner = main.findViewById(R.id.image_banner);
        // Picasso loads in the background, so the test waits for banner1 before checking it, then
        // advances 5 seconds to the next image.
        App.waitFor(() -> shown(banner).endsWith("banner1"));
        assertTrue(shown(banner).endsWith("banner1"));
        App.idleFor(Duration.ofSeconds(5));
        App.waitFor(() -> shown(banner).endsWith("banner2"));
        assertTrue(shown(banner).endsWith("banner2"));
    }

    static String shown(ImageView image) {
        Drawable drawable = image.getDrawable();
        // Robolectric gives each decoded bitmap a description that names its source, which is why
        // the checks use endsWith on the image name.
        return drawable instanceof BitmapDrawable ? shadowOf(((BitmapDrawable) drawable).getBitmap()).getDescription() : "";
    }

    @Test
    public void videoCreditsAHundredWhenOneIsReady() {
        // The first video click finds an ad ready and credits 100; the second finds none, shows
        // the toast and credits nothing.
        App.click(main, R.id.task3);
        assertEquals("100", App.wallet());
        App.click(main, R.id.task3);
        assertEquals("No video available to watch, Try Again ", ShadowToast.getTextOfLatestToast());
        assertEquals("100", App.wallet());
    }

    @Test
    public void spinCreditsWhatItShowsAndCountsSpins() {
        App.click(main, R.id.spincard);
        SpinActivity spin = App.next(SpinActivity.class);
        int total = 0;
        for (int round = 1; round <= 2; round++) {
            App.click(spin, R.id.spin);
            // Parses the prize back out of the shown text, so the wallet must equal the running
            // sum of what was shown.
            total += Integer.parseInt(App.text(spin, R.id.spinresult).replace(" Credits", ""));
            assertEquals(String.valueOf(total), App.wallet());
            assertEquals(String.valueOf(round), App.value("Users/" + App.uid() + "/spincount"));
        }
    }

    @Test
    public void fiftySpinsOrQuizzesAnHourAreRefused() {
        String user = "Users/" + App.uid() + "/";
        // Sets lastcheckout to the current hour, so the hourly window hasn't run out and the
        // counters below are not reset.
        FirebaseDatabase.getInstance().getReference(user + "lastcheckout").setValue(String.valueOf(System.currentTimeMillis() / 3600000L));
        FirebaseDatabase.getInstance().getReference(user + "spincount").setValue("49");
        FirebaseDatabase.getInstance().getReference(user + "quizcount").setValue("50");
        App.click(main, R.id.spincard);
        SpinActivity spin = App.next(SpinActivity.class);
        // With 49 recorded, this spin is allowed and brings the count to 50; the next one must
        // finish the screen and leave the wallet unchanged.
        App.click(spin, R.id.spin);
        String wallet = App.wallet();
        App.click(spin, R.id.spin);
        assertTrue(spin.isFinishing());
        assertEquals(wallet, App.wallet());

        App.click(main, R.id.spincard);
        // From the main screen, a spin count of 50 shows the closing dialog instead of opening the
        // spin screen; the quiz check below does the same with quizcount at 50.
        assertEquals(main.getString(R.string.dialogueClosespin), shadowOf(App.dialog(AlertDialog.class)).getMessage());
        App.click(main, R.id.quizcard);
        assertEquals(main.getString(R.string.dialogueClosequiz), shadowOf(App.dialog(AlertDialog.class)).getMessage());
        assertNull(App.startNext());

        // Moving lastcheckout two hours back puts the window in the past, so opening the spin
        // screen resets spincount to "0" and lets it open again.
        FirebaseDatabase.getInstance().getReference(user + "lastcheckout").setValue(String.valueOf(System.currentTimeMillis() / 3600000L - 2));
        App.click(main, R.id.spincard);
        App.next(SpinActivity.class);
        assertEquals("0", App.value(user + "spincount"));
        App.click(main, R.id.spincard);
        App.next(SpinActivity.class);
    }

    @Test
    public void slotAndJackpotCreditWhatTheyShow() {
        FilledInterstitial ad = new FilledInterstitial();
        // Puts a filled interstitial in place before the click, so the slot card shows an ad first
        // and opens the slot screen once the ad is closed.
        AdClass.mInterstitial = ad;
        App.click(main, R.id.slot_task);
        App.idleFor(Duration.ofSeconds(1));
        ad.close();
        TaskThree slot = App.next(TaskThree.class);
        App.idleFor(Duration.ofSeconds(2));
        assertEquals(1, ad.shown);
        // Idling two more seconds must not start a second screen or show the ad again.
        assertNull(App.startNext());
        int total = 0;
        for (int round = 1; round <= 2; round++) {
            App.click(slot, R.id.play);
            String a = App.text(slot, R.id.reel1), b = App.text(slot, R.id.reel2), c = App.text(slot, R.id.reel3);
            // The same pay rule as the slot screen, applied to the reels it displays, so the
            // expected total follows the random draw.
            int alike = a.equals(b) && b.equals(c) ? 100 : a.equals(b) || b.equals(c) || a.equals(c) ? 10 : 1;
            assertEquals("You won " + alike + " Credits", App.text(slot, R.id.slotresult));
            total += alike;
            assertEquals(String.valueOf(total), App.wallet());
        }
        App.click(main, R.id.surveycard);
        // Opening the jackpot card shows the same interstitial again, so the count reaches 2
        // before the screen opens.
        assertEquals(2, ad.shown);
        ad.close();
        JackpotActivity jackpot = App.next(JackpotActivity.class);
        for (int box : new int[]{R.id.box1, R.id.box2}) {
            App.click(jackpot, box);
            int prize = Integer.parseInt(App.text(jackpot, box));
            // Whichever box is tapped, the prize can only be 50 or 5.
            assertTrue(prize == 50 || prize == 5);
            total += prize;
            assertEquals(String.valueOf(total), App.wallet());
        }
    }

    @Test
    public void offerWallCreditsEachOffer() {
        App.click(main, R.id.offerwall_adgem);
        OfferWall wall = App.next(OfferWall.class);
        App.click(wall, R.id.offerwall);
        assertEquals("200", App.wallet());
        // Each display credits another 200, so two clicks give "400".
        App.click(wall, R.id.offerwall);
        assertEquals("400", App.wallet());
    }

    @Test
    public void quizRightAnswerIsClaimedByTypingTheShownNumber() {
        App.click(main, R.id.quizcard);
        QuizActivity quiz = App.next(QuizActivity.class);
        // Confirms the starting dialog; after two seconds the countdown should read 09:5x, that
        // is, just under ten minutes.
        App.dialog(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();
        App.idleFor(Duration.ofSeconds(2));
        assertTrue(App.text(quiz, R.id.text_view_countdown).startsWith("09:5"));
        Map<?, ?> questions = (Map<?, ?>) App.value("Quiz");
        int total = 0;
        for (int round = 1; round <= 2; round++) {
            String question = App.text(quiz, R.id.question);
            String answer = null;
            // Looks up the shown question in the stored Quiz node to learn its answer, then clicks
            // the choice with that text.
            for (Object q : questions.values()) {
                if (question.equals(((Map<?, ?>) q).get("question"))) {
                    answer = (String) ((Map<?, ?>) q).get("answer");
                }
            }
            for (int choice : new int[]{R.id.choice1, R.id.choice2, R.id.choice3, R.id.choice4}) {
                if (App.text(quiz, choice).equals(answer)) {
                    App.click(quiz, choice);
                    break;
                }
            }
            Dialog claim = App.dialog(Dialog.class);
            String coin = ((TextView) claim.findViewById(R.id.coin)).getText().toString();
            EditText typed = claim.findViewById(R.id.verifyReward);
            if (round == 1) {
                // A wrong number, the coin value with a 1 appended, must be refused with an error
                // naming the right number; retyping the exact value lets the claim through.
                typed.setText(coin + "1");
                claim.findViewById(R.id.claim).performClick();
                assertEquals("Enter " + coin, typed.getError().toString());
                typed.setText(coin);
            }
            claim.findViewById(R.id.claim).performClick();
            App.idle();
            total += Integer.parseInt(coin);
            assertEquals(String.valueOf(total), App.wallet());
            assertEquals(String.valueOf(round), App.text(quiz, R.id.score));
        }
        // After quitting, the destroyed quiz's countdown must stop, so its text is the same five
        // seconds later.
        App.click(quiz, R.id.quit);
        assertTrue(quiz.isFinishing());
        App.destroy(quiz);
        String left = App.text(quiz, R.id.text_view_countdown);
        App.idleFor(Duration.ofSeconds(5));
        assertEquals(left, App.text(quiz, R.id.text_view_countdown));
        App.click(main, R.id.quizcard);
        QuizActivity again = App.next(QuizActivity.class);
        again.onBackPressed();
        App.idle();
        assertTrue(again.isFinishing());

        // Deleting one question should make the quiz screen finish as soon as it opens.
        FirebaseDatabase.getInstance().getReference("Quiz/0").setValue(null);
        App.click(main, R.id.quizcard);
        assertTrue(App.next(QuizActivity.class).isFinishing());
    }

    @Test
    public void mathsRightSumIsCreditedAndAWrongOneIsNot() {
        App.click(main, R.id.task4);
        PlayMaths maths = App.next(PlayMaths.class);
        int total = 0;
        for (int round = 1; round <= 2; round++) {
            // A wrong sum shows a snackbar and leaves the wallet at the total so far; a right sum
            // shows a claim dialog that credits its coin value.
            App.click(maths, answer(maths, false));
            assertEquals("Oh no, Wrong", snackbar(maths));
            assertEquals(String.valueOf(total), App.wallet());

            App.click(maths, answer(maths, true));
            assertEquals("Correct", snackbar(maths));
            Dialog claim = App.dialog(Dialog.class);
            String coin = ((TextView) claim.findViewById(R.id.coin)).getText().toString();
            ((EditText) claim.findViewById(R.id.verifyReward)).setText(coin);
            claim.findViewById(R.id.claim).performClick();
            App.idle();
            total += Integer.parseInt(coin);
            assertEquals(String.valueOf(total), App.wallet());
        }
    }

    /** The answer button that holds the sum of the two shown numbers, or one that doesn't. */
    static int answer(PlayMaths maths, boolean right) {
        int sum = Integer.parseInt(App.text(maths, R.id.var1)) + Integer.parseInt(App.text(maths, R.id.var2));
        int found = 0, rights = 0;
        for (int id : new int[]{R.id.var3, R.id.var4, R.id.var5, R.id.var6}) {
            boolean isSum = App.text(maths, id).equals(String.valueOf(sum));
            rights += isSum ? 1 : 0;
            if (isSum == right) {
                found = id;
            }
        }
        assertEquals(1, rights);
        return found;
    }

    /** The text of the snackbar shown last. */
    static String snackbar(PlayMaths maths) {
        ViewGroup content = maths.findViewById(android.R.id.content);
        // A snackbar attaches as the newest child of the content view, so the last child holds the
        // most recent one.
        View last = content.getChildAt(content.getChildCount() - 1);
        return ((TextView) last.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }
}
