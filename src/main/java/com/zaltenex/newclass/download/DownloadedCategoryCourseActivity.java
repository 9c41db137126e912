/*
 * Lists a good's downloaded course groups in titled sections and lets the user select and delete
 * them. onCreate builds a CourseSelectAdapter over the courseGroups list, starts a
 * CourseDownloadPresenterImpl load whose result comes back in showCourseGroups, and registers with
 * EventBus; onDestroy unregisters. The title bar's right button switches selection mode, and the
 * adapter publishes each selection change through its selectionState LiveData, which the observer
 * here turns into delete and select-all button states. Deletion runs off the main thread, then
 * posts an update event, clears the selection and reloads; update events received later reload the
 * list too.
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
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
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
import com.umeng.pro.DatabaseManager;
import com.umeng.pro.DownloadedCourseGroup;
import com.umeng.pro.DownloadedGoodsSummary;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class DownloadedCategoryCourseActivity extends AppBaseActivity implements CourseDownloadView {

    /**
     * Read only from the launch intent; the screen expects the extra that start puts there.
     */
    private DownloadedGoodsSummary good;

    private TextView selectButton;

    private TextView deleteButton;

    private CourseSelectAdapter adapter;

    /**
     * The adapter is built around this same list instance, so showCourseGroups clears and refills
     * it in place instead of handing over a new list.
     */
    private List<Pair<String, List<DownloadedCourseGroup>>> courseGroups =
            new ArrayList<>(0);

    private CourseDownloadPresenterImpl presenter;
    /**
     * Holds good.goodsId and is the id passed to loadCourseGroups on the first load and on every
     * reload.
     */
    private int categoryId;

    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_category_course);
        good = getIntent().getParcelableExtra("extra_download_good");

        selectButton = findViewById(R.id.tv_select);
        deleteButton = findViewById(R.id.tv_delete);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(
                this,
                RecyclerView.VERTICAL,
                false
        ));
        // good.secondCategory becomes the adapter's categoryId, forwarded as the last argument
        // when a row opens AlreadyDownloadDetailActivity.
        adapter = new CourseSelectAdapter(courseGroups, good.secondCategory);
        recyclerView.setAdapter(adapter);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v, TitleBar titleBar) {
                // Leaving selection mode empties the selection first so no stale positions remain
                // for a later delete; the full redraw then hides or shows the checkboxes to match
                // the mode.
                if (adapter.isSelectionMode()) {
                    adapter.clearSelection();
                    adapter.setSelectionMode(false);
                    adapter.notifyDataSetChanged();
                    titleBar.setRightText("管理");
                    findViewById(R.id.g_bottom).setVisibility(View.GONE);
                } else {
                    adapter.setSelectionMode(true);
                    adapter.notifyDataSetChanged();
                    titleBar.setRightText("取消");
                    findViewById(R.id.g_bottom).setVisibility(View.VISIBLE);
                }
            }
        });

        titleBar.setTitle(good.goodsName);
        categoryId = good.goodsId;     //category id
        CourseDownloadPresenterImpl groupPresenter =
                new CourseDownloadPresenterImpl(
                        com.garledor.android.download.DownloadManager.getInstance(this),
                        DatabaseManager.getInstance().getDaoSession(),
                        this
                );
        presenter = groupPresenter;
        groupPresenter.loadCourseGroups(categoryId);
        // The adapter posts the same SparseIntArray instance after each change, so its size is the
        // current number of selected rows.
        adapter.selectionState.observe(this, new Observer<SparseIntArray>() {
            @Override
            public void onChanged(@Nullable SparseIntArray sparseIntArray) {
                int size;
                if (sparseIntArray == null) {
                    size = 0;
                } else {
                    size = sparseIntArray.size();
                }
                // With nothing selected the delete button is disabled and coloured through the
                // selector; otherwise it is enabled and shows the count, e.g. three selected rows
                // read 删除(3).
                if (size == 0) {
                    deleteButton.setText("删除");
                    deleteButton.setTextColor(ContextCompat.getColor(
                            getApplicationContext(),
                            R.color.selector_download_enable_text_color));
                    deleteButton.setEnabled(false);
                } else {
                    deleteButton.setEnabled(true);
                    deleteButton.setTextColor(0xFFE06165);
                    deleteButton.setText("删除(" + size + ")");
                }
                // The label flips once every row is selected, matching the count test
                // toggleSelectAll uses to choose between clearing and selecting all.
                if (size == adapter.getItemCount()) {
                    selectButton.setText("取消全选");
                } else {
                    selectButton.setText("全选");
                }
            }
        });
        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The redraw rebinds each checkbox with its new checked state.
                adapter.toggleSelectAll();
                adapter.notifyDataSetChanged();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
        // Paired with the unregister in onDestroy; while registered, onEventMainThread receives
        // update events.
        EventBus.getDefault().register(this);
    }

    /**
     * Deletes the downloads of every selected course group, then refreshes: progress dialog on the
     * main thread, deletion on an io thread, result handling back on the main thread.
     */
    private void logout() {
        // In RxJava 1 the subscribeOn nearest the source sets the thread of this body, so the
        // deletion loop runs on Schedulers.io; observeOn(mainThread) then delivers onNext and
        // onError on the main thread, where views and the adapter are touched.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Keys of selectedPositions are flat adapter positions; getItem maps each back to
                // its course group, and null results are skipped.
                int size = adapter.selectedPositions.size();
                for (int i = 0; i < size; i++) {
                    int key = adapter.selectedPositions.keyAt(i);
                    DownloadedCourseGroup courseInfo = (DownloadedCourseGroup) adapter.getItem(key);
                    if (courseInfo != null) {
                        // downloadIds and lessonIds are read in step by index j, so each must hold
                        // at least count entries.
                        for (int j = 0; j < courseInfo.count; j++) {
                            long downloadId = courseInfo.downloadIds.get(j);
                            com.garledor.android.download.DownloadTask task = com.garledor.android.download.DownloadManager.getInstance(getApplicationContext()).getTask(
                                    downloadId
                            );
                            // The file on disk is deleted only when cleanupDownloadRelation
                            // reports true and the download manager still has a task for that id.
                            if (
                                    presenter.cleanupDownloadRelation(
                                            courseInfo.goodsId, courseInfo.categoryId, courseInfo.courseId, courseInfo.lessonIds.get(j), downloadId)
                                            && task != null) {
                                FileUtils2.deleteFile(task.filePath);
                            }
                        }
                    }
                }
                // Emits a single true after all selected groups have been processed.
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on the main thread because the subscribeOn(mainThread) placed below
                        // this hook decides where it runs.
                        ProgressDialogUtils.showProgress(
                                DownloadedCategoryCourseActivity.this, false);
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
                        // Deletions made before the failure stay done, so listeners are still told
                        // and the list reloads. The selection is cleared, since its keys are
                        // positions in the list being replaced.
                        AppLogger.error(this, "onError: ", e);
                        EventBus.getDefault().post(
                                new MessageEvent(
                                        MessageKey.KEY_DOWNLOAD_ALREADY_DOWNLOAD_UPDATE
                                )
                        );
                        ProgressDialogUtils.dismissProgress();
                        adapter.clearSelection();
                        adapter.notifyDataSetChanged();
                        presenter.loadCourseGroups(categoryId); //刷新适配器
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Posting the update also reaches this activity's own onEventMainThread,
                        // which requests a reload besides the direct call below.
                        EventBus.getDefault().post(
                                new MessageEvent(
                                        MessageKey.KEY_DOWNLOAD_ALREADY_DOWNLOAD_UPDATE
                                )
                        );
                        ProgressDialogUtils.dismissProgress();
                        // Cleared before the reload because the selected keys are positions in the
                        // list that is about to be replaced.
                        adapter.clearSelection();
                        adapter.notifyDataSetChanged();
                        presenter.loadCourseGroups(categoryId); //刷新适配器
                    }
                });
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus calls methods with this name on the main thread; only
     * KEY_DOWNLOAD_ALREADY_DOWNLOAD_UPDATE triggers a reload, other keys are ignored.
     */
    public void onEventMainThread(MessageEvent event) {
        switch (event.key) {
            case KEY_DOWNLOAD_ALREADY_DOWNLOAD_UPDATE:
                presenter.loadCourseGroups(categoryId);
                break;
            default:
                break;
        }
    }


    /**
     * onCreate reads good.goodsId as the category id, good.goodsName as the title and good.secondCategory for the adapter.
     */
    public static void start(Context context, DownloadedGoodsSummary summary) {
        Intent starter = new Intent(context, DownloadedCategoryCourseActivity.class);
        starter.putExtra("extra_download_good", summary);
        context.startActivity(starter);
    }

    @Override
    public void showCourseGroups(List<Pair<String, List<DownloadedCourseGroup>>> courseGroups) {
        // A null or empty result leaves the list cleared, so the adapter shows no rows.
        this.courseGroups.clear();
        if (courseGroups != null && courseGroups.size() > 0) {
            this.courseGroups.addAll(courseGroups);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(Throwable error) {
        // Only the message is logged; the current list stays on screen.
        AppLogger.warn(this, "onGetDownloadedCategoryCourseFailure: " + error.getMessage());
    }

    /**
     * Nothing is stored here; the presenter is created and held in onCreate.
     */
    @Override
    public void setPresenter(CourseDownloadPresenter presenter) {

    }

    private static class CourseSelectAdapter extends RecyclerView.Adapter<CourseSelectAdapter.CourseSelectViewHolder>
            implements SectionIndexer {

        /**
         * Set from the constructor and forwarded unchanged to AlreadyDownloadDetailActivity.start.
         */
        private int categoryId;
        private boolean selectionMode;
        /**
         * Keys and values are both flat adapter positions across all sections; a key's presence
         * alone marks the row selected.
         */
        private SparseIntArray selectedPositions = new SparseIntArray(0);
        /**
         * Receives the selectedPositions instance itself after every change, so observers see its
         * current content rather than a snapshot.
         */
        private MutableLiveData<SparseIntArray> selectionState;

        /**
         * The same list instance the activity refills; the adapter does not copy it.
         */
        private List<Pair<String, List<DownloadedCourseGroup>>> sections;

        /**
         * Walks the sections while start tracks the first flat position of each. With section
         * sizes 2 and 3, position 3 skips the first section (start becomes 2) and returns the
         * second section's item at index 1; positions past the total return null.
         */
        @Nullable
        private Object getItem(int position) {
            int start = 0;
            for (int i = 0; i < sections.size(); i++) {
                if (position < start || position >= (start) + sections.get(i).second.size()) {
                    start += sections.get(i).second.size();
                } else {
                    return sections.get(i).second.get(position - start);
                }
            }
            return null;
        }

        void toggleSelectAll() {
            // Decides by count only: if as many positions are selected as there are rows, the
            // selection is cleared, otherwise every row is selected.
            if (selectedPositions.size() == getItemCount()) {
                clearSelection();
            } else {
                selectAll();
            }
        }

        void clearSelection() {
            selectedPositions.clear();
            selectionState.setValue(selectedPositions);
        }

        @Override
        public int getItemCount() {
            // Rows are the sum of all section sizes; headers are drawn inside rows and add none.
            int count = 0;
            if (this.sections != null) {
                for (Pair<String, List<DownloadedCourseGroup>> section : sections) {
                    count += section.second.size();
                }
            }
            return count;
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            // Out-of-range indexes are clamped to the first or last section. With sizes 2 and 3,
            // section 1 returns 2 and section 5 is clamped to 1, also returning 2; with no
            // sections the result is 0.
            if (sectionIndex < 0) {
                sectionIndex = 0;
            }
            if (sectionIndex > sections.size() - 1) {
                sectionIndex = sections.size() - 1;
            }
            if (sectionIndex == 0) {
                return 0;
            }
            int position = 0;
            for (int i = 0; i < sectionIndex; i++) {
                position += sections.get(i).second.size();
            }
            return position;
        }

        @Override
        public int getSectionForPosition(int position) {
            // With sizes 2 and 3, position 2 falls in section 1; a position past the last section
            // falls through to section 0.
            if (position == 0) {
                return 0;
            }
            int start = 0;
            for (int i = 0; i < sections.size(); i++) {
                if (position >= start && position < sections.get(i).second.size() + start) {
                    return i;
                } else {
                    start += sections.get(i).second.size();
                }
            }
            return 0;
        }

        @Override
        public Object[] getSections() {
            String[] sectionObject = new String[sections.size()];
            for (int i = 0; i < sections.size(); i++) {
                sectionObject[i] = sections.get(i).first;
            }
            return sectionObject;
        }

        private CourseSelectAdapter(
                List<Pair<String, List<DownloadedCourseGroup>>> courseGroups,
                int categoryId){
            this.sections = courseGroups;
            this.categoryId = categoryId;
            selectionState = new MutableLiveData<>();
        }

        boolean isSelectionMode() {
            return selectionMode;
        }

        /**
         * Puts each position from 0 to getItemCount() - 1; keys already present are overwritten
         * with the same value.
         */
        void selectAll() {
            int n = getItemCount();
            for (int i = 0; i < n; i++) {
                selectedPositions.put(i, i);
            }
            selectionState.setValue(selectedPositions);
        }

        @NonNull
        @Override
        public CourseSelectViewHolder onCreateViewHolder(
                @NonNull
                        ViewGroup parent,
                int viewType) {
            return new CourseSelectViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.item_downloaded_category_course, parent, false));
        }

        @Override
        public void onBindViewHolder(
                @NonNull
                        CourseSelectViewHolder holder,
                int position
        ) {
            DownloadedCourseGroup courseInfo = (DownloadedCourseGroup) getItem(position);
            if (courseInfo == null) {
                return;
            }
            // A row shows its section header only when it is the first row of that section: with
            // sizes 2 and 3, rows 0 and 2 show it.
            int sectionForPosition = getSectionForPosition(position);
            int pos = getPositionForSection(sectionForPosition);
            if (pos == position) {
                holder.showSectionHeader();
            } else {
                holder.hideSectionHeader();
            }
            holder.sectionTitle.setText(sections.get(sectionForPosition).first);
            holder.courseName.setText(courseInfo.courseName);
            holder.sizeText.setText(FormatUtils.formatFileSize(courseInfo.totalSize));
            holder.countText.setText("已下载" + courseInfo.count);
            holder.checkBox.setVisibility(isSelectionMode() ? View.VISIBLE : View.GONE);
            // The tag must be set before setChecked, because setChecked can fire the checkbox
            // listener, which reads this tag to decide which position to add or remove.
            holder.checkBox.setTag(R.id.tag_position, position);
            // Rebinding restores the check from selectedPositions, and any resulting listener call
            // writes back the same state for this position.
            holder.checkBox.setChecked(selectedPositions.indexOfKey(position) > -1);
            // The row click listener reads the group back from this tag.
            holder.itemView.setTag(courseInfo);
        }

        void setSelectionMode(boolean selectionMode) {
            this.selectionMode = selectionMode;
        }

        /**
         * Not static, so its listeners read the adapter's selectionMode, selectedPositions,
         * selectionState and categoryId directly.
         */
        private class CourseSelectViewHolder extends RecyclerView.ViewHolder {

            TextView sectionTitle;
            TextView courseName;
            TextView countText;
            TextView sizeText;
            CheckBox checkBox;

            public CourseSelectViewHolder(
                    @NonNull
                            View itemView
            ) {
                super(itemView);
                sectionTitle = itemView.findViewById(R.id.tv_category_name);
                courseName = itemView.findViewById(R.id.tv_course_name);
                countText = itemView.findViewById(R.id.tv_download_count);
                sizeText = itemView.findViewById(R.id.tv_total_size);
                checkBox = itemView.findViewById(R.id.cb_select);
                checkBox.setOnCheckedChangeListener(
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(
                                    CompoundButton buttonView,
                                    boolean isChecked
                            ) {
                                // The tag is null until the row is first bound, so changes before
                                // then are ignored.
                                Object posTag = buttonView.getTag(R.id.tag_position);
                                if (posTag != null) {
                                    int position = (int) posTag;
                                    if (isChecked) {
                                        selectedPositions.put(position, position);
                                    } else {
                                        int index = selectedPositions.indexOfKey(position);
                                        if (index > -1) {
                                            selectedPositions.removeAt(index);
                                        }
                                    }
                                    // Publishes after each single check or uncheck, which drives
                                    // the activity's button labels.
                                    selectionState.setValue(selectedPositions);
                                }
                            }
                        }
                );
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In selection mode a tap toggles the checkbox and goes through the same
                        // listener as tapping the box; otherwise it opens the lesson details.
                        if (isSelectionMode()) {
                            checkBox.toggle();
                        } else {
                            DownloadedCourseGroup courseInfo = (DownloadedCourseGroup) v.getTag();
                            AlreadyDownloadDetailActivity.start(
                                    v.getContext(),
                                    courseInfo.lessonIds,
                                    courseInfo.goodsId,
                                    courseInfo.categoryId,
                                    courseInfo.courseId,
                                    courseInfo.courseName,
                                    courseInfo.courseType,
                                    categoryId
                            );
                        }
                    }
                });
            }

            public void hideSectionHeader() {
                itemView.findViewById(R.id.g_section).setVisibility(View.GONE);
            }

            public void showSectionHeader() {
                itemView.findViewById(R.id.g_section).setVisibility(View.VISIBLE);
            }
        }
    }
}
