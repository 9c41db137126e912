/*
 * Holds one scheduled lesson's data as a plain mutable bean. It keeps the ids that tie the lesson
 * to a schedule, stage, category, room and channels, its video links at three quality levels,
 * study and homework progress, and local download bookkeeping. Gson maps the JSON keys highUrl,
 * middleUrl, lowUrl and questions onto differently named fields through @SerializedName, while
 * other fields go by their own names. Entries of playbackVideoList are the same type, so one
 * object can carry a lesson together with its replays. The long constructor fills every field
 * except the download path, download state, question ids and playback list; those are set only
 * through their setters.
 */
package com.velrono.data.db.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * No equals or hashCode is declared, so two instances holding the same ids still compare unequal
 * in sets and maps.
 */
public class DBScheduleLesson {
    /**
     * Neither constructor assigns this, so it stays null until setDownloadPath is called.
     */
    private String downloadPath; // 本地文件路径
    /**
     * The -1 initializer runs before either constructor body, and the long constructor does not
     * touch this field. An object rebuilt through it therefore reads -1 until setDownloadState is
     * called.
     */
    private int downloadState = -1; // 下载状态
    /**
     * Boxed Long, so it can be null for an object with no id yet, unlike the primitive ids below,
     * which default to 0.
     */
    private Long id;
    private long userId;
    private int scheduleId; //课程id
    private String scheduleName; //课程名称
    private int stageId; //期数ID
    private String stageName; //期数名称
    private int categoryId; //学习中心类型ID
    private String categoryName; //学习中心名称
    private int lessonId;
    private int hqLessonId;
    private int thirdLessonId;
    private int hqProductId;
    private int relationId;//专题ID/非专题班课ID
    private String relationType;
    private int freeStudyFlag;//是否试看
    private String name;
    private int studyProgress;
    private int duration;
    private String materialUrl;
    private int useType;
    private int teacherId;
    private String teacherInfo;
    private int lessonWorkId;
    private int lessonWorkStatus;
    private int sortNum;
    private long videoSize;
    /**
     * Gson reads and writes this under the key "highUrl". Renaming the field keeps the JSON key,
     * but editing the annotation changes which key is parsed.
     */
    @SerializedName("highUrl")
    private String hdUrl;//(高)
    /**
     * Mapped from the JSON key "middleUrl" rather than "mdUrl".
     */
    @SerializedName("middleUrl")
    private String mdUrl;//(中)
    /**
     * Mapped from the JSON key "lowUrl" rather than "sdUrl".
     */
    @SerializedName("lowUrl")
    private String sdUrl;//(低)
    private String downloadUrl;
    private long downloadId;
    private long startTime;
    private long endTime;
    private long topChannelId;
    private long childChannelId;
    private int roomId;
    private String roomName;
    private int homeworkProgress;
    private int parentLessonId;
    private int parentHqLessonId;


    /**
     * Gson fills this from the "questions" key. When the key is absent it stays null, and no
     * constructor sets it, so readers of getQuestionIds must allow for null.
     */
    @SerializedName("questions")
    private ArrayList<Long> questionIds;//试题id集合

    /**
     * Entries are objects of this same class, so each replay can carry its own nested list. Null
     * until setPlaybackVideoList is called or Gson fills it.
     */
    private List<DBScheduleLesson> playbackVideoList;// 直播下面的直播回放

    /**
     * Leaves every field at its default: numeric ids and counters 0, strings and lists null, id
     * null, downloadState -1.
     */
    public DBScheduleLesson() {
    }

    /**
     * Arguments follow the field declaration order from id through parentHqLessonId. Many
     * neighbours share the int or long type, so swapping two still compiles, and callers must keep
     * this exact order. For example, passing startTime and endTime reversed would store each in
     * the other's field without error.
     */
    public DBScheduleLesson(Long id, long userId, int scheduleId, String scheduleName,
                            int stageId, String stageName, int categoryId, String categoryName, int lessonId,
                            int hqLessonId, int thirdLessonId, int hqProductId, int relationId, String relationType,
                            int freeStudyFlag, String name, int studyProgress, int duration, String materialUrl,
                            int useType, int teacherId, String teacherInfo, int lessonWorkId, int lessonWorkStatus,
                            int sortNum, long videoSize, String hdUrl, String mdUrl, String sdUrl, String downloadUrl,
                            long downloadId, long startTime, long endTime, long topChannelId, long childChannelId,
                            int roomId, String roomName, int homeworkProgress, int parentLessonId, int parentHqLessonId) {
        this.id = id;
        this.userId = userId;
        this.scheduleId = scheduleId;
        this.scheduleName = scheduleName;
        this.stageId = stageId;
        this.stageName = stageName;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.lessonId = lessonId;
        this.hqLessonId = hqLessonId;
        this.thirdLessonId = thirdLessonId;
        this.hqProductId = hqProductId;
        this.relationId = relationId;
        this.relationType = relationType;
        this.freeStudyFlag = freeStudyFlag;
        this.name = name;
        this.studyProgress = studyProgress;
        this.duration = duration;
        this.materialUrl = materialUrl;
        this.useType = useType;
        this.teacherId = teacherId;
        this.teacherInfo = teacherInfo;
        this.lessonWorkId = lessonWorkId;
        this.lessonWorkStatus = lessonWorkStatus;
        this.sortNum = sortNum;
        this.videoSize = videoSize;
        this.hdUrl = hdUrl;
        this.mdUrl = mdUrl;
        this.sdUrl = sdUrl;
        this.downloadUrl = downloadUrl;
        this.downloadId = downloadId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.topChannelId = topChannelId;
        this.childChannelId = childChannelId;
        this.roomId = roomId;
        this.roomName = roomName;
        this.homeworkProgress = homeworkProgress;
        this.parentLessonId = parentLessonId;
        this.parentHqLessonId = parentHqLessonId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public long getChildChannelId() {
        return childChannelId;
    }

    public long getDownloadId() {
        return downloadId;
    }

    /**
     * Returns null until setDownloadPath has been called, because nothing else assigns the field.
     */
    public String getDownloadPath() {
        return downloadPath;
    }

    /**
     * Returns -1 for any object whose state was never set.
     */
    public int getDownloadState() {
        return downloadState;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getDuration() {
        return duration;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getFreeStudyFlag() {
        return freeStudyFlag;
    }

    public String getHdUrl() {
        return hdUrl;
    }

    public int getHomeworkProgress() {
        return homeworkProgress;
    }

    public int getHqLessonId() {
        return hqLessonId;
    }

    public int getHqProductId() {
        return hqProductId;
    }

    public Long getId() {
        return id;
    }

    public int getLessonId() {
        return lessonId;
    }

    public int getLessonWorkId() {
        return lessonWorkId;
    }

    public int getLessonWorkStatus() {
        return lessonWorkStatus;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public String getMdUrl() {
        return mdUrl;
    }

    public String getName() {
        return name;
    }

    public int getParentHqLessonId() {
        return parentHqLessonId;
    }

    public int getParentLessonId() {
        return parentLessonId;
    }

    /**
     * Returns the stored reference, or null when no list was set, so callers iterating it need a
     * null check.
     */
    public List<DBScheduleLesson> getPlaybackVideoList() {
        return playbackVideoList;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes ids changes
     * this object's list.
     */
    public ArrayList<Long> getQuestionIds() {
        return questionIds;
    }

    public int getRelationId() {
        return relationId;
    }

    public String getRelationType() {
        return relationType;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public String getSdUrl() {
        return sdUrl;
    }

    public int getSortNum() {
        return sortNum;
    }

    public int getStageId() {
        return stageId;
    }

    public String getStageName() {
        return stageName;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Boxes the primitive field into an Integer, so the result is never null; an unset value comes
     * back as 0.
     */
    public Integer getStudyProgress() {
        return studyProgress;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public String getTeacherInfo() {
        return teacherInfo;
    }

    public int getThirdLessonId() {
        return thirdLessonId;
    }

    public long getTopChannelId() {
        return topChannelId;
    }

    public int getUseType() {
        return useType;
    }

    public long getUserId() {
        return userId;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setChildChannelId(long childChannelId) {
        this.childChannelId = childChannelId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    /**
     * Replaces the -1 default. Any int is accepted without a range check.
     */
    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFreeStudyFlag(int freeStudyFlag) {
        this.freeStudyFlag = freeStudyFlag;
    }

    public void setHdUrl(String hdUrl) {
        this.hdUrl = hdUrl;
    }

    public void setHomeworkProgress(int homeworkProgress) {
        this.homeworkProgress = homeworkProgress;
    }

    public void setHqLessonId(int hqLessonId) {
        this.hqLessonId = hqLessonId;
    }

    public void setHqProductId(int hqProductId) {
        this.hqProductId = hqProductId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonWorkId(int lessonWorkId) {
        this.lessonWorkId = lessonWorkId;
    }

    public void setLessonWorkStatus(int lessonWorkStatus) {
        this.lessonWorkStatus = lessonWorkStatus;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public void setMdUrl(String mdUrl) {
        this.mdUrl = mdUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentHqLessonId(int parentHqLessonId) {
        this.parentHqLessonId = parentHqLessonId;
    }

    public void setParentLessonId(int parentLessonId) {
        this.parentLessonId = parentLessonId;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show through
     * getPlaybackVideoList. Passing null clears it.
     */
    public void setPlaybackVideoList(List<DBScheduleLesson> playbackVideoList) {
        this.playbackVideoList = playbackVideoList;
    }

    /**
     * Keeps the caller's ArrayList by reference. Null is stored as given.
     */
    public void setQuestionIds(ArrayList<Long> questionIds) {
        this.questionIds = questionIds;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public void setSdUrl(String sdUrl) {
        this.sdUrl = sdUrl;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Unboxes its argument into the int field, so passing null throws NullPointerException.
     */
    public void setStudyProgress(Integer studyProgress) {
        this.studyProgress = studyProgress;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherInfo(String teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    public void setThirdLessonId(int thirdLessonId) {
        this.thirdLessonId = thirdLessonId;
    }

    public void setTopChannelId(long topChannelId) {
        this.topChannelId = topChannelId;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    /**
     * An int argument such as setStudyProgress(50) selects this overload, while an Integer
     * argument selects the boxed one above. Both write the same field.
     */
    public void setStudyProgress(int studyProgress) {
        this.studyProgress = studyProgress;
    }
}
