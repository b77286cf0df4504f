/*
 * Stand-in for the Audience Network SDK (com.facebook.ads), whose served build needs dependencies that
 * no registry serves: an ad service is not rebuilt. Every load request is taken and never filled, and
 * no listener is ever called by it.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/** Never loaded, so it has no advertiser, texts or call to action. */
public class NativeAd implements Ad {
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
    }

    public void loadAd() {
    }

    public void unregisterView() {
    }

    /**
     * Does nothing; the SDK ties clicks and impression logging on these views to a loaded ad.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView,
                                           List<View> clickableViews) {
    }

    public String getAdvertiserName() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }
}
