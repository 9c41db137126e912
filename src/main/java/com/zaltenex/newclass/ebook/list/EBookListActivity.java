/*
 * Shows the user's e-books in a three-column grid with one header section per category, and lets
 * the user download, open or delete them. loadBooks asks the server for the list and falls back to
 * unexpired rows in the local database. On an io thread it groups the books into categoryBookMap
 * by category id and then by product id, and collects every real book in allBooks. On the main
 * thread it flattens that map into bookItems and sections for the two adapters. Download state is
 * attached by matching an item's getSize() to a task's downloadId. It is refreshed by a one-second
 * handler poll, by a success broadcast, and on return from the category screen. A title-bar toggle
 * switches edit mode, where taps select items and the bottom bar offers select-all and delete.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBEBook;
import com.velrono.data.db.entity.DBEBookDao;
import com.velrono.data.server.entity.Category;
import com.zaltenex.android.ebookviewsdk.EbookController;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.ebook.download.EBookDownloadHelper;
import com.zaltenex.newclass.ebook.download.EBookDownloadItem;
import com.zaltenex.newclass.ebook.reading.BookReadingActivity;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.storage.QaPreferences;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.zaltenex.im.NetworkUtil;
import com.zaltenex.newclass.utils.AccountUtils;
import com.garledor.android.download.DownloadManager;
import com.garledor.android.download.DownloadTask;
import com.garledor.android.download.DownloadStatus;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.ApkNameHelper;
import org.greenrobot.greendao.query.QueryBuilder;
import com.umeng.pro.UmengEventTracker;
import org.greenrobot.greendao.query.WhereCondition;
import com.umeng.pro.DatabaseManager;
import com.yy.android.educommon.log.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 电子书列表Activity
 *
 */
public class EBookListActivity extends AppBaseActivity implements View.OnClickListener {
    /**
     * Drives the download-progress poll in onHandleMessage. It is created in onCreate, before
     * onStart sends the first message.
     */
    private AppBaseActivity.ActivityHandler handler;
    /**
     * Flipped only by logout(). While it is true, taps toggle selection instead of opening,
     * startDownload refuses to start, and the bottom bar is visible.
     */
    private boolean editMode;

    /**
     * onActivityResult re-syncs download tasks only for results that arrive with this request
     * code.
     */
    private static final int REQUEST_CODE_EBOOK_CATEGORY = 1;
    private RecyclerView recyclerView;
    /**
     * Built over bookItems itself, so it sees every in-place change to that list. It is wrapped by
     * sectionAdapter and is not set on the RecyclerView directly.
     */
    private EBookCategoryAdapter adapter;

    /**
     * The adapter actually installed on the RecyclerView. It inserts the category headers
     * described by sections around the grid adapter's items.
     */
    private CategoryGridAdapter sectionAdapter;

    private TitleBar titleBar;
    private RelativeLayout noDataLayout;
    private RelativeLayout bottomBarLayout;
    private Button selectAllButton,deleteButton;
    //下载任务列表
    private List<DownloadTask> downloadTasks;
    /**
     * Maps category id to a map from product id to grid entry. For bookType 1 the entry is a
     * synthesized group item whose children are the real books. For other types the first book
     * with a given product id is the entry, and later books with that id become its children.
     */
    private Map<Integer, Map<Integer, EBookDownloadItem>> categoryBookMap = new HashMap<>();
    /**
     * One grid entry per (category, product) pair, in the order the map iterates. The grid adapter
     * holds this exact list, so it must be cleared and refilled, never reassigned.
     */
    private List<EBookDownloadItem> bookItems = new ArrayList<>();
    /**
     * Every real book item from the last load, in server or cache order, including children of
     * groups but never the synthesized group items.
     */
    private List<EBookDownloadItem> allBooks = new ArrayList<>();
    /**
     * One header per category. Each header records where that category's first entry sits in
     * bookItems.
     */
    private List<CategoryGridAdapter.SectionInfo> sections = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    /**
     * Set in onStop and cleared in onStart. While it is true, onHandleMessage returns without
     * rescheduling, which ends the poll loop.
     */
    private boolean isStopped = false;

    /**
     * Callbacks the grid adapter fires, installed through setItemListener in onCreate.
     */
    public interface BookActionListener {
        /**
         * 点击下载
         * @param item
         */
        void onDownloadClick(EBookDownloadItem item);

        /**
         * 点击图书
         * @param item
         */
        void onBookClick(EBookDownloadItem item);
    }

    /**
     * Routes grid taps. A download tap goes straight to startDownload. A book tap is filtered,
     * then in edit mode it selects the item, and outside edit mode it opens a group, starts a
     * download, or opens the reader.
     */
    private BookActionListener actionListener = new BookActionListener() {

        @Override
        public void onDownloadClick(EBookDownloadItem item) {
           startDownload(item);
        }

        @Override
        public void onBookClick(EBookDownloadItem item) {
            DBEBook eBook = item.getData();
            // Items without book data ignore taps entirely.
            if (eBook == null) {
                return;
            }
            // A plain book (type 0) needs a resource URL and a publish time already past. For
            // example, a publish time one hour ahead shows the not-published toast. This check
            // runs before the edit-mode branch, so such books cannot be selected either.
            if (eBook.getBookType() == 0){
                //过滤无效或者未发布的电子书
                if (TextUtils.isEmpty(eBook.getBookResourceUrl()) || eBook.getBookPublishTime() >= System.currentTimeMillis()) {
                    //暂无该书发布通知
                    ToastUtil.showToast(EBookListActivity.this, R.string.current_no_publish_notice);
                    return;
                }
            }

            if (editMode) {
                // Only items that hasDownloadInfo accepts can be toggled. A group with no child
                // task gets the not-downloaded toast, and anything else gets the cannot-download
                // toast. Both bottom buttons are recomputed after each toggle.
                if (hasDownloadInfo(item)) {
                    item.selected = !item.selected;
                    updateSelectAllButton();
                    updateDeleteButton();
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                } else if (eBook.getBookType() == 1){
                    ToastUtil.showToast(EBookListActivity.this, R.string.current_books_not_download_notice);
                } else {
                    ToastUtil.showToast(EBookListActivity.this, R.string.current_can_not_download_notice);
                }
            } else if (eBook.getBookType() == 1 && item.children != null) {
                String title = eBook.getProductName();
                EBookCategoryListActivity.start(EBookListActivity.this,item,title,editMode);
            } else {
                // If refreshDownload against the download manager returns false, the tap becomes a
                // download request and the reader is not opened.
                if (!item.refreshDownload(downloadManager)) {
                    //还未下载完毕， 点击事件变为下载
                    startDownload(item);
                    return;
                }

                UmengEventTracker.trackUmengEvent(getApplicationContext(), "LearningCenter_Ebook_Read");

                int bId = item.getBookId();
                // Offline reading is allowed only when the controller already holds this book's
                // pem file. Otherwise the tap shows the network toast.
                if (!NetworkStateUtils.isNetworkConnected(getApplicationContext()) && ! EbookController.getInstance().hasPemFile(bId)) {
                    ToastUtil.showToast(getApplicationContext(), R.string.book_open_network_tips);
                    return;
                }

                BookReadingActivity.start(EBookListActivity.this,item.getFilePath(), bId);
            }
        }
    };

    private DownloadManager downloadManager;
    /**
     * Registered in onCreate and unregistered in onDestroy. On the success action it re-checks
     * only items whose isDownloaded() is true, and redraws only if at least one refreshDownload
     * call returns true.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean hasNewItemCompleted = false;
            String action = intent.getAction();
            if ("download.intent.action.SUCCESS".equals(action)) {
                for (EBookDownloadItem item : bookItems) {
                    if (item.isDownloaded()) {
                        if (item.refreshDownload(downloadManager)) {
                            hasNewItemCompleted = true;
                        }
                    }
                }
                if (hasNewItemCompleted) {
                    // 刷新 UI
                    refreshAdapters();
                }
            }
        }
    };

    /**
     * Notifies both the inner grid adapter and its section wrapper. It must not run before
     * onCreate has created them.
     */
    private void refreshAdapters() {
        adapter.notifyDataSetChanged();
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * Recomputes the bottom-button states from the current selections, then flips edit mode
     * through logout().
     */
    private TitleBar.OnRightClickListener titleRightClickListener = new TitleBar.OnRightClickListener() {
        @Override
        public void onRightClick(View view, TitleBar titleBar) {
            updateSelectAllButton();
            updateDeleteButton();
            logout();
        }
    };

    private void initTitleBar() {
        // When the screen is launched from the download-notification action, the left button is
        // labelled "back". In every case the left tap just finishes the activity.
        if (TextUtils.equals("com.hal.android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED", getIntent().getAction())) {
            // 从下载通知跳转过来, 设置左上角按钮文字为 返回
            titleBar.setLeftText(R.string.back);
        }
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(View view, TitleBar titleBar) {
                finish();
            }
        });
        titleBar.setOnRightClickListener(titleRightClickListener);
    }

    /**
     * 更新全选按钮文本
     */
    private void updateSelectAllButton(){
        // If every entry is selected, the button offers cancel-all, otherwise select-all. An empty
        // bookItems counts as all selected.
        if(allItemsChecked(true))
            selectAllButton.setText(R.string.cancel_all_select_notice);
        else
            selectAllButton.setText(R.string.all_select_notice);
    }

    /**
     * 更新删除按钮状态
     */
    private void updateDeleteButton(){
        // Delete is disabled when every entry is unselected, including when bookItems is empty.
        // One selected entry is enough to enable it.
        if(allItemsChecked(false))
            deleteButton.setEnabled(false);
        else
            deleteButton.setEnabled(true);
    }

    /**
     * 检查是否全部选择
     * @param isSelect 是全选还是全不选
     */
    private boolean allItemsChecked(boolean isSelect){
        // Returns false at the first non-null entry whose selected flag differs from isSelect,
        // since the XOR is true only on a mismatch. For example, with flags [true, false],
        // isSelect=true fails at the second entry and isSelect=false fails at the first, so both
        // buttons change. Null entries are skipped.
        boolean allSelect = true;
        for(EBookDownloadItem pdfDownloadItem : bookItems) {
            if(pdfDownloadItem != null && (pdfDownloadItem.selected ^ isSelect)) {
                allSelect = false;
                break;
            }
        }
        return allSelect;
    }

    /**
     * showProgress adds the blocking dialog. Pull-to-refresh passes false because the swipe
     * spinner already shows.
     */
    private void loadBooks(final boolean showProgress) {
        Observable<List<DBEBook>> requestObservable = ApiManager.getInstance().getServerApi().getBooks(AccountUtils.getToken(), AccountUtils.getUserId());
        // Reads this user's stored books whose EndTime is not earlier than now. It runs
        // synchronously when subscribed and emits the list even if it is empty.
        Observable<List<DBEBook>> cacheObservable = Observable.create(new Observable.OnSubscribe<List<DBEBook>>() {
            @Override
            public void call(Subscriber<? super List<DBEBook>> subscriber) {
                QueryBuilder<DBEBook> qb = DatabaseManager.getInstance().getDBEBookDao().queryBuilder();
                qb.where(DBEBookDao.Properties.UserId.eq(AccountUtils.getUserId()),
                        new WhereCondition[]{DBEBookDao.Properties.EndTime.ge(System.currentTimeMillis())});
                subscriber.onNext(qb.list());
                subscriber.onCompleted();
            }
        });
        // request EBook list
        Subscription subscription = Observable.concat(requestObservable, cacheObservable)
                .first(new Func1<List<DBEBook>, Boolean>() {
                    @Override
                    public Boolean call(List<DBEBook> list) {
                        // concat subscribes to the cache only after the server observable
                        // completes. first keeps the first non-null, non-empty list and
                        // unsubscribes, so a usable server list skips the cache. If both lists are
                        // empty, first signals an error and onError shows the no-data layout. A
                        // server error also ends the chain without reading the cache.
                        return list != null && list.size() > 0;
                    }
                })
                .flatMap(new Func1<List<DBEBook>, Observable<List<EBookDownloadItem>>>() {
                    @Override
                    public Observable<List<EBookDownloadItem>> call(List<DBEBook> books) {
                        // Runs on the io scheduler. categoryBookMap and allBooks are rebuilt here
                        // on every load, pull-to-refresh included. bookItems is the same list the
                        // grid adapter was built with, and it is cleared and refilled in onNext,
                        // together with sections.
                        categoryBookMap.clear();
                        allBooks.clear();
                        for (int i = 0; i < books.size(); i++) {
                            DBEBook book = books.get(i);
                            EBookDownloadItem downloadItem = new EBookDownloadItem(book);
                            Category category = DaoManager.getInstance().getCategoryDao().findCategory(book.getCategoryId());
                            // Books whose category is not found locally get an empty title, which
                            // also becomes their section name.
                            if (category == null) {
                                downloadItem.title = "";
                            } else {
                                downloadItem.title = category.name;
                            }
                            downloadItem.bookType = book.getBookType();
                            downloadItem.productId = book.getProductId();
                            if (categoryBookMap.containsKey(book.getCategoryId())) {
                                Map<Integer, EBookDownloadItem> map = categoryBookMap.get(book.getCategoryId());
                                // The first type-1 book of a product creates a group item whose
                                // DBEBook copies only the user id, product id, product name,
                                // category id and type. The real book becomes its first child.
                                // Later books of the same product are appended to that group's
                                // children.
                                if (book.getBookType() == 1) {
                                    if (!map.containsKey(book.getProductId())) {
                                        DBEBook dealBook = new DBEBook();
                                        dealBook.setUserId(AccountUtils.getUserId());
                                        dealBook.setProductId(book.getProductId());
                                        dealBook.setProductName(book.getProductName());
                                        dealBook.setCategoryId(book.getCategoryId());
                                        dealBook.setBookType(book.getBookType());
                                        EBookDownloadItem dealDownloadItem = new EBookDownloadItem(dealBook);
                                        dealDownloadItem.title = downloadItem.title;
                                        ArrayList<EBookDownloadItem> downloadItems = new ArrayList<EBookDownloadItem>();
                                        downloadItems.add(downloadItem);
                                        dealDownloadItem.children = downloadItems;
                                        map.put(book.getProductId(), dealDownloadItem);
                                    } else {
                                        EBookDownloadItem dealItem = map.get(book.getProductId());
                                        if (dealItem != null) {
                                            if (dealItem.children == null) {
                                                dealItem.children = new ArrayList<EBookDownloadItem>();
                                            }
                                            dealItem.children.add(downloadItem);
                                        }
                                    }
                                } else {
                                    // For other types, the first book with a product id becomes
                                    // the grid entry and later ones become its children. For
                                    // example, books A then B with product 7 give entry A with
                                    // children [B]. A still has a non-1 type, so a tap on it opens
                                    // or downloads A.
                                    if (!map.containsKey(book.getProductId())) {
                                        map.put(book.getProductId(), downloadItem);
                                    } else {
                                        EBookDownloadItem dealItem = map.get(book.getProductId());
                                        if (dealItem != null) {
                                            if (dealItem.children == null) {
                                                dealItem.children = new ArrayList<EBookDownloadItem>();
                                            }
                                            dealItem.children.add(downloadItem);
                                        }
                                    }
                                }
                            } else {
                                // First book seen in this category: it starts the inner map using
                                // the same group-or-entry rule as above.
                                Map<Integer, EBookDownloadItem> dealMap = new HashMap<>();
                                if (book.getBookType() == 1) {
                                    DBEBook dealBook = new DBEBook();
                                    dealBook.setUserId(AccountUtils.getUserId());
                                    dealBook.setProductId(book.getProductId());
                                    dealBook.setProductName(book.getProductName());
                                    dealBook.setCategoryId(book.getCategoryId());
                                    dealBook.setBookType(book.getBookType());
                                    EBookDownloadItem dealDownloadItem = new EBookDownloadItem(dealBook);
                                    dealDownloadItem.title = downloadItem.title;
                                    ArrayList<EBookDownloadItem> downloadItems = new ArrayList<EBookDownloadItem>();
                                    downloadItems.add(downloadItem);
                                    dealDownloadItem.children = downloadItems;
                                    dealMap.put(book.getProductId(), dealDownloadItem);
                                } else {
                                    dealMap.put(downloadItem.productId, downloadItem);
                                }
                                categoryBookMap.put(book.getCategoryId(), dealMap);
                            }
                            // Every real book lands here whether or not it became a grid entry, so
                            // download tasks can be matched to children as well.
                            allBooks.add(downloadItem);
                        }
                        // Runs on the io thread. Each book takes the first task whose downloadId
                        // equals its getSize(). Books with no match are left as constructed.
                        downloadTasks = EBookDownloadHelper.getAllDownloadTasks(EBookListActivity.this);
                        for (EBookDownloadItem ebookItem: allBooks) {
                            for (DownloadTask item : downloadTasks) {
                                if (ebookItem.getSize() == item.downloadId){
                                    ebookItem.setDownloadTask(item);
                                    break;
                                }
                            }
                        }
                        // Emits allBooks, but onNext builds the grid from categoryBookMap and
                        // ignores this argument.
                        return Observable.just(allBooks);
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The subscribeOn(mainThread) that follows moves this callback onto the
                        // main thread. The earlier subscribeOn(io) still runs the server call, the
                        // cache query and the grouping on io.
                        if (showProgress) {
                            ProgressDialogUtils.showProgress(EBookListActivity.this);
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<EBookDownloadItem>>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext. It hides both progress indicators, and the title-bar
                        // right button (edit toggle) is enabled only when allBooks is non-empty.
                        ProgressDialogUtils.dismissProgress();
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        if (allBooks.isEmpty()) {
                            titleBar.setRightButtonEnable(false);
                            noDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            titleBar.setRightButtonEnable(true);
                            noDataLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Covers network failures and the both-lists-empty case from first.
                        // bookItems and sections are left as they were before this load.
                        AppLogger.error(this, "ebook category list error " + e.getMessage());
                        ProgressDialogUtils.dismissProgress();
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        titleBar.setRightButtonEnable(false);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<EBookDownloadItem> downloadItems) {
                        // The grid order follows the HashMap key order of categories and products,
                        // not the server order. Each section's start is the running count of
                        // earlier entries. For example, category A with 2 products and B with 3
                        // give sections (0, A) and (2, B) over 5 entries.
                        bookItems.clear();
                        sections.clear();
                        int index = 0;
                        for (Integer categoryId : categoryBookMap.keySet()) {
                            String sectionName = "";
                            Map<Integer, EBookDownloadItem> map = categoryBookMap.get(categoryId);
                            if (map.size() > 0) {
                                for (Integer productId : map.keySet()) {
                                    bookItems.add(map.get(productId));
                                    // Every entry in a category gets its title from the same
                                    // category lookup, so the last entry's title serves as the
                                    // section name. An empty inner map leaves the name "".
                                    sectionName = map.get(productId).title;
                                }
                            }
                            sections.add(new CategoryGridAdapter.SectionInfo(index, sectionName));
                            index += map.size();
                        }
                        // Exactly one section is added per category key, so this array size
                        // matches sections.size().
                        CategoryGridAdapter.SectionInfo[] sectionInfos = new CategoryGridAdapter.SectionInfo[categoryBookMap.size()];
                        sectionAdapter.setSections(sections.toArray(sectionInfos));
                        sectionAdapter.notifyDataSetChanged();
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * Toggles edit mode with XOR and returns the new state. While editing, the right title text
     * reads cancel and the bottom bar shows. Existing selections are not cleared.
     */
    public boolean logout(){
        editMode ^= true;
        bottomBarLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
        if (editMode) {
            titleBar.setRightText(R.string.cancel);
        } else {
            titleBar.setRightText(R.string.delete);
        }
        adapter.setEditMode(editMode);
        adapter.notifyDataSetChanged();

        return editMode;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-reads all download tasks after the category screen returns. Each book in allBooks
        // gets the task whose downloadId equals its getSize(), or null when nothing matches or
        // there are no tasks. Synthesized group items are not in allBooks and are not touched.
        if (requestCode == REQUEST_CODE_EBOOK_CATEGORY) {
            //刷新下载任务
            downloadTasks = EBookDownloadHelper.getAllDownloadTasks(this);
            for (EBookDownloadItem item : allBooks) {
                if(downloadTasks == null || downloadTasks.size() == 0) {
                    item.setDownloadTask((DownloadTask) null);
                } else {
                    DownloadTask downloadTask = null;
                    for (DownloadTask task : downloadTasks) {
                        if (item.getSize() == task.downloadId) {
                            downloadTask = task;
                            break;
                        }
                    }
                    item.setDownloadTask(downloadTask);
                }
            }

            if(adapter != null) {
                adapter.notifyDataSetChanged();
                sectionAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            // Select-all: a group entry is selected when any child's task has a positive
            // downloadId, and a plain entry when its own task does. All others are deselected. It
            // assumes every entry has non-null data.
            case R.id.btn_option_1:
                if(editMode) {
                    for (EBookDownloadItem bookItem : bookItems) {
                        EBookDownloadItem item = bookItem;
                        boolean allSelected = false;
                        DBEBook book = item.getData();
                        DownloadTask task = item.getDownloadTask();
                        if (book.getBookType() == 1 && item.children != null) {
                            for (EBookDownloadItem child : item.children) {
                                if (child.getDownloadTask() != null && child.getDownloadTask().downloadId > 0) {
                                    allSelected = true;
                                    break;
                                }
                            }
                            item.selected = allSelected;
                        }else {
                            if (task != null && (task.downloadId > 0)) {
                                item.selected = true;
                            } else {
                                item.selected = false;
                            }
                        }
                    }
                    updateSelectAllButton();
                    updateDeleteButton();
                    if(sectionAdapter != null)
                    sectionAdapter.notifyDataSetChanged();
                }
                break;
            // Delete asks for confirmation first. OK removes the selected downloads and leaves
            // edit mode, and cancel only leaves edit mode.
            case R.id.btn_option_2:
                if (editMode) {
                    CommonDialog.Builder builder = new CommonDialog.Builder(this);
                    builder.setTitle(R.string.tips);
                    builder.setMessage(R.string.book_delete_notice);
                    builder.setRightButton(R.string.ok, new CommonDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(CommonDialog dialog, int position) {
                            // Selected group entries: every child with a task whose download is
                            // complete is removed, going by each child's own task state. The group
                            // is then deselected.
                            for (EBookDownloadItem pdfDownloadItem : bookItems) {
                                DBEBook book = pdfDownloadItem.getData();
                                DownloadTask task = pdfDownloadItem.getDownloadTask();
                                if (book.getBookType() == 1 && pdfDownloadItem.children != null && pdfDownloadItem.selected) {
                                    for (EBookDownloadItem child : pdfDownloadItem.children) {
                                        DownloadTask childTask = child.getDownloadTask();
                                        if (childTask == null) {
                                            continue;
                                        }

                                        if (!child.isDownloaded()) {
                                            continue;
                                        }

                                        EBookDownloadHelper.removeDownload(EBookListActivity.this, child);
                                        child.selected = false;
                                        if (DownloadStatus.isSuccessful(childTask.status)) {
                                            if (child.getData() != null) {
                                                //已经下载完成， 则删除 sign 文件
                                                deletePemFile(AccountUtils.getUserId(), child.getBookId());
                                            }
                                        }
                                    }
                                    pdfDownloadItem.selected = false;
                                } else if (pdfDownloadItem.selected && task.downloadId > 0) {
                                    EBookDownloadHelper.removeDownload(EBookListActivity.this, pdfDownloadItem);
                                    pdfDownloadItem.selected = false;
                                    if (DownloadStatus.isSuccessful(task.status)) {
                                        deletePemFile(AccountUtils.getUserId(), book.getBookId());
                                    }
                                }
                            }
                            // The grid is redrawn before logout() switches edit mode off, so the
                            // removals appear together with the mode change.
                            refreshAdapters();
                            logout();
                        }
                    });
                    builder.setLeftButton(R.string.cancel, new CommonDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(CommonDialog dialog, int position) {
                            // Leaves edit mode without touching selections, so the selected flags
                            // stay set on the items.
                            logout();
                        }
                    });
                    builder.show();
                }
                break;
        }
        // Every click, including ones ignored outside edit mode, is reported to the tracking
        // helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebook_list);
        // The receiver is registered before any download can start, and it pairs with
        // unregisterReceiver in onDestroy.
        registerReceiver(downloadReceiver, new IntentFilter("download.intent.action.SUCCESS"));
        recyclerView = (RecyclerView) findViewById(R.id.ebook_list_view);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        noDataLayout = (RelativeLayout) findViewById(R.id.rl_no_data);
        bottomBarLayout = (RelativeLayout) findViewById(R.id.rlyt_bottom_bar);
        selectAllButton = (Button) findViewById(R.id.btn_option_1);
        deleteButton = (Button) findViewById(R.id.btn_option_2);
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.ebook_swipe_refresh_layout);
        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        deleteButton.setText(R.string.delete);

        initTitleBar();

        recyclerView.setHasFixedSize(true);
        // Three columns. The header rows are inserted by sectionAdapter.
        GridLayoutManager layoutManager = new GridLayoutManager(EBookListActivity.this, 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new EBookCategoryAdapter(EBookListActivity.this, bookItems);
        sectionAdapter = new CategoryGridAdapter(EBookListActivity.this, R.layout.item_ebook_header,
                R.id.section_text, recyclerView,adapter);
        recyclerView.setAdapter(sectionAdapter);

        // loadBooks delivers its results on the main thread only after onCreate returns. That is
        // why the listener, the handler and downloadManager set below are in place by the time any
        // result, tap or broadcast is handled.
        loadBooks(true);
        adapter.setItemListener(actionListener);
        handler = new AppBaseActivity.ActivityHandler(EBookListActivity.this);
        // Hands the controller the user id, the token, a fixed channel string, and the app's
        // version name and code before any book can be opened.
        EbookController.getInstance().setBookInfo(AccountUtils.getUserId(),
                AccountUtils.getToken(), "3rd_socrazy",
                ApkNameHelper.getVersionName(this), ApkNameHelper.getVersionCode(this));

        refreshLayout.setColorSchemeResources(com.mobile.auth.R.color.colorPrimary);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBooks(false);
            }
        });

        downloadManager = DownloadManager.getInstance(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarts the poll. The message is handled after onStart returns, so by then isStopped
        // has already been set back to false.
        handler.sendEmptyMessage(0);
        isStopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStopped = true;
    }

    /**
     * A group counts when any child has a task, and a group with no children does not. A plain
     * book counts when its own task is non-null. A null item returns false, and a non-null item
     * must have data.
     */
    private boolean hasDownloadInfo(EBookDownloadItem item) {
        if (item != null) {
            DBEBook book = item.getData();
            DownloadTask task = item.getDownloadTask();
            if (book.getBookType() == 1) {
                if (item.children != null && item.children.size() > 0) {
                    // Becomes true as soon as any child has a task. The loop keeps going without
                    // changing the result.
                    boolean allSelected = false;
                    for (EBookDownloadItem child : item.children) {
                        if (child.getDownloadTask() != null) {
                            allSelected = true;
                        }
                    }
                    return allSelected;
                }
            } else if (task != null) {
                return true;
            }
        }
        return false;
    }

    private void startDownload(EBookDownloadItem item) {
        // Checks run in this order: no network, then 2G/3G while the download-type preference is
        // off, then edit mode, then a missing resource URL. Each failure shows its own toast and
        // returns. Wi-Fi and other network types pass the network checks.
        NetworkUtil.NetworkType networkType = NetworkStateUtils.getNetworkType(EBookListActivity.this);
        if (networkType == NetworkUtil.NetworkType.NO_NET) {
            ToastUtil.showToast(EBookListActivity.this, R.string.no_net_notice);
            return;
        } else if (!QaPreferences.getInstance().isDownloadType() &&  //设置使用WiFi下载
                (networkType == NetworkUtil.NetworkType.G3 || networkType == NetworkUtil.NetworkType.G2)) {
            ToastUtil.showToast(EBookListActivity.this, R.string.net_set_difference);
            return;
        }

        if (editMode) {
            ToastUtil.showToast(EBookListActivity.this, R.string.book_edit_can_not_download_notice);
            return;
        }

        if (item != null && item.getData() != null) {
            if (TextUtils.isEmpty(item.getData().getBookResourceUrl())) {
                ToastUtil.showToast(EBookListActivity.this, R.string.book_resource_url_none_notice);
                return;
            }
            EBookDownloadHelper.ensureDownloaded(this, item, downloadManager);
            Log.i("download file", "downloading file is" + item.getBookId());
            // Wakes the poll at once so progress shows without waiting for the next tick.
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onHandleMessage(Activity activity, Message msg) {
        super.onHandleMessage(activity, msg);
        if (isStopped) {
            return;
        }

        List<DownloadTask> downloadStock = EBookDownloadHelper.getDownloadTasksByTags(this);
        if (downloadStock == null) {
            return;
        }
        if (downloadStock.size() > 0) {
            for (DownloadTask task : downloadStock) {
                for (EBookDownloadItem item : bookItems) {
                    if (task.downloadId == item.getSize()) {
                        item.setDownloadTask(task);
                        Log.i("download file", "downloading file info is " + item.getBookId() + " and have download size is " + item.getTotalBytes());
                        break;
                    }
                }
            }
            refreshAdapters();

            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    //region 操作 签名 文件
    private void deletePemFile(long userID, int bookId) {
        String pemFile = EbookController.getInstance().getSdk().getPemFilePath(userID, bookId);
        if (!TextUtils.isEmpty(pemFile)) {
            File fileItem = new File(pemFile);
            if (fileItem.isFile() && fileItem.exists()) {
                boolean isDeleteSucess = fileItem.delete();
                if (isDeleteSucess) {
                    AppLogger.info(this, "sign file is delete success " + pemFile);
                } else {
                    AppLogger.info(this, "sign file delete fail " + pemFile);
                }
            }
        }
    }

    //endregion
}
