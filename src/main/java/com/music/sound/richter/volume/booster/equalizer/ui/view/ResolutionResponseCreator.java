package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResolutionResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = 0;
        int i2 = 0;
        String str = null;
        PendingIntent pendingIntent = null;
        int end = SafeParcelReader.readHeader(parcel);

        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    i2 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 3:
                    pendingIntent = SafeParcelReader.readParcelable(parcel, readInt, PendingIntent.CREATOR);
                    break;
                case 4:
                    str = SafeParcelReader.readString(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.validateObjectHeader(parcel, end);
        return new ResolutionResponse(i, i2, pendingIntent, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ResolutionResponse[i];
    }
}
