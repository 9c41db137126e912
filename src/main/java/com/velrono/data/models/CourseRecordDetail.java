/*
 * Holds the playback state of one recorded-video lesson: its ids, names, three quality URLs, a
 * local download path, a resume position and a draft. fromLesson fills a new instance from a
 * DBLesson plus the caller's goods id, course id and class name. chooseVideoUrl then sets videoUrl
 * from the requested quality, and useLocalVideoUrl can replace it with the downloaded file.
 * videoUrl keeps the value from whichever of these two methods ran last.
 */
package com.velrono.data.models;

import android.text.TextUtils;

import com.velrono.data.db.entity.DBLesson;
import com.lorlanex.android.platform.utils.WebContentUtils;

import java.io.Serializable;
import java.util.List;

public class CourseRecordDetail implements Serializable {

    /**
     * 课程id
     */
    public int goodsId;
    /**
     * 用于录播详情的目录id
     */
    public int courseId;
    /**
     * 小节 id
     */
    public int lessonId;
    /**
     * 课程班名称
     */
    public String className;
    /**
     * 分类名称
     */
    public String categoryName;
    /**
     * 视频名称
     */
    public String videoName;
    /**
     * 当前播放地址
     */
    public String videoUrl;
    /**
     * VLC缓存目录
     */
    public String vlcCacheFileDir;
    /**
     * 下载路径
     */
    public String downloadPath;
    /**
     * 是否支持下载
     */
    public boolean supportDownload;
    /**
     * 是否已下载
     */
    public boolean downloaded;
    /**
     * 当前播放时间
     */
    public long currentPosition;
    /**
     * 当前播放清晰度
     */
    public int currentDef;
    /**
     * 任务类型
     */
    public int taskType;
    /**
     * 章节的id
     */
    public int knowledgeId;
    /**
     * fromLesson never sets this, so it stays null until a caller assigns it.
     */
    public LessonPlayInfo lessonDetailModel;

    /**
     * 习题id
     */
    public List<Long> paragraphHomeworkIds;
    public String highUrl;
    public String middleUrl;
    public String standUrl;
    public String localVideoUrl; // 下载到本地视频的地址
    // 续播的时间
    public long startPlayPosition;

    // 作业是否完成
    public boolean hasHomeworkFinished;
    public String draftUrl;

    /**
     * 按清晰度选择播放地址：1-高清 2-中清 3-标清
     */
    public void chooseVideoUrl(int selectType) {
        // A selectType other than 1, 2 or 3 leaves videoUrl as it was, and the fallback below runs
        // only if that earlier value is empty.
        switch (selectType) {
            case 1: // 高清
                videoUrl = highUrl;
                break;
            case 2: // 中清
                videoUrl = middleUrl;
                break;
            case 3: // 标清
                videoUrl = standUrl;
                break;
        }

        // 如果用户选择的清晰度视频地址为空，则使用有的清晰度地址；
        // 按照 高清、中清、标清的顺序检测
        if (TextUtils.isEmpty(videoUrl)) {
            // Example: chooseVideoUrl(2) with middleUrl empty and highUrl set gives highUrl. If
            // all three are empty, videoUrl keeps the empty value of the selected field.
            if (!TextUtils.isEmpty(highUrl)) {
                videoUrl = highUrl;
            } else if (!TextUtils.isEmpty(middleUrl)) {
                videoUrl = middleUrl;
            } else if (!TextUtils.isEmpty(standUrl)) {
                videoUrl = standUrl;
            }
        }
    }

    /**
     * 视频是否有可选的清晰度地址
     */
    public boolean hasAnyVideoUrl() {
        // TextUtils.isEmpty treats null and "" alike. When this returns true, chooseVideoUrl
        // always leaves a non-empty videoUrl for any selectType.
        return !TextUtils.isEmpty(highUrl) || !TextUtils.isEmpty(middleUrl) || !TextUtils.isEmpty(standUrl);
    }

    @Override
    public String toString() {
        return "CourseRecordDetailBean{" +
                "mGoodsId=" + goodsId +
                ", mCourseId=" + courseId +
                ", mLessonId=" + lessonId +
                ", mClassName='" + className + '\'' +
                ", mCategoryName='" + categoryName + '\'' +
                ", mVideoName='" + videoName + '\'' +
                ", mVideoUrl='" + videoUrl + '\'' +
                ", mVLCCacheFileDir='" + vlcCacheFileDir + '\'' +
                ", mDownloadPath='" + downloadPath + '\'' +
                ", mSupportDownload=" + supportDownload +
                ", isDownloaded=" + downloaded +
                ", mCurrentPosition=" + currentPosition +
                ", mCurrentDef=" + currentDef +
                ", taskType=" + taskType +
                ", mKnowledgeId=" + knowledgeId +
                ", lessonDetailModel=" + lessonDetailModel +
                ", mParagraphHomeworkIds=" + paragraphHomeworkIds +
                ", mHighUrl='" + highUrl + '\'' +
                ", mMiddleUrl='" + middleUrl + '\'' +
                ", mStandUrl='" + standUrl + '\'' +
                ", mLocalVideoUrl='" + localVideoUrl + '\'' +
                ", mStartPlayPosition=" + startPlayPosition +
                ", mHasHomeworkFinished=" + hasHomeworkFinished +
                ", mDraftUrl='" + draftUrl + '\'' +
                '}';
    }

    /**
     * 使用本地下载的视频地址作为播放地址
     *
     * @return 播放地址
     */
    public String useLocalVideoUrl() {
        // With no local path, videoUrl is returned unchanged, so the result may be a streaming
        // URL, or null if chooseVideoUrl never ran. Calling this after chooseVideoUrl makes the
        // download take priority.
        if (!TextUtils.isEmpty(localVideoUrl)) {
            videoUrl = localVideoUrl;
        }
        return videoUrl;
    }

    /**
     * lesson must not be null because it is dereferenced at once. localVideoUrl is copied whether
     * or not a file exists at that path. Fields not set here keep Java defaults, for example
     * currentPosition 0 and supportDownload false.
     */
    public static CourseRecordDetail fromLesson(DBLesson lesson, int goodsId, int courseId, String className) {
        CourseRecordDetail record = new CourseRecordDetail();
        record.goodsId = goodsId;
        record.courseId = courseId;
        record.className = className;
        record.lessonId = lesson.getSafeLesson_id();
        record.videoName = lesson.getTitle();
        record.highUrl = lesson.getHd_url();
        record.middleUrl = lesson.getMd_url();
        record.standUrl = lesson.getSd_url();
        record.downloaded = lesson.hasAddToDownload();
        record.localVideoUrl = lesson.getFileSavePath();
        // draftUrl stays null when the lesson has no current draft; otherwise it holds what
        // WebContentUtils.fetchJsonpContent returns for the raw draft.
        if (!TextUtils.isEmpty(lesson.getCurrentDraft())) {
            record.draftUrl = WebContentUtils.fetchJsonpContent(lesson.getCurrentDraft());
        }


        // videoUrl is still unset here, so callers must call chooseVideoUrl or useLocalVideoUrl
        // before playback.
        return record;
    }
}
