/*
 * Finds writable storage mount points by running the mount command and parsing its output line by
 * line, building a StorageInfo for each one kept. scanStorages caches the result in the static
 * allStorages list shared with BaseStorage. getStateOfPath forces a fresh scan and reports a path
 * as mounted only if it appears there exactly.
 */
package com.zaltenex.newclass.storage.storage;

import android.content.Context;
import android.os.StatFs;

import com.zaltenex.newclass.storage.storage.StorageInfo.MountState;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class LowLevelSdkStorage extends BaseStorage {

    public LowLevelSdkStorage(Context context) {
        super(context);
    }

    @Override
    public MountState getStateOfPath(String path) {
        MountState ret = MountState.STATE_UNKNOWN;

        if (path == null || path.equals("")) {
            return ret;
        }

        // Forcing a fresh scan clears the shared list on every call.
        List<StorageInfo> allStorages = scanStorages(true);

        if (allStorages != null && allStorages.size() > 0) {
            StorageInfo destStorage = null;
            for (StorageInfo si : allStorages) {
                if (si.getPath().equals(path)) {
                    destStorage = si;
                    break;
                }
            }

            // A non-empty scan without this path gives NOT_MOUNTED; an empty scan leaves UNKNOWN.
            ret = (destStorage == null ? MountState.STATE_NOT_MOUNTED : MountState.STATE_MOUNTED);
        }

        return ret;
    }

    @Override
    protected List<StorageInfo> scanStorages(boolean forceFresh) {
        if (forceFresh) {
            if (allStorages != null) {
                allStorages.clear();
            }
        }

        // scanMountedStorages always returns a non-null list, so the body returns on its first
        // pass; an empty scan yields an empty copy.
        while (true) {
            if (allStorages == null || allStorages.size() <= 0) {
                List<StorageInfo> newList = scanMountedStorages();
                if (newList == null || newList.size() < 0) {
                    continue;
                }
                // Results go into the static list, which BaseStorage's caching also reads.
                allStorages.addAll(newList);
            }

            List<StorageInfo> results = new ArrayList<StorageInfo>(allStorages);
            return results;
        }
    }

    private StorageInfo buildStorageInfo(String path) {
        StorageInfo retStorage = null;

        // A null or empty path yields null, which scanMountedStorages skips.
        if (path == null || path.equals("")) {
            return retStorage;
        }

        StatFs statFs = new StatFs(path);
        retStorage = new StorageInfo(path, "", false, false, true, -1);

        return retStorage;
    }

    // Parses the output of the "mount" command for writable storage mount points
    public List<StorageInfo> scanMountedStorages() {
        StringBuilder results = new StringBuilder();

        List<StorageInfo> retList = new ArrayList<StorageInfo>();

        Process process = null;
        BufferedReader reader = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            process = runtime.exec("mount");

            InputStream is = process.getInputStream();
            InputStreamReader isReader = new InputStreamReader(is);
            String line = new String();
            reader = new BufferedReader(isReader);
            while ((line = reader.readLine()) != null) {
                // Only lines naming fat, fuse or storage are kept; the checks that follow then
                // drop lines holding any excluded word.
                if (!(line.contains("fat") ||
                        line.contains("fuse") ||
                        line.contains("storage"))) {
                    continue;
                }

                if (line.contains("secure")) continue;
                if (line.contains("asec")) continue;
                if (line.contains("firmware")) continue;
                if (line.contains("shell")) continue;
                if (line.contains("obb")) continue;

                results.append(line);
                results.append("\n\n");

                // The second space-separated field is taken as the mount point; for example,
                // "/dev/fuse /storage/emulated fuse rw" gives /storage/emulated.
                String[] words = line.split(" ");
                if (1 >= words.length) continue;

                String path = words[1];
                if (!path.contains("/")) {
                    continue;
                }

                // The checks are case-sensitive, so both Data and data are tested.
                if (path.contains("legacy") || path.contains("Data") || path.contains("data")) {
                    continue;
                }

                File file = new File(path);
                // A path is kept only if it exists, is a directory and is writable by this
                // process.
                boolean bad = !file.exists() || !file.isDirectory() || !file.canWrite();
                if (bad) {
                    continue;
                }

                StorageInfo si = buildStorageInfo(file.getPath());
                if (si != null) {
                    retList.add(si);
                }
            }

            results.toString();
            results.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }

        return retList;
    }

}
