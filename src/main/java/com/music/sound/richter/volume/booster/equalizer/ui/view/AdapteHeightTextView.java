/*
 * Single-line text view that shrinks its font until one line, measured from ascent to descent,
 * fits the view's height minus its vertical padding. The constructor records the text size from
 * the layout once as the starting point and copies the view's paint for measuring. adjustTextSize
 * runs on every height change and on every text change. Because each run starts again from the
 * original size, a view that grows back can return text to that size but never beyond it.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class AdapteHeightTextView extends AppCompatTextView {
    private Paint paint;
    private float originalTextSize;
    /**
     * Floor in pixels; the shrinking loop stops here even if the text is still too tall.
     */
    private float minTextSize = 5;

    public AdapteHeightTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(getGravity() | Gravity.CENTER_VERTICAL);
        setLines(1);

        // Measuring uses this copy, so trying out sizes never changes the paint the view draws
        // with.
        paint = new TextPaint();
        paint.set(getPaint());
        originalTextSize = getTextSize();
    }

    /**
     * Converts by screen density; for example 42 px at density 3 gives 14 dp.
     */
    private static float pixelsToDp(Context context, float pixelValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return pixelValue / metrics.density;
    }

    private void adjustTextSize(int viewHeight) {
        // Before layout the height is 0, so nothing is measured; the first onSizeChanged applies
        // the size.
        if (viewHeight <= 0) {
            return;
        }

        // 可用的空间高度
        int availableHeightSpace = viewHeight - getPaddingTop() - getPaddingBottom();
        // Starting from originalTextSize on each call is what allows the text to grow again after
        // a shrink.
        float textSize = originalTextSize;
        paint.setTextSize(textSize);

        // 减小字体直到文本高度适合可用空间
        while (paint.descent() - paint.ascent() > availableHeightSpace) {
            // Shrinks in 2 px steps; for example 6 px drops to 4, falls under the 5 px floor, is
            // set to 5 and the loop ends.
            textSize -= 2;
            if (textSize <= minTextSize) {
                // 不能再减小字体大小
                textSize = minTextSize;
                break;
            }
            paint.setTextSize(textSize);
        }
        // The chosen px size is divided by the screen density and set in dp, which the font scale
        // does not enlarge.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, pixelsToDp(getContext(), textSize));
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldwidth, int oldheight) {
        if (height != oldheight) {
            // 高度发生变化
            String text = getText().toString();
            // Only height changes trigger a resize; a width change alone keeps the current size.
            adjustTextSize(height);
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // 文字改变了，要触发改变字号
        String s = text.toString();
        // Resizing uses the current height, so a text change before layout does nothing here.
        adjustTextSize(this.getHeight());
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }
}
