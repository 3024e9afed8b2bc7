/*
 * Vertical LED meter of 16 segments: each draw paints all segments dark and then paints the bottom
 * litCount segments lit over them. onSizeChanged decodes one dark and one lit bitmap per segment.
 * onDraw scales each bitmap to the view width and 8/173 of the height, and places them on a grid
 * 173 units tall with 3-unit gaps. litCount is set from outside, for example by LevelUpdate, which
 * then uses postInvalidate so it can run off the UI thread.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import com.music.sound.richter.volume.booster.equalizer.R;

/**
 * 这是一个LED
 */
public class LedView extends View {

    /**
     * Counts above 16 still light only 16 segments, and 0 or less lights none.
     */
    public int litCount;

    private int viewWidth;
    private int viewHeight;

    /**
     * Index 0 is the top segment, since segment i counted from the bottom uses index 16 - i: the
     * bottom five are green and the top two red.
     */
    private int[] lightResIds = {R.drawable.bg_spectrum_light_red, R.drawable.bg_spectrum_light_red, R.drawable.bg_spectrum_light_orange, R.drawable.bg_spectrum_light_orange,
            R.drawable.bg_spectrum_light_yellow, R.drawable.bg_spectrum_light_yellow, R.drawable.bg_spectrum_light_yellow, R.drawable.bg_spectrum_light_blue,
            R.drawable.bg_spectrum_light_blue, R.drawable.bg_spectrum_light_blue, R.drawable.bg_spectrum_light_blue, R.drawable.bg_spectrum_light_green,
            R.drawable.bg_spectrum_light_green, R.drawable.bg_spectrum_light_green, R.drawable.bg_spectrum_light_green, R.drawable.bg_spectrum_light_green};
    private int[] darkResIds = {R.drawable.bg_spectrum_dark_red, R.drawable.bg_spectrum_dark_red, R.drawable.bg_spectrum_dark_orange, R.drawable.bg_spectrum_dark_orange,
            R.drawable.bg_spectrum_dark_yellow, R.drawable.bg_spectrum_dark_yellow, R.drawable.bg_spectrum_dark_yellow, R.drawable.bg_spectrum_dark_blue,
            R.drawable.bg_spectrum_dark_blue, R.drawable.bg_spectrum_dark_blue, R.drawable.bg_spectrum_dark_blue, R.drawable.bg_spectrum_dark_green,
            R.drawable.bg_spectrum_dark_green, R.drawable.bg_spectrum_dark_green, R.drawable.bg_spectrum_dark_green, R.drawable.bg_spectrum_dark_green};
    /**
     * Filled in onSizeChanged; onDraw replaces entries with their scaled copies.
     */
    Bitmap[] litBitmaps = new Bitmap[16]; // 所有灯的Bitmap图片
    Bitmap[] darkBitmaps = new Bitmap[16]; // 所有灯的Bitmap图片
    private Context context;

    public LedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // No attributes are read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LedView);
        ta.recycle();
    }

    /**
     * Scales the source to the target size, then copies it with an identity matrix.
     */
    private static Bitmap scaleBitmap(Bitmap source, int destWidth, int destHeight) {
        Matrix m = new Matrix();
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(source, destWidth, destHeight, true);
        return Bitmap.createBitmap(scaledBitmap, 0, 0, destWidth, destHeight, m, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Drops the bitmap references; onSizeChanged decodes them again.
        if (darkBitmaps == null) {
            return;
        }
        for (int i = 0; i < darkBitmaps.length; i++) {
            if (null != litBitmaps[i]) {
                litBitmaps[i] = null;
            }
            if (null != darkBitmaps[i]) {
                darkBitmaps[i] = null;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before layout.
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        // 熄灭部分
        for (int i = 0; i <= 16; i++) {
            if (i > 0 && i <= 16) {
                int width = viewWidth;
                // Each segment is 8/173 of the height: 8 px in a 173 px view, truncated to 4 in a
                // 100 px view, and never below 1.
                int height = (int) (viewHeight * 1f / 173f * 8);
                if (height == 0) {
                    height = 1;
                }
                // The scaled copy is stored back, so later draws scale the bitmap that is already
                // scaled.
                darkBitmaps[16 - i] = scaleBitmap(darkBitmaps[16 - i], width, height);
                // Segment i has its top at 173 - (8i + 3(i - 1)) units: i = 1 gives 165, so the
                // bottom segment ends at 173, and i = 16 gives 0, the top edge.
                canvas.drawBitmap(darkBitmaps[16 - i], 0, viewHeight * 1f / 173f * (173 - (i * 8 + (i - 1) * 3)), null);
            }
        }
        // 亮
        for (int i = 0; i <= litCount; i++) {
            // Uses the same layout as the dark pass, so each lit segment exactly covers its dark
            // one.
            if (i > 0 && i <= 16) {
                int width = viewWidth;
                int height = (int) (viewHeight * 1f / 173f * 8);
                if (height == 0) {
                    height = 1;
                }
                litBitmaps[16 - i] = scaleBitmap(litBitmaps[16 - i], width, height);
                canvas.drawBitmap(litBitmaps[16 - i], 0, viewHeight * 1f / 173f * (173 - (i * 8 + (i - 1) * 3)), null);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        for (int i = 0; i < lightResIds.length; i++) {
            litBitmaps[i] = BitmapFactory.decodeResource(getResources(), lightResIds[i]);
        }
        for (int i = 0; i < darkResIds.length; i++) {
            darkBitmaps[i] = BitmapFactory.decodeResource(getResources(), darkResIds[i]);
        }
    }

    /**
     * Lights the given LED columns at the meter's level.
     */
    public static final class LevelUpdate implements Runnable {
        final int level;
        final LedView[] leds;

        /**
         * Every view passed in gets the same count.
         */
        public LevelUpdate(int level, LedView... leds) {
            this.level = level;
            this.leds = leds;
        }

        @Override
        public final void run() {
            // A level of 1400 or more lights all 16 segments, since 1400 / 87.5 = 16.
            for (LedView led : leds) {
                // Truncating division: level 350 lights 4 and 87 lights 0.
                led.litCount = (int) (level / 87.5F);
                led.postInvalidate();
            }
        }
    }
}
