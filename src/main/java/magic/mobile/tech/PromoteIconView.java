/*
 * A promotional tile that inflates a fixed layout into this ConstraintLayout and keeps its icon,
 * title and ad image views for callers to fill in. Callers set the bitmap and title, and the click
 * listener goes on the whole tile rather than on a single child view.
 */
package magic.mobile.tech;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.music.sound.richter.volume.booster.equalizer.R;

public class PromoteIconView extends ConstraintLayout {

    public ImageView iconImage;
    public TextView titleView;
    public final ImageView adImage;

    public PromoteIconView(Context ctx, @Nullable AttributeSet attrs) {
        super(ctx, attrs);
        int layoutId = R.layout.view_promote_icon;
        LayoutInflater.from(ctx).inflate(layoutId, this);
        iconImage = (ImageView) findViewById(R.id.ivIcon);
        titleView = (TextView) findViewById(R.id.tvTitle);

        ImageView adImage2 = (ImageView) findViewById(R.id.ivAd);
        this.adImage = adImage2;
    }

    public void setClickListener(View.OnClickListener l) {
        setOnClickListener(l);
    }

    /**
     * Visibility is forced on here, so the icon shows whatever its state before this call.
     */
    public void setIconBmp(Bitmap bmp) {
        iconImage.setVisibility(View.VISIBLE);
        iconImage.setImageBitmap(bmp);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
