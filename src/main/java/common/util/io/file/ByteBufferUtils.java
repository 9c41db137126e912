package common.util.io.file;

import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File helpers of the log upload: closing without throwing, and zipping a directory's files.
 */
public final class ByteBufferUtils {

    private ByteBufferUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Adds the files of dir (and its subdirectories) that the filter accepts to zip, under
     * parent/name/; true when at least one file was added.
     */
    public static boolean compress(File dir, ZipOutputStream zip, String parent, String name, FileFilter filter)
            throws IOException {
        String base = (parent.isEmpty() ? "" : parent + "/") + name;
        File[] files = dir.listFiles();
        if (files == null) {
            return false;
        }
        boolean added = false;
        byte[] buffer = new byte[8192];
        for (File file : files) {
            if (file.isDirectory()) {
                added |= compress(file, zip, base, file.getName(), filter);
            } else if (filter == null || filter.accept(file)) {
                zip.putNextEntry(new ZipEntry(base + "/" + file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        zip.write(buffer, 0, read);
                    }
                }
                zip.closeEntry();
                added = true;
            }
        }
        return added;
    }
}
