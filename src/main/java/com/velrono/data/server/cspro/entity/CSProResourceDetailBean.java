package com.velrono.data.server.cspro.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class CSProResourceDetailBean implements Serializable {
    private int resourceId;
    private String resourceName;
    private String sdurl;
    private String mdurl;
    private String hdurl;
    private ArrayList<Long> questionList;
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

    public ArrayList<Long> getQuestionList() {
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
