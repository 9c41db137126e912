package com.zaltenex.newclass.ui.material;

/**
 * The materials chosen for download, for the mobile data notice: how many (index) and their total
 * size in bytes (timestamp).
 */
public class MaterialRecord {

    public int index;

    public long timestamp;
}
