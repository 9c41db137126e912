/*
 * Shows one weike course as an expandable list, with one group per chapter and one child per part
 * of that chapter; the course, phase and category ids and the title come from the Intent built by
 * start(). onCreate wires the views, builds the presenter and adapter, and asks the presenter for
 * chapters. The results come back through the WeiKeCourseView callbacks onChaptersLoaded and
 * onChaptersLoadFailed. Group clicks keep at most one chapter open, child clicks open that part's
 * knowledge list, and the two bottom views open the collection list or the download manager. An
 * ON_CS_PAPER_SUBMIT event from the EventBus reloads the chapters.
 */
package com.zaltenex.newclass.cloudschool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.CSWeiKeChapterBean;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.cloudschool.adapter.CSWeiKeExpandListViewAdapter;
import com.zaltenex.newclass.message.MessageBuilder;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.umeng.pro.ChapterKnowledgeBundle;
import com.umeng.pro.WeiKeCoursePresenter;
import com.umeng.pro.WeiKeCourseView;
import com.umeng.pro.WeiKeCoursePresenterImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 云校微课章节选择列表
 */
public class CSWeiKeCourseActivity extends AppBaseActivity implements WeiKeCourseView, View.OnClickListener {

    /**
     * The extra keys must match the ones onCreate reads; a missing id reads back as 0 and a
     * missing unitName as null, which leaves the layout's own title in place.
     */
    public static void start(Context context, int weikeId, int phaseId, int categoryId, String unitName) {
        Intent intent = new Intent(context, CSWeiKeCourseActivity.class);
        intent.putExtra("extra_weike_id", weikeId);
        intent.putExtra("extra_phase_id", phaseId);
        intent.putExtra("extra_category_id", categoryId);
        intent.putExtra("extra_unit_name", unitName);
        context.startActivity(intent);
    }

    private TitleBar titleBar;

    private View downloadView;

    private View collectionView;

    private ExpandableListView expandListView;

    private LoadingDataStatusView loadingStatusView2;

    /**
     * Holds the loaded chapters and their parts; the child click and the download click both read
     * data back from it, so it must be set before either listener can fire.
     */
    private CSWeiKeExpandListViewAdapter adapter;

    /**
     * Built in onCreate before the first loadData call; it reports back through the
     * WeiKeCourseView methods of this activity.
     */
    private WeiKeCoursePresenterImpl presenter;

    /**
     * 微课课程id
     */
    private int weikeId;
    /**
     * 阶段id
     */
    private int phaseId;
    /**
     * 分类id
     */
    private int categoryId;
    /**
     * Only used as the title bar text, and only when it is non-empty.
     */
    private String unitName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cswei_ke_course);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        downloadView = findViewById(R.id.cs_weike_act_download_view);
        collectionView = findViewById(R.id.cs_weike_act_collection_view);
        expandListView = (ExpandableListView) findViewById(R.id.cs_weike_act_expand_list_view);
        // 去掉分组指示器
        expandListView.setGroupIndicator(null);
        loadingStatusView2 = (LoadingDataStatusView) findViewById(R.id.cs_weike_act_loading_status_view);
        // Registering lets onEvent receive MessageBuilder posts; the unregister in onDestroy is
        // its pair, and without it the bus would keep a reference to the destroyed activity.
        EventBus.getDefault().register(this);
        weikeId = getIntent().getIntExtra("extra_weike_id", 0);
        phaseId = getIntent().getIntExtra("extra_phase_id", 0);
        categoryId = getIntent().getIntExtra("extra_category_id", 0);
        unitName = getIntent().getStringExtra("extra_unit_name");
        if (!TextUtils.isEmpty(unitName)) {
            titleBar.setTitle(unitName);
        }
        // The adapter must be attached before results arrive in onChaptersLoaded(), and the presenter must exist
        // before loadData(true) below.
        presenter = new WeiKeCoursePresenterImpl(this, compositeSubscription);
        adapter = new CSWeiKeExpandListViewAdapter(this);
        expandListView.setAdapter(adapter);
        initListeners();
        // The first load passes true, while reloads triggered from onEvent pass false.
        loadData(true);
        // The title bar's right button leads to the same collection screen as the collection view
        // in onClick.
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v, TitleBar titleBar) {
                // 打开微课收藏列表界面
                CSWeiKeKnowledgeCollectionListActivity.start(CSWeiKeCourseActivity.this, weikeId);
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData(boolean isShamLoad) {
        // Sends the three ids taken from the Intent in onCreate, so a missing extra is sent as 0.
        presenter.loadChapters(isShamLoad, weikeId, phaseId, categoryId);
    }

    private void initListeners() {
        // Works as an accordion: the clicked group toggles and every other group collapses. With
        // three groups and group 1 open, clicking group 2 collapses 0 and 1 and expands 2;
        // clicking group 2 again collapses it, leaving none open.
        expandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            @SensorsDataInstrumented
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (adapter != null) {
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        if (i == groupPosition) {
                            if (expandListView.isGroupExpanded(i)) {
                                expandListView.collapseGroup(groupPosition);
                            } else {
                                expandListView.expandGroup(groupPosition);
                            }
                        } else {
                            expandListView.collapseGroup(i);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
                // Returning true marks the click as handled, so ExpandableListView does not run
                // its own toggle and undo the expand or collapse done above.
                return true;
            }
        });
        expandListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            @SensorsDataInstrumented
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                    long id) {
                if (adapter != null) {
                    // The chapter_id comes from the group and the part from the child at that
                    // position; phaseId is not passed on to the knowledge list.
                    CSWeiKeChapterBean parentChapterBean = adapter.getChapter(groupPosition);
                    CSWeiKeChapterBean.CSWeiKeChapterPartBean childPartBean =
                            adapter.getPart(groupPosition, childPosition);
                    CSWeiKeKnowledgeListActivity.start(CSWeiKeCourseActivity.this, childPartBean, weikeId,
                            parentChapterBean.chapter_id, categoryId);
                }

                SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
                // Returns true so the list's default child click handling does not run after the
                // new screen is started.
                return true;
            }
        });
        downloadView.setOnClickListener(this);
        collectionView.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cs_weike_act_collection_view:
                { // 微课收藏
                    UmengEventTracker.trackUmengEvent(getApplicationContext(), "Weikeye_shoucang_click");
                    CSWeiKeKnowledgeCollectionListActivity.start(this, weikeId);
                    break;
                }
            case R.id.cs_weike_act_download_view:
                { // 微课下载，跳转微课下载列表界面
                    // The download screen gets only the id and title of each chapter, with every
                    // bundle starting unchecked and collapsed, and the list starts at index 0. If
                    // chapters have not loaded or the list is empty, a toast is shown and nothing
                    // is launched.
                    List<CSWeiKeChapterBean> chapterBeanList = adapter.getChapters();
                    if (chapterBeanList != null && chapterBeanList.size() > 0) {
                        ArrayList<ChapterKnowledgeBundle> bundles = new ArrayList<>();
                        CSWeiKeChapterBean chapterBean;
                        for (int i = 0; i < chapterBeanList.size(); i++) {
                            chapterBean = chapterBeanList.get(i);
                            ChapterKnowledgeBundle bundle = new ChapterKnowledgeBundle();
                            bundle.chapterId = chapterBean.chapter_id;
                            bundle.title = chapterBean.title;
                            bundle.checked = false;
                            bundle.expanded = false;
                            bundles.add(bundle);
                        }
                        // 跳转知识点下载管理界面
                        CSChapterKnowledgeDownloadListActivity.launch(CSWeiKeCourseActivity.this, bundles, 0, weikeId, phaseId, categoryId);
                    } else {
                        ToastUtil.showMessage2(CSWeiKeCourseActivity.this, "当前分组信息为空");
                    }
                    break;
                }
            default:
                break;
        }

        // Tracking runs for every click, including ids that fall through to default.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only ON_CS_PAPER_SUBMIT reloads, and it passes isShamLoad false; every other event type is
     * ignored.
     */
    public void onEvent(MessageBuilder event) {
        switch (event.type) {
            case ON_CS_PAPER_SUBMIT:
                loadData(false);
        }
    }

    @Override
    public void setPresenter(final WeiKeCoursePresenter presenter) {
        // nothing to do!
    }

    @Override
    public void onChaptersLoaded(List<CSWeiKeChapterBean> chapters) {
        if (chapters != null) {
            Map<Integer, List<CSWeiKeChapterBean.CSWeiKeChapterPartBean>> childrenMap = new HashMap<>();
            for (CSWeiKeChapterBean chapterBean : chapters) {
                childrenMap.put(chapterBean.chapter_id, chapterBean.part);
            }
            adapter.setData(chapters, childrenMap);
            if (chapters.size() > 0) {
                expandListView.expandGroup(0);
            }
            adapter.notifyDataSetChanged();
        } else {
            loadingStatusView2.showEmptyText("当前单元无微课班信息");
        }
    }

    @Override
    public void onChaptersLoadFailed(String errorText) {
        if (!TextUtils.isEmpty(errorText)) {
            ToastUtil.showMessage2(getApplicationContext(), errorText);
        } else {
            if (NetworkStateUtils.isNetworkConnected(getApplicationContext())) {
                ToastUtil.showMessage2(getApplicationContext(), "网络异常");
            }
        }
        loadingStatusView2.showDefaultError();
    }

    @Override
    public boolean isActive() {
        // The view counts as active until the activity starts finishing.
        return !isFinishing();
    }

    @Override
    public void showLoadingDialog() {
        ProgressDialogUtils.showProgress(this);
    }

    @Override
    public void dismissLoadingDialog() {
        ProgressDialogUtils.dismissProgress();
    }

}
