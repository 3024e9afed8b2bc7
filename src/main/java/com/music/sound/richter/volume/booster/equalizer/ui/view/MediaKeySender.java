/*
 * Simulates a media button press by building a key-down and key-up pair for next, play/pause or
 * previous and handing both to the system audio service. From KitKat on, it uses
 * AudioManager.dispatchMediaKeyEvent and then asks MainActivity, when that is the given context,
 * to refresh its track info. On older releases it reaches the same dispatch through reflection on
 * hidden platform classes.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.music.sound.richter.volume.booster.equalizer.ui.activity.MainActivity;

public final class MediaKeySender {

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void sendMediaKey(Context context, int action) {
        KeyEvent keyUp = null;
        KeyEvent keyDown = null;
        // Both events share this uptime as down time and event time, so they read as one instant
        // press.
        long index = SystemClock.uptimeMillis();
        // action 0 is next, 1 is play/pause and 2 is previous; any other value leaves both events
        // null.
        switch (action) {
            case 0:
            {
                keyDown = new KeyEvent(index, index, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT, 0);
                keyUp = new KeyEvent(index, index, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT, 0);
                break;
            }
            case 1:
            {
                keyDown = new KeyEvent(index, index, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, 0);
                keyUp = new KeyEvent(index, index, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, 0);
                break;
            }
            case 2:
            {
                keyDown = new KeyEvent(index, index, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS, 0);
                keyUp = new KeyEvent(index, index, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS, 0);
                break;
            }
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // Down is sent before up, so the pair forms one complete press.
                audioManager.dispatchMediaKeyEvent(keyDown);
                audioManager.dispatchMediaKeyEvent(keyUp);

                // Only a MainActivity context gets updateTrackInfo called; any other context just
                // dispatches.
                if (context != null && context instanceof MainActivity) {
                    ((MainActivity) context).updateTrackInfo();
                }
            }
            else {
                // older releases: dispatch through the hidden IAudioService
                Object iBinder = Class.forName("android.os.ServiceManager").getDeclaredMethod("checkService", new Class[]{String.class}).invoke((Object)null, new Object[]{"audio"});
                // The chain looks up the audio binder, wraps it as IAudioService, then calls its
                // dispatchMediaKeyEvent for down and then up.
                Object iAudioService = Class.forName("android.media.IAudioService$Stub").getDeclaredMethod("asInterface", new Class[]{IBinder.class}).invoke((Object)null, new Object[]{iBinder});
                Class.forName("android.media.IAudioService").getDeclaredMethod("dispatchMediaKeyEvent", new Class[]{KeyEvent.class}).invoke(iAudioService, new Object[]{keyDown});
                Class.forName("android.media.IAudioService").getDeclaredMethod("dispatchMediaKeyEvent", new Class[]{KeyEvent.class}).invoke(iAudioService, new Object[]{keyUp});
            }

        } catch (Exception e) {
            // Any failure, including a missing hidden method, is only printed, and the press is
            // then not sent.
            e.printStackTrace();
        }
    }
}
