/*
 * Stand-in for the Audience Network SDK (com.facebook.ads), whose served build needs dependencies that
 * no registry serves: an ad service is not rebuilt. Every load request is taken and never filled, and
 * no listener is ever called by it.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A plain view where the ad's choices icon would show. */
public class AdChoicesView extends View {
    /**
     * Ignores the ad and flag; the SDK view draws the ad's choices icon from them.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
