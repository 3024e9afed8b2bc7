package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.os.Parcel;

import com.google.android.gms.internal.common.zza;
import com.google.android.gms.internal.common.zzd;

public abstract class CertificateDataStub extends zza implements ICertificateData {
    public CertificateDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public final boolean zza(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i == 1) {
            ObjectWrapper wrapper = this.getWrapper();
            parcel2.writeNoException();
            zzd.zza(parcel2, wrapper);
            return true;
        } else if (i == 2) {
            int hash = this.getHashCode();
            parcel2.writeNoException();
            parcel2.writeInt(hash);
            return true;
        } else {
            return false;
        }
    }
}
