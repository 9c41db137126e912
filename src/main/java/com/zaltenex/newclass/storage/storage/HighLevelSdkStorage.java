package com.zaltenex.newclass.storage.storage;

import android.content.Context;
import android.os.Environment;

import com.zaltenex.newclass.storage.storage.StorageInfo.MountState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the storages through the SDK: each volume the app has an external files folder on, the
 * first being the primary one; a path's state is the volume's media state.
 */
public class HighLevelSdkStorage extends BaseStorage {

    public HighLevelSdkStorage(Context context) {
        super(context);
    }

    @Override
    public MountState getStateOfPath(String path) {
        if (path == null || path.equals("")) {
            return MountState.STATE_UNKNOWN;
        }
        String state = Environment.getExternalStorageState(new File(path));
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return MountState.STATE_MOUNTED;
        }
        return Environment.MEDIA_UNKNOWN.equals(state) ? MountState.STATE_UNKNOWN : MountState.STATE_NOT_MOUNTED;
    }

    @Override
    protected List<StorageInfo> scanStorages(boolean forceFresh) {
        // allStorages is the static list in BaseStorage; it is filled once unless a fresh scan is
        // asked for.
        if (forceFresh || allStorages.isEmpty()) {
            allStorages.clear();
            Context context = contextRef == null ? null : contextRef.get();
            if (context != null) {
                File[] dirs = context.getExternalFilesDirs(null);
                for (int i = 0; i < dirs.length; i++) {
                    if (dirs[i] == null) {
                        continue;
                    }
                    String dir = dirs[i].getAbsolutePath();
                    // ".../Android/data/<package>/files" lies on the volume mounted above "Android".
                    int index = dir.indexOf("/Android/data/");
                    String root = index > 0 ? dir.substring(0, index) : dir;
                    boolean primary = i == 0;
                    allStorages.add(new StorageInfo(root, primary ? "内部存储" : "SD卡", !primary,
                            primary && Environment.isExternalStorageEmulated(), primary, i));
                }
            }
        }
        return new ArrayList<>(allStorages);
    }
}
