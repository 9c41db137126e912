/*
 * Shows the units of one phase as an expandable list of groups and their tasks, and lets the user
 * pick tasks for offline download. onCreate reads the phase id, builds the header and adapter,
 * creates the presenter, registers a broadcast receiver and EventBus, then asks the presenter for
 * units. The presenter answers through showPhaseUnits or showLoadError, which refill the shared
 * units list that the adapter reads. The title bar's right button toggles an edit mode in which
 * taps and the select-all button set each task's selected2 flag. The download button saves the
 * selected tasks' records on a background thread and posts a download-added event, while download
 * and homework broadcasts reload the list without a progress dialog.
 */
package com.zaltenex.newclass.cloudschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.MainThread;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.PrivateSchoolTask;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.cloudschool.csv1.DownloadTaskItem;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.message.MessageEvent;
import com.zaltenex.newclass.message.MessageKey;
import com.zaltenex.newclass.storage.QaPreferences;
import com.zaltenex.newclass.utils.ActivityNavigator;
import com.zaltenex.newclass.utils.FilePaths;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.zaltenex.im.NetworkUtil;
import com.zaltenex.newclass.widget.DataFailedView;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.DatabaseManager;
import com.umeng.pro.PhaseUnitGroup;
import com.umeng.pro.PhaseUnitTaskItem;
import com.umeng.pro.Tagged;
import com.umeng.pro.PhaseUnitListView;
import com.umeng.pro.PhaseUnitListPresenter;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class CSPhaseDetailActivity extends AppBaseActivity implements View.OnClickListener, PhaseUnitListView {
    /**
     * Backing list that TaskListAdapter reads directly; showPhaseUnits clears and refills this
     * same instance instead of replacing it, so the adapter keeps a valid view of it.
     */
    private List<PhaseUnitGroup> units = new ArrayList<>(0);
    /**
     * Activity-side edit flag flipped by logout(); the adapter holds its own copy, pushed through
     * setEditMode, which only decides checkbox visibility.
     */
    private boolean editMode;
    private TaskListAdapter adapter;
    private ExpandableListView listView;
    /**
     * Holds -1 when the intent has no phase_id; onCreate then finishes early, and onDestroy checks
     * the same value to skip unregistering the receiver.
     */
    private int phaseId;
    private PhaseUnitListPresenter presenter;

    /**
     * Percentage shown in the header text and progress bar, used only when fromNewTask is false.
     */
    private int progress;
    private String timeText;

    private View headerView;
    private TitleBar titleBar;
    private View bottomBar;
    private Button selectAllButton;
    private Button downloadButton;
    /**
     * Defaults to true when the extra is absent, as it is for every launch through start(), which
     * hides the progress and time rows and shows the tips view.
     */
    private boolean fromNewTask;

    private DataFailedView failedView;

    /**
     * Runs after each successful load so every unit shows its tasks; it expands by index, so it
     * must follow the refill and notify of units.
     */
    private void expandAllGroups() {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * Runs before the adapter is set, which older platform versions require for header views, and
     * needs listView to be assigned already.
     */
    private void initHeader() {
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_task_detail_header, null);
        listView.addHeaderView(headerView);
        // Example: start() passes no fromNewTask, so it is true, this branch is skipped and the
        // header shows tips instead of 0%.
        if (!fromNewTask) {
            ((TextView) headerView.findViewById(R.id.time_text)).setText(timeText);
            ((TextView) headerView.findViewById(R.id.progress_text)).setText(progress + "%");
            ((ProgressBar) headerView.findViewById(R.id.progressBar)).setProgress(progress);

            findViewById(R.id.tips_view).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tips_view).setVisibility(View.VISIBLE);
            findViewById(R.id.progress_view).setVisibility(View.GONE);
            findViewById(R.id.time_view).setVisibility(View.GONE);
        }
    }

    /**
     * Binds both bottom-bar buttons to onClick and makes the title bar's right button toggle edit
     * mode.
     */
    private void initViews() {
        titleBar = findViewById(R.id.title_bar);
        selectAllButton = findViewById(R.id.btn_option_1);
        downloadButton = findViewById(R.id.btn_option_2);
        bottomBar = findViewById(R.id.rlyt_bottom_bar);

        selectAllButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);

        titleBar.setTitle(getIntent().getStringExtra("title"));
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View view, TitleBar titleBar) {
                updateSelectAllText();
                updateDownloadButton();
                // Flips edit mode and resets every selectable task to unselected.
                logout();
            }
        });

    }

    /**
     * With no selectable tasks isAllChecked(true) is true, so the button then reads 取消全选.
     */
    private void updateSelectAllText() {
        if (isAllChecked(true)) {
            selectAllButton.setText("取消全选");
        } else {
            selectAllButton.setText("全选");
        }
    }

    /**
     * Disables download when every selectable task is unselected; an empty list also disables it,
     * because isAllChecked(false) is then true.
     */
    private void updateDownloadButton() {
        if (isAllChecked(false)) {
            downloadButton.setEnabled(false);
        } else {
            downloadButton.setEnabled(true);
        }
    }

    /**
     * 可选的任务是否都处于指定的选中状态
     */
    private boolean isAllChecked(boolean isSelected) {
        // Starts true so that a list with no selectable items counts as fully in the requested
        // state.
        boolean selected = true;
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            for (int j = 0; j < adapter.getChildrenCount(i); j++) {
                PhaseUnitTaskItem item = adapter.getChild(i, j);
                // Downloading and non-downloadable tasks are skipped, so they never affect the
                // result; this filter matches setAllChecked and the checkbox rule in getChildView.
                if (item != null && !item.isDownloading() && !item.notDownloadable) {
                    if (item.selected2 != isSelected) {
                        selected = false;
                        // Leaves only the inner loop; the outer loop keeps scanning the remaining
                        // groups, but selected stays false.
                        break;
                    }
                }
            }
        }
        return selected;
    }

    /**
     * Hides the failure view first so a retry clears an earlier error; the result arrives later
     * through showPhaseUnits or showLoadError, both of which dismiss the dialog.
     */
    private void loadData(boolean showLoading) {
        failedView.hide();
        if (showLoading) {
            ProgressDialogUtils.showProgress(CSPhaseDetailActivity.this);
        }
        presenter.loadPhaseUnits(phaseId);
    }

    /**
     * 设置所有可选任务的选中状态
     */
    private void setAllChecked(boolean selected) {
        // Changes only the selected2 flags; callers must notify the adapter for the checkboxes to
        // redraw.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            for (int j = 0; j < adapter.getChildrenCount(i); j++) {
                PhaseUnitTaskItem item = adapter.getChild(i, j);
                if (item != null && !item.isDownloading() && !item.notDownloadable) {
                    item.selected2 = selected;
                }
            }
        }
    }

    @Override
    public boolean isActive() {
        // Reports the view as usable until finish() has been called.
        return !isFinishing();
    }

    /**
     * Reads groups and tasks straight from the outer units list, so it must be notified after any
     * change to that list or to a task's selected2 flag.
     */
    private class TaskListAdapter extends BaseExpandableListAdapter {
        /**
         * Kept in step with the activity's flag by logout(); it only affects checkbox visibility
         * in child rows.
         */
        private boolean editMode = false;

        @MainThread
        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
        }

        @Override
        public int getGroupCount() {
            return units.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return units.get(groupPosition).tasks.size();
        }

        @Override
        public PhaseUnitGroup getGroup(int groupPosition) {
            return units.get(groupPosition);
        }

        @Override
        public PhaseUnitTaskItem getChild(int groupPosition, int childPosition) {
            return units.get(groupPosition).tasks.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            // Reuses a recycled row and the holder stored in its tag, inflating a new row only
            // when none is supplied.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_phase_unit, null);
                holder = new GroupViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            PhaseUnitGroup unit = getGroup(groupPosition);
            holder.nameView.setText(unit.name);

            holder.lockView.setVisibility(unit.locked ? View.VISIBLE : View.GONE);

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_phase_unit_task, null);
                holder = new ChildViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            PhaseUnitTaskItem item = getChild(groupPosition, childPosition);
            // Checkbox shows only in edit mode and only for tasks that are neither downloading nor
            // marked notDownloadable.
            holder.checkBox.setVisibility(editMode && !item.notDownloadable && !item.isDownloading() ? View.VISIBLE : View.GONE);
            // Set even when hidden, so a recycled row never carries over another task's check
            // state.
            holder.checkBox.setChecked(item.selected2);
            holder.finishStatusView.setVisibility(View.VISIBLE);
            // Task status 2 is shown as 已完成; every other status value is shown as 待学习.
            boolean isFinished = ((PrivateSchoolTask) item.getTask()).status == 2;
            if (isFinished) {
                holder.finishStatusView.setText("已完成");
                holder.finishStatusView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_round_have_finish_bg));
            } else {
                holder.finishStatusView.setText("待学习");
                holder.finishStatusView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_round_black_999999_bg));
            }
            // Downloaded wins over downloading; when neither applies the badge is hidden, so a
            // recycled row drops its old badge.
            if (item.isDownloaded()) {
                holder.downloadStatusView.setVisibility(View.VISIBLE);
                holder.downloadStatusView.setText(R.string.status_have_download);
                holder.downloadStatusView.setBackgroundResource(R.drawable.shape_round_blue_19b8f2_bg);
            } else if (item.isDownloading()) {
                holder.downloadStatusView.setVisibility(View.VISIBLE);
                holder.downloadStatusView.setText(R.string.status_downloading);
                holder.downloadStatusView.setBackgroundResource(R.drawable.shape_round_orange_ff9e00_bg);
            } else {
                holder.downloadStatusView.setVisibility(View.GONE);
            }
            holder.nameView.setText(item.getTask().title);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        class GroupViewHolder {
            ImageView lockView;
            TextView nameView;

            public GroupViewHolder(View view) {
                nameView = view.findViewById(R.id.tv_name);
                lockView = view.findViewById(R.id.iv_lock);
            }
        }

        class ChildViewHolder {
            CheckBox checkBox;
            TextView nameView;
            TextView finishStatusView;
            TextView downloadStatusView;

            public ChildViewHolder(View view) {
                checkBox = view.findViewById(R.id.checkBox);
                TextView typeView = view.findViewById(R.id.tv_type);
                nameView = view.findViewById(R.id.tv_name);
                finishStatusView = view.findViewById(R.id.tv_finish_status);
                downloadStatusView = view.findViewById(R.id.tv_download_status);
            }
        }
    }

    /**
     * Besides toggling the flag, it swaps the right title text between 取消 and 下载 and clears every
     * selectable task. It is also called after a download is queued, to leave edit mode. The
     * cleared state still shows because rows are rebound on the next layout pass, after this
     * method returns.
     */
    public void logout() {
        editMode = !editMode;
        bottomBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
        adapter.setEditMode(editMode);
        adapter.notifyDataSetChanged();

        if (editMode) {
            titleBar.setRightText("取消");
        } else {
            titleBar.setRightText("下载");
        }

        setAllChecked(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_option_1: {
                if (editMode) {
                    // Inverts the whole selection: when every selectable task is selected all are
                    // cleared, otherwise all become selected, e.g. 2 of 3 selected gives all 3
                    // selected.
                    setAllChecked(!isAllChecked(true));
                    updateSelectAllText();
                    updateDownloadButton();
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case R.id.btn_option_2: {
                if (editMode) {
                    // Without a network the download stops with a toast before anything is saved.
                    final NetworkUtil.NetworkType netState = NetworkStateUtils.getNetworkType(this);
                    if (netState == NetworkUtil.NetworkType.NO_NET) {
                        ToastUtil.showMessage2(this, "当前无网络...");
                        break;
                    } else {
                        // On 2G or 3G the download also stops unless the download-type preference
                        // is on; other network types pass.
                        if (!QaPreferences.getInstance().isDownloadType() && (netState == NetworkUtil.NetworkType.G3 || netState == NetworkUtil.NetworkType.G2)) {
                            ToastUtil.showMessage2(this, "当前为网络状态与下载设置不一致，请移步至设置界面...");
                            break;
                        }
                    }

                    UmengEventTracker.trackUmengEvent(getApplicationContext(), "LearningCenter_Yunsishu_Download");

                    final List detailTasks = new ArrayList<>();

                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        for (int j = 0; j < adapter.getChildrenCount(i); j++) {
                            // Each child is cast to DownloadTaskItem, so the presenter's items
                            // must be of that type here or the cast throws.
                            DownloadTaskItem item = (DownloadTaskItem) adapter.getChild(i, j);
                            // Paused tasks are left out even when selected.
                            if (item != null && item.selected2 && !item.isPaused()) {
                                // The value from getSizeByPath for the video directory is stored
                                // as the record's download id; only values above zero are linked
                                // and saved.
                                long downloadId = item.getSizeByPath(FilePaths.getB2cVideoDir(this));
                                if (downloadId > 0) {
                                    item.getTask().dbDetailTask.setFkDownloadId(downloadId);
                                    detailTasks.add(item.getTask().dbDetailTask);
                                }
                            }
                        }
                    }

                    // insertOrReplaceInTx writes all collected records in one transaction,
                    // replacing rows with the same key; the steps below do not wait for it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            DatabaseManager.getInstance().getDBDetailTaskDao().insertOrReplaceInTx(detailTasks);
                        }
                    }).start();

                    adapter.notifyDataSetChanged();
                    MessageEvent.create(MessageKey.KEY_DOWNLOAD_ADD).post();

                    // Leaves edit mode and clears every selection once the tasks are queued.
                    logout();

                    ToastUtil.showToastWithView(this, R.layout.download_toast_layout, Gravity.CENTER);
                }
                break;
            }
            default:
                break;
        }
        // Runs for every click, including the early breaks above, because break only leaves the
        // switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getIntExtra("caid", -1);
        getIntent().getIntExtra("categoryId", -1);
        // A missing phase_id finishes the activity before setContentView, so no views, receiver or
        // EventBus registration exist afterwards.
        phaseId = getIntent().getIntExtra("phase_id", -1);
        if (phaseId == -1) {
            finish();
            return;
        }

        progress = getIntent().getIntExtra("progress", 0);
        timeText = getIntent().getStringExtra("timeText");
        getIntent().getStringExtra("classes");
        fromNewTask = getIntent().getBooleanExtra("fromNewTask", true);

        setContentView(R.layout.activity_csphase_detail);
        initViews();


        // Must be assigned before initHeader and setAdapter, which both use it.
        listView = (ExpandableListView) findViewById(R.id.listview);

        initHeader();
        adapter = new TaskListAdapter();
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(childClickListener);
        listView.setGroupIndicator(null);

        failedView = findViewById(R.id.data_failed_view);
        // Tapping the failure view retries the load with the progress dialog.
        failedView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                loadData(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The presenter gets the download manager, the DAO session and this view, and reports back
        // through showPhaseUnits and showLoadError.
        presenter = new PhaseUnitListPresenter(com.garledor.android.download.DownloadManager.getInstance(this),
                DatabaseManager.getInstance().getDaoSession(), this);
        // These are the same four actions that onReceive handles; anything else never reaches the
        // receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_homework_finish");
        filter.addAction("download.intent.action.SUCCESS");
        filter.addAction("download.intent.action.ADD_DOWNLOAD");
        filter.addAction("download.intent.action.REMOVE_DOWNLOAD");
        registerReceiver(receiver, filter);
        loadData(true);

        // Registered last; EventBus delivers MessageBuilder events to onEventMainThread on the
        // main thread.
        EventBus.getDefault().register(CSPhaseDetailActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 没有 phase_id 时在注册前就已结束
        if (phaseId != -1) {
            unregisterReceiver(receiver);
        }
        EventBus.getDefault().unregister(CSPhaseDetailActivity.this);
    }

    /**
     * Tapping a row behaves differently by mode: in edit mode it toggles selection, otherwise it
     * opens the task for playback.
     */
    private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
        @SensorsDataInstrumented
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            PhaseUnitTaskItem item = adapter.getChild(groupPosition, childPosition);
            PrivateSchoolTask task = item.getTask();
            if (editMode) {
                // In edit mode a tap toggles d, except on items where c() is true or that the
                // selection filter excludes.
                if (!item.isPaused() && !item.isDownloading() && !item.notDownloadable) {
                    // Flips selection, then refreshes both bottom buttons and redraws the rows.
                    item.selected2 = item.selected2 ? false : true;
                    updateSelectAllText();
                    updateDownloadButton();
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Downloaded tasks play from the local file path; all others go to the task video
                // player by id.
                if (item.isDownloaded()) {
                    ActivityNavigator.playWeikeTaskWithUrl(CSPhaseDetailActivity.this,
                            task.title, item.getFilePath(), task.id, task.type, task.mTaskDetail.lessonId, task.mTaskDetail.courseId, null, null);
                } else {
                    ActivityNavigator.playTaskVideo(CSPhaseDetailActivity.this,
                            task.title, task.id, task.type, task.mTaskDetail.lessonId, task.mTaskDetail.courseId);
                }
            }
            SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);

            // Returning false lets the list view run its default child-click handling as well.
            return false;
        }
    };
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action_homework_finish".equals(action)) {
                // Homework completion reloads after 2000 ms, posted through the list view so the
                // reload runs on the main thread; download events reload at once, and neither
                // shows a dialog.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData(false);
                    }
                }, 2000);
            } else if ("download.intent.action.SUCCESS".equals(action) ||
                    "download.intent.action.ADD_DOWNLOAD".equals(action) ||
                    "download.intent.action.REMOVE_DOWNLOAD".equals(action)) {
                loadData(false);
            }
        }
    };

    @Override
    public void showPhaseUnits(List<PhaseUnitGroup> units) {
        ProgressDialogUtils.dismissProgress();
        // A non-empty result replaces the list and expands every group; a null or empty result
        // keeps any earlier list and shows the empty state only when nothing is on screen.
        if (units != null && units.size() > 0) {
            this.units.clear();
            this.units.addAll(units);
            adapter.notifyDataSetChanged();

            expandAllGroups();
        } else if (adapter.isEmpty()) {
            failedView.showEmpty("暂无任务");
        }
    }

    @Override
    public void setPresenter(Tagged presenter) {

    }

    /**
     * Passes only phase_id and title, so the opened screen has fromNewTask true and progress 0.
     */
    public static void start(Context context, int phaseId, String phaseTitle) {
        Intent intent = new Intent(context, CSPhaseDetailActivity.class);
        intent.putExtra("phase_id", phaseId);
        intent.putExtra("title", phaseTitle);
        context.startActivity(intent);
    }

    @Override
    public void showLoadError(Throwable error) {
        AppLogger.error(this, error);
        ProgressDialogUtils.dismissProgress();
        // Shows the error view only when no earlier data is displayed, so a failed background
        // reload keeps the old list visible.
        if (adapter.isEmpty()) {
            failedView.showError();
        }
    }

    public void onEventMainThread(MessageBuilder builder) {
        if (builder.type == EventType.ON_PRIVATE_SCHOOL_LESSON_COMPLETION) {
            ((Integer) builder.data.get("taskId")).intValue();
        }
    }
}
