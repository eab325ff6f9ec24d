/*
 * Overrides AdMob's interstitial so that loadAd posts a main-looper task, 1000 ms later, that sets
 * loaded and calls the stored listener's onAdLoaded. isLoaded reports that flag, and show clears
 * it and counts into shown. close calls onAdClosed and then runs App.idle before the test goes on.
 * The listener must be set before a load lands or close is called, because both use it without a
 * null check.
 */
package com.sydetia.earnmoneyonline;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.robolectric.RuntimeEnvironment;

/**
 * An AdMob interstitial that fills, for the tests that put it in AdClass.mInterstitial: a load is
 * ready a second later, a show uses it up, and close() is the user closing the shown ad.
 */
public class FilledInterstitial extends InterstitialAd {
    AdListener listener;
    boolean loaded;
    int shown;

    public FilledInterstitial() {
        super(RuntimeEnvironment.getApplication());
    }

    @Override
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            loaded = true;
            listener.onAdLoaded();
        }, 1000);
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void show() {
        loaded = false;
        shown++;
    }

    public void close() {
        listener.onAdClosed();
        App.idle();
    }
}
