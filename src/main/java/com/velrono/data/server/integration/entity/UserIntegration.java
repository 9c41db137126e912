/*
 * Public credit figures for one user, identified by the long uid; every count here is an int.
 */
package com.velrono.data.server.integration.entity;

import java.io.Serializable;

public class UserIntegration implements Serializable {
    public int credit;
    public long uid;
    public int dailyTaskCredit;
    public int dailyUpper;
    public int unclaimedCredit;
}
