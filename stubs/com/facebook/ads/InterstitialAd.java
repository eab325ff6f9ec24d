// Stand-in for Facebook Audience Network's InterstitialAd: never fills; loadAd() reports onError(this, AdError.NO_FILL)
// later on the main looper to the listener set at delivery time (if any). isAdLoaded() is false, show() returns false.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;

    /**
     * The Context and placementId do nothing here, whereas the library uses them to request an ad
     * for that placement.
     */
    public InterstitialAd(Context context, String placementId) { this.placementId = placementId; }

    public void setAdListener(InterstitialAdListener listener) { this.listener = listener; }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            InterstitialAdListener l = listener;
            if (l != null) l.onError(this, AdError.NO_FILL);
        });
    }

    public boolean isAdLoaded() { return false; }

    public boolean show() { return false; }
}
