/*
 * Serializable banner with picture, url and title strings. The values are read through getters and
 * are filled only by reflection or deserialization.
 */
package com.velrono.data.server.study.entity;

import java.io.Serializable;

public class NewBannerBean implements Serializable {
    private String pic;
    private String url;
    private String title;

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
