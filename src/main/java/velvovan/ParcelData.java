/*
 * Declares Entry, a Parcelable with no fields. writeToParcel writes nothing and the Parcel
 * constructor reads nothing, so every rebuilt Entry carries no data.
 */
package velvovan;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holder of the parcelable Entry that ParcelCreator rebuilds.
 */
public class ParcelData {
    public static class Entry implements Parcelable {
        public static final Creator<Entry> CREATOR = new ParcelCreator();

        public Entry(Parcel parcel) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
