/*
 * Base screen for a list whose rows can be chosen and deleted in bulk. The title bar's right
 * button switches the adapter's edit mode and shows or hides the bottom bar. The adapter records
 * chosen positions in a SparseIntArray and publishes them through LiveData, which drives the
 * delete and select-all labels. Deleting runs the subclass's doDeleteInBackground on an io thread
 * behind a progress dialog. onDeleteFinished then posts an update event and clears the selection.
 * Subclasses supply the adapter through createAdapter, which onCreate calls once.
 */
package com.zaltenex.newclass.download.activity;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.message.MessageEvent;
import com.zaltenex.newclass.message.MessageKey;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.yy.android.educommon.log.AppLogger;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public abstract class EditableListActivity extends AppBaseActivity {

    private TextView selectAllView;
    private TextView deleteView;
    private SelectableAdapter adapter;

    /**
     * Called once from onCreate, before any listener is wired, so getAdapter returns null until
     * then.
     */
    public abstract SelectableAdapter createAdapter();

    public SelectableAdapter getAdapter() {
        return adapter;
    }

    private void deleteSelected() {
        // The inner subscribeOn(io) moves the deletion onto an io thread. The outer
        // subscribeOn(mainThread) makes doOnSubscribe show the progress dialog on the main thread
        // first.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                doDeleteInBackground();
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(EditableListActivity.this,false);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, "onError: ", e);
                        ProgressDialogUtils.dismissProgress();
                        onDeleteFinished();
                    }

                    @Override
                    public void onNext(Boolean result) {
                        ProgressDialogUtils.dismissProgress();
                        onDeleteFinished();
                    }
                });
    }

    /**
     * Does nothing here. deleteSelected calls it on an io thread, so an override must not touch
     * views, and the dialog closes as soon as it returns.
     */
    @WorkerThread
    protected void doDeleteInBackground() {

    }

    protected void onDeleteFinished() {
        // Runs on the main thread after the background delete. The event tells other EventBus
        // subscribers that the downloaded list changed.
        EventBus.getDefault().post(new MessageEvent(MessageKey.KEY_DOWNLOAD_ALREADY_DOWNLOAD_UPDATE));
        // The selection holds positions of the list before the delete, so it is cleared.
        adapter.clearSelection();
        adapter.notifyDataSetChanged();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_category_course);
        selectAllView = findViewById(R.id.tv_select);
        deleteView = findViewById(R.id.tv_delete);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v, TitleBar titleBar) {
                // Leaving edit mode clears the selection first, so the next entry into edit mode
                // starts with nothing chosen.
                if (adapter.isEditMode()) {
                    adapter.clearSelection();
                    adapter.setEditMode(false);
                    adapter.notifyDataSetChanged();
                    titleBar.setRightText("管理");
                    findViewById(R.id.g_bottom).setVisibility(View.GONE);
                } else {
                    adapter.setEditMode(true);
                    adapter.notifyDataSetChanged();
                    titleBar.setRightText("取消");
                    findViewById(R.id.g_bottom).setVisibility(View.VISIBLE);
                }
            }
        });

        adapter.selectedLiveData.observe(this, new Observer<SparseIntArray>() {
            @Override
            public void onChanged(@Nullable SparseIntArray sparseIntArray) {
                // A null value counts as zero chosen. Example: 5 rows with 2 chosen gives an
                // enabled red 删除(2) and the label 全选, while 5 of 5 gives 取消全选. With 0 rows, 0 == 0
                // also shows 取消全选.
                int selectedCount = sparseIntArray == null ? 0 : sparseIntArray.size();
                if (selectedCount == 0) {
                    deleteView.setText("删除");
                    deleteView.setTextColor(ContextCompat.getColor(getApplicationContext(),
                            R.color.selector_download_enable_text_color));
                    deleteView.setEnabled(false);
                } else {
                    deleteView.setEnabled(true);
                    deleteView.setTextColor(0xFFE06165);
                    deleteView.setText("删除(" + selectedCount + ")");
                }
                if (selectedCount == adapter.getItemCount()) {
                    selectAllView.setText("取消全选");
                } else {
                    selectAllView.setText("全选");
                }
            }
        });

        selectAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Redraws every row here because selectAll and clearSelection change only the
                // stored positions and the LiveData.
                adapter.toggleSelectAll();
                adapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                deleteSelected();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /** 可管理的适配器 */
    public abstract static class SelectableAdapter extends RecyclerView.Adapter {
        protected boolean editMode;
        /**
         * Keys are chosen row positions, and selectAll stores each position as both key and value.
         * The positions refer to the current list, so they go stale when rows are removed.
         */
        protected SparseIntArray selectedPositions = new SparseIntArray(0);
        /**
         * Each change publishes the same selectedPositions instance. setValue has to be called on
         * the main thread, which is where the shown callers run.
         */
        protected MutableLiveData<SparseIntArray> selectedLiveData = new MutableLiveData<SparseIntArray>();

        public abstract Object getItem(int position);

        public boolean isSelected(int position) {
            // indexOfKey returns a negative index for a missing key, so any result of 0 or more
            // means the position is chosen.
            return selectedPositions.indexOfKey(position) > -1;
        }

        public boolean isEditMode() {
            return editMode;
        }

        /** 全选 */
        public void selectAll() {
            // Putting a position that is already chosen just overwrites it, so the array ends with
            // exactly getItemCount entries.
            int count = getItemCount();
            for (int i = 0; i < count; i++) {
                selectedPositions.put(i, i);
            }
            selectedLiveData.setValue(selectedPositions);
        }

        public void toggleSelectAll() {
            // Compares only counts. With 3 rows and 3 chosen it clears, and with 0 rows the 0 == 0
            // test also takes the clear branch.
            if (selectedPositions.size() == getItemCount()) {
                clearSelection();
            } else {
                selectAll();
            }
        }

        /**
         * 清除选中
         */
        public void clearSelection() {
            selectedPositions.clear();
            selectedLiveData.setValue(selectedPositions);
        }

        /**
         * 设置编辑状态
         *
         * @param editMode true表示可编辑，false不可编辑
         */
        public void setEditMode(boolean editMode) {
            // Only stores the flag, so the caller must call notifyDataSetChanged to redraw the
            // rows.
            this.editMode = editMode;
        }

    }
}
