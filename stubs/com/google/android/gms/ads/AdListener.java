// Stand-in for AdMob's AdListener: a class whose callbacks all do nothing; the app overrides the ones it needs.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {}
    public void onAdFailedToLoad(int errorCode) {}
    public void onAdClosed() {}
    public void onAdImpression() {}
}
