/*
 * Shows a list of tasks read from the "TaskText" node of Firebase Realtime Database. Tapping a
 * task opens TaskDesc with its description, once a shared interstitial ad has closed or failed to
 * load. A countdown timer runs a banner slideshow: on each tick, updateImage reads the image URL
 * at the current index from the app settings, loads it with Picasso and moves to the next index.
 * ExtraConstants.adType chooses whether the back-button interstitial comes from AdMob or Facebook
 * Audience Network, and closing that ad finishes the activity. onDestroy stops the timer and
 * detaches the adapter from the database.
 */
package com.sydetia.earnmoneyonline;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

public class TaskListActivity extends AppCompatActivity {
    private final String TAG = TaskListActivity.class.getSimpleName();
    /**
     * Holds the description of the most recently tapped task and is overwritten on each tap.
     */
    String desc;
    ProgressBar loadingBar;
    ImageView sliderimage;
    ProgressDialog progressDialog;
    /**
     * Index of the next slideshow child under Appsetting/image; updateImage advances it when an
     * entry exists and resets it to 0 when none does.
     */
    int imageid = 0;

    FirebaseDatabase database = FirebaseDatabase.getInstance();

    DatabaseReference mDatabaseReference = database.getReference();
    /**
     * Only one of these two ads is created in onCreate, chosen by adType; the other stays null.
     */
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    InterstitialAd fbinterstitialAd;
    CountDownTimer countDownTimer;
    FirebaseRecyclerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        final RecyclerView recyclerView = findViewById(R.id.my_recycler_view);
        loadingBar = findViewById(R.id.tv_no_movies);
        sliderimage = findViewById(R.id.image_banner);
        findViewById(R.id.share).setOnClickListener(view -> share());

        // Shown while the tap interstitial loads; it cannot be cancelled, so it stays up until an
        // ad callback dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);


        // A 2,000,000 ms run with a 5,000 ms interval gives about 400 ticks, roughly 33 minutes of
        // slideshow; onFinish is empty, so after that the banner stops changing.
        countDownTimer = new CountDownTimer(2000000, 5000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateImage();
            }

            @Override
            public void onFinish() {

            }
        }.start();
        // When adType matches neither value, no back-button ad is created and onBackPressed simply
        // finishes.
        if (ExtraConstants.adType.equals("admob")) {
            interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            interstitialAd.setAdUnitId(ExtraConstants.interstitialId);
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Closing the ad ends the screen, because the ad is only shown from
                    // onBackPressed; the new load request is made as the activity finishes.
                    finish();
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
        } else if (ExtraConstants.adType.equals("facebook")) {
            // Same pattern as the AdMob branch: dismissing the ad finishes the activity.
            fbinterstitialAd = new InterstitialAd(this, ExtraConstants.interstitialId);

            fbinterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e(TAG, "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    finish();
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
            });

            // Loading starts at once so the ad may be ready by the time back is pressed.
            fbinterstitialAd.loadAd();
        }


        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        // A staggered grid with a span count of 1 lays the rows out as a single vertical column.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL));
        // The adapter listens to the children of TaskText, maps each one to a TaskModel, inflates
        // tasklayout into a TaskViewHolder and calls populateViewHolder on every bind.
        adapter = new FirebaseRecyclerAdapter<TaskModel, TaskViewHolder>(
                TaskModel.class,
                R.layout.tasklayout,
                TaskViewHolder.class,
                mDatabaseReference.child("TaskText")) {

            @Override
            protected void populateViewHolder(TaskViewHolder viewHolder,
                                              TaskModel model, int position) {
                // The loading bar hides when the first row is bound; if TaskText has no children
                // it stays visible.
                if (loadingBar.getVisibility() == View.VISIBLE) {
                    loadingBar.setVisibility(View.GONE);
                }

                // A new listener is set on every bind, replacing the old one, so each tap uses the
                // model for the row's current position.
                viewHolder.itemView.setOnClickListener(view -> {
                    desc = model.getDesc();

                    Intent intent = new Intent(TaskListActivity.this, TaskDesc.class);
                    intent.putExtra("desc", desc);

                    // AdClass keeps one static interstitial, and its listener is replaced on each
                    // tap so the callbacks open this tap's intent.
                    AdClass.mInterstitial = AdClass.getInterstitialInstance(TaskListActivity.this);

                    AdClass.mInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // The ad is shown as soon as it loads, because this load was started
                            // by the tap; the dismiss calls are wrapped in try blocks so an
                            // exception there cannot stop the flow.
                            if (AdClass.mInterstitial.isLoaded()) {
                                try {
                                    progressDialog.dismiss();
                                } catch (Exception e) {
                                }
                                AdClass.mInterstitial.show();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            try {
                                progressDialog.dismiss();
                            } catch (Exception e) {
                            }
                            // The listener is reset to a plain AdListener before the next
                            // background load, so that load neither shows itself nor reopens this
                            // intent.
                            AdClass.mInterstitial.setAdListener(new AdListener());
                            AdClass.mInterstitial.loadAd(new AdRequest.Builder().build());
                            startActivity(intent);
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            AdClass.mInterstitial.setAdListener(new AdListener());
                            AdClass.mInterstitial.loadAd(new AdRequest.Builder().build());
                            // The detail screen opens only after the ad is closed.
                            startActivity(intent);
                        }
                    });
                    // If an earlier background load left the ad ready, it is shown at once;
                    // otherwise the dialog is shown and onAdLoaded shows the ad when it arrives.
                    if (AdClass.mInterstitial.isLoaded()) {
                        AdClass.mInterstitial.show();
                    } else {
                        try {
                            progressDialog.show();
                        } catch (Exception e) {

                        }
                        AdClass.mInterstitial.loadAd(new AdRequest.Builder().build());
                    }
                });


                viewHolder.tvTitle.setText(model.getTitle());


            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * Holds the title view of one row so binding doesn't search the layout again.
     */
    public static class TaskViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public TaskViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.subject);
        }
    }

    /**
     * Sends a text/plain ACTION_SEND through a chooser, with a store-listing URL built from the
     * app's package name added to the message.
     */
    public void share() {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        String appPackageName = getApplicationContext().getPackageName();
        String appUrl;
        try {
            appUrl = "https://play.google.com/store/apps/details?id=" + appPackageName;
        } catch (ActivityNotFoundException e) {
            appUrl = "https://play.google.com/store/apps/details?id=" + appPackageName;
        }

        share.setType("text/plain");
        String shareBody = "Hey! Download this awesome app and Download thousands of free Status, " +
                "Images and Quotes. Set them as wallpaper, WhatsApp status or share with friends " +
                "\n" + appUrl;
        share.putExtra(Intent.EXTRA_SUBJECT, "Status App");
        share.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(share, "Share with.."));

    }

    @Override
    public void onBackPressed() {

        // If the chosen ad is loaded, it is shown and its close callback finishes the activity;
        // otherwise the activity finishes at once.
        if (ExtraConstants.adType.equals("admob") && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else if (ExtraConstants.adType.equals("facebook") && fbinterstitialAd.isAdLoaded()) {
            fbinterstitialAd.show();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops ticks from calling updateImage after the activity is gone,
        // and cleanup removes the adapter's database listener.
        countDownTimer.cancel();
        adapter.cleanup();
    }

    public void updateImage() {


        // A one-time read of Appsetting/image/<imageid>, so no listener stays attached between
        // ticks.
        FirebaseDatabase.getInstance().getReference().child("Appsetting").child("image")
                .child(String.valueOf(imageid)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                // Example: with entries 0, 1 and 2, ticks load 0, 1 and 2; at index 3 nothing
                // exists, so the index resets to 0 and the image is left as it is for that tick;
                // the next tick shows 0 again.
                if (snapshot.exists()) {
                    String url = snapshot.getValue(String.class);

                    Picasso.with(TaskListActivity.this).load(url).placeholder(R.drawable.ic_sync_black_24dp)
                            .error(R.drawable.ic_sync_black_24dp)
                            .into(sliderimage, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError() {
                                    Toast.makeText(TaskListActivity.this, "An error occurred slider", Toast.LENGTH_SHORT).show();
                                }
                            });

                    // The index advances as soon as the load starts, not when Picasso succeeds, so
                    // an image that fails still moves the slideshow on.
                    imageid++;
                } else {
                    imageid = 0;
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A cancelled read leaves imageid unchanged, so the next tick tries the same index
                // again.
                Toast.makeText(TaskListActivity.this, "Something went Wrong in slider", Toast.LENGTH_SHORT).show();
            }
        });


    }

}
