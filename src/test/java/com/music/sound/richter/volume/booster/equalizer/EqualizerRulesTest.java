package com.music.sound.richter.volume.booster.equalizer;

import static com.music.sound.richter.volume.booster.equalizer.EqualizerPageTest.app;
import static com.music.sound.richter.volume.booster.equalizer.EqualizerPageTest.bands;
import static com.music.sound.richter.volume.booster.equalizer.EqualizerPageTest.barLevels;
import static com.music.sound.richter.volume.booster.equalizer.EqualizerPageTest.click;
import static com.music.sound.richter.volume.booster.equalizer.EqualizerPageTest.idle;
import static com.music.sound.richter.volume.booster.equalizer.EqualizerPageTest.openEqPage;
import static com.music.sound.richter.volume.booster.equalizer.EqualizerPageTest.pickGenre;
import static com.music.sound.richter.volume.booster.equalizer.EqualizerPageTest.saveAs;
import static com.music.sound.richter.volume.booster.equalizer.EqualizerPageTest.start;
import static com.music.sound.richter.volume.booster.equalizer.EqualizerPageTest.storedGenres;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.google.gson.Gson;
import com.music.sound.richter.volume.booster.equalizer.ui.activity.MainActivity;
import com.music.sound.richter.volume.booster.equalizer.ui.fragment.EqFragment;
import com.music.sound.richter.volume.booster.equalizer.ui.view.CustomGenre;
import com.music.sound.richter.volume.booster.equalizer.ui.view.LedView;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The rules the equalizer page rests on: where saved genres sit in the list, and when a save is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EqualizerPageTest.DeviceAudioEffect.class, EqualizerPageTest.DeviceEqualizer.class})
public class EqualizerRulesTest {

    @Before
    public void setUp() {
        EqualizerPageTest.newProcess();
    }

    private static void storeGenres(List<CustomGenre> genres) {
        PreferenceHelper.putString(app, "custom_genre_list", new Gson().toJson(genres));
    }

    @Test
    public void savedGenresFollowTheTwentyThreePresets() {
        List<CustomGenre> saved = new ArrayList<>();
        saved.add(new CustomGenre("A", 100, 200, 300, 400, 500));
        saved.add(new CustomGenre("B", -500, -400, 0, 900, 1500));
        storeGenres(saved);
        PreferenceHelper.putBoolean(app, "eq_enable", true);
        PreferenceHelper.putInt(app, "current_genre", 24);
        MainActivity main = start().get();
        EqFragment eq = openEqPage(main);

        assertEquals("B", eq.mTvMode.getText().toString());
        assertArrayEquals(new int[]{-500, -400, 0, 900, 1500}, barLevels(eq));
        assertArrayEquals(new int[]{-500, -400, 0, 900, 1500}, bands());
        assertEquals(23, eq.genreNames.indexOf("A"));

        pickGenre(main, eq, "A");
        assertArrayEquals(new int[]{100, 200, 300, 400, 500}, barLevels(eq));
        assertArrayEquals(new int[]{100, 200, 300, 400, 500}, bands());
        assertEquals("A", eq.mTvMode.getText().toString());
        assertEquals(23, PreferenceHelper.getInt(app, "current_genre", 0));
    }

    @Test
    public void saveIsRefusedForEmptyTakenOrEleventhNamesAndForPresets() {
        List<CustomGenre> ten = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            ten.add(new CustomGenre("G" + i, 0, 0, 0, 0, 0));
        }
        storeGenres(ten);
        String stored = PreferenceHelper.getString(app, "custom_genre_list", "");
        PreferenceHelper.putBoolean(app, "eq_enable", true);
        PreferenceHelper.putInt(app, "current_genre", 22);
        MainActivity main = start().get();
        EqFragment eq = openEqPage(main);

        Dialog dialog = saveAs(eq, "  ");
        assertTrue("an empty name keeps the dialog open", dialog.isShowing());
        dialog.dismiss();
        for (String taken : new String[]{"Rock", "G3"}) {
            dialog = saveAs(eq, taken);
            assertEquals(main.getString(R.string.exists_already), ShadowToast.getTextOfLatestToast());
            dialog.dismiss();
        }
        saveAs(eq, "Eleventh");
        assertEquals(main.getString(R.string.save_notdone), ShadowToast.getTextOfLatestToast());
        assertEquals(stored, PreferenceHelper.getString(app, "custom_genre_list", ""));
        assertEquals(10, storedGenres().size());

        pickGenre(main, eq, "Rock");
        Dialog before = ShadowDialog.getLatestDialog();
        click(eq.getView().findViewById(R.id.iv_save));
        assertEquals(main.getString(R.string.save_disable), ShadowToast.getTextOfLatestToast());
        assertSame("no save dialog", before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void levelMeterLightsTheEqualizerPageLeds() {
        MainActivity main = start().get();
        EqFragment eq = openEqPage(main);
        main.updateLeds(350);
        idle();
        for (LedView led : new LedView[]{eq.mLedLeft1, eq.mLedLeft2, eq.mLedRight1, eq.mLedRight2}) {
            assertEquals(4, led.litCount);
        }
    }
}
