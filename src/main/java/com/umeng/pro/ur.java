package com.umeng.pro;

/**
 * Loads a cloud-school unit's checkpoint tasks and the task last learned in it.
 */
public interface ur {

    void a(boolean showProgress, int unitId);

    void a(int unitId);
}
