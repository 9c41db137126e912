/*
 * Holds a downloaded video's fields, with one getter and one setter for each. Setters store values
 * unchecked and no field is derived from another, so each one must be filled by the caller; unset
 * fields keep Java defaults (0 or null).
 */
package com.umeng.pro;

/**
 * A downloaded vocational (CSPro) video: its row id, download id and file, the knowledge object
 * it plays, its resource and categories, and its size.
 */
public class CSProVideoDownloadItem {

    /**
     * Kept apart from downloadId; the two are set independently and nothing here links them.
     */
    private long videoId;
    private long downloadId;
    /**
     * Stored as given; nothing here checks that the file exists or matches totalBytes.
     */
    private String filePath;
    private long objId;
    private String objName;
    private String title;
    private long totalBytes;
    private long resourceId;
    /**
     * Kept next to categoryId; each is set on its own and neither is derived from the other.
     */
    private int secondCategoryId;
    private int categoryId;

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setObjId(long objId) {
        this.objId = objId;
    }

    public long getObjId() {
        return objId;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public String getObjName() {
        return objName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public long getResourceId() {
        return resourceId;
    }

    public void setSecondCategoryId(int secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public int getSecondCategoryId() {
        return secondCategoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getCategoryId() {
        return categoryId;
    }
}
