/*
 * Runs a timed quiz round whose questions, answers and per-user counters live in Firebase Realtime
 * Database. The user confirms in a start dialog, which starts a ten-minute countdown. Each
 * question is read from the "Quiz" node. A correct pick opens a reward dialog that adds coins to
 * the user's "walletcoin" value and raises the on-screen score. Persistent listeners keep the
 * local quizcount, adcount and wallet display in step with the user's node, and onDestroy removes
 * them. Every exit path (quit, back, timer end, refusal, missing question) first tries to show the
 * shared interstitial and calls finish() once that ad closes or fails to load.
 */
package com.sydetia.earnmoneyonline;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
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

import java.util.Locale;
import java.util.Random;

public class QuizActivity extends AppCompatActivity  {

    private TextView mQuestionView;
    private Button mButtonChoice1, quit;
    private Button mButtonChoice2;
    private Button mButtonChoice3;
    private Button mButtonChoice4;
    /**
     * Text of the correct choice for the question on screen. Each click compares the button's
     * label against it, and updateQuestion replaces it when the next question arrives.
     */
    private String mAnswer;
    private TextView questioncountno;
    private CountDownTimer mCountDownTimer;
    private TextView mTextViewCountDown;
    private TextView mScoreView;
    private long fixedtime = 2000;
    /**
     * 600000 ms is ten minutes, the length of one round.
     */
    private long START_TIME_IN_MILLIS = 600000;
    /**
     * Rewritten on every tick, so a timer built again from this value would resume from the
     * remaining time rather than from ten minutes.
     */
    private long mTimeLeftInMillis = START_TIME_IN_MILLIS;
    LinearLayout quizlayout;
    Dialog dialog;
     Button pointsbtn;
    DatabaseReference commonDb;
    InterstitialAd interstitialAd;
    StartAppAd startAppAd;
    StartAppAd startAppAdvideo;
    DatabaseReference mQuestionRef;
    DatabaseReference findtime;
    DatabaseReference mStatusRef;
    TextView walletcoinTv;
    /**
     * Local copy of the user's "quizcount". The commonDb listener overwrites it, updateQuestion
     * increments it, and updateQuestion ends the round once it is above 50.
     */
    int quizcount;
    TextView unlimitedtext;
    ProgressDialog progressDialog;
    /**
     * Stays null until the first tick formats it. A round that ends before any tick passes null as
     * the "time" extra.
     */
    public String timeLeftFormatted;

    long questionnocount;
    String poost_key = null;
    /**
     * Toggles on each reward dialog. Starting at 1 means the first reward must be typed by hand,
     * the second is prefilled, the third typed again, and so on.
     */
    int verification=1;
    private int mScore = 0;
    /**
     * Kept so that onDestroy can detach the persistent listeners registered in
     * UpdateSpinquizCount, updatecoin and updateAdCount.
     */
    ValueEventListener coinListener, countListener, adcountListener;
    /**
     * Starts at 0, so the first updateQuestion call always reads node "Quiz/0". Later values are
     * chosen at random inside updateQuestion.
     */
    public int mQuestionNumber = 0;
    private final String TAG = QuizActivity.class.getSimpleName();

    /**
     * Overwritten by randomcoin before each reward dialog uses it. It is also set to 0 after a
     * no-ad credit or once the no-ad limit is passed.
     */
    int reward=20;
    /**
     * Number of the question that the next updateQuestion call will load. It is shown in
     * questioncountno and passed as the "outof" extra.
     */
    private String qno;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        mTextViewCountDown = findViewById(R.id.text_view_countdown);
        unlimitedtext = findViewById(R.id.quizlimit);
        // Points at Users/<uid> for the signed-in user. Both the quizcount listener and the
        // quizcount write go through it.
        commonDb = FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid());
        // Registered before the first question load, but it answers asynchronously, so quizcount
        // holds 0 until its first callback arrives.
        UpdateSpinquizCount();
        ImageButton info=findViewById(R.id.info);
        info.setOnClickListener(view -> {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.about);
            Button button=dialog.findViewById(R.id.coolbutton);
            button.setOnClickListener(view1 -> {
                dialog.dismiss();

            });
            dialog.show();
            dialog.setCancelable(true);
        });
        quit = findViewById(R.id.quit);
        questioncountno = findViewById(R.id.qustioncount);
            mScoreView = findViewById(R.id.score);
            mQuestionView = findViewById(R.id.question);
            mButtonChoice1 = findViewById(R.id.choice1);
            mButtonChoice2 = findViewById(R.id.choice2);
            mButtonChoice3 = findViewById(R.id.choice3);
            mButtonChoice4 = findViewById(R.id.choice4);
            walletcoinTv = findViewById(R.id.coins);
            quizlayout = findViewById(R.id.quizlayout);
            pointsbtn = findViewById(R.id.msgg1);
            // The countdown is not running yet; it starts only when the user picks "Yes, Start" in
            // this dialog.
            startquizdialog();
            updateAdCount();
            // The first question loads behind the confirmation dialog, so it is ready once the
            // user accepts.
            updateQuestion();
            // Starts the live wallet display; later credits from rewards() show up here through
            // the same listener.
            updatecoin();
            quizlayout.setVisibility(View.VISIBLE);
            // Quitting puts the score and question number on this activity's intent, then shows
            // the interstitial. The activity finishes only from the ad callbacks, once the ad
            // closes or fails to load.
            quit.setOnClickListener(view -> {
                Intent intent = getIntent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("score", Integer.toString(mScore));
                intent.putExtra("outof", qno);
                AdClass.mInterstitial = AdClass.getInterstitialInstance(this);
                // Replaces any earlier listener on the shared interstitial, so these callbacks
                // drive this activity's exit.
                AdClass.mInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        if (AdClass.mInterstitial.isLoaded()) {
                            try {
                                progressDialog.dismiss();
                            } catch (Exception ignored) {
                            }
                            AdClass.mInterstitial.show();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        try {
                            progressDialog.dismiss();
                        } catch (Exception ex) {
                        }
                        // Swaps in an empty listener so later events on the shared instance no
                        // longer call finish() here, then preloads the next ad before leaving.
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

                // An ad that is already loaded is shown at once. Otherwise the progress dialog
                // covers the wait, and onAdLoaded dismisses it and shows the ad.
                if (AdClass.mInterstitial.isLoaded()) {
                    AdClass.mInterstitial.show();
                } else {
                    try {
                        progressDialog.show();
                    } catch (Exception ex) {
                    }
                    AdClass.mInterstitial.loadAd(new AdRequest.Builder().build());
                }
            });

            // Records consent with the current time before any StartApp ad object is created
            // below.
            StartAppSDK.setUserConsent(this,
                    "pas",
                    System.currentTimeMillis(),
                    true);
            startAppAd = new StartAppAd(this);
            startAppAdvideo = new StartAppAd(this);
            // Only the failure callback acts. A failed load is treated as an ad blocker and ends
            // the activity.
            startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {
                @Override
                public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {

                }
                @Override
                public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                    // The dialog cannot be cancelled, so its single button, which calls finish(),
                    // is the only way out.
                    AlertDialog.Builder builder=new AlertDialog.Builder(QuizActivity.this);
                    builder.setTitle(" Ad-blocker Detected");
                    builder.setCancelable(false);
                    builder.setIcon(R.drawable.ic_warning_black_24dp);
                    builder.setMessage("We have detected ad Blocker, Please disable Adblocker to play the game. ")
                            .setPositiveButton("Ok, I understand", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                    builder.show();
                }
            });
        // A correct pick turns the label blue, opens the reward dialog, raises the score and
        // requests the next question. A wrong pick turns it red and only requests the next
        // question. In both cases the colour lasts until the new question resets every label to
        // white.
        mButtonChoice1.setOnClickListener(view -> {
            if (mButtonChoice1.getText().equals(mAnswer)) {
                mButtonChoice1.setTextColor(Color.BLUE);

                // rewards() shows its dialog right away, while updateQuestion's load runs
                // underneath it.
                rewards();
                mScore++;
                updateScore(mScore);
                updateQuestion();
            } else {

                mButtonChoice1.setTextColor(Color.RED);

                updateQuestion();
            }
        });
            // Same correct/wrong handling as the first choice, applied to the second button.
            mButtonChoice2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (mButtonChoice2.getText().equals(mAnswer)) {
                        mButtonChoice2.setTextColor(Color.BLUE);
                        rewards();
                        mScore++;
                        updateScore(mScore);
                        updateQuestion();
                    } else {

                        mButtonChoice2.setTextColor(Color.RED);

                        updateQuestion();
                    }
                }
            });

            // Same handling for the third button.
            mButtonChoice3.setOnClickListener(view -> {
                if (mButtonChoice3.getText().equals(mAnswer)) {
                    mButtonChoice3.setTextColor(Color.BLUE);
                    rewards();
                    mScore++;
                    updateScore(mScore);
                    updateQuestion();
                } else {
                    mButtonChoice3.setTextColor(Color.RED);
                    updateQuestion();
                }
            });

            // Same handling for the fourth button.
            mButtonChoice4.setOnClickListener(view -> {
                if (mButtonChoice4.getText().equals(mAnswer)) {
                    mButtonChoice4.setTextColor(Color.BLUE);
                    rewards();
                    mScore++;
                    updateScore(mScore);
                    updateQuestion();
                } else {
                    mButtonChoice4.setTextColor(Color.RED);
                    updateQuestion();
                }
            });




    }
    /**
     * Starts two single reads of the same Quiz/<mQuestionNumber> node. The first read fills the
     * question, the four labels and mAnswer. The second read applies the hourly limit and the
     * connectivity check, then either picks the next question number or ends the round. Both
     * references are built before either callback runs, so both read the same node even though the
     * second callback changes mQuestionNumber.
     */
    private void updateQuestion() {
        ProgressDialog progressDialog1 = new ProgressDialog(QuizActivity.this);
        progressDialog1.setTitle("Updating Questions");
        progressDialog1.setMessage("Please wait..");
        progressDialog1.setCancelable(false);
        // Not cancellable, so the answer buttons cannot be tapped while the question is loading.
        // Each callback closes the dialog.
        progressDialog1.show();
        try {
             mQuestionRef = FirebaseDatabase.getInstance().getReference("Quiz").child(String.valueOf(mQuestionNumber));
            Log.d( "updateQuestion: ", "databaseref for question"+mQuestionRef);
            mQuestionRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.d("onDataChange: ","datasnapsohot for question"+dataSnapshot);
                    // Every label is reset to white here, which clears the blue or red marking
                    // left from the previous click.
                    mQuestionView.setText(dataSnapshot.child("question").getValue(String.class));
                    mButtonChoice1.setText(dataSnapshot.child("choice1").getValue(String.class));
                    mButtonChoice1.setTextColor(Color.WHITE);
                    mButtonChoice2.setText(dataSnapshot.child("choice2").getValue(String.class));
                    mButtonChoice2.setTextColor(Color.WHITE);
                    mButtonChoice3.setText(dataSnapshot.child("choice3").getValue(String.class));
                    mButtonChoice3.setTextColor(Color.WHITE);
                    mButtonChoice4.setText(dataSnapshot.child("choice4").getValue(String.class));
                    mButtonChoice4.setTextColor(Color.WHITE);
                    // A node without an "answer" child leaves mAnswer null, and then no button
                    // text equals it.
                    mAnswer = dataSnapshot.child("answer").getValue(String.class);
                   progressDialog1.cancel();

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    progressDialog1.cancel();
                    Toast.makeText(QuizActivity.this, "Something wrong", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
          Toast.makeText(this, "No Question found in this post", Toast.LENGTH_SHORT).show();
          finish();
        }
        // Second read of the node. Only its existence, the connection state and quizcount decide
        // what happens next.
        mStatusRef = FirebaseDatabase.getInstance().getReference("Quiz").child(String.valueOf(mQuestionNumber));
        mStatusRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                questionnocount = snapshot.getChildrenCount();
                // The check runs before the increment below. A stored count of 50 still passes and
                // becomes 51; the next load then ends the activity.
                if(quizcount>50)
                {
                    Toast.makeText(QuizActivity.this, "Come back after 1 hour, 50 Quiz/Hour ", Toast.LENGTH_SHORT).show();
                    finish();
                }
                else {
                    // If the node exists and the device is online, the round goes on. The new
                    // number is for the next call, because the question shown now came from the
                    // node already read.
                    if(snapshot.exists()&&isConnected(QuizActivity.this))
                    {
                        Random r = new Random();

                        // nextInt(152) returns 0 to 151 inclusive, so the node that the next click
                        // loads is one of those keys.
                        mQuestionNumber = r.nextInt(152);
                        qno = Integer.toString(mQuestionNumber);
                        questioncountno.setText(qno);
                        quizcount++;
                        // Stored as a string. Writing under commonDb also re-fires the listener
                        // from UpdateSpinquizCount, which reads the value back into quizcount.
                        commonDb.child("quizcount").setValue(String.valueOf(quizcount));

                    }
                    else
                    {
                        // Without a connection, a non-cancellable dialog offers only an exit.
                        if(!isConnected(QuizActivity.this))
                        {
                            AlertDialog.Builder builder=new AlertDialog.Builder(QuizActivity.this);
                            builder.setTitle("No Internet Connection");
                            builder.setMessage("You need to have Mobile Data or wifi to access this. Press ok to Exit");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                            builder.show();
                        }
                        else {
                            // The device is online but the node is missing. The round ends with
                            // the score, question number and formatted time as extras, through the
                            // same interstitial-then-finish sequence.
                            Intent intent = getIntent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("score", Integer.toString(mScore));
                            intent.putExtra("outof", qno);
                            intent.putExtra("time", timeLeftFormatted);

                            AdClass.mInterstitial = AdClass.getInterstitialInstance(QuizActivity.this);
                            AdClass.mInterstitial.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    if (AdClass.mInterstitial.isLoaded()) {
                                        try {
                                            progressDialog1.dismiss();
                                        } catch (Exception ignored) {
                                        }
                                        AdClass.mInterstitial.show();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);
                                    try {
                                        progressDialog1.dismiss();
                                    } catch (Exception ex) {
                                    }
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

                            if (AdClass.mInterstitial.isLoaded()) {
                                AdClass.mInterstitial.show();
                            } else {
                                try {
                                    progressDialog1.show();
                                } catch (Exception ignored) {
                                }
                                AdClass.mInterstitial.loadAd(new AdRequest.Builder().build());
                            }

                            // Stops the countdown so that its onFinish cannot start a second exit
                            // while this one is in progress.
                            if (mCountDownTimer != null) {
                                mCountDownTimer.cancel();
                            }

                        }

                    }

                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }
    /**
     * Shows the running count of correct answers.
     */
    private void updateScore(int mScore) {
      // Concatenating with an empty string passes a String. TextView.setText(int) would treat the
      // number as a resource id.
      mScoreView.setText(""+mScore);
    }
    /**
     * Only the start dialog's positive button calls this. It ticks once a second from
     * mTimeLeftInMillis, ten minutes on the first call.
     */
    private void startTimer() {
        mCountDownTimer = new CountDownTimer(mTimeLeftInMillis, 1000) {
            @Override
            public void onTick(long l) {
                // Saves the remaining time so that updateCountDownText and the "time" extra
                // reflect it.
                mTimeLeftInMillis = l;
                updateCountDownText();
            }
            @Override
            public void onFinish() {
                Intent intent = getIntent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("score", Integer.toString(mScore));
                intent.putExtra("outof", qno);
                AdClass.mInterstitial = AdClass.getInterstitialInstance(QuizActivity.this);
                AdClass.mInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        if (AdClass.mInterstitial.isLoaded()) {
                            try {
                                progressDialog.dismiss();
                            } catch (Exception ignored) {
                            }
                            AdClass.mInterstitial.show();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        try {
                            progressDialog.dismiss();
                        } catch (Exception ex) {
                        }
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

                if (AdClass.mInterstitial.isLoaded()) {
                    AdClass.mInterstitial.show();
                } else {
                    try {
                        progressDialog.show();
                    } catch (Exception ex) {
                    }
                    AdClass.mInterstitial.loadAd(new AdRequest.Builder().build());
                }
            }
        }.start();
    }

    /**
     * Counts claims made while no StartApp ad was ready. It goes back to 0 when an ad is
     * displayed, and rewards() zeroes the payout once it passes 2.
     */
    int withoutadtime=0;
    /**
     * Splits the remaining milliseconds into whole minutes and seconds, padded to two digits each.
     * For example, 125000 ms is 125 s, which gives 2 minutes and 5 seconds and shows "02:05".
     */
    public void updateCountDownText() {
        int minutes = (int) (mTimeLeftInMillis / 1000) / 60;
        int seconds = (int) (mTimeLeftInMillis / 1000) % 60;

        timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        mTextViewCountDown.setText(timeLeftFormatted);
    }
    /**
     * Builds a non-cancellable confirmation from the alertbox layout. "Yes, Start" starts the
     * timer, and "Not Now" leaves through the interstitial without starting it.
     */
    public void startquizdialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(QuizActivity.this);
        builder.setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(QuizActivity.this);
        View view = inflater.inflate(R.layout.alertbox, null);
        TextView title = view.findViewById(R.id.title);
        title.setText("Confirmation");
        builder.setPositiveButton("Yes, Start", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
             // Only this button starts the countdown, so the round's clock never runs before the
             // user agrees.
             startTimer();
            }
        });

        // Declining sets no score extras. It only shows the interstitial and finishes once the ad
        // closes or fails to load.
        builder.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = getIntent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                AdClass.mInterstitial = AdClass.getInterstitialInstance(QuizActivity.this);
                AdClass.mInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        if (AdClass.mInterstitial.isLoaded()) {
                            try {
                                progressDialog.dismiss();
                            } catch (Exception ignored) {
                            }
                            AdClass.mInterstitial.show();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        try {
                            progressDialog.dismiss();
                        } catch (Exception ex) {
                        }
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

                if (AdClass.mInterstitial.isLoaded()) {
                    AdClass.mInterstitial.show();
                } else {
                    try {
                        progressDialog.show();
                    } catch (Exception ex) {
                    }
                    AdClass.mInterstitial.loadAd(new AdRequest.Builder().build());
                }
            }
        });
        builder.setView(view);
        builder.show();


    }
    /**
     * nextInt(20) yields 0 to 19, so reward ends up between 8 and 27 coins.
     */
    public void randomcoin()
    {
        Random  rand = new Random();
        reward =rand.nextInt(20)+8;
    }
    /**
     * Shows a non-cancellable claim dialog with a fresh random reward. The user must enter that
     * exact number to claim it. If a StartApp ad is ready, the coins are credited once the ad is
     * displayed; otherwise they are credited at once, subject to the withoutadtime limit.
     */
    public void rewards()
    {
        Dialog dialog =new Dialog(this);
        dialog.setContentView(R.layout.aleartdialogfor);
        TextView title = dialog.findViewById(R.id.title);
        Button claimbtn = dialog.findViewById(R.id.claim);
        randomcoin();
        TextView coinshow=dialog.findViewById(R.id.coin);
        EditText typecoin=dialog.findViewById(R.id.verifyReward);
        title.setText("You have Won");
       // The hint shows the number the user has to type, for example "Enter 14".
       typecoin.setHint("Enter " + reward);

        // On alternate dialogs the field is filled with the reward and marked with a check icon,
        // so the claim needs no typing.
        if(verification==0)
        {
            typecoin.setText(reward+"");
            verification=1;
            typecoin.setCursorVisible(false);
            typecoin.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle_black_24dp, 0);
        }
        else {
            verification=0;
        }
        coinshow.setText(String.valueOf(reward));
        // A lambda does not create its own this, so the Toast and ProgressDialog calls in this
        // handler use the activity as their context.
        claimbtn.setOnClickListener(view ->
        {
            // The typed text must match the decimal form of reward exactly. With reward 14, "14"
            // claims and "014" does not.
            if(typecoin.getText().toString().equals(String.valueOf(reward))) {

                dialog.dismiss();
                // Crediting happens in the adDisplayed callback, so no coins are added until the
                // ad has actually been shown.
                if (startAppAd.isReady()) {
                    startAppAd.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                        }

                        @Override
                        public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                            String uid1 = FirebaseAuth.getInstance().getCurrentUser().getUid();
                            // Writes one more than the local adcount, which the listener in
                            // updateAdCount keeps in step with the stored value.
                            FirebaseDatabase.getInstance().getReference("Users").child(uid1).child("adcount").setValue(String.valueOf(adcount+1));
                            // A displayed ad ends the run of claims made without ads.
                            withoutadtime=0;
                            ProgressDialog dialog1 = new ProgressDialog(QuizActivity.this);
                            dialog1.setMessage("Please wait..");
                            dialog1.getActionBar();
                            dialog1.setCancelable(false);
                            dialog1.show();
                            DatabaseReference reference1 = FirebaseDatabase.getInstance().getReference("Users").child(uid1).child("walletcoin");
                            reference1.addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot snapshot) {
                                    // The wallet is stored as a decimal string. It is read once,
                                    // parsed, increased by whatever reward holds when this
                                    // callback runs, and written back as a string.
                                    Integer current_number = Integer.parseInt(snapshot.getValue(String.class));
                                    Integer newnumber = current_number + reward;
                                    reference1.setValue(String.valueOf(newnumber));
                                    // Also shows the new total on pointsbtn. walletcoinTv follows
                                    // through the updatecoin listener.
                                    pointsbtn.setText(String.valueOf(newnumber));
                                    dialog1.cancel();
                                    Toast.makeText(QuizActivity.this, "Rewards added", Toast.LENGTH_SHORT).show();

                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError databaseError) {
                                    dialog1.cancel();
                                    Toast.makeText(QuizActivity.this, "Error", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

                        }

                        @Override
                        public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

                        }
                    });
                }
                else
                {
                    // The counter rises before the check, so the first two claims without an ad
                    // are paid and the third is not, until an ad is displayed again.
                    withoutadtime++;
                    if(withoutadtime>2)
                    {
                        // Once past the limit, the read-modify-write below still runs but adds 0.
                        reward=0;
                        Toast.makeText(this, "You are not eligible for rewards, Come back later ", Toast.LENGTH_SHORT).show();
                    }

                    ProgressDialog dialog1 = new ProgressDialog(this);
                    dialog1.setMessage("Please wait..");
                    dialog1.getActionBar();
                    dialog1.setCancelable(false);
                    dialog1.show();
                    String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
                    DatabaseReference reference1 = FirebaseDatabase.getInstance().getReference("Users").child(uid).child("walletcoin");

                    reference1.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            // Same single read, add and write as the ad path, using the reward
                            // value at callback time.
                            Integer current_number = Integer.parseInt(snapshot.getValue(String.class));
                            Integer newnumber = current_number+reward;
                            reference1.setValue(String.valueOf(newnumber));
                            // Cleared after crediting. Any later read before the next randomcoin
                            // call sees 0.
                            reward=0;
                            dialog1.cancel();
                            Toast.makeText(QuizActivity.this, "Rewards added", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                            dialog1.cancel();
                            Toast.makeText(QuizActivity.this, "Error", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
            else {
                // A mismatch keeps the dialog open and shows the expected number as an error on
                // the field.
                typecoin.setError("Enter " + reward);

            }
        });

        dialog.show();
        // Once shown, the dialog can only be closed by a matching claim.
        dialog.setCancelable(false);
    }
    /**
     * Persistent listener on Users/<uid>/walletcoin that shows the stored string every time it
     * changes, including the writes made by rewards(). onDestroy removes it through coinListener.
     */
    public void updatecoin()
    {
        coinListener = FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("walletcoin").addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot snapshot) {
             String    value = snapshot.getValue(String.class);
                walletcoinTv.setText(value);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }
    /**
     * True only when the active network is connected or connecting and either the Wi-Fi or the
     * mobile network reports the same. Any other transport returns false even when it is
     * connected.
     */
    public boolean isConnected(Context context) {
        final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();

        // Each getNetworkInfo result is checked for null before use, because a device may have no
        // network of that type.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting() &&
                ((connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null &&
                        connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting())
                        || (connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting())
                );
    }
    /**
     * Shows a blocking "Just a Moment..." dialog until the user's node first answers, then keeps
     * quizcount updated for as long as the listener stays attached.
     */
    public void UpdateSpinquizCount()
    {
        ProgressDialog  dialog = new ProgressDialog(this);
        dialog.setMessage("Just a Moment...");
        dialog.getActionBar();
        dialog.setCancelable(false);
        dialog.show();
        // The listener sits on the whole user node, so a change to any child, such as walletcoin
        // or adcount, re-fires it and reads quizcount again.
        countListener = commonDb.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String value = snapshot.child("quizcount").getValue(String.class);
                // The stored value is a string, so it is converted here into the int that
                // updateQuestion compares against 50.
                quizcount = Integer.valueOf(value);
                dialog.dismiss();
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(QuizActivity.this, "Please Try again", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }
    int adcount=0;
    /**
     * super.onBackPressed() is never called, so Back does not close the screen directly. It shows
     * the interstitial, and the activity finishes from the ad callbacks.
     */
    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        AdClass.mInterstitial = AdClass.getInterstitialInstance(QuizActivity.this);
        AdClass.mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (AdClass.mInterstitial.isLoaded()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception ignored) {
                    }
                    AdClass.mInterstitial.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                try {
                    progressDialog.dismiss();
                } catch (Exception ex) {
                }
                // Detaches these callbacks from the shared interstitial and preloads another ad
                // before finishing.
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

        if (AdClass.mInterstitial.isLoaded()) {
            AdClass.mInterstitial.show();
        } else {
            try {
                progressDialog.show();
            } catch (Exception ex) {
            }
            AdClass.mInterstitial.loadAd(new AdRequest.Builder().build());
        }

    }

    /**
     * Cleans up what this activity started, so nothing keeps calling into it after it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null if the round was never started, for example after "Not Now".
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Each listener is removed from the same path it was registered on: walletcoin for the
        // coin listener, the user node for the count listener, and adcount for the ad-count
        // listener.
        commonDb.child("walletcoin").removeEventListener(coinListener);
        commonDb.removeEventListener(countListener);
        commonDb.child("adcount").removeEventListener(adcountListener);
    }

    /**
     * Persistent listener that copies Users/<uid>/adcount into the adcount field, which rewards()
     * uses when it writes the next count.
     */
    public void updateAdCount() {
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        adcountListener = FirebaseDatabase.getInstance().getReference("Users").child(uid ).child("adcount").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // When the node does not exist, adcount keeps its previous value, which is 0 until
                // a stored value has been read, so the first displayed ad writes "1".
                if (snapshot.exists()) {
                    String value = snapshot.getValue(String.class);
                    adcount = Integer.parseInt(value);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }
}
