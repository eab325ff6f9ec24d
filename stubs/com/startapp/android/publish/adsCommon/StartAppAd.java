// Stand-in for StartApp's StartAppAd: always serves. loadAd later (main looper) marks the ad ready and calls
// onReceiveAd(ad). isReady() stays true until one show uses it up. showAd when not ready: adNotDisplayed later, returns
// false. Otherwise returns true and later delivers adDisplayed(ad), then (for a REWARDED_VIDEO load) the VideoListener's
// onVideoCompleted(), then adHidden(ad). No click is ever simulated.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd {
    public enum AdMode { AUTOMATIC, REWARDED_VIDEO, OFFERWALL }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Ad ad = new Ad();
    private boolean ready;
    private AdMode readyMode;
    private VideoListener videoListener;

    /**
     * The context is ignored here.
     */
    public StartAppAd(Context context) {}

    /**
     * A load here never fails, so onFailedToReceiveAd is never called. StartApp can fail a load,
     * for example when no ad is available.
     */
    public void loadAd(AdMode mode, AdEventListener listener) {
        main.post(() -> {
            ready = true;
            readyMode = mode;
            if (listener != null) listener.onReceiveAd(ad);
        });
    }

    public boolean isReady() { return ready; }

    public void setVideoListener(VideoListener videoListener) { this.videoListener = videoListener; }

    public boolean showAd() { return showAd(null); }

    public boolean showAd(AdDisplayListener listener) {
        if (!ready) {
            if (listener != null) main.post(() -> listener.adNotDisplayed(ad));
            return false;
        }
        ready = false;
        final boolean rewarded = readyMode == AdMode.REWARDED_VIDEO;
        if (listener != null) main.post(() -> listener.adDisplayed(ad));
        if (rewarded) main.post(() -> { VideoListener v = videoListener; if (v != null) v.onVideoCompleted(); });
        if (listener != null) main.post(() -> listener.adHidden(ad));
        return true;
    }
}
