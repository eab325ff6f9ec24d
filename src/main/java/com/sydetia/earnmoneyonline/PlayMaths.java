/*
 * An addition quiz that pays points into a Firebase Realtime Database wallet, with ads shown
 * around each payout. createRandom picks two numbers from 1 to 50 and spreads their sum and three
 * nearby wrong values over answerButton3 to answerButton6. checknUpdate grades the tapped value
 * and, on a correct answer, opens the rewards dialog. In that dialog the user must type the shown
 * points. The wallet credit then reads Users/<uid>/walletcoin once, adds reward and writes the sum
 * back. The counters adtime, verification and withoutadtime carry state from one question to the
 * next. Two persistent listeners started in onCreate keep adcount and the wallet label current,
 * and onDestroy removes them.
 */
package com.sydetia.earnmoneyonline;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.Random;

public class PlayMaths extends AppCompatActivity {
    private final String TAG = PlayMaths.class.getSimpleName();
    /**
     * answerButton1 and answerButton2 only display the two operands. Click listeners are attached
     * to answerButton3 to answerButton6 only.
     */
    Button answerButton1, answerButton2,answerButton3,answerButton4,answerButton5,answerButton6;
    int number1;
    int number2;
    /**
     * Sum of number1 and number2, between 2 and 100. checknUpdate compares the tapped button's
     * value against it.
     */
    int result;
    /**
     * Local copy of Users/<uid>/adcount, kept by updateAdCount. Ad callbacks write adcount + 1,
     * and that new value comes back through the same listener.
     */
    int adcount=0;
    Snackbar snackbar;
    /**
     * Points credited by the next wallet write. randomcoin replaces it with 5 to 11. Most payout
     * paths set it to 0 after writing, so a repeated callback adds nothing until randomcoin runs
     * again.
     */
    int reward=3;
    /**
     * Chooses which answer button gets the correct sum in createRandom. checknUpdate raises it
     * once per answer, and rewards sets it back to 1 once it passes 4.
     */
    int adtime = 1;
    /**
     * Toggled between 0 and 1 by each rewards dialog. When it is 0 the dialog fills in the answer
     * for the user.
     */
    int verification = 1;
    StartAppAd startAppAd, startAppAdvideo;
    /**
     * Counts claims made while no StartApp ad was ready. From the third such claim on, reward is
     * zeroed before the write. Nothing in this class resets it.
     */
    int withoutadtime = 0;
    Dialog dialog;
    Double dollar;View parentlayout;
    TextView walletcoinTv;TextView pointsbttn;
    DatabaseReference user_id_child;
    private ProgressDialog progressDialog;
    InterstitialAd interstitialAd;
    com.facebook.ads.InterstitialAd fbinterstitialAd;

    /**
     * Set back to 0 whenever the AdMob interstitial is closed.
     */
    int noadtim=0;
    String user_id;
    /**
     * The handles are kept so that onDestroy can detach the same listener objects it attached.
     */
    ValueEventListener adcountListener, coinListener;

    @Override
    public void onBackPressed() {
        
        // Back does not leave at once. The activity finishes only after the shared interstitial in
        // AdClass has been closed or has failed to load. If the ad is already loaded it is shown
        // straight away; otherwise the progress dialog appears until onAdLoaded shows it.
        AdClass.mInterstitial=AdClass.getInterstitialInstance(this);
        AdClass.mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (AdClass.mInterstitial.isLoaded()){
                    // Any exception from dismissing the progress dialog is swallowed so that the
                    // ad is still shown.
                    try { progressDialog.dismiss(); } catch (Exception e) {}
                    AdClass.mInterstitial.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                try { progressDialog.dismiss(); } catch (Exception e) {}
                // A blank listener is swapped in before the reload. The load then finishes without
                // calling back into this activity, which is about to finish.
                AdClass.mInterstitial.setAdListener(new AdListener());
                AdClass.mInterstitial.loadAd(new AdRequest.Builder().build());
                finish();
            }
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdClass.mInterstitial.setAdListener(new AdListener());
                AdClass.mInterstitial.loadAd(new AdRequest.Builder().build());
                finish();
            }
        });
        // The listener must be set before this check. A load started in the else branch reports
        // only to the listener already in place.
        if (AdClass.mInterstitial.isLoaded()){
            AdClass.mInterstitial.show();
        }
        else {
            try { progressDialog.show(); } catch (Exception e) {}
            AdClass.mInterstitial.loadAd(new AdRequest.Builder().build());
        }

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_maths);

        // A single shared progress dialog. It is used only by the back-button ad flow above.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        DatabaseReference databaseReference= FirebaseDatabase.getInstance().getReference().child("Users");
        // A signed-in user is required here. If getCurrentUser() returns null, this line throws
        // and the screen never opens.
        user_id= FirebaseAuth.getInstance().getCurrentUser().getUid();
        // onDestroy detaches both persistent listeners through this reference. It points at the
        // same paths that updateAdCount and updatecoin listen on.
        user_id_child = databaseReference.child(user_id);

        answerButton1 = findViewById(R.id.var1);
        answerButton2 = findViewById(R.id.var2);
        answerButton3 = findViewById(R.id.var3);
        answerButton4 = findViewById(R.id.var4);
        answerButton5 = findViewById(R.id.var5);
        answerButton6 = findViewById(R.id.var6);
        walletcoinTv=findViewById(R.id.coins);


        ImageButton info=findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The about dialog is rebuilt on every tap. Its button just dismisses it, and the
                // dialog can also be cancelled.
                final Dialog adialog=new Dialog(PlayMaths.this);
                adialog.setContentView(R.layout.about);
                Button coolbutton= adialog.findViewById(R.id.coolbutton);
                coolbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        adialog.dismiss();
                    }
                });
                adialog.show();
                adialog.setCancelable(true);
            }
        });


        parentlayout = findViewById(R.id.activity_mathss);

        // This runs after the buttons are bound, because createRandom writes to them. randomcoin
        // gives reward a starting value of 5 to 11 before any dialog is shown.
        createRandom();
        randomcoin();
        updateAdCount();
        updatecoin();
        pointsbttn=findViewById(R.id.msgg1);

        // The AdMob branch needs both bannerId to be non-null and adType equal to "admob".
        // Otherwise the Facebook interstitial is used when adType is "facebook". For any other
        // adType, neither interstitial is created.
        if (ExtraConstants.bannerId!= null && ExtraConstants.adType.equals("admob")){
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(ExtraConstants.interstitialId);
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // Code 2 is the Google Mobile Ads network-error code, and here it is treated
                    // as an ad blocker. The warning cannot be cancelled, and its only button
                    // closes the screen.
                    if (errorCode == 2){
                        AlertDialog.Builder builder = new AlertDialog.Builder(PlayMaths.this);
                        builder.setTitle("Warning!");
                        builder.setCancelable(false);
                        builder.setIcon(R.drawable.ic_warning_black_24dp);
                        builder.setMessage("We have detected ad Blocker, Please disable that to play. ").setPositiveButton("Ok, I understand", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        builder.show();
                    }

                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Closing the AdMob ad does three things. It raises the stored adcount, clears
                    // noadtim, and credits the current reward to the wallet.
                    String user_id= FirebaseAuth.getInstance().getCurrentUser().getUid();
                    FirebaseDatabase.getInstance().getReference("Users").child(user_id).child("adcount").setValue(String.valueOf(adcount + 1));
                    noadtim = 0;
                    final ProgressDialog progressDialog = new ProgressDialog(PlayMaths.this);
                    progressDialog.setMessage("Please wait..");
                    progressDialog.getActionBar();
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    final DatabaseReference mref= FirebaseDatabase.getInstance().getReference("Users").child(user_id).child("walletcoin");
                    mref.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            String value= snapshot.getValue(String.class);
                            // walletcoin is stored as a decimal string. If the node is missing,
                            // the value is null and parseInt throws NumberFormatException.
                            // Example: "120" with a reward of 7 is written back as "127".
                            Integer mc= Integer.parseInt(value);
                            mc=mc+reward;
                            mref.setValue(String.valueOf(mc));
                            // Zeroing reward keeps a second close in the same round from paying
                            // again.
                            reward=0;
                            progressDialog.cancel();
                            Toast.makeText(PlayMaths.this, "Rewards added", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                            progressDialog.cancel();
                            Toast.makeText(PlayMaths.this, "Error", Toast.LENGTH_SHORT).show();
                        }
                    });

                    // The ad is reloaded so that a fresh one is ready for the next close cycle.
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
        }else if (ExtraConstants.adType.equals("facebook")){
            // The Facebook path only raises adcount when the ad is displayed and reloads it when
            // it is dismissed. It never writes to the wallet.
            fbinterstitialAd = new com.facebook.ads.InterstitialAd(this, ExtraConstants.interstitialId);
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    String user_id= FirebaseAuth.getInstance().getCurrentUser().getUid();
                    // The write uses the adcount mirror, so the stored counter climbs by one for
                    // each display.
                    FirebaseDatabase.getInstance().getReference("Users").child(user_id).child("adcount").setValue(String.valueOf(adcount + 1));
                    Log.e(TAG, "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    fbinterstitialAd.loadAd();
                    Log.e(TAG, "Interstitial ad dismissed.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d(TAG, "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d(TAG, "Interstitial ad impression logged!");
                }
            };
            fbinterstitialAd.setAdListener(interstitialAdListener);
            fbinterstitialAd.loadAd();
        }

        // Consent is passed to StartApp before the ad objects are made. Only startAppAd is loaded;
        // rewards later checks it with isReady.
        StartAppSDK.setUserConsent (this, "pas", System.currentTimeMillis(), true);
        startAppAd = new StartAppAd(this);
        startAppAdvideo = new StartAppAd(this);
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC , new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {}
            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PlayMaths.this);
                builder.setTitle(" Ad-blocker Detected");
                builder.setCancelable(false);
                builder.setIcon(R.drawable.ic_warning_black_24dp);
                builder.setMessage("We have detected ad Blocker, Please disable Adblocker to play the game. ").setPositiveButton("Ok, I understand", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                builder.show();

            }
        });

        // Each button's label is parsed as an int, so this relies on createRandom having written a
        // number there.
        answerButton3.setOnClickListener(view -> checknUpdate(Integer.parseInt(answerButton3.getText().toString())));
        answerButton4.setOnClickListener(view -> checknUpdate(Integer.parseInt(answerButton4.getText().toString())));
        answerButton5.setOnClickListener(view -> checknUpdate(Integer.parseInt(answerButton5.getText().toString())));
        answerButton6.setOnClickListener(view -> checknUpdate(Integer.parseInt(answerButton6.getText().toString())));
    }

    public void createRandom() {

        // Without a connection, no new question is drawn. The buttons and result keep the previous
        // question, and only a toast is shown.
        if (isConnected(PlayMaths.this)){
            Random r1 = new Random();
            // nextInt(50) + 1 gives 1 to 50, so result ranges from 2 to 100. The result - 3 choice
            // can therefore be as low as -1.
            this.number1 = r1.nextInt(50) + 1;
            Random r2 = new Random();
            this.number2 = r2.nextInt(50)+ 1;
            result = number1+ number2;
            answerButton1.setText(String.valueOf(number1)); // setting it right here
            answerButton2.setText(String.valueOf(number2)); // setting it right here

            for (int i = 2; i <= result / 2; ++i) {
                if (result % i == 0) {
                    break;
                }
            }

            // adtime places the correct answer as follows: 1 on button4, 2 on button6, 3 on
            // button5, 4 on button3, and any other value on button6. The other buttons get result
            // ±1 and ±3. Example: 12 + 30 with adtime 1 gives button4 42, button5 39, button3 45
            // and button6 41.
            if (adtime == 2) {
                answerButton6.setText(String.valueOf(result));
                answerButton4.setText(String.valueOf(result - 3));
                answerButton5.setText(String.valueOf(result + 3));
                answerButton3.setText(String.valueOf(result + 1));
            } else if (adtime == 3) {
                answerButton5.setText(String.valueOf(result));
                answerButton4.setText(String.valueOf(result - 3));
                answerButton3.setText(String.valueOf(result + 3));
                answerButton6.setText(String.valueOf(result - 1));
            } else if (adtime == 1) {
                answerButton4.setText(String.valueOf(result));
                answerButton5.setText(String.valueOf(result - 3));
                answerButton3.setText(String.valueOf(result + 3));
                answerButton6.setText(String.valueOf(result - 1));
            } else if (adtime == 4) {
                answerButton3.setText(String.valueOf(result));
                answerButton5.setText(String.valueOf(result - 3));
                answerButton4.setText(String.valueOf(result + 3));
                answerButton6.setText(String.valueOf(result - 1));
            } else {
                answerButton6.setText(String.valueOf(result));
                answerButton5.setText(String.valueOf(result - 3));
                answerButton3.setText(String.valueOf(result + 3));
                answerButton4.setText(String.valueOf(result - 1));
            }
        }else {
            Toast.makeText(this, "No internet connection, Please turn on internet to Play", Toast.LENGTH_SHORT).show();
        }
    }
    public void checknUpdate(int i) {
        // adtime is raised before the next question is built, so the new question uses the new
        // slot. Example: a correct answer at 4 makes it 5, rewards resets it to 1, and the sum
        // lands on button4. Wrong answers never reset it, so past 4 the sum stays on button6 until
        // a correct answer.
        adtime++;

        if (i == result) {
            snackbar = Snackbar.make(parentlayout, "Correct", Snackbar.LENGTH_LONG);
            View sbarView = snackbar.getView();
            sbarView.setBackgroundColor(Color.BLUE);
            snackbar.show();
            // rewards must run before createRandom, because it may reset adtime and createRandom
            // reads it.
            rewards();
            createRandom();
        } else {
            snackbar = Snackbar.make(parentlayout, "Oh no, Wrong", Snackbar.LENGTH_LONG);
            View sbarView = snackbar.getView();
            sbarView.setBackgroundColor(Color.RED);
            snackbar.show();
            createRandom();
        }
    }
    public void randomcoin(){
        Random r =new Random();
        // nextInt(7) + 5 gives a reward from 5 to 11 inclusive.
        reward=r.nextInt(7)+5;
    }

    public void rewardsing(){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("Collect Points");
        randomcoin();
        builder.setMessage(String.valueOf(reward)+" Points");
        builder.setCancelable(false);
        builder.setIcon(R.mipmap.coin);
        builder.setPositiveButton("Collect", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (FirebaseAuth.getInstance().getCurrentUser()!=null) {
                    final ProgressDialog progressDialog= new ProgressDialog(PlayMaths.this);
                    progressDialog.setMessage("Please wait..");
                    progressDialog.getActionBar();
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    String user_id= FirebaseAuth.getInstance().getCurrentUser().getUid();
                    final DatabaseReference mref= FirebaseDatabase.getInstance().getReference("Users").child(user_id).child("walletcoin");
                    mref.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            String value= snapshot.getValue(String.class);
                            Integer mc= Integer.parseInt(value);
                            if (noadtim > 2){
                                reward = 0;
                                Toast.makeText(PlayMaths.this, "You are not eligible for rewards, Come back later ", Toast.LENGTH_SHORT).show();
                            }
                            mc=mc+reward;
                            mref.setValue(String.valueOf(mc));
                            progressDialog.cancel();
                            Toast.makeText(PlayMaths.this, "Rewards added", Toast.LENGTH_SHORT).show();

                            if (adtime == 3 && interstitialAd.isLoaded()){
                                interstitialAd.show();
                            }else if (adtime > 3){
                                adtime = 0;
                                noadtim++;
                            }


                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                            progressDialog.cancel();
                            Toast.makeText(PlayMaths.this, "Error", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        });

        builder.show();
        }


    public void rewards() {
        // The claim dialog shows reward and asks the user to type it back. Every other dialog,
        // when verification is 0, comes prefilled with a check icon so the user can claim with one
        // tap. The dialog cannot be cancelled, so claim is the only way out.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.aleartdialogfor);
        TextView title = dialog.findViewById(R.id.title);
        Button claim = dialog.findViewById(R.id.claim);
        // A fresh reward is drawn for each dialog. It overwrites whatever value the last payout
        // left behind.
        randomcoin();
        final TextView coins = dialog.findViewById(R.id.coin);
        final EditText edit = dialog.findViewById(R.id.verifyReward);
        title.setText("You have Won");
        edit.setHint("Enter " + reward);
        if (verification == 0) {
            edit.setText("" + reward);
            verification = 1;
            edit.setCursorVisible(false);
            edit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle_black_24dp, 0);
        } else {
            verification = 0;
        }
        // Resetting here keeps adtime between 1 and 4 over runs of correct answers. checknUpdate
        // calls createRandom right after this.
        if (adtime > 4) {
            adtime = 1;
        }
        coins.setText(String.valueOf(reward));
        claim.setOnClickListener(view -> {
            // The match is an exact string comparison. With a reward of 8, "8" passes but "08" or
            // " 8" shows the error.
            if (edit.getText().toString().equals(String.valueOf(reward))) {
                dialog.dismiss();
                // When a StartApp ad is ready, the credit moves into its callbacks. adDisplayed
                // writes reward and then zeroes it. adClicked writes whatever reward still holds
                // at that moment.
                if (startAppAd.isReady()) {
                    startAppAd.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                        }

                        @Override
                        public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

                            String user_id= FirebaseAuth.getInstance().getCurrentUser().getUid();
                            // Counts the shown ad on the server through the mirrored adcount.
                            FirebaseDatabase.getInstance().getReference("Users").child(user_id).child("adcount").setValue(String.valueOf(adcount + 1));
                            final ProgressDialog progressDialog= new ProgressDialog(PlayMaths.this);
                            progressDialog.setMessage("Please wait..");
                            progressDialog.getActionBar();
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            final DatabaseReference mref= FirebaseDatabase.getInstance().getReference("Users").child(user_id).child("walletcoin");
                            mref.addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot snapshot) {
                                    String value= snapshot.getValue(String.class);
                                    Integer mc= Integer.parseInt(value);
                                    mc=mc+reward;
                                    mref.setValue(String.valueOf(mc));
                                    // Clearing reward here makes any later write in this round,
                                    // such as adClicked's, add 0 once this read has finished.
                                    reward=0;
                                    progressDialog.cancel();
                                    Toast.makeText(PlayMaths.this, "Rewards added", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError error) {
                                    progressDialog.cancel();
                                    Toast.makeText(PlayMaths.this, "Error", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }

                        @Override
                        public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {
                            String user_id= FirebaseAuth.getInstance().getCurrentUser().getUid();
                            FirebaseDatabase.getInstance().getReference("Users").child(user_id).child("adcount").setValue(String.valueOf(adcount + 1));
                            final ProgressDialog progressDialog= new ProgressDialog(PlayMaths.this);
                            progressDialog.setMessage("Please wait..");
                            progressDialog.getActionBar();
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            final DatabaseReference mref= FirebaseDatabase.getInstance().getReference("Users").child(user_id).child("walletcoin");
                            mref.addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot snapshot) {
                                    String value= snapshot.getValue(String.class);
                                    Integer mc= Integer.parseInt(value);
                                    mc=mc+reward;
                                    mref.setValue(String.valueOf(mc));
                                    progressDialog.cancel();
                                    Toast.makeText(PlayMaths.this, "Rewards added", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError error) {
                                    progressDialog.cancel();
                                    Toast.makeText(PlayMaths.this, "Error", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }

                        @Override
                        public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

                        }
                    });
                } else {
                    // Without a ready ad, the claim still goes ahead. From the third such claim
                    // on, reward is 0, so the wallet is rewritten unchanged.
                    withoutadtime++;
                    if (withoutadtime > 2){
                        reward = 0;
                        Toast.makeText(this, "You are not eligible for rewards, Come back later ", Toast.LENGTH_SHORT).show();
                    }

                    // A local progress dialog keeps the user from acting until the read and write
                    // finish, and it is cancelled on either callback.
                    final ProgressDialog waitDialog= new ProgressDialog(PlayMaths.this);
                    waitDialog.setMessage("Please wait..");
                    waitDialog.getActionBar();
                    waitDialog.setCancelable(false);
                    waitDialog.show();
                    String user_id= FirebaseAuth.getInstance().getCurrentUser().getUid();
                    final DatabaseReference mref= FirebaseDatabase.getInstance().getReference("Users").child(user_id).child("walletcoin");
                    mref.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            String value= snapshot.getValue(String.class);
                            Integer mc= Integer.parseInt(value);
                            // Same read-modify-write as the other paths. Example: a wallet of "50"
                            // with a reward of 9 becomes "59", and then reward drops to 0.
                            mc=mc+reward;
                            mref.setValue(String.valueOf(mc));
                            reward=0;
                            waitDialog.cancel();
                            Toast.makeText(PlayMaths.this, "Rewards added", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                            waitDialog.cancel();
                            Toast.makeText(PlayMaths.this, "Error", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            } else {
                // On a mismatch the dialog stays open with an inline error repeating the expected
                // number.
                edit.setError("Enter " + reward);
            }
        });
        dialog.show();
        dialog.setCancelable(false);
    }


        public boolean isConnected(Context context) {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The result is true only when there is an active network and either the Wi-Fi or the
            // mobile network is connected or connecting. An active network of any other type
            // returns false.
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if ((mobileNetwork != null && mobileNetwork.isConnectedOrConnecting())
                        || (wifiNetwork != null && wifiNetwork.isConnectedOrConnecting()))
                    return true;
                else
                    return false;
            } else
                return false;
    }

    public void updateAdCount() {
        String user_id = FirebaseAuth.getInstance().getCurrentUser().getUid();
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("Users").child(user_id).child("adcount");
        // A persistent listener, so every later server change, including this screen's own adcount
        // + 1 writes, updates the mirror. If the node is missing, adcount keeps its old value,
        // which starts at 0. Example: a stored "4" sets it to 4, and the next ad writes "5".
        adcountListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    String valA = snapshot.getValue(String.class);
                    adcount = Integer.parseInt(valA);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    public void updatecoin(){
        // The listener covers the whole user node, so a change to any child refreshes the label. A
        // missing walletcoin passes null to setText, which shows nothing.
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid());
        coinListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String value = snapshot.child("walletcoin").getValue(String.class);
                walletcoinTv.setText(value);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both listeners are removed here, so server changes stop reaching the views of a
        // destroyed activity.
        user_id_child.child("adcount").removeEventListener(adcountListener);
        user_id_child.removeEventListener(coinListener);
    }

}
