package com.zaltenex.newclass.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps Serializable objects in files of the app's private "serializable" folder, one file a
 * key. With perUser the key belongs to the logged-in user.
 */
public class SerializableStore {

    private static File fileOf(Context context, String key, boolean perUser) {
        File dir = new File(context.getFilesDir(), "serializable");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, perUser ? AccountUtils.getUserId() + "_" + key : key);
    }

    /**
     * Writes the object, or deletes the entry for null.
     */
    public static boolean saveSerializable(Context context, String key, Serializable value, boolean perUser) {
        File file = fileOf(context, key, perUser);
        if (value == null) {
            return !file.exists() || file.delete();
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean saveSerializable(Context context, String key, Serializable value) {
        return saveSerializable(context, key, value, false);
    }

    /**
     * As saveSerializable, on a background thread.
     */
    public static void saveSerializableAsync(final Context context, final String key, final Serializable value,
                                             final boolean perUser) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveSerializable(context, key, value, perUser);
            }
        }).start();
    }

    /**
     * The stored object, or null when there is none or it can't be read.
     */
    public static Serializable loadSerializable(Context context, String key, boolean perUser) {
        File file = fileOf(context, key, perUser);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (Serializable) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
