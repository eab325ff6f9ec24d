// Stand-in for StartApp's VideoListener: told when a rewarded video has been watched to the end.
package com.startapp.android.publish.adsCommon;

@FunctionalInterface
public interface VideoListener {
    void onVideoCompleted();
}
