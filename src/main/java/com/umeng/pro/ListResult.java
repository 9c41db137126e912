package com.umeng.pro;

import java.util.ArrayList;
import java.util.List;

/**
 * The player options read from an ijkconfig.data file: the file's version and its options; empty
 * (version 0) when there is no file.
 */
public class ListResult {

    private final int version;
    private final List<ConfigOption> options;

    public ListResult() {
        this(0, new ArrayList<ConfigOption>());
    }

    public ListResult(int version, List<ConfigOption> options) {
        this.version = version;
        this.options = options;
    }

    public int getVersion() {
        return version;
    }

    public List<ConfigOption> getOptions() {
        return options;
    }
}
