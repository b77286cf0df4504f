/*
 * Keeps no state of its own beyond two static interstitial fields, which are shared process-wide
 * by whichever screen sets or reads them.
 */
package com.dalladex.blendcamera;

import android.app.Application;

/**
 * The app's Application. It holds the two full-screen ads that AutoBlend loads and shows, so that
 * they outlive a single screen.
 */
public class MyApplicationClass extends Application {
    public static com.google.android.gms.ads.InterstitialAd interstitialAd_admob;
    public static com.facebook.ads.InterstitialAd interstitialAd_facebook;
}
