/*
 * Holds one playback record, tracking the position and watch time in a lesson together with names
 * for display and ids for goods and live products. It extends BaseEntity and overrides isValid, so
 * a record counts as valid only when its three lesson-related ids are all set. Fields are private
 * and are read and written through plain getters and setters.
 */
package com.velrono.data.server.entity;

import com.lorlanex.android.platform.server.base.BaseEntity;

public class PlayRecord extends BaseEntity {
    private int lid;
    private int cid;
    private int eid;
    private String userId;
    private long position;
    private String name;
    private String subjectName;
    private String courseName;
    private long watchTime;

    private int goodsId;
    private int watchType;
    private int stageId;
    private int courseScheduleId;

    private int liveProductId;//直播商品id

    /**
     * Values for the two lesson kinds; nothing in this class compares watchType with them.
     */
    public static final int PLAYRECORD_RECORDED = 0;  // 录播课
    public static final int PLAYRECORD_LIVE = 1;    // 直播课


    public int getLiveProductId() {
        return liveProductId;
    }

    public void setLiveProductId(int liveProductId) {
        this.liveProductId = liveProductId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getLid() {
        return lid;
    }

    public void setLid(int lid) {
        this.lid = lid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * All three ids must be above 0; a record with lid 5, cid 3 and eid 0 is invalid.
     */
    @Override
    public boolean isValid() {
        return lid > 0 && cid > 0 && eid > 0;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public long getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(long watchTime) {
        this.watchTime = watchTime;
    }

    public int getEid() {
        return eid;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getWatchType() {
        return watchType;
    }

    public void setWatchType(int watchType) {
        this.watchType = watchType;
    }

    /**
     * Leaves out stageId and courseScheduleId.
     */
    @Override
    public String toString() {
        return "PlayRecord{" +
                "lid=" + lid +
                ", cid=" + cid +
                ", eid=" + eid +
                ", userId='" + userId + '\'' +
                ", position=" + position +
                ", name='" + name + '\'' +
                ", subjectName='" + subjectName + '\'' +
                ", courseName='" + courseName + '\'' +
                ", watchTime=" + watchTime +
                ", watchType=" + watchType +
                ",goodsId="+goodsId+
                ",liveProductId="+liveProductId+
                '}';
    }



}
