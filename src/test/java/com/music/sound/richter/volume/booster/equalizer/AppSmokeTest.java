package com.music.sound.richter.volume.booster.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.music.sound.richter.volume.booster.equalizer.service.ExtraVolumeService;
import com.music.sound.richter.volume.booster.equalizer.ui.activity.MainActivity;
import com.music.sound.richter.volume.booster.equalizer.ui.activity.PolicyActivity;
import com.music.sound.richter.volume.booster.equalizer.ui.activity.SplashActivity;
import com.music.sound.richter.volume.booster.equalizer.ui.fragment.EqFragment;
import com.music.sound.richter.volume.booster.equalizer.ui.fragment.VbFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The launcher's path: policy consent -> splash -> MainActivity, then both pages in turn. */
@RunWith(RobolectricTestRunner.class)
public class AppSmokeTest {

    @Test
    public void launcherReachesMainActivityAndBothPagesResume() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric binds no service by itself: hand the fragments the real service's binder.
        ExtraVolumeService service = Robolectric.buildService(ExtraVolumeService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, ExtraVolumeService.class), service.onBind(new Intent()));
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(PolicyActivity.class.getName(), launch.getComponent().getClassName());

        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, launch).setup().get();
        policy.findViewById(R.id.policy_start).performClick();
        Intent splashIntent = shadowOf(policy).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent mainIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.vp_content);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(fragment(main, VbFragment.class).isResumed());

        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment(main, EqFragment.class).isResumed());
    }

    private static Fragment fragment(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not attached");
    }
}
