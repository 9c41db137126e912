/*
 * Holds one lesson entry of a course schedule, filled from JSON by Gson and read and written
 * through plain getters and setters. relationType decides which type test is true: live lesson,
 * test paper or recorded video. A live lesson counts as having playback only when liveDetail
 * carries a non-empty video list. studyProgress and downloadState start at -2 and -1, so an entry
 * that never had them set can be told apart from one at 0.
 */
package com.zaltenex.newclass.data.adminapi.courseschedule.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScheduleLesson {
    private int id;
    private int lessonWorkId;
    private int stageId;
    private String name;
    private int thirdLessonId;
    private int useType;
    private String relationType;
    private int relationId;
    private String lessonWorkSrcType;
    private int lessonWorkStatus;
    private int parentLessonId;
    private int teacherId;
    private long downloadId;
    private int duration;
    private String teacherInfo;
    private int hqLessonId;
    private int hqProductId;
    private int sortNum;

    private int parentHqLessonId;
    private String downloadPath;
    private String downloadUrl;
    private String hdUrl;
    private String sdUrl;
    private String mdUrl;
    /**
     * Gson fills this field from the JSON key "size", not from a key named videoSize, so renaming
     * the field keeps the mapping and changing the annotation breaks it.
     */
    @SerializedName("size")
    private long videoSize;
    /**
     * Within this class only hasVideoPlaybackVideo reads this; when it is null, even a live lesson
     * reports no playback.
     */
    private LiveDetailInfo liveDetail;

    /**
     * The class has only the implicit no-argument constructor, so Gson runs this initializer and
     * keeps -2 whenever the JSON lacks the key; that leaves 0 as a real value distinct from never
     * set.
     */
    private int studyProgress = -2;
    /**
     * Same rule as studyProgress: a lesson with no download data reads -1, not 0.
     */
    private int downloadState = -1;

    /**
     * Left null when the JSON has no such key; the getter returns this same list, so callers must
     * check for null, and changes they make show up here.
     */
    private List<Long> homeworkQuestionIds;

    private String audioUrl;
    // 资料下载字段
    private long materialSize;
    private String materialName;
    private String materialDownloadUrl;
    private String materialFileName;
    private String materialFormat;
    private long materialId;
    private String materialUrl;
    /**
     * Read by isSupportPreListen, which treats only 1 as free; the default 0 and any other number
     * mean no preview.
     */
    private int freeStudyFlag;
    public String getAudioUrl() {
        return audioUrl;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getDuration() {
        return duration;
    }

    public int getFreeStudyFlag() {
        return freeStudyFlag;
    }

    public String getHdUrl() {
        return hdUrl;
    }

    public List<Long> getHomeworkQuestionIds() {
        return homeworkQuestionIds;
    }

    public int getHqLessonId() {
        return hqLessonId;
    }

    public int getHqProductId() {
        return hqProductId;
    }

    public int getId() {
        return id;
    }

    public int getLessonWorkId() {
        return lessonWorkId;
    }

    public String getLessonWorkSrcType() {
        return lessonWorkSrcType;
    }

    public int getLessonWorkStatus() {
        return lessonWorkStatus;
    }

    public LiveDetailInfo getLiveDetail() {
        return liveDetail;
    }

    public String getMaterialDownloadUrl() {
        return materialDownloadUrl;
    }

    public String getMaterialFileName() {
        return materialFileName;
    }

    public String getMaterialFormat() {
        return materialFormat;
    }

    public long getMaterialId() {
        return materialId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public long getMaterialSize() {
        return materialSize;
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

    public int getRelationId() {
        return relationId;
    }

    public String getRelationType() {
        return relationType;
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

    /**
     * Returns -2 until a value is set or comes from JSON, so a caller comparing with 0 must handle
     * that value first.
     */
    public int getStudyProgress() {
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

    public int getUseType() {
        return useType;
    }

    public long getVideoSize() {
        return videoSize;
    }

    /**
     * The order of the tests matters: the type test runs first and each null check guards the call
     * after it, so a live lesson with a null liveDetail or a null list returns false instead of
     * throwing. Example: relationType "live_lesson" with a list of two videos gives true; the same
     * lesson with an empty list gives false. A null relationType throws NullPointerException at
     * the first test.
     */
    public boolean hasVideoPlaybackVideo() {
        return getRelationType().equals("live_lesson")
                && getLiveDetail() != null
                && getLiveDetail().getVideoInfoList() != null
                && getLiveDetail().getVideoInfoList().size() > 0;
    }

    /**
     * Calls equals on relationType, so it must be set before any of these type tests; the match is
     * exact and case-sensitive, so "Live_Lesson" gives false.
     */
    public boolean isLiveLesson() {
        return getRelationType().equals("live_lesson");
    }

    /**
     * Same exact match, for "test_paper"; for any one relationType at most one of the three type
     * tests is true.
     */
    public boolean isPaper() {
        return getRelationType().equals("test_paper");
    }

    public boolean isRecordLesson() {
        return getRelationType().equals("video_ware");
    }

    public boolean isSupportPreListen() {
        return freeStudyFlag == 1;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFreeStudyFlag(int freeStudyFlag) {
        this.freeStudyFlag = freeStudyFlag;
    }

    public void setHdUrl(String hdUrl) {
        this.hdUrl = hdUrl;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list also change this
     * lesson.
     */
    public void setHomeworkQuestionIds(List<Long> homeworkQuestionIds) {
        this.homeworkQuestionIds = homeworkQuestionIds;
    }

    public void setHqLessonId(int hqLessonId) {
        this.hqLessonId = hqLessonId;
    }

    public void setHqProductId(int hqProductId) {
        this.hqProductId = hqProductId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLessonWorkId(int lessonWorkId) {
        this.lessonWorkId = lessonWorkId;
    }

    public void setLessonWorkSrcType(String lessonWorkSrcType) {
        this.lessonWorkSrcType = lessonWorkSrcType;
    }

    public void setLessonWorkStatus(int lessonWorkStatus) {
        this.lessonWorkStatus = lessonWorkStatus;
    }

    public void setLiveDetail(LiveDetailInfo liveDetail) {
        this.liveDetail = liveDetail;
    }

    public void setMaterialDownloadUrl(String materialDownloadUrl) {
        this.materialDownloadUrl = materialDownloadUrl;
    }

    public void setMaterialFileName(String materialFileName) {
        this.materialFileName = materialFileName;
    }

    public void setMaterialFormat(String materialFormat) {
        this.materialFormat = materialFormat;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public void setMaterialSize(long materialSize) {
        this.materialSize = materialSize;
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

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    /**
     * Drives isLiveLesson, isPaper, isRecordLesson and hasVideoPlaybackVideo; after a null is
     * passed, all four throw when called.
     */
    public void setRelationType(String relationType) {
        this.relationType = relationType;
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

    public void setStudyProgress(int studyProgress) {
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

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }
}
