/*
 * Content provider whose only working operation is opening APK assets by file name; delete,
 * getType, insert, query and update do nothing and return 0 or null.
 */
package de.quararen.android.advent;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

public class AdventContentProvider
    extends ContentProvider
{

    public static final String TAG = "AdventContentProvider";

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    public String getType(Uri uri) {
        return null;
    }

    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * Reports false and does no setup; openAssetFile fetches the AssetManager on each call
     * instead.
     */
    public boolean onCreate() {
        return false;
    }

    /**
     * Serves a file from the APK assets, named by the URI's last path segment. A missing or
     * unreadable asset throws FileNotFoundException.
     */
    public AssetFileDescriptor openAssetFile(Uri uri, String mode)
        throws FileNotFoundException
    {
        AssetManager am = getContext().getAssets();
        // Only the last segment is used, so a URI ending in /a/b/x.png opens the asset x.png at
        // the assets root and the earlier segments are ignored.
        String path = uri.getLastPathSegment();
        if (path == null) {
            throw new FileNotFoundException();
        }
        AssetFileDescriptor afd = null;
        try {
            // openFd works only for assets stored uncompressed in the APK; a compressed one fails
            // here and surfaces as FileNotFoundException.
            afd = am.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(path);
        }
        return afd;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

}
