/*
 * Certificate data held as a given array, whose hash covers only the first 25 bytes.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import java.util.Arrays;

final class ByteCertificateData extends CertificateData {
    private final byte[] bytes;

    ByteCertificateData(byte[] bytes) {
        // copyOfRange truncates or zero-pads to 25 bytes, which satisfies the superclass length
        // check.
        super(Arrays.copyOfRange(bytes, 0, 25));
        this.bytes = bytes;
    }

    @Override
    final byte[] getBytes() {
        return this.bytes;
    }
}
