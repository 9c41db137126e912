/*
 * Public fields for a subscription: an int type, a description, and several contact, id and link
 * strings.
 */
package com.velrono.data.server.liveinfo.entity;

import java.io.Serializable;

public class GoodsLiveSubscribeBean implements Serializable {
    public int type;
    public String description;
    public String qq;
    public String weixin;
    public String appid;
    public String androidDownloadUrl;
    public String jumpLink;
}
