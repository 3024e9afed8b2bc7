/*
 * Picks an ArrayMap for sizes up to 256 and, beyond that, a HashMap with load factor 1.0 sized to
 * the requested count.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import androidx.collection.ArrayMap;

import java.util.HashMap;
import java.util.Map;

public final class MapFactory {
    public static <K,V> Map<K,V> createMap(int size){
        Map<K,V> map;
        if (size <= 256) {
            map = new ArrayMap<>(size);
        } else {
            map = new HashMap<>(size, 1.0f);
        }
        return map;
    }
}
