package com.music.sound.richter.volume.booster.equalizer.ui.view;

/**
 * 广告事件回调
 */
public abstract class AdCallback {
}
