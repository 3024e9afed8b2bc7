/*
 * A base class with empty bodies, so a subclass overrides only the interstitial events it needs.
 * onAdCreated hands over the ad instance itself.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Interstitial events passed on by AdLoader: the created ad instance, then its load result and
 * what happens while it is shown.
 */
public abstract class AdEventListener {
    public void onAdCreated(InterstitialAd interstitialAd) {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClicked() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
