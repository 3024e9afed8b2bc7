/*
 * Notified when a shown interstitial opens and when showing ends.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

/**
 * 广告展示回调
 */
public abstract class AdShowCallback {
    public abstract void onComplete();

    public void onOpened() {
    }
  }
