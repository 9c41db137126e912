/*
 * Picks the storage volume used for downloads and remembers its path. getInstance returns one
 * process-wide instance, and getStorage lazily creates a BaseStorage subclass chosen by SDK level.
 * selectStorage prefers the saved storage, then the mounted one with the most total bytes, then a
 * default built from primary external storage, and saves the path of the first two.
 * getDownloadPath turns that choice into a downloads directory on the volume, falling back to the
 * app's external files downloads directory.
 */
package com.zaltenex.newclass.storage.storage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.List;

public class StorageManager {

    private static StorageManager instance = null;
    private BaseStorage storage;

    private StorageManager(Context context, String compactId) {
        if (context == null) {
            // A null context fails here; neither argument is stored.
            throw new RuntimeException("StorageManager constructor param context is null!");
        }
    }

    public static StorageManager getInstance(Context context, String compactId) {
        if (instance == null) {
            // The application context is passed so the singleton holds no activity; once created,
            // context and compactId from later calls are ignored.
            instance = new StorageManager(context.getApplicationContext(), compactId);
        }

        return instance;
    }

    private static BaseStorage createStorage(Context context) {
        if (context == null) {
            return null;
        }

        // API levels below 12 use mount-output parsing.
        if (Build.VERSION.SDK_INT < 12) {
            return new LowLevelSdkStorage(context.getApplicationContext());
        }
        else {
            return new HighLevelSdkStorage(context.getApplicationContext());
        }
    }

    @CheckResult
    @Nullable
    public StorageInfo selectStorage(Context context) {
        String path = null;
        StorageInfo saved = null;
        try {
            saved = getSavedStorage(context);

            List<StorageInfo> mountedStorages = null;
            StorageInfo best = null;

            if (saved != null) {
                best = saved;
            }
            else {
                mountedStorages = getMountedStorages(context, true);
                best = pickBestStorage(mountedStorages);
            }

            if (best != null) {
                saved = best;
                path = saved.getPath();
            }
            else {
                // The default storage is reached only when best is null, so path stays null and
                // the default is never saved.
                String state = Environment.getExternalStorageState();
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    saved = defaultStorage();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception returns null and saves nothing.
            return null;
        }

        if (!TextUtils.isEmpty(path)) {
            // A path read from prefs is written back unchanged.
            StoragePrefs.savePath(context, path);
        }

        return saved;
    }

    public StorageInfo getSavedStorage(Context context) {
        StorageInfo ret = null;

        BaseStorage storage = getStorage(context);
        if (storage != null) {
            ret = storage.getCurrentStorage(context);
        }

        return ret;
    }

    public BaseStorage getStorage(Context context) {
        if (storage == null) {
            storage = createStorage(context);
        }
        return storage;
    }

    public void clearSavedPath(Context context) {
        if (context == null) {
            return;
        }
        getStorage(context).clearSavedPath(context);
    }

    public List<StorageInfo> getMountedStorages(Context context, boolean forceFresh) {
        List<StorageInfo> storages = null;
        BaseStorage storage = getStorage(context);
        if (storage != null) {
            storages = storage.getMountedStorages(context, forceFresh);
        }

        return storages;
    }

    public File getDownloadPath(Context context) {
        if (context == null) {
            throw new RuntimeException("StorageManager method createDownloadFullPath param context is null");
        }

        String savePath = null;
        StorageInfo storageInfo = selectStorage(context);
        if (storageInfo != null) {
            savePath = storageInfo.getPath();
        }

        File defaultDownloadPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (!TextUtils.isEmpty(savePath)) {
            if (!savePath.endsWith(File.separator)) {
                savePath = savePath + File.separator;
            }

            // If the app's own downloads directory already lies on the chosen volume, it is used;
            // for example, /storage/emulated/0/ contains
            // /storage/emulated/0/Android/data/pkg/files/Download.
            if (defaultDownloadPath != null && defaultDownloadPath.getAbsolutePath().startsWith(savePath)) {
                return defaultDownloadPath;
            }

            // Otherwise the same app-specific layout is built under the chosen volume.
            savePath = savePath +
                    "Android/data/" +
                    context.getPackageName() + File.separator +
                    "files" + File.separator +
                    Environment.DIRECTORY_DOWNLOADS + File.separator;

            File file = new File(savePath);
            if (file.exists() && file.isDirectory()) {
                return file;
            }

            // isDirectory covers mkdirs returning false because the directory appeared in the
            // meantime.
            if (file.mkdirs() || file.isDirectory()) {
                return file;
            }
        }

        // Used when no storage could be selected or its directory could not be created. It may be null.
        return defaultDownloadPath;
    }

    public StorageInfo pickBestStorage(List<StorageInfo> storages) {
        if (storages == null || storages.size() <= 0) {
            return null;
        }

        // Starting from the first entry, each later entry takes over when max returns its own
        // total-bytes value, so the largest total is kept.
        StorageInfo ret = storages.get(0);
        for (int i = 1; i < storages.size(); ++i) {
            StorageInfo curStorage = storages.get(i);
            if (curStorage.getTotalBytes().max(ret.getTotalBytes()) == curStorage.getTotalBytes()) {
                ret = curStorage;
            }
        }

        return ret;
    }

    private StorageInfo defaultStorage() {
        String pathInternal = Environment.getExternalStorageDirectory().getPath();
        if (pathInternal == null) {
            return null;
        }

        StatFs statFs = new StatFs(pathInternal);

        StorageInfo storageInfo = new StorageInfo(pathInternal,
                "默认存储", false, false, false, -1);
        storageInfo.setStatFs(statFs);

        return storageInfo;
    }

}
