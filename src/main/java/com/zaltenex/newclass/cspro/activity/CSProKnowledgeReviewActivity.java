/*
 * Shows one knowledge point's review screen: its name, mastery and study time from the launching
 * intent, then a list of study resources fetched through a presenter. launch packs the arguments
 * into extras that onCreate reads back. onCreate binds the views and starts the load, and the
 * presenter answers through showResources or showError. renderResources groups resources under
 * stage headers, checks the local download records for each one, and shows the title bar's right
 * button when type-1 resources exist. That button sends those resources to the download screen,
 * while tapping a list item opens a player, material or homework screen chosen by resource type.
 */
package com.zaltenex.newclass.cspro.activity;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBCSProVideo;
import com.velrono.data.db.entity.DBCSProVideoDao;
import com.velrono.data.server.cspro.entity.CSProResource;
import com.velrono.data.server.cspro.entity.CSProStudyResourceBean;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.cspro.activity.question.CSProKnowledgeReviewHomeworkAnswerActivity;
import com.zaltenex.newclass.cspro.activity.video.CSProVideoPlayActivity;
import com.zaltenex.newclass.cspro.activity.video.CSProWeikeVideoPlayActivity;
import com.zaltenex.newclass.cspro.adapter.CSProRecyclerviewAdapter;
import com.zaltenex.newclass.download.activity.AddDownloadActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.DateUtils;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.umeng.umzid.pro.ResourceViewHolder;
import org.greenrobot.greendao.query.QueryBuilder;
import com.umeng.pro.ClickThrottle;
import com.umeng.umzid.pro.StudyResourceItem;
import org.greenrobot.greendao.query.WhereCondition;
import com.umeng.pro.DatabaseManager;
import com.umeng.pro.StringItem;
import com.umeng.pro.StudyResourcePresenter;
import com.umeng.pro.StudyResourceView;
import com.umeng.pro.StudyResourcePresenterImpl;
import com.umeng.pro.CsProDownloadTask;
import com.umeng.pro.AdapterItem;
import com.yy.android.educommon.log.AppLogger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CSProKnowledgeReviewActivity extends AppBaseActivity implements StudyResourceView {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_knowledge_name)
    TextView mTvKnowledgeName;
    @BindView(R.id.tv_learn_time)
    TextView mTvLearnTime;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.tv_mastery)
    TextView mTvMastery;
    @BindView(R.id.cs_pro_kg_review_recycler_view)
    RecyclerView mCsProKgReviewRecyclerView;
    @BindView(R.id.ll_data)
    LinearLayout mLlData;
    @BindView(R.id.cspro_review_data_status_view)
    LoadingDataStatusView mCsproReviewDataStatusView;
    /**
     * Extra keys shared by launch and onCreate; renaming one on only one side makes onCreate fall
     * back to 0 or null for that value.
     */
    private static final String INTENT_KNOWLEDGE_ID = "intent_knowledge_id";
    private static final String INTENT_KNOWLEDGE_NAME = "intent_knowledge_name";
    private static final String INTENT_MASTERY_RATE = "intent_mastery_rate";
    private static final String INTENT_STUDY_LENGTH = "intent_study_length";
    private static final String INTENT_GOODS_ID = "intent_goods_id";
    private static final String INTENT_GOODS_NAME = "intent_goods_name";
    private static final String INTENT_CATEGORY_ID = "intent_category_id";
    private static final String INTENT_CATEGORY_NAME = "intent_category_name";
    private static final String INTENT_SECOND_CATEGORY_ID = "intent_second_category_id";
    private static final String INTENT_SECOND_CATEGORY_NAME = "intent_second_category_name";
    private static final String INTENT_DATE_STRING = "intent_dateString";
    private int knowledgeId;
    private String knowledgeName;
    private String masteryRate;
    private long studyLength;
    private int goodsId;
    private String goodsName;
    private int categoryId;
    private String categoryName;
    private int secondCategoryId;
    private String secondCategoryName;
    private String dateString;

    private StudyResourcePresenter presenter;
    private CSProRecyclerviewAdapter adapter;
    /**
     * Type-1 resources from the latest render; the title bar's right button builds its download
     * batch from this list only, and it starts empty so a tap before data arrives does nothing.
     */
    private List<CSProStudyResourceBean> resourceList = new ArrayList<>(0);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cspro_knowledge_review);
        // Missing extras leave the ints and studyLength at 0 and the strings at null.
        Intent intent = getIntent();
        if (null != intent) {
            knowledgeName = intent.getStringExtra(INTENT_KNOWLEDGE_NAME);
            masteryRate = intent.getStringExtra(INTENT_MASTERY_RATE);
            studyLength = intent.getLongExtra(INTENT_STUDY_LENGTH, 0L);
            goodsId = intent.getIntExtra(INTENT_GOODS_ID, 0);
            goodsName = intent.getStringExtra(INTENT_GOODS_NAME);
            categoryId = intent.getIntExtra(INTENT_CATEGORY_ID, 0);
            categoryName = intent.getStringExtra(INTENT_CATEGORY_NAME);
            knowledgeId = intent.getIntExtra(INTENT_KNOWLEDGE_ID, 0);
            secondCategoryId = intent.getIntExtra(INTENT_SECOND_CATEGORY_ID, 0);
            secondCategoryName = intent.getStringExtra(INTENT_SECOND_CATEGORY_NAME);
            dateString = intent.getStringExtra(INTENT_DATE_STRING);
        }
        // Binding must follow setContentView, since the ids are looked up in the inflated layout,
        // and must precede every use of the view fields below.
        ButterKnife.bind(CSProKnowledgeReviewActivity.this);
        mCsproReviewDataStatusView.showLoading();
        initKnowledgeInfo();
        // The activity itself is the view the presenter reports to, so the adapter and listeners
        // are set up before loadData runs at the end.
        presenter = new StudyResourcePresenterImpl(CSProKnowledgeReviewActivity.this,
                ApiManager.getInstance().getAddressApi());
        adapter = new CSProRecyclerviewAdapter(CSProKnowledgeReviewActivity.this);
        mCsProKgReviewRecyclerView.setLayoutManager(new LinearLayoutManager(CSProKnowledgeReviewActivity.this));
        mCsProKgReviewRecyclerView.setAdapter(adapter);
        // Kept hidden until renderResources finds a type-1 resource, so the download action can't
        // be used before the list exists.
        mTitleBar.setRightVisibility(View.INVISIBLE);
        setListeners();
        loadData();
    }
    private void initKnowledgeInfo() {
        mTvKnowledgeName.setText(knowledgeName);
        // With no mastery rate only the divider is hidden; the mastery text view keeps whatever
        // text the layout gave it.
        if (!TextUtils.isEmpty(masteryRate)) {
            mTvMastery.setText("掌握程度：" + masteryRate);
        } else {
            mLine.setVisibility(View.GONE);
        }
        // Lengths up to 1000 are shown as the raw number with a minute suffix, e.g. 500 gives
        // "500分钟"; larger values go through DateUtils.formatHours with an hour suffix.
        if (studyLength > 1000L) {
            mTvLearnTime.setText(DateUtils.formatHours(studyLength) + "小时");
        } else {
            mTvLearnTime.setText(studyLength + "分钟");
        }
    }
    /**
     * Every argument travels as an extra under its matching key; nothing is checked here.
     */
    public static void launch(Context context, int knowledgeId, String knowledgeName, String masteryRate, long studyLength
            , int goodsId, String goodsName, int categoryId, String categoryName, int secondCategoryId, String secondCategoryName,
                              String dateString) {
        Intent intent = new Intent(context, CSProKnowledgeReviewActivity.class);
        intent.putExtra(INTENT_KNOWLEDGE_ID, knowledgeId);
        intent.putExtra(INTENT_KNOWLEDGE_NAME, knowledgeName);
        intent.putExtra(INTENT_MASTERY_RATE, masteryRate);
        intent.putExtra(INTENT_STUDY_LENGTH, studyLength);
        intent.putExtra(INTENT_GOODS_ID, goodsId);
        intent.putExtra(INTENT_GOODS_NAME, goodsName);
        intent.putExtra(INTENT_CATEGORY_ID, categoryId);
        intent.putExtra(INTENT_CATEGORY_NAME, categoryName);
        intent.putExtra(INTENT_SECOND_CATEGORY_ID, secondCategoryId);
        intent.putExtra(INTENT_SECOND_CATEGORY_NAME, secondCategoryName);
        intent.putExtra(INTENT_DATE_STRING, dateString);
        context.startActivity(intent);
    }

    /**
     * Rebuilds the adapter's whole list from beanList; a null list returns before anything
     * changes, leaving the earlier items and resourceList as they were.
     */
    private void renderResources(List<CSProStudyResourceBean> beanList) {
        if (null == beanList) {
            return;
        }
        boolean hasWeikeVideo = false;
        resourceList.clear();
        // A header is emitted whenever the stage differs from the previous bean, not once per
        // distinct stage, so stages 1, 1, 2, 1 give three headers; the -1 start makes the first
        // bean open a header unless its own stage is -1.
        int preStageId = -1;
        ArrayList<AdapterItem> itemList = new ArrayList<>();
        for (CSProStudyResourceBean resourceBean : beanList) {
            if (resourceBean.getStage() != preStageId) {
                StringItem stringItem = new StringItem();
                stringItem.name = resourceBean.getStageName();
                itemList.add(stringItem);
                preStageId = resourceBean.getStage();
            }
            // Only type 1 is collected for batch download and turns the title bar button on.
            if (resourceBean.getResourceType() == 1) {
                //视频
                resourceList.add(resourceBean);
                hasWeikeVideo = true;
            }

            //将下载标记先填上，防止显示数据时误差
            resourceBean.setDownloaded(false);

            // Looks for a saved local download of this resource; only the first matching row is
            // used, and a downloadId of 0 or less counts as none.
            try {
                QueryBuilder<DBCSProVideo> mergedQueryBuilder = DatabaseManager.getInstance().getDBCSProVideoDao().queryBuilder();
                mergedQueryBuilder.where(DBCSProVideoDao.Properties.ResourceId.eq(resourceBean.getResourceId()), new WhereCondition[0]);

                List<DBCSProVideo> mergedList = mergedQueryBuilder.list();

                if (!mergedList.isEmpty() && mergedList.get(0).downloadId > 0L) {
                    com.garledor.android.download.DownloadTask task = com.garledor.android.download.DownloadManager.getInstance(getApplicationContext())
                            .getTask(mergedList.get(0).getDownloadId());
                    // 200 / 201: download finished
                    if (task != null && (task.status == 200 || task.status == 201)) {
                        File destFile = new File(task.filePath);
                        // When the finished file is gone, both the local row and the download
                        // provider entry are removed, so the resource stays marked not downloaded
                        // and later renders don't meet the stale record.
                        if (!destFile.exists()) {
                            //这个文件下载后被删除了，把对应的本地信息也删除
                            DatabaseManager.getInstance().getDBCSProVideoDao().deleteByKey((long) task.downloadId);
                            Uri downloadUri = ContentUris.withAppendedId(com.garledor.android.download.DownloadStatus.CONTENT_URI, task.downloadId);
                            getContentResolver().delete(downloadUri, null, null);
                        } else {
                            //文件存在
                            resourceBean.setDownloaded(true);
                            resourceBean.setDownloadFilePath(task.filePath);
                        }
                    }
                }


            } catch (Exception ex) {
                // A failed lookup only leaves this resource's downloaded flag false; the item is
                // still added below.
                ex.printStackTrace();
            }

            StudyResourceItem resourceItem = new StudyResourceItem();
            resourceItem.resource = resourceBean;
            itemList.add(resourceItem);
        }
        // itemList mixes stage headers and resource items, so adapter positions are not indexes
        // into beanList.
        adapter.setData(itemList);
        adapter.notifyDataSetChanged();

        if (hasWeikeVideo) {
            mTitleBar.setRightVisibility(View.VISIBLE);
        } else {
            mTitleBar.setRightVisibility(View.GONE);
        }

    }
    /**
     * Results arrive later through showResources or showError, not as a return value.
     */
    private void loadData() {
        presenter.loadStudyResources(AccountUtils.getToken(), categoryId, knowledgeId);
    }
    private void setListeners() {
        // Tapping the status view retries, showing the loading state again before reloading.
        mCsproReviewDataStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCsproReviewDataStatusView.showLoading();
                loadData();
            }
        });
        mTitleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v, TitleBar titleBar) {
                if (resourceList != null && resourceList.size() > 0) {
                    ArrayList<CsProDownloadTask.DownloadTaskParams> downloadList = new ArrayList<>();

                    for (CSProStudyResourceBean item : resourceList) {
                        CsProDownloadTask.DownloadTaskParams mJavaTaskParams = new CsProDownloadTask.DownloadTaskParams();
                        mJavaTaskParams.setGoodsId(goodsId);
                        mJavaTaskParams.setGoodsName(goodsName);
                        mJavaTaskParams.setCategoryId(categoryId);
                        mJavaTaskParams.setCategoryName(categoryName);
                        mJavaTaskParams.setSecondCategoryId(secondCategoryId);
                        mJavaTaskParams.setSecondCategoryName(secondCategoryName);
                        // The date is the launch dateString when given, else the current date
                        // formatted yyyy-MM-dd at the moment of the tap.
                        if (!TextUtils.isEmpty(dateString)) {
                            mJavaTaskParams.setDate(dateString);
                        }else {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);
                            mJavaTaskParams.setDate(dateFormat.format(new Date()));
                        }
                        // Every entry is tied to this knowledge point through objId, while its
                        // file name comes from the resource's package URL.
                        mJavaTaskParams.setObjId(knowledgeId);
                        mJavaTaskParams.setFileName(item.getPakurl());
                        mJavaTaskParams.setResourceId(item.getResourceId());
                        mJavaTaskParams.setObjName(item.getResourceName());
                        mJavaTaskParams.setSize(item.getSize());
                        downloadList.add(mJavaTaskParams);
                    }
                    AddDownloadActivity.start(v.getContext(), 1, downloadList);
                }
            }
        });

        adapter.setLearnPatternListener(new ResourceViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(CSProStudyResourceBean bean, int position) {
                // Nothing opens when ClickThrottle.isDoubleClickAllowed() returns false.
                if (bean == null) {
                    return;
                }

                if (!ClickThrottle.isDoubleClickAllowed()) {
                    return;
                }

                // Type 1 plays from downloadFilePath, which renderResources fills only when a
                // finished local file exists; types 4, 2 and 3 open other screens, and any other
                // type does nothing.
                if (bean.getResourceType() == 1) {
                    CSProVideoPlayActivity.startPlay(CSProKnowledgeReviewActivity.this,
                            bean.getDownloadFilePath(),
                            bean.getResourceId(),
                            knowledgeId,
                            knowledgeName, categoryId, secondCategoryId, goodsId, false, true, false);
                } else if (bean.getResourceType() == 4) {
                    CSProWeikeVideoPlayActivity.startResourcePlay(CSProKnowledgeReviewActivity.this, categoryId, bean.getResourceType() + "",
                            bean.getResourceId() + "", goodsId, 0);
                } else if (bean.getResourceType() == 2) {
                    CSProMaterialStudyActivity.start(CSProKnowledgeReviewActivity.this, categoryId, secondCategoryId, bean.getResourceId(), bean.getResourceType(),
                            knowledgeId, knowledgeName,
                            CSProMaterialStudyActivity.StudySource.FROM_KNOWLEDGE_REVIEW, goodsId);
                } else  if (bean.getResourceType() == 3) {

                    // Homework opens only when the bean carries a question list; a null list makes
                    // the tap do nothing.
                    if (bean.getQuestionList() != null) {
                        CSProKnowledgeReviewHomeworkAnswerActivity.start(CSProKnowledgeReviewActivity.this,
                                bean.getQuestionList(), buildResource(position),
                                categoryId, secondCategoryId, knowledgeId, knowledgeName
                                , goodsId);
                    }
                }
            }
        });

    }
    /**
     * Turns the tapped list position into a resource description for the homework screen by
     * reading adapter item pos - 1. If that index is out of range or the item there is a stage
     * header, the exception is logged and null is returned; for example, pos 0 asks for index -1
     * and yields null.
     */
    private CSProResource buildResource(int pos) {
        CSProResource resource = null;
        try {
            StudyResourceItem data = (StudyResourceItem) adapter.getDatas().get(pos - 1);
            resource = new CSProResource();
            resource.setResourceId(data.resource.getResourceId());
            resource.setResourceType(data.resource.getResourceType());
            resource.setResourceName(data.resource.getResourceName());
            resource.setObjId(knowledgeId);
            resource.setObjName(knowledgeName);
            resource.setObjType(1);
        } catch (Exception ex) {
            AppLogger.error("", ex);
        }
        return resource;
    }
    private void showContent() {
        mLlData.setVisibility(View.VISIBLE);
        mCsproReviewDataStatusView.setVisibility(View.GONE);
    }
    /**
     * The status view stays visible from the loading state and switches to an empty message while
     * the list area is hidden.
     */
    private void showEmpty() {
        mLlData.setVisibility(View.GONE);
        mCsproReviewDataStatusView.showEmptyText("");
    }
    /**
     * Made visible explicitly because showContent may have hidden the status view after an earlier
     * successful load.
     */
    private void showError() {
        mLlData.setVisibility(View.GONE);
        mCsproReviewDataStatusView.setVisibility(View.VISIBLE);
        mCsproReviewDataStatusView.showDefaultError();
    }
    /**
     * A null or empty result shows the empty state; otherwise the content area is shown before the
     * list is rebuilt.
     */
    @Override
    public void showResources(List<CSProStudyResourceBean> resourceBeanList) {
        if (resourceBeanList != null && resourceBeanList.size() > 0) {
            showContent();
            renderResources(resourceBeanList);
        } else {
            showEmpty();
        }
    }

    @Override
    public void showError(Throwable e) {
        showError();
    }

    /**
     * Loading feedback comes from the status view instead, so these presenter callbacks do
     * nothing.
     */
    @Override
    public void startLoad() {

    }

    @Override
    public void stopLoad() {

    }

    /**
     * Reports the view as usable until the activity starts finishing.
     */
    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    /**
     * The presenter is created and kept in onCreate, so the one passed here is ignored.
     */
    @Override
    public void setPresenter(StudyResourcePresenter presenter) {

    }
}
