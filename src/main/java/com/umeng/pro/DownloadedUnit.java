package com.umeng.pro;

/**
 * A unit of a private-school phase that has downloads: its id, name and kind (1 ordinary unit,
 * 2 weike unit).
 */
public class DownloadedUnit {
    public int unitId;
    public String unitName;
    public int unitType;

    public DownloadedUnit(int unitId, String unitName, int unitType) {
        this.unitId = unitId;
        this.unitName = unitName;
        this.unitType = unitType;
    }
}
