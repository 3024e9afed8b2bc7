/*
 * Binder interface for wrapping an object. Stub is the local implementation, and asInterface
 * chooses between a local object and a Proxy for remote binders.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.common.zza;
import com.google.android.gms.internal.common.zzb;

/**
 * A stable object that contains another object, to pass between processes over RPC.
 */
public interface ObjectWrapper extends IInterface {

    class Stub extends zza implements ObjectWrapper {

        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        public static ObjectWrapper asInterface(IBinder binder) {
            // A null binder gives null rather than a proxy.
            if (binder == null) {
                return null;
            } else {
                // An in-process binder returns its own object here, so no proxy is needed; a
                // remote binder yields null and gets wrapped.
                IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
                if (iInterface instanceof ObjectWrapper) {
                    return (ObjectWrapper) iInterface;
                } else {
                    return new Proxy(binder);
                }
            }
        }

        public static final class Proxy extends zzb implements ObjectWrapper {
            Proxy(IBinder binder) {
                super(binder, "com.google.android.gms.dynamic.IObjectWrapper");
            }
        }
    }
}
