/*
 * Base page for choosing videos to queue for download. A subclass fills items, and loadItems runs
 * the subclass's resolveDownloadPaths on an io thread, then hands items to the list adapter. Row
 * taps and the select-all box flip each item's selected flag, and only items that are resumable
 * and not paused can be chosen. Pressing start prepares every chosen item on an io thread and
 * clears its flag. It then refreshes the list, posts ON_DOWNLOAD_ADD and asks the host
 * AddDownloadActivity to refresh its badge and pages.
 */
package com.zaltenex.newclass.download.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.download.activity.AddDownloadActivity;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.storage.storage.StorageInfo;
import com.zaltenex.newclass.storage.storage.StorageManager;
import com.zaltenex.newclass.utils.FilePaths;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.FileUtils2;
import com.umeng.pro.DownloadItem;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public abstract class AbsAddDownloadFragment extends AppBaseFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    /**
     * Replaced wholesale by setItems. Each item's selected flag is the only record of the choice
     * on this page.
     */
    protected List<DownloadItem> items = new ArrayList<>();

    private AddDownloadListAdapter adapter;
    private CheckBox selectAllCheckBox;
    private TextView startDownloadView;
    // 可用的磁盘空间
    private TextView spaceDescView;
    /**
     * Set in onAttach, and null before attach, which is why startDownload checks it.
     */
    private AddDownloadActivity activity;

    private void bindListeners() {
        // bindListeners runs from onCreateView after spaceDescView is found, so the space line is
        // refilled each time the view is created.
        updateAvailableSpace();
        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The box has already flipped when this runs, so its new state is the target for
                // every eligible item.
                if (selectAllCheckBox.isChecked()) {
                    selectAll(true);
                } else {
                    selectAll(false);
                }
                adapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        startDownloadView.setOnClickListener(this);
    }

    private void startDownload() {
        mCompositeSubscription.add(Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                DownloadItem item;
                // Runs on an io thread. Each chosen item gets the B2C video directory through
                // getSizeByPath, then its flag is cleared so it is no longer chosen.
                for (int i = 0; i < items.size(); i++) {
                    item = items.get(i);
                    if (item.selected) {
                        // 设置下载任务
                        item.getSizeByPath(FilePaths.getB2cVideoDir(getActivity()));
                        // 清除选中状态
                        item.selected = false;
                    }
                }
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(getActivity());
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    // onNext runs before this, so the list, event and buttons are updated before
                    // the dialog closes and the toast appears.
                    @Override
                    public void onCompleted() {
                        ProgressDialogUtils.dismissProgress();
                        ToastUtil.showToastWithView(getContext(), R.layout.download_toast_layout, 17);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the dialog closes. No event is posted, and flags cleared
                        // before the error stay cleared.
                        AppLogger.error(this, e);
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        adapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new MessageBuilder(EventType.ON_DOWNLOAD_ADD));
                        // Every chosen flag was just cleared, so both controls reset and nothing
                        // is left to start.
                        setSelectAllChecked(false);
                        setStartEnabled(false);
                        if (activity != null) {
                            activity.sendBadgeRefreshMessage();
                            activity.sendFragmentRefreshMessage();
                        }
                    }
                }));
    }

    /**
     * 更新可下载空间
     */
    private void updateAvailableSpace() {
        StorageInfo storageInfo = StorageManager.getInstance(getContext(), getContext().getPackageName()).selectStorage(getContext());
        String spaceStr = "";
        // When selectStorage gives null, the size part of the text is left empty.
        if (storageInfo != null) {
            long spaceinKB = FileUtils2.getAvailableSizeKB(storageInfo.getPath());
            // Converts KB to bytes for Formatter. Example: 2048 KB becomes 2,097,152 bytes.
            spaceStr = Formatter.formatFileSize(getContext(), spaceinKB * 1024);
        }

        spaceDescView.setText(getString(R.string.course_record_download_available_space_string, spaceStr));
    }

    private void selectAll(boolean selected) {
        // canToggleAll is true when no eligible item would change, including an empty list. In
        // that case a toast is shown and no flag, box or button is updated here.
        if (canToggleAll(selected)) {
            ToastUtil.showMessage(getContext(), "当前全选不能生效！");
            return;
        }

        setSelectAllChecked(selected);
        boolean setStartEnabled = false;
        for (DownloadItem item : items) {
            // Only unpaused, resumable items change, and every other item keeps its flag. When
            // selecting, start is enabled if at least one item qualified.
            if (!item.isPaused() && item.isResumable()) {
                setStartEnabled = true;
                item.selected = selected;
            }
        }

        if (selected) {
            setStartEnabled(setStartEnabled);
        } else {
            setStartEnabled(false);
        }
    }

    public void updateSelectionState() {
        // Start is enabled if any resumable item is chosen. Select-all stays checked unless some
        // resumable, unpaused item is unchosen. Example: A chosen and B unchosen, both resumable
        // and unpaused, gives start on and box off. An empty list gives start off and box on.
        boolean needStart = false;
        boolean selectAll = true;
        for (DownloadItem item : items) {
            if (item.isResumable()) {
                if (item.selected) {
                    needStart = true;
                } else if (!item.isPaused()) {
                    selectAll = false;
                }
            }
        }

        setStartEnabled(needStart);
        setSelectAllChecked(selectAll);
    }

    public void loadItems() {
        mCompositeSubscription.add(Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // The subclass's work runs on an io thread. Items reach the adapter only in onNext
                // on the main thread, and on error the adapter keeps what it had.
                resolveDownloadPaths();
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        // do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        // do nothing
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        adapter.setData(items);
                        adapter.notifyDataSetChanged();
                    }
                }));
    }

    public boolean canToggleAll(boolean selected) {
        if (items != null && items.size() > 0) {
            for (DownloadItem item : items) {
                // ^ is true when the item's flag differs from the target, and it binds tighter
                // than &&. Example: one eligible item selected, target true: nothing differs, so
                // the method returns true.
                if (!item.isPaused() && item.isResumable() && item.selected ^ selected) {
                    return false;
                }
            }

            return true;
        }

        return true;
    }

    public void setStartEnabled(boolean enabled) {
        if (enabled) {
            startDownloadView.setEnabled(true);
        } else {
            startDownloadView.setEnabled(false);
        }
    }

    protected abstract void resolveDownloadPaths();

    /**
     * Only swaps the reference. The adapter sees the new list after onCreateView or loadItems
     * calls setData.
     */
    public void setItems(List<DownloadItem> items) {
        this.items = items;
    }

    public void setSelectAllChecked(boolean checked) {
        if (checked) {
            selectAllCheckBox.setChecked(true);
        } else {
            selectAllCheckBox.setChecked(false);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an AddDownloadActivity, since this cast throws ClassCastException
        // otherwise.
        this.activity = (AddDownloadActivity)activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.course_record_download_start_view) {
            startDownload();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.course_record_download_frg_layout, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.course_record_download_frg_recycler_view);
        LoadingDataStatusView statusView = (LoadingDataStatusView) contentView.findViewById(R.id.course_record_download_frg_loading_view);
        selectAllCheckBox = (CheckBox) contentView.findViewById(R.id.course_record_download_select_total_cbx);
        startDownloadView = (TextView) contentView.findViewById(R.id.course_record_download_start_view);
        spaceDescView = (TextView) contentView.findViewById(R.id.course_record_download_space_desc);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AddDownloadListAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AddDownloadListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DownloadItem item) {
                // A tap flips only items that can be chosen. updateSelectionState then recomputes
                // the box and the start button from all items.
                if (!item.isPaused() && item.isResumable()) {
                    item.selected = !item.selected;
                    adapter.notifyDataSetChanged();
                    updateSelectionState();
                }
            }
        });

        // Shows whatever items holds now, which can be before loadItems has resolved the paths.
        adapter.setData(items);
        adapter.notifyDataSetChanged();
        // Must come after the views above are found, because it uses spaceDescView,
        // selectAllCheckBox and startDownloadView.
        bindListeners();
        return contentView;
    }
}
