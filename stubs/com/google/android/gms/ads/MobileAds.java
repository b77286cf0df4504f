/*
 * Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry serves: an ad service is
 * not rebuilt. Every load request is taken and never filled, and no listener is ever called by it.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // A new object on each call, where the SDK returns one shared instance.
        return new RewardedVideoAd();
    }
}
