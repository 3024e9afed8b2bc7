/*
 * The caller sets running to true before start() and clears it to stop the thread, which then
 * exits after its current sleep. The ready flag is shared with SpectrumVisualizer: this thread
 * sets it, captureFrame may clear it, and the result chooses between the level and 0. updateLeds
 * is called from this background thread, not the main thread.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import com.music.sound.richter.volume.booster.equalizer.ui.activity.MainActivity;

/**
 * Level meter of the main screen. While running, it captures a waveform frame from the
 * activity's SpectrumVisualizer about every 50 ms and passes its level to
 * MainActivity.updateLeds. The level is in the LEDs' scale: 87.5 per lit segment, so a
 * full-scale frame lights all 16 segments and silence lights none.
 */
public final class VolumeMeterThread extends Thread {
    /**
     * 87.5 * 16 = 1400 is the top of the level scale.
     */
    private static final float LEVEL_PER_SEGMENT = 87.5F;
    private static final int SEGMENTS = 16;

    /** Cleared by MainActivity.onPause to end the loop. */
    public volatile boolean running;
    /** Set before each capture; SpectrumVisualizer clears it when frames keep failing. */
    public volatile boolean ready;
    private final MainActivity activity;

    public VolumeMeterThread(MainActivity activity) {
        super("volume-meter");
        this.activity = activity;
        // A daemon thread, so a loop left running does not hold the JVM open.
        setDaemon(true);
    }

    @Override
    public void run() {
        while (running) {
            // Read again on each pass, so a visualizer the activity sets or clears later is picked
            // up. Without one, the loop only sleeps.
            SpectrumVisualizer spectrum = activity.visualizerEffect;
            if (spectrum != null && spectrum.visualizer != null) {
                ready = true;
                spectrum.captureFrame();
                // A failed frame lights nothing.
                activity.updateLeds(ready ? level(spectrum.buffer) : 0);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the thread at once, whatever running says.
                return;
            }
        }
    }

    /**
     * Peak of an 8-bit unsigned waveform (128 is silence) scaled to the LEDs: 0 for silence,
     * 16 * 87.5 = 1400 at full scale.
     */
    private static int level(byte[] waveform) {
        int peak = 0;
        for (byte b : waveform) {
            // b & 0xff turns the signed byte back into 0..255. Byte -1 becomes 255 with amplitude
            // 127, and byte 0 becomes 0 with amplitude 128.
            int amplitude = Math.abs((b & 0xff) - 128);
            if (amplitude > peak) {
                peak = amplitude;
            }
        }
        // The cap at 128 is reached only by byte value 0. Example: a peak of 64 gives 64/128 * 16
        // * 87.5 = 700, which is eight segments. An empty buffer gives 0.
        return (int) (Math.min(peak, 128) / 128f * SEGMENTS * LEVEL_PER_SEGMENT);
    }
}
