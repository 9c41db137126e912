/*
 * Every field is boxed apart from the strings, so id, pro_id, is_unlock and publish_time can each
 * be null.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class StageEBook implements Serializable {
    public Integer id;
    public Integer pro_id;
    public String name;
    public String resource_url;
    public Integer is_unlock;
    public Long publish_time;
    public String cover;
}
