/*
 * Drives a volume-booster screen: a rotary knob sets a loudness gain, a seek bar sets the phone's
 * media volume, and eight preset buttons set both at once. Knob, seek bar and presets write the
 * angle under "boost_degree" and the volume percentage under "volume_value", and refreshVolumeUi
 * and selectPresetButton read these back to decide which preset to highlight. startBoostService
 * starts and binds ExtraVolumeService, and the bound proxy receives each gain change. A preset tap
 * flows from onViewClicked to requestPresetApply, then through an optional loudness warning and an
 * optional interstitial ad, and ends in applyPreset.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.music.sound.richter.volume.booster.equalizer.R;
import com.music.sound.richter.volume.booster.equalizer.base.BaseFragment;
import com.music.sound.richter.volume.booster.equalizer.service.ExtraVolumeService;
import com.music.sound.richter.volume.booster.equalizer.ui.activity.MainActivity;
import com.music.sound.richter.volume.booster.equalizer.ui.dialog.VolumeAlertDialog;
import com.music.sound.richter.volume.booster.equalizer.ui.view.ActivityHelper;
import com.music.sound.richter.volume.booster.equalizer.ui.view.AdShowCallback;
import com.music.sound.richter.volume.booster.equalizer.ui.view.AdPlacement;
import com.music.sound.richter.volume.booster.equalizer.ui.view.BoostMath;
import com.music.sound.richter.volume.booster.equalizer.ui.view.BoostService;
import com.music.sound.richter.volume.booster.equalizer.ui.view.DeviceUtils;
import com.music.sound.richter.volume.booster.equalizer.ui.view.EventTimer;
import com.music.sound.richter.volume.booster.equalizer.ui.view.InterstitialAdManager;
import com.music.sound.richter.volume.booster.equalizer.ui.view.LedView;
import com.music.sound.richter.volume.booster.equalizer.ui.view.NeedleRoundView;
import com.music.sound.richter.volume.booster.equalizer.ui.view.NotificationHelper;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PreferenceHelper;
import com.music.sound.richter.volume.booster.equalizer.ui.view.RingRoundView;
import com.music.sound.richter.volume.booster.equalizer.ui.view.VolumeController;
import com.music.sound.richter.volume.booster.equalizer.ui.view.WarningHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * Screen fragment whose views are bound by ButterKnife in onCreateView, so every view field stays
 * null until that call.
 */
public class VbFragment extends BaseFragment {
    @BindView(R.id.nr_boost)
    NeedleRoundView mNRBoost;
    @BindView(R.id.rr_boost)
    RingRoundView mRRBoost;
    @BindView(R.id.tv_boost)
    TextView mTvBoost;
    @BindView(R.id.rl_knob_1)
    RelativeLayout mRlKnob1;
    @BindView(R.id.seekbar_volume)
    SeekBar mSeekbarVolume;
    @BindView(R.id.tv_preset_mute)
    TextView mTvPresetMute;
    @BindView(R.id.tv_preset_30)
    TextView mTvPreset30;
    @BindView(R.id.tv_preset_60)
    TextView mTvPreset60;
    @BindView(R.id.tv_preset_100)
    TextView mTvPreset100;
    @BindView(R.id.tv_preset_125)
    TextView mTvPreset125;
    @BindView(R.id.tv_preset_150)
    TextView mTvPreset150;
    @BindView(R.id.tv_preset_175)
    TextView mTvPreset175;
    @BindView(R.id.tv_preset_200)
    TextView mTvPreset200;

    @BindView(R.id.iv_bg_boost)
    ImageView mIvBgBoost;
    @BindView(R.id.led_left_1)
    public LedView mLedLeft1;
    @BindView(R.id.led_left_2)
    public LedView mLedLeft2;
    @BindView(R.id.led_right_1)
    public LedView mLedRight1;
    @BindView(R.id.led_right_2)
    public LedView mLedRight2;
    @BindView(R.id.con_spectrum)
    public ConstraintLayout mConSpectrum;


    //audio service
    private AudioManager audioManager;
    /**
     * Wraps audioManager to read and set the media stream volume; it is rebuilt in onCreateView
     * and again when the service connects.
     */
    VolumeController volumeController;
    //vibrator perform when the knob is moved
    volatile Vibrator vibrator;
    private VolumeServiceConnection serviceConnection;
    /**
     * Last phone volume index set by this screen; the ad callback restores it after
     * lowerVolumeTemporarily has cut the volume.
     */
    int volumeLevel;
    /**
     * Loudness gain last sent to the service: 0 to 8000 from presets, (degree - 50) * 8000 / 260
     * from the knob.
     */
    int boostLevel;

    /**
     * Counts preset requests made while no ad is pending; every second one arms adPending.
     */
    private int toggleCount = 0;
    /**
     * Preset chosen by onViewClicked: 1 mute, 2 30%, 8 60%, 3 100%, 4 125%, 5 150%, 7 175%, 6
     * 200%.
     */
    private int presetMode;
    private boolean adPending;

    /**
     * Stays null until startBoostService builds it, so a non-null value means the service start
     * was already attempted.
     */
    volatile Intent serviceIntent;

    public static void dispatchActivity(Activity activity){
        ActivityHelper.dispatch(activity);
    }

    /**
     * Full volume plus a boost is loud on wired headphones, so the first time a headset is plugged
     * in the change waits for the user's OK. After OK the flag is stored and the dialog is not
     * shown again.
     */
    private void applyBoostWithWarning(float volumeFraction) {
        if (audioManager.isWiredHeadsetOn() && !PreferenceHelper.getBoolean(context, "head_set_mode_warning_appeared", false)) {
            showWarningDialog(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    PreferenceHelper.putBoolean(context, "head_set_mode_warning_appeared", true);
                    applyVolume(1.0f);
                    applyBoostDegree(volumeFraction);
                }
            }, new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialog) {
                    // Closing the dialog without OK leaves nothing applied, so the preset
                    // highlight is cleared rather than left on the tapped button.
                    if (!((VolumeAlertDialog) dialog).mOkPressed) {
                        resetPresetSelection();
                    }
                }
            });
        } else {
            applyVolume(1.0f);
            applyBoostDegree(volumeFraction);
        }
    }

    private void showWarningDialog(View.OnClickListener onOk, DialogInterface.OnDismissListener onDismiss) {
        VolumeAlertDialog dialog = new VolumeAlertDialog(context);
        dialog.setContentToVolumeAlert().adjustWidth(context).setOnOkClickListener(onOk);
        dialog.show();
        // The dismiss listener is attached after show(); both the OK path and the cancel path run
        // through it.
        dialog.setOnDismissListener(onDismiss);
    }

    /**
     * Maps a 0 to 1 fraction onto the 0 to 8000 gain range, e.g. 0.25 gives 2000. It turns that
     * gain back into a knob angle for both dials and for "boost_degree".
     */
    private void applyBoostDegree(float volumeFraction) {
        boostLevel = (int) (volumeFraction * 8000.0f);
        float degree = BoostMath.toDegree(boostLevel);
        mNRBoost.setDegree(degree);
        mRRBoost.setDegree(degree);

        // The gain reaches audio only once the service has connected; before that only the UI and
        // the stored angle change.
        if (boostService !=null){
            try {
                //update service boost volume
                boostService.setLoudnessGain(boostLevel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        PreferenceHelper.putFloat(context, "boost_degree", degree);
    }

    /**
     * Example with a maximum of 15: 0.6 gives volume index 9 and a stored percentage of 60. The
     * percentage also moves the seek bar and is what selectPresetButton compares.
     */
    private void applyVolume(float fraction) {
        volumeLevel = (int) (fraction * ((float) volumeController.getMaxVolume()));
        int pct = (int) (fraction * 100.0f);
        mSeekbarVolume.setProgress(pct);

        //update phone volume
        volumeController.setVolume(volumeLevel);
        PreferenceHelper.putInt(context, "volume_value", pct);
    }


    // Preset application

    private void requestPresetApply() {
        // Counting is frozen while an ad is pending, so the count does not move again until that
        // ad has been shown.
        boolean needsWarning;
        if (!adPending) {
            toggleCount += 1;
            if (toggleCount % 2 == 0) {
                adPending = true;
            }
        }
        Context ctx = this.context;
        if (WarningHelper.hasConfirmed(ctx)) {
            needsWarning = false;
        } else {
            // Only the boosting presets (125%, 150%, 175%, 200%) need the warning, and only until
            // WarningHelper reports it confirmed.
            needsWarning = (presetMode == 4 || presetMode == 5 || presetMode == 7 || presetMode == 6);
        }
        if (needsWarning) {
            WarningHelper.WarningCallback callback = new WarningHelper.WarningCallback() {
                @Override
                public final void onConfirm() {
                    // A confirmed warning applies the preset directly and never shows an ad for
                    // this request.
                    applyPreset();
                }

                @Override
                public final void onCancel() {
                    // Cancelling keeps the current preset.
                }
            };
            WarningHelper.showWarning(mainActivity, callback);
        } else {
            showAdThenApply();
        }
    }

    /**
     * When an ad is pending and loaded, the preset is applied only from the ad's completion
     * callback. Otherwise it is applied at once, and adPending stays set for the next request.
     */
    private void showAdThenApply() {
        if (adPending && InterstitialAdManager.getInstance().isAdLoaded(AdPlacement.VOLUME_PRESET)) {
            lowerVolumeTemporarily();
            InterstitialAdManager.getInstance().showAd(getActivity(), AdPlacement.VOLUME_PRESET, new AdShowCallback() { @Override public void onComplete() {
                // Undoes lowerVolumeTemporarily by resending the saved gain and volume index
                // before the preset overwrites them.
                if (boostService !=null) {
                    try {
                        boostService.setLoudnessGain(boostLevel);
                        volumeController.setVolume(volumeLevel);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                applyPreset();
            }});
            // Cleared as soon as the ad is shown, so toggleCount counts again from the next
            // request.
            adPending = false;
        } else {
            applyPreset();
        }
    }

    /**
     * Turns the gain off and drops the volume to 30% of its current index during the ad, e.g. 10
     * becomes 3. Nothing changes if the service is not connected.
     */
    private void lowerVolumeTemporarily() {
        if (boostService !=null) {
            try {
                boostService.setLoudnessGain(0);
                volumeController.setVolume((int)((double) volumeController.getVolume() * 0.3));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Apply selected button state, display notification
     */
    private void applyPreset() {
        // Each case clears every highlight and then selects its own button. Modes 1, 2 and 8 set
        // volume only with zero gain and release the enhancer. Mode 3 sets full volume with zero
        // gain, and modes 4, 5 and 7 set full volume with a 25%, 50% or 75% gain.
        switch (presetMode) {
            case 1: // Mute / 0%
                resetPresetSelection();
                mTvPresetMute.setSelected(true);
                applyVolume(0.0f);
                applyBoostDegree(0.0f);
                stopBoostService();
                break;
            case 2: // 30%
                resetPresetSelection();
                mTvPreset30.setSelected(true);
                applyVolume(0.3f);
                applyBoostDegree(0.0f);
                stopBoostService();
                break;
            case 3: // 100%
                resetPresetSelection();
                mTvPreset100.setSelected(true);
                // Goes through the headset warning because it raises the volume to full; the
                // enhancer is released right after.
                applyBoostWithWarning(0.0f);
                stopBoostService();
                break;
            case 4: // 125%
                resetPresetSelection();
                mTvPreset125.setSelected(true);
                applyBoostWithWarning(0.25f);
                // The number passed to the notification is the boost percentage of the preset.
                NotificationHelper.buildNotification(context, 25);
                break;
            case 5: // 150%
                resetPresetSelection();
                mTvPreset150.setSelected(true);
                applyBoostWithWarning(0.5f);
                NotificationHelper.buildNotification(context, 50);
                break;
            case 6: // Max / 200%
                resetPresetSelection();
                mTvPreset200.setSelected(true);
                View.OnClickListener presetOkListener;
                DialogInterface.OnDismissListener presetOkDismiss;
                // A headset still lacking the headset flag gets a dialog tied to
                // "head_set_mode_warning_appeared".
                if (((MainActivity) getActivity()).audioManager.isWiredHeadsetOn() && !PreferenceHelper.getBoolean(context, "head_set_mode_warning_appeared", false)) {
                    presetOkListener = new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            PreferenceHelper.putBoolean(context, "head_set_mode_warning_appeared", true);
                            applyVolume(1.0f);
                            applyBoostDegree(1.0f);
                        }
                    };
                    presetOkDismiss = new DialogInterface.OnDismissListener() {
                        @Override
                        public final void onDismiss(DialogInterface dialog) {
                            if (!((VolumeAlertDialog) dialog).mOkPressed) {
                                resetPresetSelection();
                            }
                        }
                    };
                    showWarningDialog(presetOkListener, presetOkDismiss);
                } else if (audioManager.isWiredHeadsetOn() || PreferenceHelper.getBoolean(context, "not_head_set_mode_warning_appeared", false)) {
                    applyVolume(1.0f);
                    applyBoostDegree(1.0f);
                } else {
                    // The first 200% without a headset gets its own dialog, tracked by the
                    // separate "not_head_set_mode_warning_appeared" flag.
                    presetOkListener = new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            PreferenceHelper.putBoolean(context, "not_head_set_mode_warning_appeared", true);
                            applyVolume(1.0f);
                            applyBoostDegree(1.0f);
                        }
                    };
                    presetOkDismiss = new DialogInterface.OnDismissListener() {
                        @Override
                        public final void onDismiss(DialogInterface dialog) {
                            if (!((VolumeAlertDialog) dialog).mOkPressed) {
                                resetPresetSelection();
                            }
                        }
                    };
                    showWarningDialog(presetOkListener, presetOkDismiss);
                }
                // Built as soon as the case runs, before any dialog in this branch is answered.
                NotificationHelper.buildNotification(context, 100);
                break;
            case 7: // 175%
                resetPresetSelection();
                mTvPreset175.setSelected(true);
                applyBoostWithWarning(0.75f);
                NotificationHelper.buildNotification(context, 75);
                break;
            case 8: // 60%
                resetPresetSelection();
                mTvPreset60.setSelected(true);
                applyVolume(0.6f);
                applyBoostDegree(0.0f);
                stopBoostService();
                break;
        }
    }

    /**
     * Releases the loudness enhancer in the service; any remote failure is printed and ignored.
     */
    private static void stopBoostService(){
            try {
                if(boostService !=null) {
                    boostService.releaseLoudnessEnhancer();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }




   // start and bind the boost service, update the notification
    public final synchronized void startBoostService(){

        // Turns the stored knob angle (default 50) into the value BoostMath.toPercent returns;
        // that value gates the service start.
        float degree = BoostMath.toPercent(PreferenceHelper.getFloat(context, "boost_degree", 50f));
        boolean isEnabled = PreferenceHelper.getBoolean(context, "eq_enable", false);

        // A boost above zero or an enabled equalizer (default false here) needs the service; a
        // positive value under 1 is raised to 1 so the notification shows a nonzero number.
        if (degree > 0.0f || isEnabled) {

            if(degree < 1.0f) {
                degree = 1.0f;
            }


            // The service is started only once per fragment; later calls reuse the intent, which
            // keeps the first notification number.
            if(serviceIntent ==null ){
                // Build the intent for the service
                serviceIntent = new Intent(context, ExtraVolumeService.class);
                serviceIntent.putExtra("notification_num", (int) degree);
                try {
                      ContextCompat.startForegroundService(context, serviceIntent);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            if (serviceConnection == null) {

                serviceConnection = new VolumeServiceConnection();
                try {
                    // loaded records whether the bind succeeded, and onDestroy checks it before
                    // unbinding.
                    loaded = context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        // Read again with default true, so an unset equalizer flag counts as off in the start
        // check above but as on here.
        boolean eq = PreferenceHelper.getBoolean(this.context, "eq_enable", true);

        if (degree == 0.0f && !eq) {
            stopBoostService();
        } else {
            // A value strictly between 0 and 1 shows as 1; other values pass unchanged, e.g. 37.5
            // becomes 37 after the cast.
            float newNum = (degree <= 0.0f || degree >= 1.0f) ? degree : 1.0f;
            NotificationHelper.buildNotification(context, (int) newNum);
        }
    }

    public final void updateVolumeProgress(int currentVolume, int maxVolume) {
        // Example: volume 7 of 15 gives 46.67, truncated to 46, which is shown and stored as
        // "volume_value".
        int progress = (int) ((((float) currentVolume) * 1.0f) / maxVolume * 100.0f);
        if (mSeekbarVolume != null) {
            mSeekbarVolume.setProgress(progress);
            PreferenceHelper.putInt(this.context, "volume_value", progress);
        }
    }





    /**
     * Runs once the bind succeeds: it keeps the service proxy so gain changes can be sent, and
     * brings the seek bar and presets in line with the real phone volume.
     */
    final class VolumeServiceConnection implements ServiceConnection {

        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            // Turns the raw binder into the proxy whose setLoudnessGain and
            // releaseLoudnessEnhancer the rest of the fragment calls.
            boostService =BoostService.BoostServiceStub.asInterface(service);
            //update vb audio and boost status
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            volumeController = new VolumeController(audioManager);

            updateVolumeProgress(volumeController.getVolume(), volumeController.getMaxVolume());
            refreshVolumeUi();
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {

        }
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            EventTimer.InstanceHolder.getInstance().start("vb");
        } else {
            EventTimer.InstanceHolder.getInstance().pause("vb");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unbinds only if bindService succeeded; IllegalArgumentException, which unbindService
            // throws for an unregistered connection, is caught.
            if(loaded) {
                context.unbindService(serviceConnection);
            }

        } catch (IllegalArgumentException ex) {
            ex.getMessage();
            ex.printStackTrace();
        }
        // The accumulated visible time is reported once under "staying_time".
        long duration = EventTimer.InstanceHolder.getInstance().stop("vb");
        EventTimer.InstanceHolder.getInstance().reportDuration(context, "vb", duration, "staying_time");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restores both dials from the stored angle, because the knob only stores it on release
        // and presets store it through applyBoostDegree.
        float degree = PreferenceHelper.getFloat(context, "boost_degree", 50f);
        mNRBoost.setDegree(degree);
        mRRBoost.setDegree(degree);
        mNRBoost.refresh();

        // The phone volume may have changed while the screen was away, so the percentage is
        // recomputed from it and overwrites "volume_value".
        volumeLevel = volumeController.getVolume();
        int progress = (int) (volumeLevel * 100f / volumeController.getMaxVolume());
        PreferenceHelper.putInt(context, "volume_value", progress);
        mSeekbarVolume.setProgress(progress);
        refreshVolumeUi();
    }

    /**
     * Rebuilds the preset highlight from the stored angle and the stored volume percentage. It
     * does nothing before a context exists or before volumeController is set.
     */
    public final void refreshVolumeUi() {
        Context ctx = this.context;
        if (ctx == null) {
            return;
        }
       float boostProgress = PreferenceHelper.getFloat(ctx, "boost_degree", 50f);
        float boostLevel = BoostMath.toPercent(boostProgress);

        if (volumeController != null) {
            int  volumeDefaultProgress = (int) (this.volumeController.getVolume() * 100.0f / this.volumeController.getMaxVolume());
            // The percentage computed from the live volume is used only when nothing has been
            // stored yet.
            int volumeProgress = PreferenceHelper.getInt(this.context, "volume_value", volumeDefaultProgress);

            resetPresetSelection();
            selectPresetButton((int) boostLevel, volumeProgress);
        }
    }

    final void resetPresetSelection() {
        TextView mute = this.mTvPresetMute;
        // A null mute view means the views are not bound yet, and the other buttons are not
        // touched.
        if (mute == null) return;
        mute.setSelected(false);
        this.mTvPreset30.setSelected(false);
        this.mTvPreset60.setSelected(false);
        this.mTvPreset100.setSelected(false);
        this.mTvPreset125.setSelected(false);
        this.mTvPreset150.setSelected(false);
        this.mTvPreset175.setSelected(false);
        this.mTvPreset200.setSelected(false);
    }

    /**
     * Selects at most one button and only on exact matches. With zero boost, volume 0, 30, 60 or
     * 100 picks mute, 30%, 60% or 100%. A positive boost counts only at volume 100, where 25, 50,
     * 75 or 100 picks 125%, 150%, 175% or 200%. For example, volume 45 with boost 0 highlights
     * nothing.
     */
    final void selectPresetButton(int boost, int volume) {
        TextView mute = this.mTvPresetMute;
        if (mute == null) return;

        if (volume > 100 || boost != 0) {
            // Reached when boost is nonzero or volume exceeds 100; a negative boost or a volume
            // other than 100 leaves every button unselected.
            if (volume != 100 || boost <= 0) return;
            if (boost == 25) {
                this.mTvPreset125.setSelected(true);
            } else if (boost == 50) {
                this.mTvPreset150.setSelected(true);
            } else if (boost == 75) {
                this.mTvPreset175.setSelected(true);
            } else if (boost == 100) {
                this.mTvPreset200.setSelected(true);
            }
        } else if (volume == 0) {
            mute.setSelected(true);
        } else if (volume == 30) {
            this.mTvPreset30.setSelected(true);
        } else if (volume == 60) {
            this.mTvPreset60.setSelected(true);
        } else if (volume == 100) {
            this.mTvPreset100.setSelected(true);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        View rootView;
        // Tablets and phones use separate layouts; both must contain every bound view ID.
        if (DeviceUtils.isTablet(mainActivity)) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.fra_vb_tablet, container, false);
        } else {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.fra_vb_phone, container, false);
        }

        ButterKnife.bind(this, rootView);

        // The audio and vibrator services are fetched before the listeners are attached, because
        // the callbacks use them at once.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        volumeController = new VolumeController(audioManager);

        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // Called before any interaction so a stored boost or an enabled equalizer starts the
        // service when the screen opens.
        startBoostService();

        mNRBoost.setOnChangeListener(new NeedleRoundView.DegreeChangeListener() {
            @Override
            public final void onDegreeChanged() {
                // Stops a scrolling parent from taking over the touch stream while the knob turns.
                mNRBoost.getParent().requestDisallowInterceptTouchEvent(true);
                float degree = mNRBoost.getDegree();
                mRRBoost.setDegree(degree);

                // A knob angle of 50 gives gain 0, 180 gives 4000 and 310 gives 8000.
                boostLevel = (int) ((((degree - 50f) * 8000) / 260.0f));



                if(boostService != null) {
                    try {
                        boostService.setLoudnessGain(boostLevel);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // The first turn after a zero boost starts the service, because startBoostService
                // skipped the start earlier.
                if(serviceIntent ==null){
                    startBoostService();
                }

                // This local value shadows the boostLevel field; it holds the result of
                // BoostMath.toPercent used for highlighting, not the gain.
                float boostLevel = BoostMath.toPercent(degree);
                int volumeProgress = PreferenceHelper.getInt(context, "volume_value", (int) (volumeController.getVolume() * 100f / volumeController.getMaxVolume()));
                resetPresetSelection();
                selectPresetButton((int) boostLevel, volumeProgress);
            }

            @Override
            public final void onDegreeTick() {
                try {
                    if (null != vibrator) {
                        // Cancelling first keeps ticks from queuing up, so each tick gives one
                        // short 40 ms buzz.
                        vibrator.cancel();
                        vibrator.vibrate(40);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onDegreeReleased() {
                // The angle is persisted only on release, not on every change, so onResume and
                // refreshVolumeUi see the final position.
                PreferenceHelper.putFloat(context, "boost_degree", mNRBoost.getDegree());


                int progress = (int) BoostMath.toPercent(mNRBoost.getDegree());
                // group the value into steps of ten for analytics, at least 1
                int progress1 = 0;
                // Buckets into tens with zero counted as 1: 0 gives 1, 10 gives 1, 11 gives 2 and
                // 95 gives 10.
                if (progress % 10 == 0) {
                    progress1 = progress / 10;
                    if (progress1 == 0) {
                        progress1 = 1;
                    }
                } else {
                    progress1 = progress / 10 + 1;
                }

                MobclickAgent.onEvent(getContext(), "vb_boost", "" + progress1);
                // Called again so a changed boost updates the notification, or releases the
                // enhancer when the boost and equalizer are off.
                startBoostService();
            }
        });


        int progress = (int) (volumeController.getVolume() * 1.0f / volumeController.getMaxVolume() * 100.0f);
        mSeekbarVolume.setProgress(progress);
        mSeekbarVolume.setMax(100);
        mSeekbarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls are ignored here, so restoring the bar does not
                // set the phone volume again.
                if(fromUser) {

                    mSeekbarVolume.getParent().requestDisallowInterceptTouchEvent(true);
                    // Example: 50% with a maximum of 15 gives 7.5, truncated to index 7.
                    volumeLevel = (int) ((double) progress * 0.01d * (double) volumeController.getMaxVolume());
                    volumeController.setVolume(volumeLevel);

                    float boostLevel = BoostMath.toPercent(PreferenceHelper.getFloat(context, "boost_degree", 50f));
                    resetPresetSelection();
                    selectPresetButton((int) boostLevel, progress);
                }
            }

            @Override
            public final void onStartTrackingTouch(SeekBar it) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar it) {
                // The percentage is stored only when the drag ends and is then reported with the
                // same ten-step bucketing as the knob.
                PreferenceHelper.putInt(context, "volume_value", mSeekbarVolume.getProgress());
                int progress = mSeekbarVolume.getProgress();
                int progress1 = 0;
                if (progress % 10 == 0) {
                    progress1 = progress / 10;
                    if (progress1 == 0) {
                        progress1 = 1;
                    }
                } else {
                    progress1 = progress / 10 + 1;
                }
                MobclickAgent.onEvent(getContext(), "VB_VOLUME", "" + progress1);
            }
        });

        return rootView;
    }

    //preset
    @OnClick({R.id.tv_preset_mute, R.id.tv_preset_30, R.id.tv_preset_60, R.id.tv_preset_100, R.id.tv_preset_125, R.id.tv_preset_150, R.id.tv_preset_175, R.id.tv_preset_200})
    public void onViewClicked(View v) {
        // Maps each button to its presetMode code, logs the label, then goes through the warning
        // and ad gate in requestPresetApply.
        switch (v.getId()) {
            case R.id.tv_preset_mute:
                presetMode = 1;
                MobclickAgent.onEvent(context, "vb_button", "mute");
                requestPresetApply();
                break;
            case R.id.tv_preset_30:
                presetMode = 2;
                MobclickAgent.onEvent(context, "vb_button", "30%");
                requestPresetApply();
                break;
            case R.id.tv_preset_60:
                presetMode = 8;
                MobclickAgent.onEvent(context, "vb_button", "60%");
                requestPresetApply();
                break;
            case R.id.tv_preset_100:
                presetMode = 3;
                MobclickAgent.onEvent(context, "vb_button", "100%");
                requestPresetApply();
                break;
            case R.id.tv_preset_125:
                presetMode = 4;
                MobclickAgent.onEvent(context, "vb_button", "125%");
                requestPresetApply();
                break;
            case R.id.tv_preset_150:
                presetMode = 5;
                MobclickAgent.onEvent(context, "vb_button", "150%");
                requestPresetApply();
                break;
            case R.id.tv_preset_175:
                presetMode = 7;
                MobclickAgent.onEvent(context, "vb_button", "175%");
                requestPresetApply();
                break;
            case R.id.tv_preset_200:
                presetMode = 6;
                MobclickAgent.onEvent(context, "vb_button", "max");
                requestPresetApply();
                break;
        }
    }
}
