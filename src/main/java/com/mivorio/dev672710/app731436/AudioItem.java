/*
 * Parcelable value with no state: writeToParcel writes nothing and the creator reads nothing, so
 * unparcelling just builds a new empty instance.
 */
package com.mivorio.dev672710.app731436;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        public final AudioItem createFromParcel(Parcel parcel) {
            // Reads no fields, matching the empty writeToParcel.
            return new AudioItem();
        }

        public final AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    private AudioItem() {
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel dest, int flags) {
    }
}
