package com.velrono.data.server.study.entity;

import java.io.Serializable;

public class NewBannerBean implements Serializable {
    private CharSequence pic;
    private CharSequence url;
    private String title;

    public CharSequence getPic() {
        return pic;
    }

    public CharSequence getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
