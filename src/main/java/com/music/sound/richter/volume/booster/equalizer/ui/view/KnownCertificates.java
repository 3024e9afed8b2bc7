/*
 * Fixed table of certificate data, each entry built from a string via CertificateData.toBytes.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

final class KnownCertificates {

    /**
     * Known certificate data.
     */
    static final CertificateData[] KNOWN_CERTIFICATES = {
            new ByteCertificateData(CertificateData.toBytes("")),
            new ByteCertificateData(CertificateData.toBytes("")),
    };

}
