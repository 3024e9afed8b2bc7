/*
 * Drives MainActivity's equalizer page with clicks and touch events under Robolectric, then checks
 * each outcome in three places: the bars' progress, the values stored through PreferenceHelper,
 * and the Equalizer, BassBoost and Virtualizer fields of the service that setUp obtains. The
 * nested shadows make the audio effects behave like a device's, so the service sees a five-band
 * equalizer with a -1500..1500 mB range. The helpers at the end act as the user: touch dispatches
 * single events, frame runs the draw pass Robolectric skips, and pickGenre and saveAs walk the
 * genre list and the save dialog. Every level compared is in millibels, band 0 first.
 */
package com.music.sound.richter.volume.booster.equalizer;

import static com.music.sound.richter.volume.booster.equalizer.AppSmokeTest.click;
import static com.music.sound.richter.volume.booster.equalizer.AppSmokeTest.idle;
import static com.music.sound.richter.volume.booster.equalizer.AppSmokeTest.launch;
import static com.music.sound.richter.volume.booster.equalizer.AppSmokeTest.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.media.audiofx.Visualizer;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.music.sound.richter.volume.booster.equalizer.service.ExtraVolumeService;
import com.music.sound.richter.volume.booster.equalizer.ui.activity.MainActivity;
import com.music.sound.richter.volume.booster.equalizer.ui.fragment.EqFragment;
import com.music.sound.richter.volume.booster.equalizer.ui.fragment.GenreListDialogFragment;
import com.music.sound.richter.volume.booster.equalizer.ui.view.AdapteHeightTextView;
import com.music.sound.richter.volume.booster.equalizer.ui.view.CustomGenre;
import com.music.sound.richter.volume.booster.equalizer.ui.view.EqSeekBar;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * The equalizer page's jobs, run from MainActivity as the app joins it, against the real service;
 * then the rules they rest on: where saved genres sit in the list, and when a save is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class EqualizerPageTest {
    /**
     * Five band levels in mB, in the order barLevels and bands return them, so one array can be
     * compared against both the bars and the live equalizer.
     */
    static final int[] ROCK = {500, 300, -100, 300, 500};
    static final int[] POP = {-100, 200, 500, 100, -200};
    /**
     * NORMAL is the curve the bands show when the switch is turned back on with no other genre
     * chosen.
     */
    static final int[] NORMAL = {300, 0, 0, 0, 300};

    /** A device's effects: the app's session-0 effects hold control (Robolectric's native default is none). */
    @Implements(AudioEffect.class)
    public static class DeviceAudioEffect extends ShadowAudioEffect {
        @Implementation
        protected boolean native_hasControl() {
            return true;
        }
    }

    /** A device's equalizer: 5 bands, level range -1500..1500 mB, flat at first. */
    @Implements(Equalizer.class)
    public static class DeviceEqualizer extends DeviceAudioEffect {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            // The first int of the parameter buffer is the parameter id, read in native byte order
            // because the effect packs it that way; any id not matched here falls through to the
            // base shadow.
            switch (parameter.order(ByteOrder.nativeOrder()).getInt(0)) {
                case Equalizer.PARAM_NUM_BANDS:
                    return shorts((short) 5);
                // Zero presets, so the service cannot fall back on device presets, and every band
                // starts at 0 mB, which bands() reports before any genre is applied.
                case Equalizer.PARAM_GET_NUM_OF_PRESETS:
                case Equalizer.PARAM_BAND_LEVEL:
                    return shorts((short) 0);
                case Equalizer.PARAM_LEVEL_RANGE:
                    // The min and max shorts, in that order; with 1500 on each side this matches a
                    // bar's 0..3000 progress, as barLevels relies on.
                    return shorts((short) -1500, (short) 1500);
                default:
                    return super.getDefaultParameter(parameter);
            }
        }

        /**
         * Packs the values as consecutive native-order shorts, two bytes each; for (-1500, 1500)
         * the buffer holds 4 bytes.
         */
        private static Optional<ByteBuffer> shorts(short... values) {
            ByteBuffer buffer = ByteBuffer.allocate(2 * values.length).order(ByteOrder.nativeOrder());
            for (short v : values) {
                buffer.putShort(v);
            }
            // Rewinding puts the position back to 0 so the reader starts at the first short rather
            // than at the end of the writes.
            buffer.rewind();
            return Optional.of(buffer);
        }
    }

    /** A device's visualizer reports its capture size range (Robolectric's native one is null). */
    @Implements(Visualizer.class)
    public static class DeviceVisualizer extends ShadowVisualizer {
        @Implementation
        protected static int[] getCaptureSizeRange() {
            // The array is {min, max}, the shape Visualizer.getCaptureSizeRange returns.
            return new int[]{128, 1024};
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private ExtraVolumeService service;

    @Before
    public void setUp() {
        // Each test starts from the service returned by newProcess; equalizer(), bassBoost() and
        // virtualizer() read their effects from this instance.
        service = AppSmokeTest.newProcess();
    }

    @Test
    public void switchTurnsTheEffectsOffAndOnAndTheFirstVisitSwitchesItOn() {
        // Degrees stored before launch; turning the switch back on later must turn them into
        // strengths (180 into 500, 245 into 750).
        PreferenceHelper.putFloat(app, "BASS_DEGREE", 180f);
        PreferenceHelper.putFloat(app, "vir_degree", 245f);
        MainActivity main = launch(null).get();
        EqFragment eq = openEqPage(main);
        // Nothing stored eq_enable, yet the first visit turns the switch on and writes true, as
        // the next two asserts show.
        assertTrue(eq.mChbSwitch.isChecked());
        assertTrue(PreferenceHelper.getBoolean(app, "eq_enable", false));
        assertTrue(equalizer().getEnabled());

        click(eq.mChbSwitch);
        assertFalse(equalizer().getEnabled());
        // Switching off zeroes both strengths even though the stored degrees are untouched, which
        // is why they come back below.
        assertEquals(0, bassBoost().getRoundedStrength());
        assertEquals(0, virtualizer().getRoundedStrength());
        assertControlsEnabled(eq, false);
        // no boost and the equalizer off: the service leaves the foreground with its notification
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertNull(shadowOf(notifications).getNotification(23555));

        // Leaving for the other tab and returning repeats the page visit, so an automatic
        // switch-on that ran every visit would show here as checked.
        click(main.findViewById(R.id.iv_vb));
        click(main.findViewById(R.id.iv_eq));
        assertFalse("the first visit switched it on only once", eq.mChbSwitch.isChecked());

        click(eq.mChbSwitch);
        assertTrue(equalizer().getEnabled());
        // 500 and 750 come from the 180 and 245 degrees stored at the start, not from any value
        // held by the old effects.
        assertEquals(500, bassBoost().getRoundedStrength());
        assertEquals(750, virtualizer().getRoundedStrength());
        // With the bands back at NORMAL, switching on reapplies the current genre's curve to the
        // equalizer instead of leaving the shadow's 0 mB default.
        assertArrayEquals(NORMAL, bands());
        assertControlsEnabled(eq, true);
        assertNotNull(shadowOf(notifications).getNotification(23555));
    }

    @Test
    public void genreListAppliesAPresetThatOutlastsRecreation() {
        PreferenceHelper.putBoolean(app, "eq_enable", true);
        ActivityController<MainActivity> controller = launch(null);
        EqFragment eq = openEqPage(controller.get());

        pickGenre(controller.get(), eq, "Rock");
        assertArrayEquals(ROCK, barLevels(eq));
        assertArrayEquals(ROCK, bands());
        assertEquals("Rock", eq.mTvMode.getText().toString());
        // Choosing a row closes the genre list, so the dialog lookup finds no fragment and returns
        // null.
        assertNull(genreList(controller.get()));

        // After recreation the views and the fragment are new instances, so the mode label is read
        // from the new activity and the fragment fetched again from its adapter.
        MainActivity main = started(controller.recreate());
        TextView mode = main.findViewById(R.id.tv_mode);
        assertEquals("Rock", mode.getText().toString());

        eq = (EqFragment) main.pageAdapter.getItem(1);
        pickGenre(main, eq, "Pop");
        assertArrayEquals(POP, barLevels(eq));
        assertArrayEquals(POP, bands());
        assertEquals("Pop", mode.getText().toString());
    }

    @Test
    @Config(fontScale = 2f)
    public void knobLabelsFitTheirHeightAtALargerFontScale() {
        AdapteHeightTextView label = new AdapteHeightTextView(app, null);
        label.setText("Bass");
        float start = label.getTextSize();
        // Laid out only 20 pixels high at font scale 2, so the label must shrink its text or keep
        // it; it may never grow past its starting size.
        label.layout(0, 0, 200, 20);
        assertTrue("never larger than it starts", label.getTextSize() <= start);
    }

    @Test
    public void draggingABandMakesTheCustomGenreWhichIsRestoredLater() {
        PreferenceHelper.putBoolean(app, "eq_enable", true);
        MainActivity main = launch(null).get();
        EqFragment eq = openEqPage(main);
        EqSeekBar bar = eq.mVbEqualizer0;

        float x = bar.getWidth() / 2f;
        // Both drags start 40% of the way down the track, measured inside the padding.
        float y = bar.getPaddingTop() + (bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom()) * 0.4f;
        // A short drag, one dB-step a move and all inside the touch slop, counts as the user's too.
        EqSeekBar band1 = eq.mVbEqualizer1;
        // A bar spans 3000 progress, so a thirtieth of its track is 100 mB, one dB; five such
        // moves give 500 mB.
        float step = (band1.getHeight() - band1.getPaddingTop() - band1.getPaddingBottom()) / 30f;
        // All five moves stay inside the touch slop, so this drag checks that the bar follows
        // moves the system would not yet call scrolling.
        assertTrue(5 * step < ViewConfiguration.get(main).getScaledTouchSlop());
        touch(band1, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 5; i++) {
            // A frame between events lets the bar draw each step in the same order a device would
            // before the next move arrives.
            frame(eq);
            touch(band1, MotionEvent.ACTION_MOVE, x, y - i * step);
        }
        frame(eq);
        touch(band1, MotionEvent.ACTION_UP, x, y - 5 * step);
        frame(eq);
        assertEquals("Custom", eq.mTvMode.getText().toString());
        // Band 1 starts at NORMAL[1] = 0 and rises by 5 x 100 = 500 mB; the result depends only on
        // the steps moved, not on where the finger first landed.
        assertEquals(NORMAL[1] + 500, barLevels(eq)[1]);
        CustomGenre shortDrag = new Gson().fromJson(PreferenceHelper.getString(app, "genre_custom_json", null), CustomGenre.class);
        assertArrayEquals(barLevels(eq), levels(shortDrag));
        // Returning to Normal gives the second drag a known starting curve, so lowering band 0
        // below 300 is measurable.
        pickGenre(main, eq, "Normal");

        touch(bar, MotionEvent.ACTION_DOWN, x, y);
        frame(eq);
        touch(bar, MotionEvent.ACTION_MOVE, x, y + 20);
        frame(eq);
        assertEquals("Custom", eq.mTvMode.getText().toString());
        // Captured before ACTION_UP, so the next assert can prove that lifting the finger moves
        // the level no further.
        int[] moved = barLevels(eq);
        touch(bar, MotionEvent.ACTION_UP, x, y + 20);
        frame(eq);

        int[] curve = barLevels(eq);
        assertArrayEquals("the release keeps the level where the finger left it", moved, curve);
        assertTrue("band 0 was lowered", curve[0] < NORMAL[0]);
        // The custom curve is saved as JSON in genre_custom_json, the same key the save test seeds
        // before launch.
        CustomGenre saved = new Gson().fromJson(PreferenceHelper.getString(app, "genre_custom_json", null), CustomGenre.class);
        assertArrayEquals(curve, levels(saved));
        assertArrayEquals(curve, bands());

        pickGenre(main, eq, "Rock");
        // Switching away and back reloads Custom from the stored JSON, not from whatever the bars
        // last showed.
        pickGenre(main, eq, "Custom");
        assertArrayEquals(curve, barLevels(eq));
        assertArrayEquals(curve, bands());
        assertEquals("Custom", eq.mTvMode.getText().toString());
    }

    @Test
    public void bassAndVirtualizerKnobsSetTheirEffectsAndKeepTheirDegrees() {
        PreferenceHelper.putBoolean(app, "eq_enable", true);
        MainActivity main = launch(null).get();
        EqFragment eq = openEqPage(main);
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);

        turnKnob(eq.getView().findViewById(R.id.nr_bass), vibrator);
        assertEquals(500, bassBoost().getRoundedStrength());
        assertEquals(180f, PreferenceHelper.getFloat(app, "BASS_DEGREE", 0f), 0.001f);

        turnKnob(eq.getView().findViewById(R.id.nr_vir), vibrator);
        assertEquals(500, virtualizer().getRoundedStrength());
        assertEquals(180f, PreferenceHelper.getFloat(app, "vir_degree", 0f), 0.001f);
    }

    @Test
    public void saveStoresTheCustomCurveUnderANewName() {
        PreferenceHelper.putBoolean(app, "eq_enable", true);
        // Index 22 with a stored custom curve opens the page on that curve, as the first assert
        // shows.
        PreferenceHelper.putInt(app, "current_genre", 22);
        PreferenceHelper.putString(app, "genre_custom_json", new Gson().toJson(new CustomGenre("Custom", 400, -200, 0, 700, -900)));
        MainActivity main = launch(null).get();
        EqFragment eq = openEqPage(main);
        int[] curve = {400, -200, 0, 700, -900};
        assertArrayEquals(curve, barLevels(eq));

        Dialog dialog = saveAs(eq, "Mine");
        assertFalse(dialog.isShowing());
        List<CustomGenre> stored = storedGenres();
        assertEquals(1, stored.size());
        assertEquals("Mine", stored.get(0).name);
        assertArrayEquals(curve, levels(stored.get(0)));
        assertEquals("Mine", eq.mTvMode.getText().toString());
        // Saved genres follow the 23 presets, so the first saved name sits at index 23.
        assertEquals(23, eq.genreNames.indexOf("Mine"));

        pickGenre(main, eq, "Rock");
        pickGenre(main, eq, "Mine");
        assertArrayEquals(curve, barLevels(eq));
        assertArrayEquals(curve, bands());
        assertEquals("Mine", eq.mTvMode.getText().toString());
    }

    // ---- the rules --------------------------------------------------------------------------------

    @Test
    public void savedGenresFollowTheTwentyThreePresets() {
        // Two saved genres: A takes index 23 and B index 24.
        storeGenres(new CustomGenre("A", 100, 200, 300, 400, 500), new CustomGenre("B", -500, -400, 0, 900, 1500));
        PreferenceHelper.putBoolean(app, "eq_enable", true);
        // Index 24 selects the second saved genre, B, on launch.
        PreferenceHelper.putInt(app, "current_genre", 24);
        MainActivity main = launch(null).get();
        EqFragment eq = openEqPage(main);

        assertEquals("B", eq.mTvMode.getText().toString());
        assertArrayEquals(new int[]{-500, -400, 0, 900, 1500}, barLevels(eq));
        assertArrayEquals(new int[]{-500, -400, 0, 900, 1500}, bands());

        pickGenre(main, eq, "A");
        assertArrayEquals(new int[]{100, 200, 300, 400, 500}, barLevels(eq));
        assertArrayEquals(new int[]{100, 200, 300, 400, 500}, bands());
        // Choosing A writes its list index, 23, back as the current genre.
        assertEquals(23, PreferenceHelper.getInt(app, "current_genre", 0));
    }

    @Test
    public void saveIsRefusedForEmptyTakenOrEleventhNamesAndForPresets() {
        CustomGenre[] ten = new CustomGenre[10];
        for (int i = 0; i < 10; i++) {
            ten[i] = new CustomGenre("G" + i, 0, 0, 0, 0, 0);
        }
        // Ten saved genres fill the list, so any further new name is refused.
        storeGenres(ten);
        // The raw JSON is kept so the end of the test can prove the refusals left the stored list
        // unchanged.
        String stored = PreferenceHelper.getString(app, "custom_genre_list", "");
        PreferenceHelper.putBoolean(app, "eq_enable", true);
        PreferenceHelper.putInt(app, "current_genre", 22);
        MainActivity main = launch(null).get();
        EqFragment eq = openEqPage(main);

        // A name of only spaces counts as empty: the dialog stays up and nothing is stored.
        Dialog dialog = saveAs(eq, "  ");
        assertTrue("an empty name keeps the dialog open", dialog.isShowing());
        dialog.dismiss();
        // A preset's name and a saved genre's name are both refused with the same message.
        for (String taken : new String[]{"Rock", "G3"}) {
            dialog = saveAs(eq, taken);
            assertEquals(main.getString(R.string.exists_already), ShadowToast.getTextOfLatestToast());
            dialog.dismiss();
        }
        // A new name is refused only because ten are already stored, and with a different message
        // from a taken name.
        saveAs(eq, "Eleventh");
        assertEquals(main.getString(R.string.save_notdone), ShadowToast.getTextOfLatestToast());
        assertEquals(stored, PreferenceHelper.getString(app, "custom_genre_list", ""));

        pickGenre(main, eq, "Rock");
        // Taken before the tap, so assertSame proves tapping Save on a preset opened no new
        // dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        click(eq.getView().findViewById(R.id.iv_save));
        assertEquals(main.getString(R.string.save_disable), ShadowToast.getTextOfLatestToast());
        assertSame("no save dialog", before, ShadowDialog.getLatestDialog());
    }

    // ---- the user's hands and eyes -------------------------------------------------------------

    /** Taps the eq tab; the display then draws the page. */
    private static EqFragment openEqPage(MainActivity main) {
        click(main.findViewById(R.id.iv_eq));
        // Page 1 of the adapter is the equalizer page; the frame then draws its bars once, as a
        // device would on showing them.
        EqFragment eq = (EqFragment) main.pageAdapter.getItem(1);
        frame(eq);
        return eq;
    }

    /** Opens the genre list from the genre name, scrolls to the row and taps it. */
    private static void pickGenre(MainActivity main, EqFragment eq, String name) {
        click(eq.mTvMode);
        RecyclerView rows = genreList(main).findViewById(R.id.rv_bg);
        int position = eq.genreNames.indexOf(name);
        // The row must be scrolled into view and the layout run by idle before a view holder
        // exists for it; otherwise the lookup returns null.
        rows.scrollToPosition(position);
        idle();
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        // Checks the row's label against the name, so an index in genreNames that did not match
        // the adapter's order would fail here rather than pick the wrong genre.
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_genre_name)).getText().toString());
        click(row);
    }

    private static Dialog genreList(MainActivity main) {
        // The list is found by the tag its fragment is shown under, its simple class name; with no
        // such fragment the result is null.
        DialogFragment list = (DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(GenreListDialogFragment.class.getSimpleName());
        return list == null ? null : list.getDialog();
    }

    /** Taps Save, types the name and taps OK; returns the save dialog. */
    private static Dialog saveAs(EqFragment eq, String name) {
        click(eq.getView().findViewById(R.id.iv_save));
        // Takes whatever dialog opened last, so callers that expect a refusal before any dialog
        // must compare dialogs themselves, as the preset case does.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(name);
        click(dialog.findViewById(R.id.tv_ok));
        return dialog;
    }

    /** Drags the knob from its start over the top to straight up (180 degrees) and lets go. */
    private static void turnKnob(View knob, Vibrator vibrator) {
        // The knob's centre; angles are judged from here, and the press lands 10 pixels straight
        // above it.
        float cx = knob.getWidth() / 2f;
        float cy = knob.getHeight() / 2f;
        touch(knob, MotionEvent.ACTION_DOWN, cx, cy - 10);
        // 250 degrees: right of and above the centre.
        touch(knob, MotionEvent.ACTION_MOVE, cx + 9.4f, cy - 3.4f);
        // Passing a mark during the turn vibrates for 40 ms.
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(40, shadowOf(vibrator).getMilliseconds());
        // Advancing the main looper 100 ms, well past 40 ms, lets the vibration end, so the next
        // assert proves a new one starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(shadowOf(vibrator).isVibrating());
        // Back to straight up, the 180 degrees the test then expects stored, which vibrates again.
        touch(knob, MotionEvent.ACTION_MOVE, cx, cy - 10);
        assertTrue(shadowOf(vibrator).isVibrating());
        touch(knob, MotionEvent.ACTION_UP, cx, cy - 10);
        idle();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same moment; the view only sees the single event, so
        // gesture timing does not enter into it.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event returns to the pool once dispatched; nothing keeps a reference to it
        // afterwards.
        event.recycle();
    }

    /** What the display does each frame (Robolectric draws none): the bars that asked to be redrawn draw. */
    private static void frame(EqFragment eq) {
        for (EqSeekBar bar : bars(eq)) {
            // Only bars that asked to be redrawn are drawn, and a zero width is skipped because a
            // bitmap cannot be created with a zero dimension.
            if (bar.isDirty() && bar.getWidth() > 0) {
                bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    private static void assertControlsEnabled(EqFragment eq, boolean enabled) {
        assertEquals(enabled, eq.getView().findViewById(R.id.iv_save).isEnabled());
        assertEquals(enabled, eq.mTvMode.isEnabled());
        List<View> controls = new ArrayList<>(List.of(bars(eq)));
        controls.add(eq.getView().findViewById(R.id.nr_bass));
        controls.add(eq.getView().findViewById(R.id.nr_vir));
        for (View control : controls) {
            long now = SystemClock.uptimeMillis();
            // A press at each control's centre; dispatchTouchEvent returns whether the control
            // took it, which must equal enabled.
            MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, control.getWidth() / 2f, control.getHeight() / 2f, 0);
            assertEquals("takes a touch: " + control, enabled, control.dispatchTouchEvent(down));
            // Cancelling ends the gesture the press began, so no control is left mid-drag before
            // the next one is checked.
            MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
            control.dispatchTouchEvent(cancel);
        }
    }

    // ---- what the bars, the preferences and the service hold ---------------------------------------

    private static EqSeekBar[] bars(EqFragment eq) {
        // The five bars in band order, matching the index order of the level arrays.
        return new EqSeekBar[]{eq.mVbEqualizer0, eq.mVbEqualizer1, eq.mVbEqualizer2, eq.mVbEqualizer3, eq.mVbEqualizer4};
    }

    /** The bars' levels in mB: a bar runs 0..3000 over -1500..1500 mB. */
    private static int[] barLevels(EqFragment eq) {
        int[] levels = new int[5];
        for (int i = 0; i < 5; i++) {
            // The max is checked first because the conversion below assumes a 0..3000 bar.
            assertEquals(3000, bars(eq)[i].getMax());
            // Progress 1500 is 0 mB; progress 2000 gives 500 mB, progress 0 gives -1500.
            levels[i] = bars(eq)[i].getProgress() - 1500;
        }
        return levels;
    }

    private static int[] levels(CustomGenre genre) {
        return new int[]{genre.level0, genre.level1, genre.level2, genre.level3, genre.level4};
    }

    private void storeGenres(CustomGenre... genres) {
        // Writes the genres as a JSON list under custom_genre_list, the key the app reads its
        // saved genres from.
        PreferenceHelper.putString(app, "custom_genre_list", new Gson().toJson(List.of(genres)));
    }

    private List<CustomGenre> storedGenres() {
        // The TypeToken tells Gson the element type, so it builds CustomGenre objects instead of
        // generic maps.
        return new Gson().fromJson(PreferenceHelper.getString(app, "custom_genre_list", ""),
                new TypeToken<ArrayList<CustomGenre>>() {}.getType());
    }

    private Equalizer equalizer() {
        // The service's private fields, read by reflection; a field name that no longer matches
        // fails every test that checks an effect.
        return ReflectionHelpers.getField(service, "equalizer");
    }

    private BassBoost bassBoost() {
        return ReflectionHelpers.getField(service, "bassBoost");
    }

    private Virtualizer virtualizer() {
        return ReflectionHelpers.getField(service, "virtualizer");
    }

    private int[] bands() {
        int[] levels = new int[5];
        // The index is a short because Equalizer.getBandLevel takes one; with DeviceEqualizer
        // every band reads 0 mB until the service sets it.
        for (short i = 0; i < 5; i++) {
            levels[i] = equalizer().getBandLevel(i);
        }
        return levels;
    }
}
