/*
 * Confirmation dialog for a volume warning, set up with chained calls. Construction inflates the
 * layout and binds views. Callers then set the warning text, size the window and attach the OK
 * handler, and each of these calls returns the dialog. OK records mOkPressed, closes the dialog
 * and then runs the caller's listener, while cancel only closes it.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.music.sound.richter.volume.booster.equalizer.R;
import com.music.sound.richter.volume.booster.equalizer.ui.activity.MainActivity;
import com.music.sound.richter.volume.booster.equalizer.ui.view.DeviceUtils;

public class VolumeAlertDialog extends Dialog {
    @BindView(R.id.tv_synopsis)
    TextView mTvContent;
    @BindView(R.id.rl_ok)
    RelativeLayout mRlOk;
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;
    @BindView(R.id.scrollview)
    ScrollView mScrollview;
    @BindView(R.id.rl_cancel)
    RelativeLayout mRlCancel;
    /**
     * Becomes true on OK and is never reset in this class, so a reused instance keeps reporting
     * true.
     */
    public boolean mOkPressed;
    private Context mContext;
    private MainActivity mActivity;

    public VolumeAlertDialog(@NonNull Context context) {
        // All window and view setup happens in the private constructor.
        this(context, (byte) 0);
        mContext = context;
    }

    private VolumeAlertDialog(@NonNull Context context, byte flags) {
        super(context, 0);
        mActivity = (MainActivity) context;
        this.mContext = context;
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_hear_warning, null);
        getWindow().setContentView(contentView);
        ButterKnife.bind(this, contentView);
        // Outside touches do not close the dialog; the back key still cancels it through Dialog's
        // default onBackPressed.
        setCanceledOnTouchOutside(false);
    }

    public final VolumeAlertDialog setContentToVolumeAlert() {
        mTvContent.setText(R.string.headset_mode_volume_alert);
        return this;
    }

    /**
     * Tablets get 300 density-scaled pixels; phones get 300/360 of the given context's screen
     * width, for example 600 for a 720-pixel screen.
     */
    public final VolumeAlertDialog adjustWidth(Context context) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        int width;
        if (DeviceUtils.isTablet(mActivity)) {
            width = (int) (300 * (mActivity.getResources().getDisplayMetrics().density));
        } else {
            width = (int) (300 * DeviceUtils.getScreenWidth(context) / 360F);
        }
        layoutParams.width = width;
        getWindow().setAttributes(layoutParams);
        return this;
    }

    /**
     * Until this runs, the OK and cancel views have no listeners from this class. mOkPressed is
     * set before dismiss, so it is already true when any dismiss listener runs.
     */
    public final VolumeAlertDialog setOnOkClickListener(final View.OnClickListener listener) {

        //Handle ok and cancel buttons
        mRlOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOkPressed = true;
                dismiss();
                // listener must not be null; it runs only on OK, after the dialog is closed.
                listener.onClick(view);
            }
        });
        mRlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return this;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
