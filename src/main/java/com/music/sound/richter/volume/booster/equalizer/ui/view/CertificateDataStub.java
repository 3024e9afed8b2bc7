/*
 * Answers incoming binder transactions for certificate data under the ICertData descriptor,
 * dispatching by transaction code to getWrapper or getHashCode.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.os.Parcel;

import com.google.android.gms.internal.common.zza;
import com.google.android.gms.internal.common.zzd;

public abstract class CertificateDataStub extends zza implements ICertificateData {
    public CertificateDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        // Code 1 returns the wrapper and code 2 the hash, each written after writeNoException; any
        // other code returns false.
        if (code == 1) {
            ObjectWrapper wrapper = this.getWrapper();
            reply.writeNoException();
            zzd.zza(reply, wrapper);
            return true;
        } else if (code == 2) {
            int hash = this.getHashCode();
            reply.writeNoException();
            reply.writeInt(hash);
            return true;
        } else {
            return false;
        }
    }
}
