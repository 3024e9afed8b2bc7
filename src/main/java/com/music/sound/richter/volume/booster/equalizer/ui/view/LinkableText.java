/*
 * Builds a spannable text in which chosen character ranges act as coloured, underlined links. A
 * caller creates it with of(), adds TextRange entries to ranges, and sets color directly or
 * through colorRes. It then calls applyTo, which puts spans over the ranges and lets the TextView
 * deliver taps. The foreground span keeps the colour from the time applyTo ran, while the
 * clickable span reads the color field again on every redraw.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A text whose ranges become a coloured, clickable link.
 */
public final class LinkableText extends SpannableString {
    public final Context context;
    /**
     * Filled by the caller before applyTo; a range added later gets no spans unless applyTo runs
     * again.
     */
    public final List<TextRange> ranges = new ArrayList<>();
    /**
     * A resolved ARGB value, not a resource id; it stays 0 (fully transparent) until it is set.
     */
    public int color;

    private LinkableText(Context context, CharSequence text) {
        super(text);
        this.context = context;
    }

    public static LinkableText of(Context context, CharSequence text) {
        return new LinkableText(context, text);
    }

    /**
     * Colours the link with the colour resource: its resolved value goes into color.
     */
    public LinkableText colorRes(int colorRes) {
        this.color = ContextCompat.getColor(context, colorRes);
        return this;
    }

    /**
     * Colours every range with color and makes it call the listener when tapped. The text view
     * gets a movement method so the link receives taps.
     */
    public LinkableText applyTo(TextView textView, final PolicyClickListener listener) {
        // Each range gets two spans, and the ClickableSpan adds the same colour plus an underline.
        // The exclusive-exclusive flags keep text inserted at a range's edges out of the link.
        for (TextRange range : ranges) {
            setSpan(new ForegroundColorSpan(color), range.start, range.end, SPAN_EXCLUSIVE_EXCLUSIVE);
            setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onLinkClick();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                    ds.setUnderlineText(true);
                }
            }, range.start, range.end, SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A TextView ignores ClickableSpan taps without LinkMovementMethod. applyTo does not call
        // setText, so the view shows the link only once this text is set on it.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }
}
