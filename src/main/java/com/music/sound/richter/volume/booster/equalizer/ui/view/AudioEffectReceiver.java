/*
 * One shared receiver handles the platform broadcasts that players send when they open or close an
 * audio-effect session. Both branches go through PlayerPreferences.getInstance. An open writes the
 * session id and package straight into its SharedPreferences, and a close delegates to
 * clearSession. Other actions are ignored.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.audiofx.AudioEffect;

/**
 * Follows the audio-effect control sessions that players open and close. An opened session is
 * kept with its package under the keys PlayerPreferences reads; a closed one is cleared, with the
 * old values backed up by PlayerPreferences.clearSession.
 */
public final class AudioEffectReceiver extends BroadcastReceiver {
    private static AudioEffectReceiver instance;

    public static AudioEffectReceiver getInstance() {
        // Created on the first call; later calls return the same object, so registering and
        // unregistering use one receiver.
        if (instance == null) {
            instance = new AudioEffectReceiver();
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PlayerPreferences prefs = PlayerPreferences.getInstance(context);
        if (AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION.equals(intent.getAction())) {
            SharedPreferences.Editor editor = prefs.prefs.edit();
            // A broadcast without a session extra stores 0, just like any other id.
            editor.putInt("player_session", intent.getIntExtra(AudioEffect.EXTRA_AUDIO_SESSION, 0));
            editor.putString("player_sessionid_pkg_name", intent.getStringExtra(AudioEffect.EXTRA_PACKAGE_NAME));
            // commit writes synchronously before onReceive returns, so a read made right
            // afterwards sees the new session.
            editor.commit();
        } else if (AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION.equals(intent.getAction())) {
            prefs.clearSession();
        }
    }
}
