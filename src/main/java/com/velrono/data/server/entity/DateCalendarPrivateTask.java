/*
 * Serializable calendar day entry with a day string and an int status.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class DateCalendarPrivateTask implements Serializable {
    public String taskDayTime;
    public int taskDayStatus;
}
