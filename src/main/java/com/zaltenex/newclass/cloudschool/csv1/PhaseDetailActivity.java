/*
 * Shows the tasks of one study phase as a list and lets the user open a task or pick video tasks
 * for batch download. Tasks come from the server first, and are then saved to the local database.
 * If the server call fails or returns nothing, the local copy is used instead. buildItems flattens
 * the tasks into adapter rows. A row click is routed by row type and task type to video playback,
 * a live channel, a web page or a notice. The title bar's right button toggles an edit mode, in
 * which clicks change download selection instead and the bottom bar can select all or queue
 * downloads. Broadcasts and an EventBus event trigger reloads or status saves, and onDestroy
 * undoes the registrations made in onCreate.
 */
package com.zaltenex.newclass.cloudschool.csv1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.models.UdbTaskInfo;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.PrivateSchoolTask;
import com.velrono.data.server.entity.UdbToken;
import com.velrono.data.server.response.OnlineTaskRes;
import com.velrono.data.server.response.PhaseDetailRes;
import com.velrono.data.server.response.SaveTaskRes;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.download.DownloadTaskFactory;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.message.MessageEvent;
import com.zaltenex.newclass.message.MessageKey;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.storage.QaPreferences;
import com.zaltenex.newclass.ui.browse.BrowseActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.ActivityNavigator;
import com.zaltenex.newclass.utils.ArticleTaskUrls;
import com.zaltenex.newclass.utils.ConfirmDialogUtils;
import com.zaltenex.newclass.utils.FilePaths;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.zaltenex.im.NetworkUtil;
import com.zaltenex.newclass.widget.DataFailedView;
import com.lorlanex.android.liveplatform.LiveEntrance;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.ApkNameHelper;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.DatabaseManager;
import com.umeng.pro.DownloadTask;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PhaseDetailActivity extends AppBaseActivity implements View.OnClickListener {
    private PrivateSchoolDownloadListAdapter adapter;
    private ListView listView;
    private View headerView;
    private DataFailedView dataFailedView;
    private Button selectAllButton;
    private Button downloadButton;
    private View bottomBar;
    private TitleBar titleBar;
    /**
     * Read from the "caid" extra, defaulting to -1. It is only passed through to the database and
     * server calls and is not checked for validity.
     */
    private int caId;
    /**
     * Starts at -1 so that onDestroy can tell whether onCreate got past its extras check and
     * registered the receiver and EventBus subscriber.
     */
    private int categoryId = -1;
    private int phaseId;
    private int progress;
    private String timeText;
    private String classes;
    /**
     * Index of the last clicked row, counted after subtracting the list header. onActivityResult
     * and onEventMainThread both read it to find which task the result or event refers to.
     */
    private int selectedPosition;
    private List<SchoolTaskItem> items;

    /**
     * True while the list is in download-selection mode. It is flipped only by logout(), and it
     * changes how row clicks and bottom-bar buttons behave.
     */
    private boolean editMode;
    /**
     * When true, the header shows tips instead of progress and time, and buildItems adds no
     * knowledge child rows.
     */
    private boolean fromNewTask;

    /**
     * Turns each task into one row with a DownloadTaskItem. Unless fromNewTask is set, each task
     * row is followed by one row per knowledge entry. The position value depends on where the row
     * sits. For example, with tasks [A, B with 2 knowledge entries, C], A gets 1, B gets 2, B's
     * children get 3 then 0, and C gets 0. A task that has knowledge entries still gets 2 when
     * fromNewTask suppresses its children.
     */
    private List<SchoolTaskItem> buildItems(List<PrivateSchoolTask> tasks) {
        com.garledor.android.download.DownloadManager downloadManager = com.garledor.android.download.DownloadManager.getInstance(this);
        List<SchoolTaskItem> items = new ArrayList<>();

        for (int i = 0; i < tasks.size(); i++) {
            SchoolTaskItem vo = new SchoolTaskItem();
            PrivateSchoolTask task = tasks.get(i);
            vo.type = 1;
            vo.setTask(task);
            vo.downloadItem = new DownloadTaskItem(task, downloadManager);
            // A task that has knowledge entries is checked first, so it gets 2 even when it is the
            // last task in the list.
            if (task.mKnowledgeDtos != null && task.mKnowledgeDtos.size() > 0) {
                vo.position = 2;
            } else if (tasks.size() - i == 1) {
                vo.position = 0;
            } else {
                vo.position = 1;
            }
            items.add(vo);

            // Knowledge rows are skipped in new-task mode. The task row itself has already been
            // added.
            if (fromNewTask) {
                continue;
            }
            if (task.mKnowledgeDtos == null || task.mKnowledgeDtos.size() <= 0) {
                continue;
            }
            int n = task.mKnowledgeDtos.size();
            for (int k = 0; k < n; k++) {
                SchoolTaskItem child = new SchoolTaskItem();
                child.setKnowledgeTask(task, task.mKnowledgeDtos.get(k));
                // The last child of a task gets 0, and its earlier siblings get 3.
                if (n - 1 == k) {
                    child.position = 0;
                } else {
                    child.position = 3;
                }
                items.add(child);
            }
        }
        return items;
    }

    /**
     * Reads the cached tasks for this caId, classes and phaseId when subscribed. If the database
     * returns null, it completes without emitting anything, so loadTasks treats that like an empty
     * result.
     */
    private Observable<List<PrivateSchoolTask>> loadLocalTasks() {
        return Observable.create(new Observable.OnSubscribe<List<PrivateSchoolTask>>() {
            @Override
            public void call(Subscriber<? super List<PrivateSchoolTask>> subscriber) {
                List<PrivateSchoolTask> tasks = ApiManager.getInstance().getDbApi().getLocalTasks(caId, classes, phaseId);
                if (tasks != null) {
                    subscriber.onNext(tasks);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Fetches the phase detail from the server. A non-empty result is written to the local
     * database before being emitted, so a later loadLocalTasks can return it. A null response
     * emits null, which the filter in loadTasks skips.
     */
    private Observable<List<PrivateSchoolTask>> loadRemoteTasks() {
        return ApiManager.getInstance()
                .getServerApi()
                .getPhaseDetail(AccountUtils.getToken(), categoryId, phaseId, classes)
                .flatMap(new Func1<PhaseDetailRes, Observable<List<PrivateSchoolTask>>>() {
                    @Override
                    public Observable<List<PrivateSchoolTask>> call(PhaseDetailRes phaseDetailRes) {
                        if (phaseDetailRes != null) {
                            if (null != phaseDetailRes.data && phaseDetailRes.data.size() > 0) {
                                ApiManager.getInstance().getDbApi().saveTasks(phaseDetailRes.data, caId, classes);
                            }
                            return Observable.just(phaseDetailRes.data);
                        }
                        // A null response still emits one item rather than an error, so concat in
                        // loadTasks goes on to the local source.
                        return Observable.just(null);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both categoryId and phaseId are required. Without them the activity finishes before
        // setting a layout or registering anything, which is why onDestroy checks the same two
        // values.
        caId = getIntent().getIntExtra("caid", -1);
        categoryId = getIntent().getIntExtra("categoryId", -1);
        phaseId = getIntent().getIntExtra("phaseId", -1);
        if (categoryId == -1 || phaseId == -1) {
            finish();
            return;
        }
        progress = getIntent().getIntExtra("progress", 0);
        timeText = getIntent().getStringExtra("timeText");
        classes = getIntent().getStringExtra("classes");
        fromNewTask = getIntent().getBooleanExtra("fromNewTask", false);
        // The order matters here. initViews needs the layout, and initHeader needs listView
        // assigned so it can add the header. The header is also added before setAdapter, which
        // older ListView versions require.
        setContentView(R.layout.activity_task_detail_activity);
        initViews();
        listView = (ListView) findViewById(R.id.listview);
        initHeader();
        adapter = new PrivateSchoolDownloadListAdapter(this);
        listView.setOnItemClickListener(itemClickListener);
        listView.setAdapter(adapter);

        dataFailedView = (DataFailedView) findViewById(R.id.data_failed_view);
        dataFailedView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                loadTasks(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // These four actions are handled by the receiver field. It is unregistered in onDestroy
        // only when this point was reached.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_homework_finish");
        filter.addAction("download.intent.action.SUCCESS");
        filter.addAction("download.intent.action.ADD_DOWNLOAD");
        filter.addAction("download.intent.action.REMOVE_DOWNLOAD");
        registerReceiver(receiver, filter);
        // The first load shows a progress dialog. Reloads triggered by broadcasts pass false.
        loadTasks(true);
        EventBus.getDefault().register(this);
    }

    private void initHeader() {
        // The header is inflated without a parent and becomes list position 0. Because of that,
        // click positions are shifted by getHeaderViewsCount.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_task_detail_header, null);
        listView.addHeaderView(headerView);
        // Normal phases fill the time text, the percentage text and the progress bar from the
        // launch extras. New-task mode hides the progress and time views and shows the tips view
        // instead.
        if (!fromNewTask) {
            TextView timeText = (TextView) headerView.findViewById(R.id.time_text);
            timeText.setText(this.timeText);

            TextView progressText = (TextView) headerView.findViewById(R.id.progress_text);
            progressText.setText(progress + "%");

            ProgressBar progressBar = (ProgressBar) headerView.findViewById(R.id.progressBar);
            progressBar.setProgress(progress);

            findViewById(R.id.tips_view).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tips_view).setVisibility(View.VISIBLE);
            findViewById(R.id.progress_view).setVisibility(View.GONE);
            findViewById(R.id.time_view).setVisibility(View.GONE);
        }
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        selectAllButton = (Button) findViewById(R.id.btn_option_1);
        downloadButton = (Button) findViewById(R.id.btn_option_2);
        bottomBar = findViewById(R.id.rlyt_bottom_bar);

        selectAllButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);

        titleBar.setTitle(getIntent().getStringExtra("title"));
        // The select-all label and the download button state are refreshed from the current
        // selections before logout() flips edit mode and reveals the bottom bar.
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v, TitleBar titleBar) {
                updateSelectAllText();
                updateDownloadButton();
                logout();
            }
        });
    }

    /**
     * Shows the deselect-all label only when every selectable row is already selected, and the
     * select-all label otherwise.
     */
    private void updateSelectAllText() {
        if (isAllSelected(true)) {
            this.selectAllButton.setText("取消全选");
        } else {
            this.selectAllButton.setText("全选");
        }
    }

    /**
     * Returns true when every row that has a download item and is not yet downloaded has selected
     * equal to the argument. The XOR is true exactly when the two differ, and that ends the loop.
     * Rows without a download item, and rows already downloaded, are ignored. An empty list yields
     * true. For example, with undownloaded selections [true, false, true], both
     * isAllSelected(true) and isAllSelected(false) return false.
     */
    private boolean isAllSelected(boolean selected) {
        boolean isAllSelected = true;
        DownloadTaskItem downloadTaskItem;
        for (int i = 0; i < adapter.getCount(); i++) {
            SchoolTaskItem item = adapter.getItem(i);
            downloadTaskItem = item.downloadItem;
            if (null == downloadTaskItem) {
                continue;
            }
            if (!downloadTaskItem.isDownloaded() && downloadTaskItem.selected ^ selected) {
                isAllSelected = false;
                break;
            }
        }

        return isAllSelected;
    }

    /**
     * The download button is disabled when no undownloaded row is selected, meaning
     * isAllSelected(false) is true.
     */
    private void updateDownloadButton() {
        if (isAllSelected(false)) {
            this.downloadButton.setEnabled(false);
        } else {
            this.downloadButton.setEnabled(true);
        }
    }

    /**
     * Builds the source as remote first, then local. The first non-empty list wins, and concat
     * subscribes to the local source only if the remote one ends without one. A remote error
     * switches to a fresh local source through onErrorResumeNext.
     */
    private void loadTasks(final boolean showProgress) {
        dataFailedView.hide();
        Observable<List<PrivateSchoolTask>> tasksObservable = Observable.concat(
                loadRemoteTasks(),
                loadLocalTasks()
        ).onErrorResumeNext(loadLocalTasks());

        // first(predicate) keeps only the first non-empty list. If nothing matches, it signals
        // NoSuchElementException, which onError treats as "no tasks" rather than as a failure.
        Observable<List<PrivateSchoolTask>> observable = tasksObservable.first(new Func1<List<PrivateSchoolTask>, Boolean>() {
            @Override
            public Boolean call(List<PrivateSchoolTask> privateSchoolTasks) {
                return privateSchoolTasks != null && privateSchoolTasks.size() > 0;
            }
        });

        compositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The progress dialog is shown on the main thread. The dialog is dismissed
                        // in both onCompleted and onError, so it does not stay on screen after
                        // either outcome.
                        if (showProgress) {
                            ProgressDialogUtils.showProgress(PhaseDetailActivity.this);
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PrivateSchoolTask>>() {
                    @Override
                    public void onCompleted() {
                        if (showProgress) {
                            ProgressDialogUtils.dismissProgress();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        // An empty result shows the empty state, but only if nothing is already
                        // displayed, so a failed reload keeps the old rows. Any other error,
                        // including a failure of the local fallback, shows the error view.
                        if (e instanceof NoSuchElementException) {
                            if (adapter.getCount() == 0) {
                                dataFailedView.showEmpty("暂无任务");
                            }
                        } else {
                            dataFailedView.showError();
                        }

                        if (showProgress) {
                            ProgressDialogUtils.dismissProgress();
                        }
                    }

                    @Override
                    public void onNext(List<PrivateSchoolTask> tasks) {
                        if (tasks != null && tasks.size() > 0) {
                            // The rows are rebuilt from scratch on each successful load. Any
                            // download selection made before the reload is therefore not carried
                            // over, apart from what DownloadTaskItem derives itself.
                            items = buildItems(tasks);
                            adapter.setData(items);
                        } else {
                            if (adapter.getCount() == 0) {
                                dataFailedView.showEmpty("暂无任务");
                            }
                        }
                    }
                })
        );
    }

    /**
     * If a udb token is already cached in AccountUtils, only the online task is fetched. Otherwise
     * a combined call fetches both the token and the task, caches the token, and then enters the
     * channel. Every failure path shows the same toast.
     */
    private void enterOnlineTask(int taskId) {
        IServerApi service = ApiManager.getInstance().getServerApi();
        if (AccountUtils.udbToken != null) {
            compositeSubscription.add(
                    service.getOnlineTasks(AccountUtils.getToken(), taskId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<OnlineTaskRes>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtil.showToast(PhaseDetailActivity.this, R.string.get_udb_token_fail);
                                }

                                @Override
                                public void onNext(OnlineTaskRes onlineTaskRes) {
                                    OnlineTaskRes.OnlineTask onlineTask = onlineTaskRes.data;
                                    if (onlineTask != null) {
                                        LiveEntrance.enterChannel(PhaseDetailActivity.this, onlineTask.topid, onlineTask.sid, onlineTask.lastLessonId, onlineTask.cname, 0);
                                    } else {
                                        ToastUtil.showToast(PhaseDetailActivity.this, R.string.get_udb_token_fail);
                                    }
                                }
                            })
            );
        } else {
            compositeSubscription.add(
                    service.getUdbTaskInfo(AccountUtils.getToken(), taskId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<UdbTaskInfo>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtil.showToast(PhaseDetailActivity.this, R.string.get_udb_token_fail);
                                }

                                @Override
                                public void onNext(UdbTaskInfo taskInfo) {
                                    UdbToken token = taskInfo.udbToken.data;
                                    OnlineTaskRes.OnlineTask onlineTask = taskInfo.onlineTask.data;
                                    // The token is cached only when both parts are present. A
                                    // partial response leaves AccountUtils.udbToken null, so the
                                    // next attempt takes the combined path again.
                                    if (token != null && onlineTask != null) {
                                        AccountUtils.udbToken = token;
                                        LiveEntrance.enterChannel(PhaseDetailActivity.this, onlineTask.topid, onlineTask.sid, onlineTask.lastLessonId, onlineTask.cname, 0);
                                    } else {
                                        ToastUtil.showToast(PhaseDetailActivity.this, R.string.get_udb_token_fail);
                                    }
                                }
                            })
            );
        }
    }

    /**
     * Reports a task as learned to the server. It creates the subscription container if needed,
     * because it can run from onActivityResult or an EventBus callback. Errors are ignored, and
     * success is only logged.
     */
    private void saveTaskStatus(int taskId) {
        IServerApi service = ApiManager.getInstance().getServerApi();
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(
                service.saveLearnTask(AccountUtils.getToken(), taskId)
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
                                AppLogger.info(PhaseDetailActivity.this, "taskDownlaodBean id " + taskId + " status save " + saveTaskRes.data);
                            }
                        })
        );
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list position includes the header row. After subtracting, a negative value means
            // the header was tapped, and that tap is only tracked.
            position -= listView.getHeaderViewsCount();
            if (position < 0) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }
            selectedPosition = position;
            SchoolTaskItem item = adapter.getItem(position);
            switch (item.type) {
                // Item types: 1 is a task row, 2 is a knowledge row, and 0 or any other value does
                // nothing.
                case 0:
                    break;
                case 1:
                    // In edit mode only task type 0 can be toggled, and rows already downloaded
                    // are left unchanged. Any other task type shows a cannot-download tip.
                    if (editMode) {
                        if (item.task.type != 0) {
                            ToastUtil.showMessage2(getApplicationContext(), getResources().getString(R.string.private_school_task_can_not_download_tips));
                        } else {
                            if (item.downloadItem == null || item.downloadItem.isDownloaded()) {
                                break;
                            }
                            item.downloadItem.selected = !item.downloadItem.selected;
                            updateSelectAllText();
                            updateDownloadButton();
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    }
                    switch (item.task.type) {
                        case 0:
                            int taskId = item.task.id;
                            // The title comes from the database copy of the task, while the id and
                            // lesson fields come from the row's task. If a download task exists
                            // and is complete, the local file is played. Otherwise the video is
                            // played without a local file.
                            PrivateSchoolTask task = ApiManager.getInstance().getDbApi().getTaskById(taskId);
                            DownloadTask downloadTask = DownloadTaskFactory.createSchoolTask(com.garledor.android.download.DownloadManager.getInstance(PhaseDetailActivity.this), task);
                            if (downloadTask != null) {
                                if (downloadTask.isDownloaded()) {
                                    ActivityNavigator.playWeikeTaskWithUrl(PhaseDetailActivity.this, task.title, downloadTask.getFilePath(), item.task.id,
                                            item.task.type, item.task.mTaskDetail.lessonId, item.task.mTaskDetail.courseId, null, null);
                                } else {
                                    ActivityNavigator.playTaskVideo(PhaseDetailActivity.this, task.title, item.task.id, item.task.type, item.task.mTaskDetail.lessonId, item.task.mTaskDetail.courseId);
                                }
                            } else {
                                ActivityNavigator.playTaskVideo(PhaseDetailActivity.this, task.title, item.task.id, item.task.type, item.task.mTaskDetail.lessonId, item.task.mTaskDetail.courseId);
                            }
                            break;
                        case 2:
                            UmengEventTracker.trackUmengEvent(getApplicationContext(), "LearningCenter_Yunsishu_Test");
                            ConfirmDialogUtils.show(PhaseDetailActivity.this,
                                    "提示",
                                    getString(R.string.private_school_exam_papers_notice),
                                    "确定",
                                    null, null, null);
                            break;
                        case 6:
                            UmengEventTracker.trackUmengEvent(getApplicationContext(), "LearningCenter_Yunsishu_Live");
                            // Live tasks open only inside their start and end times. Before the
                            // start or after the end, a toast is shown instead.
                            if (System.currentTimeMillis() > item.task.endTime) {
                                ToastUtil.showToast(PhaseDetailActivity.this, R.string.private_school_live_end_notice);
                                break;
                            } else if (System.currentTimeMillis() < item.task.startTime) {
                                ToastUtil.showToast(PhaseDetailActivity.this, R.string.live_not_started);
                                break;
                            }
                            enterOnlineTask(item.task.id);
                            break;
                        case 3:
                            // For type 3 tasks, only patten 2 enters the channel, and only within
                            // its time window. Patten values 0 and 1 do nothing, and any other
                            // value shows an unknown-type toast.
                            switch (item.task.mTaskDetail.patten) {
                                case 0:
                                case 1:
                                    break;
                                case 2:
                                    if (System.currentTimeMillis() > item.task.endTime) {
                                        ToastUtil.showToast(PhaseDetailActivity.this, R.string.private_school_qa_time_end_notice);
                                        break;
                                    } else if (System.currentTimeMillis() < item.task.startTime) {
                                        ToastUtil.showToast(PhaseDetailActivity.this, R.string.private_school_qa_time_different_notice);
                                        break;
                                    }
                                    enterOnlineTask(item.task.id);
                                    break;
                                default:
                                    ToastUtil.showToast(PhaseDetailActivity.this, R.string.private_school_qa_type_unknown);
                                    break;
                            }
                            break;
                        case 7:
                            UmengEventTracker.trackUmengEvent(getApplicationContext(), "LearningCenter_Yunsishu_Data");
                            switch (item.task.mTaskDetail.patten) {
                                case 1:
                                    String webUrl = ArticleTaskUrls.buildArticleTaskUrl(
                                            ApkNameHelper.getVersionName(getApplicationContext()),
                                            AccountUtils.getToken(), item.task.id);
                                    Intent intent = BrowseActivity.createIntent(PhaseDetailActivity.this, webUrl);
                                    // Request code 1 is matched in onActivityResult, which marks
                                    // the clicked task's status when the browser returns.
                                    startActivityForResult(intent, 1);
                                    break;
                                case 0:
                                    ConfirmDialogUtils.show(PhaseDetailActivity.this,
                                            "提示",
                                            getString(R.string.private_school_type_download_notice),
                                            "确定",
                                            null, null, null);
                                    break;
                                default:
                                    ToastUtil.showMessage2(PhaseDetailActivity.this, "资料存在异常");
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case 2:
                    // Knowledge rows are not built when fromNewTask is set. Edit mode blocks
                    // playback here and shows the cannot-download tip instead.
                    if (fromNewTask || item.type != 2) {
                        break;
                    }
                    if (editMode) {
                        ToastUtil.showMessage2(getApplicationContext(), getResources().getString(R.string.private_school_task_can_not_download_tips));
                    } else {
                        ActivityNavigator.playKnowledgeVideoWithName(PhaseDetailActivity.this, item.task.id, 1,
                                item.knowledge.knowledgeId, item.knowledge.lessonId,
                                item.task.mTaskDetail.courseId, item.task.title, null, null);
                    }
                    break;
                default:
                    break;
            }
            // Reached only by the non-header path. Both paths report the click to the analytics
            // helper.
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };


    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The homework-finished reload waits 2000 ms and then runs without a progress dialog.
            // Download add, remove and success broadcasts reload immediately. Each reload rebuilds
            // every row.
            if (action.equals("action_homework_finish")) {
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadTasks(false);
                    }
                }, 2000);
            } else if (action.equals("download.intent.action.SUCCESS") ||
                    action.equals("download.intent.action.ADD_DOWNLOAD") ||
                    action.equals("download.intent.action.REMOVE_DOWNLOAD")) {
                loadTasks(false);
            }
        }
    };

    /**
     * Toggles edit mode. It shows or hides the bottom bar, switches the adapter's selection
     * display, and sets the right title text to cancel or download. It runs both from the title
     * bar and after a download batch is queued, which returns the list to normal mode.
     */
    public void logout() {
        editMode = !editMode;
        bottomBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
        adapter.setSelectionMode(editMode);
        adapter.notifyDataSetChanged();

        if (editMode) {
            titleBar.setRightText("取消");
        } else {
            titleBar.setRightText("下载");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Uses selectedPosition, which is set by the click that launched the browser. It
                // saves the status on the server and also sets it to 2 locally, so the row updates
                // without a reload.
                SchoolTaskItem item = adapter.getItem(selectedPosition);
                if (item != null) {
                    saveTaskStatus(item.task.id);
                    if (item != null) {
                        item.task.status = 2;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_option_1:
                if (editMode) {
                    // Every row with a download item is set to the opposite of "all selected",
                    // including rows already downloaded. A second press therefore clears what the
                    // first press set.
                    boolean isAllSelected = isAllSelected(true);
                    for (int i = 0; i < adapter.getCount(); i++) {
                        SchoolTaskItem item = adapter.getItem(i);
                        if (null == item.downloadItem) {
                            continue;
                        }
                        item.downloadItem.selected = !isAllSelected;
                    }

                    updateSelectAllText();
                    updateDownloadButton();
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.btn_option_2:
                if (editMode) {
                    // With no network the download is refused. The second check also refuses it on
                    // 2G or 3G unless the download-type preference allows that.
                    NetworkUtil.NetworkType netType = NetworkStateUtils.getNetworkType(this);
                    if (netType == NetworkUtil.NetworkType.NO_NET) {
                        ToastUtil.showMessage2(this, "当前无网络...");
                        break;
                    }
                    if (!QaPreferences.getInstance().isDownloadType() &&
                            (netType == NetworkUtil.NetworkType.G3 || netType == NetworkUtil.NetworkType.G2)) {
                        ToastUtil.showMessage2(this, "当前为网络状态与下载设置不一致，请移步至设置界面...");
                        break;
                    }
                    ToastUtil.showToastWithView(this, R.layout.download_toast_layout, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    UmengEventTracker.trackUmengEvent(getApplicationContext(), "LearningCenter_Yunsishu_Download");
                    final List downloadItems = new ArrayList<>();
                    for (int i = 0; i < adapter.getCount(); i++) {
                        SchoolTaskItem item = adapter.getItem(i);
                        DownloadTaskItem downloadTaskItem = item.downloadItem;
                        if (null == downloadTaskItem) {
                            continue;
                        }
                        if (downloadTaskItem.selected && !downloadTaskItem.isDownloaded()) {
                            // The long returned by getSizeByPath is stored as the row's download
                            // id. Only positive values are stored on the row's detail record and
                            // queued for saving.
                            long downId = downloadTaskItem.getSizeByPath(FilePaths.getB2cVideoDir(this));
                            if (downId > 0) {
                                item.downloadItem.getTask().dbDetailTask.setFkDownloadId(downId);
                                downloadItems.add(item.downloadItem.getTask().dbDetailTask);
                            }
                        }
                    }
                    // The collected records are written in one insertOrReplace transaction on a
                    // new thread, which keeps the database write off the main thread. The event is
                    // then posted and edit mode is left right away, without waiting for the write.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            DatabaseManager.getInstance().getDBDetailTaskDao().insertOrReplaceInTx(downloadItems);
                        }
                    }).start();
                    adapter.notifyDataSetChanged();
                    MessageEvent.create(MessageKey.KEY_DOWNLOAD_ADD).post();
                    logout();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This mirrors the early exit in onCreate. The receiver and EventBus subscriber exist only
        // when both ids were present.
        if (categoryId != -1 && phaseId != -1) {
            unregisterReceiver(receiver);
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The greenrobot EventBus delivers this on the main thread. It acts only when the event's
     * taskId is non-zero and matches the task of the last clicked row. The preference set makes
     * the save and the study-status broadcast happen at most once per taskId.
     */
    public void onEventMainThread(MessageBuilder builder) {
        if (builder.type == EventType.ON_PRIVATE_SCHOOL_LESSON_COMPLETION) {
            int taskId = (int) builder.data.get("taskId");
            if (adapter != null) {
                SchoolTaskItem item = adapter.getItem(selectedPosition);
                if (item != null) {
                    if (item.task.id == taskId && taskId != 0) {
                        if (!CommonPreferences.getInstance().hasPrivateSchoolFinishVideoId(taskId)) {
                            saveTaskStatus(taskId);
                            CommonPreferences.getInstance().addPrivateSchoolFinishVideoId(taskId);
                            sendBroadcast(new Intent("action_study_status_change"));
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Puts every value that onCreate reads under the same extra keys. categoryId and phaseId must
     * not be -1, or the activity closes right away.
     */
    public static void launch(Context context, int caId, int categoryId, int phaseId, String title, int progress, String timeText,
                              String classes, boolean fromNewTask) {
        Intent intent = new Intent(context, PhaseDetailActivity.class);
        intent.putExtra("caid", caId);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("phaseId", phaseId);
        intent.putExtra("title", title);
        intent.putExtra("progress", progress);
        intent.putExtra("timeText", timeText);
        intent.putExtra("classes", classes);
        intent.putExtra("fromNewTask", fromNewTask);
        context.startActivity(intent);
    }
}
