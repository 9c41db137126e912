package com.velrono.data.db.entity;

import com.velrono.data.server.entity.Paragraph;
import java.io.Serializable;
import java.util.List;

public class DBLesson implements Serializable {
    public List<Long> questionIds;
    public List<Paragraph> paragraphs;
    public String select;
    public int groupId;
    private String title;
    private int safeLesson_id;
    private String pak_url;
    private Integer lesson_id;
    private Integer can_download;
    private Integer status;
    private Integer study_progress;
    private Integer lessonType;
    private Integer downloadState;
    private boolean safeHasDoHomework;
    private String currentDraft;
    private String hd_url;
    private String md_url;
    private String sd_url;
    private String fileSavePath;
    private Long id;
    private Integer is_prestudy;
    private Long userId;
    private Integer course_id;
    private Integer order;
    private Integer duration;
    private String draft;
    private String url;
    private String download_url;
    private Long publish_date;
    private Integer isAddedToDownload;
    private Integer state;
    private String fileName;
    private Long fileLength;
    private Integer autoRename;
    private Integer autoResume;
    private Long progress;
    private Long timeStamp;
    private String className;
    private String categoryName;
    private Integer validCode;
    private Integer homeworkProgress;
    private Long createTime;
    private Long updateTime;
    private Long downloadId;
    private Integer is_questions;
    private Integer is_unlock;
    private long videoSize;
    private boolean hasDoHomework;
    private int safeLessonType;
    private int safeOrder;
    private long safePublish_date;
    private int safeIsPreStudy;
    private int safeCanDownload;
    private int safeStatus;
    private long newDownloadId;
    private int safeDownloadState;
    private int safeStudyProgress;
    private boolean validVideo;
    private int safeDuration;
    private long safeVideoSize;
    private int safeDownloadId;
    private int safeCourse_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSafeLesson_id() {
        return safeLesson_id;
    }

    public String getPak_url() {
        return pak_url;
    }

    public void setPak_url(String pak_url) {
        this.pak_url = pak_url;
    }

    public Integer getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(Integer lesson_id) {
        this.lesson_id = lesson_id;
    }

    public Integer getCan_download() {
        return can_download;
    }

    public void setCan_download(Integer can_download) {
        this.can_download = can_download;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getStudy_progress() {
        return study_progress;
    }

    public void setStudy_progress(Integer study_progress) {
        this.study_progress = study_progress;
    }

    public Integer getLessonType() {
        return lessonType;
    }

    public void setLessonType(Integer lessonType) {
        this.lessonType = lessonType;
    }

    public Integer getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(Integer downloadState) {
        this.downloadState = downloadState;
    }

    public boolean getSafeHasDoHomework() {
        return safeHasDoHomework;
    }

    public String getCurrentDraft() {
        return currentDraft;
    }

    public String getHd_url() {
        return hd_url;
    }

    public void setHd_url(String hd_url) {
        this.hd_url = hd_url;
    }

    public String getMd_url() {
        return md_url;
    }

    public void setMd_url(String md_url) {
        this.md_url = md_url;
    }

    public String getSd_url() {
        return sd_url;
    }

    public void setSd_url(String sd_url) {
        this.sd_url = sd_url;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getIs_prestudy() {
        return is_prestudy;
    }

    public void setIs_prestudy(Integer is_prestudy) {
        this.is_prestudy = is_prestudy;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getCourse_id() {
        return course_id;
    }

    public void setCourse_id(Integer course_id) {
        this.course_id = course_id;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public Long getPublish_date() {
        return publish_date;
    }

    public void setPublish_date(Long publish_date) {
        this.publish_date = publish_date;
    }

    public Integer getIsAddedToDownload() {
        return isAddedToDownload;
    }

    public void setIsAddedToDownload(Integer isAddedToDownload) {
        this.isAddedToDownload = isAddedToDownload;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Long getFileLength() {
        return fileLength;
    }

    public void setFileLength(Long fileLength) {
        this.fileLength = fileLength;
    }

    public Integer getAutoRename() {
        return autoRename;
    }

    public void setAutoRename(Integer autoRename) {
        this.autoRename = autoRename;
    }

    public Integer getAutoResume() {
        return autoResume;
    }

    public void setAutoResume(Integer autoResume) {
        this.autoResume = autoResume;
    }

    public Long getProgress() {
        return progress;
    }

    public void setProgress(Long progress) {
        this.progress = progress;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Integer getValidCode() {
        return validCode;
    }

    public void setValidCode(Integer validCode) {
        this.validCode = validCode;
    }

    public Integer getHomeworkProgress() {
        return homeworkProgress;
    }

    public void setHomeworkProgress(Integer homeworkProgress) {
        this.homeworkProgress = homeworkProgress;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public Long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(Long downloadId) {
        this.downloadId = downloadId;
    }

    public Integer getIs_questions() {
        return is_questions;
    }

    public void setIs_questions(Integer is_questions) {
        this.is_questions = is_questions;
    }

    public Integer getIs_unlock() {
        return is_unlock;
    }

    public void setIs_unlock(Integer is_unlock) {
        this.is_unlock = is_unlock;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public boolean getHasDoHomework() {
        return hasDoHomework;
    }

    public void setHasDoHomework(boolean hasDoHomework) {
        this.hasDoHomework = hasDoHomework;
    }

    public int getSafeLessonType() {
        return safeLessonType;
    }

    public int getSafeOrder() {
        return safeOrder;
    }

    public long getSafePublish_date() {
        return safePublish_date;
    }

    public int getSafeIsPreStudy() {
        return safeIsPreStudy;
    }

    public int getSafeCanDownload() {
        return safeCanDownload;
    }

    public int getSafeStatus() {
        return safeStatus;
    }

    public long getNewDownloadId() {
        return newDownloadId;
    }

    public int getSafeDownloadState() {
        return safeDownloadState;
    }

    public int getSafeStudyProgress() {
        return safeStudyProgress;
    }

    public boolean isValidVideo() {
        return validVideo;
    }

    public int getSafeDuration() {
        return safeDuration;
    }

    public long getSafeVideoSize() {
        return safeVideoSize;
    }

    public int getSafeDownloadId() {
        return safeDownloadId;
    }

    public int getSafeCourse_id() {
        return safeCourse_id;
    }

    // TODO generated
    public DBLesson getRelationDBLesson(Object arg0, int arg1, int arg2) {
        return null;
    }

    // TODO generated
    public DBLessonRelation getmDBLessonRelation() {
        return null;
    }

    // TODO generated
    public boolean hasAddToDownload() {
        return false;
    }

    // TODO generated
    public void setmDBLessonRelation(DBLessonRelation arg0) {
        
    }
}
