package com.music.sound.richter.volume.booster.equalizer.ui.view;

final class KnownCertificates {

    /**
     * Known certificate data.
     */
    static final CertificateData[] KNOWN_CERTIFICATES = {
            new ReleaseCertificate(CertificateData.toBytes("")),
            new DebugCertificate(CertificateData.toBytes("")),
    };

}
