/*
 * Vertical equalizer slider drawn from bitmaps, holding a gain from -15 to +15 dB and a matching
 * progress from 0 to max. Touch events only record a pending drag offset and request a redraw.
 * onDraw applies that offset to the thumb position (trackRect.top), turns the position into
 * dbValue and progress, notifies the listener, and then draws the background, the clipped progress
 * image, the thumb and an optional value bubble. onSizeChanged sets the padding from the thumb and
 * bubble bitmaps and derives the track geometry, so setDBValue and setProgress place the thumb
 * correctly only once a size is known.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.core.graphics.TypefaceCompat;

import com.music.sound.richter.volume.booster.equalizer.R;

/**
 * EqualizerSeekBar
 */
public class EqSeekBar extends View {
    /**
     * Upper end of the progress scale; setProgress divides by it, so it must be set first.
     */
    private int max;
    private int progress;
    private OnValueChangeListener onValueChangeListener;
    /**
     * Integer gain; onDraw clamps it to -15..15 only when a listener is set.
     */
    private int dbValue = 0;
    private int viewWidth;
    /**
     * The y position of +15 dB, equal to the top padding.
     */
    private int contentTop;
    /**
     * Pixel length that covers the 30 dB steps.
     */
    private int trackHeight;
    private int touchSlop;

    private boolean dragged = false;
    private boolean enabled = true;
    /**
     * Set by setEqEnable so that one redraw skips the value update and the listener; cleared at
     * the end of each onDraw.
     */
    boolean skipUpdate = false;
    /**
     * Set on finger-up so that the next draw snaps the thumb to the exact spot of the rounded
     * dbValue.
     */
    private boolean resetPosition = false;
    private boolean showBubble = false;
    private boolean showPointFlag = true;
    /**
     * True from finger-up until the next listener call reports it.
     */
    private boolean releaseFlag = false;

    /**
     * Pixels moved since the thumb position was last updated; onDraw consumes it.
     */
    private float dragOffset = 0;
    private float touchDownY = 0;
    /**
     * Pixels per dB, equal to trackHeight / 30.
     */
    private float dbStep = 1f;
    private float density;

    private Paint paint;
    /**
     * Its top is the thumb centre; the progress image is clipped to this rect, so the fill shows
     * from the thumb down.
     */
    private RectF trackRect = new RectF();
    private Bitmap thumbBitmap = null;
    private Bitmap backgroundBitmap = null;
    private Bitmap progressBitmap = null;
    private int progressDrawableRes = R.drawable.bg_eq_seekbar_progress;
    private Bitmap bubbleBitmap = null;
    private Activity activity;

    public EqSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        this.density = context.getResources().getDisplayMetrics().density;

        paint = new Paint();
        paint.setAntiAlias(true);//去锯齿
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.parseColor("#35FF65"));
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(TypefaceCompat.createFromResourcesFontFile(getContext(), getResources(), R.font.mm, "", Typeface.NORMAL));
        if (enabled) {
            if (context instanceof Activity && DeviceUtils.isTablet(((Activity) context))) {
                thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_tablet_seekbar_thumb);
            } else {
                thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_seekbar_thumb);
            }
        } else {
            if (context instanceof Activity && DeviceUtils.isTablet(((Activity) context))) {
                thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_tablet_seekbar_thumb);
            } else {
                thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_seekbar_thumb);
            }
        }
        // Tablets get larger bubble and thumb images, chosen through DeviceUtils.isTablet.
        if (context instanceof Activity && DeviceUtils.isTablet(((Activity) context))) {
            bubbleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_tablet_eq_seekbar_bubble);
        } else {
            bubbleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_eq_seekbar_bubble);
        }
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        //获取滑动的阀值
        this.touchSlop = configuration.getScaledTouchSlop();
    }

    private void updateBitmaps() {
        // Runs only once laid out. The thumb arrives asynchronously, so the earlier thumb stays in
        // use until the callback fires.
        if (getWidth() > 0 && getHeight() > 0) {
            ImageLoader.with(this)
                    .asBitmap()
                    .load(getResources().getDrawable(R.drawable.ic_seekbar_thumb))
                    .into(new BitmapLoadCallback() {
                        @Override
                        public final void onLoaded(@NonNull Object resource) {
                            thumbBitmap = (Bitmap) resource;
                            // The thumb is squared to 26/32 of the width, so a width of 64 gives a
                            // 52 px thumb.
                            int tbThumbSize = (int) (getWidth() * 26 / 32f);
                            thumbBitmap = Bitmap.createScaledBitmap(thumbBitmap, tbThumbSize, tbThumbSize, true);
                        }
                    });

            // The bubble keeps a 35:42 aspect ratio, so a width of 70 gives an 84 px tall bubble.
            bubbleBitmap = Bitmap.createScaledBitmap(bubbleBitmap, getWidth(), (int) (getWidth() / 35f * 42), true);
            // Re-decoding from progressDrawableRes is how the enabled or disabled fill picked in
            // setEqEnable takes effect.
            progressBitmap = BitmapFactory.decodeResource(getResources(), this.progressDrawableRes);
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_eq_seekbar_background);
        }
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (backgroundBitmap != null) {
            int targetWidth = backgroundBitmap.getWidth();
            int targetHeight = backgroundBitmap.getHeight();
            Rect r = new Rect(0, 0, targetWidth, targetHeight);
            // The image is stretched into the band from 3.5/32 to 28.5/32 of the width, which is 7
            // to 57 px for a width of 64.
            Rect r1 = new Rect((int) (3.5 * getWidth() / 32), getPaddingTop(),
                    (int) (28.5 * getWidth() / 32), getHeight() - getPaddingBottom());
            canvas.drawBitmap(backgroundBitmap, r, r1, null);
        }

        if (!skipUpdate) {
            // The moved position is applied only if it is not above contentTop, and it is capped
            // at contentTop + trackHeight; a move that would go above the top leaves the thumb
            // where it was.
            if (trackRect.top + dragOffset >= contentTop) {
                trackRect.top = trackRect.top + dragOffset > contentTop + trackHeight ? contentTop + trackHeight : trackRect.top + dragOffset;
            }
            // Each move is applied once; a later redraw does not move the thumb again.
            dragOffset = 0;
            // Position becomes gain: with dbStep 10 and the thumb 75 px below contentTop, 7.5
            // rounds to 8 (rint rounds halves to even), giving +7 dB; the bottom, 300 px down,
            // gives -15.
            dbValue = 15 - (int) Math.rint(((trackRect.top - contentTop) / dbStep));
            if (onValueChangeListener != null) {
                if (dbValue > 15) {
                    dbValue = 15;
                } else if (dbValue < -15) {
                    dbValue = -15;
                }
                // Maps -15..15 onto 0..max, truncating: +7 dB with max 100 gives 22/30 * 100 = 73.
                this.progress = (int) ((1 * ((float) (dbValue - -15) / (float) 30)) * max);

                if (null != onValueChangeListener) {
                    // fromUser is true only on the draw right after a move that passed the slop
                    // check.
                    onValueChangeListener.onValueChanged(EqSeekBar.this, dragged, releaseFlag);
                }
                releaseFlag = false;
            }
        }
        // Reset on every draw, so later redraws report the change as not coming from the user.
        dragged = false;
        if (progressBitmap != null) {
            canvas.save();
            // trackRect.bottom is the view height, so the clip exposes the progress image from the
            // thumb down to the bottom.
            canvas.clipRect(trackRect);
            int targetWidth = progressBitmap.getWidth();
            int targetHeight = progressBitmap.getHeight();
            Rect r = new Rect(0, 0, targetWidth, targetHeight);
            Rect r1 = new Rect((int) (3.5 * getWidth() / 32), getPaddingTop(),
                    (int) (28.5 * getWidth() / 32), getHeight() - getPaddingBottom());
            canvas.drawBitmap(progressBitmap, r, r1, null);
            canvas.restore();
        }
        if (thumbBitmap != null) {
            // After release the thumb snaps to the rounded value: 75 px gave +7 dB, so the thumb
            // moves to 80 px.
            if (resetPosition) {
                //没有拖动
                trackRect.top = contentTop + dbStep * (15 - dbValue);
                resetPosition = false;
            }
            // The thumb is centred horizontally and centred vertically on trackRect.top.
            canvas.drawBitmap(thumbBitmap, (getWidth() - thumbBitmap.getWidth()) / 2, trackRect.top - thumbBitmap.getHeight() * 0.5f, null);
            if (showBubble & showPointFlag) {
                String progressText = "";
                // Positive gains get a leading '+'; zero and negative values print as they are,
                // such as "0" or "-3".
                if (dbValue <= 0) {
                    progressText = String.valueOf(dbValue);
                } else {
                    progressText = "+" + String.valueOf(dbValue);
                }
                Matrix matrix = new Matrix();
                // The bubble sits above the thumb, with a gap of a quarter of the thumb's height.
                float top = trackRect.top - thumbBitmap.getHeight() * 0.5f - thumbBitmap.getHeight() * 0.25f - bubbleBitmap.getHeight();
                RectF src = new RectF(0, 0, bubbleBitmap.getWidth(), bubbleBitmap.getHeight());
                RectF dst = new RectF(0, top, viewWidth, top + bubbleBitmap.getHeight());
                matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                canvas.drawBitmap(bubbleBitmap, matrix, null);
                // The text scales with the width: 14 px at a width of 35, 28 px at 70.
                paint.setTextSize(14 * (getWidth() / 35f));
                paint.setColor(Color.parseColor("#35FF65"));

                float tipTextY = top + bubbleBitmap.getHeight() * 0.5f;
                canvas.drawText(progressText, viewWidth / 2, tipTextY, paint);
            }
        }
        // Cleared here so that only the one draw after setEqEnable skips the update.
        skipUpdate = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        updateBitmaps();
        // The top padding leaves room for the bubble above a thumb at +15 when showPointFlag is
        // set, otherwise half the thumb; the bottom padding is half the thumb's width. It uses
        // whichever thumb bitmap is current.
        setPadding(0, showPointFlag ? (int) (thumbBitmap.getHeight() * 0.75f) + bubbleBitmap.getHeight() : (int) (thumbBitmap.getHeight() * 0.5f), 0, thumbBitmap.getWidth() / 2);
        contentTop = getPaddingTop();
        contentTop = getPaddingTop();
        trackHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        trackRect.left = 0;
        // The thumb starts at the bottom edge until setDBValue moves it below.
        trackRect.top = h;
        trackRect.right = w;
        trackRect.bottom = h;
        // For example, a trackHeight of 300 gives 10 px per dB.
        dbStep = 1f * trackHeight / 30;
        // Reapplying the current gain keeps the thumb at the same value after a resize.
        setDBValue(dbValue);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled slider takes no touches, so the events pass on to other views.
        if (!enabled) {
            return false;
        }
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press above contentTop by more than a third of the thumb height, in the bubble
                // area, is not taken.
                if (event.getY() < contentTop - thumbBitmap.getHeight() / 3) {
                    return false;
                } else {
                    releaseFlag = false;
                    touchDownY = y;
                    showBubble = (true & showPointFlag);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                releaseFlag = false;
                // Measured from the last accepted y, so each draw moves the thumb only by the
                // distance since then.
                dragOffset = y - touchDownY;
                // When the check passes, the baseline moves to y and a redraw applies the offset;
                // otherwise the event is consumed without a redraw.
                if (Math.abs(event.getY() - dragOffset) > touchSlop) {
                    touchDownY = y;
                    dragged = true;
                } else {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release is reported once by the next draw, which also snaps the thumb.
                releaseFlag = true;
                showBubble = (false & showPointFlag);
                resetPosition = true;
                break;
            default:
                // Other actions are consumed without a redraw.
                return true;
        }
        invalidate();
        return true;
    }

    public void setDBValue(int value) {
        this.dbValue = value;
        // 15 places the thumb at contentTop and -15 at the bottom; there is no clamping here, and
        // any pending drag offset is dropped.
        trackRect.top = contentTop + dbStep * (15 - value);
        dragOffset = 0;
        invalidate();
    }

    public void setEnable(boolean enabled) {
        this.enabled = enabled;
        setEqEnable(enabled);
        showBubble = (false & showPointFlag);
        invalidate();
    }

    public void setEqEnable(boolean enabled) {
        // Makes the next draw skip recomputing dbValue and calling the listener, so switching the
        // fill does not count as a value change.
        skipUpdate = true;
        progressDrawableRes = enabled ?
                R.drawable.bg_eq_seekbar_progress : R.drawable.bg_eq_seekbar_progress_disable;
        updateBitmaps();
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setOnSeekBarChangeListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Inverse of onDraw's mapping, truncating toward zero: progress 73 of 100 gives 6.9, which
        // becomes +6, and the next draw then reports a progress of 70.
        setDBValue((int) (-15 + ((1 * ((float) progress / (float) max)) * 30)));
        invalidate();
    }

    public void setShowPointFlag(boolean showPointFlag) {
        this.showPointFlag = showPointFlag;
        // Reruns the size logic with the current size, so the padding is recomputed for the new
        // bubble setting.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
    }

    public interface OnValueChangeListener {
        /**
         * 监听seekbar的值改变
         *
         * @param seekBar
         * @param fromUser 是否用户手动拖动导致改变的
         * @param released 是否放开手指
         */
        void onValueChanged(EqSeekBar seekBar, boolean fromUser, boolean released);
    }
}
