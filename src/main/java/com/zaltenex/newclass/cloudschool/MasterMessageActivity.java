/*
 * Lists tutor feedback messages, showing local database rows first and then pulling newer ones
 * from the server. loadFeedbackFromLocal fills feedbackDetails and calls updateView(true), which
 * renders the list and starts logout, the server fetch. Pull-to-refresh and the loading layout's
 * retry call logout directly. logout stores fetched rows in the database, advances the saved
 * update time, prepends the rows to feedbackDetails and re-renders with updateView(false) so the
 * fetch does not repeat. FeedbackAdapter reads feedbackDetails directly, so changes to that list
 * show only after notifyDataSetChanged.
 */
package com.zaltenex.newclass.cloudschool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.TutorStudentFeedback;
import com.velrono.data.server.response.TutorFeedbackRes;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.utils.AccountUtils;
import com.umeng.pro.LearningDataManager;
import com.yy.android.educommon.log.AppLogger;
import com.yy.android.educommon.widget.LoadingLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 辅导老师反馈消息列表
 */

public class MasterMessageActivity extends AppBaseActivity {

    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private FeedbackAdapter adapter;
    private LoadingLayout loadingLayout;

    /**
     * This class filter is passed through to getTutorFeedback; it is null when the extra is
     * absent.
     */
    private String classes;
    /**
     * This list is shared by the local load, the server fetch and the adapter. Every subscriber
     * that touches it observes on the main thread, so all changes happen there.
     */
    private List<TutorStudentFeedback.FeedbackDetail> feedbackDetails = new ArrayList<>(0);
    public static void start(Activity activity, String classes) {
        Intent intent = new Intent(activity, MasterMessageActivity.class);
        intent.putExtra("extra_classes", classes);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_message);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(com.mobile.auth.R.color.colorPrimary);
        listView = (ListView) findViewById(R.id.list_view);
        classes = getIntent().getStringExtra("extra_classes");
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                logout();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        adapter = new FeedbackAdapter();
        listView.setAdapter(adapter);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        // The layout starts in state 1 while the local load runs; updateView and the fetch error
        // path switch it later.
        loadingLayout.setState(1);
        loadingLayout.setLoadingLayoutListener(new LoadingLayout.OnRetryListener() {
            @Override
            public void onRetry(LoadingLayout loadingLayout) {
                logout();
            }
        });
        loadFeedbackFromLocal();
    }

    /**
     * Calls getTutorFeedback with 10, the saved update time and the class filter. The doOnNext
     * step comes after observeOn, so the database save and the preference update run on the main
     * thread before onNext.
     */
    private void logout() {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        long updateTime = CommonPreferences.getInstance().getTutorMessageUpdateTime();
        String token = AccountUtils.getToken();
        compositeSubscription.add(
                serverApi.getTutorFeedback(token, 10, updateTime, classes)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<TutorFeedbackRes>() {
                    @Override
                    public void call(TutorFeedbackRes tutorFeedbackRes) {
                        if (tutorFeedbackRes.data != null && tutorFeedbackRes.data.mFeedbackDetails != null && tutorFeedbackRes.data.mFeedbackDetails.size() > 0) {
                            ApiManager.getInstance().getDbApi().saveFeedbackDetails(tutorFeedbackRes.data.mFeedbackDetails);
                            // Only non-empty results move the saved time, setting it to the first
                            // returned item's updateDate plus one. For example, an updateDate of
                            // 1000 stores 1001, which the next request sends as its update time.
                            CommonPreferences.getInstance().setTutorMessageUpdateTime(tutorFeedbackRes.data.mFeedbackDetails.get(0).updateDate + 1L);
                        }
                    }
                })
                        .subscribe(new Subscriber<TutorFeedbackRes>() {
                            @Override
                            public void onCompleted() {
                                // Completion re-renders with refresh set to false, which ends the
                                // chain started by updateView(true).
                                refreshLayout.setRefreshing(false);
                                updateView(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                AppLogger.error(this, e);
                                refreshLayout.setRefreshing(false);
                                // On failure, existing rows stay visible; only an empty list hides
                                // the list view and switches the loading layout to state 2.
                                if (feedbackDetails.isEmpty()){
                                    listView.setVisibility(View.GONE);
                                    loadingLayout.setState(2);
                                }
                            }

                            @Override
                            public void onNext(TutorFeedbackRes res) {
                                if (res.data != null && res.data.mFeedbackDetails != null) {
                                    // Fetched rows are inserted at index 0, ahead of the rows
                                    // already in the list.
                                    feedbackDetails.addAll(0, res.data.mFeedbackDetails);
                                }
                            }
                        }));
    }

    private void loadFeedbackFromLocal() {
        LearningDataManager dbApi = ApiManager.getInstance().getDbApi();
        compositeSubscription.add(dbApi.loadFeedbackDetails()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TutorStudentFeedback.FeedbackDetail>>(){
                    @Override
                    public void onCompleted() {
                        // Both completion and failure of the local read lead to updateView(true),
                        // so the server fetch starts even if the database read fails.
                        updateView(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        updateView(true);
                    }

                    @Override
                    public void onNext(List<TutorStudentFeedback.FeedbackDetail> feedbackDetails) {
                        MasterMessageActivity.this.feedbackDetails.addAll(feedbackDetails);
                    }
                }));
    }

    /**
     * The list view is shown only when there is data; otherwise the loading layout takes over in
     * state 3. A true refresh also shows the spinner and starts the server fetch, which calls back
     * here with false.
     */
    private void updateView(boolean refresh) {
        if (feedbackDetails.isEmpty()) {
            listView.setVisibility(View.GONE);
            loadingLayout.setState(3);
        } else {
            listView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
        if (refresh){
            refreshLayout.setRefreshing(true);
            logout();
        }
    }

    /**
     * The pattern pads the day, hour and minute but not the month, and it uses the device's
     * default locale and time zone.
     */
    private static String formatDate(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(time));
    }

    private class FeedbackAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return feedbackDetails.size();
        }

        @Override
        public Object getItem(int i) {
            return feedbackDetails.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Positions serve as ids, so ids shift when rows are prepended.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            FeedbackViewHolder holder;
            // Each row is inflated once and its text views kept in a FeedbackViewHolder tag, so
            // recycled rows skip the findViewById lookups.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_master_message, null);
                holder = new FeedbackViewHolder();
                ImageView avatarView = (ImageView) convertView.findViewById(R.id.avatar);

                holder.messageView = (TextView) convertView.findViewById(com.mobile.auth.R.id.message);
                holder.dateView = (TextView) convertView.findViewById(R.id.date);
                convertView.setTag(holder);
            } else {
                holder = (FeedbackViewHolder) convertView.getTag();
            }

            TutorStudentFeedback.FeedbackDetail item = feedbackDetails.get(i);
            holder.messageView.setText(item.remark);
            holder.dateView.setText(formatDate(item.createDate));
            // New messages get darker grey text and read ones a light grey. Both colours are set
            // on every bind because recycled rows keep their previous colour.
            if (item.isNew) {
                holder.messageView.setTextColor(0xff666666);
                holder.dateView.setTextColor(0xff999999);
            } else {
                holder.messageView.setTextColor(0xffcccccc);
                holder.dateView.setTextColor(0xffcccccc);
            }
            return convertView;
        }

        class FeedbackViewHolder {
            TextView messageView;
            TextView dateView;
        }
    }
}
