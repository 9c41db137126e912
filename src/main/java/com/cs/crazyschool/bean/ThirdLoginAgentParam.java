/*
 * Adds third-party login fields to BaseAgentParam; source starts at 104 unless it is changed.
 */
package com.cs.crazyschool.bean;

public class ThirdLoginAgentParam extends BaseAgentParam {
    public String openId;
    public String nickname;
    public String model;
    public String deviceId;
    public int source = 104;
    public String phone;
}
