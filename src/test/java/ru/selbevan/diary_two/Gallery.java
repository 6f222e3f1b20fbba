/*
 * A content provider that answers every query, whatever its Uri, projection or selection, with a
 * one-row cursor. The cursor's only column is MediaStore.Images.Media.DATA and holds the static
 * path. getType always reports a JPEG type, onCreate reports success, and the write operations
 * change nothing.
 */
package ru.selbevan.diary_two;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

/** The tests' gallery: any picked image Uri resolves to one file path in the DATA column. */
public class Gallery extends ContentProvider {
    /**
     * Read on each query, not at registration, so a test sets it before the app resolves a picked
     * Uri; being static, it keeps its value until some test sets it again.
     */
    static String path;

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        cursor.addRow(new Object[]{path});
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
