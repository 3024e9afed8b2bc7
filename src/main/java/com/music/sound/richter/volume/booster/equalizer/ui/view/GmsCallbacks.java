/*
 * A binder interface with the three callbacks a Google Play services connection reports. They
 * cover initialization with a status code, binder and extras; a status update; and initialization
 * with connection info.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zzc;

/**
 * Callbacks of com.google.android.gms.common.internal.IGmsCallbacks; {@link GmsCallbacksProxy} sends
 * them to a remote binder.
 */
public interface GmsCallbacks extends IInterface {
    void onPostInitComplete(int statusCode, IBinder binder, Bundle bundle) throws RemoteException;

    void onStatusUpdate(int statusCode, Bundle bundle) throws RemoteException;

    void onPostInitCompleteWithConnectionInfo(int statusCode, IBinder binder, zzc connectionInfo) throws RemoteException;
}
