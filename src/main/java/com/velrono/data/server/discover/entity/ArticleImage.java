package com.velrono.data.server.discover.entity;

import java.io.Serializable;

public class ArticleImage implements Serializable {
    public String url;
    private int width;
    private int height;
    public static final int CREATOR = 0;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
