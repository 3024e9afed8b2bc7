/*
 * The binder contract of the boost service, following the IInterface pattern, so every call
 * declares RemoteException. Band calls take five levels in band order 0 to 4, and the index
 * methods take a band number. BoostServiceStub is the base that the service's binder extends.
 * asInterface gives callers back that same object instead of a proxy.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * What ExtraVolumeService offers to the pages through its binder: the loudness enhancer, the
 * equalizer bands, bass boost, virtualizer and the foreground state. The service runs in the app's
 * own process, so callers get the service's stub itself back from asInterface.
 */
public interface BoostService extends IInterface {

    void watchEqualizerControl(boolean watch) throws RemoteException;

    void setLoudnessGain(int gain) throws RemoteException;

    void releaseLoudnessEnhancer() throws RemoteException;

    void setBandLevels(int band0Level, int band1Level, int band2Level, int band3Level, int band4Level) throws RemoteException;

    void saveBandLevels(int band0Level, int band1Level, int band2Level, int band3Level, int band4Level) throws RemoteException;

    int getBandLevelRange(int i) throws RemoteException;

    int getBandLevel(int i) throws RemoteException;

    void setEqualizerEnabled(boolean enable) throws RemoteException;

    void stopForegroundService() throws RemoteException;

    void setBoostEnabled(boolean enable) throws RemoteException;

    void setBassBoostStrength(int strength) throws RemoteException;

    void setVirtualizerStrength(int strength) throws RemoteException;

    abstract class BoostServiceStub extends Binder implements BoostService {
        /**
         * attachInterface and queryLocalInterface are matched by this string, so both must use the
         * same value.
         */
        private static final String DESCRIPTOR = "com.music.sound.richter.volume.booster.equalizer.ui.view.BoostService";

        public BoostServiceStub() {
            // Registers this stub as the binder's local interface, which is what
            // queryLocalInterface later returns.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local stub behind the binder, or null when there is none. */
        public static BoostService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A binder from another process has no local interface, and no proxy is built for it,
            // so the result is null and callers must check.
            if (iin instanceof BoostService) {
                return (BoostService) iin;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder.
            return this;
        }
    }
}
