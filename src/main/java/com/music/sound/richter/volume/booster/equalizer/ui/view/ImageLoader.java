/*
 * Converts a drawable to a bitmap synchronously and passes it to a callback. with() makes a fresh
 * loader, load() stores the drawable, and into() delivers the result on the calling thread before
 * it returns. The view given to with() is not read, and asBitmap() only keeps the chain shape.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Turns a drawable into a bitmap and hands it to a callback, in Glide's call shape
 * (with(view).asBitmap().load(drawable).into(callback)). The served Glide has no
 * drawable-to-bitmap path, so this small loader does it in place, at once.
 */
public final class ImageLoader {
    /**
     * Set by load(); into() calls methods on it, so load() has to run first.
     */
    private Drawable drawable;

    public static ImageLoader with(View view) {
        return new ImageLoader();
    }

    public ImageLoader asBitmap() {
        return this;
    }

    public ImageLoader load(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public void into(BitmapLoadCallback callback) {
        // A BitmapDrawable that already holds a bitmap is handed over as it is, with no redraw.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            callback.onLoaded(((BitmapDrawable) drawable).getBitmap());
            return;
        }
        // A drawable with no intrinsic size reports -1, for example a plain colour. Such a
        // drawable is rendered at 1 pixel so that createBitmap gets a positive size.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, otherwise the drawable paints into whatever bounds it
        // had before.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        callback.onLoaded(bitmap);
    }
}
