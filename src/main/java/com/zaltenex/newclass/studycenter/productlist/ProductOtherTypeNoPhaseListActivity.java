/*
 * Shows one product's content when the product has no phases, covering e-papers, live sessions,
 * mock exams, internal materials and ebooks, and routes each item click to the matching screen or
 * to an unlock prompt. onCreate reads the ids from the launch intent, sets up a ProductListAdapter
 * with this activity as its click listener, and calls requestStageData. requestStageData fetches
 * the data on the IO scheduler, caches it on disk and hands it to the adapter; on failure, logout
 * reloads the cached copy instead. When productType is 10, the activity also sets up the ebook SDK
 * and the download manager, and builds download items from the response. It then polls download
 * progress through messageHandler once a second, for as long as any book is unfinished and the
 * activity is started.
 */
package com.zaltenex.newclass.studycenter.productlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBEBook;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.StageDataBean;
import com.velrono.data.server.entity.StageEBook;
import com.velrono.data.server.entity.StageEPaper;
import com.velrono.data.server.entity.StageLive;
import com.velrono.data.server.entity.StageMoKao;
import com.velrono.data.server.entity.StageOneTypeDataBean;
import com.velrono.data.server.entity.StageSercetResource;
import com.velrono.data.server.response.StageOneTypeDataBeanRes;
import com.zaltenex.android.ebookviewsdk.EbookController;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.cloudschool.InnerMaterialActivity;
import com.zaltenex.newclass.ebook.download.EBookDownloadHelper;
import com.zaltenex.newclass.ebook.download.EBookDownloadItem;
import com.zaltenex.newclass.ebook.reading.BookReadingActivity;
import com.zaltenex.newclass.storage.QaPreferences;
import com.zaltenex.newclass.studycenter.homework.activity.PaperQuestionAnswerActivity;
import com.zaltenex.newclass.studycenter.productlive.ProductLiveInfoActivity;
import com.zaltenex.newclass.studycenter.productrecord.ProductRecordListActivity;
import com.zaltenex.newclass.ui.browse.BrowseActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.zaltenex.im.NetworkUtil;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.umeng.pro.ApkNameHelper;
import com.umeng.pro.UmengEventTracker;
import com.yy.android.educommon.cache.SimpleDiskLruCache;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 没有分期的其他类型产品列表页面
 * 1、当前课程中含有的电子书
 * 2、当前课程含有的内部资料、电子版试卷、模考、直播等信息
 */
public class ProductOtherTypeNoPhaseListActivity extends AppBaseActivity implements ProductListAdapter.OnProductClickListener {

    /**
     * The only message code; every poll request sent to messageHandler uses it.
     */
    private static final int MSG_WHAT = 0;

    private RecyclerView recyclerView;
    private ProductListAdapter productAdapter;
    private LoadingDataStatusView loadingStatusView;

    /**
     * Opened in onCreate and closed in onDestroy; it holds the stage data under a key built from
     * productId and productType.
     */
    private SimpleDiskLruCache diskCache;
    private int productId;
    private int productType;
    private int categoryId;
    private int goodsId;
    /**
     * Created only when productType is 10; the onStart and onStop branches that use it check the
     * same condition.
     */
    private ActivityHandler messageHandler;
    /**
     * Set in onStop and cleared in onStart; onHandleMessage checks it before each polling pass.
     */
    private boolean paused = false; // 电子书相关
    private com.garledor.android.download.DownloadManager downloadManager;  //下载管理
    /**
     * Scratch list rebuilt on every poll from the books still in progress; its size decides
     * whether another poll is scheduled.
     */
    private List<EBookDownloadItem> unfinishedEbooks = new ArrayList<>();
    /**
     * Books from the latest server response, replaced only when a response yields at least one
     * book; onHandleMessage polls each of them for progress.
     */
    private List<EBookDownloadItem> ebookList = new ArrayList<>();

    /**
     * Every extra is an int that onCreate reads back with a default of 0, so these key strings
     * must match those reads.
     */
    public static void launch(Context context,
                              int productId,
                              int productType,
                              int categoryId,
                              int goodsId) {
        Intent intent = new Intent(context, ProductOtherTypeNoPhaseListActivity.class);
        intent.putExtra("extra_product_id", productId);
        intent.putExtra("extra_product_type", productType);
        intent.putExtra("extra_category_id", categoryId);
        intent.putExtra("extra_goods_id", goodsId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_live_or_mokao_list);

        recyclerView = (RecyclerView) findViewById(R.id.product_live_or_mokao_recycler_view);
        loadingStatusView = (LoadingDataStatusView) findViewById(R.id.product_live_or_mokao_loading_status_view);
        diskCache = SimpleDiskLruCache.create(getApplicationContext());
        // A missing extra falls back to 0, and that value is sent as-is in the stage data request.
        productId = getIntent().getIntExtra("extra_product_id", 0);
        productType = getIntent().getIntExtra("extra_product_type", 0);
        categoryId = getIntent().getIntExtra("extra_category_id", 0);
        goodsId = getIntent().getIntExtra("extra_goods_id", 0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(ProductOtherTypeNoPhaseListActivity.this);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives productType and calls back into this activity for every item click
        // and action click.
        productAdapter = new ProductListAdapter(ProductOtherTypeNoPhaseListActivity.this, productType);
        productAdapter.setListener(this);
        recyclerView.setAdapter(productAdapter);

        // 电子书下载相关
        if (this.productType == 10) {
            // The SDK is given the current user id and token before any book is opened; the
            // handler and the download manager exist only on this path.
            messageHandler = new ActivityHandler(this);
            EbookController.getInstance().setBookInfo(
                    AccountUtils.getUserId(),
                    AccountUtils.getToken(),
                    "YOUR_EBOOK_SDK_APP_ID",
                    ApkNameHelper.getVersionName(this),
                    ApkNameHelper.getVersionCode(this));
            downloadManager = com.garledor.android.download.DownloadManager.getInstance(getApplicationContext());
        }

        // The request starts only after the adapter is attached, so the response always has an
        // adapter to fill.
        requestStageData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (diskCache != null) {
            diskCache.close();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 电子书下载相关
        if (this.productType == 10) {
            // The message is handled later on the main looper, after paused is cleared on the next
            // line, so this poll runs instead of returning early and resumes progress updates that
            // stopped in onStop.
            messageHandler.sendEmptyMessage(MSG_WHAT);
            paused = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 电子书下载相关
        if (this.productType == 10) {
            // Only flips the flag; a message that is already queued still arrives but returns
            // early, which ends the polling chain.
            paused = true;
        }
    }

    /**
     * 获取没有分期时的列表数据
     */
    private void requestStageData() {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        // Operator order matters here: doOnNext runs on the IO thread chosen by the first
        // subscribeOn, while the second subscribeOn moves the subscription, and with it the
        // doOnSubscribe progress dialog, onto the main thread.
        Subscription subscription = serverApi.getStageOneTypeData(productId, productType, goodsId, AccountUtils.getToken())
                .doOnNext(new Action1<StageOneTypeDataBeanRes>() {
                    @Override
                    public void call(StageOneTypeDataBeanRes stageOneTypeData) {
                        // Only responses that carry productsInfo are processed here; the whole
                        // data object, not just productsInfo, is what gets cached.
                        if (stageOneTypeData != null && stageOneTypeData.data != null && stageOneTypeData.data.productsInfo != null) {
                            StageDataBean.StageTypeData productsInfo = stageOneTypeData.data.productsInfo;
                            //电子书类型时，生成电子书下载项列表
                            if (productsInfo.type == 10) {
                                // buildEbookList saves each book to the local database while it
                                // builds the list, so this step also runs on the IO thread.
                                List<EBookDownloadItem> bookList = buildEbookList(productsInfo);
                                // An empty book list leaves the previous ebookList and the
                                // adapter's download tasks in place.
                                if (bookList != null && bookList.size() > 0) {
                                    ebookList.clear();
                                    ebookList.addAll(bookList);
                                    productAdapter.setDownloadTasks(bookList);
                                }
                            }
                            // 缓存获取到的数据
                            diskCache.putObject("no_phase_other_product_id_" + productId + "_type_" + productType, stageOneTypeData.data);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(ProductOtherTypeNoPhaseListActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StageOneTypeDataBeanRes>() {
                    @Override
                    public void onCompleted() {
                        // The progress dialog is dismissed on both completion and error.
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        ProgressDialogUtils.dismissProgress();
                        // Any failure, whether in the request or in doOnNext, falls back to the
                        // cached stage data.
                        logout();
                    }

                    @Override
                    public void onNext(StageOneTypeDataBeanRes stageOneTypeDataBeanRes) {
                        // A response without data leaves the adapter unchanged, and the loading
                        // status view is not updated on this path.
                        if (stageOneTypeDataBeanRes != null && stageOneTypeDataBeanRes.data != null) {
                            productAdapter.setStageData(stageOneTypeDataBeanRes.data);
                            productAdapter.notifyDataSetChanged();
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * 加载数据失败后进行缓存加载
     */
    private void logout() {
        // Uses the same key as the write in requestStageData, so only data cached for this
        // productId and productType is shown.
        StageOneTypeDataBean stageOneTypeDataBean = (StageOneTypeDataBean) diskCache.getObject
                ("no_phase_other_product_id_" + productId + "_type_" + productType);
        if (stageOneTypeDataBean != null) {
            productAdapter.setStageData(stageOneTypeDataBean);
            productAdapter.notifyDataSetChanged();
        } else {
            // With no cached data the list stays empty and the status view shows the empty-text
            // message.
            loadingStatusView.showEmptyText("当前产品无相关信息~");
        }
    }

    /**
     * 未解锁时提示用户前往解锁
     */
    private void showUnlockDialog() {
        // Cancel only closes the dialog; the confirm button opens a browse page at the URL held in
        // the stage_unlock_jump_url string resource.
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle(R.string.tips);
        builder.setMessage(R.string.stage_unlock_dialog_msg_notice);
        builder.setLeftButton(R.string.cancel, null);
        builder.setRightButton(R.string.stage_unlock_dialog_sure_btn_notice, new CommonDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(CommonDialog dialog, int which) {
                AppCompatActivity activity = ProductOtherTypeNoPhaseListActivity.this;
                BrowseActivity.start12(activity, activity.getResources().getString(R.string.stage_unlock_jump_url));
            }
        });
        // setCancelable(true) also lets the user dismiss the dialog without choosing either
        // button.
        builder.show().setCancelable(true);
    }

    @Override
    public void onEPaperActionClick(StageEPaper paper) {
        // 电子版
        if (paper.is_unlock == 0) {
            // An is_unlock value of 0 shows the unlock prompt instead of opening the paper; any
            // other value opens it.
            showUnlockDialog();
        } else {
            // The action click and the item click open the same paper and differ only in the
            // argument after goodsId, 1 here and 2 in onEPaperItemClick; onMoKaoItemClick and
            // onMoKaoActionClick pass these values the other way round.
            PaperQuestionAnswerActivity.launchWithProduct(ProductOtherTypeNoPhaseListActivity.this,
                    0, 0, paper.paper_id, paper.id, goodsId, 1, 5, paper.name);
        }
    }

    @Override
    public void onEPaperItemClick(StageEPaper paper) {
        // 电子版
        if (paper.is_unlock == 0) {
            showUnlockDialog();
        } else {
            PaperQuestionAnswerActivity.launchWithProduct(ProductOtherTypeNoPhaseListActivity.this,
                    0, 0, paper.paper_id, paper.id, goodsId, 2, 5, paper.name);
        }
    }

    @Override
    public void onLiveItemClick(StageLive live, int pos) {
        // pos is passed through unchanged as the live item's position.
        ProductLiveInfoActivity.start(ProductOtherTypeNoPhaseListActivity.this, live, pos, categoryId, goodsId);
    }

    @Override
    public void onEBookItemClick(EBookDownloadItem book) {
        // 处理点击电子书下载等操作
        if (book != null && book.getData() != null && !TextUtils.isEmpty(book.getData().getBookResourceUrl())) {
            // Only books with a non-empty resource URL reach downloadEbook, which checks the URL
            // again before starting.
            downloadEbook(book);
        } else {
            ToastUtil.showToast(getApplicationContext(), R.string.stage_download_ebook_url_empty);
        }
    }

    @Override
    public void onEBookActionClick(EBookDownloadItem book) {
        // 处理电子书阅读事件等
        UmengEventTracker.trackUmengEvent(getApplicationContext(), "LearningCenter_Ebook_Read");
        // With a network connection the book opens regardless; offline, it opens only if the SDK
        // already holds the book's pem file.
        int bookId = book.getBookId();
        if (NetworkStateUtils.isNetworkConnected(getApplicationContext())
                || EbookController.getInstance().hasPemFile(bookId)) {
            BookReadingActivity.start(ProductOtherTypeNoPhaseListActivity.this, book.getFilePath(), bookId);
        } else {
            ToastUtil.showToast(getApplicationContext(), R.string.book_open_network_tips);
        }
    }

    /**
     * Schedules one delayed poll; later polls continue from onHandleMessage only while some book
     * is unfinished.
     */
    @Override
    public void onEBookDownloadRequired(EBookDownloadItem book) {
        // 1秒后开始轮询下载进度
        messageHandler.sendEmptyMessageDelayed(MSG_WHAT, 1000);
    }

    @Override
    protected void onHandleMessage(Activity activity, Message msg) {
        super.onHandleMessage(activity, msg);
        // Returning here without rescheduling ends the polling chain until onStart posts a new
        // message.
        if (paused) {
            return;
        }
        // Each pass rebuilds the unfinished list from scratch, refreshing every book from the
        // download manager by its download id.
        unfinishedEbooks.clear();
        for (EBookDownloadItem book : ebookList) {
            // 获取下载的任务
            book.refreshDownload(downloadManager.getTask(book.getData().getSafeDownloadId()));
            // States 0 and 5 are the only ones not counted as unfinished; any other state keeps
            // polling alive.
            if (book.getState() != 0 && book.getState() != 5) {
                unfinishedEbooks.add(book);
            }
        }
        // The adapter is redrawn on both branches so the final state is shown, but only this
        // branch schedules the next poll 1000 ms later. Example: with two books, one at state 5
        // and one in progress, the list is redrawn and polled again; once both are at 0 or 5,
        // there is one last redraw and polling stops.
        if (unfinishedEbooks.size() > 0) {
            if (productAdapter != null) {
                productAdapter.notifyDataSetChanged();
            }
            messageHandler.sendEmptyMessageDelayed(MSG_WHAT, 1000);
        } else {
            if (productAdapter != null) {
                productAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onMoKaoItemClick(StageMoKao moKao) {
        // 模考
        if (moKao.is_unlock == 0) {
            // Locked mock exams show the unlock prompt before their type is even checked.
            showUnlockDialog();
        } else {
            // The type string picks the route, paper, live or course; any other type does nothing.
            if ("paper".equals(moKao.type)) {
                // 试卷类模考
                long currentTimeMillis = System.currentTimeMillis();
                // end_time is checked before start_time, so an exam whose end is already past
                // shows the ended message even if its start_time is still ahead. Both are compared
                // directly with System.currentTimeMillis, so they are expected in milliseconds.
                if (currentTimeMillis > moKao.end_time) {
                    ToastUtil.showMessage(getApplicationContext(), "当前模考已结束，请查看解析");
                } else if (currentTimeMillis < moKao.start_time) {
                    ToastUtil.showMessage(getApplicationContext(), "当前模考未开始，请等待...");
                } else {
                    PaperQuestionAnswerActivity.launchWithProduct(ProductOtherTypeNoPhaseListActivity.this,
                            0, 0, moKao.paper_id, moKao.id, goodsId, 1, 5, moKao.name);
                }
            } else if ("live".equals(moKao.type)) {
                // 直播课程
                StageLive stageLive = new StageLive();
                // A live mock exam is copied into a StageLive with its name, ids and times so it
                // can reuse the live info screen; moKao.pro_id is passed where onLiveItemClick
                // passes the item position.
                stageLive.name = moKao.name;
                stageLive.topid = moKao.topid;
                stageLive.sid = moKao.sid;
                stageLive.start_time = moKao.start_time;
                stageLive.end_time = moKao.end_time;
                stageLive.id = moKao.id;
                stageLive.lastLessonId = moKao.lastLessonId;
                ProductLiveInfoActivity.start(ProductOtherTypeNoPhaseListActivity.this, stageLive, moKao.pro_id, categoryId, goodsId);
            } else if ("course".equals(moKao.type)) {
                // 录播课程
                ProductRecordListActivity.start(ProductOtherTypeNoPhaseListActivity.this, moKao.pro_id, categoryId, goodsId);
            }
        }
    }

    @Override
    public void onMoKaoActionClick(StageMoKao moKao) {
        // 模考
        if (moKao.is_unlock == 0) {
            showUnlockDialog();
        } else {
            // Always passes 2 after goodsId, whatever the mock exam type, unlike onMoKaoItemClick,
            // which routes by type.
            PaperQuestionAnswerActivity.launchWithProduct(ProductOtherTypeNoPhaseListActivity.this,
                    0, 0, moKao.paper_id, moKao.id, goodsId, 2, 5, moKao.name);
        }
    }

    @Override
    public void onSecretItemClick(StageSercetResource secretResource) {
        // 内部资料
        if (secretResource.isUnlock == 0) {
            // Internal materials use the isUnlock field rather than is_unlock, and a value of 0
            // again leads to the unlock prompt.
            showUnlockDialog();
        } else {
            InnerMaterialActivity.startById(ProductOtherTypeNoPhaseListActivity.this, secretResource.id);
        }
    }

    /**
     * 下载电子书方法
     *
     * @param book book
     */
    private void downloadEbook(EBookDownloadItem book) {
        // Checks run in order: with no network it returns at once; on a G3 or G2 network with
        // isDownloadType false it only shows a toast; only otherwise does the download start.
        NetworkUtil.NetworkType networkType = NetworkStateUtils.getNetworkType(this);
        if (networkType == NetworkUtil.NetworkType.NO_NET) {
            // 无网络状态
            ToastUtil.showToast(getApplicationContext(), R.string.no_net_notice);
            return;
        }
        // 非wifi情况下
        if (QaPreferences.getInstance().isDownloadType() == false
                && (networkType == NetworkUtil.NetworkType.G3 || networkType == NetworkUtil.NetworkType.G2)) {
            ToastUtil.showToast(getApplicationContext(), R.string.net_set_difference);
        } else {
            // A null book or null data is skipped silently, with no toast and no poll.
            if (book != null && book.getData() != null) {
                if (TextUtils.isEmpty(book.getData().getBookResourceUrl())) {
                    ToastUtil.showToast(getApplicationContext(), R.string.book_resource_url_none_notice);
                    return;
                }
                // After the download is ensured, an immediate poll starts progress updates rather
                // than waiting for a delayed message.
                EBookDownloadHelper.ensureDownloaded(this, book, downloadManager);
                // 开始轮询下载进度
                Log.i("download file", "downloading file is" + book.getBookId());
                messageHandler.sendEmptyMessage(MSG_WHAT);
            }
        }
    }

    /**
     * 处理电子书数据的方法，即将其转换为EBookDownloadItem数据去进行后续操作
     */
    private List<EBookDownloadItem> buildEbookList(StageDataBean.StageTypeData stageTypeData) {
        // Never returns null; the list is empty when the stage has no ebooks.
        List<EBookDownloadItem> eBookList = new ArrayList<>();
        List<StageEBook> ebooks = stageTypeData.ebooks;
        if (ebooks == null || ebooks.size() <= 0) {
            return eBookList;
        }

        StageDataBean.ProAuthInfo proInfo = stageTypeData.pro_info;
        // 根据电子书信息建立下载项列表
        for (int i = 0; i < ebooks.size(); i++) {
            StageEBook eBook = ebooks.get(i);
            // Each StageEBook becomes a DBEBook for the current user with book type and sort fixed
            // at 0, and is_unlock is stored as the try flag.
            DBEBook dbeBook = new DBEBook();
            dbeBook.setBookId(eBook.id);
            dbeBook.setProductId(eBook.pro_id);
            dbeBook.setBookName(eBook.name);
            dbeBook.setBookResourceUrl(eBook.resource_url);
            dbeBook.setUserId(AccountUtils.getUserId());
            dbeBook.setIsTry(eBook.is_unlock);
            dbeBook.setBookType(0);
            dbeBook.setBookPublishTime(eBook.publish_time);
            dbeBook.setBookConverUrl(eBook.cover);
            dbeBook.setSort(0);
            // The end time is copied from pro_info only when pro_info is present; otherwise the
            // DBEBook keeps its default.
            if (proInfo != null) {
                dbeBook.setEndTime(proInfo.end_time);
            }
            // Runs on the IO thread when called from requestStageData's doOnNext; the item wraps
            // the row returned by saveOrUpdateBook, not the one built here.
            DBEBook result = ApiManager.getInstance().getDbApi()
                    .saveOrUpdateBook(dbeBook, AccountUtils.getUserId());
            eBookList.add(new EBookDownloadItem(result));
        }
        // 关联已有的下载任务
        List<com.garledor.android.download.DownloadTask> taskList = EBookDownloadHelper
                .getAllDownloadTasks(getApplicationContext());
        // Existing tasks are matched by comparing each item's getSize() with a task's downloadId,
        // and the first match wins; items with no match keep the state the item was created with.
        if (taskList != null && eBookList.size() > 0) {
            for (EBookDownloadItem bookItem : eBookList) {
                for (com.garledor.android.download.DownloadTask task : taskList) {
                    if (bookItem.getSize() == task.downloadId) {
                        bookItem.refreshDownload(task);
                        break;
                    }
                }
            }
        }
        return eBookList;
    }
}
