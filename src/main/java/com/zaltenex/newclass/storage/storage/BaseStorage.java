/*
 * Shared base for finding external storage volumes, with subclasses supplying scanStorages and
 * getStateOfPath. getCachedStorages keeps only scanned paths containing one of the configured
 * sdcard names and caches them in a static list shared by all instances. getMountedStorages then
 * keeps the entries whose queryMountState reports mounted. getCurrentStorage matches the path
 * saved in StoragePrefs against that mounted list.
 */
package com.zaltenex.newclass.storage.storage;

import android.content.Context;
import android.os.Environment;

import com.zaltenex.newclass.storage.storage.StorageInfo.MountState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseStorage {
    /**
     * These fields are static, so every instance shares them, and constructing any subclass
     * replaces contextRef.
     */
    protected static WeakReference<Context> contextRef;
    protected static List<String> sdcardNames;
    protected static List<StorageInfo> allStorages;
    protected static List<StorageInfo> cachedStorages;

    static {
        Environment.getExternalStorageDirectory().getAbsolutePath();
        sdcardNames = new ArrayList<String>();
        allStorages = new ArrayList<>();
        cachedStorages = new ArrayList<>();
        // Names are loaded once at class load; if the config has no value the list stays empty and
        // filterBySdcardNames keeps nothing.
        initSdcardNames();
    }

    public BaseStorage(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    public List<StorageInfo> getMountedStorages(Context context, boolean forceFresh) {
        // This local shadows the static allStorages field.
        List<StorageInfo> allStorages = getCachedStorages(forceFresh);

        List<StorageInfo> mountedStorages = new ArrayList<StorageInfo>();

        if (allStorages != null && allStorages.size() > 0) {
            for (StorageInfo si : allStorages) {
                if (si == null) {
                    continue;
                }

                MountState ms = si.queryMountState(this);
                if (ms.equals(MountState.STATE_MOUNTED)) {
                    si.setMountState(MountState.STATE_MOUNTED);
                    mountedStorages.add(si);
                }
            }
        }

        return mountedStorages;
    }

    public abstract MountState getStateOfPath(String path);
    protected abstract List<StorageInfo> scanStorages(boolean forceFresh);

    public void clearSavedPath(Context context) {
        if (context == null) {
            return;
        }
        StoragePrefs.savePath(context, "");
    }

    protected List<StorageInfo> getCachedStorages(boolean forceFresh) {
        // A forced refresh empties the cache so that the scan below runs again.
        if (forceFresh) {
            if (cachedStorages != null) {
                cachedStorages.clear();
            }
        }

        if (cachedStorages == null || cachedStorages.size() <= 0) {
            allStorages = scanStorages(forceFresh);
            if (allStorages == null || allStorages.size() <= 0) {
                // Null means the scan found nothing; the cache stays empty, so the next call scans
                // again.
                return null;
            }
            List<StorageInfo> possibleStorages = filterBySdcardNames(allStorages, sdcardNames);
            if (possibleStorages != null && possibleStorages.size() > 0) {
                // When the name filter keeps nothing, the cache stays empty and the next call
                // rescans.
                cachedStorages.addAll(possibleStorages);
            }
        }

        // A copy is returned so callers cannot change the shared cache.
        List<StorageInfo> results = new ArrayList<StorageInfo>(cachedStorages);
        return results;
    }

    private List<StorageInfo> filterBySdcardNames(List<StorageInfo> srcList, List<String> filterNames) {
        List<StorageInfo> retList = new ArrayList<StorageInfo>();

        for (StorageInfo si : srcList) {
            if (si == null || si.getPath() == null || si.getPath().isEmpty()) {
                continue;
            }

            for (String filter : filterNames) {
                // Substring match; the first matching name adds the storage once. For example, the
                // name sdcard keeps /storage/sdcard1.
                if (si.getPath().contains(filter)) {
                    retList.add(si);
                    break;
                }
            }
        }

        return retList;
    }

    private static void initSdcardNames() {
        String keyName = "possible_sdcard_names";
        loadNamesFromConfig(sdcardNames, keyName);
    }

    protected static void loadNamesFromConfig(List<String> listNames, String keyName) {
        // An already filled list is left as is, so the config is read only once.
        if (listNames != null && listNames.size() > 0) {
            return;
        }

        if (keyName == null || keyName.equals("")) {
            return;
        }

        String strNames = SdcardConfig.getInstance().getConfigValue(keyName);
        if (strNames == null || strNames.equals("")) {
            return;
        }

        // Names are comma-separated and not trimmed, so spaces around a name become part of the
        // substring that must match.
        String[] parts = strNames.split(",");
        listNames.clear();
        listNames.addAll(Arrays.asList(parts));
    }

    public StorageInfo getCurrentStorage(Context context) {
        StorageInfo retStorage = null;

        String savedPath = StoragePrefs.getSavedPath(context);
        // With no saved path the method returns null without scanning.
        if (savedPath == null || savedPath.equals("")) {
            return retStorage;
        }

        List<StorageInfo> mountedStorages = getMountedStorages(context, false);
        for (StorageInfo si : mountedStorages) {
            if (si != null) {
                // Exact string equality, so a saved path that differs only by a trailing slash
                // finds no match.
                if (si.getPath().equals(savedPath)) {
                    retStorage = si;
                    break;
                }
            }
        }

        return retStorage;
    }
}
