/*
 * Holds the player screen's current video. parseIntent fills the launch values from intent extras,
 * reads the preferred definition from CommonPreferences and resolves the download directory
 * through StorageManager. groupId, paragraphId, course, lessonInfo and videoTag are not touched by
 * parseIntent and keep their defaults until other code sets them. Every field is public and
 * mutable, so the player reads and writes them directly.
 */
package com.umeng.pro;

import android.content.Context;
import android.content.Intent;

import com.velrono.data.models.LessonPlayInfo;
import com.velrono.data.server.entity.Course;
import com.velrono.data.server.response.VideoTagRes;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.storage.storage.StorageManager;

import java.io.File;

/**
 * 播放页当前视频的信息：启动参数（课节、课程、任务、地址、标题、起播位置）和播放中取得的课节详情、打点、清晰度
 */
public class VideoInfo {
    public int lessonId;
    public int courseId;
    public int taskId;
    /** 任务类型，做题页面以此区分试卷 */
    public int paperId;
    public int goodsId;
    public int groupId;
    public long paragraphId;
    public String videoUrl;
    public String title;
    /** 起播位置（毫秒） */
    public long position;
    public int definition;
    public String className;
    public String categoryName;
    /** 本地课件附件目录 */
    public String cacheDir;
    /** 下载保存目录 */
    public String downloadPath;
    public Course course;
    public LessonPlayInfo lessonInfo;
    public VideoTagRes.VideoTag videoTag;

    /**
     * 读取播放页的启动参数
     */
    public void parseIntent(Intent intent, Context context) {
        lessonId = intent.getIntExtra("lid", 0);
        courseId = intent.getIntExtra("cid", 0);
        taskId = intent.getIntExtra("taskId", 0);
        // paperId is filled from the "taskType" extra and is 0 when that extra is absent.
        paperId = intent.getIntExtra("taskType", 0);
        goodsId = intent.getIntExtra("extra_goods_id", 0);
        videoUrl = intent.getStringExtra("url");
        title = intent.getStringExtra("name");
        position = intent.getLongExtra("position", 0L);
        className = intent.getStringExtra("class_name");
        categoryName = intent.getStringExtra("category_name");
        cacheDir = intent.getStringExtra("cache_file_dir");
        definition = CommonPreferences.getInstance().getVideoDefinition();
        // When StorageManager returns null, downloadPath keeps its previous value, which is null
        // on a fresh object.
        File dir = StorageManager.getInstance(context, context.getPackageName()).getDownloadPath(context);
        if (dir != null) {
            downloadPath = dir.getAbsolutePath();
        }
    }
}
