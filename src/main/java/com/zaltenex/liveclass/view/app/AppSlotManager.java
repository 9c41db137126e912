package com.zaltenex.liveclass.view.app;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Which app occupies Main, Second and Third (the same rules as the live room's
 * edu.app.SlotAllocator): Course always has FixedMain and is never stored, occupied slots are
 * packed from Main, and each type holds at most one slot.
 */
public class AppSlotManager {

    private static final AppSlot[] ORDER = {AppSlot.Main, AppSlot.Second, AppSlot.Third};

    private final List<AppType> contents = new ArrayList<>(Collections.nCopies(3, AppType.None));

    public AppType getContent(AppSlot slot) {
        if (slot == AppSlot.FixedMain) {
            return AppType.Course;
        }
        for (int i = 0; i < ORDER.length; i++) {
            if (ORDER[i] == slot) {
                return contents.get(i);
            }
        }
        return AppType.None;
    }

    /**
     * Puts the type into the first empty slot; false for None, Course, a type already placed or
     * when all three slots are taken.
     */
    public boolean addContent(AppType type) {
        if (type == AppType.None || type == AppType.Course || contents.contains(type)) {
            return false;
        }
        int empty = contents.indexOf(AppType.None);
        if (empty < 0) {
            return false;
        }
        contents.set(empty, type);
        return true;
    }

    /**
     * The apps after the removed one move up a slot.
     */
    public boolean removeContent(AppType type) {
        if (type == AppType.None || type == AppType.Course || !contents.remove(type)) {
            return false;
        }
        contents.add(AppType.None);
        return true;
    }

    public boolean swapContents(AppType type1, AppType type2) {
        if (type1 == type2 || type1 == AppType.None || type1 == AppType.Course
                || type2 == AppType.None || type2 == AppType.Course) {
            return false;
        }
        int index1 = contents.indexOf(type1);
        int index2 = contents.indexOf(type2);
        if (index1 < 0 || index2 < 0) {
            return false;
        }
        Collections.swap(contents, index1, index2);
        return true;
    }

    public AppSlot getSlot(AppType type) {
        if (type == AppType.Course) {
            return AppSlot.FixedMain;
        }
        int index = type == AppType.None ? -1 : contents.indexOf(type);
        return index >= 0 ? ORDER[index] : AppSlot.None;
    }

    /**
     * Course with FixedMain, then every placed app with its slot.
     */
    public Map<AppType, AppSlot> getSlotMap() {
        Map<AppType, AppSlot> map = new HashMap<>();
        map.put(AppType.Course, AppSlot.FixedMain);
        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i) != AppType.None) {
                map.put(contents.get(i), ORDER[i]);
            }
        }
        return map;
    }

    /**
     * The number of placed apps, at least 1.
     */
    public int getActiveCount() {
        int count = 0;
        for (AppType type : contents) {
            if (type != AppType.None) {
                count++;
            }
        }
        return count > 0 ? count : 1;
    }
}
