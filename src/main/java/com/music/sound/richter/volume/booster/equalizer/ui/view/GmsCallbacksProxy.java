/*
 * Client-side binder proxy for the IGmsCallbacks interface. Each method writes its arguments into
 * the parcel from a_() and hands that parcel to zzb with a fixed transaction code. The receiving
 * side must read the fields in the same order they are written here.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zzc;
import com.google.android.gms.internal.common.zzb;
import com.google.android.gms.internal.common.zzd;

public final class GmsCallbacksProxy extends zzb implements GmsCallbacks {
    GmsCallbacksProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.IGmsCallbacks");
    }

    @Override
    public final void onStatusUpdate(int i, Bundle bundle) throws RemoteException {
        Parcel parcel = a_();
        parcel.writeInt(i);
        zzd.zza(parcel, bundle);
        // Transaction codes are 1 for onPostInitComplete, 2 for onStatusUpdate and 3 for the
        // connection-info variant, and they must match the codes the remote side dispatches on.
        zzb(2, parcel);
    }

    @Override
    public final void onPostInitComplete(int i, IBinder iBinder, Bundle bundle) throws RemoteException {
        Parcel parcel = a_();
        parcel.writeInt(i);
        parcel.writeStrongBinder(iBinder);
        zzd.zza(parcel, bundle);
        zzb(1, parcel);
    }

    @Override
    public final void onPostInitCompleteWithConnectionInfo(int i, IBinder iBinder, zzc connectionInfo) throws RemoteException {
        Parcel parcel = a_();
        parcel.writeInt(i);
        parcel.writeStrongBinder(iBinder);
        zzd.zza(parcel, connectionInfo);
        zzb(3, parcel);
    }
}
