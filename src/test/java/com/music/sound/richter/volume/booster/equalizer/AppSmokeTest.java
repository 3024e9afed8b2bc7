/*
 * Robolectric test of the launch flow, plus static helpers that the other test classes import. The
 * test follows the real launch intent through the policy screen's start button, the splash's timed
 * hand-off and MainActivity's pager. newProcess resets static state before each test, launch and
 * started bring MainActivity to a settled state, and idle and click drain the main looper.
 * newProcess runs in @Before, ahead of any activity being built, so no static state leaks in from
 * an earlier test.
 */
package com.music.sound.richter.volume.booster.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.music.sound.richter.volume.booster.equalizer.base.BaseFragment;
import com.music.sound.richter.volume.booster.equalizer.receiver.AmazonReceiver;
import com.music.sound.richter.volume.booster.equalizer.receiver.SpotifyReceiver;
import com.music.sound.richter.volume.booster.equalizer.service.ExtraVolumeService;
import com.music.sound.richter.volume.booster.equalizer.ui.activity.MainActivity;
import com.music.sound.richter.volume.booster.equalizer.ui.activity.PolicyActivity;
import com.music.sound.richter.volume.booster.equalizer.ui.activity.SplashActivity;
import com.music.sound.richter.volume.booster.equalizer.ui.view.AdConfig;
import com.music.sound.richter.volume.booster.equalizer.ui.view.InterstitialAdManager;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PlayerEventBus;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PlayerPreferences;
import com.music.sound.richter.volume.booster.equalizer.ui.view.ToastHolder;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/** The launcher's path: policy consent -> splash -> MainActivity, then both pages in turn. */
@RunWith(RobolectricTestRunner.class)
public class AppSmokeTest {

    @Before
    public void setUp() {
        newProcess();
    }

    @Test
    public void launcherReachesMainActivityAndBothPagesResume() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher is the policy screen, so the flow has to start there.
        assertEquals(PolicyActivity.class.getName(), launch.getComponent().getClassName());

        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, launch).setup().get();
        // The click only records the next started activity in the shadow; the test builds each
        // activity itself from the captured intent.
        policy.findViewById(R.id.policy_start).performClick();
        Intent splashIntent = shadowOf(policy).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        // Advances the paused main looper's clock by 3 s so that the splash's delayed start runs.
        // A splash delay longer than that fails here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent mainIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());

        // launch also waits for the scheduler, so the receivers are registered before the pages
        // are checked.
        MainActivity main = launch(mainIntent).get();
        ViewPager pager = main.findViewById(R.id.vp_content);
        assertEquals(0, pager.getCurrentItem());
        // Only the current page is expected to be resumed. Page 1 is checked after the pager moves
        // and the looper runs the fragment transaction.
        assertTrue(main.pageAdapter.getItem(0).isResumed());
        pager.setCurrentItem(1);
        idle();
        assertTrue(main.pageAdapter.getItem(1).isResumed());
    }

    // ---- shared by the suite: Robolectric keeps static fields from one test to the next ----------

    /**
     * A new process: the app's singletons and the ad placements' load states begin empty, and
     * ExtraVolumeService answers bindService with its binder (Robolectric binds none by itself).
     */
    static ExtraVolumeService newProcess() {
        Application app = RuntimeEnvironment.getApplication();
        // The statics are reset by reflection using their names, so renaming one of these fields
        // breaks this setup at run time, not at compile time.
        ReflectionHelpers.setStaticField(PlayerPreferences.class, "instance", null);
        ReflectionHelpers.setStaticField(InterstitialAdManager.class, "instance", null);
        ReflectionHelpers.setStaticField(SpotifyReceiver.class, "playing", false);
        ReflectionHelpers.setStaticField(AmazonReceiver.class, "playing", false);
        // Butter Knife's debouncing listener turns clicks off until a posted task turns them back
        // on. Forcing the flag on keeps one test's click from swallowing the next test's first
        // click.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        PlayerEventBus.getInstance().listeners.clear();
        ToastHolder.toast = null;
        // Iterates the static list on MainActivity, so a new ad placement is reset here without
        // changing this code.
        for (AdConfig config : MainActivity.adTypes) {
            ReflectionHelpers.setField(config, "loadState", -1);
        }
        BaseFragment.boostService = null;
        // The service is created but not started. Tests pass a captured start intent to
        // onStartCommand themselves, as BoostPageTest does.
        ExtraVolumeService service = Robolectric.buildService(ExtraVolumeService.class).create().get();
        // Any bind to ExtraVolumeService then receives this binder, so the app's bound reference
        // and the test's service are the same instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ExtraVolumeService.class), service.onBind(new Intent()));
        return service;
    }

    /** Starts MainActivity (intent may be null) and waits as {@link #started} does. */
    static ActivityController<MainActivity> launch(Intent intent) {
        // setup drives the activity through create, start, postCreate, resume and visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started(controller);
        return controller;
    }

    /**
     * Waits for the receivers that onCreate registers 100 ms later on MainActivity's scheduler
     * thread (onDestroy and player broadcasts need them; left pending, they would register into
     * the next test). The scheduler has no other task, so it is shut down once that one has run.
     */
    static MainActivity started(ActivityController<MainActivity> controller) {
        MainActivity main = controller.get();
        // shutdown lets the queued task finish but accepts no new ones. awaitTermination then
        // waits up to 5 s for the 100 ms registration, and the assertion fails if it has not
        // finished by then.
        main.scheduler.shutdown();
        try {
            assertTrue(main.scheduler.awaitTermination(5, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Drains main-looper work that setup or the scheduled task posted.
        idle();
        return main;
    }

    static void idle() {
        // Runs every task already due on the paused main looper without advancing the clock;
        // delayed tasks need idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        // performClick runs the listener synchronously, and idle then runs whatever it posted.
        view.performClick();
        idle();
    }
}
