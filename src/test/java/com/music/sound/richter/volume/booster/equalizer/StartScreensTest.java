package com.music.sound.richter.volume.booster.equalizer;

import static com.music.sound.richter.volume.booster.equalizer.AppSmokeTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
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
import com.music.sound.richter.volume.booster.equalizer.ui.view.AdLoader;
import com.music.sound.richter.volume.booster.equalizer.ui.view.AdPlacement;
import com.music.sound.richter.volume.booster.equalizer.ui.view.AdShowCallback;
import com.music.sound.richter.volume.booster.equalizer.ui.view.InterstitialAdManager;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PreferenceHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Policy consent, splash, the vibration setting screen, the banner and interstitial placements and
 * the analytics events; then the rules the ads rest on (unit id fallback order, load states).
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    /**
     * The application context, used to preset and read the same preferences the screens use.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppSmokeTest.newProcess();
    }

    @Test
    public void firstLaunchShowsLinkedConsentAndStartOpensSplash() {
        // FIRST_TIME_OPEN is not preset to false here, so the screen shows its consent text
        // instead of forwarding at once (compare laterLaunchGoesStraightToSplash).
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        TextView agree = policy.findViewById(R.id.policy_agree);
        Spanned text = (Spanned) agree.getText();
        // start and end bound the link text inside the consent sentence. For example, a
        // 14-character link found at index 20 gives 20..34. If the link were absent, start would
        // be -1 and the span checks would fail.
        String link = policy.getString(R.string.magic_policy_click);
        int start = text.toString().indexOf(link);
        int end = start + link.length();

        // Index [0] throws if no underline was set, and the asserts pin it to exactly the link
        // text.
        UnderlineSpan underline = text.getSpans(0, text.length(), UnderlineSpan.class)[0];
        assertEquals(start, text.getSpanStart(underline));
        assertEquals(end, text.getSpanEnd(underline));
        // For the colour span only the start is checked, not the end.
        ForegroundColorSpan color = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(ContextCompat.getColor(policy, R.color.magic_policy_color), color.getForegroundColor());
        assertEquals(start, text.getSpanStart(color));

        // The ClickableSpan is called directly, as a tap would through the view's movement method;
        // it must open the policy page with ACTION_VIEW.
        text.getSpans(start, end, ClickableSpan.class)[0].onClick(agree);
        Intent page = shadowOf(policy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://volume-app.example/privacy-policy", page.getDataString());

        policy.findViewById(R.id.policy_start).performClick();
        // Start records consent by storing false. The default of true passed here means a key that
        // was never written fails the assert.
        assertFalse(PreferenceHelper.getBoolean(app, "FIRST_TIME_OPEN", true));
        assertEquals(SplashActivity.class.getName(), next(policy));
        assertTrue(policy.isFinishing());
    }

    @Test
    public void laterLaunchGoesStraightToSplash() {
        // Presets a later launch: with the flag already false, creating the screen forwards to the
        // splash and finishes it.
        PreferenceHelper.putBoolean(app, "FIRST_TIME_OPEN", false);
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        assertEquals(SplashActivity.class.getName(), next(policy));
        assertTrue(policy.isFinishing());
        // The forward happens before the consent text is built, so the agree view keeps its empty
        // text.
        assertEquals("", ((TextView) policy.findViewById(R.id.policy_agree)).getText().toString());
    }

    @Test
    public void splashPreloadsInterstitialsIgnoresBackAndOpensMainAfterThreeSeconds() {
        // created only: showing it would run frames that move the clock on
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // create() alone has already marked the first start and begun loading MainActivity's
        // interstitials.
        assertTrue(PreferenceHelper.getBoolean(app, "is_first_start_app", false));
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        // The splash registers MainActivity's placement list with the manager, keyed by activity
        // class, as the list it preloads.
        assertEquals(MainActivity.adTypes, manager.adConfigsByActivity.get(MainActivity.class));
        for (AdConfig config : MainActivity.adTypes) {
            // loading: neither unloaded nor free to start another load
            assertFalse(config.isUnloaded() || config.canLoad());
        }

        // Back is ignored while the splash waits, so it cannot close before the start of
        // MainActivity.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        for (AdConfig config : MainActivity.adTypes) {
            assertTrue(manager.isAdLoaded(config));
        }
        assertNull(next(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MainActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());

        // One destroyed within the three seconds, as by rotation, opens nothing.
        SplashActivity rotated = Robolectric.buildActivity(SplashActivity.class).create().destroy().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(next(rotated));
    }

    @Test
    public void vibrationSettingStoresModeAndCloses() {
        SettingVibrateActivity screen = vibrationSetting();
        // In this fresh state the intermittent mode is the one selected; quiet is stored as 0 and
        // continuous as 2 below.
        assertTrue(screen.findViewById(R.id.iv_intermittent).isSelected());
        assertFalse(screen.findViewById(R.id.iv_quiet).isSelected());
        ViewGroup banner = screen.findViewById(R.id.ad_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        // Tapping the quiet row stores 0 and finishes the screen in the same click.
        screen.findViewById(R.id.ll_quiet).performClick();
        assertEquals(0, PreferenceHelper.getInt(app, "vibrate_mode", -1));
        assertTrue(screen.isFinishing());
        idle();

        screen = vibrationSetting();
        assertTrue(screen.findViewById(R.id.iv_quiet).isSelected());
        assertFalse(screen.findViewById(R.id.iv_intermittent).isSelected());
        // The icon is clickable on its own as well as through its row: tapping the continuous icon
        // stores 2.
        screen.findViewById(R.id.iv_continuous).performClick();
        assertEquals(2, PreferenceHelper.getInt(app, "vibrate_mode", -1));
        idle();

        // A stored mode other than 0..2 selects none; the back icon closes the screen.
        PreferenceHelper.putInt(app, "vibrate_mode", 3);
        screen = vibrationSetting();
        for (int icon : new int[]{R.id.iv_quiet, R.id.iv_intermittent, R.id.iv_continuous}) {
            assertFalse(screen.findViewById(icon).isSelected());
        }
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // tall enough: PageFitListener hides the banner above a short pager
    public void mainScreenShowsBannerAndSendsAnalytics() {
        MainActivity main = AppSmokeTest.launch(null).get();
        ViewGroup banner = main.findViewById(R.id.ll_ad_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        main.findViewById(R.id.iv_eq).performClick();
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.equals("onEvent vb_eq_main eq_tab")));
    }

    @Test
    public void interstitialLoadsShowsAndReloadsAfterClosing() {
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        AdConfig config = AdPlacement.VOLUME_PRESET;
        List<String> calls = new ArrayList<>();
        // Records the callbacks in order, so the asserts check both which callbacks ran and their
        // sequence.
        AdShowCallback callback = new AdShowCallback() {
            @Override
            public void onOpened() {
                calls.add("opened");
            }

            @Override
            public void onComplete() {
                calls.add("complete");
            }
        };

        // None loaded: a load starts and the caller is told at once.
        manager.showAd(app, config, callback);
        assertEquals(List.of("complete"), calls);
        assertFalse(config.canLoad());
        assertFalse(manager.isAdLoaded(config));
        idle();
        assertTrue(manager.isAdLoaded(config));

        calls.clear();
        // With an ad loaded, show() posts opened and then closed; the callback sees opened, then
        // complete, only once idle() runs them.
        manager.showAd(app, config, callback);
        idle();
        assertEquals(List.of("opened", "complete"), calls);
        // the shown ad is spent; the one loaded after closing replaces it
        assertTrue(manager.isAdLoaded(config));
    }

    /** Reaches AdLoader's protected id rules. */
    private static final class Ids extends AdLoader {
        /**
         * Fixes the primary as "p" and the tertiary as "t", so each case varies only the failed id
         * and the secondary.
         */
        static String fallback(String failed, String secondary) {
            return fallbackUnitId(failed, "p", secondary, "t");
        }
    }

    @Test
    public void adIdsFallBackPrimarySecondaryTertiaryThenStop() {
        // The chain: "p" failing gives the secondary "s", "s" failing gives "t", and "t" failing
        // gives "" (stop). An id matching none of them, or an empty one, also gives "".
        assertEquals("s", Ids.fallback("p", "s"));
        assertEquals("t", Ids.fallback("s", "s"));
        assertEquals("", Ids.fallback("t", "s"));
        assertEquals("", Ids.fallback("unknown", "s"));
        assertEquals("", Ids.fallback("", "s"));
        // a failed primary skips an empty secondary
        assertEquals("t", Ids.fallback("p", ""));
    }

    @Test
    public void preloadRetriesFailedConfigsButNotLoadedOnes() {
        // By the test name, loadState 2 is a failed load and 1 a loaded one. preloadAll must move
        // the failed config to 0, the state of a load just begun since nothing has idled, and
        // leave the loaded one at 1.
        ReflectionHelpers.setField(AdPlacement.PRIMARY_AD, "loadState", 2);
        ReflectionHelpers.setField(AdPlacement.SECONDARY_AD, "loadState", 1);
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        // Registers both configs under Object.class, a key no activity uses, so that preloadAll
        // reaches them with no screen built.
        manager.adConfigsByActivity.put(Object.class, List.of(AdPlacement.PRIMARY_AD, AdPlacement.SECONDARY_AD));
        manager.preloadAll(app);
        assertEquals(0, (int) ReflectionHelpers.getField(AdPlacement.PRIMARY_AD, "loadState"));
        assertEquals(1, (int) ReflectionHelpers.getField(AdPlacement.SECONDARY_AD, "loadState"));
    }

    private SettingVibrateActivity vibrationSetting() {
        SettingVibrateActivity screen = Robolectric.buildActivity(SettingVibrateActivity.class).setup().get();
        idle();
        return screen;
    }

    /**
     * Removes and returns the next recorded start. Each call uses up one intent, and null means
     * nothing was started since the last read.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
