package com.umeng.pro;

import java.util.ArrayList;
import java.util.List;

/**
 * One unit of a check point's phase with the tasks it holds.
 */
public class PhaseUnitGroup {

    public final int groupKey;

    public final String name;

    public final int sort;

    public final boolean locked;

    public final List<PhaseUnitTaskItem> tasks = new ArrayList<>();

    public PhaseUnitGroup(int unitId, String name, int sort, boolean locked) {
        this.groupKey = unitId;
        this.name = name;
        this.sort = sort;
        this.locked = locked;
    }

    public void addTask(PhaseUnitTaskItem task) {
        tasks.add(task);
    }
}
