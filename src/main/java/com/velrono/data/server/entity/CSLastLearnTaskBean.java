package com.velrono.data.server.entity;

import java.io.Serializable;

public class CSLastLearnTaskBean implements Serializable {
    public String title;
    public int taskId;
    public String unitName;
    public int type;
    public int unitId;
    public int phaseId;
    public int weikeId;
}
