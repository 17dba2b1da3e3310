/*
 * Checks the content provider that serves bundled assets. For an existing photo, a query must
 * return one row whose name, size, type and data columns match the asset. getType must report
 * image/jpeg, and openInputStream and a typed descriptor must both stream the same bytes. For a
 * missing asset, the query drops the size column, and both open calls fail with
 * FileNotFoundException carrying a fixed message.
 */
package com.mivorio.dev672710.app731436;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    /**
     * The provider's authority root; asset paths are appended to it unchanged.
     */
    private static final String ROOT = "content://com.mivorio.dev672710.app731436.provider.FileAssetProvider/";
    private static final String PHOTO = "Gallery178409/gallery_731436_672710_178409/photo1.jpg";

    /**
     * Reads the stream to its end in 4096-byte chunks and closes it, so the bytes can be compared
     * as a whole.
     */
    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void servesAnAssetToOtherApps() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse(ROOT + PHOTO);
        // The bytes read straight from AssetManager are the reference that every provider answer
        // is checked against.
        byte[] asset = read(RuntimeEnvironment.getApplication().getAssets().open(PHOTO));

        Cursor row = resolver.query(uri, null, null, null, null);
        assertEquals(1, row.getCount());
        row.moveToFirst();
        assertEquals("photo1.jpg", row.getString(row.getColumnIndex("_display_name")));
        // _size must equal the asset's real byte count as read above.
        assertEquals(asset.length, row.getLong(row.getColumnIndex("_size")));
        assertEquals("image/jpeg", row.getString(row.getColumnIndex("mime_type")));
        // _data holds only the file name, not a path.
        assertEquals("photo1.jpg", row.getString(row.getColumnIndex("_data")));
        assertEquals("image/jpeg", resolver.getType(uri));

        assertArrayEquals(asset, read(resolver.openInputStream(uri)));
        AssetFileDescriptor typed = resolver.openTypedAssetFileDescriptor(uri, "image/*", null);
        // The typed descriptor must report the asset's full length.
        assertEquals(asset.length, typed.getLength());
        assertArrayEquals(asset, read(typed.createInputStream()));
    }

    @Test
    public void aMissingAssetCannotBeOpenedAndHasNoSize() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse(ROOT + "Gallery178409/missing.jpg");
        // When the asset cannot be opened, the column list loses _size and keeps the other three
        // in this order.
        assertEquals(Arrays.asList("_display_name", "mime_type", "_data"),
                Arrays.asList(resolver.query(uri, null, null, null, null).getColumnNames()));
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The message must name the requested URI.
            assertEquals("Unable to open " + uri, e.getMessage());
        }
        try {
            resolver.openTypedAssetFileDescriptor(uri, "image/*", null);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + uri, e.getMessage());
        }
    }
}
