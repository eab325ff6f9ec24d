/*
 * Shows an interstitial ad when the back control is tapped, then closes the screen. The click
 * handler gets the shared ad, attaches a listener, and either shows the ad at once or shows a
 * blocking progress dialog while it loads. The listener dismisses the dialog and shows the ad once
 * it has loaded. After a load failure or when the ad is closed, it preloads a fresh ad for the
 * next use and finishes the activity.
 */
package com.sydetia.earnmoneyonline;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class AboutWorks extends AppCompatActivity {
    TextView backbtn;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_works);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        // Not cancelable, so the user must wait until the ad loads or fails.
        progressDialog.setCancelable(false);

        backbtn = findViewById(R.id.back);
        backbtn.setOnClickListener(v -> {

            // The listener is replaced on every tap, so only the latest one gets events from the
            // shared ad.
            AdClass.mInterstitial = AdClass.getInterstitialInstance(AboutWorks.this);
            AdClass.mInterstitial.setAdListener(new AdListener() {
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
                    // A plain listener is set before reloading so that this activity's callbacks
                    // do not fire again for the preloaded ad.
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
                } catch (Exception e) {
                }
                AdClass.mInterstitial.loadAd(new AdRequest.Builder().build());
            }
        });
    }
}
