/*
 * Measures named durations that can be paused and resumed, and reports bucketed durations as
 * analytics events. One shared instance keeps a map from key to Timing. start opens or resumes an
 * interval, pause banks it into elapsed, and stop banks any open interval, drops the key and
 * returns the total in milliseconds. Every method locks the instance, so calls from different
 * threads do not interleave.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.content.Context;
import android.util.ArrayMap;

import com.umeng.analytics.MobclickAgent;

public final class EventTimer {

    /**
     * Holding the instance in a nested class defers its creation until getInstance first loads
     * this holder.
     */
    public final static class InstanceHolder {
        private static final EventTimer INSTANCE = new EventTimer();

        public static EventTimer getInstance() {
            return INSTANCE;
        }
    }

    private final ArrayMap<String, Timing> timings;

    private EventTimer() {
        this.timings = new ArrayMap<>();
    }

    public final void reportDuration(Context context, String time, long t, String event) {
        synchronized (this) {
            StringBuilder sb = new StringBuilder();
            sb.append(time).append("_");
            // t is in milliseconds. For example, time "a" with t = 45000 gives sec 45 and
            // "a_[31-60)s", and t = 200000 gives minute 3 and the [3-10)minute label.
            long sec = t / 1000;
            long minute = sec / 60;
            if (sec < 3) {
                sb.append("[1-3)s");
            } else if (sec < 10) {
                sb.append("[4-10)s");
            } else if (sec < 30) {
                sb.append("[11-30)s");
            } else if (sec < 60) {
                sb.append("[31-60)s");
            } else if (minute < 3) {
                sb.append("[1-3)minute");
            } else if (minute < 10) {
                sb.append("[3-10)minute");
            } else if (minute < 30) {
                sb.append("[10-30)minute");
            } else sb.append(" [30minute+");
            time = sb.toString();
            MobclickAgent.onEvent(context, event, time);
        }
    }

    public final void start(String time) {
        synchronized (this) {
            // A first start records elapsed 0. A later start keeps the banked elapsed and restarts
            // the interval from now, which resumes a paused timer.
            if (!this.timings.containsKey(time)) {
                this.timings.put(time, new Timing(System.currentTimeMillis(), 0));
            } else {
                Timing b = this.timings.get(time);
                this.timings.put(time, new Timing(System.currentTimeMillis(), b.elapsed));
            }
        }
    }

    public final void pause(String time) {
        synchronized (this) {
            Timing b = this.timings.get(time);
            if (b != null) {
                // The paused check stops a second pause from adding the same interval twice.
                if (!b.paused) {
                    b.elapsed += System.currentTimeMillis() - b.startTime;
                    this.timings.put(time, b);
                }
                b.paused = true;
            }
        }
    }

    public final long stop(String time) {
        synchronized (this) {
            Timing tim = this.timings.get(time);

            if (tim != null) {
                if (!tim.paused) {
                    // synchronized is reentrant, so calling pause while already holding the lock
                    // does not block.
                    this.pause(time);
                }
                this.timings.remove(time);
                return tim.elapsed;
            }
        }
        // Returned for a key that was never started or was already stopped.
        return -1L;
    }

    public final class Timing {
        long startTime;
        long elapsed;
        boolean paused;

        public Timing(long startTime, long elapsed) {
            this.startTime = startTime;
            this.elapsed = elapsed;
            paused = false;
        }
    }
}
