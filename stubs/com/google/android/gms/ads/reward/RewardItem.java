// Stand-in for AdMob's RewardItem: an empty marker interface (no reward is ever granted here).
package com.google.android.gms.ads.reward;

/**
 * Declares no getType() or getAmount(), unlike the library's RewardItem.
 */
public interface RewardItem {}
