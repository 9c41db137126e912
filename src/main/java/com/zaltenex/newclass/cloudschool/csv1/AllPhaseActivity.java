/*
 * Shows a course's phases as an expandable list, with one group per phase category and one child
 * per tutor phase, and opens a phase's detail screen when a child that has started is tapped.
 * onCreate reads the course id and class ids from the launching intent, which start() fills, and
 * then calls loadPhases. loadPhases asks the server first and caches any non-empty reply in the
 * local database. It falls back to that cache when the server returns nothing or fails. The nested
 * adapter holds the loaded phases, and it shares the activity's date format and list view with the
 * click listener.
 */
package com.zaltenex.newclass.cloudschool.csv1;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.entity.Phase;
import com.velrono.data.server.response.PhaseRes;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.widget.DataFailedView;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;
import com.yy.android.educommon.log.AppLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 全部任务列表界面
 */
public class AllPhaseActivity extends AppBaseActivity {
    //所属课程id
    private int caId = -1;
    /**
     * Class ids passed unchanged to the server, the local cache and the detail screen. They come
     * from the "classes" extra and are null when that extra is absent.
     */
    private String classIds;

    private ExpandableListView cloudTaskView;

    private DataFailedView failedView;

    /**
     * Created in onCreate before the first load, so the subscriber and the click listener always
     * find it.
     */
    private PhaseExpandableAdapter adapter;

    /**
     * Shared by the click listener and the adapter, so list rows and the detail screen format the
     * same start - end text.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());

    /**
     * Opens the detail screen for a tapped tutor phase unless its start time is still in the
     * future, in which case only a toast appears. It returns true in both cases, so the list
     * treats the click as handled.
     */
    private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        @SensorsDataInstrumented
        public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
            Phase phase = adapter.getGroup(groupPosition);
            final Phase.TutorPhase tutorPhase = adapter.getChild(groupPosition, childPosition);
            // A phase whose startTime is now or earlier can be entered. The end time is not
            // checked, so phases that have ended still open.
            if (System.currentTimeMillis() < tutorPhase.startTime) {
                // 未开始的阶段任务点不能进入
                ToastUtil.showMessage2(AllPhaseActivity.this, "本阶段学习时间还未到哦");
            } else {
                //其他阶段的点击
                UmengEventTracker.trackUmengEvent(AllPhaseActivity.this, "LearningCenter_Yunsishu_Alltasks_Details");
                // Completion percent, truncated by integer division: 3 of 8 tasks done gives 300 /
                // 8 = 37. It stays 0 when the count object is missing or its count is zero, which
                // also keeps the division away from zero.
                int percent = 0;
                if (tutorPhase.mTutorStudentTaskCount != null
                        && tutorPhase.mTutorStudentTaskCount.count != 0) {
                    percent = (tutorPhase.mTutorStudentTaskCount.complete * 100) / tutorPhase.mTutorStudentTaskCount.count;
                }
                // Passes the group's categoryId, the tutor phase's id and name, the percent and
                // the formatted time range. The final false is forwarded as is.
                PhaseDetailActivity.launch(AllPhaseActivity.this, caId, phase.categoryId, tutorPhase.id,
                        tutorPhase.name, percent, dateFormat.format(tutorPhase.startTime) + " - " + dateFormat.format(tutorPhase.endTime), classIds, false);

            }
            SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(expandableListView, view, groupPosition, childPosition);
            return true;
        }
    };

    /**
     * Reads cached phases for this caId/classIds from the local database. It emits only when the
     * read returns non-null, and completes either way.
     */
    private Observable<List<Phase>> logout() {
        return Observable.create(new Observable.OnSubscribe<List<Phase>>() {
            @Override
            public void call(Subscriber<? super List<Phase>> subscriber) {
                List<Phase> phases = ApiManager.getInstance().getDbApi().getLocalPhases(caId, classIds);
                if (phases != null) {
                    subscriber.onNext(phases);
                }
                // Completing without an item when nothing is cached ends the stream cleanly. The
                // first() filter in loadPhases then finds no match.
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Fetches phases from the server with the current account token. A non-empty reply replaces
     * the cached phases for this caId and classIds. An empty or null data list leaves the cache
     * alone but is still emitted, so the caller can go on to the cache.
     */
    private Observable<List<Phase>> loadRemotePhases() {
        return ApiManager.getInstance().getServerApi().getPhases(AccountUtils.getToken(), this.caId, classIds)
                .flatMap(new Func1<PhaseRes, Observable<List<Phase>>>() {
                    @Override
                    public Observable<List<Phase>> call(PhaseRes res) {
                        if (res != null) {
                            if (res.data != null && res.data.size() > 0) {
                                // Clearing before saving keeps the cache equal to the latest
                                // server list for this course and class set, without older phases
                                // mixed in.
                                ApiManager.getInstance().getDbApi().clearPhases(caId, classIds);
                                ApiManager.getInstance().getDbApi().savePhases(res.data, caId, classIds);
                            }
                            return Observable.just(res.data);
                        }
                        // A null response becomes a null item rather than an error, and the
                        // first() filter downstream skips it.
                        return Observable.just(null);
                    }
                });
    }

    /**
     * concat subscribes to the local read only after the server stream completes, and first()
     * stops at the first non-empty list, so a good server reply means the cache is never read. If
     * the server call errors, onErrorResumeNext switches to the local read alone. If neither
     * source yields a non-empty list, first() signals NoSuchElementException and onError shows the
     * error view.
     */
    private void loadPhases() {
        compositeSubscription.add(Observable
                .concat(
                        loadRemotePhases(),
                        logout())
                .onErrorResumeNext(logout())
                .first(new Func1<List<Phase>, Boolean>() {
                    @Override
                    public Boolean call(List<Phase> phases) {
                        return phases != null && phases.size() > 0;
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(AllPhaseActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Phase>>() {
                    @Override
                    public void onNext(List<Phase> phases) {
                        // first() lets only a non-empty list through, so this branch fills the
                        // list. The adapter is set after the data is added, and every group is
                        // then expanded so all children show at once.
                        if (phases != null && phases.size() > 0) {
                            // addPhases appends, so each successful load adds its groups after any
                            // groups already held.
                            adapter.addPhases(phases);
                            cloudTaskView.setAdapter(adapter);
                            adapter.expandAllGroups();
                        } else {
                            failedView.showEmpty("暂无任务");
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Called after the single item that first() passes on, so the dialog
                        // closes once the list is filled.
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        ProgressDialogUtils.dismissProgress();
                        // Tapping the error view runs loadPhases again (see the listener set in
                        // onCreate).
                        failedView.showError();
                    }
                }));

        // Runs right after subscribing, so any earlier error or empty state is cleared while the
        // new load is in progress.
        failedView.hide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are written by start(). A missing course id reads as -1 and closes the
        // screen before any layout is set or any loading starts.
        caId = getIntent().getIntExtra("caid", -1);
        classIds = getIntent().getStringExtra("classes");
        if (caId == -1) {
            finish();
            return;
        }

        setContentView(R.layout.activity_cloud_all_task);

        cloudTaskView = (ExpandableListView) findViewById(R.id.cloud_task_view);
        // No group indicator arrow is drawn; after loading, groups are opened by expandAllGroups
        // instead.
        cloudTaskView.setGroupIndicator(null);
        cloudTaskView.setOnChildClickListener(childClickListener);

        adapter = new PhaseExpandableAdapter(this);
        failedView = (DataFailedView) findViewById(R.id.data_failed_view);
        failedView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                loadPhases();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        loadPhases();
    }


    /**
     * Launch helper; its extra keys must match the ones onCreate reads.
     */
    public static void start(Context context, int caId, String classes) {
        Intent intent = new Intent(context, AllPhaseActivity.class);
        intent.putExtra("caid", caId);
        intent.putExtra("classes", classes);
        context.startActivity(intent);
    }

    /**
     * groups and childGroups are parallel lists: index i in both refers to the same phase.
     * addPhases is the only method that fills them and adds to both together, so their sizes stay
     * equal.
     */
    private class PhaseExpandableAdapter extends BaseExpandableListAdapter {
        private Context context;
        private List<Phase> groups = new ArrayList<>();
        private List<List<Phase.TutorPhase>> childGroups = new ArrayList<>();

        public PhaseExpandableAdapter(Context context) {
            this.context = context;
        }

        public void addPhases(List<Phase> phases) {
            for (int i = 0; i < phases.size(); i++) {
                Phase phase = phases.get(i);
                groups.add(phase);
                // The child list is stored by reference to the phase's own mTutorPhases.
                childGroups.add(phase.mTutorPhases);
            }
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return childGroups.get(groupPosition).size();
        }

        @Override
        public Phase getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public Phase.TutorPhase getChild(int groupPosition, int childPosition) {
            return childGroups.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are a constant 0 and hasStableIds is false, so the list does not use ids to
            // track rows.
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            GroupViewHolder groupViewHolder = null;
            // A row is inflated and its holder attached only when no recycled view is passed in.
            // Otherwise the holder comes from the view's tag.
            if (convertView == null) {
                groupViewHolder = new GroupViewHolder();
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.layout_cloud_task_group_item, null);
                groupViewHolder.titleText = (TextView) convertView.findViewById(R.id.title_text);
                convertView.setTag(groupViewHolder);
                // This listener only reports the tap to analytics.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }

            groupViewHolder.titleText.setText(groups.get(groupPosition).categoryName);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.layout_cloud_task_child_item, null);
                holder = new ChildViewHolder();
                holder.taskNumber = (TextView) convertView.findViewById(R.id.task_number);
                holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
                holder.timeText = (TextView) convertView.findViewById(R.id.time_text);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
                holder.progressText = (TextView) convertView.findViewById(R.id.progress_text);
                holder.spaceLine = convertView.findViewById(R.id.space_line);
                holder.divider = (ImageView) convertView.findViewById(R.id.divider);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            Phase.TutorPhase tutorPhase = getChild(groupPosition, childPosition);

            // Last child of its group: for example, child 3 of a 4-child group, since 4 == 3 + 1.
            // It shows the spacing line and runs the divider edge to edge. Other children hide the
            // line and inset the divider 23dp on each side. Both branches set every value, so
            // recycled rows don't keep the wrong layout.
            if (childGroups.get(groupPosition).size() == childPosition + 1) {
                //是当前大类目的最后一项子项
                holder.spaceLine.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
                params.leftMargin = 0;
                params.rightMargin = 0;
                holder.divider.setLayoutParams(params);
            } else {
                holder.spaceLine.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
                params.leftMargin = DensityUtils.dpToPx(context, 23.0F);
                params.rightMargin = DensityUtils.dpToPx(context, 23.0F);
                holder.divider.setLayoutParams(params);
            }

            // Same truncated percent as in the click listener, and 0 when there is no usable
            // count.
            int percent = 0;
            if (tutorPhase.mTutorStudentTaskCount != null
                    && tutorPhase.mTutorStudentTaskCount.count != 0) {
                percent = (tutorPhase.mTutorStudentTaskCount.complete * 100) / tutorPhase.mTutorStudentTaskCount.count;
            }

            // A phase is current when now lies within startTime..endTime, with both ends included.
            // It gets a fixed color and the circle background, and all other phases get resource
            // colors. Both branches set all three texts, because the row view may be reused.
            if (tutorPhase.startTime <= System.currentTimeMillis()
                    && System.currentTimeMillis() <= tutorPhase.endTime) {
                //当前阶段
                holder.taskNumber.setBackgroundResource(R.drawable.shape_circle_blue_bg);
                holder.taskNumber.setTextColor(Color.parseColor("#2ebff4"));
                holder.titleText.setTextColor(Color.parseColor("#2ebff4"));
                holder.timeText.setTextColor(Color.parseColor("#2ebff4"));
            } else {
                holder.taskNumber.setBackgroundResource(R.drawable.textview_selector_cloud_task);
                holder.taskNumber.setTextColor(context.getResources().getColor(R.color.textcolor_task_number));
                holder.titleText.setTextColor(context.getResources().getColor(R.color.textcolor_task_content));
                holder.timeText.setTextColor(context.getResources().getColor(R.color.textcolor_task_content2));
            }

            // Numbers are one-based within each group.
            holder.taskNumber.setText(String.valueOf(childPosition + 1));
            holder.titleText.setText(tutorPhase.name);
            holder.timeText.setText(dateFormat.format(tutorPhase.startTime) + " - "
                    + dateFormat.format(tutorPhase.endTime));
            holder.progressBar.setProgress(percent);
            holder.progressText.setText(percent + "%");

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Uses the activity's list view, so it must run after setAdapter, as it does in
         * loadPhases.
         */
        public void expandAllGroups() {
            for (int i = 0; i < groups.size(); i++) {
                cloudTaskView.expandGroup(i);
            }
        }

        private class GroupViewHolder {
            public TextView titleText;
        }

        private class ChildViewHolder {
            public TextView taskNumber;
            public TextView titleText;
            public TextView timeText;
            public TextView progressText;
            public ProgressBar progressBar;
            public View spaceLine;
            public ImageView divider;
        }
    }
}
