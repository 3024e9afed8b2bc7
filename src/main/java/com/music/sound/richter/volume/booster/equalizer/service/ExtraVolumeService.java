/*
 * Runs a bound and optionally foreground Android service that attaches an equalizer, bass boost,
 * virtualizer and loudness enhancer to the global output mix (audio session 0), and lets clients
 * drive them through the binder stub. onCreate builds the effects, the stub methods adjust or
 * rebuild them, and onDestroy or onTaskRemoved releases them; other methods check each effect for
 * null first because any constructor may have failed. Binding takes a partial wake lock that
 * onUnbind releases, and onStartCommand promotes the service to the foreground with a
 * notification. Band levels can be applied to the equalizer live or only stored in bandLevels.
 */
package com.music.sound.richter.volume.booster.equalizer.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.Virtualizer;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Process;
import android.widget.Toast;

import com.music.sound.richter.volume.booster.equalizer.R;
import com.music.sound.richter.volume.booster.equalizer.ui.view.BoostService;
import com.music.sound.richter.volume.booster.equalizer.ui.view.MediaKeySender;
import com.music.sound.richter.volume.booster.equalizer.ui.view.NotificationHelper;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PreferenceHelper;

public class ExtraVolumeService extends Service {

    /**
     * Levels from the last saveBandLevels call, indexed by band number; null until the first save.
     */
    int[] bandLevels;
    BassBoost bassBoost;
    /**
     * Compared in setBoostEnabled so repeated calls with the same value do nothing.
     */
    boolean boostEnabled;
    /**
     * A single stub instance is returned to every bind; some methods forward to the service's
     * helpers, while the effect setters below act on the fields directly.
     */
    private final BoostService.BoostServiceStub binder = new BoostService.BoostServiceStub() {

        @Override
        public void watchEqualizerControl(boolean watch) {
            // Passing true registers a listener that tracks whether this equalizer holds control;
            // nothing is registered if the equalizer was never created.
            if (watch) {
                if (equalizer != null) {
                    equalizer.setControlStatusListener(new AudioEffect.OnControlStatusChangeListener() {
                        @Override
                        public final void onControlStatusChange(AudioEffect effect, boolean controlGranted) {
                            // Toasts only on a loss after control had been held: eqOccupied true
                            // followed by a false grant shows the message and stores false, while
                            // a loss with eqOccupied still false stays silent.
                            if (!controlGranted && eqOccupied) {
                                Toast.makeText(ExtraVolumeService.this, R.string.eq_occupied, Toast.LENGTH_SHORT).show();
                            }
                            eqOccupied = controlGranted;
                        }
                    });
                }
            } else {
                // Stopping the watch resets the flag so the next watch starts from the not-held
                // state.
                eqOccupied = false;
                if (equalizer != null) {
                    equalizer.setControlStatusListener(null);
                }
            }
        }

        @Override
        public void setLoudnessGain(int gain) {
            try {
                // Rebuilds the enhancer after releaseLoudnessEnhancer nulled it; the rebuilt
                // instance has no control status listener, unlike the one made in onCreate.
                if (loudnessEnhancer == null) {
                    loudnessEnhancer = new LoudnessEnhancer(0);
                }
                if (!loudnessEnhancer.getEnabled()) {
                    loudnessEnhancer.setEnabled(true);
                }
                // Gain is in millibels, so 1000 raises output by 10 dB; effect errors arrive as
                // RuntimeException and are only logged.
                loudnessEnhancer.setTargetGain(gain);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void releaseLoudnessEnhancer() {
            if (loudnessEnhancer != null) {
                loudnessEnhancer.release();
                // Nulling lets the next setLoudnessGain create a fresh instance instead of
                // touching a released one.
                loudnessEnhancer = null;
            }
        }

        @Override
        public void setBandLevels(int band0Level, int band1Level, int band2Level, int band3Level, int band4Level) {
            // Applies the levels to the running equalizer now.
            ExtraVolumeService.this.setEqualizerLevel(band0Level, band1Level, band2Level, band3Level, band4Level);
        }

        @Override
        public void saveBandLevels(int band0Level, int band1Level, int band2Level, int band3Level, int band4Level) {
            // Only records the levels in bandLevels; the running equalizer is unchanged.
            ExtraVolumeService.this.setEqualizerLevels(band0Level, band1Level, band2Level, band3Level, band4Level);
        }

        @Override
        public int getBandLevelRange(int i) {
            return ExtraVolumeService.this.getBandLevelRange(i);
        }

        @Override
        public int getBandLevel(int i) {
            return ExtraVolumeService.this.getBandLevel(i);
        }

        @Override
        public void setEqualizerEnabled(boolean enable) {
            ExtraVolumeService.this.setEqualizerEnabled(enable);
        }

        @Override
        public void stopForegroundService() {
            ExtraVolumeService.this.stopForegroundService();
        }

        @Override
        public void setBoostEnabled(boolean enable) {
            ExtraVolumeService.this.setBoostEnabled(enable);
        }

        @Override
        public void setBassBoostStrength(int strength) {
            try {
                // With no bass boost, because construction failed or onDestroy cleared it, the
                // call does nothing.
                if (bassBoost == null) {
                    return;
                }
                // The int is narrowed to short; BassBoost strength runs from 0 to 1000.
                bassBoost.setStrength((short) strength);
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setVirtualizerStrength(int strength) {
            try {
                if (virtualizer == null) {
                    return;
                }
                // Same narrowing and 0 to 1000 scale as the bass boost strength.
                virtualizer.setStrength((short) strength);
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    };
    boolean eqOccupied;
    Equalizer equalizer;
    /**
     * volatile so a replacement made on a binder thread is seen by lifecycle code on the main
     * thread.
     */
    private volatile LoudnessEnhancer loudnessEnhancer;
    /**
     * Checked by onDestroy to decide whether to lower the music stream; restoreStreamVolume clears
     * it.
     */
    private boolean restoreVolume;
    Virtualizer virtualizer;
    /**
     * Partial wake lock created in onBind and released in onUnbind.
     */
    private PowerManager.WakeLock wakeLock;
    public AudioManager audioManager;

    // Lowers the music stream by 15% of its maximum volume.
    private void restoreStreamVolume() {
        synchronized (this) {
            if (this.audioManager == null) {
                return;
            }
            int currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            this.restoreVolume = false;
            // Example: max 15 and current 10 give -15 * 0.15 = -2.25, truncated to -2, so the new
            // volume is 8; a current volume of 1 gives -1, which is clamped to 0.
            int loweredVolume = currentVolume + (int) (-maxVolume * 0.15d);
            if (loweredVolume < 0) {
                loweredVolume = 0;
            }
            // Flags 0 means no volume UI and no sound on the change.
            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, loweredVolume, 0);
        }
    }

    /**
     * Builds the equalizer on demand at the highest priority on session 0, then writes each level
     * only if the device has that band and this instance still holds control. Example: on a
     * three-band device band3Level and band4Level are ignored. Levels are millibels narrowed to
     * short.
     */
    private void setEqualizerLevel(int band0Level, int band1Level, int band2Level, int band3Level, int band4Level) {
        try {
            if (this.equalizer == null) {
                this.equalizer = new Equalizer(Integer.MAX_VALUE, 0);
            }
            if (this.equalizer.getNumberOfBands() > 0 && this.equalizer.hasControl()) {
                this.equalizer.setBandLevel((short) 0, (short) band0Level);
            }
            if (this.equalizer.getNumberOfBands() >= 2 && this.equalizer.hasControl()) {
                this.equalizer.setBandLevel((short) 1, (short) band1Level);
            }
            if (this.equalizer.getNumberOfBands() >= 3 && this.equalizer.hasControl()) {
                this.equalizer.setBandLevel((short) 2, (short) band2Level);
            }
            if (this.equalizer.getNumberOfBands() >= 4 && this.equalizer.hasControl()) {
                this.equalizer.setBandLevel((short) 3, (short) band3Level);
            }
            if (this.equalizer.getNumberOfBands() >= 5 && this.equalizer.hasControl()) {
                this.equalizer.setBandLevel((short) 4, (short) band4Level);
            }
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the band level in millibels, or 0 when there is no equalizer or the effect throws,
     * so callers cannot tell a failure from a flat band.
     */
    public int getBandLevel(int band) {
        try {
            if (this.equalizer == null) {
                return 0;
            }
            return this.equalizer.getBandLevel((short) band);
        } catch (UnsupportedOperationException e) {
            return 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /**
     * The effect returns a two-element array, minimum then maximum millibels, so the argument
     * picks a bound rather than a band and must be 0 or 1. Returns 0 when there is no equalizer or
     * the effect throws.
     */
    public int getBandLevelRange(int band) {
        try {
            if (this.equalizer == null) {
                return 0;
            }
            return this.equalizer.getBandLevelRange()[band];
        } catch (UnsupportedOperationException e) {
            return 0;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    protected void stopForegroundService() {
        // Passing true also removes the foreground notification; the helper then cancels the app's
        // notification as well.
        stopForeground(true);
        NotificationHelper.cancelNotification(getApplicationContext());
    }

    /**
     * Switches the whole equalizer on or off without changing its band levels; does nothing if it
     * was never created.
     */
    private void setEqualizerEnabled(boolean enable) {
        try {
            if (this.equalizer == null) {
                return;
            }
            this.equalizer.setEnabled(enable);
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        } catch (IllegalStateException e2) {
            e2.printStackTrace();
        }
    }

    private void setEqualizerLevels(int band0Level, int band1Level, int band2Level, int band3Level, int band4Level) {
        // Created with five slots, one per band argument; later saves overwrite it in place.
        if (this.bandLevels == null) {
            this.bandLevels = new int[5];
        }
        this.bandLevels[0] = band0Level;
        this.bandLevels[1] = band1Level;
        this.bandLevels[2] = band2Level;
        this.bandLevels[3] = band3Level;
        this.bandLevels[4] = band4Level;
    }

    private void setBoostEnabled(boolean enable) {
        // Acts only on a real change; when music is playing it sends MediaKeySender code 1 twice,
        // one second apart, blocking the calling thread for that second.
        if (this.boostEnabled != enable) {
            this.boostEnabled = enable;
            if (this.audioManager != null && this.audioManager.isMusicActive()) {
                try {
                    MediaKeySender.sendMediaKey(getApplicationContext(), 1);
                    Thread.sleep(1000);
                    MediaKeySender.sendMediaKey(getApplicationContext(), 1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The CPU stays on while the screen may turn off. The lock is held from bind until onUnbind.
        this.wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Extra Volume Booste:ExtraVolumeService");
        if (!this.wakeLock.isHeld()) {
            this.wakeLock.acquire();
        }
        // The same stub instance is returned for every bind.
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        try {
            // Priority Integer.MAX_VALUE claims control over lower-priority users of the same
            // effect, and session 0 attaches to the global output mix; if any constructor throws,
            // that effect and every later one stay null and the catch only logs.
            this.equalizer = new Equalizer(Integer.MAX_VALUE, 0);
            this.bassBoost = new BassBoost(Integer.MAX_VALUE, 0);
            this.virtualizer = new Virtualizer(Integer.MAX_VALUE, 0);
            this.loudnessEnhancer = new LoudnessEnhancer(0);
            this.loudnessEnhancer.setEnabled(true);
            this.loudnessEnhancer.setControlStatusListener(new AudioEffect.OnControlStatusChangeListener() {
                @Override
                public final void onControlStatusChange(AudioEffect effect, boolean controlGranted) {
                    // Warns when control of the loudness enhancer is lost; regaining control is
                    // not reported.
                    if (!controlGranted) {
                        Toast.makeText(ExtraVolumeService.this, R.string.vb_occupied, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.equalizer != null) {
            // Listeners are cleared first so callbacks stop before the effect is released.
            this.equalizer.setControlStatusListener(null);
            this.equalizer.setEnableStatusListener(null);
            this.equalizer.setParameterListener((Equalizer.OnParameterChangeListener) null);
            this.equalizer.release();
            this.equalizer = null;
        }
        if (this.bassBoost != null) {
            this.bassBoost.setControlStatusListener(null);
            this.bassBoost.setEnableStatusListener(null);
            this.bassBoost.setParameterListener((BassBoost.OnParameterChangeListener) null);
            this.bassBoost.release();
            this.bassBoost = null;
        }
        try {
            if (this.virtualizer != null) {
                this.virtualizer.setControlStatusListener(null);
                this.virtualizer.setEnableStatusListener(null);
                this.virtualizer.setParameterListener((Virtualizer.OnParameterChangeListener) null);
                this.virtualizer.release();
                this.virtualizer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.loudnessEnhancer != null) {
            this.loudnessEnhancer.setControlStatusListener(null);
            this.loudnessEnhancer.release();
            this.loudnessEnhancer = null;
        }
        // The music stream is lowered only when restoreVolume is set, after every effect has been
        // released.
        if (this.restoreVolume) {
            restoreStreamVolume();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Notification id 23555 is fixed, so later starts replace the same notification; the extra
        // picks the notification variant, defaulting to 1. START_REDELIVER_INTENT has the system
        // restart the service with the last intent if it is killed.
        startForeground(23555, NotificationHelper.buildNotification(this, intent.getIntExtra("notification_num", 1)));
        return START_REDELIVER_INTENT;
    }

    @Override
    @SuppressLint("NewApi")
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Resets the stored boost degree to 50 before the process dies.
        PreferenceHelper.putFloat(this, "boost_degree", 50.0f);
        // These releases happen here because the process is killed below, so onDestroy never runs
        // on this path; the loudness enhancer is not released here.
        if (this.equalizer != null) {
            this.equalizer.release();
        }
        if (this.bassBoost != null) {
            this.bassBoost.release();
        }
        if (this.virtualizer != null) {
            this.virtualizer.release();
        }
        stopForegroundService();
        // Ends this app's whole process, every component in it, not just this service.
        Process.killProcess(Process.myPid());
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Releases the lock taken in onBind; the isHeld check avoids releasing a lock that is no
        // longer held, which would throw.
        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
        return super.onUnbind(intent);
    }
}
