/*
 * Shows the assist-kit screen: resources for a category are grouped under image headers, and
 * tapping one plays a video list or opens study material. onCreate reads ids and a feedback list
 * from the Intent, builds the presenter and adapter, and asks the presenter to load resources; the
 * presenter answers through showResources or showError. showResources2 sorts and groups the
 * resources and collects the type-4 ones into resourceList; loadResourceDetails then fetches their
 * details into resourceDetailList. The card click listener reads both lists, so a tap before the
 * detail request returns falls back to an id-based play call.
 */
package com.zaltenex.newclass.cspro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.VideoDefinition;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.cspro.entity.CSProAssistKitFeedbackBean;
import com.velrono.data.server.cspro.entity.CSProResource;
import com.velrono.data.server.cspro.entity.CSProResourceDetailBean;
import com.velrono.data.server.cspro.response.CSProResourceDetailBatchRes;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.cspro.activity.video.CSProWeikeVideoPlayActivity;
import com.zaltenex.newclass.cspro.adapter.CSProRecyclerviewAdapter;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.video.VideoPlayListItem;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.ResourceCardViewHolder;
import com.umeng.pro.ImageTitleItem;
import com.umeng.pro.ClickThrottle;
import com.umeng.pro.ResourceCardItem;
import com.umeng.pro.StudyApi;
import com.umeng.pro.AdapterItem;
import com.umeng.pro.CSProResourcePresenterImpl;
import com.umeng.pro.CSProResourcePresenter;
import com.umeng.pro.CSProResourceView;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 助学工具包
 */
public class CSProAssisKitActivity extends AppBaseActivity implements CSProResourceView {

    /**
     * These three view fields are set by ButterKnife.bind in onCreate and set back to null by the
     * binding's unbind, so they are only usable in between.
     */
    @BindView(R.id.recycler_view_assist_kit)
    RecyclerView mRecyclerViewAssistKit;
    @BindView(R.id.ll_data)
    LinearLayout mLlData;
    @BindView(R.id.data_status_view_assist_kit)
    LoadingDataStatusView mDataStatusViewAssistKit;

    /**
     * Built in onCreate; the presenter passed to setPresenter is ignored.
     */
    private CSProResourcePresenter presenter;

    /**
     * These ids are read from the Intent in onCreate, default to 0 when the extra is absent, and
     * are forwarded to the detail request and to the play and material screens.
     */
    private int goodsId;
    private int categoryId;
    private int secondCategoryId;
    private int knowledgeId;

    private String knowledgeName;

    private CSProRecyclerviewAdapter adapter;
    /**
     * Serializable extra handed to the presenter; a load is only started when it is non-empty.
     */
    private ArrayList<CSProAssistKitFeedbackBean> feedbackList;

    /**
     * Type-4 resources in display order, appended by showResources2. Its order sets the click
     * positions and the comma-joined ids and types sent to the server and the player.
     */
    private ArrayList<CSProResource> resourceList;
    /**
     * Details for resourceList, set only by a successful, non-empty batch response. While it is
     * null, clicks use the id-based play path.
     */
    private ArrayList<CSProResourceDetailBean> resourceDetailList;



    @Override
    public boolean isActive() {
        // Reports the screen as active until finishing has begun.
        return !isFinishing();
    }

    @Override
    public void startLoad() {

    }

    @Override
    public void stopLoad() {

    }

    @Override
    public void showResources(List<CSProResource> resources) {
        // A null or empty result shows the empty state instead of the list.
        if (resources == null || resources.size() == 0) {
            showEmpty();
        } else {
            showContent();
            showResources2(resources);
        }
    }

    /**
     * 加载资源详情
     */
    private void loadResourceDetails() {
        // Nothing is requested when no type-4 resource was collected.
        if (resourceList == null) {
            return;
        }
        if (resourceList.size() == 0) {
            return;
        }
        // Ids and types are joined in the same order from the same list, so the n-th id pairs with
        // the n-th type, e.g. ids "12,34" with types "4,4".
        String resourceIds = joinResourceIds(resourceList);
        String resourceTypes = joinResourceTypes(resourceList);
        StudyApi api = ApiManager.getInstance().getAddressApi();
        // The request runs on the io scheduler and is observed on the main thread; its
        // subscription is kept in the inherited compositeSubscription.
        compositeSubscription.add(api.getResourceDetailBatch(AccountUtils.getToken(), categoryId, resourceIds, resourceTypes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CSProResourceDetailBatchRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Failures are dropped and resourceDetailList stays as it was (null on first
                    // load), so clicks keep using the id-based path.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CSProResourceDetailBatchRes resourceDetailBatchRes) {
                        // Only a non-null, non-empty data list replaces the details; the cast
                        // requires getData to return an ArrayList.
                        if (resourceDetailBatchRes != null
                                && resourceDetailBatchRes.getData() != null
                                && resourceDetailBatchRes.getData().size() > 0) {
                            resourceDetailList = (ArrayList<CSProResourceDetailBean>) resourceDetailBatchRes.getData();
                        }
                    }
                }));
    }

    @Override
    public void showError(Throwable t) {
        // Logs the failure, then switches to the error state, where the status view acts as the
        // retry button.
        AppLogger.error(this, "onGetAssistKitResourceFailure", t);
        showError();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cspro_assist_kit);
        // Missing extras leave the ids at 0 and the name and feedback list at null; start writes
        // these same keys.
        if (getIntent() != null) {
            secondCategoryId = getIntent().getIntExtra("intent_second_category_id", 0);
            categoryId = getIntent().getIntExtra("intent_category_id", 0);
            knowledgeId = getIntent().getIntExtra("intent_knowledge_id", 0);
            knowledgeName = getIntent().getStringExtra("intent_knowledge_name");
            goodsId = getIntent().getIntExtra("intent_goods_id", 0);
            feedbackList = (ArrayList<CSProAssistKitFeedbackBean>) getIntent().getSerializableExtra("feed_back_list");
        }
        // Binding must follow setContentView and come before any use of the view fields below.
        ButterKnife.bind(this);

        // Loading stays visible until the presenter calls showResources or showError.
        mDataStatusViewAssistKit.showLoading();
        // 创建Presenter
        presenter = new CSProResourcePresenterImpl(this, ApiManager.getInstance().getAddressApi());

        adapter = new CSProRecyclerviewAdapter(this);
        mRecyclerViewAssistKit.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewAssistKit.setAdapter(adapter);

        // setupListeners must run after the adapter exists, because it registers the card listener
        // on it.
        setupListeners();
        // Without feedback entries no request is made, and the empty state is shown at once.
        if (feedbackList != null && feedbackList.size() > 0){
            logout();
        }else {
            showEmpty();
        }
    }

    private void setupListeners() {
        mDataStatusViewAssistKit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A tap on the status view shows loading again and repeats the same presenter
                // load.
                mDataStatusViewAssistKit.showLoading();
                logout();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        adapter.setSimpleCardListener(new ResourceCardViewHolder.OnResourceClickListener() {
            @Override
            public void onResourceClick(CSProResource resource) {
                if (resource == null) {
                    return;
                }

                // Taps rejected by ClickThrottle are ignored, so repeated taps do not open several
                // screens.
                if (!ClickThrottle.isDoubleClickAllowed()) {
                    return;
                }

                int resourceType = resource.getResourceType();
                // Type-4 resources open the video player and type-5 resources open material study;
                // other types do nothing.
                if (resourceType == 4) {
                    // With no details loaded yet, the tapped item is found in resourceList by id
                    // (position 0 if absent), and the player gets the joined ids and types to look
                    // them up. E.g. tapping id 34 in [12, 34] gives position 1.
                    if (resourceDetailList == null) {
                        if (resourceList != null && resourceList.size() > 0) {
                            int clickPosition = 0;
                            for (int i = 0; i < resourceList.size(); i++) {
                                CSProResource resourceNew = resourceList.get(i);
                                if (resourceNew != null && resource.getResourceId() == resourceNew.getResourceId()) {
                                    clickPosition = i;
                                    break;
                                }
                            }
                            String resourceIds = joinResourceIds(resourceList);
                            String resourceTypes = joinResourceTypes(resourceList);
                            CSProWeikeVideoPlayActivity.startResourcePlay(
                                    CSProAssisKitActivity.this,
                                    categoryId, resourceTypes,
                                    resourceIds, goodsId,
                                    clickPosition);
                        }
                    } else {
                        // With details loaded, a full play list is built from them; each item
                        // carries secondCategoryId, knowledgeId, the resource id, goodsId and the
                        // resource name through the setters below.
                        ArrayList<VideoPlayListItem> videoPlayListItems = new ArrayList<>();
                        int clickPosition = 0;
                        for (int i = 0; i < resourceDetailList.size(); i++) {
                            CSProResourceDetailBean bean = resourceDetailList.get(i);
                            if (bean != null) {
                                VideoPlayListItem videoPlayListItem = new VideoPlayListItem();
                                videoPlayListItem.setClassId(secondCategoryId);
                                videoPlayListItem.setStartTime(knowledgeId);
                                videoPlayListItem.setEndTime(bean.getResourceId());
                                videoPlayListItem.setName(bean.getResourceName());
                                videoPlayListItem.setStatus(goodsId);

                                boolean urlValid = false;

                                // Each non-empty URL among sd, md and hd adds one definition with
                                // its own code.
                                if (!TextUtils.isEmpty(bean.getSdurl())) {
                                    urlValid = true;
                                    videoPlayListItem.addSupportVideoDefinition(new VideoDefinition(3, bean.getSdurl()));
                                }
                                if (!TextUtils.isEmpty(bean.getMdurl())) {
                                    urlValid = true;
                                    videoPlayListItem.addSupportVideoDefinition(new VideoDefinition(2, bean.getMdurl()));
                                }
                                if (!TextUtils.isEmpty(bean.getHdurl())) {
                                    urlValid = true;
                                    videoPlayListItem.addSupportVideoDefinition(new VideoDefinition(1, bean.getHdurl()));
                                }

                                // The question list is copied into the item's related ids only
                                // when present.
                                if (bean.getQuestionList() != null) {
                                    videoPlayListItem.setRelatedIds(bean.getQuestionList());
                                }

                                // 没有任何清晰度地址时使用默认地址
                                if (!urlValid) {
                                    videoPlayListItem.addSupportVideoDefinition(new VideoDefinition(2, bean.getUrl()));
                                }

                                // The tapped position is the index of the detail bean with the
                                // same id, or 0 when none match; a later match overrides an
                                // earlier one.
                                if (bean.getResourceId() == resource.getResourceId()) {
                                    clickPosition = i;
                                }
                                videoPlayListItems.add(videoPlayListItem);
                            }
                        }
                        CSProWeikeVideoPlayActivity.startPlayList(CSProAssisKitActivity.this, categoryId, videoPlayListItems, goodsId, clickPosition);
                    }
                } else if (resourceType == 5) {
                    // Material opens with the tapped resource's id and type, the knowledge id and
                    // name, and StudySource.FROM_OTHER.
                    CSProMaterialStudyActivity.start(CSProAssisKitActivity.this,
                            categoryId,
                            secondCategoryId,
                            resource.getResourceId(),
                            resource.getResourceType(),
                            knowledgeId,
                            knowledgeName,
                            CSProMaterialStudyActivity.StudySource.FROM_OTHER,
                            goodsId);
                }
            }
        });
    }

    /**
     * Joins the types of the non-null resources with commas in list order, e.g. types 4, 4 and 5
     * give "4,4,5"; null or empty input gives "".
     */
    private String joinResourceTypes(List<CSProResource> resources) {
        if (resources != null && resources.size() > 0) {
            StringBuffer resourceTypesBuffer = new StringBuffer();
            for (int i = 0; i < resources.size(); i++) {
                CSProResource resourceTemp = resources.get(i);
                if (resourceTemp != null) {
                    int resourceType = resourceTemp.getResourceType();
                    resourceTypesBuffer.append(resourceType);
                    if (i != resources.size() - 1) {
                        resourceTypesBuffer.append(",");
                    }
                }
            }
            return resourceTypesBuffer.toString();
        }
        return "";
    }

    @NonNull
    private String joinResourceIds(List<CSProResource> resources) {
        if (resources != null && resources.size() > 0) {
            StringBuffer resourceIdsBuffer = new StringBuffer();
            for (int i = 0; i < resources.size(); i++) {
                CSProResource resourceTemp = resources.get(i);
                if (resourceTemp != null) {
                    int resourceId = resourceTemp.getResourceId();
                    resourceIdsBuffer.append(resourceId);
                    if (i != resources.size() - 1) {
                        resourceIdsBuffer.append(",");
                    }
                }
            }
            return resourceIdsBuffer.toString();
        }
        return "";
    }

    /**
     * Starts the presenter load with the current token, categoryId and feedbackList; called from
     * onCreate and from the retry tap.
     */
    private void logout() {
        presenter.loadAssistKitResources(AccountUtils.getToken(), categoryId, feedbackList);
    }

    /**
     * 按资源类型分组展示，每组前加标题
     *
     * @param list 资源列表数据源
     */
    private void showResources2(List<CSProResource> list) {
        if (list == null) {
            return;
        }
        // Sorts the caller's list in place by CSProResource's natural order. A header is added
        // each time the type differs from the previous kept item, so same-type items share one
        // header only when the sort places them together. E.g. types 4,4,5 give header 微课, two
        // cards, header 资料, one card.
        Collections.sort(list);
        ArrayList<AdapterItem> items = new ArrayList<>();
        int previousResourcetype = -1;
        for (CSProResource resource : list) {
            if (resource == null) {
                continue;
            }
            int resourceType = resource.getResourceType();

            // Only types 4 and 5 are shown; null entries and other types are skipped.
            if (resourceType != 4
                    && resourceType != 5) {
                continue;
            }

            if (resourceType != previousResourcetype) {
                ImageTitleItem headerItem = new ImageTitleItem();

                if (resourceType == 4) {
                    headerItem.title = "微课";
                    headerItem.iconResId = R.mipmap.icon_cspro_assist_kit_weike;
                    items.add(headerItem);
                    previousResourcetype = resourceType;
                } else if (resourceType == 5) {
                    headerItem.title = "资料";
                    headerItem.iconResId = R.mipmap.icon_cspro_assist_kit_material;
                    items.add(headerItem);
                    previousResourcetype = resourceType;
                }
            }
            ResourceCardItem item = new ResourceCardItem();
            item.resource = resource;
            // Type-4 resources are also appended to resourceList, which feeds the detail request
            // and the click handler.
            if (resourceType == 4) {
                if (resourceList == null){
                    resourceList = new ArrayList<>();
                }
                resourceList.add(resource);
            }
            items.add(item);
        }
        adapter.setData(items);
        adapter.notifyDataSetChanged();
        // Details are requested only after resourceList has been filled above.
        loadResourceDetails();
    }

    @Override
    public void setPresenter(CSProResourcePresenter presenter) {

    }

    /**
     * Shows the list and hides the status view.
     */
    private void showContent() {
        mLlData.setVisibility(View.VISIBLE);
        mDataStatusViewAssistKit.setVisibility(View.GONE);
    }

    /**
     * Hides the list and shows the empty text in the status view.
     */
    private void showEmpty() {
        mLlData.setVisibility(View.GONE);
        mDataStatusViewAssistKit.showEmptyText("暂无内容");
    }

    /**
     * Hides the list and makes the status view visible with its default error; a tap on it
     * retries.
     */
    private void showError() {
        mLlData.setVisibility(View.GONE);
        mDataStatusViewAssistKit.setVisibility(View.VISIBLE);
        mDataStatusViewAssistKit.showDefaultError();
    }

    /**
     * Packs the arguments under the keys onCreate reads. feedbackList travels as a Serializable
     * extra, so its elements must be serializable.
     */
    public static void start(Context context, int categoryId, int secondCategoryId, int goodsId, int knowledgeId, String knowledgeName, ArrayList<CSProAssistKitFeedbackBean> feedbackList) {
        Intent intent = new Intent(context, CSProAssisKitActivity.class);
        intent.putExtra("feed_back_list",feedbackList);
        intent.putExtra("intent_category_id", categoryId);
        intent.putExtra("intent_second_category_id", secondCategoryId);
        intent.putExtra("intent_knowledge_id", knowledgeId);
        intent.putExtra("intent_goods_id", goodsId);
        intent.putExtra("intent_knowledge_name",knowledgeName);
        context.startActivity(intent);
    }

}
