/*
 * Rebuilds a Feature from a parcel, reading fields by id up to the object end and skipping unknown
 * ones.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;

public final class VersionInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int oldVersion = 0;
        // Defaults when a field is absent: name null, old version 0 and version -1.
        long version = -1;
        String name = null;
        int end = SafeParcelReader.readHeader(parcel);
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Ids are 1 for the name, 2 for the int version and 3 for the long version; a repeated
            // id keeps the last value read.
            switch (65535 & readInt) {
                case 1:
                    name = SafeParcelReader.readString(parcel, readInt);
                    break;
                case 2:
                    oldVersion = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 3:
                    version = SafeParcelReader.readLong(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.validateObjectHeader(parcel, end);
        // The constructor takes the name, the int version and then the long version.
        return new Feature(name, oldVersion, version);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Feature[i];
    }
}
