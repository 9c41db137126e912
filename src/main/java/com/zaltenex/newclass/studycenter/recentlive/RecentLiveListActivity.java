/*
 * Shows the user's recent live lessons as one vertical list grouped under day labels. On creation
 * the activity builds a RecentLivePresenterImpl, wires pull-to-refresh, and after a 300 ms delay
 * starts the first load itself. The presenter reports back through showRecentLives or showError on
 * the main thread. Results are copied into the sections list, and the adapter reads that same list
 * object directly. The adapter flattens the day groups into one run of positions and shows a
 * group's label only on its first row. Tapping a row whose status is live opens the room through
 * LiveRoomLauncher.
 */
package com.zaltenex.newclass.studycenter.recentlive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.entity.RecentLive;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.LiveRoomLauncher;
import com.zaltenex.newclass.utils.PrivateSchoolTaskUtils;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;
import com.yy.android.educommon.log.AppLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecentLiveListActivity extends AppBaseActivity implements RecentLiveView {

    private SwipeRefreshLayout refreshLayout;
    private LoadingDataStatusView statusView;

    private RecentLiveAdapter adapter;
    /**
     * The adapter keeps this same list object. Updates must therefore change it in place with
     * clear and addAll; assigning a new list here would leave the adapter showing the old one.
     */
    private List<Pair<String, List<RecentLive>>> sections = new ArrayList<>(0);
    private RecentLivePresenterImpl presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_live_list);
        // The presenter's constructor calls setPresenter on this activity, which ignores it. The
        // activity keeps the reference in this field instead.
        presenter = new RecentLivePresenterImpl(ApiManager.getInstance().getServerApi(), this);

        statusView = (LoadingDataStatusView) findViewById(R.id.status_view);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(com.mobile.auth.R.color.colorPrimary);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Every pull sends a new request with the token current at that moment, not the
                // one from onCreate.
                presenter.loadRecentLives(AccountUtils.getToken());
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new RecentLiveAdapter(this, sections);
        recyclerView.setAdapter(adapter);

        // auto refresh
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // SwipeRefreshLayout does not call its refresh listener when setRefreshing is set
                // from code. So this delayed first load shows the spinner and calls the presenter
                // by hand.
                refreshLayout.setRefreshing(true);
                presenter.loadRecentLives(AccountUtils.getToken());
            }
        }, 300);
    }

    /**
     * Left empty because onCreate already stores the presenter it built.
     */
    @Override
    public void setPresenter(RecentLivePresenter presenter) {
    }

    @Override
    public void showError(Throwable throwable) {
        // Rows from an earlier successful load stay on screen after a failure. Only when nothing
        // has been loaded does the error switch to the same empty-state image that an empty result
        // shows.
        refreshLayout.setRefreshing(false);
        AppLogger.error(this, throwable);
        if (sections.isEmpty()) {
            refreshLayout.setVisibility(View.GONE);
            statusView.showImageStatus(R.mipmap.ic_empty_live, getString(R.string.message_recent_live_empty));
        }
    }

    @Override
    public void showRecentLives(List<Pair<String, List<RecentLive>>> sectionList) {
        // A null or empty result leaves sections empty, and the code below then hides the list and
        // shows the empty-state image.
        refreshLayout.setRefreshing(false);
        sections.clear();
        if (sectionList != null && sectionList.size() > 0) {
            sections.addAll(sectionList);
            adapter.notifyDataSetChanged();
        }
        if (sections.isEmpty()) {
            refreshLayout.setVisibility(View.GONE);
            statusView.showImageStatus(R.mipmap.ic_empty_live, getString(R.string.message_recent_live_empty));
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            statusView.hide();
        }
    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    /**
     * Treats the sections as one flat list. With group sizes [2, 3], positions 0 to 1 belong to
     * section 0, positions 2 to 4 belong to section 1, and getItemCount returns 5.
     */
    static class RecentLiveAdapter extends RecyclerView.Adapter<RecentLiveAdapter.RecentLiveViewHolder> implements SectionIndexer {
        private Context context;
        private List<Pair<String, List<RecentLive>>> sections;
        private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        private RecentLiveAdapter(Context context, List<Pair<String, List<RecentLive>>> sections) {
            this.context = context;
            this.sections = sections;
        }

        /**
         * Walks the groups while adding up their sizes in prePosition. With sizes [2, 3] and
         * position 3, the first group covers 0 to 1 and prePosition becomes 2, so the result is
         * item 1 of the second group. A position past the end returns null.
         */
        private Object getItem(int position) {
            int prePosition = 0;
            for (int i = 0; i < sections.size(); i++) {
                if (position >= prePosition && position < prePosition + sections.get(i).second.size()) {
                    return sections.get(i).second.get(position - prePosition);
                }
                prePosition += sections.get(i).second.size();
            }
            return null;
        }

        @Override
        public RecentLiveAdapter.RecentLiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_live, parent, false);
            return new RecentLiveViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecentLiveAdapter.RecentLiveViewHolder holder, int position) {
            RecentLive item = (RecentLive) getItem(position);
            if (item == null) {
                return;
            }

            // The date label shows only on the row whose position equals its section's start. With
            // sizes [2, 3], getPositionForSection(1) is 2, so only position 2 shows the second
            // label. INVISIBLE keeps the label's space, so rows without a label still line up.
            // Both branches must set the visibility because holders are recycled.
            int section = getSectionForPosition(position);
            boolean isFirstInSection = getPositionForSection(section) == position;
            if (isFirstInSection) {
                holder.mDate.setVisibility(View.VISIBLE);
                holder.mDate.setText(sections.get(section).first);
            } else {
                holder.mDate.setVisibility(View.INVISIBLE);
            }

            holder.mTime.setText(formatTimeRange(item.start_time, item.end_time));
            holder.mSecondCategory.setText(PrivateSchoolTaskUtils.getCategoryName(item.categoryId));
            holder.mCourse.setText(item.title);
            holder.mCategory.setText(item.categoryName);
            holder.mGoods.setText(item.goodsName);

            // Three states are compared against the current time. Before the threshold from
            // subtractHalfHour(start_time) the row shows as not started. After the threshold from
            // addHourOffset(end_time) it shows as ended. In between it shows as live. Only the
            // live state enables the container, and a disabled view does not deliver clicks.
            long now = System.currentTimeMillis();
            if (now < LiveRoomLauncher.subtractHalfHour(item.start_time)) {
                holder.mLiveStatus.setText("未开始");
                holder.mLiveStatus.setTextColor(0xFF9598A2);
                // Holders are recycled, so the arrow drawable a live row set earlier has to be
                // cleared here, along with the colour.
                holder.mLiveStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.mInfoContainer.setEnabled(false);
            } else if (now > LiveRoomLauncher.addHourOffset(item.end_time)) {
                holder.mLiveStatus.setText("已结束");
                holder.mLiveStatus.setTextColor(0xFF9598A2);
                holder.mLiveStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.mInfoContainer.setEnabled(false);
            } else {
                holder.mLiveStatus.setText("正在直播");
                holder.mLiveStatus.setTextColor(context.getResources().getColor(R.color.primary_orange));
                holder.mLiveStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.recent_live_arrow, 0);
                holder.mInfoContainer.setEnabled(true);
            }
            // The tag is set on every bind, so the shared click listener always reads the item
            // that this holder currently shows.
            holder.mInfoContainer.setTag(item);
        }

        @Override
        public int getItemCount() {
            int count = 0;
            // A null list counts as zero rows.
            if (sections != null) {
                for (Pair<String, List<RecentLive>> sec : sections) {
                    count += sec.second.size();
                }
            }
            return count;
        }

        @Override
        public int getPositionForSection(int sec) {
            // Clamps the section into range. With sizes [2, 3], section 5 becomes 1 and returns 2.
            // With no sections the clamp gives -1, the loop does not run, and the result is 0.
            if (sec < 0) sec = 0;
            if (sec > sections.size() - 1) sec = sections.size() - 1;
            if (sec == 0) return 0;

            int position = 0;
            for (int section = 0; section < sec; section++) {
                position += sections.get(section).second.size();
            }
            return position;
        }

        @Override
        public int getSectionForPosition(int pos) {
            // Uses the same walk as getItem. A position that belongs to no group falls back to
            // section 0.
            if (pos == 0) return 0;
            int section = 0, prePosition = 0;
            for (; section < sections.size(); section++) {
                if (pos >= prePosition && pos < prePosition + sections.get(section).second.size()) {
                    return section;
                }
                prePosition += sections.get(section).second.size();
            }
            return 0;
        }

        @Override
        public Object[] getSections() {
            // Returns the day labels in the same order as the groups.
            String[] list = new String[sections.size()];
            for (int i = 0; i < sections.size(); i++) {
                list[i] = sections.get(i).first;
            }
            return list;
        }

        private String formatTimeRange(long startTime, long endTime) {
            // Formats both ends with the adapter's HH:mm formatter, giving text such as "09:00 -
            // 10:30" in the device's locale and time zone.
            return timeFormat.format(new Date(startTime)) + " - " + timeFormat.format(new Date(endTime));
        }

        class RecentLiveViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_date)
            TextView mDate;
            @BindView(R.id.info_container)
            View mInfoContainer;
            @BindView(R.id.tv_time)
            TextView mTime;
            @BindView(R.id.tv_second_category)
            TextView mSecondCategory;
            @BindView(R.id.tv_course)
            TextView mCourse;
            @BindView(R.id.tv_goods)
            TextView mGoods;
            @BindView(R.id.tv_category)
            TextView mCategory;
            @BindView(R.id.tv_live_status)
            TextView mLiveStatus;

            /**
             * The listener is attached once per holder. It finds the lesson through the view's tag
             * at click time rather than capturing one item.
             */
            public RecentLiveViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                mInfoContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(final View view) {
                        UmengEventTracker.trackUmengEvent(itemView.getContext(), "MyLearning_RecentLive_clickOnlive");
                        // The tag stays empty until a bind reaches setTag. A holder whose item
                        // lookup returned null never gets one, so the click only records tracking.
                        RecentLive recentLive = (RecentLive) view.getTag();
                        if (null != recentLive) {
                            UmengEventTracker.trackEnterCourseLegacy(view.getContext(), "近期直播", recentLive.getLiveLessonId(), recentLive.getLiveLessonName(), 0, recentLive.secondCategoryName,
                                    recentLive.categoryId, recentLive.categoryName, recentLive.teacherId, recentLive.teacherName, null, null, null, null);

                            // The cast needs the row's context to be an Activity. The row was
                            // inflated with the RecyclerView's context.
                            LiveRoomLauncher launcher = new LiveRoomLauncher(
                                    recentLive.topid,
                                    recentLive.sid,
                                    recentLive.cname,
                                    AccountUtils.getToken(),
                                    (Activity) view.getContext(),
                                    recentLive.lastLessonId,
                                    recentLive.id);
                            launcher.launch();
                        }
                        // The view-click tracking runs at the end whether or not a lesson was
                        // found.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                // The date label shrinks its text between 15 sp and 10 sp in 1 sp steps, so longer
                // labels still fit its width.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mDate, 10, 15, 1,
                        android.util.TypedValue.COMPLEX_UNIT_SP);
            }
        }
    }

    public static void start(Context context) {
        // No extras are needed, because the screen loads its data itself using the account token.
        Intent intent = new Intent(context, RecentLiveListActivity.class);
        context.startActivity(intent);
    }
}
