/*
 * Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry serves: an ad service is
 * not rebuilt. Every load request is taken and never filled, and no listener is ever called by it.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
    }

    /**
     * Does nothing here, whereas AdMob requests an ad and reports its load or failure to the
     * listener.
     */
    public void loadAd(String adUnitId, AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    public void destroy(Context context) {
    }
}
