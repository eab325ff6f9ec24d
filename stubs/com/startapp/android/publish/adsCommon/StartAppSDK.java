// Stand-in for StartApp's StartAppSDK: init and setUserConsent are no-ops.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    private StartAppSDK() {}

    public static void init(Context context, String appId, boolean returnAds) {}

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {}
}
