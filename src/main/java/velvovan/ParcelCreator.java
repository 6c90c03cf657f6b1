/*
 * Parcelable creator that rebuilds a ParcelData.Entry through its Parcel constructor and makes
 * null-filled arrays of the requested size.
 */
package velvovan;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator<ParcelData.Entry> {
    @Override public ParcelData.Entry createFromParcel(Parcel parcel) {
        return new ParcelData.Entry(parcel);
    }

    @Override public ParcelData.Entry[] newArray(int size) {
        return new ParcelData.Entry[size];
    }
}
