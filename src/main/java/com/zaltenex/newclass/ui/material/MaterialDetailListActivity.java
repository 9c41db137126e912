/*
 * Shows a list of study materials and lets the user open, download, pause or resume them one at a
 * time, or select several in an edit mode and download them together. The activity picks one of
 * two list sources from the launching intent, asks the presenter to load it, and receives the
 * result through the contract's view callbacks. Selection state lives on the shared materialItems
 * list, which the adapter, the select-all and download buttons, and the background download jobs
 * all read. After a download starts, a delayed message makes the presenter recheck download states
 * about two seconds later.
 */
package com.zaltenex.newclass.ui.material;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.NetworkUtils;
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

/**
 * 资料列表页：按资料分组或按商品展示资料，支持单个及批量下载
 */
public class MaterialDetailListActivity extends AppBaseActivity implements MaterialDetailListContract.View, View.OnClickListener {

    /**
     * Mode value read from the "extra_action" intent extra; any other value, including a missing
     * extra, falls back to the directory mode below.
     */
    private static final int ACTION_SHOW_LIST_BY_STAGE = 1;        // 阶段页，显示已下载资料的列表
    private static final int ACTION_SHOW_LIST_BY_DIRECTORY = 2;    // 课程目录，显示可下载资料

    private TitleBar titleBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LoadingDataStatusView loadingStatusView;
    private View downloadBottomLayout;
    private Button selectAllButton;
    private Button downloadButton;

    /**
     * Created once in onCreate before bindListeners, because bindListeners registers the item
     * listener on it.
     */
    private MaterialDetailListAdapter adapter;
    /**
     * Holds the selection state that countSelected, isAllSelected and the download jobs read.
     * showMaterialList replaces the whole list rather than editing it, and the replacement is also
     * handed to the adapter.
     */
    private List<MaterialDetailItem> materialItems = new ArrayList<>();

    // 进入页面的打开方式：1.从阶段页进入的 2.从课程目录进入的（默认）
    private int action;
    /**
     * Filled only in directory mode, from the intent or, if the intent gives 0, from the saved
     * instance state.
     */
    private long materialGroupId;   // 所在章节或节ID
    /**
     * Passed unchanged to presenter.loadByGroupId together with materialGroupId, and saved and
     * restored alongside it.
     */
    private int materialIsPublic;

    /**
     * Used only in stage mode; defaults to 0 when the extra is missing, while productType defaults
     * to -1.
     */
    private int productId;
    private int productType;

    /**
     * Starts false and is changed only by toggleEditMode; the bottom buttons react only while it
     * is true.
     */
    private boolean editMode;    // 当前是否为编辑模式

    private MaterialDetailListContract.Presenter presenter;
    /**
     * Created lazily the first time a download reports back; it stays null until then, so the null
     * checks elsewhere skip posting or clearing messages.
     */
    private ActivityHandler handler;

    /**
     * Finds the views, sets up the list, chooses the mode from the intent, creates the presenter
     * and starts the first load. The presenter must exist before loadMaterials runs, since both
     * the first load and pull-to-refresh call it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_detail_list);

        titleBar = findViewById(R.id.title_bar);
        swipeRefreshLayout = findViewById(R.id.material_detail_list_swipe_refresh_layout);
        recyclerView = findViewById(R.id.material_detail_list_recycler_view);
        loadingStatusView = findViewById(R.id.material_detail_list_loading_status_view);
        downloadBottomLayout = findViewById(R.id.material_detail_list_download_bottom_layout);
        selectAllButton = findViewById(R.id.btn_option_1);
        downloadButton = findViewById(R.id.btn_option_2);

        // Vertical list with a divider between rows; auto-measure lets the list size itself to its
        // content.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new MaterialDetailListAdapter(this);
        recyclerView.setAdapter(adapter);

        bindListeners();

        // Listeners are already bound at this point, but they read action only when clicked, so
        // assigning it after bindListeners still works.
        Intent intent = getIntent();
        // start() never puts this extra, so pages opened through it always use directory mode.
        action = intent.getIntExtra("extra_action", ACTION_SHOW_LIST_BY_DIRECTORY);
        if (action == ACTION_SHOW_LIST_BY_STAGE) { // 进入页面的ACTION为1时显示已下载资料
            productId = intent.getIntExtra("extra_product_id", 0);
            productType = intent.getIntExtra("extra_product_type", -1);

            titleBar.setRightText("管理缓存");
        } else {  // 默认进入页面的ACTION ，课程目录
            // An intent without the group id yields 0, which is what makes the restore below
            // happen.
            materialGroupId = intent.getLongExtra("extra_material_group_id", 0);
            materialIsPublic = intent.getIntExtra("extra_material_is_public", 0);
            // 系统恢复Activity时，要去拿之前存入bundle的值
            if (materialGroupId == 0 && savedInstanceState != null) {
                // The keys match those written in onSaveInstanceState, so a recreated activity
                // reloads the same group.
                materialGroupId = savedInstanceState.getLong("save_material_group_id");
                materialIsPublic = savedInstanceState.getInt("save_material_is_public");
            }
        }

        // The download manager is a singleton fetched with the application context, the same
        // instance the click handlers and download jobs use directly.
        presenter = new MaterialDetailListPresenter(this, com.garledor.android.download.DownloadManager.getInstance(getApplicationContext()));
        // Pull-to-refresh reruns the same load as the first one, so the current mode decides what
        // is refreshed.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMaterials();
            }
        });

        // 默认加载可下载资料
        loadMaterials();

        // 设置电子书SDK的用户信息
        EbookController.getInstance().setBookInfo(AccountUtils.getUserId(), AccountUtils.getToken(), "3rd_socrazy", ApkNameHelper.getVersionName(this), ApkNameHelper.getVersionCode(this));
    }

    /**
     * Dropping all pending messages stops a queued two-second state check from reaching a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 请求数据
     */
    private void loadMaterials() {
        // Both presenter calls report back through the view methods below: showLoading and
        // hideLoading for the spinner, showMaterialList, showDownloadedMaterials, showEmpty or
        // showError for the result.
        if (action == ACTION_SHOW_LIST_BY_STAGE) {  // 显示已下载资料
            presenter.loadByStageId(productId, productType);
        } else {    // 显示可下载资料
            presenter.loadByGroupId(materialGroupId, materialIsPublic);
        }
    }

    /**
     * 统计选中状态的个数
     *
     * @return 选中项个数
     */
    private int countSelected() {
        // Counts items that are selected and not paused, the same filter the download jobs use;
        // for three such items with two selected, it returns 2.
        int count = 0;
        for (MaterialDetailItem item : materialItems) {
            // Paused items are skipped even if selected, so the select-all loop can mark them
            // without changing the count.
            count = item.selected && !item.isPaused() ? count + 1 : count;
        }
        return count;
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        // 标题栏右边编辑功能
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            // In stage mode the right button opens a separate cache manager page; in directory
            // mode it toggles edit mode and relabels itself with the new state.
            @Override
            public void onRightClick(View v, TitleBar titleBar) {
                if (action == ACTION_SHOW_LIST_BY_STAGE) {
                    MaterialDownloadManagerListActivity.launch(v.getContext());
                } else {
                    // toggleEditMode returns the new state, so true means edit mode has just been
                    // entered.
                    if (toggleEditMode()) {
                        MaterialDetailListActivity.this.titleBar.setRightText("完成");
                    } else {
                        MaterialDetailListActivity.this.titleBar.setRightText("批量下载");
                    }

                    // Refreshes both bottom buttons so their labels match the current selection
                    // when the bar appears or hides.
                    updateDownloadButton();
                    updateRightVisibility();
                }
            }
        });

        // 列表项点击事件
        adapter.setListener(new MaterialDetailListAdapter.OnMaterialItemActionListener() {
            /**
             *
             * @param isEditMode 是否是编辑模式
             * @param item 点击条目
             */
            @Override
            public void onItemClick(boolean isEditMode, MaterialDetailItem item) {
                // The adapter passes its own edit flag, so a click is handled by the mode the row
                // was drawn in.
                if (isEditMode) { // 编辑模式
                    // 已有下载任务的条目不可选中
                    if (!item.isPaused()) {
                        // Only items for which isPaused is false can be toggled; both button
                        // labels and the whole list are refreshed after each change.
                        item.selected = !item.selected;
                        updateDownloadButton();
                        updateRightVisibility();
                        // 更新列表选中状态
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // 非编辑模式点击打开资料, 未缓存不可浏览
                    if (item.isPaused() && item.getState() == 5) {
                        // Only items for which isPaused is true and whose state is 5 open; any
                        // other click outside edit mode does nothing.
                        openMaterial(item);
                    }
                }
            }

            /**
             * 右边按钮点击
             * @param isEditMode 是否是编辑模式
             * @param item 点击条目
             */
            @Override
            public void onFuncClick(boolean isEditMode, MaterialDetailItem item) {
                // The right-hand button does nothing at all in edit mode.
                if (!isEditMode) {
                    // This branch starts a new download for one item, after checking that a
                    // network is connected and that mobile data downloads are allowed.
                    if (!item.isPaused()) {
                        // 判断网络状态
                        if (!NetworkUtils2.isNetworkConnected(getApplicationContext())) {
                            ToastUtil.showMessage(getApplicationContext(), "当前无网络！");
                            return;
                        }
                        // On G2 or G3 networks the download is refused unless the preference
                        // allows it, and the settings page is opened instead; any other connected
                        // type proceeds straight to downloadItem.
                        NetworkUtil.NetworkType net_type = NetworkStateUtils.getNetworkType(getApplicationContext());
                        if ((net_type == NetworkUtil.NetworkType.G3 || net_type == NetworkUtil.NetworkType.G2) && !QaPreferences.getInstance().isDownloadType()) {
                            ToastUtil.showMessage(getApplicationContext(), "请打开允许流量模式下下载");
                            ActivityNavigator.openSetupPage(MaterialDetailListActivity.this, false);    // 打开资料下载设置
                            return;
                        }
                        // 未缓存点击下载
                        downloadItem(item);
                    } else {
                        // Items for which isPaused is true are driven by their current state: 1 to
                        // 3 call pauseDownload, 4 calls resumeDownload, 5 opens the file, and any
                        // other state is ignored.
                        int downloadState = item.getState();
                        switch (downloadState) {
                            case 1:
                            case 2:
                            case 3:
                                // 下载中情况点击暂停
                                com.garledor.android.download.DownloadManager.getInstance(getApplicationContext()).pauseDownload(item.getSize());
                                // The list is refreshed straight away so the row can show its new
                                // state without waiting for a state check.
                                adapter.notifyDataSetChanged();
                                break;
                            case 4:
                                // 暂停状态点击继续
                                com.garledor.android.download.DownloadManager.getInstance(getApplicationContext()).resumeDownload(item.getSize());
                                adapter.notifyDataSetChanged();
                                break;
                            case 5:
                                // 已缓存情况点击打开浏览
                                openMaterial(item);
                                break;
                        }
                    }
                }
            }
        });

        // 全选按钮点击
        selectAllButton.setOnClickListener(this);

        // 缓存按钮点击
        downloadButton.setOnClickListener(this);
    }

    /**
     * Starts downloads for every selected item for which isPaused is false. The loop runs on an IO
     * thread and writes a download ID for each item to the database for the current user; the
     * result tells the main thread whether at least one item got an ID. Items with neither an
     * existing task nor a positive getSizeByPath result are skipped.
     */
    private void startDownload() {
        getCompositeSubscription().add(
                Observable.create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        // Stays false when nothing qualified, for example when no item is selected
                        // or every selected item was skipped by the continue below.
                        boolean hasDownloadItem = false;
                        for (MaterialDetailItem item : materialItems) {
                            DBMaterialDetailInfo detailInfo = item.info;
                            // Same filter as countSelected, so the download count shown on the
                            // button matches what is processed here.
                            if (item.selected && !item.isPaused()) {
                                String downloadUrl = detailInfo.getMaterialDownloadUrl();
                                com.garledor.android.download.DownloadTask downloadTask = com.garledor.android.download.DownloadManager.getInstance(getApplicationContext()).getTaskByUrl(downloadUrl);
                                // When the manager already has a task for this URL, its ID is
                                // reused instead of creating a new one.
                                if (downloadTask != null) {
                                    detailInfo.setDownloadID((long) downloadTask.downloadId);
                                    // 保存下载ID到数据库
                                    ApiManager.getInstance().getDbApi().saveMaterialDetailInfo(detailInfo, AccountUtils.getUserId());
                                } else {
                                    // Always uses the general material directory, whereas
                                    // downloadItem chooses the directory from the item's user
                                    // type.
                                    long downloadID = item.getSizeByPath(FilePaths.getMaterialDir(getApplicationContext()));
                                    if (downloadID > 0) {
                                        detailInfo.setDownloadID(downloadID);
                                        // 保存下载ID到数据库
                                        ApiManager.getInstance().getDbApi().saveMaterialDetailInfo(detailInfo, AccountUtils.getUserId());
                                    } else {
                                        // Skips the item without saving anything and without
                                        // setting hasDownloadItem.
                                        continue;
                                    }
                                }
                                // Reached only after a download ID has been saved for this item.
                                hasDownloadItem = true;
                            }
                        }
                        // Emits exactly one value and then completes, so onNext runs once before
                        // onCompleted closes the progress dialog.
                        subscriber.onNext(hasDownloadItem);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            // The following subscribeOn(mainThread) governs where this
                            // doOnSubscribe runs, so the progress dialog is shown on the UI
                            // thread, while the earlier subscribeOn(Schedulers.io()) keeps the
                            // database loop off it.
                            @Override
                            public void call() {
                                ProgressDialogUtils.showProgress(MaterialDetailListActivity.this);
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Boolean>() {
                            // The progress dialog is closed on both completion and error, so it
                            // does not stay on screen either way.
                            @Override
                            public void onCompleted() {
                                ProgressDialogUtils.dismissProgress();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Edit mode is left even on failure, because this method is only
                                // reached from the download button while in edit mode.
                                AppLogger.error(this, e);
                                ProgressDialogUtils.dismissProgress();

                                // Flips editMode back to false; the right button label is reset by
                                // hand because toggleEditMode does not change it.
                                toggleEditMode();
                                titleBar.setRightText("批量下载");
                            }

                            @Override
                            public void onNext(Boolean hasDownloadTask) {
                                // The toast appears only if at least one item got an ID; the state
                                // check and leaving edit mode happen either way.
                                if (hasDownloadTask) {
                                    ToastUtil.showMessage(getApplicationContext(), "开始下载！");
                                }
                                // The first completed download creates the handler; from then on
                                // showDownloadedMaterials can also post state checks.
                                if (handler == null) {
                                    handler = new ActivityHandler(MaterialDetailListActivity.this);
                                }
                                // 2s后发送消息刷新下载状态
                                handler.sendMessageDelayed(Message.obtain(), 2000);

                                // 退出编辑模式
                                toggleEditMode();
                                // Matches the label the title-bar handler sets when edit mode is
                                // turned off.
                                titleBar.setRightText("批量下载");
                            }
                        }));
    }

    /**
     * 提示用户流量使用量
     */
    private void confirmMobileDownload() {
        // Second step of the mobile-data flow: totals the selected items on an IO thread, then
        // shows a dialog with the count and size whose OK button calls startDownload.
        getCompositeSubscription().add(
                Observable.create(new Observable.OnSubscribe<MaterialRecord>() {
                    @Override
                    public void call(Subscriber<? super MaterialRecord> subscriber) {
                        // MaterialRecord is reused as a holder: index carries the item count and
                        // timestamp carries the total bytes.
                        MaterialRecord record = new MaterialRecord();
                        int downloadNumber = 0;
                        long downloadSize = 0;
                        for (MaterialDetailItem item : materialItems) {
                            DBMaterialDetailInfo detailInfo = item.info;
                            // Uses the same filter as startDownload, so the confirmed numbers
                            // describe exactly the items that will be downloaded.
                            if (item.selected && !item.isPaused()) {
                                downloadNumber++;
                                downloadSize += detailInfo.getMaterialSizeByte();
                            }
                        }
                        // Example: two selected items of 1,048,576 and 524,288 bytes give index 2
                        // and timestamp 1,572,864, and the dialog shows that total through
                        // FormatUtils.formatFileSize.
                        record.index = downloadNumber;
                        record.timestamp = downloadSize;

                        subscriber.onNext(record);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                ProgressDialogUtils.showProgress(MaterialDetailListActivity.this);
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
                            public void onNext(MaterialRecord item) {
                                // A count of 0 means nothing is selected, so a toast is shown
                                // instead of the dialog and nothing is downloaded.
                                if (item != null && item.index > 0) {
                                    CommonDialog.Builder builder = new CommonDialog.Builder(MaterialDetailListActivity.this);
                                    builder.setTitle(R.string.tips);
                                    // The string resource is filled with the item count and the
                                    // formatted total size as its two arguments.
                                    builder.setMessage(getString(R.string.material_download_sure_mobile_flow_notice, item.index, FormatUtils.formatFileSize(item.timestamp)));
                                    builder.setLeftButton(R.string.cancel, null);
                                    // Confirming starts the batch download; the left button is
                                    // given a null listener and takes no further action here.
                                    builder.setRightButton(R.string.ok, new CommonDialog.ButtonClickListener() {
                                        @Override
                                        public void onButtonClick(CommonDialog dialog, int which) {
                                            startDownload();
                                        }
                                    });
                                    // The dialog cannot be dismissed with back or by tapping
                                    // outside, so the user has to choose one of its two buttons.
                                    builder.setCancelable(false);
                                    builder.create().show();
                                } else {
                                    ToastUtil.showMessage(getApplicationContext(), "未选中需要下载的资料");
                                }
                            }
                        }));
    }

    /**
     * Uses the pull-to-refresh spinner as the loading indicator for both first loads and
     * refreshes.
     */
    @Override
    public void showLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Refreshes the adapter without giving it new data, and cancels any pending state check so the
     * two-second checks stop.
     */
    @Override
    public void showEmpty() {
        // The null check guards calls that could arrive before onCreate has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Shows the same empty-list text as an empty result and hides the title bar's right button, so
     * neither edit mode nor the cache page can be opened.
     */
    @Override
    public void showError() {
        loadingStatusView.showEmptyText("当前还没有可下载的资料呢~");
        loadingStatusView.setVisibility(View.VISIBLE);

        titleBar.setRightVisibility(View.INVISIBLE);
    }

    /**
     * Stops the spinner started by showLoading or by a pull gesture.
     */
    @Override
    public void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 展示已下载或已缓存的资料列表
     *
     * @param items
     */
    @Override
    public void showDownloadedMaterials(List<MaterialDetailItem> items) {
        // Hands the items only to the adapter; materialItems, which the buttons and the state
        // checks read, is left unchanged.
        if (adapter != null) {
            adapter.setData(items);
            adapter.notifyDataSetChanged();
        }
        // Posts another check two seconds later only once a handler exists, so while this method
        // keeps being called the checks repeat every two seconds.
        if (handler != null) {
            // 2s后发送消息刷新下载状态
            handler.sendMessageDelayed(Message.obtain(), 2000);
        }
    }

    /**
     * 显示列表
     *
     * @param items
     */
    @Override
    public void showMaterialList(List<MaterialDetailItem> items) {
        // On a null or empty result, materialItems and the adapter are cleared and the empty view
        // is shown.
        if (items != null && items.size() > 0) {
            // The right button is shown again, since showError or an earlier empty result may have
            // hidden it.
            titleBar.setRightVisibility(View.VISIBLE);
            loadingStatusView.setVisibility(View.GONE);

            // The presenter's list becomes the shared one, so later selection changes act on the
            // same objects the adapter draws.
            materialItems = items;
            adapter.setData(items);
            adapter.notifyDataSetChanged();
        } else {
            loadingStatusView.showEmptyText("当前还没有可下载的资料呢~");
            loadingStatusView.setVisibility(View.VISIBLE);

            titleBar.setRightVisibility(View.INVISIBLE);
            // A fresh empty list keeps the loops and the state check working without null checks
            // after an empty or null result.
            materialItems = new ArrayList<>();
            adapter.setData(materialItems);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the base activity's subscription container; all three download chains add their
     * subscriptions to it.
     */
    public CompositeSubscription getCompositeSubscription() {
        return getSubscriptions();
    }

    /**
     * 单击条目事件下载
     * @param item
     */
    private void downloadItem(MaterialDetailItem item) {
        // Downloads one item when its right button is clicked outside edit mode. Like
        // startDownload it reuses an existing task's ID or falls back to getSizeByPath, saves the
        // ID to the database on an IO thread, and reports whether an ID was found.
        getCompositeSubscription().add(
                Observable.create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        boolean hasDownloadItem = false;
                        // An item with null info emits false, so no toast, refresh or state check
                        // follows.
                        DBMaterialDetailInfo detailInfo = item.info;
                        // Within this branch the ID is saved and the flag set only when a task
                        // exists or getSizeByPath returns a positive value.
                        if (detailInfo != null) {
                            String downloadUrl = detailInfo.getMaterialDownloadUrl();
                            com.garledor.android.download.DownloadTask downloadTask = com.garledor.android.download.DownloadManager.getInstance(getApplicationContext())
                                    .getTaskByUrl(downloadUrl);
                            // Looking up by URL first means a second click on the same item reuses
                            // the manager's task instead of starting another one.
                            if (downloadTask != null) {
                                detailInfo.setDownloadID((long) downloadTask.downloadId);
                                // 保存下载ID到数据库
                                ApiManager.getInstance().getDbApi().saveMaterialDetailInfo(detailInfo, AccountUtils.getUserId());

                                hasDownloadItem = true;
                            } else {
                                // A user type of 1 picks the material directory; any other value
                                // picks the cache material directory. The same field decides the
                                // PDF viewer flag in openMaterial.
                                String downloadDir = ((DBMaterialDetailInfo) item.getData()).getUserType() == 1 ? FilePaths.getMaterialDir(getApplicationContext()) : FilePaths.getCacheMaterialDir(getApplicationContext());
                                // Only a positive return counts as a new download; 0 or a negative
                                // value leaves hasDownloadItem false.
                                long downloadID = item.getSizeByPath(downloadDir);
                                if (downloadID > 0) {
                                    detailInfo.setDownloadID(downloadID);
                                    // 保存下载ID到数据库
                                    ApiManager.getInstance().getDbApi().saveMaterialDetailInfo(detailInfo, AccountUtils.getUserId());

                                    hasDownloadItem = true;
                                }
                            }
                        }
                        // One value then completion, the same pattern as startDownload.
                        subscriber.onNext(hasDownloadItem);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                ProgressDialogUtils.showProgress(MaterialDetailListActivity.this);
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
                            public void onNext(Boolean hasDownloadTask) {
                                // Nothing happens on false; unlike startDownload, edit mode is not
                                // touched because this path only runs outside edit mode.
                                if (hasDownloadTask) {
                                    ToastUtil.showMessage(getApplicationContext(), "开始下载！");

                                    // 刷新列表状态
                                    adapter.notifyDataSetChanged();

                                    // Created the same way as in startDownload, so whichever
                                    // download finishes first creates the handler.
                                    if (handler == null) {
                                        handler = new ActivityHandler(MaterialDetailListActivity.this);
                                    }
                                    // 2s后发送消息刷新下载状态
                                    handler.sendMessageDelayed(Message.obtain(), 2000);
                                }
                            }
                        }));
    }

    /**
     * 底部全选、下载按钮点击
     *
     * @param v
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Both buttons act only in edit mode; the bottom bar is hidden outside it anyway, so the
        // check is a second guard.
        switch (v.getId()) {
            case R.id.btn_option_1:
                // 全选事件
                if (editMode) {
                    // The list is "all selected" when every item for which isPaused is false is
                    // selected; in that case the loop clears every item, otherwise it selects
                    // every item.
                    boolean isAllSelected = isAllSelected(true);
                    // 切换全选状态
                    for (MaterialDetailItem item : materialItems) {
                        // Items for which isPaused is true are set too, but countSelected,
                        // isAllSelected and both download jobs ignore them.
                        item.selected = !isAllSelected;
                    }

                    updateDownloadButton();
                    updateRightVisibility();

                    adapter.notifyDataSetChanged();
                }
                break;

            case R.id.btn_option_2:
                // 批量缓存资料
                if (editMode) {
                    // 判断网络状态
                    NetworkUtil.NetworkType net_type = NetworkStateUtils.getNetworkType(getApplicationContext());
                    // A missing network stops the batch here; break still reaches the tracking
                    // call after the switch.
                    if (net_type == NetworkUtil.NetworkType.NO_NET) {
                        ToastUtil.showMessage(getApplicationContext(), "当前无网络...");
                        break;
                    }
                    // 针对3G流量模式下提示
                    if (net_type == NetworkUtil.NetworkType.G3 || net_type == NetworkUtil.NetworkType.G2) {
                        // On G2 or G3 without the preference, the settings page opens instead of
                        // downloading; with it, two confirmations follow: this general notice,
                        // then the count and size dialog from confirmMobileDownload.
                        if(!QaPreferences.getInstance().isDownloadType()){
                            ToastUtil.showMessage(getApplicationContext(), "请打开允许非wifi模式下下载");
                            ActivityNavigator.openSetupPage(MaterialDetailListActivity.this, false);// 资料下载设置
                        }else {
                            // Cannot be dismissed by back or an outside tap, matching the second
                            // confirmation dialog.
                            CommonDialog.Builder builder = new CommonDialog.Builder(MaterialDetailListActivity.this);
                            builder.setTitle(R.string.tips);
                            builder.setMessage(getString(R.string.material_download_mobile_flow_notice));
                            builder.setLeftButton(R.string.cancel, null);
                            builder.setRightButton(R.string.ok, new CommonDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClick(CommonDialog dialog, int which) {
                                    // Only after this second step does startDownload run on a
                                    // mobile network.
                                    confirmMobileDownload();
                                }
                            });
                            builder.setCancelable(false);
                            builder.create().show();
                        }
                    } else {
                        // Any type other than NO_NET, G2 or G3 starts the batch with no dialog.
                        startDownload();
                    }
                }
                break;
            default:
                break;
        }
        // Runs for every click, including the early breaks above, so each tap is reported to the
        // analytics SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 全选按钮变化
     */
    public void updateDownloadButton() {
        // Labels the left button by whether every item for which isPaused is false is selected; an
        // empty list counts as all selected.
        if (isAllSelected(true)) {
            selectAllButton.setText("取消全选");
        } else {
            selectAllButton.setText("全选");
        }
    }

    /**
     * 更新缓存按钮显示
     */
    public void updateRightVisibility() {
        // 缓存按钮显示及个数
        if (isAllSelected(false)) {
            // isAllSelected(false) is true when no item for which isPaused is false is selected,
            // which also covers an empty list, so the button is disabled with no count.
            downloadButton.setEnabled(false);
            downloadButton.setText("下载");
        } else {
            downloadButton.setEnabled(true);
            // Otherwise the label shows how many items will be downloaded, for example "下载(2)" for
            // two.
            downloadButton.setText("下载" + "(" + countSelected() + ")");
        }
    }

    /**
     * 判断所有未下载条目的选中状态是否都与传入值一致
     */
    public boolean isAllSelected(boolean action) {
        // Example: items A selected, B unselected, C with isPaused true. isAllSelected(true) fails
        // at B and isAllSelected(false) fails at A, so both return false; C is never compared.
        boolean isAllSelected = true;

        for (MaterialDetailItem item : materialItems) {
            // The XOR is true when the item's selection differs from the requested value, which
            // ends the check early.
            if (!item.isPaused() && item.selected ^ action) {
                isAllSelected = false;
                break;
            }
        }

        // Stays true when the loop finds no mismatch, including when the list is empty.
        return isAllSelected;
    }

    /**
     * 标题右边切换控制编辑状态
     * @return
     */
    public boolean toggleEditMode() {
        // Flips rather than sets, so a caller that needs edit mode off must call this only while
        // it is on.
        editMode = !editMode;

        // The bottom bar with select-all and download is visible only in edit mode, and the
        // adapter is told the same state so rows can switch how they are drawn.
        downloadBottomLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
        adapter.setEditMode(editMode);
        adapter.notifyDataSetChanged();

        return editMode;
    }

    /**
     * Opens the page in directory mode for one group; the extra keys match those read in onCreate.
     */
    public static void start(Context context, long groupId, int isPublic) {
        Intent intent = new Intent(context, MaterialDetailListActivity.class);
        intent.putExtra("extra_material_group_id", groupId);
        intent.putExtra("extra_material_is_public", isPublic);

        context.startActivity(intent);
    }

    /**
     * 保存数据
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the directory-mode IDs so onCreate can restore them when the intent's group id is
        // 0; the stage-mode values are not saved.
        super.onSaveInstanceState(outState);
        outState.putLong("save_material_group_id", materialGroupId);
        outState.putInt("save_material_is_public", materialIsPublic);
    }

    /**
     * Each message triggers a state check through the presenter; nothing happens while the
     * presenter is null or materialItems is empty.
     */
    @Override
    protected void onHandleMessage(Activity activity, Message msg) {
        super.onHandleMessage(activity, msg);
        if (presenter != null && materialItems != null && materialItems.size() > 0) {
            presenter.checkDownloadState(materialItems);
        }
    }

    /**
     * 浏览资料（从课程目录/选中列表入口进入）
     * @param item 条目
     */
    private void openMaterial(MaterialDetailItem item) {
        // Only "pdf" and "epub" formats open a viewer; any other format, including null, does
        // nothing.
        if ("pdf".equals(item.info.getMaterialFileFormat())) {
            // The last argument is true only for user type 1, the same value that picks the
            // material directory in downloadItem.
            PdfViewActivity.start(this, item.getFilePath(), item.getMaterialName(), item.getData().getUserType() == 1);
        } else if ("epub".equals(item.info.getMaterialFileFormat())) {
            // The reader gets the material ID as an int, taken with intValue from the boxed ID.
            BookReadingActivity.start(this, item.getFilePath(), item.info.getMaterialID().intValue());
        }
    }
}
