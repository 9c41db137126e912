/*
 * File helpers for the e-book code: copying a raw app resource to a path and writing a byte array
 * to a path, each creating missing parent directories first.
 */
package com.zaltenex.ebook;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
    /**
     * Returns 1 on success and 0 on any exception, which is logged. The nested finally blocks
     * close the input stream even if closing the output throws.
     */
    public static int copyRawResource (Context context, int resourceId, String filepath)
    {
        File filedir = new File(filepath).getParentFile();
        if (filedir != null && !filedir.isDirectory()) {
            filedir.mkdirs();
        }

        try {
            InputStream is = context.getResources().openRawResource(resourceId);
            FileOutputStream fos = null;
            try {
                File file = new File(filepath);
                file.createNewFile();
                fos = new FileOutputStream(filepath);
                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } finally {
                    is.close();
                }
            }
            return 1;
        } catch (Exception e) {
            Log.e("tag", "CopyRaw" + e.getMessage());
            return 0;
        }
    }

    /**
     * Truncates any existing file; IO errors are printed but not reported to the caller, so a
     * failed write leaves no sign beyond the stack trace.
     */
    public static void writeBytesToFile(byte[] data, String filepath)
    {
        File filedir = new File(filepath).getParentFile();
        if (filedir != null && !filedir.isDirectory()) {
            filedir.mkdirs();
        }

        try {
            FileOutputStream fos = new FileOutputStream(filepath);
            try {
                fos.write(data);
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
