/*
 * Drives MainActivity's boost page with simulated touches, key presses and preset taps. It then
 * checks the music stream volume, the stored preferences, the foreground notification and the
 * service's loudness enhancer. Each test starts from AppSmokeTest.newProcess, whose fresh
 * ExtraVolumeService is the one the app binds, and launches MainActivity through
 * AppSmokeTest.launch. The helpers at the end turn a target degree or percent into touch
 * coordinates and read results through shadows and reflection.
 */
package com.music.sound.richter.volume.booster.equalizer;

import static com.music.sound.richter.volume.booster.equalizer.AppSmokeTest.idle;
import static com.music.sound.richter.volume.booster.equalizer.AppSmokeTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.music.sound.richter.volume.booster.equalizer.base.BaseFragment;
import com.music.sound.richter.volume.booster.equalizer.service.ExtraVolumeService;
import com.music.sound.richter.volume.booster.equalizer.ui.activity.MainActivity;
import com.music.sound.richter.volume.booster.equalizer.ui.activity.SplashActivity;
import com.music.sound.richter.volume.booster.equalizer.ui.fragment.VbFragment;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PreferenceHelper;
import com.music.sound.richter.volume.booster.equalizer.ui.view.WarningHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The boost page's jobs, run from MainActivity with ExtraVolumeService behind its binder; then the
 * rules they rest on: the knob's range, which preset lights up, and the warnings.
 */
@RunWith(RobolectricTestRunner.class)
public class BoostPageTest {
    /**
     * Every preset view; assertOnlySelected checks that only the given one is selected, or none
     * when the id is 0.
     */
    private static final int[] PRESET_IDS = {R.id.tv_preset_mute, R.id.tv_preset_30, R.id.tv_preset_60, R.id.tv_preset_100,
            R.id.tv_preset_125, R.id.tv_preset_150, R.id.tv_preset_175, R.id.tv_preset_200};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadowed AudioManager stores volumes, so setStreamVolume here sets each test's starting
     * level.
     */
    private final AudioManager audio = app.getSystemService(AudioManager.class);
    /**
     * The same instance that newProcess binds, so reflection on it sees the enhancer the page
     * drives.
     */
    private ExtraVolumeService service;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        service = AppSmokeTest.newProcess();
    }

    @Test
    public void draggingTheKnobBoostsAndStartsTheService() {
        // Full volume with the equalizer off, so the notification text carries no EQ suffix.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 15, 0);
        PreferenceHelper.putBoolean(app, "eq_enable", false);
        launch();
        View knob = main.findViewById(R.id.nr_boost);

        // 180 degrees is half of the knob's travel: (180 - 50) / 260 = 50%. This matches the
        // notification's 50% and lights the 150 preset.
        drag(knob, 180f);
        assertEquals(180f, (float) ReflectionHelpers.getField(main.findViewById(R.id.rr_boost), "degree"), 0.5f);
        // The drag crosses tick boundaries, so the app's 40 ms vibration is expected.
        assertEquals(40L, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
        assertEquals(180f, PreferenceHelper.getFloat(app, "boost_degree", 0f), 0.5f);
        assertEquals("Increase volume 50%.", notificationText());
        assertOnlySelected(R.id.tv_preset_150);

        // Released: the service is started in the foreground and bound.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ExtraVolumeService.class.getName(), started.getComponent().getClassName());
        assertEquals(50, started.getIntExtra("notification_num", 0));
        service.onStartCommand(started, 0, 1);
        assertEquals(23555, shadowOf(service).getLastForegroundNotificationId());
        // Draining the looper delivers the binding set up in newProcess, which fills
        // BaseFragment.boostService.
        idle();
        assertNotNull(BaseFragment.boostService);

        // Bound now: the next drag reaches the loudness enhancer.
        drag(knob, 120f);
        drag(knob, 180f);
        // With the enhancer bound, a 50% boost gives a target gain of 4000 mB.
        assertEquals(4000f, loudness().getTargetGain(), 1f);

        // With the equalizer on, the notification names it too.
        PreferenceHelper.putBoolean(app, "eq_enable", true);
        // Going to 206 and back to 180 forces a change, so the notification is rebuilt with the EQ
        // flag.
        drag(knob, 180f + 26f);
        drag(knob, 180f);
        assertEquals("Increase volume 50%.(EQ Enable)", notificationText());
    }

    @Test
    public void volumeBarAndKeysSetTheMusicStream() {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        launch();
        SeekBar bar = main.findViewById(R.id.seekbar_volume);

        // 60% of the bar on a stream that reaches 15 at 100% gives index 9.
        dragBar(bar, 60);
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertOnlySelected(R.id.tv_preset_60);
        assertEquals(60, PreferenceHelper.getInt(app, "volume_value", 0));

        // One step up from 9 gives 10, and the bar shows 10/15 = 66% after truncation.
        key(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(66, bar.getProgress());
        // Already at the top, volume up stays at 15 and the bar reads 100; at 0, volume down stays
        // at 0 and the bar reads 0.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 15, 0);
        key(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(100, bar.getProgress());
        assertOnlySelected(R.id.tv_preset_100);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        key(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(0, bar.getProgress());
    }

    @Test
    public void presetsWarnOnceAndShowAnAdEverySecondRequest() {
        // A stored boost of 115 degrees (25%) lets the test see the 30% preset release the
        // enhancer.
        PreferenceHelper.putFloat(app, "boost_degree", 115f);
        // The splash registers and preloads MainActivity's interstitials.
        Robolectric.buildActivity(SplashActivity.class).setup();
        launch();

        tap(R.id.tv_preset_30);
        // 30% of 15 is 4.5, stored as 4.
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertOnlySelected(R.id.tv_preset_30);
        assertNull("loudness enhancer released", loudness());

        // 150% asks first; confirming applies it without the ad that this second request armed.
        tap(R.id.tv_preset_150);
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        // Confirming stores the flag, so later presets skip this dialog.
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(4000f, loudness().getTargetGain(), 1f);
        assertOnlySelected(R.id.tv_preset_150);
        assertEquals("Increase volume 50%.", notificationText());

        // No warning again; the armed ad shows, with volume and boost lowered until it closes.
        main.findViewById(R.id.tv_preset_125).performClick();
        // No new dialog was created, so the latest one is still the warning.
        assertSame(warning, ShadowDialog.getLatestDialog());
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(0f, loudness().getTargetGain(), 1f);
        // Draining lets the ad close. Volume then returns to 15 and the gain to 2000, the 25%
        // boost of the 125 preset.
        idle();
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(2000f, loudness().getTargetGain(), 1f);
        assertOnlySelected(R.id.tv_preset_125);
    }

    @Test
    public void headsetAlertShowsUntilConfirmed() {
        // With a wired headset on, the 100% preset asks through the headset alert first.
        audio.setWiredHeadsetOn(true);
        launch();

        tap(R.id.tv_preset_100);
        Dialog alert = ShadowDialog.getLatestDialog();
        // Cancelling the custom alert applies nothing.
        alert.findViewById(R.id.rl_cancel).performClick();
        idle();
        assertFalse(alert.isShowing());
        assertOnlySelected(0);

        tap(R.id.tv_preset_100);
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second != alert && second.isShowing());
        second.findViewById(R.id.rl_ok).performClick();
        idle();
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertOnlySelected(R.id.tv_preset_100);

        // Tapping 30 first makes the next 100% tap a real change; after one confirmation it
        // applies without a new dialog.
        tap(R.id.tv_preset_30);
        tap(R.id.tv_preset_100);
        assertSame(second, ShadowDialog.getLatestDialog());
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void leavingStopsTheServiceOnlyWithoutBoost() {
        launch();
        // Without a boost, destroying the activity stops the service.
        controller.pause().stop().destroy();
        assertEquals(ExtraVolumeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // With a stored boost, the service keeps running after the activity is gone.
        PreferenceHelper.putFloat(app, "boost_degree", 180f);
        launch();
        controller.pause().stop().destroy();
        assertNull(shadowOf(app).getNextStoppedService());

        // Stopped at last, the service releases its effects.
        assertNotNull(loudness());
        service.onDestroy();
        assertNull("loudness enhancer released", loudness());
    }

    // ---- the rules ----------------------------------------------------------------------------------

    @Test
    public void knobStopsAtBothEndsOfItsRange() {
        launch();
        View knob = main.findViewById(R.id.nr_boost);
        // Each first drag puts the knob on one side of 180, so the next touch in the gap lands on
        // that side's end. From 300, a touch at 350 gives 310.
        drag(knob, 300f);
        drag(knob, 350f);
        assertEquals(310f, PreferenceHelper.getFloat(app, "boost_degree", 0f), 0f);
        // From 60, which is below 180, a touch at 20 gives 50.
        drag(knob, 60f);
        drag(knob, 20f);
        assertEquals(50f, PreferenceHelper.getFloat(app, "boost_degree", 0f), 0f);
    }

    @Test
    public void onlyExactVolumeAndBoostPairsLightAPreset() {
        launch();
        VbFragment vb = (VbFragment) main.pageAdapter.getItem(0);
        // {boost degree, volume percent, lit preset (0 = none)}: degrees 50..310 are boost 0..100%
        Object[][] cases = {
                {50f, 0, R.id.tv_preset_mute}, {50f, 30, R.id.tv_preset_30}, {50f, 60, R.id.tv_preset_60},
                {50f, 100, R.id.tv_preset_100}, {115f, 100, R.id.tv_preset_125}, {180f, 100, R.id.tv_preset_150},
                {245f, 100, R.id.tv_preset_175}, {310f, 100, R.id.tv_preset_200},
                {50f, 45, 0}, {180f, 90, 0}, {128f, 100, 0}};
        // Each case writes the preferences directly and refreshes the UI, so no touch or audio
        // change is involved. Examples: 115 degrees is (115 - 50) / 260 = 25%, which lights 125 at
        // full volume, while 128 degrees is 30% and matches no preset.
        for (Object[] c : cases) {
            PreferenceHelper.putFloat(app, "boost_degree", (Float) c[0]);
            PreferenceHelper.putInt(app, "volume_value", (Integer) c[1]);
            vb.refreshVolumeUi();
            for (int id : PRESET_IDS) {
                // The message names the failing case, for example "180.0/90".
                assertEquals(c[0] + "/" + c[1], id == (Integer) c[2], main.findViewById(id).isSelected());
            }
        }
    }

    @Test
    public void highVolumeWarningComesOnlyAbove100AndAgainAfterCancel() {
        launch();
        // 60% needs no warning, so no dialog has been created at all.
        tap(R.id.tv_preset_60);
        assertNull("no warning up to 100%", ShadowDialog.getLatestDialog());

        tap(R.id.tv_preset_175);
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling keeps the flag false and leaves the previous preset selected.
        first.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(WarningHelper.hasConfirmed(app));
        assertOnlySelected(R.id.tv_preset_60);

        tap(R.id.tv_preset_175);
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(second != first && second.isShowing());
    }

    @Test
    public void maxAsksOncePerOutputMode() {
        // Skips the high-volume warning so that the max preset's own dialog is the first one
        // shown.
        PreferenceHelper.putBoolean(app, "high_volume_warning_confirmed", true);
        launch();

        tap(R.id.tv_preset_200);
        Dialog speaker = ShadowDialog.getLatestDialog();
        speaker.findViewById(R.id.rl_ok).performClick();
        idle();
        assertEquals(310f, PreferenceHelper.getFloat(app, "boost_degree", 0f), 0f);
        tap(R.id.tv_preset_200);
        // A second max tap in the same output mode shows nothing new.
        assertSame(speaker, ShadowDialog.getLatestDialog());

        // Switching to a headset counts as a new output mode, so the app asks again.
        audio.setWiredHeadsetOn(true);
        tap(R.id.tv_preset_200);
        Dialog headset = ShadowDialog.getLatestDialog();
        assertTrue(headset != speaker && headset.isShowing());
    }

    // ---- the user's hands and eyes -------------------------------------------------------------

    private void launch() {
        // A null intent launches MainActivity the way the helper allows, with no extras.
        controller = AppSmokeTest.launch(null);
        main = controller.get();
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private void key(int code) {
        // Calls onKeyDown directly, skipping view dispatch; only the down event is sent.
        main.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    /** Drags the knob from its rest position round to the given degree (clockwise from straight down). */
    private static void drag(View knob, float degree) {
        // Uses the same angle formula as the knob's onDraw, on an ellipse with radii cx and cy.
        // Degree 180 gives a = 270, so x = cx and y = 0, the top middle.
        float cx = knob.getWidth() / 2f;
        float cy = knob.getHeight() / 2f;
        double a = Math.toRadians(90f + degree);
        float x = cx + (float) Math.cos(a) * cx;
        float y = cy + (float) Math.sin(a) * cy;
        long t = SystemClock.uptimeMillis();
        // Touch-down at the bottom edge only claims the gesture. The single MOVE sets the degree,
        // and UP fires the release.
        knob.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx, cy + cy, 0));
        knob.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        knob.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static void dragBar(SeekBar bar, int percent) {
        float y = bar.getHeight() / 2f;
        // Places x at the given percent of the track between the horizontal paddings; for example,
        // 60 puts it 60% of the track width past the left padding.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * percent / 100f;
        long t = SystemClock.uptimeMillis();
        // Starting at the track's left end and then moving gives one progress change to the
        // target.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private void assertOnlySelected(int id) {
        for (int presetId : PRESET_IDS) {
            // The resource entry name labels the preset whose selection was wrong.
            assertEquals(main.getResources().getResourceEntryName(presetId), presetId == id,
                    main.findViewById(presetId).isSelected());
        }
    }

    private String notificationText() {
        // Reads the foreground notification by the id 23555 that onStartCommand posted it under.
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(23555);
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** The service's loudness enhancer, or null once released. */
    private LoudnessEnhancer loudness() {
        // Reads the private field by name, so renaming it breaks this at run time.
        return ReflectionHelpers.getField(service, "loudnessEnhancer");
    }
}
