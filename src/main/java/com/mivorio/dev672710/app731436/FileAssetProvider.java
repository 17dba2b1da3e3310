/*
 * Content provider that serves files from the app's assets, taking the asset name from the URI
 * path without its leading slash. Both file-opening methods open the asset with
 * AssetManager.openFd and turn any IOException into a FileNotFoundException with a message from
 * the application's resources. query opens the same asset only to read its length and returns a
 * one-row cursor. Every type is reported as image/jpeg, and the write methods change nothing.
 * assetManager is set in onCreate, which must run before any other method.
 */
package com.mivorio.dev672710.app731436;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    public boolean onCreate() {
        this.assetManager = this.getContext().getAssets();
        return true;
    }

    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // A path of /images/a.jpg opens the asset images/a.jpg; the mode is not checked.
        String fileName = uri.getPath().substring(1);

        if(fileName == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        } else {
            try {
                // openFd works only for assets stored uncompressed; compressed ones throw
                // IOException and end up as the FileNotFoundException below.
                return this.assetManager.openFd(fileName);
            } catch (IOException e) {
                throw new FileNotFoundException(buildErrorMessage(uri));
            }
        }
    }

    private static String buildErrorMessage(Uri uri) {
        // Formats the message through the application's resources, with the URI as its argument.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    public String getType(Uri uri) {
        return "image/jpeg";
    }

    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return null;
    }

    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeType, Bundle opts) throws FileNotFoundException {
        String fileName = uri.getPath().substring(1);

        if(fileName == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        } else {
            try {
                return this.assetManager.openFd(fileName);
            } catch (IOException e) {
                throw new FileNotFoundException(buildErrorMessage(uri));
            }
        }
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String fileName = uri.getPath().substring(1);

        long fileSize = 0L;
        if(fileName != null) {
            try {
                AssetFileDescriptor descriptor = this.assetManager.openFd(fileName);
                if(descriptor != null) {
                    fileSize = descriptor.getLength();
                    // Closed right away, since only the length is needed.
                    descriptor.close();
                }
            } catch (IOException ignored) {
            }
        }

        String[] resultProjection;
        // A size of 0, from an empty asset or a failed open, drops the _size column entirely
        // instead of reporting 0.
        if(fileSize == 0L) {
            resultProjection = new String[]{"_display_name", "mime_type", "_data"};
        } else {
            resultProjection = new String[]{"_display_name", "_size", "mime_type", "_data"};
        }

        MatrixCursor cursor = new MatrixCursor(resultProjection);
        if(fileSize == 0L) {
            // For a/b/c.jpg both the display name and _data are c.jpg, the last path segment.
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            cursor.addRow(new Object[]{uri.getLastPathSegment(), fileSize, "image/jpeg", uri.getLastPathSegment()});
        }

        return cursor;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }
}
