/*
 * Serializable and IJsonable record of the last task learned: title, task id, type, unit name and
 * the unit, phase and weike ids it sits under.
 */
package com.velrono.data.server.entity;

import com.lorlanex.android.platform.server.base.IJsonable;
import java.io.Serializable;

public class CSLastLearnTaskBean implements Serializable, IJsonable {
    public String title;
    public int taskId;
    public String unitName;
    public String type;
    public int unitId;
    public int phaseId;
    public int weikeId;
}
