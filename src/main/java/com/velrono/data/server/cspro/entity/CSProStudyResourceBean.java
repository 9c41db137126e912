/*
 * Study resource that can be downloaded. Fields such as type, size, stage and pakurl are
 * read-only, while the downloaded flag and local file path are public and settable, so local
 * download state is recorded on the same object.
 */
package com.velrono.data.server.cspro.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class CSProStudyResourceBean implements Serializable {
    public boolean downloaded;
    public String downloadFilePath;
    private int resourceType;
    private long size;
    private String resourceName;
    private int stage;
    private String stageName;
    private int resourceId;
    private String pakurl;
    /**
     * Declared as ArrayList rather than List, so any value assigned must be an ArrayList; the
     * getter hands out this list itself.
     */
    private ArrayList<Long> questionList;

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public String getDownloadFilePath() {
        return downloadFilePath;
    }

    public void setDownloadFilePath(String downloadFilePath) {
        this.downloadFilePath = downloadFilePath;
    }

    public int getResourceType() {
        return resourceType;
    }

    public long getSize() {
        return size;
    }

    public String getResourceName() {
        return resourceName;
    }

    public int getStage() {
        return stage;
    }

    public String getStageName() {
        return stageName;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getPakurl() {
        return pakurl;
    }

    public ArrayList<Long> getQuestionList() {
        return questionList;
    }
}
