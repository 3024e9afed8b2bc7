/*
 * Base for certificate byte holders that compare by content across binder boundaries. The
 * constructor takes a 25-byte array only to precompute the hash, and subclasses supply the full
 * bytes through getBytes. equals first compares hash codes through the ICertificateData interface,
 * then unwraps the other side's bytes and compares them with this object's full bytes. Two objects
 * are equal only when both the hash and all bytes match.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Holds certificate bytes and compares them by content.
 */
abstract class CertificateData extends CertificateDataStub {

    private int hash;

    protected CertificateData(byte[] bytes) {
        // Any other length throws IllegalArgumentException; a null array fails earlier, on the
        // length read.
        Preconditions.checkArgument(bytes.length == 25);
        this.hash = Arrays.hashCode(bytes);
    }

    /**
     * Converts a string to the bytes in ISO-8859-1.
     */
    protected static byte[] toBytes(String value) {
        try {
            return value.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final ObjectWrapper getWrapper() {
        return ObjectWrapperUtils.wrap(getBytes());
    }

    @Override
    public final int getHashCode() {
        return this.hashCode();
    }

    abstract byte[] getBytes();

    @Override
    public boolean equals(@Nullable Object other) {
        if (other != null && other instanceof ICertificateData) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ICertificateData iCertificateData = (ICertificateData) other;
                if (iCertificateData.getHashCode() != this.hashCode()) {
                    return false;
                } else {
                    ObjectWrapper iObjectWrapper = iCertificateData.getWrapper();
                    if (iObjectWrapper == null) {
                        return false;
                    } else {
                        byte[] aBytes = (byte[]) ObjectWrapperUtils.unwrap(iObjectWrapper);
                        // The hash alone can collide, so the full arrays decide; a null unwrap
                        // result matches only if getBytes also returned null.
                        return Arrays.equals(this.getBytes(), aBytes);
                    }
                }
            } catch (RemoteException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.hash;
    }
}
