/*
 * Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry serves: an ad service is
 * not rebuilt. Every load request is taken and never filled, and no listener is ever called by it.
 */
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract void destroy();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
