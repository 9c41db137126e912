/*
 * Keeps which AppType sits in the three ordered slots Main, Second and Third, in a list that
 * always holds three entries with None for an empty slot. addType fills the lowest empty slot.
 * removeType closes the gap by shifting later types forward and appending None, so empty entries
 * always stay at the end. Course is never stored, and every query reports it as FixedMain.
 * getSlotMap and getSlotOfType translate list positions into AppSlot values.
 */
package com.zaltenex.edu.app;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SlotAllocator {

    // 三个位置，索引 0、1、2分别对应Main、Second、Third
    private List<AppType> slots;

    /**
     * All three slots start empty.
     */
    public SlotAllocator() {
        slots = new ArrayList<>();
        slots.add(AppType.None);
        slots.add(AppType.None);
        slots.add(AppType.None);
    }

    /**
     * Reads a slot by fixed index; FixedMain always answers Course and None answers None, whatever
     * is stored.
     */
    public AppType getTypeInSlot(AppSlot slot) {
        if (slot == AppSlot.Main) {
            return slots.get(0);
        } else if (slot == AppSlot.Second) {
            return slots.get(1);
        } else if (slot == AppSlot.Third) {
            return slots.get(2);
        } else if (slot == AppSlot.FixedMain) {
            return AppType.Course;
        } else {
            return AppType.None;
        }
    }

    /**
     * Returns false for None, for Course, for a type already present, or when no slot is empty,
     * and true after placing the type.
     */
    public boolean addType(AppType type) {
        if (type == AppType.None || type == AppType.Course) {
            return false;
        }
        boolean exists = false;
        int noneIndex = -1;
        // Scanning from the end means the last index written to noneIndex is the lowest empty one.
        for (int i = slots.size() - 1; i >= 0; i--) {
            AppType curType = slots.get(i);
            if (type == curType) {
                exists = true;
            } else if (curType == AppType.None) {
                noneIndex = i;
            }
        }

        boolean result = !exists;
        // Because empty entries are kept at the end, the element removed after the insert is a
        // None. For example [Teacher, None, None] plus Student becomes [Teacher, Student, None,
        // None] and then [Teacher, Student, None].
        if (result && noneIndex >= 0) {
            // 插入
            slots.add(noneIndex, type);
            // 删除最后一个
            slots.remove(slots.size() - 1);
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Only the first match is removed; later types move up one slot, so removing Main's type
     * promotes Second to Main.
     */
    public boolean removeType(AppType type) {
        if (type == AppType.None || type == AppType.Course) {
            return false;
        }

        int curIndex = -1;
        for (int i = 0; i < slots.size(); i++) {
            if (type == slots.get(i)) {
                curIndex = i;
                break;
            }
        }

        boolean result = curIndex >= 0;
        if (result) {
            slots.remove(curIndex);
            slots.add(AppType.None);
        }
        return result;
    }

    /**
     * Course is mapped to FixedMain even when it was never added; empty slots have no entry.
     */
    public Map<AppType, AppSlot> getSlotMap() {
        Map<AppType, AppSlot> map = new HashMap<>();

        map.put(AppType.Course, AppSlot.FixedMain);
        for (int i = 0; i < slots.size(); i++) {
            AppType appType = slots.get(i);
            if (appType != AppType.None) {
                AppSlot appSlot = AppSlot.None;
                switch (i) {
                case 0:
                    appSlot = AppSlot.Main;
                    break;
                case 1:
                    appSlot = AppSlot.Second;
                    break;
                case 2:
                    appSlot = AppSlot.Third;
                    break;
                }

                if (appSlot != AppSlot.None) {
                    map.put(appType, appSlot);
                }
            }
        }
        return map;
    }

    /**
     * A type not currently placed yields None.
     */
    public AppSlot getSlotOfType(AppType type) {
        if (type == AppType.Course) {
            return AppSlot.FixedMain;
        } else if (type == AppType.None) {
            return AppSlot.None;
        }

        int index = -1;
        for (int i = 0; i < slots.size(); i++) {
            if (type == slots.get(i)) {
                index = i;
                break;
            }
        }

        switch (index) {
        case 0:
            return AppSlot.Main;
        case 1:
            return AppSlot.Second;
        case 2:
            return AppSlot.Third;
        default:
            return AppSlot.None;
        }
    }

    /**
     * Succeeds only for two distinct placeable types that are both present; the slot order of
     * other entries is unchanged.
     */
    public boolean swapTypes(AppType type1, AppType type2) {
        if (type1 == type2 || type1 == AppType.None
                || type1 == AppType.Course || type2 == AppType.None
                || type2 == AppType.Course) {
            return false;
        }

        int index1 = slots.indexOf(type1);
        int index2 = slots.indexOf(type2);

        boolean result = index1 >= 0 && index2 >= 0;
        if (result && index1 != index2) {
            Collections.swap(slots, index1, index2);
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Never returns less than 1, so an empty allocator reports one active slot.
     */
    public int getActiveCount() {
        int count = 0;
        for (AppType type : slots) {
            if (type != AppType.None) {
                ++count;
            }
        }

        return count > 0 ? count : 1;
    }

}
