package com.music.sound.richter.volume.booster.equalizer;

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
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.music.sound.richter.volume.booster.equalizer.base.BaseFragment;
import com.music.sound.richter.volume.booster.equalizer.service.ExtraVolumeService;
import com.music.sound.richter.volume.booster.equalizer.ui.activity.MainActivity;
import com.music.sound.richter.volume.booster.equalizer.ui.activity.SplashActivity;
import com.music.sound.richter.volume.booster.equalizer.ui.fragment.VbFragment;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The boost page's jobs, run from MainActivity with ExtraVolumeService behind its binder. */
@RunWith(RobolectricTestRunner.class)
public class BoostPageTest {
    static final int[] PRESET_IDS = {R.id.tv_preset_mute, R.id.tv_preset_30, R.id.tv_preset_60, R.id.tv_preset_100,
            R.id.tv_preset_125, R.id.tv_preset_150, R.id.tv_preset_175, R.id.tv_preset_200};

    private Application app;
    private AudioManager audio;
    private ServiceController<ExtraVolumeService> service;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        BaseFragment.boostService = null;
        app = RuntimeEnvironment.getApplication();
        audio = app.getSystemService(AudioManager.class);
        // The system creates the service and hands its binder to whoever binds it.
        service = Robolectric.buildService(ExtraVolumeService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ExtraVolumeService.class), service.get().onBind(new Intent()));
    }

    @After
    public void tearDown() {
        BaseFragment.boostService = null;
    }

    @Test
    public void draggingTheKnobBoostsAndStartsTheService() {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 15, 0);
        PreferenceHelper.putBoolean(app, "eq_enable", false);
        launch();
        View knob = main.findViewById(R.id.nr_boost);

        drag(knob, 180f);
        assertEquals(180f, (float) ReflectionHelpers.getField(main.findViewById(R.id.rr_boost), "degree"), 0.5f);
        assertEquals(40L, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
        assertEquals(180f, PreferenceHelper.getFloat(app, "boost_degree", 0f), 0.5f);
        assertEquals("Increase volume 50%.", notificationText());
        assertOnlySelected(R.id.tv_preset_150);

        // Released: the service is started in the foreground and bound.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ExtraVolumeService.class.getName(), started.getComponent().getClassName());
        assertEquals(50, started.getIntExtra("notification_num", 0));
        service.withIntent(started).startCommand(0, 1);
        assertEquals(23555, shadowOf(service.get()).getLastForegroundNotificationId());
        idle();
        assertNotNull(BaseFragment.boostService);

        // Bound now: the next drag reaches the loudness enhancer.
        drag(knob, 120f);
        drag(knob, 180f);
        assertEquals(4000f, loudness().getTargetGain(), 1f);

        // With the equalizer on, the notification names it too.
        PreferenceHelper.putBoolean(app, "eq_enable", true);
        drag(knob, 180f + 26f);
        drag(knob, 180f);
        assertEquals("Increase volume 50%.(EQ Enable)", notificationText());
    }

    @Test
    public void volumeBarAndKeysSetTheMusicStream() {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        launch();
        SeekBar bar = main.findViewById(R.id.seekbar_volume);

        dragBar(bar, 60);
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertOnlySelected(R.id.tv_preset_60);
        assertEquals(60, PreferenceHelper.getInt(app, "volume_value", 0));

        main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(66, bar.getProgress());
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 15, 0);
        main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(100, bar.getProgress());
        assertOnlySelected(R.id.tv_preset_100);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        main.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(0, bar.getProgress());
    }

    @Test
    public void presetsWarnOnceAndShowAnAdEverySecondRequest() {
        PreferenceHelper.putFloat(app, "boost_degree", 115f);
        // The splash registers and preloads MainActivity's interstitials.
        Robolectric.buildActivity(SplashActivity.class).setup();
        launch();

        tap(R.id.tv_preset_30);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertOnlySelected(R.id.tv_preset_30);
        assertNull("loudness enhancer released", loudness());

        // 150% asks first; confirming applies it without the ad that this second request armed.
        tap(R.id.tv_preset_150);
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(4000f, loudness().getTargetGain(), 1f);
        assertOnlySelected(R.id.tv_preset_150);
        assertEquals("Increase volume 50%.", notificationText());

        // No warning again; the armed ad shows, with volume and boost lowered until it closes.
        tap(R.id.tv_preset_125, false);
        assertSame(warning, ShadowDialog.getLatestDialog());
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(0f, loudness().getTargetGain(), 1f);
        idle();
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(2000f, loudness().getTargetGain(), 1f);
        assertOnlySelected(R.id.tv_preset_125);
    }

    @Test
    public void headsetAlertShowsUntilConfirmed() {
        audio.setWiredHeadsetOn(true);
        launch();

        tap(R.id.tv_preset_100);
        Dialog alert = ShadowDialog.getLatestDialog();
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

        tap(R.id.tv_preset_30);
        tap(R.id.tv_preset_100);
        assertSame(second, ShadowDialog.getLatestDialog());
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void leavingStopsTheServiceOnlyWithoutBoost() throws InterruptedException {
        launch();
        MainScreenTest.started(controller);
        controller.pause().stop().destroy();
        assertEquals(ExtraVolumeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        PreferenceHelper.putFloat(app, "boost_degree", 180f);
        launch();
        MainScreenTest.started(controller);
        controller.pause().stop().destroy();
        assertNull(shadowOf(app).getNextStoppedService());
    }

    private void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int id) {
        tap(id, true);
    }

    private void tap(int id, boolean thenIdle) {
        main.findViewById(id).performClick();
        if (thenIdle) {
            idle();
        }
    }

    /** Drags the knob from its rest position round to the given degree (clockwise from straight down). */
    static void drag(View knob, float degree) {
        float cx = knob.getWidth() / 2f;
        float cy = knob.getHeight() / 2f;
        double a = Math.toRadians(90f + degree);
        float x = cx + (float) Math.cos(a) * cx;
        float y = cy + (float) Math.sin(a) * cy;
        long t = SystemClock.uptimeMillis();
        knob.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx, cy + cy, 0));
        knob.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        knob.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static void dragBar(SeekBar bar, int percent) {
        float y = bar.getHeight() / 2f;
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * percent / 100f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private void assertOnlySelected(int id) {
        for (int presetId : PRESET_IDS) {
            assertEquals(main.getResources().getResourceEntryName(presetId), presetId == id,
                    main.findViewById(presetId).isSelected());
        }
    }

    private String notificationText() {
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(23555);
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** The service's loudness enhancer, or null once released. */
    private LoudnessEnhancer loudness() {
        return ReflectionHelpers.getField(service.get(), "loudnessEnhancer");
    }
}
