/*
 * Shows a survey screen that credits the signed-in user's Firebase wallet each time a Pollfish
 * survey is completed. onCreate starts two live listeners that mirror Users/<uid>/walletcoin into
 * two text views. It also reads the per-survey reward from Appsetting/surveycoin into the reward
 * field, and initialises Pollfish, which onResume initialises again. A completed survey is handed
 * to the UI thread, which adds reward to the stored wallet string. The listener fields let
 * onDestroy detach the live listeners, and pressing back shows an interstitial ad before the
 * activity finishes.
 */
package com.sydetia.earnmoneyonline;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pollfish.classes.SurveyInfo;
import com.pollfish.constants.Position;
import com.pollfish.interfaces.PollfishCompletedSurveyListener;
import com.pollfish.main.PollFish;

/**
 * Implements PollfishCompletedSurveyListener so that Pollfish calls onPollfishSurveyCompleted on
 * this activity after a survey is finished.
 */
public class ServayActivity extends AppCompatActivity implements PollfishCompletedSurveyListener {

    TextView pointsbttn;
    private ProgressDialog progressDialog;
    TextView rewardstext;
    TextView rewardpointext;
    /**
     * Reward in coins; it is 1000 until getRewardAmount replaces it with the stored setting.
     * rewards() reads it only when a survey completes, so a survey finished before the setting
     * arrives still pays 1000.
     */
    int reward = 1000;
    /**
     * Kept so that onDestroy can detach these exact listener objects, because removeEventListener
     * has to receive the same instance that was added.
     */
    ValueEventListener walletListener, userListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servay);
        // Only shown while onBackPressed waits for an ad to load. It is not cancelable, so only
        // the ad callbacks dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        pointsbttn = findViewById(R.id.pointbtn);
        // These three calls only start Firebase reads. Their callbacks arrive on the main thread
        // after onCreate returns, so the reward text views looked up below are already set when
        // getRewardAmount writes to them.
        updatecoin();
        UpdateData();
        getRewardAmount();
        rewardstext = findViewById(R.id.rewardtext);
        rewardpointext = findViewById(R.id.rewardcoins);

        PollFish.ParamsBuilder paramsBuilder = new PollFish.ParamsBuilder("YOUR_POLLFISH_API_KEY")
                .indicatorPosition(Position.MIDDLE_RIGHT);


        // Starts Pollfish for this activity with its indicator at the middle right.
        PollFish.initWith(this, paramsBuilder.build());


        final ImageButton aboutbtn = findViewById(R.id.info);
        // The info button opens the about layout as a cancelable dialog whose button closes it.
        aboutbtn.setOnClickListener(view -> {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.about);
            Button dialogButton = dialog.findViewById(R.id.coolbutton);
            // if button is clicked, close the custom dialog
            dialogButton.setOnClickListener(v -> dialog.dismiss());

            dialog.show();
            dialog.setCancelable(true);
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Pollfish is initialised again with the same parameters each time the activity returns to
        // the foreground.
        PollFish.ParamsBuilder paramsBuilder = new PollFish.ParamsBuilder("YOUR_POLLFISH_API_KEY")
                .indicatorPosition(Position.MIDDLE_RIGHT);
        PollFish.initWith(this, paramsBuilder.build());
    }

    @Override
    public void onPollfishSurveyCompleted(SurveyInfo surveyinfo) {
       // The wallet update and its Toast are posted to the UI thread with runOnUiThread instead of
       // running directly inside this callback.
       runOnUiThread(this::rewards);
    }

    /**
     * Reads walletcoin once, parses the stored string as an int, adds reward and writes the sum
     * back as a string. For example, "250" with reward 1000 becomes "1250". This needs a signed-in
     * user, and parseInt throws on a missing or non-numeric value.
     */
    public void rewards() {
        String userid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        DatabaseReference mref = FirebaseDatabase.getInstance().getReference("Users")
                .child(userid).child("walletcoin");
        mref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String getpoint = dataSnapshot.getValue(String.class);

                Integer setpoint = Integer.parseInt(getpoint);
                Integer result = setpoint + reward;
                // This write fires the live listeners from UpdateData and updatecoin, so both
                // balance views refresh without any further code.
                mref.setValue(String.valueOf(result));
                Toast.makeText(ServayActivity.this, "Rewards added", Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(ServayActivity.this, "Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void UpdateData() {
        // The listener is attached only when a user is signed in. Otherwise walletListener stays
        // null.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            String userid = FirebaseAuth.getInstance().getCurrentUser().getUid();
            walletListener = FirebaseDatabase.getInstance().getReference("Users").child(userid).child("walletcoin")
                    .addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            String v = snapshot.getValue(String.class);
                            pointsbttn.setText("Available credits: " + v);
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {
                            Toast.makeText(ServayActivity.this, "Error", Toast.LENGTH_SHORT).show();
                        }
                    });

        }
    }

    /**
     * Back does not finish the activity at once. If the shared interstitial is already loaded it
     * is shown; otherwise the progress dialog appears while an ad loads. Every path through the
     * listener below ends in finish().
     */
    @Override
    public void onBackPressed() {

        AdClass.mInterstitial = AdClass.getInterstitialInstance(this);
        // The listener is replaced before any show or load, so the callbacks below act on this
        // activity.
        AdClass.mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The ad loaded while the user was waiting, so the dialog is hidden and the ad
                // shown. Finishing then waits for onAdClosed.
                if (AdClass.mInterstitial.isLoaded()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception ignored) {}
                    AdClass.mInterstitial.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int error) {
                super.onAdFailedToLoad(error);
                try {
                    progressDialog.dismiss();
                } catch (Exception ignored) {}
                // A failed load still lets the user leave: the listener is reset to a bare one,
                // another ad is requested for later use, and the activity finishes.
                AdClass.mInterstitial.setAdListener(new AdListener());
                AdClass.mInterstitial.loadAd(new AdRequest.Builder().build());
                finish();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // After the ad is closed, the listener is reset so these callbacks no longer refer
                // to this activity, a new ad is requested, and the activity finishes.
                AdClass.mInterstitial.setAdListener(new AdListener());
                AdClass.mInterstitial.loadAd(new AdRequest.Builder().build());
                finish();
            }
        });
        if (AdClass.mInterstitial.isLoaded()) {
            AdClass.mInterstitial.show();
        } else {
            try{
                progressDialog.show();
            } catch (Exception ignored){}

            AdClass.mInterstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches both live listeners from the same paths they were attached to. This needs a
        // user who is still signed in.
        DatabaseReference user = FirebaseDatabase.getInstance().getReference("Users")
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid());
        user.child("walletcoin").removeEventListener(walletListener);
        user.removeEventListener(userListener);
    }

    public void getRewardAmount() {
        // One-time read of the reward setting, stored as a string and parsed to an int. For
        // example, "500" sets reward to 500 and shows "Play and get +500 Pocket Coins ".
        FirebaseDatabase.getInstance().getReference().child("Appsetting").child("surveycoin").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // When the setting is missing, the default reward and the layout's own texts stay
                // unchanged.
                if (snapshot.exists()) {
                    reward = Integer.parseInt(snapshot.getValue(String.class));
                    rewardstext.setText("Play and get +" + reward + " Pocket Coins ");
                    rewardpointext.setText(reward + " Pocket Coins");
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    public void updatecoin() {
        // This listens on the whole user node, so it fires on any change under Users/<uid> and
        // then shows only the walletcoin child in the coins view.
        userListener = FirebaseDatabase.getInstance().getReference("Users")
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        String v = snapshot.child("walletcoin").getValue(String.class);
                        TextView view = findViewById(R.id.coins);
                        view.setText(v);
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                });
    }
}
