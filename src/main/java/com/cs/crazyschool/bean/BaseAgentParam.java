/*
 * Request fields shared by agent-mode calls; appid, platform and orgid have preset defaults.
 */
package com.cs.crazyschool.bean;

/**
 * 所有代理模式请求都有的参数
 */
public class BaseAgentParam {
    public String appVer;
    public long reqSeq;
    public long uTime;

    public String appid = "YOUR_APP_ID";
    public String platform = "and";
    public long orgid = 70003;

}
