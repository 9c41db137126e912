package com.velrono.data.db.entity;

import java.io.Serializable;

public class DBMaterialDetailInfo implements Serializable {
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
    private long userType;
    private int safeDownloadID;
    private int safeDBLessonID;
    private int safeMaterialGroupID;
    private String materialStringSize;
    private long safeMaterialSizeByte;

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

    public long getUserType() {
        return userType;
    }

    public void setUserType(long userType) {
        this.userType = userType;
    }

    public int getSafeDownloadID() {
        return safeDownloadID;
    }

    public int getSafeDBLessonID() {
        return safeDBLessonID;
    }

    public int getSafeMaterialGroupID() {
        return safeMaterialGroupID;
    }

    public String getMaterialStringSize() {
        return materialStringSize;
    }

    public long getSafeMaterialSizeByte() {
        return safeMaterialSizeByte;
    }
}
