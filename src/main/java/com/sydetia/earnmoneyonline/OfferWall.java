/*
 * Wraps a StartApp offer-wall ad. An ad is loaded at creation and loaded again each time the shown
 * one is hidden, so the button usually has one ready. Every time an ad is displayed, reward is
 * added to the signed-in user's walletcoin and the result text is updated. When nothing can be
 * shown, the user gets a toast instead.
 */
package com.sydetia.earnmoneyonline;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

/**
 * Shows StartApp's offer wall; each offer shown credits the user.
 */
public class OfferWall extends AppCompatActivity {
    /**
     * Credits added per displayed offer; two shows starting from 0 take the wallet to 400.
     */
    int reward = 200;
    StartAppAd offerWall;
    TextView offerresult;
    Button open;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_wall);
        offerresult = findViewById(R.id.offerresult);
        open = findViewById(R.id.offerwall);
        offerWall = new StartAppAd(this);
        // Loads ahead of the first click, because showAd can only display an ad that has already
        // been loaded.
        loadOffers();

        open.setOnClickListener(view -> {
            boolean shown = offerWall.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {
                    // Loads the next offer as soon as this one closes, so a later click has
                    // something to show.
                    loadOffers();
                }

                @Override
                public void adDisplayed(Ad ad) {
                    // Credits when the offer is displayed, not when it is clicked; adClicked does
                    // nothing.
                    SpinActivity.addTo(FirebaseDatabase.getInstance().getReference("Users")
                            .child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("walletcoin"), reward);
                    offerresult.setText("Offer completed: +" + reward + " Credits");
                }

                @Override
                public void adClicked(Ad ad) {

                }

                @Override
                public void adNotDisplayed(Ad ad) {

                }
            });
            // showAd returns false when no loaded ad could be shown; adDisplayed does not run in
            // that case, so nothing is credited.
            if (!shown) {
                Toast.makeText(OfferWall.this, "No offers available, Try Again ", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Requests the OFFERWALL mode specifically; the listener only reacts to failure, by toasting.
     */
    public void loadOffers() {
        offerWall.loadAd(StartAppAd.AdMode.OFFERWALL, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {

            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                Toast.makeText(OfferWall.this, "No offers available, Try Again ", Toast.LENGTH_LONG).show();
            }
        });
    }
}
