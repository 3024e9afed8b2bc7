package com.music.sound.richter.volume.booster.equalizer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.os.IBinder;
import android.os.Looper;

import com.music.sound.richter.volume.booster.equalizer.base.BaseFragment;
import com.music.sound.richter.volume.booster.equalizer.service.ExtraVolumeService;
import com.music.sound.richter.volume.booster.equalizer.ui.activity.MainActivity;
import com.music.sound.richter.volume.booster.equalizer.ui.fragment.EqFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioEffect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EqualizerPageTest.DeviceAudioEffect.class, EqualizerPageTest.DeviceEqualizer.class})
public class EqualizerPageTest {
    /** A device's effects: the app's session-0 effects get control (Robolectric's native default is none). */
    @Implements(AudioEffect.class)
    public static class DeviceAudioEffect extends ShadowAudioEffect {
        @Implementation
        protected boolean native_hasControl() {
            return true;
        }
    }

    /** A device's equalizer: 5 bands, level range -1500..1500 mB, all bands flat at first. */
    @Implements(Equalizer.class)
    public static class DeviceEqualizer extends DeviceAudioEffect {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            switch (parameter.order(ByteOrder.nativeOrder()).getInt(0)) {
                case Equalizer.PARAM_NUM_BANDS:
                    return shorts((short) 5);
                case Equalizer.PARAM_GET_NUM_OF_PRESETS:
                    return shorts((short) 0);
                case Equalizer.PARAM_LEVEL_RANGE:
                    return shorts((short) -1500, (short) 1500);
                case Equalizer.PARAM_BAND_LEVEL:
                    return shorts((short) 0);
                default:
                    return super.getDefaultParameter(parameter);
            }
        }

        private static Optional<ByteBuffer> shorts(short... values) {
            ByteBuffer buffer = ByteBuffer.allocate(2 * values.length).order(ByteOrder.nativeOrder());
            for (short v : values) {
                buffer.putShort(v);
            }
            buffer.rewind();
            return Optional.of(buffer);
        }
    }

    private Application app;
    private ExtraVolumeService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BaseFragment.boostService = null;
        service = Robolectric.buildService(ExtraVolumeService.class).create().get();
        IBinder binder = service.onBind(new Intent(app, ExtraVolumeService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ExtraVolumeService.class), binder);
    }

    @Test
    public void explore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.iv_eq).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EqFragment eq = (EqFragment) main.pageAdapter.getItem(1);
        System.out.println("resumed " + eq.isResumed() + " svc " + BaseFragment.boostService + " checked " + eq.mChbSwitch.isChecked());
        System.out.println("mode " + eq.mTvMode.getText() + " max " + eq.mVbEqualizer0.getMax() + " p " + eq.mVbEqualizer0.getProgress() + " h " + eq.mVbEqualizer0.getHeight());
        Equalizer e = org.robolectric.util.ReflectionHelpers.getField(service, "equalizer");
        System.out.println("bands " + e.getNumberOfBands() + " range " + e.getBandLevelRange()[0] + ".." + e.getBandLevelRange()[1] + " ctl " + e.hasControl() + " en " + e.getEnabled());
        for (short i = 0; i < 5; i++) System.out.println("band " + i + " " + e.getBandLevel(i));
    }

    @Test
    public void explore2() {
        org.robolectric.android.controller.ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.iv_eq).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EqFragment eq = (EqFragment) main.pageAdapter.getItem(1);
        System.out.println("dirty " + eq.mVbEqualizer0.isDirty()+ eq.mVbEqualizer1.isDirty());
        frame(eq);
        System.out.println("dirty " + eq.mVbEqualizer0.isDirty()+ eq.mVbEqualizer1.isDirty());
        com.music.sound.richter.volume.booster.equalizer.ui.view.EqSeekBar bar = eq.mVbEqualizer0;
        int[] loc = new int[2]; bar.getLocationOnScreen(loc);
        System.out.println("bar " + bar.getWidth() + "x" + bar.getHeight() + " pad " + bar.getPaddingTop() + "/" + bar.getPaddingBottom() + " loc " + loc[1] + " p " + bar.getProgress());
        long t = android.os.SystemClock.uptimeMillis();
        float x = bar.getWidth() / 2f, y = bar.getPaddingTop() + (bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom()) * 0.4f;
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t+10, 2, x, y - 20, 0));
        frame(eq);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        System.out.println("after move p " + bar.getProgress() + " mode " + eq.mTvMode.getText() + " g " + eq.currentGenre);
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t+20, 1, x, y - 20, 0));
        frame(eq);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        System.out.println("after up p " + bar.getProgress() + " json " + com.music.sound.richter.volume.booster.equalizer.ui.view.PreferenceHelper.getString(app, "genre_custom_json", null));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        System.out.println("later p " + bar.getProgress());
        Equalizer e = org.robolectric.util.ReflectionHelpers.getField(service, "equalizer");
        for (short i = 0; i < 5; i++) System.out.println("band " + i + " " + e.getBandLevel(i));
    }


    @Test
    public void explore3() {
        com.music.sound.richter.volume.booster.equalizer.ui.view.PreferenceHelper.putBoolean(app, "eq_enable", true);
        org.robolectric.android.controller.ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.iv_eq).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EqFragment eq = (EqFragment) main.pageAdapter.getItem(1);
        android.view.View kn = eq.getView().findViewById(R.id.nr_bass); System.out.println("knob " + kn.getWidth() + "x" + kn.getHeight());
        for (int id : new int[]{R.id.rl_knob_1, R.id.con_knob, R.id.con_spectrum, R.id.ll_menu, R.id.spacer_under_toolbar, R.id.tv_bass}) { android.view.View v = eq.getView().findViewById(id); System.out.println(main.getResources().getResourceEntryName(id) + " " + v.getWidth() + "x" + v.getHeight()); }
        System.out.println("page " + eq.getView().getWidth() + "x" + eq.getView().getHeight() + " pager " + main.findViewById(R.id.vp_content).getHeight() + " density " + main.getResources().getDisplayMetrics().density);
        eq.mTvMode.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment f = (androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("GenreListDialogFragment");
        androidx.recyclerview.widget.RecyclerView rv = f.getDialog().findViewById(R.id.rv_bg);
        System.out.println("rv " + rv.getWidth() + "x" + rv.getHeight() + " children " + rv.getChildCount());
        rv.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("holder " + rv.findViewHolderForAdapterPosition(9));
        rv.findViewHolderForAdapterPosition(9).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("mode " + eq.mTvMode.getText() + " p " + eq.mVbEqualizer0.getProgress() + " frag " + main.getSupportFragmentManager().findFragmentByTag("GenreListDialogFragment"));
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        main = c.get();
        android.widget.TextView tv = main.findViewById(R.id.tv_mode);
        System.out.println("after recreate " + (tv == null ? null : tv.getText()) + " pager " + ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
        tv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        f = (androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("GenreListDialogFragment");
        rv = f.getDialog().findViewById(R.id.rv_bg);
        rv.scrollToPosition(8);
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(8).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("after pop " + tv.getText());
        Equalizer e = org.robolectric.util.ReflectionHelpers.getField(service, "equalizer");
        for (short i = 0; i < 5; i++) System.out.println("band " + i + " " + e.getBandLevel(i));
    }

    static void frame(EqFragment eq) {
        for (android.view.View v : new android.view.View[]{eq.mVbEqualizer0, eq.mVbEqualizer1, eq.mVbEqualizer2, eq.mVbEqualizer3, eq.mVbEqualizer4}) {
            if (v.isDirty()) v.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        }
    }
}
