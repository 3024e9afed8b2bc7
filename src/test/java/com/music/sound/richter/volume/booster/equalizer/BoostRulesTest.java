package com.music.sound.richter.volume.booster.equalizer;

import static com.music.sound.richter.volume.booster.equalizer.BoostPageTest.PRESET_IDS;
import static com.music.sound.richter.volume.booster.equalizer.BoostPageTest.drag;
import static com.music.sound.richter.volume.booster.equalizer.BoostPageTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.media.AudioManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.music.sound.richter.volume.booster.equalizer.base.BaseFragment;
import com.music.sound.richter.volume.booster.equalizer.ui.activity.MainActivity;
import com.music.sound.richter.volume.booster.equalizer.ui.fragment.VbFragment;
import com.music.sound.richter.volume.booster.equalizer.ui.view.BoostMath;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PreferenceHelper;
import com.music.sound.richter.volume.booster.equalizer.ui.view.WarningHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rules the boost page rests on: its scales, which preset lights up, and the warnings. */
@RunWith(RobolectricTestRunner.class)
public class BoostRulesTest {
    private Application app;
    private MainActivity main;

    @Before
    public void setUp() {
        BaseFragment.boostService = null;
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void degreeLevelAndPercentScalesMeetAtThePresets() {
        assertEquals(0f, BoostMath.toPercent(50f), 0f);
        assertEquals(50f, BoostMath.toPercent(180f), 0f);
        assertEquals(100f, BoostMath.toPercent(310f), 0f);
        // The highlight compares whole percents, so every boost preset's level must land exactly.
        int[] levels = {0, 2000, 4000, 6000, 8000};
        float[] degrees = {50f, 115f, 180f, 245f, 310f};
        for (int i = 0; i < levels.length; i++) {
            assertEquals(degrees[i], BoostMath.toDegree(levels[i]), 0f);
            assertEquals(i * 25, (int) BoostMath.toPercent(BoostMath.toDegree(levels[i])));
        }
    }

    @Test
    public void knobStopsAtBothEndsOfItsRange() {
        launch();
        View knob = main.findViewById(R.id.nr_boost);
        drag(knob, 300f);
        drag(knob, 350f);
        assertEquals(310f, PreferenceHelper.getFloat(app, "boost_degree", 0f), 0f);
        drag(knob, 60f);
        drag(knob, 20f);
        assertEquals(50f, PreferenceHelper.getFloat(app, "boost_degree", 0f), 0f);
    }

    @Test
    public void onlyExactVolumeAndBoostPairsLightAPreset() {
        launch();
        VbFragment vb = vbFragment();
        // {boost degree, volume percent, lit preset (0 = none)}
        Object[][] cases = {
                {50f, 0, R.id.tv_preset_mute}, {50f, 30, R.id.tv_preset_30}, {50f, 60, R.id.tv_preset_60},
                {50f, 100, R.id.tv_preset_100}, {115f, 100, R.id.tv_preset_125}, {180f, 100, R.id.tv_preset_150},
                {245f, 100, R.id.tv_preset_175}, {310f, 100, R.id.tv_preset_200},
                {50f, 45, 0}, {180f, 90, 0}, {128f, 100, 0}};
        for (Object[] c : cases) {
            PreferenceHelper.putFloat(app, "boost_degree", (Float) c[0]);
            PreferenceHelper.putInt(app, "volume_value", (Integer) c[1]);
            vb.refreshVolumeUi();
            for (int id : PRESET_IDS) {
                assertEquals(c[0] + "/" + c[1], id == (Integer) c[2], main.findViewById(id).isSelected());
            }
        }
    }

    @Test
    public void highVolumeWarningGuardsBoostPresetsUntilConfirmed() {
        launch();
        tap(R.id.tv_preset_60);
        assertNull("no warning up to 100%", ShadowDialog.getLatestDialog());

        tap(R.id.tv_preset_175);
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        first.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(WarningHelper.hasConfirmed(app));

        tap(R.id.tv_preset_175);
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(second != first && second.isShowing());
        second.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(WarningHelper.hasConfirmed(app));
    }

    @Test
    public void maxAsksOncePerOutputMode() {
        PreferenceHelper.putBoolean(app, "high_volume_warning_confirmed", true);
        launch();
        AudioManager audio = app.getSystemService(AudioManager.class);

        tap(R.id.tv_preset_200);
        Dialog speaker = ShadowDialog.getLatestDialog();
        speaker.findViewById(R.id.rl_ok).performClick();
        idle();
        assertEquals(310f, PreferenceHelper.getFloat(app, "boost_degree", 0f), 0f);
        tap(R.id.tv_preset_200);
        assertSame(speaker, ShadowDialog.getLatestDialog());

        audio.setWiredHeadsetOn(true);
        tap(R.id.tv_preset_200);
        Dialog headset = ShadowDialog.getLatestDialog();
        assertTrue(headset != speaker && headset.isShowing());
    }

    private void launch() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private VbFragment vbFragment() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof VbFragment) {
                return (VbFragment) f;
            }
        }
        throw new AssertionError("VbFragment not attached");
    }
}
