package com.velrono.data.server.entity;

import java.io.Serializable;

public class Banner implements Serializable {
    public CharSequence path;
    public CharSequence url;
}
