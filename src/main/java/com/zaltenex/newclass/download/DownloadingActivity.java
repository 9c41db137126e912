/*
 * Shows the list of unfinished downloads. The user can start or pause all of them, tap a row to
 * pause or resume one task, or enter an edit mode to select tasks and delete them. A presenter
 * loads records into downloadingTasks, which the adapter shares. Each load result or load error
 * posts a message that asks the presenter to load again two seconds later, so the list keeps
 * refreshing until onDestroy clears the handler. The editMode flag decides what the two bottom
 * buttons and row taps do. Deletion runs on an IO thread: it removes each selected task, clears
 * the id that task left on its related database row, and deletes its file.
 */
package com.zaltenex.newclass.download;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBCSWeiKeTask;
import com.velrono.data.db.entity.DBCSWeiKeTaskDao;
import com.velrono.data.db.entity.DBScheduleLesson;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.message.MessageEvent;
import com.zaltenex.newclass.message.MessageKey;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.storage.QaPreferences;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.ConfirmDialogUtils;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.zaltenex.im.NetworkUtil;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import org.greenrobot.greendao.query.QueryBuilder;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.FileUtils2;
import com.umeng.pro.DatabaseManager;
import com.umeng.pro.DownloadItem;
import org.greenrobot.greendao.AbstractDao;
import com.umeng.pro.DownloadRecord;
import com.umeng.pro.ScheduleLessonHelper;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Also acts as the presenter's view: showDownloadList and onError3 receive load results, and
 * isActive reports whether the screen still accepts them.
 */
public class DownloadingActivity extends AppBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, DownloadListView3 {
    Button startAllButton;
    Button pauseAllButton;
    ListView listView;

    /**
     * This list is handed to the adapter by reference. showDownloadList refills this same instance
     * in place, so the adapter sees new data without being recreated.
     */
    private List<DownloadRecord> downloadingTasks = new ArrayList<>(0);
    private DownloadingAdapter adapter;
    private TitleBar titleBar;
    /**
     * This is the manager instance built from the application context, shared by the adapter and
     * the presenter.
     */
    private com.garledor.android.download.DownloadManager downloadManager;
    /**
     * Starts false and is flipped only in toggleEditMode. The same value is also passed to the
     * adapter through setMobileDownloadEnabled.
     */
    private boolean editMode;
    /**
     * Any message this handler delivers makes onHandleMessage reload the list. The handler is
     * created in onCreate.
     */
    private AppBaseActivity.ActivityHandler handler;
    private DownloadListPresenterImpl downloadPresenter;

    /**
     * 底部按钮恢复默认状态
     */
    private void logout() {
        // Routes both bottom buttons to onClick and restores their non-edit labels and colour. It
        // runs once from onCreate, before any click can arrive.
        this.startAllButton.setOnClickListener(DownloadingActivity.this);
        this.pauseAllButton.setOnClickListener(DownloadingActivity.this);
        this.startAllButton.setText(R.string.start_all);
        this.pauseAllButton.setText(R.string.pause_all);
        this.pauseAllButton.setTextColor(getResources().getColor(R.color
                .common_black_text_333333));
        this.pauseAllButton.setEnabled(true);
    }

    private void initTitleBar() {
        // When the screen is opened from this notification intent action, the left title button
        // shows the back text.
        final String notificationAction = "com.hal.android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED";
        if (TextUtils.equals(notificationAction, getIntent().getAction())) {
            this.titleBar.setLeftText(R.string.back);
        }
        this.titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {

            @Override
            public void onLeftClick(View view, TitleBar bar) {
                DownloadingActivity.this.finish();
                // Leaving through the left button also resets the stored edit-mode preference to
                // false.
                CommonPreferences.getInstance().setEditMode(false);
            }
        });
        this.titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {

            @Override
            public void onRightClick(View view, TitleBar bar) {
                // The event is tracked only when entering edit mode, because editMode is still the
                // old value here.
                if (!DownloadingActivity.this.editMode) {
                    UmengEventTracker.trackUmengEvent(DownloadingActivity.this.getApplicationContext(), "Downloading_control");
                }
                // The toggle must come first, since updateDeleteButton does nothing unless
                // editMode is already true. On entry with nothing selected, the delete button is
                // disabled.
                DownloadingActivity.this.toggleEditMode();
                DownloadingActivity.this.updateDeleteButton();
            }
        });
    }

    private void onDeleteCompleted() {
        // Delete is only offered in edit mode, so this toggle always returns the screen to normal
        // mode. If the adapter has no rows left, the screen closes.
        toggleEditMode();
        MessageEvent.create(MessageKey.KEY_DOWNLOAD_REMOVE_DOWNLOADING).post();
        if (adapter.getCount() == 0) {
            this.finish();
        }
    }

    private void updateSelectAllText() {
        // Outside edit mode the first button keeps its start-all label. Inside edit mode it
        // switches between select-all and deselect-all to match the adapter's selection.
        if (this.editMode) {
            if (adapter.isAllSelected()) {
                startAllButton.setText("取消全选");
            } else {
                startAllButton.setText("全选");
            }
        }
    }

    private void updateDeleteButton() {
        if (this.editMode) {
            // Example: with 3 rows selected the label becomes delete_count formatted with 3 and
            // the button is enabled. With none selected it shows plain delete and is disabled.
            if (!adapter.hasSelection()) {
                this.pauseAllButton.setEnabled(false);
                this.pauseAllButton.setText(R.string.delete);
            } else {
                this.pauseAllButton.setText(getString(R.string.delete_count, adapter.getSelectedIds().length));
                this.pauseAllButton.setEnabled(true);
            }
        }
    }

    private void toggleEditMode() {
        // Edit mode swaps the two buttons to select-all and delete. Leaving edit mode clears the
        // selection and re-enables the second button, which updateDeleteButton may have disabled.
        this.editMode = !this.editMode;
        adapter.setMobileDownloadEnabled(this.editMode);
        if (this.editMode) {
            this.titleBar.setRightText("取消");
            startAllButton.setText("全选");
            pauseAllButton.setText("删除");
            pauseAllButton.setTextColor(ContextCompat.getColorStateList(this, R.color.selector_download_enable_text_color));
        } else {
            this.titleBar.setRightText(R.string.manager);
            startAllButton.setText("全部开始");
            pauseAllButton.setText("全部暂停");
            pauseAllButton.setTextColor(getResources().getColor(R.color.primary_black));
            pauseAllButton.setEnabled(true);

            adapter.clearSelection();
        }
        // Redraws the rows so their selection checkboxes appear or disappear.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError3(Throwable e) {
        AppLogger.error(this, e);

        // The next reload is still scheduled after a failure, so polling continues.
        handler.sendMessageDelayed(Message.obtain(), 2000);
    }

    @Override
    public void showDownloadList(List<DownloadRecord> entries) {
        // A null result leaves the current rows untouched, but the follow-up reload is still
        // scheduled below.
        if (entries != null) {
            downloadingTasks.clear();
            downloadingTasks.addAll(entries);
            adapter.notifyDataSetChanged();
        }

        handler.sendMessageDelayed(Message.obtain(), 2000);
    }

    @Override
    public void setPresenter(DownloadListPresenter presenter) {
    }

    @Override
    public boolean isActive() {
        // Reports inactive once the activity is finishing.
        return !isFinishing();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NetworkUtil.NetworkType netStatus;
        switch (v.getId()) {
            // btn_option_1 means start all in normal mode and select all in edit mode.
            case R.id.btn_option_1:
                if (editMode) {
                    if (adapter.isAllSelected()) {
                        adapter.clearSelection();
                    } else {
                        adapter.selectAll();
                    }
                    updateSelectAllText();
                    updateDeleteButton();
                    adapter.notifyDataSetChanged();
                } else {
                    UmengEventTracker.trackUmengEvent(getApplicationContext(), "Downloading_AllStart");
                    netStatus = NetworkStateUtils.getNetworkType(this);
                    // With no network, a toast is shown and break skips straight to the click
                    // tracking at the end.
                    if (netStatus == NetworkUtil.NetworkType.NO_NET) {
                        ToastUtil.showMessage2(getApplicationContext(), "当前无网络...");
                        break;
                        // 处于移动网络，且用户设置不允许移动网络下载，则给出提示
                    } else if (!QaPreferences.getInstance().isDownloadType() && (netStatus == NetworkUtil.NetworkType.G3 || netStatus == NetworkUtil.NetworkType.G2)) {
                        ToastUtil.showMessage2(getApplicationContext(), getString(R.string.tips_network_setting));
                        break;
                    }

                    //所有开始
                    downloadManager.resumeDownloads(
                            "video/edu5",
                            "video/school_task",
                            "video/weike",
                            "video/cspro",
                            "video/course_schedule");

                    adapter.notifyDataSetChanged();
                }
                break;
            // btn_option_2 means pause all in normal mode and delete selected in edit mode.
            case R.id.btn_option_2:
                if (editMode) {
                    CommonDialog.Builder builder = new CommonDialog.Builder(this);
                    builder.setMessage("是否确定删除已选中的文件");
                    builder.setLeftButton(R.string.cancel, null);
                    builder.setRightButton(R.string.ok, new CommonDialog.ButtonClickListener() {


                        @Override
                        public void onButtonClick(CommonDialog dialog, int which) {
                            // The deletion body below runs on an IO thread and emits true once,
                            // after every selected id has been handled.
                            Observable.create(new Observable.OnSubscribe<Boolean>() {

                                @Override
                                public void call(Subscriber<? super Boolean> subscriber) {
                                    // getSelectedIds is read once when the loop starts, so
                                    // deselecting items inside the loop does not disturb the
                                    // iteration.
                                    for (long id : adapter.getSelectedIds()) {

                                        // The task is fetched before deleteTask so its mime type
                                        // and file path can still be read afterwards.
                                        com.garledor.android.download.DownloadTask task = downloadManager.getTask(id);

                                        downloadManager.deleteTask(id);
                                        adapter.deselectItem(id);
                                        // Related rows and the file are touched only when the
                                        // fetched task carries the same id.
                                        if (task.downloadId == id) {
                                            String type = task.mimeType;
                                            // Both of these types reset the relation's download id
                                            // for the current user, then clear the id on every
                                            // schedule lesson that references it.
                                            if (type.equals("video/edu5") || type.equals("video/course_schedule")) {
                                                DownloadDbHelper.resetRelationDownloadId(id, AccountUtils.getUserId());
                                                // a schedule lesson keeps its task's id on its own row, which its
                                                // lesson download page reads (CourseScheduleLessonDownloadFragment)
                                                List<DBScheduleLesson> scheduleLessons = ScheduleLessonHelper.queryByDownloadId(id);
                                                // The loop condition skips a null result from the
                                                // helper.
                                                for (int i = 0; scheduleLessons != null && i < scheduleLessons.size(); i++) {
                                                    ScheduleLessonHelper.clearDownloadIds(scheduleLessons.get(i).getScheduleId(), id);
                                                }
                                            } else if (type.equals("video/school_task")) {
                                                ApiManager.getInstance().getDbApi().clearSchoolTaskDownloadId(id);
                                            } else if (type.equals("video/weike")) {
                                                // For weike tasks, only the first row whose
                                                // DownloadId matches is reset to 0.
                                                AbstractDao dao = DatabaseManager.getInstance().getDBCSWeiKeTaskDao();
                                                QueryBuilder queryBuilder = dao.queryBuilder();
                                                queryBuilder.where(DBCSWeiKeTaskDao.Properties.DownloadId.eq(id));
                                                List list = queryBuilder.list();
                                                if (list != null && list.size() > 0) {
                                                    ((DBCSWeiKeTask) list.get(0)).setDownloadId(0L);
                                                    dao.update(list.get(0));
                                                }
                                            }
                                            FileUtils2.deleteFile(task.filePath);
                                        }
                                    }
                                    subscriber.onNext(true);
                                    subscriber.onCompleted();
                                }
                            }).subscribeOn(Schedulers.io())
                                    .doOnSubscribe(new Action0() {
                                        @Override
                                        public void call() {
                                            ProgressDialogUtils.showProgress(DownloadingActivity.this);
                                        }
                                    })
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<Boolean>() {
                                        @Override
                                        public void onCompleted() {
                                            // When the work finishes, the progress dialog is
                                            // closed and the screen leaves edit mode.
                                            ProgressDialogUtils.dismissProgress();
                                            onDeleteCompleted();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            AppLogger.error(this, e);
                                            // A failure also closes the progress dialog and leaves
                                            // edit mode, so the screen is not left stuck behind
                                            // the dialog.
                                            ProgressDialogUtils.dismissProgress();
                                            onDeleteCompleted();
                                        }

                                        @Override
                                        public void onNext(Boolean isSuccess) {
                                            // The success toast appears only when true is emitted.
                                            if (isSuccess) {
                                                ToastUtil.showMessage2(getApplicationContext(), "删除下载任务成功...");
                                            }
                                        }
                                    });
                        }
                    });
                    builder.show();
                } else {
                    UmengEventTracker.trackUmengEvent(getApplicationContext(), "Downloading_AllSuspend");
                    // Pause-all applies the same no-network and mobile-network checks as start-all
                    // before anything is paused.
                    netStatus = NetworkStateUtils.getNetworkType(this);
                    if (netStatus == NetworkUtil.NetworkType.NO_NET) {
                        ToastUtil.showMessage2(getApplicationContext(), "当前无网络...");
                        break;
                        // 处于移动网络，且用户设置不允许移动网络下载，则给出提示
                    } else if (!QaPreferences.getInstance().isDownloadType() && (netStatus == NetworkUtil.NetworkType.G3 || netStatus == NetworkUtil.NetworkType.G2)) {
                        ToastUtil.showMessage2(getApplicationContext(), getString(R.string.tips_network_setting));
                        break;
                    }
                    // The toast is shown before pauseDownloads is called.
                    ToastUtil.showMessage2(getApplicationContext(), "全部暂停");
                    downloadManager.pauseDownloads(
                            "video/edu5",
                            "video/school_task",
                            "video/weike",
                            "video/cspro",
                            "video/course_schedule");
                    adapter.notifyDataSetChanged();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up before initTitleBar and logout use them.
        setContentView(R.layout.act_downloading);

        this.startAllButton = this.findViewById(R.id.btn_option_1);
        this.pauseAllButton = this.findViewById(R.id.btn_option_2);
        this.listView = this.findViewById(R.id.lv_chapter);
        this.titleBar = this.findViewById(R.id.title_bar);

        this.downloadManager = com.garledor.android.download.DownloadManager.getInstance(this.getApplicationContext());

        // The stored edit-mode flag is reset so it matches the editMode field's default of false.
        CommonPreferences.getInstance().setEditMode(false);

        initTitleBar();
        logout();

        // The adapter wraps the same list that showDownloadList refills.
        this.adapter = new DownloadingAdapter(this.downloadManager, this.downloadingTasks);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(this);

        // The handler must exist before the first load, because showDownloadList and onError3 post
        // to it.
        handler = new AppBaseActivity.ActivityHandler(this);
        downloadPresenter = new DownloadListPresenterImpl(downloadManager, this);
        downloadPresenter.loadDownloadList();
    }

    @Override
    protected void onDestroy() {
        // Dropping pending reload messages stops any load from starting after the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NetworkUtil.NetworkType netStatus;
        com.garledor.android.download.DownloadTask task = (com.garledor.android.download.DownloadTask) adapter.getItem(position);
        // With no item at this position, only the click is tracked.
        if (task == null) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }

        if (this.editMode) {
            // In edit mode a tap toggles the row's checkbox, then refreshes the button labels.
            CheckBox checkBox = view.findViewById(R.id.cb_select);
            checkBox.toggle();

            updateSelectAllText();
            updateDeleteButton();
            adapter.notifyDataSetChanged();
        } else {
            UmengEventTracker.trackUmengEvent(getApplicationContext(), "Downloading_Lessons");
            netStatus = NetworkStateUtils.getNetworkType(this);
            if (netStatus == NetworkUtil.NetworkType.NO_NET) {
                ToastUtil.showMessage2(getApplicationContext(), "当前无网络...");
            } else {
                // 处于移动网络，且用户设置不允许移动网络下载，则给出提示
                if (!QaPreferences.getInstance().isDownloadType() && (netStatus == NetworkUtil.NetworkType.G3 || netStatus == NetworkUtil.NetworkType.G2)) {
                    ConfirmDialogUtils.showMobileNetworkDialog(this);
                } else {
                    // The code comes from the task's status and control. Codes 1 to 3 pause the
                    // task, 4 and 6 resume it, 5 only redraws, and any other code does nothing.
                    int errorType = DownloadItem.toErrorType(task.status, task.control);
                    switch (errorType) {
                        case 1:
                        case 2:
                        case 3:
                            this.downloadManager.pauseDownload(task.downloadId);
                            adapter.notifyDataSetChanged();
                            break;
                        case 4:
                        case 6:
                            this.downloadManager.resumeDownload(task.downloadId);
                            adapter.notifyDataSetChanged();
                            break;
                        case 5:
                            adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    protected void onHandleMessage(Activity activity, Message message) {
        // Every message, whatever it contains, triggers a reload. Together with the delayed posts
        // in showDownloadList and onError3, this forms the refresh loop.
        super.onHandleMessage(activity, message);
        downloadPresenter.loadDownloadList();
    }
}
