/*
 * Lists one unit's private-school tasks with their download state, and lets the user play a task
 * or, in edit mode, select and delete finished downloads. onCreate reads the phase, unit and class
 * extras, sets up a list with a header and asks a PrivateTaskPresenterImpl for the unit's tasks.
 * showTasks wraps each task as a SchoolTaskItem for the adapter, and showError shows the failure
 * or empty view. A broadcast receiver refreshes the list, and an EventBus subscription saves
 * progress when a lesson completes. Class expiry, read from cached category JSON, blocks playback.
 * Deletion removes files and download records, writes the reset detail records back on a new
 * thread and closes the screen once no rows remain.
 */
package com.zaltenex.newclass.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.CSCategoryTotalBean;
import com.velrono.data.server.entity.PrivateSchoolTask;
import com.velrono.data.server.response.SaveTaskRes;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.cloudschool.csv1.DownloadTaskItem;
import com.zaltenex.newclass.cloudschool.csv1.PrivateSchoolDownloadListAdapter;
import com.zaltenex.newclass.cloudschool.csv1.SchoolTaskItem;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.ActivityNavigator;
import com.zaltenex.newclass.widget.DataFailedView;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.FileUtils2;
import com.umeng.pro.DatabaseManager;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.umeng.pro.DownloadTask;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TaskAlreadyDownloadActivity extends AppBaseActivity implements View.OnClickListener, PrivateTaskView {
    private TitleBar titleBar;
    private View bottomBar;
    private Button selectAllButton;
    private Button deleteButton;
    private ListView listView;
    private DataFailedView dataFailedView;

    private View headerView;

    private PrivateTaskPresenterImpl presenter;
    private PrivateSchoolDownloadListAdapter adapter;
    private String classes;
    /**
     * Set only by checkExpired and never cleared; when true, tapping a task outside edit mode
     * shows a repurchase message instead of playing.
     */
    private boolean hasExpired = false;

    private boolean editMode;
    /**
     * Adapter index of the last tapped row, header excluded; onActivityResult and the lesson
     * completion event use it to find the task to save.
     */
    private int selectedPosition;

    /**
     * Both come from the intent with -1 meaning missing; onCreate finishes when either is -1, and
     * unitId selects the tasks to load.
     */
    private int phaseId;
    private int unitId;
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // ListView positions include the header rows, so subtracting them gives the adapter
            // index. With one header, tapping the first task gives 1 - 1 = 0, and tapping the
            // header gives -1 and returns.
            position = position - listView.getHeaderViewsCount();
            if (position < 0) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }

            // Recorded before the type checks, so even a row that takes no action becomes the
            // selected one.
            selectedPosition = position;
            SchoolTaskItem item = adapter.getItem(position);
            if (item.type == 0) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }

            if (item.type == 1) {
                if (editMode) {
                    // In edit mode only tasks of type 0 can be chosen, and of those only ones
                    // whose download has finished; other types show a tip message.
                    if (item.task.type != 0) {
                        ToastUtil.showMessage(getApplicationContext(), getResources().getString(R.string.private_school_task_can_not_download_tips));
                    } else if (item.downloadItem != null && item.downloadItem.isDownloaded()) {
                        // 仅已下载完成的任务可以被选中
                        item.downloadItem.selected = !item.downloadItem.selected;
                        updateSelectAllText();
                        updateDeleteButton();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Expiry blocks playback only; selecting and deleting in edit mode still work.
                    if (hasExpired) {
                        ToastUtil.showMessage(getApplicationContext(), "云私塾商品已过期，请重新购买后再观看！");
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return;
                    }

                    // 播放视频
                    if (item.task.type == 0) {
                        // The task is reread from the local database by id. A finished download
                        // plays from its file path, while an unfinished one or a null download
                        // task falls back to playing by task id.
                        PrivateSchoolTask dbTask = ApiManager.getInstance().getDbApi().getPrivateSchoolTask(item.task.id);
                        DownloadTask task = DownloadTaskFactory.createSchoolTask(com.garledor.android.download.DownloadManager.getInstance(TaskAlreadyDownloadActivity.this), dbTask);
                        if (task != null) {
                            if (task.isDownloaded()) {
                                ActivityNavigator.playWeikeTaskWithUrl(TaskAlreadyDownloadActivity.this,
                                        dbTask.title, task.getFilePath(), item.task.id,
                                        item.task.type, item.task.mTaskDetail.lessonId,
                                        item.task.mTaskDetail.courseId, null, null);
                            } else {
                                ActivityNavigator.playWeikeTask(TaskAlreadyDownloadActivity.this,
                                        dbTask.title, item.task.id, item.task.type,
                                        item.task.mTaskDetail.lessonId, item.task.mTaskDetail.courseId, null, null);
                            }

                        } else {
                            ActivityNavigator.playWeikeTask(TaskAlreadyDownloadActivity.this,
                                    dbTask.title, item.task.id, item.task.type,
                                    item.task.mTaskDetail.lessonId, item.task.mTaskDetail.courseId, null, null);
                        }
                    }

                }
            }
            // Every path out of the handler, including the early returns, reports the click to the
            // analytics helper.
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };

    /**
     * Wraps every task as a type 1 item with its own download state; the last item gets position 0
     * and the rest get 1, so three tasks give 1, 1, 0.
     */
    private List<SchoolTaskItem> buildItems(List<PrivateSchoolTask> tasks) {
        com.garledor.android.download.DownloadManager downloadManager = com.garledor.android.download.DownloadManager.getInstance(this);
        List<SchoolTaskItem> items = new ArrayList<>();
        for (int i = 0; i < tasks.size(); i++) {
            SchoolTaskItem item = new SchoolTaskItem();
            PrivateSchoolTask task = tasks.get(i);
            // Holds only for the final index, where size minus i is 1.
            boolean isLast = tasks.size() - i == 1;
            item.type = 1;
            item.setTask(task);
            item.downloadItem = new DownloadTaskItem(task, downloadManager);
            if (isLast) {
                // 列表最后一项
                item.position = 0;
            } else {
                item.position = 1;
            }
            items.add(item);
        }
        return items;
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        selectAllButton = (Button) findViewById(R.id.btn_option_1);
        deleteButton = (Button) findViewById(R.id.btn_option_2);
        bottomBar = findViewById(R.id.rlyt_bottom_bar);
        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        deleteButton.setText("删除");

        // The title extra is optional; without it the title bar keeps whatever title it already
        // has.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            titleBar.setTitle(getIntent().getStringExtra("title"));
        }
        // The labels are updated for the current selection before toggling, so the bottom bar
        // shows correct text as soon as it appears.
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View rightView, TitleBar titleBar) {
                updateSelectAllText();
                updateDeleteButton();
                toggleEditMode();
            }
        });
    }

    /**
     * Parses the cached category list from preferences. The class counts as expired when a
     * category with the same classes value has a taskEndTime at or before now in milliseconds, and
     * also when the cache is null or empty. An empty classes value never matches, so it can then
     * expire only through an empty cache.
     */
    private void checkExpired() {
        Gson gson = new Gson();
        List<CSCategoryTotalBean> categoryTotal = gson.fromJson(CommonPreferences.getInstance().getCsCategoryInfos(), new TypeToken<List<CSCategoryTotalBean>>() {
        }.getType());
        if (categoryTotal != null && categoryTotal.size() > 0) {
            for (CSCategoryTotalBean bean : categoryTotal) {
                if (!TextUtils.isEmpty(classes) && classes.equals(bean.classes)
                        && bean.taskEndTime <= System.currentTimeMillis()) {
                    hasExpired = true;
                    break;
                }
            }
        } else {
            hasExpired = true;
        }
    }

    private void updateSelectAllText() {
        // Offers to clear the selection only when every downloaded item is already selected.
        if (isAllSelected(true)) {
            selectAllButton.setText("取消全选");
        } else {
            selectAllButton.setText("全选");
        }
    }

    private void updateDeleteButton() {
        // Delete stays disabled while no downloaded item is selected.
        if (isAllSelected(false)) {
            deleteButton.setEnabled(false);
        } else {
            deleteButton.setEnabled(true);
        }
    }

    /**
     * Looks only at items that exist and are downloaded: with true it asks whether all are
     * selected, with false whether none are. Two downloaded items with one selected give false for
     * both; a list with no downloaded items gives true for both.
     */
    private boolean isAllSelected(boolean selected) {

        for (int i = 0; i < adapter.getCount(); i++) {
            DownloadTaskItem item = adapter.getItem(i).downloadItem;
            if (item != null && item.isDownloaded()) {
                if (!selected) {
                    if (item.selected) return false;
                } else {
                    if (!item.selected) return false;
                }
            }
        }
        return true;
    }

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both actions refresh the list without a progress dialog after a two second delay
            // posted on the list view.
            if (intent.getAction().equals("action_homework_finish")) {
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshData(false);
                    }
                }, 2000);
            } else if (action.equals("download.intent.action.SUCCESS")) {
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshData(false);
                    }
                }, 2000);
            }
        }
    };

    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    /**
     * Edit mode shows the bottom bar and the adapter's selection controls, and swaps the title
     * bar's right text between cancel and delete.
     */
    public void toggleEditMode() {
        editMode = !editMode;
        bottomBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
        adapter.setSelectionMode(editMode);
        adapter.notifyDataSetChanged();
        if (editMode) {
            titleBar.setRightText("取消");
        } else {
            titleBar.setRightText("删除");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 refers to the row at selectedPosition: the task is reported through
        // saveTask and its local status is set to 2 so the row redraws.
        if (requestCode == 1) {
            SchoolTaskItem item = adapter.getItem(selectedPosition);
            if (item != null) {
                saveTask(item.task.id);
                if (item.task != null) {
                    item.task.status = 2;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_option_1: {
                if (editMode) {
                    // One tap sets every item to the opposite of whether all downloaded items are
                    // selected. With all selected everything is cleared; otherwise everything is
                    // selected, including items not yet downloaded.
                    boolean selected = isAllSelected(true);
                    for (int i = 0; i < adapter.getCount(); i++) {
                        DownloadTaskItem item = adapter.getItem(i).downloadItem;
                        if (item != null) {
                            item.selected = !selected;
                        }
                    }
                    updateSelectAllText();
                    updateDeleteButton();
                    adapter.notifyDataSetChanged();
                }
            }
            break;
            case R.id.btn_option_2: {
                if (editMode) {
                    ToastUtil.showToast(this, R.string.delete_successful);
                    // Collects the detail records whose download id is reset to 0, to be written
                    // back after the loop.
                    final ArrayList deleteTasks = new ArrayList();
                    ArrayList<Integer> positions = new ArrayList<>();

                    for (int i = 0; i < adapter.getCount(); i++) {
                        DownloadTaskItem item = adapter.getItem(i).downloadItem;
                        // Only selected items whose download finished are removed: their download
                        // record and file are deleted and the detail record's download id is set
                        // to 0.
                        if (item != null && item.selected && item.isDownloaded()) {
                            com.garledor.android.download.DownloadManager.getInstance(this).deleteTask(item.getSize());
                            FileUtils2.deleteFile(item.getFilePath());
                            item.getTask().dbDetailTask.setFkDownloadId(0L);
                            deleteTasks.add(item.getTask().dbDetailTask);
                            positions.add(i);
                            // The type 2 rows that follow a deleted item go with it, up to the
                            // next row of another type; rows [task, 2, 2, task] with the first
                            // selected give positions 0, 1, 2.
                            for (int j = i + 1; j < adapter.getCount(); j++) {
                                SchoolTaskItem subItem = adapter.getItem(j);
                                if (subItem.type == 2) {
                                    positions.add(j);
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                    // Rows are removed in one call after the loop, so the indices gathered above
                    // still match the adapter during the scan.
                    adapter.removeData(positions);
                    // The detail records are written back on a separate thread while the list
                    // updates at once; nothing waits for the write.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            DatabaseManager.getInstance().getDBDetailTaskDao().insertOrReplaceInTx(deleteTasks);
                        }
                    }).start();
                    adapter.notifyDataSetChanged();
                    // Leaves edit mode, since this branch runs only while it is on.
                    toggleEditMode();

                    sendBroadcast(new Intent("action.delete_task"));
                    // Deleting the last rows closes the screen, as nothing is left to show.
                    if (adapter.getCount() == 0) {
                        finish();
                    }
                }
            }
            break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_alread_download_activity);


        phaseId = getIntent().getIntExtra("phaseId", -1);
        unitId = getIntent().getIntExtra("extra_unit_id", -1);
        classes = getIntent().getStringExtra("extra_classes");
        // Without both ids the screen closes before any views are looked up.
        if (phaseId == -1 || unitId == -1) {
            finish();
            return;
        }
        initTitleBar();


        listView = (ListView) findViewById(R.id.listview);
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_task_already_download, null);
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headerView);
        dataFailedView = (DataFailedView) findViewById(R.id.data_failed_view);
        dataFailedView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Retrying from the failure view shows the progress dialog again.
                refreshData(true);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        adapter = new PrivateSchoolDownloadListAdapter(this, true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        com.garledor.android.download.DownloadManager downloadManager = com.garledor.android.download.DownloadManager.getInstance(this);
        presenter = new PrivateTaskPresenterImpl(downloadManager, DatabaseManager.getInstance().getDaoSession(), this);

        IntentFilter downloadCompleteFilter = new IntentFilter();
        downloadCompleteFilter.addAction("action_homework_finish"); // 作业完成结束
        downloadCompleteFilter.addAction("download.intent.action.SUCCESS");
        registerReceiver(downloadReceiver, downloadCompleteFilter);
        EventBus.getDefault().register(this);
        refreshData(true);
        // Runs after the load has started; the flag is read only when a task is tapped.
        checkExpired();

    }

    /**
     * Hides the failure view and, when asked, shows a progress dialog that showTasks and showError
     * dismiss; the receiver passes false so background refreshes stay silent.
     */
    private void refreshData(boolean showProgress) {
        dataFailedView.hide();
        if (showProgress) {
            ProgressDialogUtils.showProgress(this);
        }
        presenter.loadPrivateTasks(unitId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 参数无效时 onCreate 提前结束，接收器并未注册
        if (presenter != null) {
            unregisterReceiver(downloadReceiver);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus on the main thread. When a lesson completion names the task at
     * selectedPosition, the task is saved once: a task id of 0, or one already marked saved in
     * preferences, is skipped, and other screens are told the study status changed.
     */
    public void onEventMainThread(MessageBuilder body) {
        if (body.type == EventType.ON_PRIVATE_SCHOOL_LESSON_COMPLETION) {
            int taskId = (int) body.data.get("taskId");
            if (adapter != null) {
                SchoolTaskItem item = adapter.getItem(selectedPosition);
                if (item != null && item.task.id == taskId) {
                    boolean notSaved = taskId != 0 && !CommonPreferences.getInstance().isTaskSaved(taskId);
                    if (notSaved) {
                        saveTask(taskId);

                        sendBroadcast(new Intent("action_study_status_change"));
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Lazily creates the inherited subscription holder. Errors are ignored, and only a successful
     * response marks the task saved in preferences and logs the returned data.
     */
    private void saveTask(final int taskId) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(serverApi.saveLearnTask(AccountUtils.getToken(), taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SaveTaskRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(SaveTaskRes saveTaskRes) {
                        CommonPreferences.getInstance().setTaskSaved(taskId);
                        AppLogger.info(TaskAlreadyDownloadActivity.this, "taskDownlaodBean id " + taskId + " status save " + saveTaskRes.data);
                    }
                }));
    }

    @Override
    public void showError(Throwable e) {
        AppLogger.error(this, e);
        // NoSuchElementException means no tasks and shows the empty view.
        if (e instanceof NoSuchElementException) {
            ProgressDialogUtils.dismissProgress();
            dataFailedView.showEmpty("暂无任务");
        } else {
            ProgressDialogUtils.dismissProgress();
            dataFailedView.showError();
        }
    }

    /**
     * A null or empty list shows the empty view and leaves the adapter's current rows in place.
     */
    @Override
    public void showTasks(List<PrivateSchoolTask> taskBeans) {
        ProgressDialogUtils.dismissProgress();
        if (taskBeans != null && taskBeans.size() > 0) {
            adapter.setData(buildItems(taskBeans));
        } else {
            dataFailedView.showEmpty("暂无任务");
        }
    }

    /**
     * Ignored; this screen uses the presenter built in onCreate.
     */
    @Override
    public void setPresenter(PrivateTaskPresenter presenter) {

    }

    /**
     * Sets the extras onCreate reads; a phaseId or unitId of -1 makes the screen close at once.
     */
    public static void start(Context context, int phaseId, String title, int unitId, String classes) {
        Intent intent = new Intent(context, TaskAlreadyDownloadActivity.class);
        intent.putExtra("phaseId", phaseId);
        intent.putExtra("title", title);
        intent.putExtra("extra_unit_id", unitId);
        intent.putExtra("extra_classes", classes);
        context.startActivity(intent);
    }

}
