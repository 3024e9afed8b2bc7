/*
 * Passed to SingleListener so one listener can serve both buttons and tell them apart.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

/**
 * The button of an {@link AlertDialogWrapper} that was tapped.
 */
public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
