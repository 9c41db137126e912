package com.velrono.data.server.entity;

import java.io.Serializable;

public class PrivateSchoolInfo implements Serializable {
    public int signStatus;
    public long startTime;
    public int secondCategory;
    public String classes;
    public boolean isChecked;
}
