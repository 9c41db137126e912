package com.velrono.data.server.entity;

import java.io.Serializable;

public class StageEBook implements Serializable {
    public int id;
    public int pro_id;
    public String name;
    public String resource_url;
    public int is_unlock;
    public long publish_time;
    public String cover;
}
