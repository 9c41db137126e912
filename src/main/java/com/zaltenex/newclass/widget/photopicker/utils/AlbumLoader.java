/*
 * Loads the device's images through a LoaderManager cursor and groups the rows into PhotoFolder
 * albums, with an "all images" folder always placed first. loadAlbums registers
 * AlbumCursorCallback on the activity's loader manager. onCreateLoader builds a
 * PhotoDirectoryLoader using the camera flag read from the PhotoPicker singleton. onLoadFinished
 * walks the cursor and hands the finished list to AlbumLoadCallback.
 */
package com.zaltenex.newclass.widget.photopicker.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.loader.content.Loader;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.widget.photopicker.PhotoPicker;
import com.umeng.pro.PhotoFolder;
import androidx.loader.app.LoaderManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 *  * description: 相册加载帮助类
 *  *
 *  
 */
public class AlbumLoader {

    public interface AlbumLoadCallback {
        void onAlbumsLoaded(List<PhotoFolder> albums);
    }

    public static void loadAlbums(androidx.fragment.app.FragmentActivity activity, Bundle args, AlbumLoadCallback callback) {
        // Loader id 0 is fixed, so a loader already registered under id 0 in this activity is
        // reused rather than recreated; args are passed along, but onCreateLoader ignores them.
        activity.getSupportLoaderManager().initLoader(0, args, new AlbumCursorCallback(activity, callback));
    }

    static class AlbumCursorCallback implements LoaderManager.LoaderCallbacks<Cursor> {
        /**
         * Held weakly so a pending load does not keep the activity alive; once it is cleared,
         * onCreateLoader passes null and the folder title falls back to the literal string.
         */
        private WeakReference<Context> contextRef;
        private AlbumLoadCallback callback;

        public AlbumCursorCallback(Context context, AlbumLoadCallback callback) {
            this.contextRef = new WeakReference<>(context);
            this.callback = callback;
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            return new PhotoDirectoryLoader(contextRef.get(), PhotoPicker.getInstance().isCamera());
        }

        /**
         * A null cursor ends here without ever calling the callback. Rows are grouped with
         * contains and indexOf, so PhotoFolder equality (by id) decides which rows share a folder. The first row
         * of each bucket also supplies the path and DATE_ADDED values.
         */
        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            if (cursor == null) {
                return;
            }
            List<PhotoFolder> folders = new ArrayList<>();
            PhotoFolder allImageFolder = new PhotoFolder();
            Context context = contextRef.get();
            allImageFolder.setName(context == null ? "所有图片" : context.getResources().getString(R.string.all_image));
            // The fixed id "ALL" marks the aggregate folder, as opposed to the MediaStore bucket
            // ids used by the other folders.
            allImageFolder.setId("ALL");
            if (cursor.getCount() > 0) {
                // 回到第一行之前，使下面的循环从第一行开始读取
                cursor.moveToPosition(-1);
            }
            while (cursor.moveToNext()) {
                int imageId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                String folderId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
                String folderName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

                PhotoFolder folder = new PhotoFolder();
                folder.setId(folderId);
                folder.setName(folderName);
                // A throwaway folder is built for every row only to probe the list, so each row
                // costs a linear contains scan.
                if (!folders.contains(folder)) {
                    folder.setCoverPath(imagePath);
                    folder.addPhoto(imageId, imagePath);
                    folder.setDateAdded(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)));
                    folders.add(folder);
                } else {
                    // indexOf returns the stored folder, so the new photo is added to it and the
                    // probe object is discarded.
                    folder = folders.get(folders.indexOf(folder));
                    folder.addPhoto(imageId, imagePath);
                }
                // Every row also goes into the aggregate folder, so its photo count equals the
                // cursor's row count.
                allImageFolder.addPhoto(imageId, imagePath);
            }
            // With no rows the aggregate folder has no cover but is still added.
            if(allImageFolder.getPhotoPaths().size() > 0){
                allImageFolder.setCoverPath(allImageFolder.getPhotoPaths().get(0));
            }
            // Example: rows A (bucket 1), B (bucket 2), C (bucket 1) give [ALL(A,B,C),
            // bucket1(A,C), bucket2(B)], with bucket1's cover set to A.
            folders.add(0, allImageFolder);

            if (callback != null) {
                callback.onAlbumsLoaded(folders);
            }
        }

        /**
         * Nothing is released here because the cursor is only read inside onLoadFinished and is
         * never stored.
         */
        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    }
}
