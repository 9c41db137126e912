/*
 * Plain field holder for the common part of an admin API response's data: an error code and
 * message, plus the id, code and info of the requesting app. Subclasses such as CourseScheduleInfo
 * inherit these fields, so one object carries both the shared status fields and its own payload.
 * srcAppId is an int, so it reads 0 when never set, while the string fields read null.
 */
package com.zaltenex.newclass.data.adminapi;

/**
 * adminapi 接口响应的Data的字段基类
 */
public class AdminApiBaseData {
    // 返回码
    private String errCode;
    // 信息
    private String errMessage;
    // 当前请求的appId
    private int srcAppId;
    private String srcCode;
    // 吐给APP端的消息
    private String srcInfo;

    public String getErrCode() {
        return errCode;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public int getSrcAppId() {
        return srcAppId;
    }

    public String getSrcCode() {
        return srcCode;
    }

    public String getSrcInfo() {
        return srcInfo;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    public void setSrcAppId(int srcAppId) {
        this.srcAppId = srcAppId;
    }

    public void setSrcCode(String srcCode) {
        this.srcCode = srcCode;
    }

    public void setSrcInfo(String srcInfo) {
        this.srcInfo = srcInfo;
    }
}
