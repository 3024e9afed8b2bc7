/*
 * Captures audio from the global output mix with an Android Visualizer and keeps the latest
 * waveform or FFT bytes in buffer. The constructor picks a capture size and creates the Visualizer
 * disabled, and enableVisualizer switches it on. Each captureFrame call then fills buffer,
 * substituting silence on failure. For repeated failures it also warns through a shared toast and
 * marks the activity's level meter not ready. snoopLevel is a separate reflective probe of
 * MediaPlayer.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.SystemClock;
import android.widget.Toast;

import com.music.sound.richter.volume.booster.equalizer.R;
import com.music.sound.richter.volume.booster.equalizer.ui.activity.MainActivity;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;

public final class SpectrumVisualizer {
    /**
     * Cached after the first successful lookup, so later snoopLevel calls skip the reflective
     * lookup.
     */
    private Method snoopMethod;
    Context context;
    public Visualizer visualizer;
    public int[] bands;
    public int[] smoothedBands;
    public int sensitivity = 100;
    private int[] offsets;
    private Random random = new Random();
    /**
     * Field initializers run before the constructor body, so this is always false when the
     * constructor tests it.
     */
    public boolean disabled = false;

    public SpectrumVisualizer(Context context, int barUnits) {
        this.context = context;
        startTime = SystemClock.uptimeMillis();
        offsets = new int[100];
        for (int i = 0; i < 100; i++)
            offsets[i] = (int) (random.nextFloat() * 60 - 30);
        bands = new int[100];
        smoothedBands = new int[100];
        if (!disabled)
            initVisualizer(barUnits);

    }

    private void initVisualizer(int barUnits) {
        int[] range = Visualizer.getCaptureSizeRange();
        mode = 0;
        int mCaptureSize = barUnits;
        // The size starts from barUnits, is raised to the device minimum when that minimum exceeds
        // 100, then is capped at the maximum. For example, range [128, 1024] with barUnits 64
        // gives 128.
        if (100 < range[0])
            mCaptureSize = range[0];
        if (mCaptureSize > range[1])
            mCaptureSize = range[1];
        buffer = new byte[mCaptureSize];

        visualizer = null;

        try {
            // Session 0 attaches to the global output mix rather than to one player.
            visualizer = new Visualizer(0);
            if (visualizer != null) {

                // The capture size may only be set while the Visualizer is disabled, so it is
                // switched off first.
                if (visualizer.getEnabled()) {
                    visualizer.setEnabled(false);
                }
                visualizer.setCaptureSize(buffer.length);
            }
        } catch (UnsupportedOperationException e) {
            // visualizer not available on this device
        } catch (IllegalStateException e) {
            // visualizer not available in the current state
        } catch (RuntimeException e) {
            new StringBuilder("grab audio  02eq 106").append(e.getMessage());
        }

    }

    // Parses a decimal integer, accumulating the digits as a negative value.
    private static int parseInt(String text) {
        // For example, "34" sets result to -3 and then -34 and returns 34, while "-12" skips the
        // sign, builds -1 and then -12 and keeps that. Negative accumulation lets -2147483648
        // parse. An empty string throws at charAt(0).
        int length = text.length();
        int result = 0;
        char first = text.charAt(0);
        int sign;

        if (first == '-') {
            sign = 1;
        } else {
            result = '0' - first;
            sign = -1;
        }
        for (int i = 1; i < length; i++) {
            result = result * 10 + '0' - text.charAt(i);
        }
        return sign * result;
    }

    /**
     * Any failure in lookup, invocation or parsing falls through to return 1.
     */
    public final int snoopLevel(short[] samples) {
        int i = 1;
        try {
            if (this.snoopMethod != null)
                return parseInt(this.snoopMethod.invoke(MediaPlayer.class, samples, Integer.valueOf(0)).toString());
            Method method = MediaPlayer.class.getMethod("snoop", new Class[]{samples.getClass(), Integer.TYPE});
            method.setAccessible(true);
            this.snoopMethod = method;
            return parseInt(this.snoopMethod.invoke(MediaPlayer.class, samples, Integer.valueOf(0)).toString());
        } catch (Exception e) {
        }
        return i;
    }

    public long startTime;
    private Queue<Integer> history = new LinkedList<>();
    /**
     * Counts failed captures other than -1, to pace the warning toast.
     */
    private int frameCount;
    /**
     * 0 selects waveform capture; any other value selects FFT.
     */
    public int mode;
    public byte[] buffer;

    public final void enableVisualizer() {
        if (disabled) {
            return;
        }
        if (visualizer == null) {
            return;
        }
        try {

            // Enabling an already enabled Visualizer is skipped, and an IllegalStateException is
            // swallowed, leaving it off.
            if (visualizer.getEnabled() == false) {
                visualizer.setEnabled(true);
            }
        } catch (IllegalStateException e) {
        }

    }

    public final void captureFrame() {
        try {
            int result;
            // If visualizer is null the call throws, and the outer catch fills buffer with
            // silence.
            if (mode == 0) {
                result = visualizer.getWaveForm(buffer);
            } else {
                result = visualizer.getFft(buffer);
            }


            if (result != Visualizer.SUCCESS) {
                // capture failed: reset the buffer to silence
                if (mode == 0) {
                    // (byte) -128 is 0x80, which read as unsigned 8-bit is 128, the waveform's
                    // zero line; FFT silence is all zeros.
                    Arrays.fill(buffer, (byte) -128);
                } else {
                    Arrays.fill(buffer, (byte) 0);
                }
                // -1 is Visualizer.ERROR; it fills silence but does not count toward the warning.
                if (result != -1) {
                    frameCount++;
                    // frameCount % 200 == 1 shows the toast on the 1st, 201st and 401st counted
                    // failure, and so on.
                    if (context instanceof MainActivity && frameCount % 200 == 1) {
                        ((MainActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Context act = context;
                                String s = context.getString(R.string.spectrum_cannot_show);
                                // Reusing the one shared Toast replaces a showing message instead
                                // of queueing another.
                                if (ToastHolder.toast == null) {
                                    ToastHolder.toast = Toast.makeText(act, s, Toast.LENGTH_LONG);
                                } else {
                                    ToastHolder.toast.setText(s);
                                    ToastHolder.toast.setDuration(Toast.LENGTH_LONG);
                                }
                                ToastHolder.toast.show();
                            }
                        });
                        // This runs right away in captureFrame, not inside the posted Runnable.
                        if (((MainActivity) context).levelMeter != null) {
                            ((MainActivity) context).levelMeter.ready = false;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Arrays.fill(buffer, mode == 0 ? (byte) -128 : (byte) 0);
        }

    }

}
