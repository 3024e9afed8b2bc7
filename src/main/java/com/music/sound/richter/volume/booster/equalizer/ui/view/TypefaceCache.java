/*
 * Loads fonts from the assets fonts folder and keeps each Typeface by file name, so each font is
 * created once.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.content.Context;
import android.graphics.Typeface;

import androidx.collection.SimpleArrayMap;

public final class TypefaceCache {

    private static final SimpleArrayMap<String, Typeface> cache;

    static {
        cache = new SimpleArrayMap<>();
    }

    public static Typeface getTypeface(Context context, String assetFontFileName) {
        // Locking the map makes check, load and store one step, so two threads cannot load the
        // same font twice.
        synchronized (cache) {
            if (!cache.containsKey(assetFontFileName)) {
                try {
                    Typeface t = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", assetFontFileName));
                    cache.put(assetFontFileName, t);
                } catch (RuntimeException e) {
                    // A failed load is not cached, so the next call tries again.
                    return null;
                }
            }
            return cache.get(assetFontFileName);
        }
    }
}
