package com.umeng.pro;

/**
 * A downloaded vocational (CSPro) video: its row id, download id and file, the knowledge object
 * it plays, its resource and categories, and its size.
 */
public class CSProVideoDownloadItem {

    private long videoId;
    private long downloadId;
    private String filePath;
    private long objId;
    private String objName;
    private String title;
    private long totalBytes;
    private long resourceId;
    private int secondCategoryId;
    private int categoryId;

    public void a(long videoId) {
        this.videoId = videoId;
    }

    public long b() {
        return videoId;
    }

    public void b(long downloadId) {
        this.downloadId = downloadId;
    }

    public long c() {
        return downloadId;
    }

    public void a(String filePath) {
        this.filePath = filePath;
    }

    public String d() {
        return filePath;
    }

    public void c(long objId) {
        this.objId = objId;
    }

    public long e() {
        return objId;
    }

    public void b(String objName) {
        this.objName = objName;
    }

    public String f() {
        return objName;
    }

    public void c(String title) {
        this.title = title;
    }

    public String j() {
        return title;
    }

    public void e(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long i() {
        return totalBytes;
    }

    public void d(long resourceId) {
        this.resourceId = resourceId;
    }

    public long g() {
        return resourceId;
    }

    public void b(int secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public int h() {
        return secondCategoryId;
    }

    public void a(int categoryId) {
        this.categoryId = categoryId;
    }

    public int a() {
        return categoryId;
    }
}
