package com.velrono.data.server.integration.entity;

import java.io.Serializable;

public class UserIntegration implements Serializable {
    public int credit;
    public int uid;
    public String dailyTaskCredit;
    public String dailyUpper;
    public int unclaimedCredit;
}
