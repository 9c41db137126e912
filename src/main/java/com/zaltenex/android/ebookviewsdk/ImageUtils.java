/*
 * Helpers that take the value out of a "key=value" style string and write a bitmap to disk as a
 * JPEG.
 */
package com.zaltenex.android.ebookviewsdk;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Returns the text after the first '=' with the last two characters removed, so "k=val;;"
     * gives "val". With no '=', the result starts at index 0.
     */
    public static String extractValue(String value) {
        int startPos = value.indexOf("=");
        return value.substring(startPos + 1, value.length() - 2);
    }

    /**
     * Replaces any existing file at savePath with a quality-100 JPEG. Returns true only if the
     * stream opens, the write and flush finish without an IOException, and the close succeeds.
     */
    public static boolean saveBitmap(String savePath, Bitmap mBitmap) {
        boolean resultOk = false;
        File file = new File(savePath);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(file);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.flush();
            resultOk = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fout != null) {
                    fout.close();
                }
            } catch (Exception e2) {
                // a failed close means the file may be incomplete
                resultOk = false;
            }
        }
        return resultOk;
    }

}
