/*
 * Stand-in for the Audience Network SDK (com.facebook.ads), whose served build needs dependencies that
 * no registry serves: an ad service is not rebuilt. Every load request is taken and never filled, and
 * no listener is ever called by it.
 */
package com.facebook.ads;

public class AdSettings {
    /**
     * Does nothing; in the SDK it marks that device hash for test ads.
     */
    public static void addTestDevice(String deviceHash) {
    }
}
