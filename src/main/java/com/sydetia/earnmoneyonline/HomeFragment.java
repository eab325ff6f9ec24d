/*
 * Builds the home screen of the earning section, a grid of cards that each lead to a task, and
 * keeps it in step with the signed-in user's node in the Firebase Realtime Database. Most cards
 * first try to show a shared AdMob interstitial from AdClass and open their activity once that ad
 * closes or fails to load. The video card plays an AdMob or StartApp rewarded video, and a
 * finished video adds 100 coins through rewardtheuser. The check-in, spin and quiz gates all
 * compare the current hour count against the one stored hour value in lastcheckout, and the spin
 * and quiz gates also use counters mirrored from the database. Three live listeners (coins,
 * counters, ad settings) and the banner timer start in onCreateView and are torn down in
 * onDestroyView.
 */
package com.sydetia.earnmoneyonline;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

/**
 * Implementing RewardedVideoAdListener lets this fragment register itself as the AdMob rewarded
 * video listener, so the overrides below receive that ad's lifecycle callbacks.
 */
public class HomeFragment extends Fragment implements RewardedVideoAdListener{
    CardView cspin, cplayquiz, cofferwall, cblog, cTask3, cTask4, cjackpot, ccheckin, cadwatch, cwatchvideos, helpandSupport, slot_game;
    TextView walletcoinTv;
    /**
     * Set to 500 in checkin, but rewardtheuser adds a fixed 100 and never reads this field.
     */
    int reward = 500;
    String updatev, notes, url;
    com.facebook.ads.InterstitialAd fbinterstitialAd;
    ProgressDialog progressDialog;
    /**
     * Whole hours since the epoch, parsed from the user's lastcheckout string by the coin
     * listener. checkin, quizIntent and spinIntent all compare against and overwrite this one
     * value.
     */
    long lastcheckout;
    Dialog dialog;
    /**
     * Index of the next banner child under Appsetting/image. updateImage advances it after each
     * hit and resets it to 0 after a miss.
     */
    int imageid = 0;
    /**
     * Reference to Users/<uid>. It is built once in onCreateView, so a user must already be signed
     * in when the view is created.
     */
    DatabaseReference commonDb;
    /**
     * Mirrors of the spincount and quizcount strings held in the database, parsed to int by the
     * counter listener. spinIntent and quizIntent allow entry while a count is below 50.
     */
    int spincount, quizcount;
    ImageView sliderimage;
    /**
     * Created only when the ad type is "admob". It stays null otherwise, which is why the video
     * card checks it before use.
     */
    private RewardedVideoAd mAd;
    /**
     * Kept in a field so onDestroyView can cancel the timer and stop fetching banners for a view
     * that no longer exists.
     */
    CountDownTimer slider;
    /**
     * Kept as fields because removeEventListener needs the same listener objects that were
     * registered.
     */
    ValueEventListener coinListener, countListener, adListener;

    /**
     * StartApp rewarded video, used by the video card when no AdMob rewarded ad is loaded.
     */
    StartAppAd startAppAdvideo;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment manager attaches it to
        // the container itself.
        View view = inflater.inflate(R.layout.homelayout, container, false);

        getActivity().setTitle("Offers");
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        // getCurrentUser() is dereferenced directly, so this screen expects an authenticated
        // session before it is shown.
        commonDb = FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid());

        cspin = view.findViewById(R.id.spincard);
        sliderimage = view.findViewById(R.id.image_banner);
        cplayquiz = view.findViewById(R.id.quizcard);
        cofferwall = view.findViewById(R.id.offerwall_adgem);
        walletcoinTv = view.findViewById(R.id.pointbtn);
        cblog = view.findViewById(R.id.blogcard);
        cTask3 = view.findViewById(R.id.task3);
        walletcoinTv = view.findViewById(R.id.coins);
        cTask4 = view.findViewById(R.id.task4);
        cjackpot = view.findViewById(R.id.surveycard);
        slot_game = view.findViewById(R.id.slot_task);
        ccheckin = view.findViewById(R.id.checkincard);
        // Check-in needs no ad; it calls checkin directly.
        ccheckin.setOnClickListener(view1 -> checkin());

        // Each tick, about every 5 s, shows the next banner image
        slider = new CountDownTimer(2000000, 5000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateImage();
            }

            @Override
            public void onFinish() {

            }
        }.start();



        // Both this call and onResume run CheckUpdate when the fragment first appears, so the
        // settings node is read twice at startup.
        CheckUpdate();

        // These three attach long-lived listeners whose handles onDestroyView later removes. All
        // three must be registered before the view is destroyed, or removal receives a null
        // listener.
        updatecoin();
        UpdateSpinquizCount();
        AdAccountSettings();

        // Shared ad-then-navigate flow, repeated by most cards below. It installs a fresh listener
        // on the shared interstitial, shows the ad at once if it is already loaded, and otherwise
        // shows the blocking progress dialog and starts a load. Navigation happens only in
        // onAdClosed or onAdFailedToLoad, so the user always reaches the target screen whether or
        // not an ad plays.
        slot_game.setOnClickListener(view1 -> {


            Intent intent = new Intent(getContext(), TaskThree.class);
            // Each click reassigns the static AdClass.mInterstitial, so every card shares and
            // overwrites the same ad object and its listener.
            AdClass.mInterstitial = AdClass.getInterstitialInstance(getActivity());
            // This listener stays attached until one of the callbacks below replaces it, so only
            // one card's navigation target is ever active at a time.
            AdClass.mInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // onAdLoaded fires only when this click started a load, since the
                    // already-loaded branch below calls show() without loading. The dialog is
                    // dismissed before show so it does not sit behind the ad.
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

                    // The plain listener goes on before the preload. Without that, the next
                    // preloaded ad's onAdLoaded would reach this listener, show the ad again and
                    // navigate a second time.
                    AdClass.mInterstitial.setAdListener(new com.google.android.gms.ads.AdListener());
                    AdClass.mInterstitial.loadAd(new AdRequest.Builder().build());
                    startActivity(intent);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    AdClass.mInterstitial.setAdListener(new com.google.android.gms.ads.AdListener());
                    AdClass.mInterstitial.loadAd(new AdRequest.Builder().build());
                    startActivity(intent);
                }
            });
            // If an ad is already loaded from an earlier preload, it is shown with no dialog, and
            // onAdClosed then navigates.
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

        // AdAccountSettings was only just called and fills the ExtraConstants fields
        // asynchronously, so this check sees whatever values they held before that callback runs.
        // The facebook branch does nothing.
        if (ExtraConstants.bannerId != null && ExtraConstants.adType.equals("admob")) {
            mAd = MobileAds.getRewardedVideoAdInstance(getContext());
            mAd.setRewardedVideoAdListener(this);
            loadRewardedVideoAd();

        } else if (ExtraConstants.bannerId != null && ExtraConstants.adType.equals("facebook")) {

        }


        // Same interstitial flow, but it ends in quizIntent, which applies the hourly quiz limit
        // before opening the quiz.
        cplayquiz.setOnClickListener(view1 -> {


            AdClass.mInterstitial = AdClass.getInterstitialInstance(getActivity());
            AdClass.mInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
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

                    AdClass.mInterstitial.setAdListener(new com.google.android.gms.ads.AdListener());
                    AdClass.mInterstitial.loadAd(new AdRequest.Builder().build());
                    quizIntent();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    AdClass.mInterstitial.setAdListener(new com.google.android.gms.ads.AdListener());
                    AdClass.mInterstitial.loadAd(new AdRequest.Builder().build());
                    quizIntent();
                }
            });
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

        // Same interstitial flow, ending in TaskListActivity.
        cblog.setOnClickListener(view1 -> {

            Intent intent = new Intent(getContext(), TaskListActivity.class);


            AdClass.mInterstitial = AdClass.getInterstitialInstance(getActivity());
            AdClass.mInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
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

                    AdClass.mInterstitial.setAdListener(new com.google.android.gms.ads.AdListener());
                    AdClass.mInterstitial.loadAd(new AdRequest.Builder().build());
                    startActivity(intent);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    AdClass.mInterstitial.setAdListener(new com.google.android.gms.ads.AdListener());
                    AdClass.mInterstitial.loadAd(new AdRequest.Builder().build());
                    startActivity(intent);
                }
            });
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

        // Same interstitial flow, ending in spinIntent, which applies the hourly spin limit.
        cspin.setOnClickListener(view1 -> {


            AdClass.mInterstitial = AdClass.getInterstitialInstance(getActivity());
            AdClass.mInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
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

                    AdClass.mInterstitial.setAdListener(new com.google.android.gms.ads.AdListener());
                    AdClass.mInterstitial.loadAd(new AdRequest.Builder().build());
                    spinIntent();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    AdClass.mInterstitial.setAdListener(new com.google.android.gms.ads.AdListener());
                    AdClass.mInterstitial.loadAd(new AdRequest.Builder().build());
                    spinIntent();
                }
            });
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


        // Video card: it tries sources in order, first AdMob, then StartApp, and shows a toast if
        // neither has a video ready. Either source's reward path ends in rewardtheuser.
        cTask3.setOnClickListener(view1 -> {

            // mAd is null unless the ad type was "admob" when the view was created, so the null
            // check must come before isLoaded.
            if (ExtraConstants.adType.equals("admob") && mAd != null && mAd.isLoaded()) {
                mAd.show();
            } else if (startAppAdvideo.isReady()) {
                startAppAdvideo.showAd();

            } else {
                Toast.makeText(getContext(), "No video available to watch, Try Again ", Toast.LENGTH_LONG).show();
            }

        });

        // Same interstitial flow, ending in PlayMaths.
        cTask4.setOnClickListener(view1 -> {

            Intent intent = new Intent(getContext(), PlayMaths.class);

            AdClass.mInterstitial = AdClass.getInterstitialInstance(getActivity());
            AdClass.mInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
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

                    AdClass.mInterstitial.setAdListener(new com.google.android.gms.ads.AdListener());
                    AdClass.mInterstitial.loadAd(new AdRequest.Builder().build());
                    startActivity(intent);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    AdClass.mInterstitial.setAdListener(new com.google.android.gms.ads.AdListener());
                    AdClass.mInterstitial.loadAd(new AdRequest.Builder().build());
                    startActivity(intent);
                }
            });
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

        // Same interstitial flow, ending in JackpotActivity.
        cjackpot.setOnClickListener(view1 -> {


            Intent intent = new Intent(getContext(), JackpotActivity.class);
            AdClass.mInterstitial = AdClass.getInterstitialInstance(getActivity());
            AdClass.mInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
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

                    AdClass.mInterstitial.setAdListener(new com.google.android.gms.ads.AdListener());
                    AdClass.mInterstitial.loadAd(new AdRequest.Builder().build());
                    startActivity(intent);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    AdClass.mInterstitial.setAdListener(new com.google.android.gms.ads.AdListener());
                    AdClass.mInterstitial.loadAd(new AdRequest.Builder().build());
                    startActivity(intent);
                }
            });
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

        // Same interstitial flow, ending in OfferWall.
        cofferwall.setOnClickListener(view1 -> {


            Intent intent = new Intent(getContext(), OfferWall.class);
            AdClass.mInterstitial = AdClass.getInterstitialInstance(getActivity());
            AdClass.mInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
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

                    AdClass.mInterstitial.setAdListener(new com.google.android.gms.ads.AdListener());
                    AdClass.mInterstitial.loadAd(new AdRequest.Builder().build());
                    startActivity(intent);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    AdClass.mInterstitial.setAdListener(new com.google.android.gms.ads.AdListener());
                    AdClass.mInterstitial.loadAd(new AdRequest.Builder().build());
                    startActivity(intent);
                }
            });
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


        // Consent is recorded with the current time before the StartAppAd is created and loaded
        // below.
        com.startapp.android.publish.adsCommon.StartAppSDK.setUserConsent(getContext(),
                "pas",
                System.currentTimeMillis(),
                true);
        startAppAdvideo = new StartAppAd(getContext());
        // The rewarded video starts loading as soon as the view is built, so it is usually ready
        // by the time the video card is tapped.
        startAppAdvideo.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {

            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                // A failed StartApp load is treated as an ad blocker. The dialog cannot be
                // cancelled, and its only button closes the hosting activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(" Ad-blocker Detected");
                builder.setCancelable(false);
                builder.setIcon(R.drawable.ic_warning_black_24dp);
                builder.setMessage("We have detected ad Blocker, Please disable Adblocker to play the game. ").setPositiveButton("Ok, I understand", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        // finish() ends the whole hosting activity, not just this fragment.
                        getActivity().finish();

                    }
                });
                builder.show();


            }

        });

        // The StartApp video callback credits the user through the same rewardtheuser path used by
        // AdMob's onRewarded.
        startAppAdvideo.setVideoListener(() -> {
            rewardtheuser();
        });


        return view;
    }



    /**
     * Live listener on Users/<uid>. Every change to the user node, including this fragment's own
     * writes to lastcheckout and the counters, refreshes the coin label and the cached
     * lastcheckout.
     */
    public void updatecoin() {


        // The reference points at the same Users/<uid> path as commonDb, which is why
        // onDestroyView can remove this listener through commonDb.
        coinListener = FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String value = snapshot.child("walletcoin").getValue(String.class);
                String value1 = snapshot.child("lastcheckout").getValue(String.class);
                // lastcheckout must be present and numeric, because Long.valueOf throws
                // NumberFormatException on null or non-numeric text. For example, "480000" becomes
                // 480000 hours.
                lastcheckout = Long.valueOf(value1);
                walletcoinTv.setText(value);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError e) {
                Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();

            }
        });

    }




    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * A new rewarded ad is requested once the old one closes, so the next video tap can find one
     * loaded.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
    }

    /**
     * AdMob calls this when the user earns the reward, so coins are added even if the user closes
     * the ad afterwards.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        rewardtheuser();


    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }


    /**
     * Loads only for the "admob" type and only when nothing is already loaded, so repeated calls
     * do not start a second request.
     */
    private void loadRewardedVideoAd() {
        if (ExtraConstants.adType.equals("admob")) {
            if (!mAd.isLoaded()) {
                mAd.loadAd(ExtraConstants.rewardId,
                        new AdRequest.Builder().build());
            }
        }
    }

    /**
     * Adds 100 coins through a single read of walletcoin followed by one write, and keeps a
     * blocking dialog open until the read returns.
     */
    public void rewardtheuser() {


        // This local dialog shadows the field, so the shared loading dialog used by the ad flows
        // is never touched here.
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please wait..");
        progressDialog.getActionBar();
        progressDialog.setCancelable(false);
        progressDialog.show();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        DatabaseReference mref = FirebaseDatabase.getInstance().getReference("Users").child(uid).child("walletcoin");
        mref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                String oldpoints = snapshot.getValue(String.class);
                // walletcoin is stored as a decimal string, so it is parsed, incremented and
                // written back as a string. For example, "250" becomes 350, which is stored as
                // "350". A missing or non-numeric value makes parseInt throw.
                Integer finalpoints = Integer.parseInt(oldpoints) + 100;

                // The write also fires the coin listener, which updates walletcoinTv with the new
                // total.
                mref.setValue(String.valueOf(finalpoints));

                progressDialog.cancel();
                Toast.makeText(getContext(), "Congrats!! 100 Credits Added", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

                progressDialog.cancel();
                Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Allows one check-in per 24-hour window, using whole-hour counts in both the current time and
     * lastcheckout.
     */
    public void checkin() {

        // Integer division by 3,600,000 ms truncates to whole hours since the epoch, the same unit
        // stored in lastcheckout.
        long hours = System.currentTimeMillis() / 3600000L;

        // A difference greater than 23 means at least 24 whole hours have passed.
        if (hours - lastcheckout > 23L) {
            FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("lastcheckout").setValue(String.valueOf(hours));
            // The stored lastcheckout is written before the reward, and the coin listener later
            // copies it back into the cached field.
            reward = 500;
            rewardtheuser();
            knock();
        } else {
            // This equals 24 minus the hours already elapsed. For example, lastcheckout 1000 and
            // now 1010 give -(10 - 24) = 14 hours left.
            long hoursleft = -(hours - lastcheckout - 24L);
            Toast.makeText(getContext(), "Please check this after " + hoursleft + " hours", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Shows the congratulation layout in a plain Dialog whose button only closes it. The Dialog is
     * kept in a field so the click handler can reach it.
     */
    public void knock() {
        dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.congrats);
        Button btn = dialog.findViewById(R.id.coolbutton);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Cancelable is set after show(), so it covers back-press and outside-touch dismissal of
        // the dialog that is already showing.
        dialog.setCancelable(true);
    }

    /**
     * Opens the quiz, resetting the counters when the hour window has rolled over and blocking
     * entry once quizcount reaches 50 within the window.
     */
    public void quizIntent() {


        long hours = System.currentTimeMillis() / 3600000L;
        // Greater than 1 means at least 2 whole hours since lastcheckout. For example,
        // lastcheckout 1000 and now 1002 resets the window, while now 1001 does not.
        if (hours - lastcheckout > 1L) {
            FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("lastcheckout").setValue(String.valueOf(hours));
            // Both counters reset together, so starting a quiz also clears the spin count. The
            // same lastcheckout field also moves the check-in window.
            commonDb.child("spincount").setValue("0");
            commonDb.child("quizcount").setValue("0");
            startActivity(new Intent(getContext(), QuizActivity.class));
        } else {
            // quizcount comes from the live counter listener, so it reflects the last database
            // value this fragment received.
            if (quizcount < 50) {
                startActivity(new Intent(getContext(), QuizActivity.class));
            } else {

                Toast.makeText(getContext(), "Please check this after 1 hour ", Toast.LENGTH_SHORT).show();
                Quizdialogue();

            }
        }

    }


    /**
     * Keeps spincount and quizcount in sync with the database, creating them when absent. It shows
     * a blocking dialog until the first callback arrives.
     */
    public void UpdateSpinquizCount() {

        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Just a Moment...");
        progressDialog.getActionBar();
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Registered on commonDb and stored in countListener so onDestroyView can remove it.
        countListener = commonDb.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Only spincount is checked. When it is missing, both counters are written as "0",
                // and those writes fire this listener again, which then takes the parse branch.
                if (!snapshot.child("spincount").exists()) {
                    commonDb.child("spincount").setValue("0");
                    commonDb.child("quizcount").setValue("0");
                    progressDialog.dismiss();

                } else {
                    String value = snapshot.child("spincount").getValue(String.class);
                    String value1 = snapshot.child("quizcount").getValue(String.class);
                    // The counters are stored as strings, and Integer.valueOf throws if quizcount
                    // is missing while spincount exists.
                    spincount = Integer.valueOf(value);
                    quizcount = Integer.valueOf(value1);
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(getContext(), "Please Try again", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }


    /**
     * Opens the spin screen under the same rules as quizIntent, using spincount as the counter.
     */
    public void spinIntent() {

        long hours = System.currentTimeMillis() / 3600000L;
        if (hours - lastcheckout > 1L) {
            FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("lastcheckout").setValue(String.valueOf(hours));
            commonDb.child("spincount").setValue("0");
            commonDb.child("quizcount").setValue("0");
            startActivity(new Intent(getContext(), SpinActivity.class));
        } else {
            // Within the same window, spinning is allowed while spincount is 0 through 49. At 50
            // the user gets the toast and the completion dialog.
            if (spincount < 50) {
                startActivity(new Intent(getContext(), SpinActivity.class));
            } else {

                Toast.makeText(getContext(), "Please check this after 1 hour ", Toast.LENGTH_SHORT).show();
                Spindialog();
            }
        }

    }


    /**
     * Informational dialog with its text from a string resource. Its button only dismisses it.
     */
    public void Quizdialogue() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Task Completed!");
        builder.setIcon(R.drawable.ic_check_circle_black_24dp);
        builder.setMessage(getString(R.string.dialogueClosequiz)).setPositiveButton("Ok, I understand", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        });
        builder.show();
    }

    public void Spindialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Task Completed! ");
        builder.setIcon(R.drawable.ic_check_circle_black_24dp);
        builder.setMessage(getString(R.string.dialogueClosespin)).setPositiveButton("Ok, I understand", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        });
        builder.show();
    }


    /**
     * Single read of the Appsetting node. Any version string other than "1" shows a blocking
     * update prompt whose button opens appurl.
     */
    public void CheckUpdate() {
        FirebaseDatabase.getInstance().getReference("Appsetting").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    updatev = snapshot.child("version").getValue(String.class);
                    notes = snapshot.child("updatenotes").getValue(String.class);
                    url = snapshot.child("appurl").getValue(String.class);
                    // updatev is dereferenced directly, so the node must contain a version child
                    // whenever it exists.
                    if (!updatev.equals("1")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle("Update Available");
                        builder.setMessage(notes);
                        builder.setCancelable(false);
                        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // ACTION_VIEW on the parsed URL lets the system choose an app to
                                // open it. The dialog cannot be cancelled, so tapping Update is
                                // the only way to dismiss it.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            }
                        });
                        builder.show();

                    }
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Fetches one banner URL per timer tick from Appsetting/image/<imageid> and advances or
     * rewinds the index based on whether that child exists.
     */
    public void updateImage() {
        FirebaseDatabase.getInstance().getReference().child("Appsetting").child("image").child(String.valueOf(imageid)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {


                // With children 0, 1 and 2, the ticks show 0, 1 and 2. The tick for 3 finds
                // nothing, resets the index and leaves the old image in place, and the next tick
                // shows 0 again.
                if (snapshot.exists()) {

                    String value = snapshot.getValue(String.class);

                    Picasso.with(getContext()).load(value).placeholder(R.drawable.ic_sync_black_24dp)
                            .error(R.drawable.ic_sync_black_24dp).into(sliderimage, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                            Toast.makeText(getContext(), "An error occurred slider", Toast.LENGTH_SHORT).show();

                        }
                    });
                    // The index advances inside the asynchronous callback, so a tick that fires
                    // before the previous read returns asks for the same index again.
                    imageid++;


                } else {

                    // A missing child is taken as the end of the list, so the numbering must be
                    // contiguous from 0 for every image to appear.
                    imageid = 0;


                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(getContext(), "Something went Wrong in slider", Toast.LENGTH_SHORT).show();


            }
        });


    }

    /**
     * The update check runs again each time the fragment resumes, so a required update is prompted
     * after returning from another screen.
     */
    @Override
    public void onResume() {
        super.onResume();

        CheckUpdate();


    }

    /**
     * Stops the banner timer and detaches all three live listeners so none of them touches views
     * or shows toasts after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        slider.cancel();
        // Both coinListener and countListener were added on the Users/<uid> path, so they are
        // removed through commonDb.
        commonDb.removeEventListener(coinListener);
        commonDb.removeEventListener(countListener);
        FirebaseDatabase.getInstance().getReference().child("Adsetting").removeEventListener(adListener);
    }


    /**
     * Live listener on the Adsetting node that copies the ad type and unit IDs into static fields
     * every time they change. A blocking dialog stays up until the first callback.
     */
    public void AdAccountSettings() {

        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Just a Moment...");
        progressDialog.getActionBar();
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Stored in adListener so onDestroyView can detach it from the same Adsetting reference.
        adListener = FirebaseDatabase.getInstance().getReference().child("Adsetting").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // These static fields are shared app-wide, so a change in the database changes the
                // ad type and unit IDs that later clicks and loads read.
                ExtraConstants.adType = snapshot.child("adtype").getValue(String.class);
                ExtraConstants.bannerId = snapshot.child("banner").getValue(String.class);
                ExtraConstants.interstitialId = snapshot.child("interstitial").getValue(String.class);
                ExtraConstants.rewardId = snapshot.child("reward").getValue(String.class);
                // The interstitial unit is copied into AdClass here, so the interstitial instances
                // used by the cards take this ID.
                AdClass.interstitial_ad_unit = ExtraConstants.interstitialId;
                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

                Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }

}
