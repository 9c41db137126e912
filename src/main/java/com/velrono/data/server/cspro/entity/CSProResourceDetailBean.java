/*
 * Read-only detail of one resource: id and name, the sdurl, mdurl and hdurl fields, a plain url
 * and a pakurl, a list of Long question values and a long position.
 */
package com.velrono.data.server.cspro.entity;

import java.io.Serializable;
import java.util.List;

public class CSProResourceDetailBean implements Serializable {
    private int resourceId;
    private String resourceName;
    private String sdurl;
    private String mdurl;
    private String hdurl;
    private List<Long> questionList;
    private String url;
    private String pakurl;
    private long position;

    public int getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getSdurl() {
        return sdurl;
    }

    public String getMdurl() {
        return mdurl;
    }

    public String getHdurl() {
        return hdurl;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean; it is null when
     * never filled.
     */
    public List<Long> getQuestionList() {
        return questionList;
    }

    public String getUrl() {
        return url;
    }

    public String getPakurl() {
        return pakurl;
    }

    public long getPosition() {
        return position;
    }
}
