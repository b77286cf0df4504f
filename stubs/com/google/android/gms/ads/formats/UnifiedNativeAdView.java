/*
 * Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry serves: an ad service is
 * not rebuilt. Every load request is taken and never filled, and no listener is ever called by it.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** A plain FrameLayout that keeps the views and the ad it is given. */
public class UnifiedNativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    /**
     * Only keeps the ad, whereas the AdMob view also registers it with its asset views to track
     * clicks and impressions.
     */
    public void setNativeAd(UnifiedNativeAd ad) {
        nativeAd = ad;
    }

    public UnifiedNativeAd getNativeAd() {
        return nativeAd;
    }
}
