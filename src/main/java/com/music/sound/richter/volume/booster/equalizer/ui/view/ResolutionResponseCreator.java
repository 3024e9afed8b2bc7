/*
 * Rebuilds a ResolutionResponse from a parcel by reading fields up to the object end and skipping
 * unknown ids.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResolutionResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Defaults apply to any field absent from the parcel: zero codes, and a null message and
        // intent.
        int versionCode = 0;
        int statusCode = 0;
        String message = null;
        PendingIntent pendingIntent = null;
        int end = SafeParcelReader.readHeader(parcel);

        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Field ids are 1 for the version code, 2 for the status code, 3 for the pending
            // intent and 4 for the message; the low 16 bits of the header select the id.
            switch (65535 & readInt) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    statusCode = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 3:
                    pendingIntent = SafeParcelReader.readParcelable(parcel, readInt, PendingIntent.CREATOR);
                    break;
                case 4:
                    message = SafeParcelReader.readString(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.validateObjectHeader(parcel, end);
        // Constructor order differs from the field ids: the intent (id 3) comes before the message
        // (id 4).
        return new ResolutionResponse(versionCode, statusCode, pendingIntent, message);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ResolutionResponse[i];
    }
}
