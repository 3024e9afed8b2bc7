package com.music.sound.richter.volume.booster.equalizer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.music.sound.richter.volume.booster.equalizer.ui.activity.SettingVibrateActivity;
import com.music.sound.richter.volume.booster.equalizer.ui.view.AdConfig;
import com.music.sound.richter.volume.booster.equalizer.ui.view.AdLoader;
import com.music.sound.richter.volume.booster.equalizer.ui.view.AdPlacement;
import com.music.sound.richter.volume.booster.equalizer.ui.view.AdShowCallback;
import com.music.sound.richter.volume.booster.equalizer.ui.view.InterstitialAdManager;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** Reaches AdLoader's protected id rules. */
    private static final class Ids extends AdLoader {
        static String fallback(String failed, String secondary) {
            return fallbackUnitId(failed, "p", secondary, "t");
        }
    }

    @Before
    public void setUp() throws Exception {
        StartScreensTest.resetStatics();
    }

    @Test
    public void interstitialLoadsShowsAndReloadsAfterClosing() {
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        AdConfig config = AdPlacement.VOLUME_PRESET;
        List<String> calls = new ArrayList<>();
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
        assertEquals(Arrays.asList("complete"), calls);
        assertFalse(config.canLoad());
        assertFalse(manager.isAdLoaded(config));
        shadowOf(getMainLooper()).idle();
        assertTrue(manager.isAdLoaded(config));

        calls.clear();
        manager.showAd(app, config, callback);
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("opened", "complete"), calls);
        // the shown ad is spent; the one loaded after closing replaces it
        assertTrue(manager.isAdLoaded(config));
    }

    @Test
    public void adIdsFallBackPrimarySecondaryTertiaryThenStop() {
        assertEquals("s", Ids.fallback("p", "s"));
        assertEquals("t", Ids.fallback("s", "s"));
        assertEquals("", Ids.fallback("t", "s"));
        assertEquals("", Ids.fallback("unknown", "s"));
        assertEquals("", Ids.fallback("", "s"));
        // a failed primary skips an empty secondary
        assertEquals("t", Ids.fallback("p", ""));
    }

    @Test
    public void preloadRetriesFailedConfigsButNotLoadedOnes() throws Exception {
        java.lang.reflect.Field loadState = AdConfig.class.getDeclaredField("loadState");
        loadState.setAccessible(true);
        loadState.setInt(AdPlacement.PRIMARY_AD, 2);
        loadState.setInt(AdPlacement.SECONDARY_AD, 1);
        assertTrue(AdPlacement.PRIMARY_AD.canLoad());
        assertFalse(AdPlacement.SECONDARY_AD.canLoad());

        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        manager.adConfigsByActivity.put(Object.class, Arrays.asList(AdPlacement.PRIMARY_AD, AdPlacement.SECONDARY_AD));
        manager.preloadAll(app);
        assertEquals(0, loadState.getInt(AdPlacement.PRIMARY_AD));
        assertEquals(1, loadState.getInt(AdPlacement.SECONDARY_AD));
    }

    @Test
    public void unknownStoredVibrateModeSelectsNoIcon() {
        PreferenceHelper.putInt(app, "vibrate_mode", 3);
        SettingVibrateActivity screen = Robolectric.buildActivity(SettingVibrateActivity.class).setup().get();
        assertFalse(screen.findViewById(R.id.iv_quiet).isSelected());
        assertFalse(screen.findViewById(R.id.iv_intermittent).isSelected());
        assertFalse(screen.findViewById(R.id.iv_continuous).isSelected());
    }
}
