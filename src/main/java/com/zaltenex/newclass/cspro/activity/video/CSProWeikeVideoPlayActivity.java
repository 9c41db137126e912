/*
 * Plays CSPro micro-lesson videos as a list. startPlayList launches it with a ready list and
 * index, which onCreate plays at once. startResourcePlay launches it with a resource id and type;
 * onCreate then creates ResourceDetailPresenter and requests the details of those resources in a
 * batch. showBatchDetail converts each returned detail into a VideoPlayListItem and plays the list
 * at the index from the intent. An empty answer or an error shows a toast and closes the activity
 * after one second.
 */
package com.zaltenex.newclass.cspro.activity.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import base.VideoDefinition;

import com.velrono.data.ApiManager;
import com.velrono.data.server.cspro.entity.CSProResourceDetailBean;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.video.VideoPlayListItem;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.umeng.pro.BatchResourceDetailView;
import com.umeng.pro.ProgressListener;
import com.umeng.pro.ResourceDetailPresenter;
import com.umeng.pro.ApiException3;

import java.util.ArrayList;
import java.util.List;

/**
 * CSPro 微课播放
 */
public class CSProWeikeVideoPlayActivity extends CSProBaseVideoPlayActivity
        implements BatchResourceDetailView {

    // 播放列表视频请求
    protected ResourceDetailPresenter presenter;
    /**
     * Read from the intent; when non-empty it is played directly and no request is made.
     */
    private ArrayList<VideoPlayListItem> playList;
    /**
     * Index of the item to start with, 0 when absent. showBatchDetail uses it again, so in the
     * resource path it indexes the list built from the response.
     */
    private int playIndex;
    /**
     * Resource id and type come only from startResourcePlay and are sent unchanged to the batch
     * request.
     */
    private String resourceId;
    private String resourceType;

    /**
     * Launches with a prepared list; the ArrayList travels as a Serializable extra and is read
     * back with getSerializableExtra.
     */
    public static void startPlayList(Context context, int categoryId, ArrayList<VideoPlayListItem> playList, int goods_id, int currentIndex) {
        Intent intent = new Intent(context, CSProWeikeVideoPlayActivity.class);
        intent.putExtra("intent_category_id", categoryId);
        intent.putExtra("intent_cspro_play_list", playList);
        intent.putExtra("intent_cspro_play_index", currentIndex);
        intent.putExtra("intent_goods_id", goods_id);
        context.startActivity(intent);
    }

    /**
     * 按资源 id 与类型请求资源详情
     */
    private void reportPlayComplete() {
        // Relies on presenter being set. onCreate assigns it right before the only call, and the
        // list path never creates one.
        presenter.loadResourceDetailBatch(AccountUtils.getToken(), categoryId, resourceId, resourceType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unchecked cast of the serializable extra; it is null when the activity is launched
        // through startResourcePlay.
        playList = (ArrayList<VideoPlayListItem>) getIntent().getSerializableExtra("intent_cspro_play_list");
        playIndex = getIntent().getIntExtra("intent_cspro_play_index", 0);
        resourceId = getIntent().getStringExtra("intent_resource_id");
        resourceType = getIntent().getStringExtra("intent_resource_type");

        if (playList != null && playList.size() > 0) {
            // 播放指定视频列表
            playList(playList, playIndex);
        } else {
            // Without a list, the play-list view is hidden before the fetch starts.
            mediaController.setVideoPlayListView(false);
            presenter = new ResourceDetailPresenter(this, ApiManager.getInstance().getAddressApi());
            reportPlayComplete();
        }

        // The next-task button is hidden whichever path was taken.
        mediaController.setNextTaskButton(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uploadIfNeeded();
    }

    @Override
    public void showBatchDetail(List<CSProResourceDetailBean> dataList) {
        // A null or empty response is handed to showError, which closes the activity.
        if (dataList != null && dataList.size() > 0) {
            ArrayList<VideoPlayListItem> resourceList = new ArrayList<>();
            VideoPlayListItem item;
            for (int i = 0; i < dataList.size(); i++) {
                CSProResourceDetailBean bean = dataList.get(i);
                item = new VideoPlayListItem();
                item.setEndTime(bean.getResourceId());
                item.setName(bean.getResourceName());
                // Each item gets the resource id as its end time, as in the single-video player,
                // and goodsId as its status.
                item.setStatus(goodsId);
                boolean hasDefinition = false;
                // Definition codes match the single-video player: 3 for sdurl, 2 for mdurl, 1 for
                // hdurl. The plain url is added under 2 only when all three are empty.
                if (!TextUtils.isEmpty(bean.getSdurl())) {
                    item.addSupportVideoDefinition(new VideoDefinition(3, bean.getSdurl()));
                    hasDefinition = true;
                }
                if (!TextUtils.isEmpty(bean.getMdurl())) {
                    item.addSupportVideoDefinition(new VideoDefinition(2, bean.getMdurl()));
                    hasDefinition = true;
                }
                if (!TextUtils.isEmpty(bean.getHdurl())) {
                    item.addSupportVideoDefinition(new VideoDefinition(1, bean.getHdurl()));
                    hasDefinition = true;
                }
                // Unlike the single-video player, questions are attached here with no homework
                // flag.
                if (bean.getQuestionList() != null) {
                    item.setRelatedIds(bean.getQuestionList());
                }
                if (!hasDefinition) {
                    // 原始清晰度
                    item.addSupportVideoDefinition(new VideoDefinition(2, bean.getUrl()));
                }
                resourceList.add(item);
            }

            // The intent's index is applied to the newly built list.
            playList(resourceList, playIndex);
        } else {
            showError(new ApiException3("数据为空"));
        }
    }

    @Override
    public void showError(Throwable e) {
        ToastUtil.showMessage2(this, "获取资源详细信息失败，请重试");
        // Always finishes one second after the toast, whether or not anything is playing.
        frameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    /**
     * Launches the fetch path. No list extra is set, so onCreate requests the resources by id and
     * type.
     */
    public static void startResourcePlay(Context context, int categoryId, String resourceType, String resourceId, int goods_id, int currentIndex) {
        Intent intent = new Intent(context, CSProWeikeVideoPlayActivity.class);
        intent.putExtra("intent_category_id", categoryId);
        intent.putExtra("intent_resource_type", resourceType);
        intent.putExtra("intent_resource_id", resourceId);
        intent.putExtra("intent_cspro_play_index", currentIndex);
        intent.putExtra("intent_goods_id", goods_id);
        context.startActivity(intent);
    }

    @Override
    protected void playList(ArrayList<VideoPlayListItem> playList, int playIndex) {
        // The base class sets up the list first and the FAQ text is turned off after it, so the
        // button stays hidden for every list played.
        super.playList(playList, playIndex);
        mediaController.setFQQQuestionText(false);
    }

    @Override
    public void setPresenter(ProgressListener presenter) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
