/*
 * A creator calls readHeader to get the object's end position, then reads each field with the
 * matching read method or skipUnknownField, and finally passes that end to validateObjectHeader.
 * The header argument is the field header int that precedes each field and carries its size. In
 * this class, validateObjectHeader wraps the library's ensureAtEnd, while readHeader wraps the
 * library's validateObjectHeader.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads safe-parcel fields under the names this package's creators use; hands on to
 * play-services-basement's SafeParcelReader.
 */
public final class SafeParcelReader {
    /**
     * Reads the object header and returns the position where the object ends.
     */
    public static int readHeader(Parcel parcel) {
        return com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel);
    }

    /**
     * Moves past a field's payload using the size in its header, so field ids the creator does not
     * know do not stop the read.
     */
    public static void skipUnknownField(Parcel parcel, int header) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, header);
    }

    public static int readInt(Parcel parcel, int header) {
        return com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, header);
    }

    public static long readLong(Parcel parcel, int header) {
        return com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readLong(parcel, header);
    }

    public static String readString(Parcel parcel, int header) {
        return com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, header);
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, header, creator);
    }

    /**
     * Checks that reading the object stopped exactly at its end.
     */
    public static void validateObjectHeader(Parcel parcel, int end) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd(parcel, end);
    }
}
