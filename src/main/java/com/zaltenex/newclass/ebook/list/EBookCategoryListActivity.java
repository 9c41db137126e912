/*
 * Shows the books of one category in a three-column grid and lets the user download, open, select
 * and delete them. The category item comes from the launching intent. Download progress reaches
 * the grid two ways: a broadcast receiver refreshes items when a download succeeds, and a handler
 * loop polls the download tasks once a second while the screen is started. Edit mode is a single
 * flag flipped by logout(). Selection lives in each item's selected flag, which the adapter reads
 * and the select-all and delete buttons act on.
 */
package com.zaltenex.newclass.ebook.list;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBEBook;
import com.zaltenex.android.ebookviewsdk.EbookController;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.download.DownloadListUtils;
import com.zaltenex.newclass.ebook.download.EBookDownloadHelper;
import com.zaltenex.newclass.ebook.download.EBookDownloadItem;
import com.zaltenex.newclass.ebook.reading.BookReadingActivity;
import com.zaltenex.newclass.storage.QaPreferences;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.zaltenex.im.NetworkUtil;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;
import com.yy.android.educommon.log.AppLogger;

import io.vov.vitamio.utils.SignalHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 电子书类别列表
 *
 */
public class EBookCategoryListActivity extends AppBaseActivity implements View.OnClickListener {
    /**
     * Shared manager from the application context; it is passed to refreshDownload and
     * ensureDownloaded so items can read their download records.
     */
    private com.garledor.android.download.DownloadManager downloader;
    /**
     * Starts empty. onCreate replaces it with the category's children when there are any, and that
     * same list object goes to the adapter, so both always see the same items.
     */
    private List<EBookDownloadItem> ebookList = new ArrayList<>();
    private EBookCategoryAdapter adapter;

    private TitleBar titleBar;
    private RelativeLayout bottomBar;
    private Button selectAllButton;
    private Button deleteButton;

    private String productName;
    private boolean inEditMode;

    /**
     * Set in onStop so that refreshProgress returns at once and the polling chain ends. onStart
     * and startDownload clear it again before posting a poll.
     */
    private boolean stopped = false;

    private UiHandler uiHandler;

    /**
     * Posts polling ticks back to the screen. The activity arrives as a handleMessage parameter
     * and is checked for null before refreshProgress runs.
     */
    private static class UiHandler extends SignalHandler<EBookCategoryListActivity> {
        public UiHandler(EBookCategoryListActivity activity) {
            super(activity);
        }

        @Override
        protected void handleMessage(EBookCategoryListActivity activity, Message message) {
            if (activity != null) {
                activity.refreshProgress(message);
            }
        }
    }

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only success broadcasts matter here. Every item already in the download list is
            // refreshed, and the grid is redrawn once, only if at least one refreshDownload call
            // returned true.
            if ("download.intent.action.SUCCESS".equals(intent.getAction())) {
                boolean needRefresh = false;
                for (EBookDownloadItem item : ebookList) {
                    if (item.isInDownloadList()) {
                        boolean ret = item.refreshDownload(downloader);
                        if (ret == true) {
                            needRefresh = true;
                        }
                    }
                }
                if (needRefresh) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    private void initTitleBar(){
        if (!TextUtils.isEmpty(productName)) {
            titleBar.setTitle(productName);
        }
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(View child, TitleBar titleBar) {
                finish();
            }
        });
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View child, TitleBar titleBar) {
                // The button labels are brought up to date before logout() flips edit mode.
                updateSelectAllText();
                updateDeleteButton();
                logout();
            }
        });
    }

    private void updateSelectAllText() {
        // With an empty list allItemsChecked returns true, so the label then reads as "cancel
        // all".
        if (allItemsChecked(true)) {
            selectAllButton.setText(getResources().getString(R.string.cancel_all_select_notice));
        } else {
            selectAllButton.setText(getResources().getString(R.string.all_select_notice));
        }
    }

    private void updateDeleteButton() {
        // Delete is disabled only when no item is selected, which includes an empty list.
        if (allItemsChecked(false)) {
            deleteButton.setEnabled(false);
        } else {
            deleteButton.setEnabled(true);
        }
    }

    /**
     * XOR is true exactly when an item's flag differs from the argument, so the method returns
     * true only if every non-null item's flag equals it. Example: flags {true, false} with
     * argument true give false ^ true = true on the second item, so the result is false.
     */
    private boolean allItemsChecked(boolean selected) {
        for (EBookDownloadItem item : ebookList) {
            if (item != null && (item.selected ^ selected) == true) {
                return false;
            }
        }
        return true;
    }

    public boolean logout() {
        // Flips edit mode, shows or hides the bottom bar, swaps the right title text, and resets
        // every selection through the adapter before redrawing. It returns the new mode.
        inEditMode = !inEditMode;

        bottomBar.setVisibility(inEditMode ? View.VISIBLE : View.GONE);
        if (inEditMode) {
            titleBar.setRightText(R.string.cancel);
        } else {
            titleBar.setRightText(R.string.delete);
        }

        adapter.setEditMode(inEditMode);
        adapter.notifyDataSetChanged();

        return inEditMode;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_option_1:
                if (inEditMode) {
                    // This clears all selections if every item is already selected, and otherwise
                    // selects. Only items in the download list can become selected. If any item is
                    // not downloaded, allItemsChecked(true) stays false after a select-all, so the
                    // next press selects again instead of clearing.
                    boolean selectAll = !allItemsChecked(true);
                    for (EBookDownloadItem item : ebookList) {
                        item.selected = selectAll && item.isInDownloadList();
                    }
                    updateSelectAllText();
                    updateDeleteButton();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.btn_option_2:
                if (inEditMode) {
                    CommonDialog.Builder builder = new CommonDialog.Builder(this);
                    builder.setTitle(R.string.tips);
                    builder.setMessage(R.string.book_delete_notice);
                    // On confirm, each selected downloaded item is removed from downloads and
                    // unselected. If refreshDownload still returns true afterwards, that user's
                    // sign file for the book is deleted. The screen then redraws and leaves edit
                    // mode.
                    builder.setRightButton(R.string.ok, new CommonDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(CommonDialog dialog, int which) {
                            for (EBookDownloadItem item : ebookList) {
                                if (item.selected && item.isInDownloadList()) {
                                    EBookDownloadHelper.removeDownload(EBookCategoryListActivity.this, item);
                                    item.selected = false;
                                    if (item.getData() != null) {
                                        boolean ret = item.refreshDownload(downloader);
                                        if (ret) {
                                            deleteSignFile(AccountUtils.getUserId(),item.getBookId());

                                        }
                                    }

                                }
                            }
                            adapter.notifyDataSetChanged();
                            logout();
                        }
                    });
                    builder.setLeftButton(R.string.cancel, new CommonDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(CommonDialog dialog, int which) {
                            // Cancelling also leaves edit mode, and the selections are cleared by
                            // the adapter's setEditMode.
                            logout();
                        }
                    });
                    builder.show();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebook_category_list);

        downloader = com.garledor.android.download.DownloadManager.getInstance(getApplicationContext());
        // This receiver stays registered until onDestroy, so broadcasts also arrive while the
        // screen is stopped.
        registerReceiver(downloadReceiver, new IntentFilter("download.intent.action.SUCCESS"));

        // This may be null; its children replace ebookList only when the list is non-null and
        // non-empty.
        EBookDownloadItem item = getIntent().getParcelableExtra("categoryList");
        productName = getIntent().getStringExtra("productName");
        inEditMode = getIntent().getBooleanExtra("mIsInEditMode", false);

        RecyclerView categoryListView = (RecyclerView) findViewById(R.id.ebook_category_list_view);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        bottomBar = (RelativeLayout) findViewById(R.id.rlyt_bottom_bar);
        selectAllButton = (Button) findViewById(R.id.btn_option_1);
        deleteButton = (Button) findViewById(R.id.btn_option_2);
        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        deleteButton.setText(R.string.delete);

        initTitleBar();

        categoryListView.setHasFixedSize(true);
        categoryListView.setLayoutManager(new GridLayoutManager(this, 3));
        if (item != null && item.children != null && item.children.size() > 0) {
            ebookList = item.children;
        }
        List<EBookDownloadItem> list = ebookList;
        // The list is sorted in place before the adapter is given it.
        DownloadListUtils.sortBySort(list);
        adapter = new EBookCategoryAdapter(this, list);
        categoryListView.setAdapter(adapter);
        adapter.setItemListener(itemListener);

        // inEditMode was read from the intent. Flipping it here lets logout() flip it back, so the
        // mode ends where the intent set it while the bottom bar, title text and adapter mode are
        // applied.
        inEditMode = !inEditMode;
        logout();

        // This is created last, and onStart runs after onCreate, so the handler exists when
        // onStart posts its first tick.
        uiHandler = new UiHandler(this);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(downloadReceiver);
        // This drops any pending poll ticks, which are all sent with what = 0.
        uiHandler.removeMessages(0);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;

        // Polling starts again one second after each start; refreshProgress keeps it going only
        // while a returned task matches an item.
        uiHandler.sendSignalMessageDelayed(uiHandler.obtainMessage(0), 1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    /**
     * The checks run in this order, each showing a toast and returning: no network; 2G or 3G while
     * isDownloadType() is false; edit mode; missing resource URL; item already in the download
     * list.
     */
    private void startDownload(EBookDownloadItem item) {
        NetworkUtil.NetworkType type = NetworkStateUtils.getNetworkType(this);
        if (type == NetworkUtil.NetworkType.NO_NET) {
            ToastUtil.showToast(this, R.string.no_net_notice);
            return;
        } else if (!QaPreferences.getInstance().isDownloadType() && (type == NetworkUtil.NetworkType.G3 || type == NetworkUtil.NetworkType.G2)) {
            ToastUtil.showToast(this, R.string.net_set_difference);
            return;
        }

        if (inEditMode) {
            ToastUtil.showToast(getApplicationContext(), R.string.book_edit_can_not_download_notice);
            return;
        }

        if (item != null && item.getData() != null) {
            if (TextUtils.isEmpty(item.getData().getBookResourceUrl())) {
                ToastUtil.showToast(getApplicationContext(), R.string.book_resource_url_none_notice);
                return;
            }
            if (item.isInDownloadList()) {
                ToastUtil.showToast(getApplicationContext(), R.string.book_already_in_download_list);
                return;
            }

            EBookDownloadHelper.ensureDownloaded(this, item, downloader);
            Log.i("download file", "downloading file is" + item.getBookId());
            // stopped is cleared and a poll is posted so that progress for the new download
            // appears even if the earlier loop has ended.
            stopped = false;
            adapter.notifyDataSetChanged();
            uiHandler.sendSignalMessageDelayed(uiHandler.obtainMessage(0), 1000);
        }
    }

    /**
     * The adapter calls this for cell taps and download-button taps.
     */
    public EBookListActivity.BookActionListener itemListener = new EBookListActivity.BookActionListener() {
        @Override
        public void onDownloadClick(EBookDownloadItem item) {
            startDownload(item);
        }

        @Override
        public void onBookClick(EBookDownloadItem item) {
            DBEBook book = item.getData();
            if (book == null) {
                return;
            }

            // This is the same availability test the adapter uses to show a publish date instead
            // of download controls.
            if (!(!TextUtils.isEmpty(book.getBookResourceUrl())
                    && book.getBookPublishTime() < System.currentTimeMillis())) {
                ToastUtil.showToast(getApplicationContext(), R.string.current_no_publish_notice);
                return;
            } else {
                //如果在编辑状态
                if (inEditMode) {
                    // In edit mode a tap only toggles the selection, and only for books in the
                    // download list.
                    if (!item.isInDownloadList()) {
                        ToastUtil.showToast(getApplicationContext(), R.string.current_can_not_download_notice);
                        return;
                    }
                    item.selected = !item.selected;
                    updateSelectAllText();
                    updateDeleteButton();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    return;
                }

                // A false result means the file is not ready, so the tap starts a download instead
                // of opening the book.
                if (!item.refreshDownload(downloader)) {
                    startDownload(item);
                } else {
                    UmengEventTracker.trackUmengEvent(getApplicationContext(), "LearningCenter_Ebook_Read");

                    // Intent to open book reading view.
                    int bookID = item.getBookId();

                    // Offline opening needs the book's sign file; with a network connection the
                    // reader opens either way.
                    if (!NetworkStateUtils.isNetworkConnected(getApplicationContext()) && !EbookController.getInstance().hasPemFile(bookID)) {
                        ToastUtil.showToast(getApplicationContext(), R.string.book_open_network_tips);
                        return;
                    }
                    BookReadingActivity.start(EBookCategoryListActivity.this, item.getFilePath(), bookID);
                }
            }
        }
    };

    /**
     * The showHeader argument is stored as the "mIsInEditMode" extra, which onCreate reads as the
     * initial edit mode. The request code is 1.
     */
    public static void start(Activity activity, EBookDownloadItem categoryItem, String productName, boolean showHeader) {
        Intent intent = new Intent(activity, EBookCategoryListActivity.class);
        intent.putExtra("categoryList", categoryItem);
        intent.putExtra("productName", productName);
        intent.putExtra("mIsInEditMode", showHeader);

        activity.startActivityForResult(intent, 1);
    }

    /**
     * The SDK resolves the sign-file path from the user and book ids. An empty path or a path that
     * is not a file does nothing; otherwise the delete result is logged.
     */
    private void deleteSignFile(long userID,int bookID){
        EbookController controller = EbookController.getInstance();
        String pemPath = controller.getSdk().getPemFilePath(userID, bookID);
        if (!TextUtils.isEmpty(pemPath)){
            File pemFile = new File(pemPath);
            if (pemFile.isFile() && pemFile.exists()){
                if (pemFile.delete()){
                    AppLogger.info(this,"sign file is delete success "+pemPath);
                }else{
                    AppLogger.info(this,"sign file delete fail "+pemPath);
                }
            }
        }
    }

    /**
     * The loop continues only while at least one returned task matches an item. One message is
     * posted per pass, not per matched task. A null or empty task list ends polling until the next
     * start or download.
     */
    private void refreshProgress(Message msg) {
        if (stopped) {
            return;
        }
        List<com.garledor.android.download.DownloadTask> list = EBookDownloadHelper.getDownloadTasksByTags(this);
        if (list == null) {
            return;
        }

        if (list.size() > 0) {
            boolean matched = false;
            for (com.garledor.android.download.DownloadTask task : list) {
                for (int i = 0; i < ebookList.size(); i++) {
                    EBookDownloadItem item = ebookList.get(i);
                    // Each task updates at most the first item whose getSize() equals the task's
                    // downloadId. It copies total bytes, status and current bytes into that item's
                    // own task and redraws only that position.
                    if (item.getSize() == task.downloadId) {
                        item.getDownloadTask().totalBytes = task.totalBytes;
                        item.getDownloadTask().status = task.status;
                        item.getDownloadTask().currentBytes = task.currentBytes;

                        adapter.notifyItemChanged(i);
                        matched = true;
                        break;
                    }
                }
            }
            if (matched) {
                uiHandler.sendSignalMessageDelayed(uiHandler.obtainMessage(0), 1000);
            }
        }
    }
}
