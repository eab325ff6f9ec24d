/*
 * Static ad unit ids, ad type and version code; none is initialized here.
 */
package com.sydetia.earnmoneyonline;

public class ExtraConstants {

    public static String bannerId;
    public static String interstitialId;
    public static String rewardId;
    public static String adType;
    public static int adVersionCode;
}
