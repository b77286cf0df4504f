/*
 * Stand-in for the Audience Network SDK (com.facebook.ads), whose served build needs dependencies that
 * no registry serves: an ad service is not rebuilt. Every load request is taken and never filled, and
 * no listener is ever called by it.
 */
package com.facebook.ads;

public interface InterstitialAdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
