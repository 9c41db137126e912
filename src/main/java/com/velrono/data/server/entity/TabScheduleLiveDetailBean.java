package com.velrono.data.server.entity;

import java.io.Serializable;

/**
 * Holds only a title string.
 */
public class TabScheduleLiveDetailBean implements Serializable {
    public String title;
}
