/*
 * Stores each string key in one file named by the key's MD5 hex, and every put, read and delete
 * runs under one static lock. Puts write a sibling .tmp file, rename it over the entry and then
 * trim the folder. Reads load the whole file and touch its modified time, which is the clock the
 * trim sorts by.
 */
package com.yy.android.educommon.cache;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A small key-value cache on disk, one file a key under the app's cache folder. Strings are
 * stored as UTF-8 and objects through Java serialization, so objects must be Serializable. When
 * the folder grows past MAX_SIZE the least recently used files are deleted. A missing or
 * unreadable entry reads as null.
 */
public class SimpleDiskLruCache {
    private static final String TAG = "SimpleDiskLruCache";
    private static final String DIR_NAME = "simple_disk_lru_cache";
    /**
     * 20 × 1024 × 1024 = 20,971,520 bytes, summed over every file in the folder, stray .tmp files
     * included.
     */
    private static final long MAX_SIZE = 20L * 1024 * 1024;
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Static because every instance uses the same folder. A per-instance lock would let two
     * instances write and trim at once.
     */
    private static final Object LOCK = new Object();

    private final File directory;

    public SimpleDiskLruCache(Context context) {
        // A failed mkdirs is not reported here. write tries it again before each put.
        directory = new File(context.getApplicationContext().getCacheDir(), DIR_NAME);
        if (!directory.exists()) {
            directory.mkdirs();
        }
    }

    public static SimpleDiskLruCache create(Context context) {
        return new SimpleDiskLruCache(context);
    }

    private File fileFor(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(UTF_8));
            StringBuilder name = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Two lowercase hex digits per byte, high nibble first. The byte 0xA3 gives 10 →
                // 'a' and 3 → '3', so an MD5 name has 32 characters.
                name.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return new File(directory, name.toString());
        } catch (NoSuchAlgorithmException e) {
            // The fallback name is the decimal String.hashCode, which can be negative and can
            // collide between keys.
            return new File(directory, String.valueOf(key.hashCode()));
        }
    }

    /**
     * Runs without the lock and checks only that the file exists. A later read can still return
     * null.
     */
    public boolean contains(String key) {
        return fileFor(key).exists();
    }

    public void putString(String key, String value) {
        // A null value deletes the entry, so later gets return null.
        if (value == null) {
            remove(key);
            return;
        }
        write(key, value.getBytes(UTF_8));
    }

    public String getString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, UTF_8);
    }

    public void putObject(String key, Object value) {
        if (value == null) {
            remove(key);
            return;
        }
        // Serializing in memory first means a failure logs and returns before the old entry on
        // disk is touched.
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            Log.e(TAG, "putObject: " + key, e);
            return;
        }
        write(key, bytes.toByteArray());
    }

    public Object getObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new java.io.ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            Log.e(TAG, "getObject: " + key, e);
            return null;
        }
    }

    public void remove(String key) {
        synchronized (LOCK) {
            fileFor(key).delete();
        }
    }

    /**
     * Every write is complete when it returns, so there is nothing to flush; the cache stays
     * usable after close.
     */
    public void close() {
    }

    private void write(String key, byte[] data) {
        synchronized (LOCK) {
            if (!directory.exists()) {
                directory.mkdirs();
            }
            File file = fileFor(key);
            // The rename means a locked read sees either the old complete file or the new one. If
            // writing or renaming fails, the .tmp is deleted and any old entry stays.
            File tmp = new File(directory, file.getName() + ".tmp");
            try (OutputStream out = new BufferedOutputStream(new FileOutputStream(tmp))) {
                out.write(data);
            } catch (IOException e) {
                Log.e(TAG, "write: " + key, e);
                tmp.delete();
                return;
            }
            if (!tmp.renameTo(file)) {
                tmp.delete();
                return;
            }
            // The new file is the newest, so the trim deletes it last. A single value over
            // MAX_SIZE still ends up deleted.
            trimToSize();
        }
    }

    private byte[] read(String key) {
        synchronized (LOCK) {
            File file = fileFor(key);
            if (!file.exists()) {
                return null;
            }
            // Keys are limited to MAX_SIZE, so the int cast holds. The loop is needed because one
            // read may return fewer bytes than asked for.
            byte[] data = new byte[(int) file.length()];
            try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
                int offset = 0;
                while (offset < data.length) {
                    int n = in.read(data, offset, data.length - offset);
                    if (n < 0) {
                        break;
                    }
                    offset += n;
                }
            } catch (IOException e) {
                Log.e(TAG, "read: " + key, e);
                return null;
            }
            // Reading counts as use for the LRU order.
            file.setLastModified(System.currentTimeMillis());
            return data;
        }
    }

    /**
     * Called only from write, under the lock. Oldest files go first until the total is at most
     * MAX_SIZE. For example, with 22 MiB total and the two oldest files at 1.5 and 1 MiB, both are
     * deleted, leaving 19.5 MiB.
     */
    private void trimToSize() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        if (total <= MAX_SIZE) {
            return;
        }
        java.util.Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (File f : files) {
            if (total <= MAX_SIZE) {
                break;
            }
            total -= f.length();
            f.delete();
        }
    }
}
