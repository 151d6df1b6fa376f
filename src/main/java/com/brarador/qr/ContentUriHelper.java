/*
 * Resolves a content Uri picked for an image into a MediaStore file path or an image cursor.
 * getImagePath sends document Uris to getPathFromDocumentUri, which looks the image up by its id
 * among external images. It sends all other Uris to getPathFromUri, which queries the Uri itself.
 * The cursor helpers query the path and orientation columns in the same two ways.
 */
package com.brarador.qr;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * This class helps get complete path of selected image from it Uri.
 */
public class ContentUriHelper {

    /**
     * Returns an open cursor with the path and orientation columns; the caller must close it.
     */
    public static Cursor queryImageData(Context context, Uri uri) {
        return queryImageDataCursor(context, uri);
    }

    /**
     * Uses the document id for document uris and queries any other uri directly.
     */
    public static String getImagePath(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            return getPathFromDocumentUri(context, uri);
        }
        return getPathFromUri(context, uri);
    }

    private static String getPathFromUri(Context context, Uri uri) {
        String path = null;
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        // With no row, the method returns null.
        if(cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            path = cursor.getString(columnIndex);
        }
        cursor.close();
        return path;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static String getPathFromDocumentUri(Context context, Uri uri) {
        // Unlike getPathFromUri, this returns an empty string rather than null when no row
        // matches.
        String path = "";
        String docId = DocumentsContract.getDocumentId(uri);
        // Document ids are expected as prefix:id, and the second colon-separated part is used as
        // the image _ID, e.g. image:42 gives 42.
        String id = docId.split(":")[1];
        String selection = MediaStore.Images.Media._ID + "=?";
        String[] selectionArgs = new String[]{id};
        String[] projection = new String[] {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, selectionArgs, null);
        // Get the column index in cursor
        int columnIndex = cursor.getColumnIndex(projection[0]);

        // Move cursor to first row
        if(cursor.moveToFirst()){
            path = cursor.getString(columnIndex);
        }
        cursor.close();
        return path;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static Cursor queryDocumentImageData(Context context, Uri uri) {
        Cursor cursor;
        String[] docIdentifiers = DocumentsContract.getDocumentId(uri).split(":");
        // An id without a colon part cannot name a MediaStore row, so the Uri is queried directly
        // instead.
        if (docIdentifiers.length > 1) {
            String selection = MediaStore.Images.Media._ID + "=?";
            String[] selectionArgs = new String[]{docIdentifiers[1]};
            // Query the media store by the document's image id
            String[] projection = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION};
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, selection, selectionArgs, null);
        } else {
            cursor = queryImageDataCursor(context, uri);
        }

        return cursor;
    }

    private static Cursor queryImageDataCursor(Context context, Uri uri) {
        // Asks for the path and orientation columns of the Uri's own rows, with no filter or sort
        // order.
        String[] projection = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION};
        return context.getContentResolver().query(uri, projection, null, null, null);
    }
}
