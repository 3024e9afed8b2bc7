/*
 * Keeps one lazily created, process-wide list of Listener callbacks, each taking a PlaybackState
 * through onChanged.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import java.util.ArrayList;
import java.util.List;

public final class PlayerEventBus {

    /**
     * The list is public, so registration happens by adding to it directly.
     */
    public List<Listener> listeners = new ArrayList<>();

    private static PlayerEventBus instance = null;

    public static PlayerEventBus getInstance() {
        if (instance == null) {
            instance = new PlayerEventBus();
        }
        return instance;
    }


    public interface Listener {
        void onChanged(PlaybackState state);
    }
}
