/*
 * Lists the absolute paths of at most 200 images from MediaStore external storage, newest by date
 * taken first, keeping only files that exist on disk. A failure is logged, and whatever was
 * collected so far is returned; a null cursor yields an empty list.
 */
package com.zaltenex.ghost.image.picker;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.zaltenex.edu.LiveLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoQuery {

    /**
     * 查询最近最新的200张照片
     */
    public static List<String> queryImagePaths(Context context) {
        List<String> imagePaths = new ArrayList<>();
        // LIMIT 200 is appended to the sort-order string, since this query call has no separate
        // limit argument.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, //Image Uri
                null,
                null,
                null,
                "datetaken DESC LIMIT 200");

        try {
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        final int dataColIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);//图片的绝对路径
                        String picPath = cursor.getString(dataColIndex);
                        // Files deleted since indexing are skipped. A null path makes new File
                        // throw, and the catch turns that into an early return of the partial
                        // list.
                        if (new File(picPath).exists()) {
                            imagePaths.add(picPath);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LiveLog.warn("AndroidPhotoHelper", e.getMessage());
        } finally {
            // Closed in finally so both normal exit and a caught failure release the cursor.
            if (cursor != null) {
                cursor.close();
            }
        }
        return imagePaths;
    }
}
