/*
 * Single-method test that returns true when an input matches.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

public interface Predicate<T> {
    boolean apply(T input);
}
