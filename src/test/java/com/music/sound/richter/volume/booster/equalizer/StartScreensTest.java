package com.music.sound.richter.volume.booster.equalizer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;
import com.music.sound.richter.volume.booster.equalizer.ui.activity.MainActivity;
import com.music.sound.richter.volume.booster.equalizer.ui.activity.PolicyActivity;
import com.music.sound.richter.volume.booster.equalizer.ui.activity.SettingVibrateActivity;
import com.music.sound.richter.volume.booster.equalizer.ui.activity.SplashActivity;
import com.music.sound.richter.volume.booster.equalizer.ui.view.AdConfig;
import com.music.sound.richter.volume.booster.equalizer.ui.view.InterstitialAdManager;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PreferenceHelper;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The ad manager, the placements' load states and ButterKnife's click debounce are static:
     * start each test from scratch.
     */
    static void resetStatics() throws Exception {
        Field instance = InterstitialAdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field loadState = AdConfig.class.getDeclaredField("loadState");
        loadState.setAccessible(true);
        for (AdConfig config : MainActivity.adTypes) {
            loadState.setInt(config, -1);
        }
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Before
    public void setUp() throws Exception {
        resetStatics();
    }

    private static String started(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstLaunchShowsLinkedConsentAndStartOpensSplash() {
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        TextView agree = policy.findViewById(R.id.policy_agree);
        Spanned text = (Spanned) agree.getText();
        String link = policy.getString(R.string.magic_policy_click);
        int start = text.toString().indexOf(link);
        int end = start + link.length();

        UnderlineSpan underline = text.getSpans(0, text.length(), UnderlineSpan.class)[0];
        assertEquals(start, text.getSpanStart(underline));
        assertEquals(end, text.getSpanEnd(underline));
        ForegroundColorSpan color = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(ContextCompat.getColor(policy, R.color.magic_policy_color), color.getForegroundColor());
        assertEquals(start, text.getSpanStart(color));

        text.getSpans(start, end, ClickableSpan.class)[0].onClick(agree);
        Intent page = shadowOf(policy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https", page.getData().getScheme());

        policy.findViewById(R.id.policy_start).performClick();
        assertFalse(PreferenceHelper.getBoolean(app, "FIRST_TIME_OPEN", true));
        assertEquals(SplashActivity.class.getName(), started(policy));
        assertTrue(policy.isFinishing());
    }

    @Test
    public void laterLaunchGoesStraightToSplash() {
        PreferenceHelper.putBoolean(app, "FIRST_TIME_OPEN", false);
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        assertEquals(SplashActivity.class.getName(), started(policy));
        assertTrue(policy.isFinishing());
        assertEquals("", ((TextView) policy.findViewById(R.id.policy_agree)).getText().toString());
    }

    @Test
    public void splashPreloadsInterstitialsIgnoresBackAndOpensMainAfterThreeSeconds() {
        // created only: showing it would run frames that move the clock on
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertTrue(PreferenceHelper.getBoolean(app, "is_first_start_app", false));
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        assertEquals(MainActivity.adTypes, manager.adConfigsByActivity.get(MainActivity.class));
        for (AdConfig config : MainActivity.adTypes) {
            // loading: neither unloaded nor free to start another load
            assertFalse(config.isUnloaded() || config.canLoad());
        }

        splash.onBackPressed();
        assertFalse(splash.isFinishing());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2999));
        for (AdConfig config : MainActivity.adTypes) {
            assertTrue(manager.isAdLoaded(config));
        }
        assertNull(started(splash));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MainActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void vibrationSettingStoresModeAndCloses() {
        SettingVibrateActivity screen = Robolectric.buildActivity(SettingVibrateActivity.class).setup().get();
        assertTrue(screen.findViewById(R.id.iv_intermittent).isSelected());
        assertFalse(screen.findViewById(R.id.iv_quiet).isSelected());
        shadowOf(getMainLooper()).idle();
        ViewGroup banner = screen.findViewById(R.id.ad_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        screen.findViewById(R.id.ll_quiet).performClick();
        assertEquals(0, PreferenceHelper.getInt(app, "vibrate_mode", -1));
        assertTrue(screen.isFinishing());
        shadowOf(getMainLooper()).idle();

        screen = Robolectric.buildActivity(SettingVibrateActivity.class).setup().get();
        assertTrue(screen.findViewById(R.id.iv_quiet).isSelected());
        assertFalse(screen.findViewById(R.id.iv_intermittent).isSelected());
        screen.findViewById(R.id.iv_continuous).performClick();
        assertEquals(2, PreferenceHelper.getInt(app, "vibrate_mode", -1));
        shadowOf(getMainLooper()).idle();

        screen = Robolectric.buildActivity(SettingVibrateActivity.class).setup().get();
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void mainScreenShowsBannerAndSendsAnalytics() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        ViewGroup banner = main.findViewById(R.id.ll_ad_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        main.findViewById(R.id.iv_eq).performClick();
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.equals("onEvent vb_eq_main eq_tab")));
    }
}
