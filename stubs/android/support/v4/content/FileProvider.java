package android.support.v4.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stand-in for the support library's FileProvider (Google's repository only): a file under
 * external storage gets a content URI of its path there, and openFile opens that file again.
 */
public class FileProvider extends ContentProvider {

    /** The external storage root, as the public directories (Pictures, ...) stand in it. */
    private static File root() {
        return Environment.getExternalStoragePublicDirectory("");
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        String root = root().getAbsolutePath() + "/";
        String path = file.getAbsolutePath();
        if (!path.startsWith(root)) {
            throw new IllegalArgumentException("Not under external storage: " + file);
        }
        return new Uri.Builder().scheme("content").authority(authority)
                .encodedPath(Uri.encode(path.substring(root.length()), "/")).build();
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(root(), uri.getPath());
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
