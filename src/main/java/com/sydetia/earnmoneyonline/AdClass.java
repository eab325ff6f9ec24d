/*
 * Lazily creates one shared interstitial ad, tied to the first activity passed in, and sets its
 * unit id when one is configured.
 */
package com.sydetia.earnmoneyonline;

import android.app.Activity;

import com.google.android.gms.ads.InterstitialAd;

public class AdClass {

    public static InterstitialAd mInterstitial;
    public static String interstitial_ad_unit;

    public static InterstitialAd getInterstitialInstance(Activity activity) {
        if (mInterstitial == null) {
            mInterstitial = new InterstitialAd(activity);
            // A null or empty id leaves the unit unset, and the check runs only on first creation.
            if (interstitial_ad_unit != null && !interstitial_ad_unit.equals("")) {
                mInterstitial.setAdUnitId(interstitial_ad_unit);
            }
        }

        return mInterstitial;
    }
}
