/*
 * Lists the current user's downloaded e-books in a three-column grid, opens a book for reading on
 * tap, and offers an edit mode for selecting and deleting downloads. Loading runs on an IO thread.
 * It matches book rows whose end time has not passed against tasks from the manager's downloaded
 * query for "ebook/eb", then sorts the result and hands it to the adapter on the main thread. Edit
 * mode is held both here and in the adapter, and toggleEditMode keeps the two in step. Selection
 * lives on each item's selected flag, which the select-all and delete buttons read.
 */
package com.zaltenex.newclass.ebook.download;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBEBook;
import com.velrono.data.db.entity.DBEBookDao;
import com.zaltenex.android.ebookviewsdk.EbookController;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.download.DownloadListUtils;
import com.zaltenex.newclass.ebook.list.EBookListActivity;
import com.zaltenex.newclass.ebook.reading.BookReadingActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.ApkNameHelper;
import org.greenrobot.greendao.query.QueryBuilder;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.DatabaseManager;
import com.yy.android.educommon.log.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class EBookDownloadListActivity extends AppBaseActivity implements View.OnClickListener {

    private TitleBar titleBar;
    private EBookDownloadAdapter adapter;
    /**
     * Mirrors the adapter's flag; change it only through toggleEditMode so the two stay equal.
     */
    private boolean editMode = false;
    /**
     * Used to refresh an item's task when it is tapped and during deletion.
     */
    private com.garledor.android.download.DownloadManager downloader;
    private RelativeLayout bottomBar;
    private Button selectAllButton;
    private Button deleteButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebook_category_list);
        downloader = com.garledor.android.download.DownloadManager.getInstance(getApplicationContext());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.ebook_category_list_view);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        bottomBar = (RelativeLayout) findViewById(R.id.rlyt_bottom_bar);
        selectAllButton = (Button) findViewById(R.id.btn_option_1);
        deleteButton = (Button) findViewById(R.id.btn_option_2);
        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        deleteButton.setText(R.string.delete);
        initTitleBar();
        recyclerView.setHasFixedSize(true);
        GridLayoutManager mgr = new GridLayoutManager(this,
                3);
        recyclerView.setLayoutManager(mgr);
        adapter = new EBookDownloadAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(itemListener);
        // Flipped to true here so that toggleEditMode flips it back to false and still sets up the
        // screen for normal mode: bottom bar hidden, delete text on the title bar, adapter
        // selections cleared.
        editMode = !editMode;
        toggleEditMode();
        // Registers the user id, token and app version with the reader controller before any book
        // can be opened.
        EbookController.getInstance().setBookInfo(AccountUtils.getUserId(), AccountUtils.getToken(),
                "3rd_socrazy", ApkNameHelper.getVersionName(this),
                ApkNameHelper.getVersionCode(this));
        // Passing true shows a progress dialog during this first load.
        loadDownloadList(true);
    }

    private void initTitleBar() {
        titleBar.setTitle(getString(R.string.already_download_ebook));
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, TitleBar titleBar1) {
                finish();
            }
        });

        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v, TitleBar titleBar) {
                // The buttons are refreshed from the current selections before the mode flips;
                // toggleEditMode then clears every selection through adapter.setEditMode.
                updateSelectAllButton();
                updateDeleteButton();
                toggleEditMode();
            }
        });
    }

    private void updateSelectAllButton() {
        // Shows the cancel-all text only when every item is selected.
        if (isAllSelected(true)) {
            selectAllButton.setText(getResources().getString(R.string.cancel_all_select_notice));
        } else {
            selectAllButton.setText(getResources().getString(R.string.all_select_notice));
        }
    }

    private void updateDeleteButton() {
        // isAllSelected(false) means no item is selected, and in that case delete is disabled.
        if (isAllSelected(false)) {
            deleteButton.setEnabled(false);
        } else {
            deleteButton.setEnabled(true);
        }
    }

    /**
     * Returns false at the first non-null item whose flag differs from the argument; null items
     * are skipped, and an empty list gives true. Example: flags [true, false] give false for both
     * arguments.
     */
    private boolean isAllSelected(boolean selected) {
        for (EBookDownloadItem item : adapter.getDatas()) {
            if (null != item && (selected ^ item.selected)) {
                return false;
            }
        }
        return true;
    }

    public EBookListActivity.BookActionListener itemListener = new EBookListActivity.BookActionListener() {
        @Override
        public void onBookClick(EBookDownloadItem item) {
            DBEBook ebook = item.getData();
            if (ebook != null) {
                // Uses the same published test as the adapter.
                if (!TextUtils.isEmpty(ebook.getBookResourceUrl())
                        && ebook.getBookPublishTime() < System.currentTimeMillis()) {
                    if (editMode) {
                        // In edit mode only items with a download id above zero can be toggled;
                        // others show a notice.
                        if (item.isPaused()) {
                            item.selected = !item.selected;
                            updateSelectAllButton();
                            updateDeleteButton();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtil.showToast(getApplicationContext(),
                                    R.string.current_can_not_download_notice);
                        }
                    } else {
                        // 已发布
                        if (!item.refreshDownload(downloader)) {
                            // Stops silently when no task is found or its status is not
                            // successful.
                            return;
                        }
                        UmengEventTracker.trackUmengEvent(getApplicationContext(),
                                "LearningCenter_Ebook_Read");
                        int bookId = item.getBookId();
                        // Without a network, the book opens only if the reader controller reports
                        // a pem file for it.
                        if (!NetworkStateUtils.isNetworkConnected(getApplicationContext())
                                && !EbookController.getInstance().hasPemFile(bookId)) {
                            ToastUtil.showToast(getApplicationContext(), R.string.book_open_network_tips);
                            return;
                        }
                        // getFilePath works here because refreshDownload has just attached the
                        // task.
                        BookReadingActivity.start(EBookDownloadListActivity.this,
                                item.getFilePath(), bookId);
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(),
                            R.string.current_no_publish_notice);
                }
            }
        }

        @Override
        public void onDownloadClick(EBookDownloadItem item) {
        }
    };

    private void loadDownloadList(final boolean showpb) {
        Observable<List<EBookDownloadItem>> ob = Observable
                .create(new Observable.OnSubscribe<List<EBookDownloadItem>>() {

                    @Override
                    public void call(Subscriber<? super List<EBookDownloadItem>> subscriber) {
                        List<EBookDownloadItem> downloadList = new ArrayList<EBookDownloadItem>();
                        QueryBuilder<DBEBook> queryBuilder = DatabaseManager.getInstance().getDBEBookDao().queryBuilder();
                        // Limits the rows to the signed-in user's books whose end time is not
                        // before now.
                        queryBuilder.where(DBEBookDao.Properties.UserId.eq(AccountUtils.getUserId()),
                                DBEBookDao.Properties.EndTime.ge(System.currentTimeMillis()));
                        List<DBEBook> ebooks = queryBuilder.list();
                        List<com.garledor.android.download.DownloadTask> downloadList2 = EBookDownloadHelper
                                .getDownloadTasksByTag(EBookDownloadListActivity.this);
                        if (downloadList2 != null) {
                            // Pairs each task with the rows whose download id, as an int, equals
                            // the task id. Rows with a null id are skipped, and a task with no
                            // matching row adds nothing.
                            for (int j = 0; j < downloadList2.size(); j++) {
                                com.garledor.android.download.DownloadTask taskItem = downloadList2.get(j);
                                for (int i = 0; i < ebooks.size(); i++) {
                                    DBEBook ebook = ebooks.get(i);
                                    if (ebook.getDownloadId() == null) {
                                        continue;
                                    }
                                    if (ebook.getDownloadId().intValue() == taskItem.downloadId) {
                                        EBookDownloadItem item = new EBookDownloadItem(ebook);
                                        item.bookType = ebook.getBookType();
                                        item.productId = ebook.getProductId();
                                        item.setDownloadTask(taskItem);
                                        downloadList.add(item);
                                    }
                                }
                            }
                        }
                        // An empty list is still emitted, so the adapter is cleared rather than
                        // left stale.
                        subscriber.onNext(downloadList);
                        subscriber.onCompleted();
                    }
                });

        // The first subscribeOn puts the query on the IO thread. The later main-thread subscribeOn
        // makes the doOnSubscribe action, which shows the dialog, run on the main thread.
        Subscription subscribe = ob.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (showpb) {
                            ProgressDialogUtils.showProgress(EBookDownloadListActivity.this);
                        }
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<EBookDownloadItem>>() {

                    @Override
                    public void onCompleted() {
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the dialog is closed and the grid keeps its previous data.
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onNext(List<EBookDownloadItem> ebookList) {
                        // Items are sorted before they reach the adapter, so the grid shows them
                        // in sorted order.
                        DownloadListUtils.sortBySort(ebookList);
                        adapter.setData(ebookList);
                        adapter.notifyDataSetChanged();
                    }

                });
        // Added to the base activity's composite subscription rather than kept in a field.
        compositeSubscription.add(subscribe);
    }

    public boolean toggleEditMode() {
        // Returns the new mode after flipping it.
        editMode = !editMode;
        bottomBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
        if (editMode) {
            titleBar.setRightText(R.string.cancel);
        } else {
            titleBar.setRightText(R.string.delete);
        }
        // setEditMode clears every item's selection, so each toggle starts with nothing selected.
        adapter.setEditMode(editMode);
        adapter.notifyDataSetChanged();
        return editMode;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_option_1: {
                if (editMode) {
                    // Read once before the loop so the whole pass follows a single select or
                    // unselect decision.
                    boolean allSelected = isAllSelected(true);
                    for (EBookDownloadItem datum : adapter.getDatas()) {
                        // Select-all marks only items with a download id above zero and unmarks
                        // all the rest. Cancel-all unmarks every item.
                        datum.selected = !allSelected && datum.isPaused();
                    }
                    updateSelectAllButton();
                    updateDeleteButton();
                    {
                        RecyclerView.Adapter wrapAdapter = adapter;
                        if (wrapAdapter != null) {
                            wrapAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            }
            case R.id.btn_option_2: {
                if (editMode) {
                    CommonDialog.Builder builder = new CommonDialog.Builder(this);
                    builder.setTitle(R.string.tips);
                    builder.setMessage(R.string.book_delete_notice);
                    builder.setRightButton(R.string.ok, new CommonDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(CommonDialog dialog, int which) {
                            // Deleted items are collected first and removed after the loop ends,
                            // so the adapter's list is not changed while it is being iterated.
                            ArrayList<EBookDownloadItem> mItemDelete = new ArrayList<>();
                            for (EBookDownloadItem item : adapter.getDatas()) {
                                // Only selected items with a download id above zero are deleted;
                                // select-all sets the flag only on such items.
                                if (item.selected && item.isPaused()) {
                                    EBookDownloadHelper.removeDownload(EBookDownloadListActivity.this, item);
                                    item.selected = false;
                                    if (item.getData() != null && item.refreshDownload(downloader)) {
                                        deleteSignFile(AccountUtils.getUserId(), item.getBookId());
                                    }
                                    mItemDelete.add(item);
                                }
                            }
                            for (EBookDownloadItem item1 : mItemDelete) {
                                adapter.removeData(item1);
                            }
                            adapter.notifyDataSetChanged();
                            // Leaves edit mode after deleting, and closes the screen when nothing
                            // is left.
                            toggleEditMode();
                            if (adapter.getItemCount() == 0) {
                                finish();
                            }
                        }
                    });
                    builder.setLeftButton(R.string.cancel, new CommonDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(CommonDialog dialog, int which) {
                            // Cancelling the dialog also leaves edit mode.
                            toggleEditMode();
                        }
                    });
                    builder.show();
                }
                break;
            }
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public static void start(Activity activity) {
        // Started for a result with request code 1.
        activity.startActivityForResult(new Intent(activity, EBookDownloadListActivity.class), 1);
    }


    /**
     * Deletes the user's pem file for the book when the path is non-empty and names an existing
     * file; success or failure is only logged.
     */
    private void deleteSignFile(long userId, int bookId) {
        String pemFilePath = EbookController.getInstance().getSdk().getPemFilePath(userId, bookId);
        if (!TextUtils.isEmpty(pemFilePath)) {
            File pemFile = new File(pemFilePath);
            if (pemFile.isFile() && pemFile.exists()) {
                if (pemFile.delete()) {
                    AppLogger.info(this, "sign file is delete success " + pemFilePath);
                } else {
                    AppLogger.info(this, "sign file delete fail " + pemFilePath);
                }
            }
        }

    }

}
