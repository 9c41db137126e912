/*
 * Writes each regular file of the array into a new zip at the given path, flat by file name,
 * copying through an 8 KB buffer; null slots, missing paths and directories are left out.
 */
package com.umeng.pro;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs files into one zip, each under its own name; empty slots and missing files are skipped.
 */
public class FileZipper {

    public static void zip(File[] files, File zipFile) throws IOException {
        File parent = zipFile.getParentFile();
        // Missing parent directories are created so the output stream can open the file.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
        try {
            byte[] buffer = new byte[8192];
            for (File file : files) {
                if (file == null || !file.isFile()) {
                    continue;
                }
                // Only the bare name is kept, so two files with the same name in different folders
                // make ZipOutputStream throw on the duplicate entry.
                out.putNextEntry(new ZipEntry(file.getName()));
                InputStream in = new FileInputStream(file);
                try {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                }
                out.closeEntry();
            }
        } finally {
            // Closing finishes the archive; it runs even when a copy throws.
            out.close();
        }
    }
}
