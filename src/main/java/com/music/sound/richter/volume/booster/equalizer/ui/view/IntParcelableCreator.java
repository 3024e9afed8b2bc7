/*
 * Reads an IntParcelable from a parcel by walking field headers up to the object end.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntParcelableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.readHeader(parcel);
        int i = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of each header are the field id, and only id 1 is kept; a repeated
            // id 1 overwrites the earlier value, and a missing one leaves 0.
            if ((65535 & readInt) != 1) {
                SafeParcelReader.skipUnknownField(parcel, readInt);
            } else {
                i = SafeParcelReader.readInt(parcel, readInt);
            }
        }
        SafeParcelReader.validateObjectHeader(parcel, end);
        return new IntParcelable(i);
    }

    @Override
    public final Object[] newArray(int i) {
        return new IntParcelable[i];
    }
}
