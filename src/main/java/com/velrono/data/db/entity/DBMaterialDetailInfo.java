/*
 * Describes one material for a user and lesson. It holds the material's id, name, file format,
 * size in bytes, download URL, upload status, category ids, group id, download id and a user type.
 * Values are boxed, with null meaning unset, except userType, which is a primitive int and reads 0
 * until set. The getSafe methods unbox with 0 for null, and getMaterialStringSize formats the byte
 * size for display.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBMATERIAL_DETAIL_INFO".
 */
public class DBMaterialDetailInfo implements java.io.Serializable {

    private Long id;
    private Long materialID;
    private String materialName;
    private String materialFileFormat;
    private Long materialSizeByte;
    private String materialDownloadUrl;
    private Integer materialUploadStatus;
    private Integer materialFirstCategoryID;
    private Integer materialSecondCategoryID;
    private Integer materialCategoryID;
    private Long materialGroupID;
    private Long downloadID;
    private Long userID;
    private Integer dbLessonID;
    /**
     * Primitive int, so it never holds null, and a bean made by the no-argument or id-only
     * constructor reports 0.
     */
    private int userType;

    public DBMaterialDetailInfo() {
    }

    public DBMaterialDetailInfo(Long id) {
        this.id = id;
    }

    /**
     * Assigns all fifteen fields in declaration order. The last parameter is a plain int, so
     * passing a null Integer there throws NullPointerException on unboxing.
     */
    public DBMaterialDetailInfo(Long id, Long materialID, String materialName, String materialFileFormat, Long materialSizeByte, String materialDownloadUrl, Integer materialUploadStatus, Integer materialFirstCategoryID, Integer materialSecondCategoryID, Integer materialCategoryID, Long materialGroupID, Long downloadID, Long userID, Integer dbLessonID, int userType) {
        this.id = id;
        this.materialID = materialID;
        this.materialName = materialName;
        this.materialFileFormat = materialFileFormat;
        this.materialSizeByte = materialSizeByte;
        this.materialDownloadUrl = materialDownloadUrl;
        this.materialUploadStatus = materialUploadStatus;
        this.materialFirstCategoryID = materialFirstCategoryID;
        this.materialSecondCategoryID = materialSecondCategoryID;
        this.materialCategoryID = materialCategoryID;
        this.materialGroupID = materialGroupID;
        this.downloadID = downloadID;
        this.userID = userID;
        this.dbLessonID = dbLessonID;
        this.userType = userType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMaterialID() {
        return materialID;
    }

    public void setMaterialID(Long materialID) {
        this.materialID = materialID;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMaterialFileFormat() {
        return materialFileFormat;
    }

    public void setMaterialFileFormat(String materialFileFormat) {
        this.materialFileFormat = materialFileFormat;
    }

    public Long getMaterialSizeByte() {
        return materialSizeByte;
    }

    public void setMaterialSizeByte(Long materialSizeByte) {
        this.materialSizeByte = materialSizeByte;
    }

    public String getMaterialDownloadUrl() {
        return materialDownloadUrl;
    }

    public void setMaterialDownloadUrl(String materialDownloadUrl) {
        this.materialDownloadUrl = materialDownloadUrl;
    }

    public Integer getMaterialUploadStatus() {
        return materialUploadStatus;
    }

    public void setMaterialUploadStatus(Integer materialUploadStatus) {
        this.materialUploadStatus = materialUploadStatus;
    }

    public Integer getMaterialFirstCategoryID() {
        return materialFirstCategoryID;
    }

    public void setMaterialFirstCategoryID(Integer materialFirstCategoryID) {
        this.materialFirstCategoryID = materialFirstCategoryID;
    }

    public Integer getMaterialSecondCategoryID() {
        return materialSecondCategoryID;
    }

    public void setMaterialSecondCategoryID(Integer materialSecondCategoryID) {
        this.materialSecondCategoryID = materialSecondCategoryID;
    }

    public Integer getMaterialCategoryID() {
        return materialCategoryID;
    }

    public void setMaterialCategoryID(Integer materialCategoryID) {
        this.materialCategoryID = materialCategoryID;
    }

    public Long getMaterialGroupID() {
        return materialGroupID;
    }

    public void setMaterialGroupID(Long materialGroupID) {
        this.materialGroupID = materialGroupID;
    }

    public Long getDownloadID() {
        return downloadID;
    }

    public void setDownloadID(Long downloadID) {
        this.downloadID = downloadID;
    }

    public Long getUserID() {
        return userID;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    public Integer getDbLessonID() {
        return dbLessonID;
    }

    public void setDbLessonID(Integer dbLessonID) {
        this.dbLessonID = dbLessonID;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Each getSafe method unboxes its field with 0 for null, so a missing id or size and a real
     * zero look the same to the caller.
     */
    public int getSafeDBLessonID() {
        return dbLessonID == null ? 0 : dbLessonID;
    }
    public long getSafeDownloadID() {
        return downloadID == null ? 0L : downloadID;
    }
    public long getSafeMaterialGroupID() {
        return materialGroupID == null ? 0L : materialGroupID;
    }
    public long getSafeMaterialSizeByte() {
        return materialSizeByte == null ? 0L : materialSizeByte;
    }
    /** The file size as text, for example "1.5M" or "200K". */
    public String getMaterialStringSize() {
        // A null size is treated as 0 bytes, which formats as "0.0K".
        long size = materialSizeByte == null ? 0L : materialSizeByte;
        // Sizes from 1,048,576 bytes up are shown in megabytes. For example, 1,572,864 bytes gives
        // 1572864 / 1024 / 1024 = 1.5, so "1.5M", and exactly 1,048,576 gives "1.0M".
        if (size >= 1024L * 1024L) {
            // Locale.US keeps the decimal point a dot even on devices whose locale uses a comma.
            // The division is done in float, so very large sizes lose precision before the
            // one-decimal rounding.
            return String.format(java.util.Locale.US, "%.1fM", size / 1024f / 1024f);
        }
        // Everything smaller is shown in kilobytes, so 512 bytes gives "0.5K". Because of rounding
        // to one decimal, 1,048,575 bytes shows as "1024.0K" rather than switching to megabytes.
        return String.format(java.util.Locale.US, "%.1fK", size / 1024f);
    }

}
