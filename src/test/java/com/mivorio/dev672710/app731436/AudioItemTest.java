/*
 * Checks AudioItem's Parcelable plumbing: an item created from an empty parcel is written back,
 * read again as an AudioItem, and newArray returns an array of the requested length.
 */
package com.mivorio.dev672710.app731436;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AudioItemTest {
    @Test
    public void roundTripsThroughAParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(AudioItem.CREATOR.createFromParcel(parcel), 0);
        // Rewinding makes readParcelable start at the written item rather than at the end of the
        // data.
        parcel.setDataPosition(0);
        assertTrue(parcel.readParcelable(AudioItem.class.getClassLoader()) instanceof AudioItem);
        assertEquals(2, AudioItem.CREATOR.newArray(2).length);
        parcel.recycle();
    }
}
