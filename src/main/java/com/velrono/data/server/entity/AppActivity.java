package com.velrono.data.server.entity;

import java.io.Serializable;

/**
 * Serializable activity entry with a picture, a name and a URL.
 */
public class AppActivity implements Serializable {
    public String pic;
    public String name;
    public String url;
}
