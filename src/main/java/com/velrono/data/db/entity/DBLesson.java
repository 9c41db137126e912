/*
 * Holds one lesson row of the DBLESSON table together with a few transient fields used only in
 * memory. Most stored fields are nullable wrappers, and the getSafe methods turn a null into 0 so
 * callers can work with primitives. getRelationDBLesson looks up the DBLessonRelation row for a
 * course, category and goods through the shared DatabaseManager and keeps it in mDBLessonRelation.
 * getNewDownloadId then prefers that row's download id over the lesson's own, so
 * getRelationDBLesson has to run before it for the relation's id to count.
 */
package com.velrono.data.db.entity;

import java.util.List;

/**
 * Entity mapped to table "DBLESSON".
 */
public class DBLesson implements java.io.Serializable {

    private Long id;
    private Long userId;
    /**
     * This is the value getRelationDBLesson matches against the relation's LessonId, with null
     * read as 0.
     */
    private Integer lesson_id;
    private Integer course_id;
    private Integer order;
    private String title;
    private Integer duration;
    /**
     * Returned unchanged by getCurrentDraft as well as getDraft.
     */
    private String draft;
    private String url;
    private String download_url;
    private String pak_url;
    private Integer status;
    private Integer lessonType;
    private Long publish_date;
    /**
     * Only the value 1 counts as added in hasAddToDownload; null and every other number count as
     * not added.
     */
    private Integer isAddedToDownload;
    private Integer state;
    private String fileSavePath;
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
    private Integer is_prestudy;
    /**
     * Read as 0 when null through getSafeStudyProgress.
     */
    private Integer study_progress;
    private Integer can_download;
    /**
     * The fallback used by getNewDownloadId when no relation row with a download id is loaded;
     * null there becomes 0.
     */
    private Long downloadId;
    private Integer is_questions;
    private Integer is_unlock;
    private Integer downloadState;
    /**
     * videoSize and hasDoHomework are primitives, so they can never be null and start at 0 and
     * false; their getSafe methods return them unchanged.
     */
    private long videoSize;
    private boolean hasDoHomework;
    /**
     * hd_url, md_url and sd_url are three of the four url fields that isValidVideo checks, the
     * fourth being url.
     */
    private String hd_url;
    private String md_url;
    private String sd_url;

    public DBLesson() {
    }

    public DBLesson(Long id) {
        this.id = id;
    }

    /**
     * Sets every field in declaration order; many neighbouring arguments share a type, such as the
     * Integer fields, so a value passed in the wrong position still compiles.
     */
    public DBLesson(Long id, Long userId, Integer lesson_id, Integer course_id, Integer order, String title, Integer duration, String draft, String url, String download_url, String pak_url, Integer status, Integer lessonType, Long publish_date, Integer isAddedToDownload, Integer state, String fileSavePath, String fileName, Long fileLength, Integer autoRename, Integer autoResume, Long progress, Long timeStamp, String className, String categoryName, Integer validCode, Integer homeworkProgress, Long createTime, Long updateTime, Integer is_prestudy, Integer study_progress, Integer can_download, Long downloadId, Integer is_questions, Integer is_unlock, Integer downloadState, long videoSize, boolean hasDoHomework, String hd_url, String md_url, String sd_url) {
        this.id = id;
        this.userId = userId;
        this.lesson_id = lesson_id;
        this.course_id = course_id;
        this.order = order;
        this.title = title;
        this.duration = duration;
        this.draft = draft;
        this.url = url;
        this.download_url = download_url;
        this.pak_url = pak_url;
        this.status = status;
        this.lessonType = lessonType;
        this.publish_date = publish_date;
        this.isAddedToDownload = isAddedToDownload;
        this.state = state;
        this.fileSavePath = fileSavePath;
        this.fileName = fileName;
        this.fileLength = fileLength;
        this.autoRename = autoRename;
        this.autoResume = autoResume;
        this.progress = progress;
        this.timeStamp = timeStamp;
        this.className = className;
        this.categoryName = categoryName;
        this.validCode = validCode;
        this.homeworkProgress = homeworkProgress;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.is_prestudy = is_prestudy;
        this.study_progress = study_progress;
        this.can_download = can_download;
        this.downloadId = downloadId;
        this.is_questions = is_questions;
        this.is_unlock = is_unlock;
        this.downloadState = downloadState;
        this.videoSize = videoSize;
        this.hasDoHomework = hasDoHomework;
        this.hd_url = hd_url;
        this.md_url = md_url;
        this.sd_url = sd_url;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(Integer lesson_id) {
        this.lesson_id = lesson_id;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getPak_url() {
        return pak_url;
    }

    public void setPak_url(String pak_url) {
        this.pak_url = pak_url;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getLessonType() {
        return lessonType;
    }

    public void setLessonType(Integer lessonType) {
        this.lessonType = lessonType;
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

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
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

    public Integer getIs_prestudy() {
        return is_prestudy;
    }

    public void setIs_prestudy(Integer is_prestudy) {
        this.is_prestudy = is_prestudy;
    }

    public Integer getStudy_progress() {
        return study_progress;
    }

    public void setStudy_progress(Integer study_progress) {
        this.study_progress = study_progress;
    }

    public Integer getCan_download() {
        return can_download;
    }

    public void setCan_download(Integer can_download) {
        this.can_download = can_download;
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

    public Integer getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(Integer downloadState) {
        this.downloadState = downloadState;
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

    /**
     * Each getSafe method below returns the wrapped value, or 0 when the field is null, so
     * unboxing cannot throw; a stored 0 and a missing value look the same to callers.
     */
    public int getSafeCanDownload() {
        return can_download == null ? 0 : can_download;
    }
    /**
     * A null course_id gives 0, as with the other getSafe methods.
     */
    public int getSafeCourse_id() {
        return course_id == null ? 0 : course_id;
    }
    public long getSafeDownloadId() {
        return downloadId == null ? 0L : downloadId;
    }
    public int getSafeDownloadState() {
        return downloadState == null ? 0 : downloadState;
    }
    public int getSafeDuration() {
        return duration == null ? 0 : duration;
    }
    /**
     * The field is a primitive boolean, so this returns it as it stands.
     */
    public boolean getSafeHasDoHomework() {
        return hasDoHomework;
    }
    public int getSafeIsPreStudy() {
        return is_prestudy == null ? 0 : is_prestudy;
    }
    public int getSafeLessonType() {
        return lessonType == null ? 0 : lessonType;
    }
    /**
     * Used by getRelationDBLesson, so a lesson with a null lesson_id is looked up as lesson 0.
     */
    public int getSafeLesson_id() {
        return lesson_id == null ? 0 : lesson_id;
    }
    public int getSafeOrder() {
        return order == null ? 0 : order;
    }
    /**
     * A null publish_date gives 0L.
     */
    public long getSafePublish_date() {
        return publish_date == null ? 0L : publish_date;
    }
    public int getSafeStatus() {
        return status == null ? 0 : status;
    }
    public int getSafeStudyProgress() {
        return study_progress == null ? 0 : study_progress;
    }
    /**
     * The field is a primitive long, so no null check is needed.
     */
    public long getSafeVideoSize() {
        return videoSize;
    }
    /** Group of the lesson in a grouped list; not stored. */
    public transient int groupId;

    /** Paragraphs of the lesson from the lesson detail, read by Gson; not stored (DBLessonDao has no column for them). */
    public java.util.List<com.velrono.data.server.entity.Paragraph> paragraphs;

    /** Homework question ids of the lesson; not stored. */
    public transient java.util.List<Long> questionIds;

    /** Selection in a download list; not stored. */
    public transient boolean select;

    /** The relation row of this lesson in the current goods, set by getRelationDBLesson. */
    private transient DBLessonRelation mDBLessonRelation;

    /**
     * Returns null until getRelationDBLesson finds a row, and again after a later call finds none.
     */
    public DBLessonRelation getmDBLessonRelation() {
        return mDBLessonRelation;
    }

    /**
     * Setting a relation here changes what getNewDownloadId returns without any database lookup.
     */
    public void setmDBLessonRelation(DBLessonRelation mDBLessonRelation) {
        this.mDBLessonRelation = mDBLessonRelation;
    }

    /**
     * Loads the relation row of this lesson for the course, category and goods into
     * mDBLessonRelation and returns this lesson. The relation stays null when there is no row.
     */
    public DBLesson getRelationDBLesson(int courseId, int categoryId, int goodsId) {
        // Goes through the shared DatabaseManager's DBLessonRelation DAO, so the database has to
        // be set up before this is called.
        org.greenrobot.greendao.query.QueryBuilder<DBLessonRelation> query = com.umeng.pro.DatabaseManager.getInstance()
                .getDBLessonRelationDao().queryBuilder();
        // All four conditions must hold together; for example, courseId 3, categoryId 5 and
        // goodsId 9 on a lesson with lesson_id 12 match only relation rows holding all four of
        // those values.
        query.where(DBLessonRelationDao.Properties.CourseId.eq(courseId),
                DBLessonRelationDao.Properties.CategoryId.eq(categoryId),
                DBLessonRelationDao.Properties.GoodsId.eq(goodsId),
                DBLessonRelationDao.Properties.LessonId.eq(getSafeLesson_id()));
        java.util.List<DBLessonRelation> list = query.list();
        // When several rows match, the first one the query returns is kept; an empty result clears
        // any relation loaded by an earlier call.
        mDBLessonRelation = list != null && !list.isEmpty() ? list.get(0) : null;
        // Returning this lets a caller chain the lookup, as in lesson.getRelationDBLesson(c, k,
        // g).getNewDownloadId().
        return this;
    }

    /** The download id of the relation row when one is loaded, otherwise the lesson's own. */
    public long getNewDownloadId() {
        // Both the relation and its download id must be non-null; for example, a relation with
        // download id 40 on a lesson with downloadId 15 gives 40, a relation with a null id gives
        // 15, and with neither set the result is 0.
        if (mDBLessonRelation != null && mDBLessonRelation.getLessonDownloadId() != null) {
            return mDBLessonRelation.getLessonDownloadId();
        }
        return downloadId == null ? 0L : downloadId;
    }

    /** True when the lesson was added to the downloads. */
    public boolean hasAddToDownload() {
        // Compares the unboxed value only after the null check, so null gives false without
        // throwing; 1 gives true, while 0 or 2 give false.
        return isAddedToDownload != null && isAddedToDownload == 1;
    }

    /** True when one of the three video urls is set. */
    public boolean isValidVideo() {
        // Checks hd_url, md_url, sd_url and then url, stopping at the first non-empty one;
        // TextUtils.isEmpty treats null and empty strings alike, so a lesson with only url set
        // still returns true.
        return !android.text.TextUtils.isEmpty(hd_url) || !android.text.TextUtils.isEmpty(md_url)
                || !android.text.TextUtils.isEmpty(sd_url) || !android.text.TextUtils.isEmpty(url);
    }

    /** The handout (draft) of the lesson. */
    public String getCurrentDraft() {
        // Returns the draft field directly, the same value as getDraft.
        return draft;
    }

}
