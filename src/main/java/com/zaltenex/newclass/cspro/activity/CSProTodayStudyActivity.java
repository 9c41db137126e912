/*
 * Shows today's study path for one category as a sectioned card list, together with overall
 * progress, a completion prompt, a study-report entry and a batch video download. onCreate reads
 * the launch extras written by start, binds the views, sets up the list, and asks the presenter
 * for the path and the report status. The presenter answers through view callbacks such as
 * showStudyPath and showStudyStatus. showStudyPath refills the sections list that the adapter
 * shares and hands a flattened copy of all items to StudyPathManager, so a row's adapter position
 * is its index in that manager list. A reload is triggered by pull-to-refresh, by an update-status
 * event on EventBus, or by confirming a new batch of tasks.
 */
package com.zaltenex.newclass.cspro.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.cspro.response.CSProStudyPathRes;
import com.velrono.data.server.cspro.response.CSProStudyStatusRes;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.download.activity.AddDownloadActivity;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.DateUtils;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.SpannableTextUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.VerticalCenterImageSpan;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.CsProDownloadTask;
import de.greenrobot.event.EventBus;
import com.umeng.pro.StudyPathGroup;
import com.umeng.pro.StudyPathManager;
import com.umeng.pro.TodayStudyPathResult;
import com.yy.android.educommon.log.AppLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 今日学习页面
 *
 */
public class CSProTodayStudyActivity extends AppBaseActivity implements CSProStudyPathView {

    @BindView(R.id.iv_robot)
    ImageView ivRobot;
    @BindView(R.id.g_robot)
    Group gRobot;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.btn_review)//去复习按钮
    Button btnReview;
    @BindView(R.id.btn_study_new)
    Button btnStudyNew;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.study_progress_bar)
    ProgressBar studyProgressBar;
    @BindView(R.id.tv_study_report)
    TextView mTvStudyReport;
    @BindView(R.id.tv_progress)
    TextView tvProgress;

    private CSProStudyPathPresenter presenter;
    private StudyPathAdapter adapter;

    /**
     * Groups of path items in display order. After showStudyPath runs, the adapter holds this same
     * list object, so clearing and refilling it changes the adapter's data directly.
     */
    private List<Pair<StudyPathGroup, List<CSProStudyPathRes.StudyPathBean>>> sections = new ArrayList<>(0);

    /**
     * Launch values read in onCreate. categoryId drives every presenter call, all six are copied
     * into download tasks, and the ids are also passed on when a row is opened.
     */
    private int categoryId;
    private String categoryName;
    private int secondCategoryId;
    private String secondCategoryName;
    private int goodsId;
    private String goodsName;

    /**
     * @param context
     * @param categoryId      一级分类id
     * @param categoryName    一级分类名称
     * @param secondCategoryId 二级分类id
     * @param secondCategoryName 二级分类名称
     * @param goodsId         课程id
     * @param goodsName       课程名称
     */
    public static void start(Context context, int categoryId, String categoryName, int secondCategoryId, String secondCategoryName, int goodsId, String goodsName) {
        // These extra keys must match the ones read back in onCreate.
        Intent intent = new Intent(context, CSProTodayStudyActivity.class);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("category_name", categoryName);
        intent.putExtra("second_category_id", secondCategoryId);
        intent.putExtra("second_category_name", secondCategoryName);
        intent.putExtra("goods_id", goodsId);
        intent.putExtra("goods_name", goodsName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cspro_today_study);

        // -1 is the fallback when the caller supplied no id.
        categoryId = getIntent().getIntExtra("category_id", -1);
        categoryName = getIntent().getStringExtra("category_name");
        secondCategoryId = getIntent().getIntExtra("second_category_id", -1);
        secondCategoryName = getIntent().getStringExtra("second_category_name");
        goodsId = getIntent().getIntExtra("goods_id", -1);
        goodsName = getIntent().getStringExtra("goods_name");
        // Binding must happen before any of the views below are touched, or those fields are still
        // null.
        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Gives every row 15dp on the left, top and right, and only the last row also gets
                // a bottom margin, so gaps between cards are not doubled and the list ends with
                // space below. With three items, positions 0 and 1 get no bottom inset and
                // position 2 gets 15dp on all sides.
                int margin = DensityUtils.dp2px(view.getContext(), 15.0F);
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                    outRect.set(margin, margin, margin, margin);
                } else {
                    outRect.set(margin, margin, margin, 0);
                }
            }
        });
        adapter = new StudyPathAdapter(this);
        recyclerView.setAdapter(adapter);

        // The new-batch button and the robot prompt stay hidden until showStudyPath sees a
        // finished status.
        btnStudyNew.setVisibility(View.GONE);
        gRobot.setVisibility(View.GONE);

        // The presenter must exist before the logout() call below, which does nothing while it is
        // null.
        presenter = new CSProStudyPathPresenterImpl(ApiManager.getInstance().getAddressApi(), this);
        // First load. false is passed on every load except the confirmed new-batch request.
        presenter.loadStudyPath(AccountUtils.getToken(), categoryId, false);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadStudyPath(AccountUtils.getToken(), categoryId, false);
                // Pull-to-refresh reloads the path and also re-queries the study-report status.
                logout();
            }
        });
        // The report entry starts unselected until showStudyStatus reports true.
        mTvStudyReport.setSelected(false);
        logout();
        // Paired with the unregister in onDestroy, so onEvent receives messages only while this
        // screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the path list handed over in showStudyPath, so the manager keeps no items from
        // this screen.
        StudyPathManager.getInstance().clearPathList();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivery method. A study-status update reloads the path; every other message type
     * is ignored.
     */
    public void onEvent(MessageBuilder builder) {
        switch (builder.type) {
            case CSPRO_UPDATE_STUDY_STATUS:
                presenter.loadStudyPath(AccountUtils.getToken(), categoryId, false);
                break;
        }
    }

    @Override
    public boolean isActive() {
        // Returns false once finish() has been called.
        return !isFinishing();
    }

    @Override
    public void startLoad() {
        // A pull-to-refresh already shows its own spinner, so the progress dialog appears only for
        // other loads.
        if (!mRefreshLayout.isRefreshing()) {
            ProgressDialogUtils.showProgress(this);
        }
    }

    @Override
    public void stopLoad() {
        ProgressDialogUtils.dismissProgress();
    }

    @Override
    public void showStudyPath(TodayStudyPathResult result) {
        // With no status bean, the progress bar, percent text, robot and new-batch button keep
        // their previous state, and the list is still refreshed.
        CSProStudyStatusRes.StudyStatusBean statusBean = result.getStudyStatus();
        if (statusBean != null) {
            // For example, a total of 8 with 3 finished fills three eighths of the bar.
            studyProgressBar.setMax(statusBean.getTotalCount());
            studyProgressBar.setProgress(statusBean.getFinishCount());

            SpannableStringBuilder ssb = new SpannableStringBuilder();
            SpannableTextUtils.setStyledText(statusBean.getPercent(), ssb, true, 10, false, 0);
            tvProgress.setText(ssb);
            // When today's tasks are finished the robot greeting appears. The new-batch button
            // appears only if the status also says more tasks are available.
            if (statusBean.isFinished()) {
                gRobot.setVisibility(View.VISIBLE);
                tvChat.setText(Html.fromHtml(getString(R.string.today_study_robot_chat_message, AccountUtils.getDisplayName())));
                btnStudyNew.setVisibility(statusBean.isMore() ? View.VISIBLE : View.GONE);
            } else {
                btnStudyNew.setVisibility(View.GONE);
                gRobot.setVisibility(View.GONE);
            }
        }

        // Because the adapter holds this same list after the first call, clear and addAll replace
        // its data in place, and notifyDataSetChanged is then needed to redraw.
        sections.clear();
        sections.addAll(result.getStudyPathGroups());
        adapter.setSections(sections);
        adapter.notifyDataSetChanged();
        // Ends any pull-to-refresh spinner once data has arrived.
        mRefreshLayout.setRefreshing(false);

        // Flattens the sections in the same order the adapter numbers its rows. For example,
        // groups of 2 and 3 items give indices 0 to 4, so a clicked row's position can serve as
        // the manager's current index.
        List<CSProStudyPathRes.StudyPathBean> pathBeanList = new ArrayList<>();
        for (Pair<StudyPathGroup, List<CSProStudyPathRes.StudyPathBean>> section : sections) {
            pathBeanList.addAll(section.second);
        }
        StudyPathManager.getInstance().setPathList(pathBeanList);
    }

    @Override
    public void showStudyStatus(Boolean status) {
        // The report entry's selected state records whether a report exists; onViewClicked reads
        // it back.
        if (status) {
            mTvStudyReport.setSelected(true);
        } else {
            mTvStudyReport.setSelected(false);
        }
    }

    @Override
    public void showPathError(Throwable throwable) {
        // On failure the spinner stops and the error is logged, while the list keeps its previous
        // content.
        mRefreshLayout.setRefreshing(false);
        AppLogger.error(this, "onGetTodayStudyPathModeFailure: ", throwable);
    }

    @Override
    public void showStatusError(Throwable throwable) {

    }

    @Override
    public void setPresenter(CSProStudyPathPresenter presenter) {

    }

    // 查询学习报告状态
    private void logout() {
        // Skips the status request while the presenter is still null.
        CSProStudyPathPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.updateStatus(AccountUtils.getToken(), categoryId);
        }
    }

    /**
     * Collects every video item in today's path into download tasks and opens the download screen
     * with them. Nothing happens when the path is empty; when it has no videos, the screen opens
     * with an empty list.
     */
    private void downloadStudyVideos() {
        if (sections.size() > 0) {
            // Every task in one batch carries today's date formatted as yyyy-MM-dd.
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE).format(new Date());

            ArrayList<CsProDownloadTask.DownloadTaskParams> videosList = new ArrayList<>();
            for (Pair<StudyPathGroup, List<CSProStudyPathRes.StudyPathBean>> section : sections) {
                for (CSProStudyPathRes.StudyPathBean studyPathBean : section.second) {
                    // Only items with object type 1 and resource type 1 are queued, the same pair
                    // that the list shows with the video icon and duration.
                    if (studyPathBean.getObjType() == 1) {
                        if (studyPathBean.getResourceType() == 1) {
                            CsProDownloadTask.DownloadTaskParams videoTaskParams = new CsProDownloadTask.DownloadTaskParams();
                            videoTaskParams.setCategoryId(categoryId);
                            videoTaskParams.setCategoryName(categoryName);
                            videoTaskParams.setSecondCategoryId(secondCategoryId);
                            videoTaskParams.setSecondCategoryName(secondCategoryName);
                            videoTaskParams.setDate(date);
                            videoTaskParams.setObjId(studyPathBean.getObjId());
                            videoTaskParams.setObjName(studyPathBean.getObjName());
                            videoTaskParams.setFileName(studyPathBean.getPakurl());
                            videoTaskParams.setResourceId(studyPathBean.getResourceId());
                            videoTaskParams.setSize(studyPathBean.getSize());
                            videoTaskParams.setGoodsId(goodsId);
                            videoTaskParams.setGoodsName(goodsName);
                            videosList.add(videoTaskParams);
                        }
                    }
                }
            }
            AddDownloadActivity.start(CSProTodayStudyActivity.this, 1, videosList);
        }
    }

    /**
     * Shows a flat list of rows built from the sections. Positions run through the first group's
     * items, then the next group's items, and so on. The first row of each group also shows that
     * group's stage, chapter and section headings.
     */
    class StudyPathAdapter extends RecyclerView.Adapter<StudyPathAdapter.StudyPathViewHolder> implements SectionIndexer {
        /**
         * Replaced by setSections, which stores the caller's list rather than copying it.
         */
        private List<Pair<StudyPathGroup, List<CSProStudyPathRes.StudyPathBean>>> sections = new ArrayList<>(0);
        private Context context;

        public StudyPathAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public StudyPathViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cspro_item_today_study, parent, false);
            return new StudyPathViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull StudyPathViewHolder holder, int position) {
            // Maps the flat position to its item. A position outside all groups yields null, and
            // the row is then left as it was.
            CSProStudyPathRes.StudyPathBean studyPathBean = (CSProStudyPathRes.StudyPathBean) this.getItem(position);
            if (studyPathBean == null) return;
            // A row is its group's first row when the group starts at this position. For example,
            // groups of 2 and 3 items put position 2 in group 1, which starts at 2, so position 2
            // shows the header panel.
            int section = getSectionForPosition(position);
            if (getPositionForSection(section) == position) {
                holder.mSectionPanel.setVisibility(View.VISIBLE);
                StudyPathGroup sectionBean = sections.get(section).first;
                // Each heading hides when its text is empty, so a group may show any mix of stage,
                // chapter and section names. The section line and dot follow the section name.
                if (!TextUtils.isEmpty(sectionBean.getStageName())) {
                    holder.mTvStageName.setVisibility(View.VISIBLE);
                    holder.mTvStageName.setText(sectionBean.getStageName());
                } else {
                    holder.mTvStageName.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(sectionBean.getChapterName())) {
                    holder.mTvChapterName.setVisibility(View.VISIBLE);
                    holder.mTvChapterName.setText(sectionBean.getChapterName());
                } else {
                    holder.mTvChapterName.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(sectionBean.getSectionName())) {
                    holder.mTvSectionName.setVisibility(View.VISIBLE);
                    holder.mTvSectionName.setText(sectionBean.getSectionName());

                    holder.mSectionLine.setVisibility(View.VISIBLE);
                    holder.mSectionDot.setVisibility(View.VISIBLE);
                } else {
                    holder.mTvSectionName.setVisibility(View.GONE);
                    holder.mSectionLine.setVisibility(View.GONE);
                    holder.mSectionDot.setVisibility(View.GONE);
                }
            } else {
                // A recycled holder may have shown a header before, so rows that do not start a
                // group hide it explicitly.
                holder.mSectionPanel.setVisibility(View.GONE);
            }

            SpannableString spannableString;
            // The leading e characters are placeholders covered by image spans below. Index 0
            // holds the type icon and, for revise items, index 2 holds the revise badge: for
            // example "e e Intro" versus "e  Intro".
            if (studyPathBean.isRevise()) {
                spannableString = new SpannableString("e e " + studyPathBean.getObjName());
            } else {
                spannableString = new SpannableString("e  " + studyPathBean.getObjName());
            }
            Drawable drawable;
            // Object type 1 with resource type 1 gets the video icon, object type 1 with any other
            // resource type gets the material icon, and every other object type gets the paper
            // icon.
            if (studyPathBean.getObjType() == 1) {
                if (studyPathBean.getResourceType() == 1) {
                    drawable = ContextCompat.getDrawable(holder.itemView.getContext(), R.mipmap.cspro_ic_knowledge_video);
                } else {
                    drawable = ContextCompat.getDrawable(holder.itemView.getContext(), R.mipmap.cspro_ic_knowledge_material);
                }
            } else {
                drawable = ContextCompat.getDrawable(holder.itemView.getContext(), R.mipmap.cspro_ic_knowledge_paper);
            }
            // An image span draws only with bounds set; using the intrinsic size keeps the icon at
            // its natural size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            spannableString.setSpan(new VerticalCenterImageSpan(drawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            if (studyPathBean.isRevise()) {
                Drawable reviseDrawable = ContextCompat.getDrawable(holder.itemView.getContext(), R.mipmap.cspro_ic_revise_text);
                reviseDrawable.setBounds(0, 0, reviseDrawable.getIntrinsicWidth(), reviseDrawable.getIntrinsicHeight());
                spannableString.setSpan(new VerticalCenterImageSpan(reviseDrawable), 2, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            holder.mTvTitle.setText(spannableString);

            // Branches that show the progress panel set the visibility of each part they use,
            // because holders are recycled across item kinds.
            if (studyPathBean.getObjType() == 1) {
                if (studyPathBean.getResourceType() == 1) {//视频
                    holder.mProgressPanel.setVisibility(View.VISIBLE);
                    holder.mDivider1.setVisibility(View.VISIBLE);

                    holder.mTvVideoProgress.setVisibility(View.VISIBLE);
                    holder.mTvVideoDuration.setVisibility(View.VISIBLE);

                    holder.mTvVideoDuration.setText(DateUtils.formatDuration(studyPathBean.getLength()));
                    // Rates below 100 show as a percent, so 45 shows "45%"; 100 or more shows the
                    // completed text.
                    if (studyPathBean.getVideoStudyRate() < 100) {
                        holder.mTvVideoProgress.setText(studyPathBean.getVideoStudyRate() + "%");
                    } else {
                        holder.mTvVideoProgress.setText("已完成");
                    }
                    if (studyPathBean.isHasHomeWork()) {
                        holder.mDivider2.setVisibility(View.VISIBLE);
                        holder.mTvHomeworkProgress.setVisibility(View.VISIBLE);
                        holder.mTvHomeworkProgress.setText(studyPathBean.isHomeworkFinished() ? "已完成" : "未完成");
                    } else {
                        holder.mDivider2.setVisibility(View.GONE);
                        holder.mTvHomeworkProgress.setVisibility(View.GONE);
                    }
                } else {//图文
                    // A material item shows the panel only to carry its homework state, with the
                    // dividers and video fields hidden.
                    if (studyPathBean.isHasHomeWork()) {
                        holder.mProgressPanel.setVisibility(View.VISIBLE);
                        holder.mDivider1.setVisibility(View.GONE);
                        holder.mDivider2.setVisibility(View.GONE);
                        holder.mTvVideoProgress.setVisibility(View.GONE);
                        holder.mTvVideoDuration.setVisibility(View.GONE);
                        holder.mTvHomeworkProgress.setVisibility(View.VISIBLE);
                        holder.mTvHomeworkProgress.setText(studyPathBean.isHomeworkFinished() ? "已完成" : "未完成");
                    } else {
                        holder.mProgressPanel.setVisibility(View.GONE);
                    }

                }

            } else {//试卷
                holder.mProgressPanel.setVisibility(View.GONE);
            }

            // The status label reads completed and is disabled for a complete item; otherwise it
            // reads not completed and is enabled.
            if (studyPathBean.isComplete()) {
                holder.mTvKnowledgeStatus.setText("已完成");
                holder.mTvKnowledgeStatus.setEnabled(false);
            } else {
                holder.mTvKnowledgeStatus.setText("未完成");
                holder.mTvKnowledgeStatus.setEnabled(true);
            }
            // The tag carries the flat position, which the row's click listener reads back as the
            // manager index.
            holder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            // Sum of all group sizes: groups of 2 and 3 items give 5, and null sections give 0.
            int count = 0;
            if (sections != null) {
                for (Pair<StudyPathGroup, List<CSProStudyPathRes.StudyPathBean>> section : sections) {
                    count += section.second.size();
                }
            }
            return count;
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            // Clamps the index into range, then adds up the sizes of all earlier groups. For
            // example, groups of 2, 3 and 4 put section 2 at position 5. With no groups the index
            // clamps to -1, the loop is skipped, and the result is 0.
            if (sectionIndex < 0) {
                sectionIndex = 0;
            }
            if (sectionIndex > sections.size() - 1) {
                sectionIndex = sections.size() - 1;
            }
            if (sectionIndex == 0) {
                return 0;
            }
            int position = 0;
            for (int i = 0; i < sectionIndex; i++) {
                position += sections.get(i).second.size();
            }
            return position;
        }

        @Override
        public int getSectionForPosition(int position) {
            // Walks the groups, accumulating start positions, and returns the group whose range
            // contains the position. Positions past the last group fall back to 0.
            if (position == 0) {
                return 0;
            }
            int startPosition = 0;
            for (int i = 0; i < sections.size(); i++) {
                if (position >= startPosition && position < (startPosition + sections.get(i).second.size())) {
                    return i;
                }
                startPosition += sections.get(i).second.size();
            }
            return 0;
        }

        @Override
        public Object[] getSections() {
            // Each entry is its group's section name, which may be empty.
            String[] sectionsName = new String[sections.size()];
            for (int i = 0, count = sections.size(); i < count; i++) {
                sectionsName[i] = sections.get(i).first.getSectionName();
            }
            return sectionsName;
        }

        // 根据position获取学习路径项
        private Object getItem(int position) {
            // Same walk as getSectionForPosition, but it returns the item at the offset inside the
            // matching group.
            int startPosition = 0;
            for (int i = 0; i < sections.size(); i++) {
                if (position >= startPosition && position < (startPosition + sections.get(i).second.size())) {
                    return sections.get(i).second.get(position - startPosition);
                }
                startPosition += sections.get(i).second.size();
            }
            return null;
        }

        public void setSections(List<Pair<StudyPathGroup, List<CSProStudyPathRes.StudyPathBean>>> sections) {
            this.sections = sections;
        }

        /**
         * Holds one row's views, which ButterKnife fills from the item layout.
         */
        class StudyPathViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_stage_name)
            TextView mTvStageName;
            @BindView(R.id.tv_chapter_name)
            TextView mTvChapterName;
            @BindView(R.id.tv_section_name)
            TextView mTvSectionName;
            @BindView(R.id.section_line)
            View mSectionLine;
            @BindView(R.id.section_dot)
            View mSectionDot;

            @BindView(R.id.tv_title)
            TextView mTvTitle;
            @BindView(R.id.tv_knowledge_status)
            TextView mTvKnowledgeStatus;

            @BindView(R.id.tv_video_duration)
            TextView mTvVideoDuration;
            @BindView(R.id.divider1)
            View mDivider1;
            @BindView(R.id.tv_video_progress)
            TextView mTvVideoProgress;
            @BindView(R.id.divider2)
            View mDivider2;
            @BindView(R.id.tv_homework_progress)
            TextView mTvHomeworkProgress;

            @BindView(R.id.card_view)
            CardView mCardView;
            @BindView(R.id.section_panel)
            View mSectionPanel;
            @BindView(R.id.progress_panel)
            View mProgressPanel;

            public StudyPathViewHolder(@NonNull View itemView) {
                super(itemView);
                // Binding fills the annotated fields before the click listener or onBindViewHolder
                // uses them.
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Reads the flat position stored by onBindViewHolder. It indexes the list
                        // StudyPathManager received in showStudyPath, so the item opened is the
                        // one shown in this row.
                        int position = (int) v.getTag();

                        StudyPathManager.getInstance().setCurrentIndex(position);
                        CSProStudyPathRes.StudyPathBean studyPathBean = StudyPathManager.getInstance().getCurrentPath();
                        // When the manager has no item at that index nothing opens, but the click
                        // is still tracked.
                        if (studyPathBean != null) {
                            StudyPathManager.openStudyPath(StudyPathAdapter.this.context, studyPathBean, categoryId, secondCategoryId, goodsId);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }

    }

    /**
     * Handles the screen's buttons through ButterKnife click binding.
     */
    @OnClick({R.id.iv_back, R.id.btn_review, R.id.btn_study_new, R.id.tv_downlaod, R.id.tv_study_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_review://复习按钮
                // Review returns to the home screen with a refresh request and closes this screen.
                CSProHomeActivity.startWithRefresh(view.getContext(), true, categoryId);
                this.finish();
                break;
            case R.id.btn_study_new://开启一批新任务
                // Asks for confirmation before requesting a new batch. The load with true runs
                // only from the right button, and cancel does nothing.
                CommonDialog.Builder dialog = new CommonDialog.Builder(this);
                dialog.setTitle("小智老师提醒");
                dialog.setMessage("是否确认开启一批新任务");
                dialog.setLeftButton(R.string.cancel, null);
                dialog.setRightButton(R.string.ok, new CommonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(CommonDialog dialog, int which) {
                        presenter.loadStudyPath(AccountUtils.getToken(), categoryId, true);
                    }
                });
                dialog.show();
                break;
            case R.id.tv_downlaod:
                downloadStudyVideos();
                break;
            case R.id.tv_study_report:
                // The selected state set by showStudyStatus decides whether the report opens.
                // Otherwise a toast says there is no report yet and the status is queried again.
                if (view.isSelected()) {
                    CSProTodayStudyReportActivity.start(this, categoryId);
                } else {
                    ToastUtil.showMessage2(this, "暂无学习报告，请先进行学习");
                    logout();
                }
                break;
        }
    }

}
