/*
 * Holds one download_file record: an id, file type, resource URL, state, key, file name, file
 * path, file size, a haveRead value and seven spare string fields, ext1 to ext7. Every field is
 * boxed or a String, so any may be null. The class has no logic beyond its constructors, getters
 * and setters.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "download_file".
 */
public class DBDownloadFile implements java.io.Serializable {

    /**
     * Key of the record; null until it has been assigned.
     */
    private Long id;
    private Integer fileType;
    private String resourceUrl;
    private Integer state;
    private String key;
    private String fileName;
    private String filePath;
    /**
     * fileSize and haveRead are Long and may be null, so callers that compare or add them must
     * check for null before unboxing.
     */
    private Long fileSize;
    private Long haveRead;
    /**
     * This class gives the ext fields no meaning of their own; each is a free String whose content
     * is set by callers.
     */
    private String ext1;
    private String ext2;
    private String ext3;
    private String ext4;
    private String ext5;
    private String ext6;
    private String ext7;

    public DBDownloadFile() {
    }

    public DBDownloadFile(Long id) {
        this.id = id;
    }

    /**
     * The sixteen arguments follow the field declaration order exactly, with ext1 to ext7 last.
     * Many neighbouring parameters are Strings, so swapping two compiles but stores values in the
     * wrong fields.
     */
    public DBDownloadFile(Long id, Integer fileType, String resourceUrl, Integer state, String key, String fileName, String filePath, Long fileSize, Long haveRead, String ext1, String ext2, String ext3, String ext4, String ext5, String ext6, String ext7) {
        this.id = id;
        this.fileType = fileType;
        this.resourceUrl = resourceUrl;
        this.state = state;
        this.key = key;
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.haveRead = haveRead;
        this.ext1 = ext1;
        this.ext2 = ext2;
        this.ext3 = ext3;
        this.ext4 = ext4;
        this.ext5 = ext5;
        this.ext6 = ext6;
        this.ext7 = ext7;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getFileType() {
        return fileType;
    }

    public void setFileType(Integer fileType) {
        this.fileType = fileType;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public Long getHaveRead() {
        return haveRead;
    }

    public void setHaveRead(Long haveRead) {
        this.haveRead = haveRead;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public String getExt4() {
        return ext4;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }

    public String getExt5() {
        return ext5;
    }

    public void setExt5(String ext5) {
        this.ext5 = ext5;
    }

    public String getExt6() {
        return ext6;
    }

    public void setExt6(String ext6) {
        this.ext6 = ext6;
    }

    public String getExt7() {
        return ext7;
    }

    public void setExt7(String ext7) {
        this.ext7 = ext7;
    }

}
