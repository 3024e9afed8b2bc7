/*
 * Each touch move becomes an angle through touchDegree, is stored with setDegree, and is reported
 * to the single listener as a change, a tick or a release. onDraw paints the knob and a needle at
 * that angle. degree is the only state that touch handling and drawing share. Calling setDegree
 * from outside redraws the view but fires no listener callback.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round knob with a needle that the user turns by dragging around its centre. The degree is
 * measured clockwise from straight down and kept within 50..310, so the knob runs from lower left
 * over the top to lower right. Each 13 degrees passed is a tick.
 */
public class NeedleRoundView extends View {

    /**
     * The range ends are 310 - 50 = 260 degrees apart, which gives 20 ticks of 13 degrees.
     */
    private static final float MIN_DEGREE = 50f;
    private static final float MAX_DEGREE = 310f;
    private static final float TICK_DEGREES = 13f;

    /** Drag callbacks: the degree changed, a tick was passed, the knob was let go. */
    public interface DegreeChangeListener {
        void onDegreeChanged();

        void onDegreeTick();

        void onDegreeReleased();
    }

    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * setDegree stores any value unclamped; only touch input is kept within 50..310.
     */
    private float degree = MIN_DEGREE;
    /**
     * A field of this class, separate from View.setEnabled, so isEnabled() can report something
     * different.
     */
    private boolean enable = true;
    private DegreeChangeListener listener;

    public NeedleRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        knobPaint.setColor(0xFF3A3F4B);
        needlePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public float getDegree() {
        return degree;
    }

    public void setDegree(float degree) {
        this.degree = degree;
        invalidate();
    }

    public void setOnChangeListener(DegreeChangeListener listener) {
        this.listener = listener;
    }

    /** A disabled knob ignores touches and draws its needle grey. */
    public void setEnable(boolean enable) {
        this.enable = enable;
        invalidate();
    }

    public void refresh() {
        invalidate();
    }

    public void resume() {
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enable) {
            // Returning false on touch-down means the view receives no further events of that
            // gesture.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down event is what makes MOVE and UP arrive here; the knob does not
                // jump when it is first touched.
                return true;
            case MotionEvent.ACTION_MOVE:
                float newDegree = touchDegree(event.getX(), event.getY());
                if (newDegree != degree) {
                    // The tick index counts whole 13-degree steps from 50. Degree 75 is tick 1
                    // (25/13 = 1.9) and 76 is tick 2 (26/13 = 2), so a move from 75 to 76 fires a
                    // tick.
                    int oldTick = (int) ((degree - MIN_DEGREE) / TICK_DEGREES);
                    setDegree(newDegree);
                    if (listener != null) {
                        listener.onDegreeChanged();
                        // A fast move that jumps across several ticks still fires onDegreeTick
                        // only once.
                        if ((int) ((newDegree - MIN_DEGREE) / TICK_DEGREES) != oldTick) {
                            listener.onDegreeTick();
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            // Release is reported even when no move happened in the gesture.
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onDegreeReleased();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * The touch's angle around the centre, clockwise from straight down. Inside the gap at the
     * bottom it stays at the end nearer the current degree.
     */
    private float touchDegree(float x, float y) {
        // atan2(-dx, dy) measures the angle clockwise from down. A touch below the centre gives 0,
        // left gives 90, above gives 180, and right gives -90, which the next step turns into 270.
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        float angle = (float) Math.toDegrees(Math.atan2(-dx, dy));
        if (angle < 0) {
            angle += 360f;
        }
        // Example: a touch at 20 with the current degree at 100 gives 50, and a touch at 340 with
        // the degree at 250 gives 310. The end is chosen by which side of 180 the current degree
        // is on, not by the touch.
        if (angle < MIN_DEGREE || angle > MAX_DEGREE) {
            angle = degree > 180f ? MAX_DEGREE : MIN_DEGREE;
        }
        return angle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius * 0.8f, knobPaint);
        needlePaint.setColor(enable ? 0xFFFF7A00 : 0xFF8A8A8A);
        // The needle's width scales with the view but never drops below 2 px.
        needlePaint.setStrokeWidth(Math.max(2f, radius * 0.08f));
        // Converts back to canvas angles, where 0 is 3 o'clock and y grows downward. Degree 0
        // becomes 90, pointing straight down, and degree 180 becomes 270, pointing straight up.
        double a = Math.toRadians(90f + degree);
        float len = radius * 0.7f;
        canvas.drawLine(cx, cy, cx + (float) Math.cos(a) * len, cy + (float) Math.sin(a) * len, needlePaint);
    }
}
