/*
 * Configures a CursorLoader query over external-storage images entirely in the constructor and
 * leaves the loading itself to CursorLoader.
 */
package com.zaltenex.newclass.widget.photopicker.utils;

import android.content.Context;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

/**
 * Loads the device's JPEG and PNG images from MediaStore, newest first, with their folder (bucket)
 * columns; GIFs too when withGif is set.
 */
public class PhotoDirectoryLoader extends CursorLoader {
    /**
     * Per row: the id, the file path, the bucket id and name used to group rows into folders, and
     * the add time used for sorting.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED
    };

    public PhotoDirectoryLoader(Context context, boolean withGif) {
        super(context);
        setUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        setProjection(PROJECTION);
        setSortOrder(MediaStore.Images.Media.DATE_ADDED + " DESC");
        // Placeholders are bound in order from args, so each ? needs exactly one value: two
        // without GIF, three with it.
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?";
        String[] args = {"image/jpeg", "image/png"};
        if (withGif) {
            selection += " or " + MediaStore.Images.Media.MIME_TYPE + "=?";
            // The array is replaced rather than appended to, so it grows together with the third
            // placeholder.
            args = new String[]{"image/jpeg", "image/png", "image/gif"};
        }
        setSelection(selection);
        setSelectionArgs(args);
    }
}
