/*
 * A passive arc indicator with no touch handling; it changes only through setDegree. Its colour
 * follows View.isEnabled(), not NeedleRoundView's own enable flag.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring around a knob: a track over the knob's range 50..310 degrees (clockwise from straight
 * down) and, over it, the part from 50 up to the current degree.
 */
public class RingRoundView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Uses the same 50..310 scale as the knob; the starting value 50 draws no progress.
     */
    private float degree = 50f;

    public RingRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(0xFF2C2F36);
        progressPaint.setStyle(Paint.Style.STROKE);
    }

    public void setDegree(float degree) {
        this.degree = degree;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is 6% of the smaller side, at least 3 px. The oval is inset by a full stroke
        // width, so the stroke's outer half stays inside the view.
        float stroke = Math.max(3f, Math.min(getWidth(), getHeight()) * 0.06f);
        trackPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(isEnabled() ? 0xFFFF7A00 : 0xFF8A8A8A);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // Canvas angles start at 3 o'clock; degree 0 here is 6 o'clock, i.e. canvas angle 90.
        canvas.drawArc(oval, 90f + 50f, 260f, false, trackPaint);
        // The sweep is degree - 50, so degree 180 gives 130, half of the 260-degree track.
        canvas.drawArc(oval, 90f + 50f, degree - 50f, false, progressPaint);
    }
}
