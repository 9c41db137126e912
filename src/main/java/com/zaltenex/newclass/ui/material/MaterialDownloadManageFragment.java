/*
 * Shows one of two download lists chosen by downloadType: 0 for running downloads, any other value
 * for finished ones. setDownloadType must be called before the view is created, because
 * onCreateView hands the type to the adapter and to the MaterialDownloadPresenter, which answers
 * through appendMaterials, showMaterialsWithState or showMaterial. For type 0 a RefreshHandler
 * tick asks the presenter to redraw the items every two seconds, and each showMaterialsWithState
 * call posts the next tick. Edit mode shows a bottom bar for selecting all items and deleting the
 * selected ones on an IO thread.
 */
package com.zaltenex.newclass.ui.material;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBMaterialDetailInfo;
import com.velrono.data.db.entity.DBMaterialDetailInfoDao;
import com.zaltenex.android.ebookviewsdk.EbookController;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.ebook.reading.BookReadingActivity;
import com.zaltenex.newclass.ui.pdfview.PdfViewActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.DividerItemDecoration;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.ApkNameHelper;
import org.greenrobot.greendao.query.QueryBuilder;
import com.umeng.pro.FileUtils2;
import com.umeng.pro.DatabaseManager;
import org.greenrobot.greendao.AbstractDao;
import com.yy.android.educommon.log.AppLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MaterialDownloadManageFragment extends AppBaseFragment implements
        MaterialDownloadContract.View,
        View.OnClickListener {

    /**
     * 0 turns on the periodic refresh and the state-based row actions; the value is saved in
     * onSaveInstanceState and restored in onCreate.
     */
    private int downloadType;

    /**
     * Set in onAttach by casting the host, so the host must be a
     * MaterialDownloadManagerListActivity or the cast throws ClassCastException.
     */
    private MaterialDownloadManagerListActivity activity;

    private MaterialDownloadManageListAdapter adapter;
    private LoadingDataStatusView loadingView;

    private RecyclerView recyclerView;
    private com.garledor.android.download.DownloadManager downloader;

    private boolean editMode;

    private View bottomLayout;
    private Button selectAllButton;
    private Button deleteButton;

    /**
     * Created only by scheduleRefresh for type 0; while it is null, showMaterialsWithState posts
     * no next tick.
     */
    private RefreshHandler refreshHandler;

    /**
     * The last non-empty list given to appendMaterials; selection, counting, deletion and refresh
     * ticks read it, while showMaterialsWithState updates only the adapter.
     */
    private List<MaterialDetailItem> items = new ArrayList<>();

    private MaterialDownloadContract.Presenter presenter;

    /**
     * Delay in milliseconds between refresh ticks.
     */
    private static final int REFRESH_INTERVAL = 2000; // 2 seconds.

    /**
     * 刷新列表的Handler
     */
    static class RefreshHandler extends Handler {

        /**
         * A weak reference, so a delayed message waiting in the queue does not keep a destroyed
         * fragment alive; ticks that arrive after the fragment is collected are dropped.
         */
        private WeakReference<MaterialDownloadManageFragment> ref;

        public RefreshHandler(MaterialDownloadManageFragment activity) {
            // The no-argument Handler constructor binds to the calling thread's Looper, which is
            // the main thread here because scheduleRefresh runs from onCreateView.
            super();
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MaterialDownloadManageFragment activity = ref.get();
            if (activity != null) {
                activity.onRefreshTick(activity, msg);
            }
        }
    }

    /**
     * For each selected item the task is deleted through item.getSize(), the first database row
     * with the same MaterialID gets downloadID 0, and the file is deleted; the deleted items are
     * then emitted. When items is empty or nothing is selected, null is emitted, so onNext does
     * nothing and only the progress dialog is dismissed.
     */
    private void deleteSelected() {
        mCompositeSubscription.add(Observable.create(new Observable.OnSubscribe<List<MaterialDetailItem>>() {
            @Override
            public void call(Subscriber<? super List<MaterialDetailItem>> subscriber) {
                if (items != null && items.size() > 0) {
                    AbstractDao materialDetailInfoEntityDao = DatabaseManager.getInstance().getDBMaterialDetailInfoDao();
                    List<MaterialDetailItem> result = new ArrayList<>();
                    List materialDetailInfos = null;
                    for (MaterialDetailItem item : items) {
                        if (item.selected) {
                            // 1, remove downloading item
                            downloader.deleteTask(item.getSize());

                            // 2. reset download id of db item
                            QueryBuilder qb = materialDetailInfoEntityDao.queryBuilder();
                            qb.where(DBMaterialDetailInfoDao.Properties.MaterialID
                                    .eq(item.info.getMaterialID()));
                            materialDetailInfos = qb.list();
                            if (materialDetailInfos != null
                                    && materialDetailInfos.size() > 0) {
                                ((DBMaterialDetailInfo) materialDetailInfos.get(0)).setDownloadID(0L);
                                materialDetailInfoEntityDao.update(materialDetailInfos.get(0));
                            }

                            // 3, remove file
                            FileUtils2.deleteFile(item.getFilePath());
                            result.add(item);
                        }
                    }
                    if (result.size() > 0) {
                        subscriber.onNext(result);
                    } else {
                        subscriber.onNext(null);
                    }
                    subscriber.onCompleted();
                } else {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    // In RxJava 1 the subscribeOn nearest the source decides where the work above
                    // runs, so the deletions run on Schedulers.io(); the later
                    // subscribeOn(mainThread) makes this action, which shows the progress dialog,
                    // run on the main thread.
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(getActivity());
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MaterialDetailItem>>() {
                    @Override
                    public void onNext(List<MaterialDetailItem> materialDetailItemList) {
                        if (materialDetailItemList != null && materialDetailItemList.size() > 0) {
                            // The deleted items are removed from the adapter's own list; the empty
                            // view replaces the list once nothing remains.
                            adapter.getDatas().removeAll(materialDetailItemList);
                            if (adapter.getDatas().size() == 0) {
                                showEmptyView();
                            }

                            // Leaving edit mode after a delete goes through the host activity's
                            // toggleEditMode.
                            if (activity != null) {
                                activity.toggleEditMode();
                            }

                            ToastUtil.showMessage2(getContext(), "已删除");
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // The dialog is dismissed on completion or on error, including when
                        // nothing was deleted.
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        ProgressDialogUtils.dismissProgress();
                    }
                })
        );
    }

    /**
     * Feeds the count shown on the delete button.
     */
    private int countSelected() {
        int count = 0;
        for (MaterialDetailItem item : items) {
            if (item.selected) {
                count++;
            }
        }
        return count;
    }

    private void setupListeners() {
        adapter.setListener(new MaterialDownloadManageListAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(boolean editMode, MaterialDetailItem item) {
                // In edit mode a tap only flips the selection and refreshes both bottom buttons;
                // no download action runs.
                if (editMode) {
                    item.selected = !item.selected;

                    updateSelectAllButton();
                    updateDeleteButton();
                    adapter.notifyDataSetChanged();
                } else {
                    // In the running list a tap acts on the state: 1 to 3 pause, 4 resumes, 5
                    // opens the file, and other states do nothing. The finished list opens the
                    // file directly.
                    if (downloadType == 0) {
                        int state = item.getState();
                        switch (state) {
                            case 1:
                            case 2:
                            case 3:
                                downloader.pauseDownload(item.getSize());
                                adapter.notifyDataSetChanged();
                                break;
                            case 4:
                                downloader.resumeDownload(item.getSize());
                                adapter.notifyDataSetChanged();
                                break;
                            case 5:
                                openMaterial(item);
                                break;
                        }
                    } else if (downloadType == 1) {
                        openMaterial(item);
                    }
                }
            }

            @Override
            public void onFuncClick(MaterialDetailItem item) {
                int state = item.getState();
                switch (state) {
                    case 1:
                    case 2:
                    case 3:
                        downloader.pauseDownload(item.getSize());
                        adapter.notifyDataSetChanged();
                        break;
                    case 4:
                        downloader.resumeDownload(item.getSize());
                        adapter.notifyDataSetChanged();
                        break;
                    case 5:
                        openMaterial(item);
                        break;
                }
            }
        });

        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /**
     * Posts only the first tick; later ticks are posted by showMaterialsWithState, so the refresh
     * goes on only while the presenter keeps answering through it.
     */
    private void scheduleRefresh() {
        if (downloadType == 0) {
            refreshHandler = new RefreshHandler(this);
            Message msg = Message.obtain();
            refreshHandler.sendMessageDelayed(msg, REFRESH_INTERVAL);
        }
    }

    private void showEmptyView() {
        if (downloadType == 0) {
            loadingView.showImageStatus(R.mipmap.platform_empty, "当前还没有正在下载的资料");
        } else {
            loadingView.showImageStatus(R.mipmap.platform_empty, "当前还没有下载完的资料");
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void appendMaterials(List<MaterialDetailItem> mitems) {
        if (mitems != null && mitems.size() > 0) {
            this.items = mitems;
            adapter.setData(mitems);
            adapter.notifyDataSetChanged();
        } else {
            showEmptyView();
            if (activity != null && downloadType == 0) {
                activity.setRightVisibility(View.INVISIBLE);
            }
        }
    }

    public List<MaterialDetailItem> getItems() {
        return items;
    }

    public void updateSelectAllButton() {
        // When every item is selected, or the list is empty, the button offers to clear all;
        // otherwise it offers to select all.
        if (isAllChecked(true)) {
            selectAllButton.setText("取消全选");
        } else {
            selectAllButton.setText("全选");
        }
    }

    public void updateDeleteButton() {
        // With nothing selected, or no items, the button is disabled with a plain label; otherwise
        // the label carries the count, e.g. two selected gives "删除(2)".
        if (isAllChecked(false)) {
            deleteButton.setEnabled(false);
            deleteButton.setText("删除");
        } else {
            deleteButton.setEnabled(true);
            deleteButton.setText("删除(" + countSelected() + ")");
        }
    }

    /**
     * The adapter is told the new mode and redrawn so rows show or hide their checkboxes; the new
     * mode is returned to the caller.
     */
    public boolean toggleEditMode() {
        editMode = !editMode;
        bottomLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
        adapter.setEditMode(editMode);
        adapter.notifyDataSetChanged();
        return editMode;
    }

    /**
     * 是否全选或完全不选
     */
    public boolean isAllChecked(boolean checked) {
        // selected ^ checked is true when an item differs from checked, so the loop returns false
        // at the first mismatch; true means every item equals checked, and an empty list gives
        // true. For selections true, false and checked true, the second item ends the loop with
        // false.
        for (MaterialDetailItem item : items) {
            if (item.selected ^ checked) {
                return false;
            }
        }
        return true;
    }

    @Override
    public CompositeSubscription getCompositeSubscription() {
        return mCompositeSubscription;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MaterialDownloadManagerListActivity) activity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // btn_option_1 is selectAllButton and btn_option_2 is deleteButton, both found in
        // onCreateView.
        switch (v.getId()) {
            case R.id.btn_option_1:
                if (editMode) {
                    // If every item is already selected, all are cleared; otherwise all are
                    // selected, so selections true and false become true and true.
                    boolean checked = isAllChecked(true);
                    for (MaterialDetailItem item : items) {
                        item.selected = !checked;
                    }
                    updateSelectAllButton();
                    updateDeleteButton();
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.btn_option_2:
                CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
                builder.setTitle(R.string.tips);
                builder.setMessage(getString(R.string.delete_download_material_notice));
                builder.setLeftButton(R.string.cancel, null);
                builder.setRightButton(R.string.ok, new CommonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(CommonDialog dialog, int which) {
                        deleteSelected();
                    }
                });
                // Back presses and outside taps cannot dismiss the dialog, so deletion starts only
                // from the right button.
                builder.setCancelable(false);
                builder.create().show();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the type after recreation, when setDownloadType is not called again.
        if (savedInstanceState != null) {
            downloadType = savedInstanceState.getInt("save_download_type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout's own layout_ attributes on its root are not
        // turned into LayoutParams.
        View view = inflater.inflate(R.layout.material_down_man_frg_layout, null);

        recyclerView = view.findViewById(R.id.material_down_man_frg_recycler_view);
        loadingView = view.findViewById(R.id.material_down_man_frg_loading_view);

        bottomLayout = view.findViewById(R.id.material_download_man_bottom_layout);
        selectAllButton = view.findViewById(R.id.btn_option_1);
        deleteButton = view.findViewById(R.id.btn_option_2);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);

        adapter = new MaterialDownloadManageListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1,
                R.drawable.other_list_divider));

        downloader = com.garledor.android.download.DownloadManager.getInstance(getContext());
        // downloadType must already be set here: the adapter and presenter take it now, and
        // removeMaterial runs before the listeners, the refresh schedule and the first load.
        adapter.setManageType(downloadType);
        presenter = new MaterialDownloadPresenter(this, downloader);
        presenter.removeMaterial(downloadType);
        setupListeners();
        scheduleRefresh();
        loadData();

        // Passes the user id, the token and the app's version name and code to EbookController
        // each time the view is created.
        EbookController.getInstance().setBookInfo(AccountUtils.getUserId(), AccountUtils.getToken(),
                "3rd_socrazy", ApkNameHelper.getVersionName(getContext()),
                ApkNameHelper.getVersionCode(getContext()));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so handleMessage does not reach the fragment after it is
        // destroyed.
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("save_download_type", downloadType);
    }

    @Override
    public void hideLoadingView() {
        ProgressDialogUtils.dismissProgress();
    }

    @Override
    public void showLoadingView() {
        ProgressDialogUtils.showProgress(getActivity());
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    /**
     * 打开已下载好的资料
     */
    private void openMaterial(MaterialDetailItem item) {
        // Only "pdf" and "epub" open a viewer. The PDF viewer's flag is true when the user type is
        // 1, and the EPUB reader gets the material ID as an int.
        if ("pdf".equals(item.info.getMaterialFileFormat())) {
            PdfViewActivity.start(getActivity(), item.getFilePath(),
                    item.getMaterialName(), item.getData().getUserType() == 1);
        } else if ("epub".equals(item.info.getMaterialFileFormat())) {
            BookReadingActivity.start(getActivity(), item.getFilePath(),
                    item.info.getMaterialID().intValue());
        }
    }

    public void loadData() {
        // The status view is hidden before loading; appendMaterials shows it again only when the
        // result is empty.
        loadingView.setVisibility(View.INVISIBLE);
        presenter.loadMaterials(downloadType);
    }

    // 下载进度周期触发器
    public void onRefreshTick(MaterialDownloadManageFragment activity, Message message) {
        // With no items the tick ends without calling the presenter, and nothing here posts
        // another tick.
        if (presenter != null
                && items != null && items.size() > 0) {
            // refresh list
            presenter.showMaterials(items);
        }
    }

    @Override
    public void showMaterialsWithState(List<MaterialDetailItem> items, MaterialLoadState state) {
        // 1 set data
        if (adapter != null) {
            // Only the adapter receives the new list; items keeps the list used for selection and
            // for the next tick.
            adapter.setData(items);
            adapter.notifyDataSetChanged();
        }

        // 2, 继续定时刷新
        if (refreshHandler != null) {
            // Posting here keeps the two-second refresh going; refreshHandler is null for the
            // finished list, so that list is never refreshed.
            Message msg = Message.obtain();
            refreshHandler.sendMessageDelayed(msg, REFRESH_INTERVAL);
        }

        // When state.hasCompleted is set, the host activity's logout runs.
        if (state.hasCompleted && activity != null) {
            activity.logout();
        }
    }

    @Override
    public void showMaterial(MaterialLoadState state) {
        // 1, clear all data
        if (adapter != null) {
            // Clears the rows and shows the empty view.
            adapter.clearData();
            adapter.notifyDataSetChanged();
            showEmptyView();
        }

        // 2，停止定时刷新
        if (refreshHandler != null) {
            // Cancels the pending tick, which stops the refresh loop.
            refreshHandler.removeCallbacksAndMessages(null);
        }

        if (state.hasCompleted && activity != null) {
            activity.logout();
        }
    }
}
