/*
 * Certificate data whose full bytes come lazily from computeBytes and are held only weakly, so
 * they can be reclaimed and recomputed later.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import java.lang.ref.WeakReference;

abstract class CachedCertificateData extends CertificateData {
    /**
     * Shared reference to null, so the first getBytes call always computes.
     */
    private static final WeakReference<byte[]> EMPTY = new WeakReference<>(null);
    private WeakReference<byte[]> cachedBytes = EMPTY;

    CachedCertificateData(byte[] bytes) {
        super(bytes);
    }

    @Override
    final byte[] getBytes() {
        synchronized (this) {
            byte[] bytes = this.cachedBytes.get();
            if (bytes == null) {
                bytes = this.computeBytes();
                this.cachedBytes = new WeakReference<>(bytes);
            }
            return bytes;
        }
    }

    protected abstract byte[] computeBytes();
}
