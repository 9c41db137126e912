/*
 * Shows one day's study report for a category: counts of studied items, a pie chart of four
 * mastery rates, a knowledge list filtered by four tabs, and a tips line. onCreate reads the
 * category id from the intent, creates TodayStudyReportPresenter and asks it for the report. The
 * presenter answers through onTodayStudyReportLoaded or onTodayStudyReportError, which switch
 * between the data view and the loading status view. The loaded bean is kept in reportBean and
 * shared by the count items, the tab filter and the share popup, which renders it into a bitmap.
 * The current tab is not held in a field: it is the selected state of four RelativeLayouts, read
 * back whenever the list is rebuilt.
 */
package com.zaltenex.newclass.cspro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cs.crazyschool.R;
import com.velrono.data.server.cspro.entity.CSProTodayStudyReportBean;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.cspro.adapter.CSProStudyReportRecyclerviewAdapter;
import com.zaltenex.newclass.cspro.widget.CSProShareReportConentView;
import com.zaltenex.newclass.cspro.widget.CSProStudyReportTodayDataItemView;
import com.zaltenex.newclass.cspro.widget.PieChartView;
import com.zaltenex.newclass.cspro.widget.StudyPlanDetailItemDecoration;
import com.zaltenex.newclass.utils.AccountUtils;
import com.umeng.pro.StatusBarUtil;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.SharePopWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.TodayStudyReportView;
import com.umeng.pro.TodayStudyReportPresenter;
import com.yy.android.educommon.log.AppLogger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 今日学习报告
 */
public class CSProTodayStudyReportActivity extends AppBaseActivity implements TodayStudyReportView {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.cspro_task_recycle_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.loading_status_view)
    LoadingDataStatusView mLoadingStatusView;
    @BindView(R.id.rl_not_study)
    RelativeLayout mRlNotStudy;
    @BindView(R.id.rl_not_master)
    RelativeLayout mRlNotMaster;
    @BindView(R.id.rl_improving)
    RelativeLayout mRlImproving;
    @BindView(R.id.rl_mastery)
    RelativeLayout mRlMastery;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    /**
     * Four slots for today's counts. showTodayDataItems decides which of them are visible and what
     * each one holds.
     */
    @BindView(R.id.item1)
    CSProStudyReportTodayDataItemView mItem1;
    @BindView(R.id.item2)
    CSProStudyReportTodayDataItemView mItem2;
    @BindView(R.id.item3)
    CSProStudyReportTodayDataItemView mItem3;
    @BindView(R.id.item4)
    CSProStudyReportTodayDataItemView mItem4;
    @BindView(R.id.pie_chart_view)
    PieChartView mPieChartView;
    @BindView(R.id.tv_knowledge_count)
    TextView mTvKnowledgeCount;
    @BindView(R.id.tv_today_knowledge_label)
    TextView mTvTodayKnowledgeLabel;
    @BindView(R.id.rl_data_view)
    View mDataView;

    /**
     * Created anew on each successful load and null until the first one, which is why
     * selectFilterTab checks it.
     */
    private CSProStudyReportRecyclerviewAdapter reportAdapter;

    /**
     * Sent with the token on every load; it is 0 when the intent lacks the extra.
     */
    private int categoryId;
    private TodayStudyReportPresenter presenter;

    private SharePopWindow sharePopWindow;
    private CSProShareReportConentView shareContentView;

    /**
     * Last report received. It is null before the first success, and in that case the share view
     * is given null.
     */
    private CSProTodayStudyReportBean reportBean;
    /**
     * Backing list for the adapter. buildKnowledgeList clears and refills it on each rebuild
     * rather than replacing it.
     */
    private ArrayList<CSProTodayStudyReportBean.KnowloegeItemBean> knowledgeItems;

    /**
     * Created in onCreate with a color and a 3dp size, and added to the recycler view when a
     * report arrives.
     */
    private StudyPlanDetailItemDecoration itemDecoration;
    /**
     * How many of the four count types (video, file, homework questions, paper) are above zero,
     * from 0 to 4. Study length is not included.
     */
    private int itemTypeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cspro_today_study_report);
        ButterKnife.bind(this);

        initStatusBar();
        Intent intent = getIntent();
        if (intent != null) {
            categoryId = intent.getIntExtra("intent_category_id", 0);
        }
        // Tapping the error or empty state hides it and requests the report again. The click is
        // also passed to the analytics auto-track helper.
        mLoadingStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mLoadingStatusView.hide();
                loadReport();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The not-studied tab starts selected, matching the fallback branch of buildKnowledgeList.
        mRlNotStudy.setSelected(true);

        presenter = new TodayStudyReportPresenter();
        presenter.onUpdate(this);
        loadReport();

        itemDecoration = new StudyPlanDetailItemDecoration(0xFF2A2C34,
                DensityUtils.dpToPx(3.0F));
    }

    /**
     * Calls onComplete on the presenter, if one was created, before the normal teardown.
     */
    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onComplete();
        }
        super.onDestroy();
    }

    /**
     * One handler for six bound ids. The four filter rows map to tab indexes 0 to 3 in the order
     * not studied, not mastered, improving, mastery.
     */
    @OnClick({R.id.iv_back, R.id.iv_share, R.id.rl_not_study, R.id.rl_not_master, R.id.rl_improving, R.id.rl_mastery})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // Opens the share popup that logout() builds and shows.
                logout();
                break;
            case R.id.rl_not_study:
                selectFilterTab(0);
                break;
            case R.id.rl_not_master:
                selectFilterTab(1);
                break;
            case R.id.rl_improving:
                selectFilterTab(2);
                break;
            case R.id.rl_mastery:
                selectFilterTab(3);
                break;
        }
    }

    /**
     * A null bean is treated as "no report" and shows the empty state. Otherwise the data view is
     * shown and filled, and a fresh adapter is created for whichever tab is currently selected.
     */
    @Override
    public void onTodayStudyReportLoaded(CSProTodayStudyReportBean todayStudyReportBean) {
        if (todayStudyReportBean != null) {
            showDataView();

            reportBean = todayStudyReportBean;
            showTodayDataItems(reportBean);
            showPieChart(reportBean);

            reportAdapter = new CSProStudyReportRecyclerviewAdapter(this);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.addItemDecoration(itemDecoration);
            mRecyclerView.setLayoutManager(mLayoutManager);
            // The list follows the tab selected when the data arrives, so a tab picked while
            // loading still applies.
            reportAdapter.setData(buildKnowledgeList());

            mRecyclerView.setAdapter(reportAdapter);
            // The suggestion text is placed in the tips line.
            showKickOutDialog(todayStudyReportBean.getSuggestion());

        } else {
            showEmptyView();
        }
    }

    /**
     * Hides the data view and the share icon, shows the default error, and logs the throwable.
     */
    @Override
    public void onTodayStudyReportError(Throwable e) {
        showLoadError();
        AppLogger.error(this, "获取今日学习报告数据失败", e);
    }

    /**
     * The popup and its bitmap are built on the first call only and reused on every later call.
     */
    public void logout() {
        if (sharePopWindow == null) {
            sharePopWindow = new SharePopWindow(this);
            shareContentView = new CSProShareReportConentView(this);
            shareContentView.setReportContent(reportBean);
            // Renders the report into a bitmap that serves both as the popup header and as the
            // image that is shared.
            final Bitmap bitmap = shareContentView.getShareBitmap();
            sharePopWindow.setHeaderImage(bitmap);
            // Only the two share callbacks do anything. onWechatShareClick passes type 0 and
            // onFriendShareClick passes 1, and shareReport forwards that type to shareBitmap.
            sharePopWindow.setShareListener(new SharePopWindow.ShareListener() {
                @Override
                public void onWechatShareClick() {
                    shareReport(0, bitmap);
                }

                @Override
                public void onFriendShareClick() {
                    shareReport(1, bitmap);
                }

                @Override
                public void onContentHeaderViewClick() {
                }

                @Override
                public void onCancelClick() {
                }
            });
        }
        // On API 21 and up, sets PopupWindow's private mLayoutInScreen field to true by
        // reflection. If looking up or writing the field throws, the stack trace is printed and
        // the popup is still shown.
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                Field field = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                field.setAccessible(true);
                field.set(sharePopWindow, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Anchored to the decor view at offset 0,0 with no gravity.
        sharePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    public void initStatusBar() {
        StatusBarUtil.setStatusBarColor2(this, 0);
        StatusBarUtil.setDarkMode(this, false);
    }

    /**
     * Hides the report content and the share icon so nothing stale can be shared.
     */
    public void showLoadError() {
        mIvShare.setVisibility(View.GONE);
        mDataView.setVisibility(View.GONE);
        mLoadingStatusView.showDefaultError();
    }

    /**
     * Reveals the share icon and the data together and hides any loading, error or empty state.
     */
    public void showDataView() {
        mIvShare.setVisibility(View.VISIBLE);
        mDataView.setVisibility(View.VISIBLE);
        mLoadingStatusView.hide();
    }

    /**
     * Used when the presenter returns a null report. It shows an empty-state text instead of the
     * default error.
     */
    public void showEmptyView() {
        mIvShare.setVisibility(View.GONE);
        mDataView.setVisibility(View.GONE);

        mLoadingStatusView.showEmptyText("暂无内容~");
    }

    /**
     * Entry point for callers. The category id travels under the same extra key that onCreate
     * reads.
     */
    public static void start(Context context, int categoryId) {
        Intent intent = new Intent(context, CSProTodayStudyReportActivity.class);
        intent.putExtra("intent_category_id", categoryId);
        context.startActivity(intent);
    }

    // item types: 1 video, 2 file, 3 homework questions, 4 paper, 5 study length
    private void showTodayDataItems(CSProTodayStudyReportBean reportBean) {
        // Reads reportBean for the pairs it records in bindDataItem. onTodayStudyReportLoaded sets
        // that field to this same bean before calling here.
        if (reportBean == null) {
            return;
        }
        try {
            // Clears the shown-type list first, because bindDataItem appends to it and a repeat
            // call would otherwise add a second set.
            if (reportBean.getShowTypeList() != null && reportBean.getShowTypeList().size() > 0) {
                reportBean.getShowTypeList().clear();
            }
            itemTypeCount = 0;
            int videoCount = reportBean.getVideoCount();
            int fileCount = reportBean.getFileCount();
            int homeworkQuestionCount = reportBean.getHomeworkQuestionCount();
            int paperCount = reportBean.getPaperCount();
            int studyLength = reportBean.getStudyLength();

            // Each positive count raises itemTypeCount. Study length never does, because it is
            // only added to fill spare slots.
            boolean def1 = videoCount > 0;
            if (def1) {
                itemTypeCount++;
            }
            boolean def2 = fileCount > 0;
            if (def2) {
                itemTypeCount++;
            }
            boolean def3 = homeworkQuestionCount > 0;
            if (def3) {
                itemTypeCount++;
            }
            boolean def4 = paperCount > 0;
            if (def4) {
                itemTypeCount++;
            }

            // With one type present, two slots are shown: that type in mItem1 and study length in
            // mItem2. For example, video 0, file 3, homework 0 and paper 0 gives a count of 1, so
            // mItem1 shows 3 with type 2.
            if (itemTypeCount == 1) {
                mItem1.setVisibility(View.VISIBLE);
                mItem2.setVisibility(View.VISIBLE);
                mItem3.setVisibility(View.GONE);
                mItem4.setVisibility(View.GONE);

                if (def1) {
                    bindDataItem(mItem1, videoCount, 1);
                } else if (def2) {
                    bindDataItem(mItem1, fileCount, 2);
                } else if (def3) {
                    bindDataItem(mItem1, homeworkQuestionCount, 3);
                } else if (def4) {
                    bindDataItem(mItem1, paperCount, 4);
                }

                bindDataItem(mItem2, studyLength, 5);

            } else if (itemTypeCount == 2) {
                // With two types, both slots hold counts in the fixed order video, file, homework,
                // paper, and study length is not shown. For example, file 2 and paper 5 puts the
                // file count in mItem1 and the paper count in mItem2.
                mItem1.setVisibility(View.VISIBLE);
                mItem2.setVisibility(View.VISIBLE);
                mItem3.setVisibility(View.GONE);
                mItem4.setVisibility(View.GONE);

                if (def1 && def2) {
                    bindDataItem(mItem1, videoCount, 1);
                    bindDataItem(mItem2, fileCount, 2);
                } else if (def1 && def3) {
                    bindDataItem(mItem1, videoCount, 1);
                    bindDataItem(mItem2, homeworkQuestionCount, 3);
                } else if (def1 && def4) {
                    bindDataItem(mItem1, videoCount, 1);
                    bindDataItem(mItem2, paperCount, 4);
                } else if (def2 && def3) {
                    bindDataItem(mItem1, fileCount, 2);
                    bindDataItem(mItem2, homeworkQuestionCount, 3);
                } else if (def2 && def4) {
                    bindDataItem(mItem1, fileCount, 2);
                    bindDataItem(mItem2, paperCount, 4);
                } else if (def3 && def4) {
                    bindDataItem(mItem1, homeworkQuestionCount, 3);
                    bindDataItem(mItem2, paperCount, 4);
                }

            } else if (itemTypeCount == 3) {
                // Three types fill mItem1 to mItem3 in the same fixed order, and study length
                // takes mItem4.
                mItem1.setVisibility(View.VISIBLE);
                mItem2.setVisibility(View.VISIBLE);
                mItem3.setVisibility(View.VISIBLE);
                mItem4.setVisibility(View.VISIBLE);

                if (def1 && def2 && def3) {
                    bindDataItem(mItem1, videoCount, 1);
                    bindDataItem(mItem2, fileCount, 2);
                    bindDataItem(mItem3, homeworkQuestionCount, 3);
                } else if (def1 && def2 && def4) {
                    bindDataItem(mItem1, videoCount, 1);
                    bindDataItem(mItem2, fileCount, 2);
                    bindDataItem(mItem3, paperCount, 4);
                } else if (def1 && def3 && def4) {
                    bindDataItem(mItem1, videoCount, 1);
                    bindDataItem(mItem2, homeworkQuestionCount, 3);
                    bindDataItem(mItem3, paperCount, 4);
                } else if (def2 && def3 && def4) {
                    bindDataItem(mItem1, fileCount, 2);
                    bindDataItem(mItem2, homeworkQuestionCount, 3);
                    bindDataItem(mItem3, paperCount, 4);
                }
                //最后一个条目是 学习时长
                //Item4
                bindDataItem(mItem4, studyLength, 5);

            } else if (itemTypeCount == 4) {

                // When all four types are present they use every slot, leaving none for study
                // length.
                mItem1.setVisibility(View.VISIBLE);
                mItem2.setVisibility(View.VISIBLE);
                mItem3.setVisibility(View.VISIBLE);
                mItem4.setVisibility(View.VISIBLE);

                bindDataItem(mItem1, videoCount, 1);
                bindDataItem(mItem2, fileCount, 2);
                bindDataItem(mItem3, homeworkQuestionCount, 3);
                bindDataItem(mItem4, paperCount, 4);

            } else {
                // Reached only when itemTypeCount is 0. mItem1 then shows the video count, which
                // is 0 here, and mItem2 shows study length.
                mItem1.setVisibility(View.VISIBLE);
                mItem2.setVisibility(View.VISIBLE);
                mItem3.setVisibility(View.GONE);
                mItem4.setVisibility(View.GONE);

                bindDataItem(mItem1, videoCount, 1);
                bindDataItem(mItem2, studyLength, 5);
            }

        } catch (Exception e) {
            // Any exception is only printed, and the items stay as they were set up to that point.
            e.printStackTrace();
        }
    }

    /**
     * Fills one slot and appends its (type, count) pair to the report's show-type list, creating
     * the list if it is absent, so the list order matches the slot order. Nothing is recorded when
     * reportBean is null, and nothing at all happens for a null view.
     */
    private void bindDataItem(CSProStudyReportTodayDataItemView itemView, int count, int type) {
        if (itemView != null) {
            itemView.setData(count, type);
            if (reportBean != null) {
                List<Pair<Integer, Integer>> showTypeList = reportBean.getShowTypeList();
                if (showTypeList == null) {
                    showTypeList = new ArrayList<>();
                    showTypeList.add(new Pair<>(type, count));
                    reportBean.setShowTypeList(showTypeList);
                } else {
                    showTypeList.add(new Pair<>(type, count));
                }
            }
        }
    }

    /**
     * Adds four slices (not studied, not mastered, improving, mastery), each with its rate, label
     * and color, then sets the text size and hole size and starts the animation.
     */
    private void showPieChart(CSProTodayStudyReportBean reportBean) {
        if (reportBean != null) {
            final Resources res = getResources();
            mPieChartView.addItemType(new PieChartView.ItemType(res.getString(R.string.cspro_study_report_not_study), reportBean.getNotStudyRate(), res.getColor(R.color.cspro_study_report_not_study_color)));
            mPieChartView.addItemType(new PieChartView.ItemType(res.getString(R.string.cspro_study_report_not_master), reportBean.getNotMasteredRate(), res.getColor(R.color.cspro_study_report_not_master_color)));
            mPieChartView.addItemType(new PieChartView.ItemType(res.getString(R.string.cspro_study_report_improving), reportBean.getImprovingRate(), res.getColor(R.color.cspro_study_report_improving_color)));
            mPieChartView.addItemType(new PieChartView.ItemType(res.getString(R.string.cspro_study_report_mastery), reportBean.getMasteryRate(), res.getColor(R.color.cspro_study_report_mastery_color)));

            mPieChartView.setItemTextSize(DensityUtils.spToPx(12.0F));
            mPieChartView.setInnerRadius(0.6f, false);//设置镂空的大小
            mPieChartView.setAnimatorListener(new PieChartView.AnimatorListener() {
                @Override
                public void onAnimationStart() {
                }

                @Override
                public void onAnimationEnd() {
                    // The total knowledge count appears only when the animation ends. These checks
                    // skip it if the report or either text view is null at that point.
                    if (reportBean != null && mTvKnowledgeCount != null && mTvTodayKnowledgeLabel != null) {
                        // Shows the total followed by a unit suffix, and only then makes the count
                        // and its label visible.
                        mTvKnowledgeCount.setText(reportBean.getTotalKnowledgeCount() + "个");
                        mTvKnowledgeCount.setVisibility(View.VISIBLE);
                        mTvTodayKnowledgeLabel.setVisibility(View.VISIBLE);
                    }
                }
            });
            mPieChartView.startAnim();
        }
    }

    /**
     * Fills the list for the selected tab, checking not mastered, improving and mastery in that
     * order. If none of those three is selected, it falls back to the not-studied list.
     */
    private List<CSProTodayStudyReportBean.KnowloegeItemBean> buildKnowledgeList() {
        if (knowledgeItems == null) {
            knowledgeItems = new ArrayList<>();
        } else {
            knowledgeItems.clear();
        }
        if (reportBean != null) {
            if (mRlNotMaster.isSelected()) {
                if (reportBean.getNotMasteryList() != null && reportBean.getNotMasteryList().size() > 0) {
                    knowledgeItems.addAll(reportBean.getNotMasteryList());
                }
            } else if (mRlImproving.isSelected()) {
                if (reportBean.getImprovingList() != null && reportBean.getImprovingList().size() > 0) {
                    knowledgeItems.addAll(reportBean.getImprovingList());
                }
            } else if (mRlMastery.isSelected()) {
                if (reportBean.getMasteryList() != null && reportBean.getMasteryList().size() > 0) {
                    knowledgeItems.addAll(reportBean.getMasteryList());
                }
            } else {
                if (reportBean.getNotStudyList() != null && reportBean.getNotStudyList().size() > 0) {
                    knowledgeItems.addAll(reportBean.getNotStudyList());
                }
            }
        }
        // An empty result becomes one placeholder item with resource type -100, so the adapter
        // always has one row. For example, choosing the mastery tab when the mastery list is empty
        // gives a one-item list.
        if (knowledgeItems.size() == 0) {
            CSProTodayStudyReportBean.KnowloegeItemBean itemBean = new CSProTodayStudyReportBean.KnowloegeItemBean();
            itemBean.setResourceType(-100);
            knowledgeItems.add(itemBean);
        }

        return knowledgeItems;
    }

    /**
     * Does nothing before the presenter exists. The token is read again on every call, including
     * retries from the status view.
     */
    private void loadReport() {
        if (presenter != null) {
            presenter.loadTodayStudyReport(AccountUtils.getToken(), categoryId);
        }
    }

    /**
     * Leaves exactly one tab selected, treating any type other than 1 to 3 as 0. Before the first
     * report there is no adapter, so only the selection changes, and the first load then uses it.
     */
    private void selectFilterTab(int type) {
        if (type == 1) {
            mRlNotStudy.setSelected(false);
            mRlNotMaster.setSelected(true);
            mRlImproving.setSelected(false);
            mRlMastery.setSelected(false);
        } else if (type == 2) {
            mRlNotStudy.setSelected(false);
            mRlNotMaster.setSelected(false);
            mRlImproving.setSelected(true);
            mRlMastery.setSelected(false);
        } else if (type == 3) {
            mRlNotStudy.setSelected(false);
            mRlNotMaster.setSelected(false);
            mRlImproving.setSelected(false);
            mRlMastery.setSelected(true);
        } else {
            mRlNotStudy.setSelected(true);
            mRlNotMaster.setSelected(false);
            mRlImproving.setSelected(false);
            mRlMastery.setSelected(false);
        }
        // notifyDataSetChanged refreshes every row, since the whole list may differ between tabs.
        if (reportAdapter != null) {
            reportAdapter.setData(buildKnowledgeList());
            reportAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Puts the suggestion in the tips line. An empty or null suggestion leaves the existing text
     * unchanged.
     */
    private void showKickOutDialog(String desc) {
        if (!TextUtils.isEmpty(desc)) {
            String mobile = com.zaltenex.newclass.utils.AccountUtils.getMobile();
            // When the text starts with the account's mobile number, only that prefix is colored.
            // For an 11-character number, the exclusive span from 0 to 11 colors characters 0
            // through 10.
            if (!TextUtils.isEmpty(mobile) && desc.startsWith(mobile)) {
                SpannableString ss = new SpannableString(desc);
                ForegroundColorSpan foreColor = new ForegroundColorSpan(0xFF1683FF);
                ss.setSpan(foreColor, 0, mobile.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvTips.setText(ss);
            } else {
                mTvTips.setText(desc);
            }
        }
    }

    /**
     * Any exception from sharing is logged with this class's tag and is not rethrown.
     */
    private void shareReport(int type, Bitmap bitmap) {
        try{
            sharePopWindow.shareBitmap(this, bitmap, type);
        }catch (Exception e){
            AppLogger.error(this, "CSProTodayStudyReportActivity shareStudyReportByType 出现异常", e);
        }

    }

}
