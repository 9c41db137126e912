/*
 * Holds a storage path, its display name and its total and free byte counts, which StatFs measures
 * once in the constructor. Two instances are equal when they share a non-empty path. The mount
 * state is asked of a BaseStorage using that same path.
 */
package com.zaltenex.newclass.storage.storage;

import android.os.StatFs;

import java.math.BigInteger;

public class StorageInfo {
    private final BigInteger totalBytes;
    private BigInteger freeBytes;
    private StatFs statFs;
    private final String path;
    private final String name;

    public void setStatFs(StatFs statFs) {
        this.statFs = statFs;
    }

    public BigInteger getFreeBytes() {
        return this.freeBytes;
    }

    public BigInteger getTotalBytes() {
        return this.totalBytes;
    }

    public String getPath() {
        return this.path;
    }

    @Override
    public boolean equals(Object obj) {
        // A null or empty path falls back to identity equality from Object.
        if (obj != null && (obj instanceof StorageInfo) && getPath() != null && !getPath().equals("")) {
            return getPath().equals(((StorageInfo) obj).getPath());
        }
        return super.equals(obj);
    }

    public StorageInfo(String path, String name, boolean removable, boolean emulated, boolean primary, int storageId, int cate) {
        this(path, name, removable, emulated, primary, cate);
    }

    public StorageInfo(String path, String name, boolean removable, boolean emulated, boolean primary, int cate) {
        this.path = path;
        this.name = name;
        this.statFs = new StatFs(path);
        // Block count times block size. BigInteger keeps the product from overflowing: for
        // example, 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes, which is more than an
        // int can hold.
        this.totalBytes = BigInteger.valueOf((long) this.statFs.getBlockCount()).multiply(BigInteger.valueOf((long) this.statFs.getBlockSize()));
        // Uses the same block size as the total, so free and total are in the same unit.
        this.freeBytes = BigInteger.valueOf((long) this.statFs.getFreeBlocks()).multiply(BigInteger.valueOf((long) this.statFs.getBlockSize()));
    }

    public String getName() {
        return this.name;
    }

    public MountState queryMountState(BaseStorage manager) {
        return manager.getStateOfPath(getPath());
    }

    public void setMountState(MountState state) {
    }

    public enum MountState {
        STATE_MOUNTED,
        STATE_NOT_MOUNTED,
        STATE_UNKNOWN;

        /**
         * Each constant returns its own name, which is the same text the default Enum.toString
         * gives.
         */
        @Override
        public final String toString() {
            if (this == STATE_MOUNTED) {
                return "STATE_MOUNTED";
            } else if (this == STATE_NOT_MOUNTED) {
                return "STATE_NOT_MOUNTED";
            } else if (this == STATE_UNKNOWN) {
                return "STATE_UNKNOWN";
            } else {
                return super.toString();
            }
        }
    }
}
