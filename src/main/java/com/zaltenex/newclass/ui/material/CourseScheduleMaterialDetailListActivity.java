/*
 * Shows the downloadable materials of one schedule. The user can download, pause, resume or open
 * them one at a time, or, in select mode, download several at once. The presenter loads the list
 * and calls back into the View methods; the list it delivers becomes materials, the shared state
 * that selection counts, button labels and download jobs all read. Download jobs run on an RxJava
 * io thread, save each download ID to the database, and report back on the main thread under a
 * progress dialog. After a download starts, a two-second handler message is posted.
 * onHandleMessage hands materials to presenter.showMaterials, and showDownloadedMaterials posts
 * another message, so refreshing repeats until showEmpty or onDestroy removes pending messages.
 */
package com.zaltenex.newclass.ui.material;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBMaterialDetailInfo;
import com.zaltenex.android.ebookviewsdk.EbookController;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.ebook.reading.BookReadingActivity;
import com.zaltenex.newclass.storage.QaPreferences;
import com.zaltenex.newclass.ui.pdfview.PdfViewActivity;
import com.zaltenex.newclass.utils.ActivityNavigator;
import com.zaltenex.newclass.utils.FilePaths;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.zaltenex.im.NetworkUtil;
import com.zaltenex.newclass.utils.AccountUtils;
import com.garledor.android.download.DownloadManager;
import com.garledor.android.download.DownloadTask;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.umeng.pro.NetworkUtils2;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.DividerItemDecoration;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.ApkNameHelper;
import com.lorlanex.android.platform.utils.FormatUtils;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CourseScheduleMaterialDetailListActivity extends AppBaseActivity implements ScheduleMaterialContract.View, View.OnClickListener {

    /**
     * Created in onCreate with this view and the shared DownloadManager; loadData and
     * onHandleMessage call into it.
     */
    private ScheduleMaterialContract.Presenter presenter;

    private TitleBar titleBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LoadingDataStatusView statusView;
    private MaterialDetailListAdapter adapter;
    private View bottomLayout;
    private Button selectAllButton;
    private Button downloadButton;

    /**
     * Read once from the launch intent. A missing extra gives 0, which loadData still passes to
     * the presenter.
     */
    private int scheduleId;

    /**
     * Whether checkbox selection is on. Only toggleSelectMode flips it, and both bottom buttons do
     * nothing while it is false.
     */
    private boolean selectMode;
    /**
     * Starts empty so countSelected and isAllSelected work before the first load. It is replaced
     * by showMaterialList.
     */
    private List<MaterialDetailItem> materials = new ArrayList<>();
    /**
     * Created lazily by the download callbacks the first time a refresh is scheduled, and it
     * carries the two-second refresh messages. It stays null until then, which is why showEmpty
     * and onDestroy check it.
     */
    private ActivityHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_detail_list);
        titleBar = findViewById(R.id.title_bar);
        swipeRefreshLayout = findViewById(R.id.material_detail_list_swipe_refresh_layout);
        recyclerView = findViewById(R.id.material_detail_list_recycler_view);
        statusView = findViewById(R.id.material_detail_list_loading_status_view);
        bottomLayout = findViewById(R.id.material_detail_list_download_bottom_layout);
        selectAllButton = findViewById(R.id.btn_option_1);
        downloadButton = findViewById(R.id.btn_option_2);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        adapter = new MaterialDetailListAdapter(this);
        recyclerView.setAdapter(adapter);

        setListeners();

        scheduleId = getIntent().getIntExtra("scheduleId", 0);
        titleBar.setRightText("管理缓存");

        // Create the presenter
        presenter = new ScheduleMaterialPresenter(this, DownloadManager.getInstance(getApplicationContext()));
        // Pull-to-refresh reloads the whole list through the presenter, the same call the first
        // load below makes.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        loadData();
        // Gives the ebook controller the current user ID, token and app version before any epub
        // can be opened from this list.
        EbookController.getInstance().setBookInfo(AccountUtils.getUserId(), AccountUtils.getToken(), "3rd_socrazy",
                ApkNameHelper.getVersionName(this), ApkNameHelper.getVersionCode(this));
    }

    private void loadData() {
        presenter.loadMaterials(scheduleId);
    }

    /**
     * Counts the selected items that have no download task yet.
     */
    private int countSelected() {
        int count = 0;
        for (MaterialDetailItem material : materials) {
            // Uses the same filter as isAllSelected, confirmSelectedDownload and startDownload, so
            // the button count matches the items a batch download handles.
            if (material.selected && !material.isPaused()) {
                count++;
            }
        }
        return count;
    }

    private void setListeners() {
        // The right title button opens the download manager list; showMaterialList and showError
        // hide it when there is nothing to download.
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View view, TitleBar titleBar) {
                MaterialDownloadManagerListActivity.launch(view.getContext());
            }
        });
        adapter.setListener(new MaterialDetailListAdapter.OnMaterialItemActionListener() {
            @Override
            public void onItemClick(boolean selectMode, MaterialDetailItem item) {
                // In select mode, only items without a download task can be toggled. Outside it, a
                // tap opens only items whose download has finished.
                if (selectMode) {
                    if (!item.isPaused()) {
                        item.selected = !item.selected;
                        updateSelectAllButton();
                        updateDownloadButton();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (item.isPaused() && item.getState() == 5) {
                        openMaterial(item);
                    }
                }
            }

            @Override
            public void onFuncClick(boolean selectMode, MaterialDetailItem item) {
                // The function button acts only outside select mode; in select mode a tap on it is
                // ignored.
                if (!selectMode) {
                    if (!item.isPaused()) {
                        // With no connection, the single download stops here with a toast.
                        if (!NetworkUtils2.isNetworkConnected(getApplicationContext())) {
                            ToastUtil.showMessage2(getApplicationContext(), "当前无网络！");
                            return;
                        }
                        NetworkUtil.NetworkType networkType = NetworkStateUtils.getNetworkType(getApplicationContext());
                        // On G2 or G3 networks, downloading needs the QaPreferences download
                        // setting to be on; otherwise the setup page opens instead.
                        if (networkType == NetworkUtil.NetworkType.G3 || networkType == NetworkUtil.NetworkType.G2) {
                            if (!QaPreferences.getInstance().isDownloadType()) {
                                ToastUtil.showMessage2(getApplicationContext(), "请打开允许流量模式下下载");
                                ActivityNavigator.openSetupPage(
                                        CourseScheduleMaterialDetailListActivity.this, false);
                                return;
                            }
                        }
                        downloadSingle(item);
                    } else {
                        // For items where isPaused() is true, the state picks the action. States 1
                        // to 3 pause, 4 resumes and 5 opens the file; pause and resume both pass
                        // item.getSize() to DownloadManager. Any other state does nothing.
                        switch (item.getState()) {
                            case 1:
                            case 2:
                            case 3:
                                DownloadManager.getInstance(getApplicationContext()).pauseDownload(item.getSize());
                                adapter.notifyDataSetChanged();
                                break;
                            case 4:
                                DownloadManager.getInstance(getApplicationContext()).resumeDownload(item.getSize());
                                adapter.notifyDataSetChanged();
                                break;
                            case 5:
                                openMaterial(item);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });
        selectAllButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
    }

    /**
     * 下载一个
     *
     * @param item MaterialDetailItem
     */
    private void downloadSingle(final MaterialDetailItem item) {
        // Looks up or creates the download off the main thread. It emits true when the item
        // received a download ID.
        getSubscriptions().add(Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean needRefresh = false;
                DBMaterialDetailInfo materialInfo = item.info;
                if (materialInfo != null) {
                    String url = materialInfo.getMaterialDownloadUrl();
                    DownloadManager downloadManager = DownloadManager.getInstance(getApplicationContext());
                    DownloadTask downloadData = downloadManager.getTaskByUrl(url);
                    // An existing task for the same URL is reused. Its ID is stored on the
                    // material and saved, and this branch never calls getSizeByPath.
                    if (downloadData != null) { // 任务已加入队列

                        materialInfo.setDownloadID(Long.valueOf(downloadData.downloadId));
                        needRefresh = true;
                        ApiManager.getInstance().getDbApi()
                                .saveMaterialDetailInfo(materialInfo, AccountUtils.getUserId());
                    } else {
                        // 添加队列，获取downloadID
                        String dir;
                        // User type 1 downloads into the material folder and any other type into
                        // the cache material folder; startDownload always uses the material
                        // folder.
                        if (((DBMaterialDetailInfo) item.getData()).getUserType() == 1) {
                            dir = FilePaths.getMaterialDir(getApplicationContext());
                        } else {
                            dir = FilePaths.getCacheMaterialDir(getApplicationContext());
                        }
                        // getSizeByPath supplies the download ID. Only a positive value is saved,
                        // so 0 or a negative value leaves needRefresh false and the material
                        // unchanged.
                        long downloadId = item.getSizeByPath(dir);
                        if (downloadId > 0) {
                            materialInfo.setDownloadID(downloadId);
                            needRefresh = true;
                            ApiManager.getInstance().getDbApi()
                                    .saveMaterialDetailInfo(materialInfo, AccountUtils.getUserId());
                        }
                    }
                }
                // Always emits exactly one value, so onNext runs once before onCompleted dismisses
                // the dialog.
                subscriber.onNext(needRefresh);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(CourseScheduleMaterialDetailListActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onNext(Boolean started) {
                        // Only a successful start shows the toast, redraws the rows and schedules
                        // the first refresh two seconds later, creating the handler on first need.
                        if (started) {
                            ToastUtil.showMessage2(getApplicationContext(), "开始下载！");
                            adapter.notifyDataSetChanged();
                            if (handler == null) {
                                handler = new ActivityHandler(CourseScheduleMaterialDetailListActivity.this);
                            }
                            handler.sendMessageDelayed(Message.obtain(), 2 * 1000);
                        }
                    }
                }));
    }

    @Override
    public void showLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showMaterialList(List<MaterialDetailItem> materialInfos) {
        // For null or empty input, the empty text shows and the right button hides. materials
        // and the adapter are cleared.
        if (materialInfos == null || materialInfos.size() <= 0) {
            statusView.showEmptyText("当前还没有可下载的资料呢~");
            statusView.setVisibility(View.VISIBLE);
            titleBar.setRightVisibility(View.INVISIBLE);
            this.materials = new ArrayList<>();
            adapter.setData(materials);
            adapter.notifyDataSetChanged();
            return;
        }
        statusView.setVisibility(View.GONE);
        titleBar.setRightVisibility(View.VISIBLE);
        // A non-empty list is kept by reference, so the selected flags set later by onItemClick
        // and onClick change these same item objects.
        this.materials = materialInfos;
        adapter.setData(materials);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        statusView.showEmptyText("当前还没有可下载的资料呢~");
        statusView.setVisibility(View.VISIBLE);
        titleBar.setRightVisibility(View.INVISIBLE);
    }

    @Override
    public void showEmpty() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Ends the refresh cycle. Pending handler messages are dropped, so earlier posts lead to
        // no further onHandleMessage call.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onHandleMessage(Activity activity, Message msg) {
        super.onHandleMessage(activity, msg);
        // Each refresh tick hands the current list to the presenter. With an empty list nothing is
        // sent, and nothing is posted again from here.
        if (presenter != null && materials != null && materials.size() > 0) {
            presenter.showMaterials(materials);
        }
    }

    @Override
    public void showDownloadedMaterials(List<MaterialDetailItem> infos) {
        if (adapter != null) {
            // Only the adapter gets the new list. materials keeps the list from showMaterialList,
            // so selection and batch downloads still read that one.
            adapter.setData(infos);
            adapter.notifyDataSetChanged();
        }
        if (handler != null) {
            // Posts the next tick two seconds later, so each such presenter reply schedules
            // another refresh.
            handler.sendMessageDelayed(Message.obtain(), 2 * 1000);
        }
    }

    public void updateSelectAllButton() {
        // The label follows whether every selectable item is already selected. With no selectable
        // items, isAllSelected returns true and the cancel-all text shows.
        if (isAllSelected(true)) {
            selectAllButton.setText("取消全选");
        } else {
            selectAllButton.setText("全选");
        }
    }

    public void updateDownloadButton() {
        if (isAllSelected(false)) { // 全未选定
            downloadButton.setEnabled(false);
            downloadButton.setText("下载");
        } else {
            downloadButton.setEnabled(true);
            // The count comes from countSelected; for example, three ticked selectable items give
            // a label ending in (3).
            downloadButton.setText("下载(" + countSelected() + ")");
        }
    }

    @Override
    public CompositeSubscription getSubscriptions() {
        return compositeSubscription;
    }

    /**
     * Flips select mode, shows or hides the bottom bar, tells the adapter, and returns the new
     * mode.
     */
    public boolean toggleSelectMode() {
        selectMode = !selectMode;
        bottomLayout.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        adapter.setEditMode(selectMode);
        adapter.notifyDataSetChanged();
        return selectMode;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_option_1:
                if (selectMode) {
                    // Toggles as a group: if every selectable item is selected, all are cleared,
                    // otherwise all are selected. Items where isPaused() is true also get their
                    // flag set, but counts and downloads skip them.
                    boolean all = isAllSelected(true);
                    for (MaterialDetailItem i : materials) {
                        i.selected = !all;
                    }
                    updateSelectAllButton();
                    updateDownloadButton();
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.btn_option_2:
                if (selectMode) {
                    NetworkUtil.NetworkType networkType = NetworkStateUtils.getNetworkType(getApplicationContext());
                    // The network type decides the path. No network only shows a toast. G2 or G3
                    // needs the download setting on and then shows a notice dialog that leads to
                    // confirmSelectedDownload. Every other type starts the download at once.
                    if (networkType == NetworkUtil.NetworkType.NO_NET) {
                        ToastUtil.showMessage2(getApplicationContext(), "当前无网络...");
                    } else if (networkType == NetworkUtil.NetworkType.G3 || networkType == NetworkUtil.NetworkType.G2) {
                        if (QaPreferences.getInstance().isDownloadType()) {
                            CommonDialog.Builder builder = new CommonDialog.Builder(this);
                            builder.setTitle(R.string.tips);
                            builder.setMessage(getString(R.string.material_download_mobile_flow_notice));
                            builder.setLeftButton(R.string.cancel, null);
                            builder.setRightButton(R.string.ok, new CommonDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClick(CommonDialog dialog, int which) {
                                    confirmSelectedDownload();
                                }
                            });
                            builder.setCancelable(false);
                            builder.create().show();
                        } else {
                            ToastUtil.showMessage2(getApplicationContext(), "请打开允许非wifi模式下下载");
                            ActivityNavigator.openSetupPage(this, false);
                        }
                    } else {
                        startDownload();
                    }
                }
                break;
        }
        // Reports the click to Sensors Data analytics after either branch, including clicks that
        // did nothing.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void confirmSelectedDownload() {
        // Sums the batch off the main thread: record.index counts the selected items where
        // isPaused() is false, and record.timestamp adds up their sizes in bytes.
        getSubscriptions().add(Observable.create(new Observable.OnSubscribe<MaterialRecord>() {
            @Override
            public void call(Subscriber<? super MaterialRecord> subscriber) {
                MaterialRecord record = new MaterialRecord();
                int index = 0;
                long timestamp = 0;
                for (MaterialDetailItem item : materials) {
                    DBMaterialDetailInfo info = item.info;
                    if (item.selected && !item.isPaused()) {
                        index++;
                        // Example: two such items of 1048576 and 524288 bytes give index 2 and
                        // timestamp 1572864, which formatFileSize turns into the size text in the
                        // dialog.
                        timestamp += info.getMaterialSizeByte();
                    }
                }
                record.index = index;
                record.timestamp = timestamp;
                subscriber.onNext(record);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(CourseScheduleMaterialDetailListActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MaterialRecord>() {
                    @Override
                    public void onCompleted() {
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onNext(MaterialRecord record) {
                        // A zero count means nothing selectable was ticked, so a toast replaces
                        // the second dialog and nothing downloads.
                        if (record != null && record.index > 0) {
                            CommonDialog.Builder builder = new CommonDialog.Builder(CourseScheduleMaterialDetailListActivity.this);
                            builder.setTitle(R.string.tips);
                            builder.setMessage(getString(R.string.material_download_sure_mobile_flow_notice,
                                    record.index, FormatUtils.formatFileSize(record.timestamp)));
                            builder.setLeftButton(R.string.cancel, null);
                            builder.setRightButton(R.string.ok, new CommonDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClick(CommonDialog dialog, int which) {
                                    startDownload();
                                }
                            });
                            builder.setCancelable(false);
                            builder.create().show();
                        } else {
                            ToastUtil.showMessage2(getApplicationContext(), "未选中需要下载的资料");
                        }
                    }
                }));
    }

    private void startDownload() {
        // Runs the batch on io and emits true when at least one item got a download ID, either
        // from an existing task or from a new one.
        getSubscriptions().add(Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean started = false;
                for (MaterialDetailItem item : materials) {
                    DBMaterialDetailInfo materialInfo = item.info;
                    if (item.selected && !item.isPaused()) {
                        String url = materialInfo.getMaterialDownloadUrl();
                        DownloadManager downloadManager = DownloadManager.getInstance(getApplicationContext());
                        DownloadTask downloadData = downloadManager.getTaskByUrl(url);
                        if (downloadData != null) { // 任务已加入队列
                            materialInfo.setDownloadID(Long.valueOf(downloadData.downloadId));
                            ApiManager.getInstance().getDbApi()
                                    .saveMaterialDetailInfo(materialInfo, AccountUtils.getUserId());
                        } else {
                            // 添加队列，获取downloadID
                            long downloadId = item.getSizeByPath(FilePaths.getMaterialDir(getApplicationContext()));
                            if (downloadId > 0) {
                                materialInfo.setDownloadID(downloadId);
                                ApiManager.getInstance().getDbApi()
                                        .saveMaterialDetailInfo(materialInfo, AccountUtils.getUserId());
                            } else {
                                // An item without a positive ID is skipped before started is set,
                                // so a batch where every add fails emits false.
                                continue;
                            }
                        }
                        started = true;
                    }
                }
                subscriber.onNext(started);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(CourseScheduleMaterialDetailListActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        ProgressDialogUtils.dismissProgress();
                        // 退出选择模式
                        toggleSelectMode();
                        // startDownload is reached only from onClick branches that require
                        // selectMode, so the toggle here and after onNext turns select mode off,
                        // whether the batch succeeded or failed.
                        titleBar.setRightText("批量下载");
                    }

                    @Override
                    public void onNext(Boolean started) {
                        if (started) {
                            ToastUtil.showMessage2(getApplicationContext(), "开始下载！");
                        }
                        // Unlike downloadSingle, the refresh is scheduled even when started is
                        // false.
                        if (handler == null) {
                            handler = new ActivityHandler(CourseScheduleMaterialDetailListActivity.this);
                        }
                        handler.sendMessageDelayed(Message.obtain(), 2 * 1000);

                        // 退出选择模式
                        toggleSelectMode();
                        titleBar.setRightText("批量下载");
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending refresh message so onHandleMessage does not run after the activity is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("scheduleId", scheduleId);
    }

    /**
     * Returns true when every item where isPaused() is false has selected equal to b. Other items
     * are ignored, and an empty list gives true; with b false, true means nothing is selected.
     * Example: flags true and false with b true stop at the second item, since false ^ true is
     * true, and return false.
     */
    public boolean isAllSelected(boolean b) {
        for (MaterialDetailItem i : materials) {
            if (!i.isPaused()) {
                if (i.selected ^ b) {
                    return false;
                }
            }
        }
        return true;
    }

    private void openMaterial(MaterialDetailItem item) {
        // Only pdf and epub open; any other format makes the tap do nothing. The pdf viewer also
        // receives whether the material's user type is 1, and the epub reader receives the
        // material ID narrowed to int.
        if ("pdf".equals(item.info.getMaterialFileFormat())) {
            PdfViewActivity.start(this,
                    item.getFilePath(),
                    item.getMaterialName(), item.getData().getUserType() == 1);
        } else if ("epub".equals(item.info.getMaterialFileFormat())) {
            //pdf和epub另类处理
            BookReadingActivity.start(CourseScheduleMaterialDetailListActivity.this,
                    item.getFilePath(), item.info.getMaterialID().intValue());
        }
    }
}
