/*
 * One static helper that wraps a view's background in a ripple.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

public final class ViewTintUtil {

    /**
     * Gives the view a touch ripple in the given colour, drawn over its current background.
     */
    public static void setRippleBackground(View view, ColorStateList rippleColor, Context context, Drawable background) {
        // With a null mask, the ripple is clipped to the background's shape; a null background
        // gives an unbounded ripple.
        view.setBackground(new RippleDrawable(rippleColor, background, null));
    }
}
