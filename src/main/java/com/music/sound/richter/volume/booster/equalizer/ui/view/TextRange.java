/*
 * Immutable pair of offsets that LinkableText.applyTo passes to setSpan as a span's start and end;
 * of() is the only way to create one.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

/**
 * A character range of a text, start inclusive and end exclusive.
 */
public final class TextRange {
    public final int start;
    public final int end;

    private TextRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public static TextRange of(int start, int end) {
        return new TextRange(start, end);
    }
}
