package com.velrono.data.server.entity;

import java.io.Serializable;

/**
 * Serializable banner holding a path and a URL.
 */
public class Banner implements Serializable {
    public String path;
    public String url;
}
