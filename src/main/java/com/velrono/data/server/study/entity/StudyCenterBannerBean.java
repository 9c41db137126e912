/*
 * Serializable banner with title, url, picture, an int tag and a long createDate. No setters
 * exist, so every value comes from reflection or deserialization.
 */
package com.velrono.data.server.study.entity;

import java.io.Serializable;

public class StudyCenterBannerBean implements Serializable {
    private String title;
    private String url;
    private int tag;
    private String pic;
    /**
     * createDate is a long whose unit the shown code does not fix.
     */
    private long createDate;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getTag() {
        return tag;
    }

    public String getPic() {
        return pic;
    }

    public long getCreateDate() {
        return createDate;
    }
}
