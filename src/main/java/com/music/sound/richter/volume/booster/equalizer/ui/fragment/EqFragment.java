/*
 * Runs the equalizer screen: five band bars, a bass-boost knob and a virtualizer knob, whose
 * values are sent to the static boostService and stored through PreferenceHelper. onCreateView
 * reads the device's band-level range, loads the preset and saved custom genres, and restores the
 * knobs and the current genre. It then starts and binds ExtraVolumeService. Binding completes
 * later, so EqServiceConnection replays the stored enable flag, knob degrees and band levels once
 * boostService is set. Genre 22 is the editable custom genre, and higher indices address named
 * custom genres saved as JSON.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.music.sound.richter.volume.booster.equalizer.R;
import com.music.sound.richter.volume.booster.equalizer.base.BaseActivity;
import com.music.sound.richter.volume.booster.equalizer.base.BaseFragment;
import com.music.sound.richter.volume.booster.equalizer.service.ExtraVolumeService;
import com.music.sound.richter.volume.booster.equalizer.ui.activity.MainActivity;
import com.music.sound.richter.volume.booster.equalizer.ui.view.AdShowCallback;
import com.music.sound.richter.volume.booster.equalizer.ui.view.AdapteHeightTextView;
import com.music.sound.richter.volume.booster.equalizer.ui.view.BoostMath;
import com.music.sound.richter.volume.booster.equalizer.ui.view.BoostService;
import com.music.sound.richter.volume.booster.equalizer.ui.view.CustomGenre;
import com.music.sound.richter.volume.booster.equalizer.ui.view.DeviceUtils;
import com.music.sound.richter.volume.booster.equalizer.ui.view.EqSeekBar;
import com.music.sound.richter.volume.booster.equalizer.ui.view.EqualizerPresets;
import com.music.sound.richter.volume.booster.equalizer.ui.view.EventTimer;
import com.music.sound.richter.volume.booster.equalizer.ui.view.LedView;
import com.music.sound.richter.volume.booster.equalizer.ui.view.NeedleRoundView;
import com.music.sound.richter.volume.booster.equalizer.ui.view.NotificationHelper;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PreferenceHelper;
import com.music.sound.richter.volume.booster.equalizer.ui.view.RingRoundView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class EqFragment extends BaseFragment {
    @BindView(R.id.tv_mode)
    public TextView mTvMode;
    @BindView(R.id.chb_switch)
    public CheckBox mChbSwitch;
    @BindView(R.id.tv_bass)
    public AdapteHeightTextView mTvBass;
    @BindView(R.id.tv_virtualizer)
    public AdapteHeightTextView mTvVirtualizer;
    @BindView(R.id.ll_led_visualizer_left)
    public LinearLayout mLlLedVisualizerLeft;
    @BindView(R.id.ll_led_visualizer_right)
    public LinearLayout mLlLedVisualizerRight;
    @BindView(R.id.led_left_1)
    public LedView mLedLeft1;
    @BindView(R.id.led_left_2)
    public LedView mLedLeft2;
    @BindView(R.id.led_right_1)
    public LedView mLedRight1;
    @BindView(R.id.led_right_2)
    public LedView mLedRight2;
    @BindView(R.id.con_knob)
    public ConstraintLayout mConKnob;
    /**
     * The five band bars. Their order is the band index 0 to 4 used when reading progress,
     * applying presets and choosing the analytics label.
     */
    @BindView(R.id.vbEqualizer0)
    public EqSeekBar mVbEqualizer0;
    @BindView(R.id.vbEqualizer1)
    public EqSeekBar mVbEqualizer1;
    @BindView(R.id.vbEqualizer2)
    public EqSeekBar mVbEqualizer2;
    @BindView(R.id.vbEqualizer3)
    public EqSeekBar mVbEqualizer3;
    @BindView(R.id.vbEqualizer4)
    public EqSeekBar mVbEqualizer4;
    @BindView(R.id.iv_save)
    ImageView mIvSave;
    @BindView(R.id.ll_menu)
    LinearLayout mLlMenu;
    @BindView(R.id.rl_knob_1)
    RelativeLayout mRlKnob1;
    @BindView(R.id.rl_knob_2)
    RelativeLayout mRlKnob2;
    /**
     * Each knob pairs a RingRoundView with a NeedleRoundView. The needle's degree drives the
     * effect, and the ring is set to the same degree so it follows the needle.
     */
    @BindView(R.id.rr_bass)
    RingRoundView mRRBass;
    @BindView(R.id.nr_bass)
    NeedleRoundView mNRBass;
    @BindView(R.id.rr_vir)
    RingRoundView mRRVir;
    @BindView(R.id.nr_vir)
    NeedleRoundView mNRVir;
    @BindView(R.id.tvEqualizerValue0)
    TextView mTvEqualizerValue0;
    @BindView(R.id.tvEqualizerValue1)
    TextView mTvEqualizerValue1;
    @BindView(R.id.tvEqualizerValue2)
    TextView mTvEqualizerValue2;
    @BindView(R.id.tvEqualizerValue3)
    TextView mTvEqualizerValue3;
    @BindView(R.id.tvEqualizerValue4)
    TextView mTvEqualizerValue4;

    /**
     * Named custom genres parsed from "custom_genre_list". Their names are appended to genreNames
     * after the presets, so genre index i above 22 maps to element i minus the preset count.
     */
    public ArrayList<CustomGenre> customGenres;

    /**
     * Selected genre index. 0 to 22 index EqualizerPresets.presetNames, with 22 being the editable
     * custom genre; larger values select from customGenres. onDestroy writes it back to
     * "current_genre".
     */
    public int currentGenre;
    /**
     * released gates the analytics event and the custom-genre save. fromUser only relabels the
     * mode as custom.
     */
    private EqSeekBar.OnValueChangeListener seekBarListener = new EqSeekBar.OnValueChangeListener() {
        @Override
        public void onValueChanged(EqSeekBar seekBar, boolean fromUser, boolean released) {
            String band;
            // Analytics fire only once the drag ends on an enabled bar, not on every intermediate
            // value.
            if (released && seekBar.isEnabled()) {
                // Resolves which bar fired by comparing view ids. If none matches, the index stays
                // -1 and no event is sent.
                int[] barIds = new int[]{mVbEqualizer0.getId(), mVbEqualizer1.getId(), mVbEqualizer2.getId(), mVbEqualizer3.getId(), mVbEqualizer4.getId()};
                int i = -1;
                for (int i2 = 0; i2 < 5; i2++) {
                    if (barIds[i2] == seekBar.getId()) {
                        i = i2;
                        break;
                    }
                }
                // The label comes from the index; for example, the second bar (index 1) reports
                // "230Hz".
                band = "";
                if (i >= 0 && i <= 4) {
                    switch (i) {
                        case 0:
                            band = "60Hz";
                            break;
                        case 1:
                            band = "230Hz";
                            break;
                        case 2:
                            band = "910Hz";
                            break;
                        case 3:
                            band = "3kHz";
                            break;
                        case 4:
                            band = "14KHz";
                            break;
                    }
                    MobclickAgent.onEvent(context, "eq_bar", band);
                }
            }
            if (EqFragment.boostService != null) {
                // Any call that is not a release on genre 22 only pushes the bars to the service. A
                // change from the user first switches the mode to custom, so a later release
                // persists the levels.
                if (!released || EqFragment.this.currentGenre != 22) {
                    if (fromUser) {
                        EqFragment.this.mTvMode.setText(R.string.eq_custom);
                        EqFragment.this.currentGenre = 22;
                    }
                    EqFragment.this.pushBandLevels();
                    return;
                }
                // The user is editing the custom genre: persist the new band levels.
                int bandLevel = 0;
                try {
                    bandLevel = EqFragment.boostService.getBandLevelRange(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Converts bar progress back to levels by adding the service's range value. If
                // that value is -1500, a bar at progress 1200 is saved as -300, which
                // setBandLevels later turns back into 1200 when maxBandLevel is 1500.
                int progress = bandLevel + EqFragment.this.mVbEqualizer0.getProgress();
                int progress2 = bandLevel + EqFragment.this.mVbEqualizer1.getProgress();
                int progress3 = bandLevel + EqFragment.this.mVbEqualizer2.getProgress();
                int progress4 = bandLevel + EqFragment.this.mVbEqualizer3.getProgress();
                int progress5 = bandLevel + EqFragment.this.mVbEqualizer4.getProgress();
                String toJson = EqFragment.this.jsonHelper.toJson(new CustomGenre(EqFragment.this.getString(R.string.eq_custom), progress, progress2, progress3, progress4, progress5), CustomGenre.class);
                // Both keys are written together, so a restart restores genre 22, and selectGenre
                // then reloads exactly these levels.
                PreferenceHelper.putString(EqFragment.this.context, "genre_custom_json", toJson);
                PreferenceHelper.putInt(EqFragment.this.context, "current_genre", 22);
            }
        }
    };
    /**
     * Limits of the band level range, read once in initEqualizer. maxBandLevel is the offset that
     * setBandLevels and selectGenre add to a level to get bar progress.
     */
    private short minBandLevel;
    private short maxBandLevel;
    public List<String> genreNames;
    public Gson jsonHelper;
    /**
     * Used only for the 40 ms tick feedback from both knobs; it can be null if the system returns
     * no vibrator, which the tick handlers check.
     */
    volatile Vibrator vibrator;
    private View rootView;
    /**
     * Created once by ensureServiceRunning and reused for every later bind, so the foreground
     * service is only started by the first call that needs it.
     */
    private volatile Intent serviceIntent;
    private EqServiceConnection serviceConnection;
    /**
     * Incremented by GenreAdCallback each time its ad is opened.
     */
    public int tickCount;

    // Maps the knob angle to an effect strength.
    private void applyBassDegree(float degree) {
        if (PreferenceHelper.getBoolean(context, "eq_enable", true)) {
            float progress = 3.8461537f * degree + -192.3077f;
            try {
                boostService.setBassBoostStrength((short) progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                boostService.setBassBoostStrength((short) 0);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    // Maps the knob angle to an effect strength.
    private void applyVirtualizerDegree(float degree) {
        if (PreferenceHelper.getBoolean(context, "eq_enable", true)) {
            float progress = 3.8461537f * degree + -192.3077f;
            try {
                boostService.setVirtualizerStrength((short) progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                boostService.setVirtualizerStrength((short) 0);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Static so it acts on the shared boostService. It does nothing until a connection has set
     * that field. onCreateView passes true and onDestroy passes false.
     */
    private static void setServiceEnabled(boolean enabled) {
        if (boostService != null) {
            try {
                boostService.watchEqualizerControl(enabled);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirrors the enable state onto the switch, save icon and mode label. Once the switch listener
     * is attached in onCreateView, a real change of the checked state here also runs setEqEnabled
     * through that listener.
     */
    private void updateControls(boolean enabled) {
        mChbSwitch.setChecked(enabled);
        mIvSave.setEnabled(enabled);
        mTvMode.setEnabled(enabled);
    }

    /**
     * A temporary Equalizer on audio session 0 with the highest priority is used only to learn the
     * band level range and the current levels. The finally block releases it even if a band read
     * throws; onCreateView catches such an exception, so the view still inflates. Each bar's
     * maximum is the full span: a range of -1500 to 1500 gives a max of 3000.
     */
    private void initEqualizer() {
        Equalizer equalizer = new Equalizer(Integer.MAX_VALUE, 0);
        this.minBandLevel = equalizer.getBandLevelRange()[0];
        this.maxBandLevel = equalizer.getBandLevelRange()[1];
        EqSeekBar[] eqSeekBarArr = new EqSeekBar[]{mVbEqualizer0, mVbEqualizer1, mVbEqualizer2, mVbEqualizer3, mVbEqualizer4};
        try {
            for (int i = 0; i < 5; i++) {
                eqSeekBarArr[i].setMax(this.maxBandLevel - this.minBandLevel);
                eqSeekBarArr[i].setProgress(equalizer.getBandLevel((short) i));
                eqSeekBarArr[i].setOnSeekBarChangeListener(this.seekBarListener);
            }
        } finally {
            equalizer.release();
        }
    }

    private void setBarsEnabled(boolean enabled) {
        mVbEqualizer0.setEnable(enabled);
        mVbEqualizer1.setEnable(enabled);
        mVbEqualizer2.setEnable(enabled);
        mVbEqualizer3.setEnable(enabled);
        mVbEqualizer4.setEnable(enabled);
    }

    /**
     * Synchronized because it checks and sets serviceIntent, serviceConnection and loaded. The
     * service is started and bound only when the boost gain is above 0 or the EQ is on. A
     * fractional gain such as 0.4 is raised to 1 so the notification number is not truncated to 0.
     * A failed bind leaves loaded false, so the next call tries again.
     */
    private synchronized void ensureServiceRunning() {
        float gain = BoostMath.toPercent(PreferenceHelper.getFloat(context, "boost_degree", 50.0f));
        boolean eqEnabled = PreferenceHelper.getBoolean(context, "eq_enable", false);
        if (gain > 0.0f || eqEnabled) {
            if (gain < 1.0f) {
                gain = 1.0f;
            }
            if (serviceIntent == null) {
                serviceIntent = new Intent(context, ExtraVolumeService.class);
                serviceIntent.putExtra("notification_num", (int) gain);
                try {
                    ContextCompat.startForegroundService(context, serviceIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (serviceConnection == null) {
                serviceConnection = new EqServiceConnection();
            }
            if (!loaded) {
                try {
                    // loaded records success so onDestroy only unbinds a bound connection.
                    loaded = context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        // This read defaults to true, unlike the earlier one. The notification is cancelled only
        // when the gain is exactly 0 and "eq_enable" is stored as false.
        boolean eqEnabledByDefault = PreferenceHelper.getBoolean(context, "eq_enable", true);
        if (gain == 0.0f && !eqEnabledByDefault) {
            NotificationHelper.cancelNotification(context);
            return;
        }
        float notificationNum = (gain > 0.0f && gain < 1.0f) ? 1.0f : gain;
        NotificationHelper.buildNotification(context, (int) notificationNum);
    }

    /**
     * Keeps the foreground notification while either the boost gain or the EQ is active, and
     * otherwise asks the service to stop its foreground state. If boostService is null, the first
     * call throws and the rest, including the preference write, is skipped. This is why
     * setEqEnabled stores the flag itself before calling here.
     */
    private void applyEnabledState(boolean eq_enable) {
        try {
            boostService.setEqualizerEnabled(eq_enable);
            PreferenceHelper.putBoolean(context, "eq_enable", eq_enable);
            int gain = (int) BoostMath.toPercent(PreferenceHelper.getFloat(context, "boost_degree", 50.0f));
            if (gain > 0 || eq_enable) {
                NotificationHelper.buildNotification(context, gain);
            } else {
                boostService.stopForegroundService();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds genreNames as presets followed by custom genres, so a list position equals a genre
     * index. With no stored JSON, customGenres stays an empty list rather than null.
     */
    private void initGenres() {
        this.genreNames = new ArrayList();
        this.jsonHelper = new Gson();
        // The instance is discarded; only the static presetNames and presets are read afterwards.
        new EqualizerPresets(this.context);
        int i = 0;
        for (int i2 = 0; i2 < EqualizerPresets.presetNames.length; i2++) {
            this.genreNames.add(EqualizerPresets.presetNames[i2]);
        }
        String json = PreferenceHelper.getString(this.context, "custom_genre_list", "");
        this.customGenres = new ArrayList();
        if (!TextUtils.isEmpty(json)) {
            this.customGenres = this.jsonHelper.fromJson(json, new TypeToken<ArrayList<CustomGenre>>() {
            }.getType());
            while (i < this.customGenres.size()) {
                this.genreNames.add(this.customGenres.get(i).name);
                i++;
            }
        }
        this.vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Applies the stored bass degree, which defaults to 310 (strength 1000), only when connected,
     * but always redraws the knob. It uses the switch state, so it must run after updateControls
     * has set the switch.
     */
    private void refreshBass() {
        boolean isChecked = mChbSwitch.isChecked();
        float degree = PreferenceHelper.getFloat(this.context, "BASS_DEGREE", 310.0f);
        if (boostService != null) {
            applyBassDegree(degree);
        }
        this.mRRBass.setEnabled(isChecked);
        this.mNRBass.setEnable(isChecked);
        this.mRRBass.setDegree(degree);
        this.mNRBass.setDegree(degree);
    }

    /**
     * Same as refreshBass for the virtualizer knob and its "vir_degree" preference.
     */
    private void refreshVirtualizer() {
        boolean isChecked = mChbSwitch.isChecked();
        float degree = PreferenceHelper.getFloat(this.context, "vir_degree", 310.0f);
        if (boostService != null) {
            applyVirtualizerDegree(degree);
        }
        this.mRRVir.setEnabled(isChecked);
        this.mRRVir.setDegree(degree);
        this.mNRVir.setEnable(isChecked);
        this.mNRVir.setDegree(degree);
    }

    /**
     * Reads the saved genre and moves the bars to it. For 0 to 22, selectGenre fills the bars and
     * the label comes from presetNames. Above 22, the custom genre at index minus the preset count
     * supplies both levels and name. The levels reach the effect only if the service is already
     * connected. The bars are enabled only while the switch is on.
     */
    private void restoreGenre() {
        this.currentGenre = PreferenceHelper.getInt(this.context, "current_genre", 0);
        int i = this.currentGenre;
        if (i <= 22) {
            selectGenre(i);
            this.mTvMode.setText(EqualizerPresets.presetNames[i]);
        } else if (i > 22) {
            CustomGenre customGenre = this.customGenres.get(i - EqualizerPresets.presetNames.length);
            setBandLevels(customGenre.level0, customGenre.level1, customGenre.level2, customGenre.level3, customGenre.level4);
            this.mTvMode.setText(customGenre.name);
        }
        if (boostService != null) {
            pushBandLevels();
        }
        setBarsEnabled(mChbSwitch.isChecked());
    }

    /**
     * Sends the five bars as levels, each being the service's getBandLevelRange(0) value plus the
     * progress. With that value at -1500, progress 1500 is sent as 0. While the EQ is off, all
     * five bands are sent as 0 instead. Any failure, including a null boostService, is caught and
     * printed.
     */
    public void pushBandLevels() {
        try {
            int bandLevel = boostService.getBandLevelRange(0);
            int progress = bandLevel + this.mVbEqualizer0.getProgress();
            int progress2 = bandLevel + this.mVbEqualizer1.getProgress();
            int progress3 = bandLevel + this.mVbEqualizer2.getProgress();
            int progress4 = bandLevel + this.mVbEqualizer3.getProgress();
            int progress5 = bandLevel + this.mVbEqualizer4.getProgress();
            if (PreferenceHelper.getBoolean(this.context, "eq_enable", true)) {
                boostService.setBandLevels(progress, progress2, progress3, progress4, progress5);
            } else {
                boostService.setBandLevels(0, 0, 0, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only moves the bars and sets currentGenre; the caller must call pushBandLevels to reach the
     * effect. For genre 22, a default custom genre with all levels 0 is serialized as the
     * fallback, so an unsaved custom genre shows flat bars.
     */
    public void selectGenre(int genre) {
        this.currentGenre = genre;
        if (this.currentGenre == 22) {
            String json = this.jsonHelper.toJson(new CustomGenre(getString(R.string.eq_custom), 0, 0, 0, 0, 0));
            CustomGenre customGenre = this.jsonHelper.fromJson(PreferenceHelper.getString(this.context, "genre_custom_json", json), CustomGenre.class);
            setBandLevels(customGenre.level0, customGenre.level1, customGenre.level2, customGenre.level3, customGenre.level4);
            return;
        }
        // Preset values are multiplied by 100 and offset by maxBandLevel. A preset value of 3 with
        // maxBandLevel 1500 gives progress 1800.
        this.mVbEqualizer0.setProgress(maxBandLevel + (EqualizerPresets.presets[genre][0] * 100));
        this.mVbEqualizer1.setProgress(maxBandLevel + (EqualizerPresets.presets[genre][1] * 100));
        this.mVbEqualizer2.setProgress(maxBandLevel + (EqualizerPresets.presets[genre][2] * 100));
        this.mVbEqualizer3.setProgress(maxBandLevel + (EqualizerPresets.presets[genre][3] * 100));
        this.mVbEqualizer4.setProgress(maxBandLevel + (EqualizerPresets.presets[genre][4] * 100));
    }

    /**
     * Levels are in the same units that the seek-bar listener saves. A level of -300 with
     * maxBandLevel 1500 becomes progress 1200.
     */
    public void setBandLevels(int level0, int level1, int level2, int level3, int level4) {
        this.mVbEqualizer0.setProgress(level0 + maxBandLevel);
        this.mVbEqualizer1.setProgress(level1 + maxBandLevel);
        this.mVbEqualizer2.setProgress(level2 + maxBandLevel);
        this.mVbEqualizer3.setProgress(level3 + maxBandLevel);
        this.mVbEqualizer4.setProgress(level4 + maxBandLevel);
    }

    /**
     * Records a genre chosen elsewhere and relabels the mode. The null check lets it run before
     * the views are bound, in which case only currentGenre changes.
     */
    public void showGenre(String name, int genre) {
        if (mTvMode != null) {
            mTvMode.setText(name);
        }
        this.currentGenre = genre;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            EventTimer.InstanceHolder.getInstance().start("eq");
        } else {
            EventTimer.InstanceHolder.getInstance().pause("eq");
        }
    }

    /**
     * Applies a switch change everywhere in order: preference first, then the service state and
     * notification, both knobs with their stored degrees, the bars and the controls, and finally
     * ensureServiceRunning, which starts or binds the service when enabling turns the EQ on.
     */
    protected void setEqEnabled(boolean enabled) {
        PreferenceHelper.putBoolean(this.context, "eq_enable", enabled);
        applyEnabledState(enabled);
        float degree = PreferenceHelper.getFloat(this.context, "BASS_DEGREE", 310.0f);
        applyBassDegree(degree);
        this.mRRBass.setEnabled(enabled);
        this.mNRBass.setEnable(enabled);
        this.mRRBass.setDegree(degree);
        this.mNRBass.setDegree(degree);
        degree = PreferenceHelper.getFloat(this.context, "vir_degree", 310.0f);
        applyVirtualizerDegree(degree);
        this.mRRVir.setEnabled(enabled);
        this.mRRVir.setDegree(degree);
        this.mNRVir.setEnable(enabled);
        this.mNRVir.setDegree(degree);
        setBarsEnabled(enabled);
        updateControls(enabled);
        ensureServiceRunning();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Tablets and phones inflate different layouts. Both must contain every id bound above, or
        // ButterKnife fails.
        int layout=DeviceUtils.isTablet(mainActivity)?R.layout.fra_eq_tablet:R.layout.fra_eq_phone;
        rootView = LayoutInflater.from(getContext()).inflate(layout, container, false);
        ButterKnife.bind(this, rootView);
        // A transparent button drawable hides the default check mark, so only the switch's
        // background shows its state.
        mChbSwitch.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        try {
            initEqualizer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initEqualizer must run first because setBandLevels and selectGenre need maxBandLevel.
        // initGenres must run before any genre above 22 is looked up in customGenres.
        initGenres();
        updateControls(PreferenceHelper.getBoolean(this.context, "eq_enable", true));
        this.currentGenre = PreferenceHelper.getInt(this.context, "current_genre", 0);
        int i = this.currentGenre;
        if (i <= 22) {
            this.mTvMode.setText(EqualizerPresets.presetNames[this.currentGenre]);
        } else if (i > 22) {
            CustomGenre customGenre = this.customGenres.get(i - EqualizerPresets.presetNames.length);
            setBandLevels(customGenre.level0, customGenre.level1, customGenre.level2, customGenre.level3, customGenre.level4);
            this.mTvMode.setText(customGenre.name);
        }
        refreshBass();
        refreshVirtualizer();
        restoreGenre();
        // The listeners are attached after the initial restore, so updateControls above cannot
        // trigger setEqEnabled through the switch.
        this.mNRBass.setOnChangeListener(new NeedleRoundView.DegreeChangeListener() {
            @Override
            public void onDegreeChanged() {
                // Stops parent views from taking over the touch while the needle is dragged. The
                // effect is applied live, but the degree is only stored on release.
                EqFragment.this.mNRBass.getParent().requestDisallowInterceptTouchEvent(true);
                float degree = EqFragment.this.mNRBass.getDegree();
                EqFragment.this.mRRBass.setDegree(degree);
                EqFragment.this.applyBassDegree(degree);
            }

            @Override
            public void onDegreeReleased() {
                // Only the released position is persisted, so refreshBass restores where the drag
                // ended.
                PreferenceHelper.putFloat(EqFragment.this.context, "BASS_DEGREE", EqFragment.this.mNRBass.getDegree());
                MobclickAgent.onEvent(EqFragment.this.context, "eq_bar", "bass");
            }

            @Override
            public void onDegreeTick() {
                try {
                    if (EqFragment.this.vibrator != null) {
                        EqFragment.this.vibrator.vibrate(40);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        this.mNRVir.setOnChangeListener(new NeedleRoundView.DegreeChangeListener() {
            @Override
            public void onDegreeChanged() {
                // Same drag handling as the bass knob: the parent may not intercept, and the
                // virtualizer is updated on every degree change.
                EqFragment.this.mNRVir.getParent().requestDisallowInterceptTouchEvent(true);
                float degree = EqFragment.this.mNRVir.getDegree();
                EqFragment.this.mRRVir.setDegree(degree);
                EqFragment.this.applyVirtualizerDegree(degree);
            }

            @Override
            public void onDegreeReleased() {
                PreferenceHelper.putFloat(EqFragment.this.context, "vir_degree", EqFragment.this.mNRVir.getDegree());
                MobclickAgent.onEvent(EqFragment.this.context, "eq_bar", "virtualizer");
            }

            @Override
            public void onDegreeTick() {
                try {
                    if (EqFragment.this.vibrator != null) {
                        EqFragment.this.vibrator.vibrate(40);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // The save icon and mode label follow the switch at once, and setEqEnabled then propagates
        // the change to the service, knobs and bars.
        this.mChbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                EqFragment.this.mIvSave.setEnabled(isChecked);
                EqFragment.this.mTvMode.setEnabled(isChecked);
                String state = isChecked ? "on" : "off";
                MobclickAgent.onEvent(EqFragment.this.context, "EQ_TAB", "switch_".concat(state));
                EqFragment.this.setEqEnabled(isChecked);
            }
        });
        // Binding completes later, so on a first creation boostService is usually still null here
        // and setServiceEnabled does nothing. EqServiceConnection then performs the real setup.
        ensureServiceRunning();
        setServiceEnabled(true);
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Turns control off before unbinding, while the service reference is still set.
        setServiceEnabled(false);
        try {
            // Unbinds only after a successful bind. The catch covers the IllegalArgumentException
            // that unbindService throws for a connection that is not registered.
            if (loaded) {
                context.unbindService(serviceConnection);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Persisting here covers genre changes that only went through showGenre or selectGenre and
        // were never written.
        PreferenceHelper.putInt(this.context, "current_genre", this.currentGenre);
        long stop = EventTimer.InstanceHolder.getInstance().stop("eq");
        EventTimer.InstanceHolder.getInstance().reportDuration(this.context, "eq", stop, "staying_time");
    }

    @Override
    public void onResume() {
        super.onResume();
        this.mNRBass.resume();
        this.mNRVir.resume();
    }

    @OnClick({R.id.tv_mode, R.id.iv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Saving is allowed only while the EQ is on and the custom genre 22 is selected; any
            // other genre only shows a toast. While the EQ is off, the icon is disabled instead.
            case R.id.iv_save:
                if (PreferenceHelper.getBoolean(context, "eq_enable", false)) {
                    mIvSave.setEnabled(true);
                    if (this.currentGenre != 22) {
                        Toast.makeText(this.context, R.string.save_disable, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    SaveDialogFragment saveDialogFragment = new SaveDialogFragment();
                    String name = saveDialogFragment.getClass().getSimpleName();
                    FragmentTransaction beginTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    // Any dialog with the same tag is removed in the same transaction, so repeated
                    // taps do not stack copies. The dialog is shown only while the activity
                    // reports itself active.
                    Fragment findFragmentByTag = getActivity().getSupportFragmentManager().findFragmentByTag(name);
                    if (findFragmentByTag != null) {
                        beginTransaction.remove(findFragmentByTag);
                    }
                    saveDialogFragment.setArguments(new Bundle());
                    if (getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).isActive()) {
                        saveDialogFragment.show(beginTransaction, name);
                        return;
                    }
                    return;
                }
                mIvSave.setEnabled(false);
                break;
            case R.id.tv_mode:
                // Opens the genre picker only while the EQ is on. The cast of genreNames holds
                // because initGenres creates it as an ArrayList. The event is logged even when an
                // inactive activity skips showing the dialog.
                if (PreferenceHelper.getBoolean(this.context, "eq_enable", false)) {
                    mTvMode.setEnabled(true);
                    MainActivity activity = (MainActivity) getActivity();
                    String name2 = GenreListDialogFragment.class.getSimpleName();
                    DialogFragment genreDialogFragment = new GenreListDialogFragment();
                    FragmentTransaction beginTransaction2 = activity.getSupportFragmentManager().beginTransaction();
                    Fragment findFragmentByTag2 = activity.getSupportFragmentManager().findFragmentByTag(name2);
                    if (findFragmentByTag2 != null) {
                        beginTransaction2.remove(findFragmentByTag2);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("genre_list", (ArrayList<String>) genreNames);
                    genreDialogFragment.setArguments(bundle);
                    if (activity.isActive()) {
                        genreDialogFragment.show(beginTransaction2, name2);
                    }
                    MobclickAgent.onEvent(this.context, "EQ_TAB", "genres");
                    return;
                }
                mTvMode.setEnabled(false);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the fragment has a context, so it returns early then.
        if (context == null) {
            return;
        }
        // Turns the EQ on the first time the page becomes visible after install and clears the
        // flag so it happens once. If the switch was off, its listener also runs
        // setEqEnabled(true).
        if (isVisibleToUser && PreferenceHelper.getBoolean(context, "first_start_app", true)) {
            PreferenceHelper.putBoolean(this.context, "first_start_app", false);
            mChbSwitch.setChecked(true);
            setEqEnabled(true);
        }
    }

    /**
     * Bridges the asynchronous bind to the shared boostService. Disconnection is ignored, so
     * boostService keeps the last proxy.
     */
    final class EqServiceConnection implements ServiceConnection {
        @Override
        public final void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            // Once connected, it replays the stored state in order: the boost flag, the controls
            // and notification state, both knob strengths, and finally the saved genre's band
            // levels. This is the first time these values reach the effect after a cold start.
            EqFragment.boostService = BoostService.BoostServiceStub.asInterface(service);
            boolean eq_enable = PreferenceHelper.getBoolean(context, "eq_enable", false);
            try {
                EqFragment.boostService.setBoostEnabled(eq_enable);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            EqFragment.this.updateControls(eq_enable);
            EqFragment.this.applyEnabledState(eq_enable);
            refreshBass();
            refreshVirtualizer();
            EqFragment.this.restoreGenre();
        }
    }

    /**
     * The genre list's interstitial: counts how many times it was opened.
     */
    public static final class GenreAdCallback extends AdShowCallback {
        final EqFragment fragment;

        public GenreAdCallback(EqFragment eqFragment) {
            this.fragment = eqFragment;
        }

        @Override
        public void onOpened() {
            super.onOpened();
            // Counts each opening on the fragment's tickCount; onComplete does nothing.
            this.fragment.tickCount = this.fragment.tickCount + 1;
        }

        @Override
        public void onComplete() {
        }
    }
}
