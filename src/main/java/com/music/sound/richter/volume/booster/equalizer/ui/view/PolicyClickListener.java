/*
 * Single-method callback that LinkableText's clickable spans call on each tap of any of its
 * ranges.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

/**
 * Receives taps on the link of a LinkableText.
 */
public interface PolicyClickListener {
    void onLinkClick();
}
