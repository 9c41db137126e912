package com.zaltenex.newclass.video;

import android.os.Parcel;

import base.BasePlayListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * CSPro 视频播放列表 item. The launchers fill it with the setters below and the player screens read
 * it back with the getters: setEndTime carries the resource id, setStartTime the knowledge (obj) id,
 * setTitle the knowledge name, setOwnerId the category, setClassId the course (second category)
 * id, setStatus the goods id and setRelatedIds the practice question ids.
 */
public class VideoPlayListItem extends BasePlayListItem {

    /** CSPro resource type of a video (1 = 视频). */
    private static final int RESOURCE_TYPE_VIDEO = 1;

    private long resourceId;
    private long objId;
    private String objName;
    private int categoryId;
    private int courseId;
    private int goodsId;
    private int resourceType = RESOURCE_TYPE_VIDEO;
    private List<Long> questionIds;

    public VideoPlayListItem() {
        super();
    }

    public void setEndTime(long resourceId) {
        this.resourceId = resourceId;
    }

    public long getEndTime() {
        return resourceId;
    }

    public long getResourceId() {
        return resourceId;
    }

    public void setStartTime(long objId) {
        this.objId = objId;
    }

    public long getStartTime() {
        return objId;
    }

    public long getObjId() {
        return objId;
    }

    public void setTitle(String objName) {
        this.objName = objName;
    }

    public String getObjName() {
        return objName;
    }

    public void setOwnerId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setClassId(int courseId) {
        this.courseId = courseId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setStatus(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getResourceType() {
        return resourceType;
    }

    /**
     * The resource type sent with the detail request for this item.
     */
    public int getPlayMode() {
        return resourceType;
    }

    /**
     * The resource id stands as the lesson id of the upload log and of the local play record.
     */
    public int getLessonId() {
        return (int) resourceId;
    }

    public int getSortIndex() {
        return (int) resourceId;
    }

    public void setRelatedIds(List<Long> questionIds) {
        this.questionIds = questionIds;
    }

    public List<Long> getQuestionIds() {
        return questionIds;
    }

    public boolean hasHomework() {
        return questionIds != null && questionIds.size() > 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(resourceId);
        dest.writeLong(objId);
        dest.writeString(objName);
        dest.writeInt(categoryId);
        dest.writeInt(courseId);
        dest.writeInt(goodsId);
        dest.writeInt(resourceType);
        dest.writeList(questionIds);
    }

    protected VideoPlayListItem(Parcel in) {
        super(in);
        resourceId = in.readLong();
        objId = in.readLong();
        objName = in.readString();
        categoryId = in.readInt();
        courseId = in.readInt();
        goodsId = in.readInt();
        resourceType = in.readInt();
        questionIds = in.readArrayList(Long.class.getClassLoader());
    }

    public static final Creator<VideoPlayListItem> CREATOR = new Creator<VideoPlayListItem>() {
        @Override
        public VideoPlayListItem createFromParcel(Parcel source) {
            return new VideoPlayListItem(source);
        }

        @Override
        public VideoPlayListItem[] newArray(int size) {
            return new VideoPlayListItem[size];
        }
    };
}
