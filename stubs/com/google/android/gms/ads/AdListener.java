// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads SDK): no ad network is
// reachable here, so the stand-in ads report their events through this plain listener.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }
}
