package com.zaltenex.edu.base.model;

/**
 * Room parameters that the in-room H5 pages (teacher info, goods, coupon, seckill) get in their
 * URLs.
 */
public class UrlParamsModel {
    public String appId;
    public String appToken;
    public String appVer;
    public int orgId;
    public long room_id;
    public long lesson_id;
    public String room_name;
    public String lesson_name;
    public String wechat_appid;
    public long hq_uid;
    public long teacher_id;
    public int full_screen;
}
