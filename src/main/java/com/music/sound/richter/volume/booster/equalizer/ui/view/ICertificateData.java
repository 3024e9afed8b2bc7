/*
 * Binder interface exposing certificate bytes as a wrapper, plus their hash.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.os.IInterface;

public interface ICertificateData extends IInterface {
    ObjectWrapper getWrapper();

    int getHashCode();
}
