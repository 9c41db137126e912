/*
 * Plays one CSPro video described by a VideoPlayListItem, which startPlay or startPlayByFile packs
 * into the launch intent. onCreate reads the item and the flags. If the item already gives a URL
 * for the preferred definition, it plays at once; otherwise the activity asks
 * ResourceDetailPresenter for the resource detail. The activity implements the presenter's view
 * callbacks. showDetail fills in the definitions, related questions, name and start position and
 * then starts playback. showError reports a failure. The playItem field is shared by all these
 * steps, and showDetail creates it only when it is still null.
 */
package com.zaltenex.newclass.cspro.activity.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import base.VideoDefinition;

import com.velrono.data.ApiManager;
import com.velrono.data.server.cspro.entity.CSProResourceDetailBean;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.video.VideoPlayListItem;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.umeng.pro.ProgressListener;
import com.umeng.pro.ResourceDetailView;
import com.umeng.pro.ResourceDetailPresenter;
import com.umeng.pro.StudyPathManager;

/**
 * CSPro 视频播放
 */
public class CSProVideoPlayActivity extends CSProBaseVideoPlayActivity implements ResourceDetailView {

    /**
     * Built in onCreate with this activity as its view; it is used only when the launch item has
     * no playable URL.
     */
    protected ResourceDetailPresenter presenter;

    private VideoPlayListItem playItem;
    private boolean showFAQQuestionButton;
    private boolean showNextTask;
    private boolean showHomework = true;  // 是否加载课后练习题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playItem = getIntent().getParcelableExtra("playItem");

        showNextTask = getIntent().getBooleanExtra("showNextTask", false);
        showFAQQuestionButton = getIntent().getBooleanExtra("showFAQQuestionButton", false);
        showHomework = getIntent().getBooleanExtra("showHomework", true);

        presenter = new ResourceDetailPresenter(this, ApiManager.getInstance().getAddressApi());

        // Fast path: the item already resolves a URL for the user's stored definition, so it plays
        // without any request.
        if (playItem != null && !TextUtils.isEmpty(playItem.getPlayVideoUrl(CommonPreferences.getInstance().getVideoDefinition()))) {
            setPlayListItem(playItem);
        } else if (playItem != null) {
            // A fetch is made only when both the end time and the play mode are positive.
            // startPlayByFile stores resource_id as the end time. With no URL and neither value
            // set, nothing is loaded here.
            if (playItem.getEndTime() > 0 && playItem.getPlayMode() > 0) {
                presenter.onProgress(AccountUtils.getToken(), categoryId, playItem.getEndTime(), playItem.getPlayMode());
            }
        }
        if (playItem != null) {
            // The FAQ button appears only when it was requested and the item's start time is above
            // zero; startPlayByFile fills the start time from the position argument.
            mediaController.setFQQQuestionText(showFAQQuestionButton && playItem.getStartTime() > 0);
        }
        // Shown only when StudyPathManager.getInstance().peekNextPath() is non-null, whatever showNextTask says.
        mediaController.setNextTaskButton(showNextTask && (StudyPathManager.getInstance().peekNextPath() != null));
        // 播放列表
        mediaController.setVideoPlayListView(false);
    }

    /**
     * Shortcut for startPlayByFile with a null name.
     */
    public static void startPlay(Context context, String filePath, long resource_id, long position, String tvSubtitle, int goods_id, int categoryId, int playMode, boolean showNextTask,
                                 boolean showFAQQuestionButton, boolean bShowHomework) {
        startPlayByFile(context, null, filePath, resource_id, position, tvSubtitle, goods_id, categoryId, playMode, showNextTask, showFAQQuestionButton, bShowHomework);
    }

    /**
     * Field mapping onto the item: resource_id goes into the end time, position into the start
     * time, categoryId into the class id, goods_id into the owner id and playMode into the status.
     */
    public static void startPlayByFile(Context context, String name, String filePath, long resource_id, long position, String tvSubtitle, int goods_id, int categoryId, int playMode, boolean showNextTask,
                                       boolean showFAQQuestionButton, boolean bShowHomework) {
        VideoPlayListItem playItem = new VideoPlayListItem();
        playItem.setName(name);
        playItem.setDownloadedFilePath(filePath);
        playItem.setEndTime(resource_id);
        playItem.setStartTime(position);
        playItem.setTitle(tvSubtitle);
        playItem.setClassId(categoryId);
        playItem.setOwnerId(goods_id);
        playItem.setStatus(playMode);
        Intent intent = new Intent(context, CSProVideoPlayActivity.class);
        intent.putExtra("playItem", playItem);
        intent.putExtra("showNextTask", showNextTask);
        intent.putExtra("intent_category_id", goods_id);
        intent.putExtra("intent_goods_id", playMode);
        intent.putExtra("showFAQQuestionButton", showFAQQuestionButton);
        intent.putExtra("showHomework", bShowHomework);
        context.startActivity(intent);
    }

    @Override
    public void setPresenter(ProgressListener presenter) {
    }

    @Override
    public boolean isActive() {
        // False once finish has been called.
        return !isFinishing();
    }

    @Override
    public void showError(Throwable e) {
        ToastUtil.showMessage2(this, "获取资源详细信息失败，请重试");
        // If the item still has no URL for the preferred definition, there is nothing to play, so
        // the activity closes one second after the toast. If a URL exists, playback continues.
        if (TextUtils.isEmpty(playItem.getPlayVideoUrl(CommonPreferences.getInstance().getVideoDefinition()))) {
            frameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showDetail(CSProResourceDetailBean bean) {
        // 回显视频信息
        if (playItem == null) {
            // Covers a launch without an item; the detail then supplies everything playback needs.
            playItem = new VideoPlayListItem();
        }

        // Each non-empty URL is added with its definition code: 3 for sdurl, 2 for mdurl, 1 for
        // hdurl. A bean with only sdurl and hdurl therefore yields codes 3 and 1.
        boolean hasDefinition = false;
        if (!TextUtils.isEmpty(bean.getSdurl())) {
            playItem.addSupportVideoDefinition(new VideoDefinition(3, bean.getSdurl()));
            hasDefinition = true;
        }
        if (!TextUtils.isEmpty(bean.getMdurl())) {
            playItem.addSupportVideoDefinition(new VideoDefinition(2, bean.getMdurl()));
            hasDefinition = true;
        }
        if (!TextUtils.isEmpty(bean.getHdurl())) {
            playItem.addSupportVideoDefinition(new VideoDefinition(1, bean.getHdurl()));
            hasDefinition = true;
        }

        // With no graded URL at all, the plain url is added under code 2 so the item still has one
        // source.
        if (!hasDefinition) {
            // 原始清晰度
            playItem.addSupportVideoDefinition(new VideoDefinition(2, bean.getUrl()));
        }

        // A null question list leaves any related ids already on the item untouched.
        if (bean.getQuestionList() != null && showHomework) {
            playItem.setRelatedIds(bean.getQuestionList());
        }

        playItem.setName(bean.getResourceName());
        // The resource id goes into the end time, the same field startPlayByFile uses and onCreate
        // checks before fetching.
        playItem.setEndTime(bean.getResourceId());
        // The position is scaled by 1000, so 90 becomes 90000; the 1000L makes the product a long.
        playItem.setStartPlayPosition(bean.getPosition() * 1000L);

        // Playback starts here only for an item with no downloaded file path. An item with a local
        // file gets the fetched data but is not restarted.
        if (TextUtils.isEmpty(playItem.getDownloadedFilePath())) {
            setPlayListItem(playItem);
        }
    }
}
