/*
 * Static helpers that start app screens with explicit Intents. The page openers for about,
 * downloading, feedback, home, setup and help share one shape: a null activity is logged and
 * ignored; otherwise the target is started, and the caller is finished when isNeedFinishSource is
 * true. Every video helper targets VideoPlayerActivity. They differ in the integer "mode" extra
 * and in the ids, names and lists they attach, so the player side must read the same extra keys.
 * Several video helpers first turn a path or address into the "url" extra with the same
 * local-file-then-http check.
 */
package com.zaltenex.newclass.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velrono.data.server.entity.CheckPointLessonWeiKeTask;
import com.zaltenex.newclass.download.DownloadingActivity;
import com.zaltenex.newclass.ui.about.MineAboutActivity;
import com.zaltenex.newclass.ui.feedback.FeedBackActivity;
import com.zaltenex.newclass.ui.help.UseHelpActivity;
import com.zaltenex.newclass.ui.home.HomeActivity;
import com.zaltenex.newclass.ui.setup.SetupActivity;
import com.zaltenex.newclass.videov1.VideoPlayerActivity;
import com.umeng.pro.FileUtils2;
import com.umeng.pro.LessonItem;
import com.yy.android.educommon.log.AppLogger;

import java.io.File;
import java.util.ArrayList;

/**
 * 页面跳转
 */
@Deprecated
public class ActivityNavigator {

    /**
     * The caller is finished only after startActivity has been issued, so the About screen is
     * already being launched when the source closes. Passing false leaves the source on the back
     * stack beneath it.
     */
    public static void openAboutPage(Activity activity, boolean isNeedFinishSource) {
        if (activity == null) {
            AppLogger.warn("", "Activity is null!");
            return;
        }
        Intent intent = new Intent(activity, MineAboutActivity.class);
        activity.startActivity(intent);
        if (isNeedFinishSource) {
            activity.finish();
        }
    }


    /**
     * Same null check, start and optional finish as openAboutPage, with no extras attached.
     */
    public static void openDownloadingPage(Activity activity, boolean isNeedFinishSource) {
        if (activity == null) {
            AppLogger.warn("", "Activity is null!");
            return;
        }

        Intent intent = new Intent(activity, DownloadingActivity.class);
        activity.startActivity(intent);
        if (isNeedFinishSource) {
            activity.finish();
        }
    }

    /**
     * Same sequence as openAboutPage; FeedBackActivity receives no extras.
     */
    public static void openFeedBackPage(Activity activity, boolean isNeedFinishSource) {
        if (activity == null) {
            AppLogger.warn("", "Activity is null!");
            return;
        }
        Intent intent = new Intent(activity, FeedBackActivity.class);
        activity.startActivity(intent);
        if (isNeedFinishSource) {
            activity.finish();
        }
    }


    public static void openHomePage(Activity activity, boolean isNeedFinishSource) {
        if (activity == null) {
            AppLogger.warn("", "Activity is null!");
            return;
        }
        Intent intent = new Intent(activity, HomeActivity.class);
        // A launch bundle found on the source's own Intent is copied to HomeActivity unchanged, so
        // it survives the hop. When the source was started without it, no such extra is added and
        // HomeActivity sees none.
        if (activity.getIntent().getBundleExtra("hqqt.intent.extra.LAUNCH_BUNDLE") != null) {
            intent.putExtra("hqqt.intent.extra.LAUNCH_BUNDLE", activity.getIntent().getBundleExtra("hqqt.intent.extra.LAUNCH_BUNDLE"));
        }
        activity.startActivity(intent);
        if (isNeedFinishSource) {
            activity.finish();
        }
    }


    /**
     * Same sequence as openAboutPage; SetupActivity receives no extras.
     */
    public static void openSetupPage(Activity activity, boolean isNeedFinishSource) {
        if (activity == null) {
            AppLogger.warn("", "Activity is null!");
            return;
        }

        Intent intent = new Intent(activity, SetupActivity.class);
        activity.startActivity(intent);
        if (isNeedFinishSource) {
            activity.finish();
        }
    }


    public static void openUseHelpPage(Activity activity, boolean isNeedFinishSource, int startPosition) {
        if (activity == null) {
            AppLogger.warn("", "Activity is null!");
            return;
        }

        Intent intent = new Intent(activity, UseHelpActivity.class);
        // startPosition travels under the key "type", so UseHelpActivity has to read that key to
        // know where to begin.
        intent.putExtra("type", startPosition);
        activity.startActivity(intent);
        if (isNeedFinishSource) {
            activity.finish();
        }
    }


    /**
     * 开始视频播放页面
     *
     * @param videoName 视频名称
     */
    public static void playTaskVideo(Activity activity, String videoName, int taskId, int taskType, int lid, int cid) {
        // activity is used without a null check, so callers must pass a live Activity. Like
        // playTaskWithUrl this uses mode 4, but it sends the name and attaches no url or
        // cache_file_dir extra.
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("taskId", taskId);
        intent.putExtra("taskType", taskType);
        intent.putExtra("mode", 4);
        intent.putExtra("lid", lid);
        intent.putExtra("cid", cid);
        intent.putExtra("name", videoName);
        activity.startActivity(intent);
    }

    /**
     * 播放缓存中或者url中的视频
     *
     * @param videoUrl           缓存路径或取网络地址
     * @param title              视频标题
     * @param position           播放seek时间
     * @param class_name         班次名称
     * @param category_name      课程或讲义名称
     */
    public static void playVideoUrl(Activity activity, boolean isNeedFinishSource, String videoUrl, String title, int lid, int cid, long position, String class_name, String category_name, boolean support_download) {

        // This null check is the only guard on this path, because playVideoUrlWithGoods
        // dereferences activity without one.
        if (activity == null) {
            AppLogger.warn("", "Activity is null!");
            return;
        }

        // Delegates with goodsId and cateId both 0, which is what the player then receives in
        // extra_goods_id and extra_category_id.
        playVideoUrlWithGoods(activity, isNeedFinishSource, videoUrl, title, lid, cid, position, class_name, category_name, support_download,0,0);
    }


    /**
     * 播放缓存中或者url中的视频
     *
     * @param videoUrl           缓存路径或取网络地址
     * @param title              视频标题
     * @param position           播放seek时间
     * @param class_name         班次名称
     * @param category_name      课程或讲义名称
     */
    public static void playVideoUrlWithGoods(Activity activity, boolean isNeedFinishSource, String videoUrl, String title, int lid, int cid, long position, String class_name, String category_name, boolean support_download ,int goodsId, int cateId) {

        // url stays null and cacheFileDir stays "" when videoUrl is empty or matches neither case
        // below, and both are still put on the Intent.
        String url = null;
        String cacheFileDir = "";
        if (!TextUtils.isEmpty(videoUrl)) {
            AppLogger.info("", "Play url: %s ", videoUrl);
            if (FileUtils2.isExistingFile(videoUrl)) {
                // Join file path prefix
                File source = new File(videoUrl);
                // getParent() returns null for a bare name such as "a.mp4", in which case
                // cache_file_dir carries null rather than "".
                cacheFileDir = source.getParent();
                url = "file://" + videoUrl;
            } else if (videoUrl.startsWith("http")) {
                url = videoUrl;
            }
        }

        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("name", title);
        intent.putExtra("mode", 1);
        intent.putExtra("lid", lid);
        intent.putExtra("cid", cid);
        intent.putExtra("position", position);
        intent.putExtra("class_name", class_name);
        intent.putExtra("category_name", category_name);
        intent.putExtra("extra_goods_id", goodsId);
        intent.putExtra("extra_category_id", cateId);
        intent.putExtra("extra_support_download", support_download);
        intent.putExtra("cache_file_dir", cacheFileDir);
        activity.startActivity(intent);

        // With isNeedFinishSource true the source closes after the player start is issued.
        // Otherwise it stays beneath the player.
        if (isNeedFinishSource) {
            activity.finish();
        }
    }

    /**
     * 播放视频
     *
     * @param title    视频标题
     */
    public static void startVideoPlayer(Context activity, String videoUrl, String title, int lid, int cid, long position) {
        if (activity == null) {
            AppLogger.warn("", "Activity is null!");
            return;
        }

        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        // startVideoPlayer accepts any Context. FLAG_ACTIVITY_NEW_TASK is what lets startActivity
        // work when that Context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", videoUrl);
        intent.putExtra("name", title);
        intent.putExtra("mode", 2);
        intent.putExtra("lid", lid);
        intent.putExtra("cid", cid);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    public static void startVideoPlayerWithUploadType(Context activity, String videoUrl, String title, int lid, int cid, long position, int uploadType) {
        if (activity == null) {
            AppLogger.warn("", "Activity is null!");
            return;
        }

        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", videoUrl);
        intent.putExtra("name", title);
        intent.putExtra("mode", 2);
        intent.putExtra("lid", lid);
        intent.putExtra("cid", cid);
        intent.putExtra("position", position);
        // Apart from this extra the Intent matches startVideoPlayer. uploadType is collapsed to a
        // flag: 1 for 2, 3, 4 or 6 and 0 for any other value, so 3 gives 1 and 5 gives 0.
        intent.putExtra("uploadSourceType", (uploadType == 2 || uploadType == 3 || uploadType == 4 || uploadType == 6) ? 1 : 0);
        activity.startActivity(intent);
    }

    /**
     * 开始视频播放页面（微课专有播放）
     *
     * @param videoName          视频名称
     */
    public static void playWeikeTask(Activity activity, String videoName, int taskId, int taskType, int lid, int cid, CheckPointLessonWeiKeTask checkPointLessonWeiKeTask, ArrayList<LessonItem> allLessonWeiKeTaskIds) {
        // activity must be non-null because it is used without a check. Uses mode 5, and adds
        // weikeInfo and playList only when they are non-null, so in those cases the extra is
        // absent rather than present with a null value.
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("taskId", taskId);
        intent.putExtra("taskType", taskType);
        intent.putExtra("mode", 5);
        intent.putExtra("lid", lid);
        intent.putExtra("cid", cid);
        if (checkPointLessonWeiKeTask != null) {
            intent.putExtra("weikeInfo", checkPointLessonWeiKeTask);
        }
        if (allLessonWeiKeTaskIds != null) {
            intent.putExtra("playList", allLessonWeiKeTaskIds);
        }
        intent.putExtra("name", videoName);
        activity.startActivity(intent);
    }

    /**
     * 开始视频播放页面（微课专有播放）
     *
     * @param videoName                 视频名称
     */
    public static void playWeikeTaskWithUrl(Activity activity, String videoName, String videoUrl, int taskId, int taskType, int lid, int cid, final CheckPointLessonWeiKeTask checkPointLessonWeiKeTask, ArrayList<LessonItem> allLessonWeiKeTaskIds) {
        // Same extras as playWeikeTask plus url and cache_file_dir, resolved by the same
        // local-file-then-http rule as playVideoUrlWithGoods. Creating the Intent before the
        // resolution changes nothing, since the flags and extras are set afterwards.
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        String url = null;
        String cacheFileDir = "";
        if (!TextUtils.isEmpty(videoUrl)) {
            AppLogger.info("", "Play url: %s ", videoUrl);
            if (FileUtils2.isExistingFile(videoUrl)) {
                // Join file path prefix
                File source = new File(videoUrl);
                cacheFileDir = source.getParent();
                url = "file://" + videoUrl;
            } else if (videoUrl.startsWith("http")) {
                url = videoUrl;
            }
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("taskId", taskId);
        intent.putExtra("taskType", taskType);
        intent.putExtra("mode", 5);
        intent.putExtra("lid", lid);
        intent.putExtra("cid", cid);
        intent.putExtra("url", url);
        if (checkPointLessonWeiKeTask != null) {
            intent.putExtra("weikeInfo", checkPointLessonWeiKeTask);
        }
        if (allLessonWeiKeTaskIds != null) {
            intent.putExtra("playList", allLessonWeiKeTaskIds);
        }
        intent.putExtra("name", videoName);
        intent.putExtra("cache_file_dir", cacheFileDir);
        activity.startActivity(intent);
    }

    /**
     * Mode 4 like playTaskVideo, but it carries a resolved url and cache_file_dir and no name
     * extra.
     */
    public static void playTaskWithUrl(Activity activity, String videoUrl, int taskId, int taskType, int lid, int cid) {
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        String url = null;
        String cacheFileDir = "";
        if (!TextUtils.isEmpty(videoUrl)) {
            AppLogger.info("", "Play url: %s ", videoUrl);
            if (FileUtils2.isExistingFile(videoUrl)) {
                // Join file path prefix
                File source = new File(videoUrl);
                cacheFileDir = source.getParent();
                url = "file://" + videoUrl;
            } else if (videoUrl.startsWith("http")) {
                url = videoUrl;
            }
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("taskId", taskId);
        intent.putExtra("taskType", taskType);
        intent.putExtra("mode", 4);
        intent.putExtra("lid", lid);
        intent.putExtra("cid", cid);
        intent.putExtra("url", url);
        intent.putExtra("cache_file_dir", cacheFileDir);
        activity.startActivity(intent);
    }

    /**
     * 开始视频播放页面
     *
     * @param videoName          视频名称
     * @param videoUrl           视频路径
     */
    public static void playTaskWithUrlAndName(Activity activity, String videoUrl, int taskId, int taskType, int lid, int cid, String videoName) {
        // Matches playTaskWithUrl except that it uses mode 6 and adds the name extra.
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        String url = null;
        String cacheFileDir = "";
        if (!TextUtils.isEmpty(videoUrl)) {
            AppLogger.info("", "Play url: %s ", videoUrl);
            if (FileUtils2.isExistingFile(videoUrl)) {
                // Join file path prefix
                File source = new File(videoUrl);
                cacheFileDir = source.getParent();
                url = "file://" + videoUrl;
            } else if (videoUrl.startsWith("http")) {
                url = videoUrl;
            }
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("taskId", taskId);
        intent.putExtra("taskType", taskType);
        intent.putExtra("mode", 6);
        intent.putExtra("lid", lid);
        intent.putExtra("cid", cid);
        intent.putExtra("url", url);
        intent.putExtra("name", videoName);
        intent.putExtra("cache_file_dir", cacheFileDir);
        activity.startActivity(intent);
    }

    public static void playKnowledgeVideo(Activity activity, int taskId, int taskType, int knowledgeId, int lid, int cid) {
        // Mode 3, identified by knowledgeId together with the task and lesson ids. No name, url or
        // list is sent.
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("taskId", taskId);
        intent.putExtra("taskType", taskType);
        intent.putExtra("mode", 3);
        intent.putExtra("lid", lid);
        intent.putExtra("knowledgeId", knowledgeId);
        intent.putExtra("cid", cid);
        activity.startActivity(intent);
    }

    public static void playKnowledgeVideoWithName(Activity activity, int taskId, int taskType, int knowledgeId, int lid, int cid, String videoName, CheckPointLessonWeiKeTask checkPointLessonWeiKeTask, ArrayList<LessonItem> allLessonWeiKeTaskIds) {
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("taskId", taskId);
        intent.putExtra("taskType", taskType);
        intent.putExtra("mode", 3);
        intent.putExtra("lid", lid);
        intent.putExtra("knowledgeId", knowledgeId);
        intent.putExtra("cid", cid);
        intent.putExtra("name", videoName);
        // Unlike the weike helpers, weikeInfo is put even when it is null; playList is still
        // skipped when null.
        intent.putExtra("weikeInfo", checkPointLessonWeiKeTask);
        if (allLessonWeiKeTaskIds != null)
            intent.putExtra("playList", allLessonWeiKeTaskIds);
        activity.startActivity(intent);
    }
}
