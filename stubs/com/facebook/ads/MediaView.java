/*
 * Stand-in for the Audience Network SDK (com.facebook.ads), whose served build needs dependencies that
 * no registry serves: an ad service is not rebuilt. Every load request is taken and never filled, and
 * no listener is ever called by it.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A plain view where an ad would show. */
public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
