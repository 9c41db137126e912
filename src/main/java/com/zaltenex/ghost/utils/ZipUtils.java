/*
 * Writes a zip archive of a file or folder: zip opens the output and add walks the tree
 * depth-first, naming each entry by joining folder names with "/" from the source's own name down.
 */
package com.zaltenex.ghost.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * Zips the file or folder at srcPath into a new archive at zipPath. A folder keeps its
     * relative paths inside the archive.
     */
    public static void zip(String srcPath, String zipPath) throws IOException {
        File src = new File(srcPath);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            // Entries are rooted at src's name, so zipping folder "logs" holding a.txt gives the
            // entry "logs/a.txt".
            add(out, src, src.getName());
        }
    }

    private static void add(ZipOutputStream out, File file, String entryName) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles yields null when the folder can't be read; that case and an empty folder
            // both become one entry ending in "/", so the folder still appears in the archive.
            if (children == null || children.length == 0) {
                out.putNextEntry(new ZipEntry(entryName + "/"));
                out.closeEntry();
                return;
            }
            for (File child : children) {
                add(out, child, entryName + "/" + child.getName());
            }
            return;
        }
        out.putNextEntry(new ZipEntry(entryName));
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        out.closeEntry();
    }
}
