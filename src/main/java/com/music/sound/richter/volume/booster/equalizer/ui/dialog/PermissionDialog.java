/*
 * Asks the user for microphone access so MainActivity can start its volume meter. The constructor
 * only sets up the window and keeps the context as a MainActivity; layout, bindings and size are
 * applied in onCreate. The close button, the back key and a denied request call updateVbFragment,
 * while a granted or already held RECORD_AUDIO permission calls startVolumeMeter. Each show also
 * clears the is_first_start_app flag.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.music.sound.richter.volume.booster.equalizer.R;
import com.music.sound.richter.volume.booster.equalizer.ui.activity.MainActivity;
import com.music.sound.richter.volume.booster.equalizer.ui.activity.PermissionResultHandler;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PermissionRequester;
import io.reactivex.ObservableSource;
import io.reactivex.Observable;
import io.reactivex.internal.functions.ObjectHelper;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PreferenceHelper;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.ObservableTransformer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.ObservableFromUnsafeSource;
import com.music.sound.richter.volume.booster.equalizer.ui.view.DeviceUtils;

public class PermissionDialog extends Dialog {

    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_synopsis)
    TextView mTvContent;
    @BindView(R.id.tv_allow)
    TextView mTvAllow;
    private Context mContext;
    /**
     * The same object as mContext, cast once, so a context that is not a MainActivity fails in the
     * constructor.
     */
    private MainActivity mActivity;

    public PermissionDialog(@NonNull Context context) {
        super(context, 0);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mContext = context;
        mActivity = (MainActivity) mContext;
    }

    @Override
    public void onBackPressed() {
        // updateVbFragment runs before super closes the dialog, matching the close button.
        mActivity.updateVbFragment();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_permission, null);
        getWindow().setContentView(contentView);
        ButterKnife.bind(this, contentView);
        // Outside touches are ignored, so only the close button, the allow button or the back key
        // end the dialog.
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;

        // Tablets get 310 density-scaled pixels (620 at density 2); phones get 310/360 of the
        // screen width (1080 pixels gives 930).
        int width;
        if (DeviceUtils.isTablet(mActivity)) {
            width = (int) (310 * (mActivity.getResources().getDisplayMetrics().density));
        } else {
            width = (int) (310 * DeviceUtils.getScreenWidth(mActivity) / 360F);
        }
        layoutParams.width = width;
        getWindow().setAttributes(layoutParams);
    }

    @OnClick({R.id.iv_close, R.id.tv_allow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                mActivity.updateVbFragment();
                break;
            case R.id.tv_allow:
                // Granted starts the meter; denied refreshes the fragment instead.
                MainActivity.PermissionCallback callback = new MainActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        mActivity.startVolumeMeter();
                    }

                    @Override
                    public void onDenied() {
                        mActivity.updateVbFragment();
                    }
                };
                // When already granted, the meter starts without a request.
                if (mActivity.permissionChecker.isGranted("android.permission.RECORD_AUDIO")) {
                    callback.onGranted();
                } else {
                    PermissionRequester requester = mActivity.permissionChecker;
                    String[] permissions = {"android.permission.RECORD_AUDIO"};
                    // A single lock item passes through the requester's composer to start the
                    // request. PermissionResultHandler receives the result together with the
                    // callback.
                    Observable triggerStream = Observable.just(PermissionRequester.lock);
                    // Applies the transformer built from the requester and the permission array to
                    // triggerStream, as Observable.compose does.
                    ObservableSource source = ((ObservableTransformer) ObjectHelper.requireNonNull(
                            new PermissionRequester.RequestTransformer(requester, permissions), "composer is null")).apply(triggerStream);
                    ObjectHelper.requireNonNull(source, "source is null");
                    // A source that is not an Observable is wrapped so it can be subscribed the
                    // same way; onAssembly passes the stream through any installed RxJavaPlugins
                    // hook.
                    Observable resultStream = source instanceof Observable
                            ? RxJavaPlugins.onAssembly((Observable) source)
                            : RxJavaPlugins.onAssembly(new ObservableFromUnsafeSource(source));
                    PermissionResultHandler onNext = new PermissionResultHandler(mActivity, callback, "android.permission.RECORD_AUDIO");
                    // Errors are not handled here: ON_ERROR_MISSING hands them to
                    // RxJavaPlugins.onError.
                    Consumer onError = Functions.ON_ERROR_MISSING;
                    Action onComplete = Functions.EMPTY_ACTION;
                    Consumer onSubscribe = Functions.emptyConsumer();
                    ObjectHelper.requireNonNull(onNext, "onNext is null");
                    ObjectHelper.requireNonNull(onError, "onError is null");
                    ObjectHelper.requireNonNull(onComplete, "onComplete is null");
                    ObjectHelper.requireNonNull(onSubscribe, "onSubscribe is null");
                    // Subscribing starts the request; the LambdaObserver passes each result item
                    // to PermissionResultHandler.
                    resultStream.subscribe(new LambdaObserver(onNext, onError, onComplete, onSubscribe));
                }
                // Dismiss does not wait for an answer, so the callback may run after the dialog
                // has closed.
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // The flag is cleared on every show, not only the first.
        PreferenceHelper.putBoolean(getContext(), "is_first_start_app", false);
    }
}
