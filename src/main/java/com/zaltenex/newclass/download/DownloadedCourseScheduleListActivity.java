/*
 * Shows the downloaded course schedules of one goods record, grouped into sections, and lets the
 * user select and delete them. onCreate reads the record from the intent and wires the adapter,
 * title bar and bottom bar, then asks CourseSchedulePresenter to load schedules. The presenter
 * answers through showDownloadGroups, which refills the single sections list that the adapter
 * shares. Selection lives in the adapter as a SparseIntArray of positions and is pushed through a
 * LiveData that drives the delete and select-all labels. Deleting runs on an IO thread, then
 * clears the selection, broadcasts an update event and reloads.
 */
package com.zaltenex.newclass.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.message.MessageEvent;
import com.zaltenex.newclass.message.MessageKey;
import com.lorlanex.android.platform.utils.FormatUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.widgets.TitleBar;
import de.greenrobot.event.EventBus;
import com.umeng.pro.FileUtils2;
import com.umeng.pro.DownloadedCourseSchedule;
import com.umeng.pro.DatabaseManager;
import com.umeng.pro.DownloadedGoodsSummary;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 已下载某个课程安排列表，某个具体课次
 */
public class DownloadedCourseScheduleListActivity extends AppBaseActivity
        implements DownloadGroupView {

    /**
     * Bottom-bar toggle whose label flips between 全选 and 取消全选 by comparing the selected count with
     * the adapter's item count.
     */
    private TextView selectAllView;
    private TextView deleteView;

    /**
     * Loads the schedules and is also consulted for each download id during deletion.
     */
    private CourseSchedulePresenter presenter;
    private DownloadedGoodsSummary goodInfo;

    private CourseScheduleAdapter courseAdapter;

    /**
     * Copied from the record so that reloads after deletion or after an update event use the same
     * id.
     */
    private int goodId;
    /**
     * Shared by reference with the adapter. showDownloadGroups changes it in place rather than
     * replacing it, so the adapter keeps seeing current data. Each pair holds a section key and
     * that section's schedules.
     */
    private List<Pair<Integer, List<DownloadedCourseSchedule>>> sections = new ArrayList<>(0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_category_course);

        // The record must be present, because goodInfo is dereferenced below with no null check;
        // start() puts it under this key.
        goodInfo = getIntent().getParcelableExtra("extra_download_good");

        selectAllView = findViewById(R.id.tv_select);
        deleteView = findViewById(R.id.tv_delete);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        courseAdapter = new CourseScheduleAdapter(sections, goodInfo.secondCategory);
        recyclerView.setAdapter(courseAdapter);

        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View view, TitleBar titleBar) {
                // Leaving manage mode clears the selection first so no hidden checks remain, then
                // rebinds so the checkboxes hide. Entering it only rebinds to show them. The
                // bottom bar g_bottom follows the mode.
                if (courseAdapter.isManageMode()) {
                    courseAdapter.clearSelection();
                    courseAdapter.setManageMode(false);
                    courseAdapter.notifyDataSetChanged();
                    titleBar.setRightText("管理");
                    findViewById(R.id.g_bottom).setVisibility(View.GONE);
                } else {
                    courseAdapter.setManageMode(true);
                    courseAdapter.notifyDataSetChanged();
                    titleBar.setRightText("取消");
                    findViewById(R.id.g_bottom).setVisibility(View.VISIBLE);
                }
            }
        });
        titleBar.setTitle(goodInfo.goodsName);

        goodId = goodInfo.goodsId;
        // The presenter gets the shared download manager and DAO session, and onUpdate passes it
        // this activity before the first load.
        presenter = new CourseSchedulePresenter(com.garledor.android.download.DownloadManager.getInstance(this),
                DatabaseManager.getInstance().getDaoSession());
        presenter.onUpdate(this);

        presenter.loadSchedules(goodId);

        // 监听选择变化
        courseAdapter.selectionLiveData.observe(this, new Observer<SparseIntArray>() {
            @Override
            public void onChanged(@Nullable SparseIntArray selectedPositions) {
                // A null value counts as no selection. Example: 3 selected out of 5 items enables
                // delete with the label 删除(3) and leaves 全选. Selecting 5 of 5 switches the label
                // to 取消全选.
                final int selectedCount = selectedPositions == null ? 0 : selectedPositions.size();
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

                if (selectedCount == courseAdapter.getItemCount()) {
                    selectAllView.setText("取消全选");
                } else {
                    selectAllView.setText("全选");
                }
            }
        });

        selectAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggleSelectAll updates the selection and its LiveData, but notifyDataSetChanged
                // is still needed so the bound checkboxes redraw.
                courseAdapter.toggleSelectAll();
                courseAdapter.notifyDataSetChanged();
            }
        });

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the files of the selected schedules; see logout.
                logout();
            }
        });

        // Registered so that onEventMainThread receives update events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * Deletes the files for every selected schedule off the main thread, then refreshes the
     * screen. It resolves each selected position to a schedule and skips positions that no longer
     * map to one. For each download id of that schedule, it deletes the task's file only when
     * presenter.enqueueIfAbsent returns true for that schedule and id and the download manager
     * still has a task for the id.
     */
    private void logout() {
        // The first subscribeOn puts the deletion loop on the IO scheduler. The later
        // subscribeOn(mainThread) decides where the doOnSubscribe action runs, so the progress
        // dialog is shown from the main thread before the work starts.
        Observable
                .create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(final Subscriber<? super Boolean> observer) {
                        // Reads the adapter's selection from the IO thread. The selection is
                        // cleared only after this loop finishes, in onNext or onError.
                        final int selectedCount = courseAdapter.selectedPositions.size();
                        for (int i = 0; i < selectedCount; i++) {
                            int position = courseAdapter.selectedPositions.keyAt(i);
                            DownloadedCourseSchedule courseSchedule =
                                    (DownloadedCourseSchedule) courseAdapter.getItem(position);
                            if (courseSchedule == null) {
                                continue;
                            }
                            for (int j = 0; j < courseSchedule.getDownloadCount(); j++) {
                                // Each element of getDownloadIds() is cast to Long, and the loop
                                // is bounded by getDownloadCount() rather than by the list size.
                                long downloadId = (Long) courseSchedule.getDownloadIds().get(j);
                                com.garledor.android.download.DownloadTask downloadTask =
                                        com.garledor.android.download.DownloadManager.getInstance(getApplicationContext()).getTask(downloadId);
                                if (presenter.enqueueIfAbsent(courseSchedule.getScheduleId(), downloadId)) {
                                    if (downloadTask != null) {
                                        FileUtils2.deleteFile(downloadTask.filePath);
                                    }
                                }
                            }
                        }
                        // Emits once after all files are processed; there is no result for each
                        // item.
                        observer.onNext(true);
                        observer.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() { // 将在 onStart() 方法之前执行
                        @Override
                        public void call() {
                            // The progress dialog is dismissed in both onNext and onError.
                            ProgressDialogUtils.showProgress(DownloadedCourseScheduleListActivity.this, false);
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
                        // The error path clears the selection, since positions can shift, and
                        // reloads so the list shows what was removed before the failure.
                        AppLogger.error(this, "onError: ", e);
                        EventBus.getDefault().post(new MessageEvent(MessageKey.KEY_DOWNLOAD_ALREADY_DOWNLOAD_UPDATE));
                        ProgressDialogUtils.dismissProgress();
                        courseAdapter.clearSelection();
                        courseAdapter.notifyDataSetChanged();
                        presenter.loadSchedules(goodId);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Broadcasts the update so other listeners refresh; this activity also
                        // receives it in onEventMainThread. The selection is cleared because
                        // deleted rows shift the remaining positions.
                        EventBus.getDefault().post(new MessageEvent(MessageKey.KEY_DOWNLOAD_ALREADY_DOWNLOAD_UPDATE));
                        ProgressDialogUtils.dismissProgress();
                        courseAdapter.clearSelection();
                        courseAdapter.notifyDataSetChanged();
                        presenter.loadSchedules(goodId);
                    }
                });

    }

    @Override
    public boolean isActive() {
        // Returns false once finish() has been called.
        return !isFinishing();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so that no events reach a destroyed activity.
        // Afterwards it calls the presenter's onComplete if onCreate got far enough to create the
        // presenter.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (presenter != null) {
            presenter.onComplete();
        }
    }

    @Override
    public void showDownloadGroups(List<Pair<Integer, List<DownloadedCourseSchedule>>> data) {
        // Refills the shared list in place. Null or empty data leaves it empty, so the adapter
        // shows no rows.
        sections.clear();
        if (data != null && data.size() > 0) {
            sections.addAll(data);
        }

        courseAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(Throwable e) {
        AppLogger.info(this, "onGetDownloadedCategoryCourseFailure: ", e.getMessage());
    }

    /**
     * EventBus delivers to this method on the main thread because of its onEventMainThread name.
     * Any KEY_DOWNLOAD_ALREADY_DOWNLOAD_UPDATE event reloads the schedules for goodId, including
     * the one posted after deletion here. Other keys are ignored.
     */
    public void onEventMainThread(MessageEvent event) {
        switch (event.key) {
            case KEY_DOWNLOAD_ALREADY_DOWNLOAD_UPDATE:
                presenter.loadSchedules(goodId);
                break;
        }
    }

    /**
     * Packs the record under the extra key that onCreate reads, so the record must be non-null.
     */
    public static void start(Context context, DownloadedGoodsSummary record) {
        Intent starter = new Intent(context, DownloadedCourseScheduleListActivity.class);
        starter.putExtra("extra_download_good", record);
        context.startActivity(starter);
    }

    /**
     * 某个科目下的课程列表适配器
     */
    private static class CourseScheduleAdapter
            extends RecyclerView.Adapter<CourseScheduleAdapter.ItemViewHolder>
            implements SectionIndexer {

        /**
         * When true, rows show checkboxes and a row tap toggles its checkbox instead of opening
         * the lesson list.
         */
        private boolean isManageMode;
        // 选中项目的 position
        private SparseIntArray selectedPositions = new SparseIntArray(0);
        /**
         * Emits the same selectedPositions instance after every change; the observer reads its
         * size.
         */
        private MutableLiveData<SparseIntArray> selectionLiveData;
        /**
         * The same list instance as the activity's sections field.
         */
        private List<Pair<Integer, List<DownloadedCourseSchedule>>> sections;

        private CourseScheduleAdapter(List<Pair<Integer, List<DownloadedCourseSchedule>>> sections,
                                      int totalItemCount) {
            this.sections = sections;
            selectionLiveData = new MutableLiveData<>();
        }

        boolean isManageMode() {
            return isManageMode;
        }

        /**
         * Maps a flat position to a schedule by walking the section sizes. Example with sections
         * of sizes 3 and 2: position 4 is outside 0..2, so the offset becomes 3. Position 4 then
         * falls in 3..4 and returns the second section's item at index 1. Positions past the end
         * return null.
         */
        @Nullable
        private Object getItem(int position) {
            int itemPosition = 0;
            for (int i = 0; i < sections.size(); i++) {
                if (position >= itemPosition && position < (itemPosition + sections.get(i).second.size())) {
                    return sections.get(i).second.get(position - itemPosition);
                }
                itemPosition += sections.get(i).second.size();
            }
            return null;
        }

        /**
         * Puts every position from 0 to getItemCount()-1 into the selection, using the position as
         * both key and value, then emits.
         */
        void selectAll() {
            final int itemCount = this.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                selectedPositions.put(i, i);
            }
            selectionLiveData.setValue(selectedPositions);
        }

        void toggleSelectAll() {
            // 反选
            if (selectedPositions.size() == getItemCount()) {
                clearSelection();
            } else {
                selectAll();
            }
        }

        void clearSelection() {
            selectedPositions.clear();
            selectionLiveData.setValue(selectedPositions);
        }

        @Override
        public int getItemCount() {
            // The row count is the sum of all section sizes; sections are flattened and add no
            // header rows.
            int count = 0;
            if (sections != null) {
                for (Pair<Integer, List<DownloadedCourseSchedule>> pair : sections) {
                    count += pair.second.size();
                }
            }
            return count;
        }

        @Override
        public int getPositionForSection(int section) {
            // Clamps section into range, then sums the sizes of the sections before it. Example
            // with sizes 3 and 2: section 1 gives 3, and section 5 is clamped to 1 and also gives
            // 3.
            if (section < 0) section = 0;
            if (section > sections.size() - 1) section = sections.size() - 1;
            int position = 0;
            if (section == 0) {
                return position;
            }
            for (int i = 0; i < section; i++) {
                position += sections.get(i).second.size();
            }
            return position;
        }

        @Override
        public int getSectionForPosition(int position) {
            // Returns the index of the section whose range holds the position. Position 0 and
            // positions past the end both map to section 0.
            if (position == 0) return 0;
            int itemPosition = 0;
            for (int i = 0; i < sections.size(); i++) {
                if (position >= itemPosition && position < (itemPosition + sections.get(i).second.size())) {
                    return i;
                }
                itemPosition += sections.get(i).second.size();
            }
            return 0;
        }

        @Override
        public Object[] getSections() {
            // The section keys come from the first value of each pair.
            Integer[] strings = new Integer[sections.size()];
            for (int i = 0; i < sections.size(); i++) {
                strings[i] = sections.get(i).first;
            }
            return strings;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.course_schedule_downloaded_schedule_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            DownloadedCourseSchedule courseSchedule =
                    (DownloadedCourseSchedule) getItem(position);
            if (courseSchedule == null) return;

            // A row shows the section header only when it is the first row of its section. Example
            // with sizes 3 and 2: position 3 is in section 1, whose first position is 3, so it
            // gets the header, while position 4 does not.
            int section = getSectionForPosition(position);
            int firstPosition = getPositionForSection(section);
            if (firstPosition == position) {
                holder.showSectionHeader();
            } else {
                holder.hideSectionHeader();
            }

            holder.courseNameView.setText(courseSchedule.getScheduleName());
            holder.totalSizeView.setText(FormatUtils.formatFileSize(courseSchedule.getTotalSize()));
            holder.downloadCountView.setText("已下载" + courseSchedule.getDownloadCount());
            holder.checkBox.setVisibility(isManageMode() ? View.VISIBLE : View.GONE);
            // 先更新 position，避免复用时 setChecked 回调修改旧 position 的选中状态
            holder.checkBox.setTag(R.id.tag_position, position);
            // A row is checked when its position is a key in selectedPositions.
            holder.checkBox.setChecked(selectedPositions.indexOfKey(position) > -1);
            // The schedule is stored on the row view so that the click handler can read it without
            // looking up the position.
            holder.itemView.setTag(courseSchedule);
        }

        void setManageMode(boolean manageMode) {
            isManageMode = manageMode;
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView courseNameView;
            TextView totalSizeView;
            TextView downloadCountView;
            CheckBox checkBox;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                this.courseNameView = itemView.findViewById(R.id.tv_course_name);
                this.downloadCountView = itemView.findViewById(R.id.tv_download_count);
                this.totalSizeView = itemView.findViewById(R.id.tv_total_size);
                this.checkBox = itemView.findViewById(R.id.cb_select);
                this.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Reads the position bound in onBindViewHolder; a null tag means the row
                        // was never bound, so the change is ignored. Checking adds the position
                        // and unchecking removes it if present. Either way the LiveData emits so
                        // the bottom bar updates.
                        Object tag = buttonView.getTag(R.id.tag_position);
                        if (tag != null) {
                            int position = (int) tag;
                            if (isChecked) {
                                selectedPositions.put(position, position);
                            } else {
                                int index = selectedPositions.indexOfKey(position);
                                if (index > -1) {
                                    selectedPositions.removeAt(index);
                                }
                            }
                            selectionLiveData.setValue(selectedPositions);
                        }
                    }
                });
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggling the checkbox goes through its listener, so a row tap updates
                        // the selection and LiveData exactly as tapping the checkbox does.
                        if (isManageMode()) {
                            checkBox.toggle();
                        } else {
                            // Outside manage mode, the schedule tagged in onBindViewHolder
                            // supplies the lesson ids, goods id, schedule id and name for the
                            // lesson list screen.
                            DownloadedCourseSchedule courseSchedule =
                                    (DownloadedCourseSchedule) v.getTag();
                            DownloadedCourseScheduleLessonListActivity.start(v.getContext(),
                                    courseSchedule.getLessonIds(),
                                    courseSchedule.getHqLessonIds(),
                                    courseSchedule.getGoodsId(),
                                    courseSchedule.getScheduleId(),
                                    courseSchedule.getScheduleName());
                        }
                    }
                });
            }

            public void hideSectionHeader() {

            }

            public void showSectionHeader() {

            }
        }
    }
}
