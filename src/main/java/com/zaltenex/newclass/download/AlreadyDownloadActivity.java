/*
 * Shows the user's finished downloads as one scrolling list, grouped into up to three sections
 * held in the shared sections SparseArray: course records under key 1, exam categories built from
 * downloaded school-task and weike videos under key 2, and one e-book summary under key 3. A
 * DownloadPresenter named loader does the loading, and the activity receives results through the
 * DownloadListView2 callbacks showSchedules and onDownloadItem. Reloads start from onCreate, from
 * a self-rescheduling 3-second handler message, from local broadcasts about finished or deleted
 * downloads, and from EventBus events. The inner DownloadAdapter flattens sections in ascending
 * key order, and a banner above the list shows the download in progress.
 */
package com.zaltenex.newclass.download;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBCSWeiKeTask;
import com.velrono.data.server.entity.CSCategoryTotalBean;
import com.velrono.data.server.entity.Category;
import com.velrono.data.server.entity.Course;
import com.velrono.data.server.entity.ExamCategory;
import com.velrono.data.server.entity.PrivateSchoolTask;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.download.activity.CSProDownloadActivity;
import com.zaltenex.newclass.ebook.download.EBookDownloadListActivity;
import com.zaltenex.newclass.message.MessageEvent;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.storage.storage.StorageInfo;
import com.zaltenex.newclass.storage.storage.StorageManager;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.ActivityNavigator;
import com.lorlanex.android.platform.utils.FormatUtils;
import com.sankuai.waimai.router.annotation.RouterUri;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.FileUtils2;
import com.umeng.pro.DatabaseManager;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.umeng.pro.DownloadedGoodsSummary;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.umeng.pro.LoginInterceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached through the router path "/offline"; the LoginInterceptor runs before the page opens by
 * that route.
 */
@RouterUri(
        path = {"/offline"},
        interceptors = {LoginInterceptor.class}
)
public class AlreadyDownloadActivity extends AppBaseActivity implements View.OnClickListener, DownloadListView2 {

    // Finished downloads, deleted tasks and deleted e-books all get the same handling: reload the
    // downloading count and the grouped list so both the banner and the sections match storage.
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("AlreadyDownloadActivity", "onReceive: " + action);
            if ("download.intent.action.SUCCESS".equals(action) || action.equals("action.delete_task")) {
                loadData();
                refreshList();
            } else if (action.equals("action.delete_ebook")) {
                loadData();
                refreshList();
            }
        }
    };

    // Posts message 1 every 3 seconds while the activity lives, which onHandleMessage turns into a
    // reload of the downloading count.
    private AppBaseActivity.ActivityHandler mHandler;
    private View downloadFileLayout;
    private TextView lessonNameText;
    private ProgressBar progressBar;
    private TextView stateText;
    private TextView progressRatioText;
    private TextView storageInfoText;
    private TextView countText;
    private View warnLayout;
    private View contentLayout;
    private com.garledor.android.download.DownloadManager downloader;
    private DownloadAdapter adapter;
    // Section key to its items. SparseArray keeps keys sorted, so the adapter always shows key 1,
    // then 2, then 3, whatever order refreshSections puts them in. A key is only present when its
    // list has at least one item.
    private SparseArray<List<DownloadItem>> sections = new SparseArray<>(3);
    private DownloadPresenter loader;
    // Latest downloading info: first is how many tasks are still downloading, second is the task
    // shown in the banner. It stays null until onDownloadItem is first called.
    private Pair<Integer, com.garledor.android.download.DownloadTask> currentProgress;


    // Sums the size of every item in every section as the used figure and shows it beside the free
    // space of the selected storage. With null sections, as in onCreate, the used text stays "0B".
    // If no storage is selected, the method returns and the text is left unchanged.
    private void updateStorageInfo(SparseArray<List<DownloadItem>> sections) {
        StorageInfo info = StorageManager.getInstance(AlreadyDownloadActivity.this, AlreadyDownloadActivity.this.getPackageName()).selectStorage(getApplicationContext());
        if (info == null) return;
        long usedSize = 0;
        if (sections != null) {
            for (int i = 0, count = sections.size(); i < count; i++) {
                List<DownloadItem> items = sections.valueAt(i);
                for (DownloadItem item : items) {
                    usedSize += item.size;
                }
            }
        }

        String downloadedText = "0B";
        if (usedSize > 0) {
            downloadedText = FormatUtils.formatFileSize(usedSize);
        }

        // The helper reports kilobytes, so multiplying by 1024 gives bytes for formatFileSize, for
        // example 2048 KB becomes 2097152 bytes.
        long cap = FileUtils2.getAvailableSizeKB(info.getPath()) * 1024L;
        String capText = FormatUtils.formatFileSize(cap);
        storageInfoText.setText(getString(R.string.storage_size, downloadedText, capText));
    }

    // Returns the number of sections present, from 0 to 3. It is 0 both before the first load and
    // when nothing has been downloaded.
    private int getSectionCount() {
        int count = 0;
        int size = sections.size();
        if (size > 0) {
            count = size;
        }
        return count;
    }

    // Rebuilds all sections from scratch and returns the total number of downloaded entries across
    // them. For example, two records with counts 3 and 4, one exam category with 2 downloads and 5
    // e-books give 3 + 4 + 2 + 5 = 14.
    private int refreshSections(List<SparseArray<DownloadedGoodsSummary>> records) {
        int count = 0;
        // Clearing first means a section that has become empty disappears, rather than keeping
        // items from the last load.
        sections.clear();
        // add course records
        ArrayList<DownloadItem> recordItems = new ArrayList<>();
        // Every summary in every record SparseArray becomes its own item, so all records are
        // flattened into the single key 1 section.
        for (SparseArray<DownloadedGoodsSummary> record : records) {
            int size = record.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    DownloadItem item = new DownloadItem<DownloadedGoodsSummary>();
                    DownloadedGoodsSummary studyRecord = record.valueAt(i);
                    item.data = studyRecord;
                    item.size = studyRecord.getTotalSize();
                    count += studyRecord.count;
                    recordItems.add(item);
                }
            }
        }
        if (recordItems.size() > 0) {
            sections.put(1, recordItems);
        }

        //add private school tasks
        SparseArray<ExamCategory> examCategories = buildExamCategories();
        int size = examCategories.size();
        if (size > 0) {
            ArrayList<DownloadItem> examItems = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                DownloadItem item = new DownloadItem<ExamCategory>();
                ExamCategory category = examCategories.valueAt(i);
                item.data = category;
                count += category.mDownloadCount;
                item.size = category.mTotalSize;
                examItems.add(item);
            }
            sections.put(2, examItems);
        }

        //add ebook
        List<com.garledor.android.download.DownloadTask> ebooks = com.garledor.android.download.DownloadManager.getInstance(getApplicationContext()).getDownloadedTasks("ebook/eb");
        // All e-books collapse into a single row: its data is the number of books and its size is
        // the sum of their byte totals.
        if (ebooks != null && ebooks.size() > 0) {
            count += ebooks.size();
            DownloadItem<Integer> item = new DownloadItem<>();
            item.data = ebooks.size();
            for (com.garledor.android.download.DownloadTask ebook : ebooks) {
                item.size += ebook.totalBytes;
            }
            ArrayList<DownloadItem> ebookItems = new ArrayList<>(1);
            ebookItems.add(item);
            sections.put(3, ebookItems);
        }

        return count;
    }

    // Returns the number of downloads in progress as last reported to onDownloadItem, or 0 if
    // nothing has been reported yet.
    private int getDownloadingCount() {
        int count = 0;
        if (currentProgress != null) {
            count = currentProgress.first;
        }
        return count;
    }

    // Asks the presenter to reload the downloaded goods list.
    private void refreshList() {
        loader.loadGoodsList();
    }

    // Groups downloaded videos by second category. School-task videos are matched to the user's
    // courses, which are first made distinct by second category. Weike videos are matched through
    // the parent of their own category. Both kinds share one SparseArray keyed by second-category
    // id, so a category reached through both paths appears only once.
    private SparseArray<ExamCategory> buildExamCategories() {
        List<com.garledor.android.download.DownloadTask> downloadTasks = com.garledor.android.download.DownloadManager.getInstance(getApplicationContext()).getDownloadedTasks("video/school_task");
        List<Course> courses = DownloadListUtils.distinctBySecondCategory(DaoManager.getInstance().getCourseDao().findCoursesByUser(AccountUtils.getUserId()));
        SparseArray<ExamCategory> categories = new SparseArray<>();
        if (downloadTasks != null) {
            for (com.garledor.android.download.DownloadTask task : downloadTasks) {
                List<PrivateSchoolTask> schoolTasks = ApiManager.getInstance().getDbApi().getPrivateSchoolTasks(task.downloadId);
                // One download id can map to several school tasks, and each one that matches a
                // course adds one to the count and the task's bytes to the size.
                for (PrivateSchoolTask schoolTask : schoolTasks) {
                    for (Course course : courses) {
                        if (course.second_category == schoolTask.secondCategory) {
                            if (categories.indexOfKey(schoolTask.secondCategory) > -1) {
                                ExamCategory category = categories.get(schoolTask.secondCategory);
                                category.mDownloadCount++;
                                category.mTotalSize += task.totalBytes;
                                // The break stops at the first matching course, so a school task
                                // is counted once even if several courses share its second
                                // category.
                                break;
                            } else {
                                ExamCategory category = new ExamCategory();
                                category.first_category = course.first_category;
                                category.second_category = course.second_category;
                                category.second_category_name = course.second_category_name;
                                category.classes = schoolTask.classes;
                                category.mDownloadCount = 1;
                                category.mTotalSize += task.totalBytes;
                                categories.put(schoolTask.secondCategory, category);
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Weike downloads use the category's parent as the second category, and skip any task
        // whose category or parent is not found.
        List<com.garledor.android.download.DownloadTask> weikeTasks = com.garledor.android.download.DownloadManager.getInstance(getApplicationContext()).getDownloadedTasks("video/weike");
        if (weikeTasks != null) {
            for (com.garledor.android.download.DownloadTask weikeTask : weikeTasks) {
                List<DBCSWeiKeTask> csWeiKeTasks = ApiManager.getInstance().getDbApi().getWeiKeTasks(weikeTask.downloadId);
                for (DBCSWeiKeTask weiKeTask : csWeiKeTasks) {
                    Category category = DaoManager.getInstance().getCategoryDao().findCategory(weiKeTask.getCategoryId());
                    if (category != null) {
                        Category secondCategory = DaoManager.getInstance().getCategoryDao().findCategory(category.parent_id);
                        if (secondCategory == null) continue;
                        if (categories.indexOfKey(secondCategory.id) > -1) {
                            // An existing category only has its download count raised, then the
                            // loop moves on to the next weike task.
                            categories.get(secondCategory.id).mDownloadCount++;
                            continue;
                        }
                        ExamCategory examCategory = new ExamCategory();
                        examCategory.second_category = secondCategory.id;
                        examCategory.second_category_name = secondCategory.name;
                        examCategory.mDownloadCount = 1;

                        // classes of this second category from the cached category totals
                        List<CSCategoryTotalBean> schoolCategories = new Gson().fromJson(CommonPreferences.getInstance().getCsCategoryInfos(), new TypeToken<List<CSCategoryTotalBean>>() {
                        }.getType());
                        if (schoolCategories != null && schoolCategories.size() > 0) {
                            // The loop does not break, so if several cached entries share the
                            // second category, the classes of the last one win.
                            for (CSCategoryTotalBean schoolCategory : schoolCategories) {
                                if (schoolCategory.secondCategory == examCategory.second_category) {
                                    examCategory.classes = schoolCategory.classes;
                                }
                            }
                        }
                        categories.put(examCategory.second_category, examCategory);
                    }
                }
            }
        }

        return categories;
    }

    private void hideDownloadProgress() {
        downloadFileLayout.setVisibility(View.GONE);
    }

    // Must run before anything that touches the view fields. onCreate calls it before
    // updateStorageInfo, which writes storageInfoText.
    private void initViews() {
        downloadFileLayout = findViewById(R.id.rl_download_file);
        lessonNameText = (TextView) findViewById(R.id.tv_downloading_lesson_name);
        progressBar = (ProgressBar) findViewById(R.id.pro_downloading);
        stateText = (TextView) findViewById(R.id.tv_state);
        progressRatioText = (TextView) findViewById(R.id.tv_progress_ratio);
        storageInfoText = (TextView) findViewById(R.id.tv_storage_info);
        countText = (TextView) findViewById(R.id.tv_count);
        warnLayout = findViewById(R.id.rl_warn);
        contentLayout = findViewById(R.id.download_content);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new DownloadAdapter();
        recyclerView.setAdapter(adapter);


        // Only the downloading banner uses the activity as its click listener. List rows set their
        // own listeners in their view holders.
        downloadFileLayout.setOnClickListener(this);
    }

    private void showDownloadProgress() {
        downloadFileLayout.setVisibility(View.VISIBLE);
    }

    // Asks the presenter for the downloading count. The handler loop calls this every 3 seconds.
    private void loadData() {
        loader.loadFirstCount();
    }

    // The presenter passed in is ignored. This activity builds its own DownloadPresenter in
    // onCreate and keeps it in loader.
    @Override
    public void setPresenter(DownloadListContract presenter) {

    }

    @Override
    public void showSchedules(List<SparseArray<DownloadedGoodsSummary>> records) {
        refreshSections(records);
        if (getSectionCount() > 0 || getDownloadingCount() > 0) {
            warnLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.GONE);
            warnLayout.setVisibility(View.VISIBLE);
        }

        //update storage info
        updateStorageInfo(sections);
    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    public void onClick(View v) {
        // The only view registered with this listener is the banner, so this check just guards
        // against other sources.
        if (v.getId() == R.id.rl_download_file) {
            UmengEventTracker.trackUmengEvent(getApplicationContext(), "LearningCenter_Loading");
            UmengEventTracker.trackUmengEvent(getApplicationContext(), "Downloads_clickDownloading");
            ActivityNavigator.openDownloadingPage(this, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_already_download);

        // The same download manager instance is handed to the presenter below.
        downloader = com.garledor.android.download.DownloadManager.getInstance(getApplicationContext());
        initViews();
        updateStorageInfo(null);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("download.intent.action.SUCCESS");
        intentFilter.addAction("action.delete_task");
        intentFilter.addAction("action.delete_ebook");
        // Registered through LocalBroadcastManager, so only broadcasts sent inside this app reach
        // the receiver. It is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(AlreadyDownloadActivity.this).registerReceiver(downloadReceiver, intentFilter);
        mHandler = new AppBaseActivity.ActivityHandler(this);
        // Starts the 3-second polling loop. onHandleMessage posts the next message each time one
        // is handled.
        mHandler.sendEmptyMessageDelayed(1, 3 * 1000);
        EventBus.getDefault().register(this);
        // The presenter must exist before loadData and refreshList below, since both call through
        // loader.
        loader = new DownloadPresenter(downloader, DatabaseManager.getInstance().getDaoSession(), this);
        loadData();
        refreshList();
    }

    @Override
    protected void onDestroy() {
        // Removing pending message 1 ends the polling loop so no reload runs after the activity is
        // gone.
        mHandler.removeMessages(1);
        LocalBroadcastManager.getInstance(AlreadyDownloadActivity.this).unregisterReceiver(downloadReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // EventBus delivers these on the main thread because of the method name. Only updates to
    // finished downloads and removal of a running download trigger a list reload.
    public void onEventMainThread(MessageEvent messageEvent) {
        switch (messageEvent.key) {
            case KEY_DOWNLOAD_ALREADY_DOWNLOAD_UPDATE:
            case KEY_DOWNLOAD_REMOVE_DOWNLOADING:
                refreshList();
                break;
        }
    }

    // Starts the activity directly, without going through the router and its login interceptor.
    public static void start(Context context) {
        Intent i = new Intent(context, AlreadyDownloadActivity.class);
        context.startActivity(i);
    }

    // Goes through the "/offline" route, so the LoginInterceptor applies. The new-task flag allows
    // starting from a context that is not an activity.
    public static void startFromRouter(Context context) {
        com.sankuai.waimai.router.common.DefaultUriRequest request = new com.sankuai.waimai.router.common.DefaultUriRequest(context, "/offline");
        request.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        request.start();
    }

    @Override
    protected void onHandleMessage(Activity owner, Message msg) {
        super.onHandleMessage(owner, msg);
        // Each handled message reloads the count and schedules the next one, which keeps one
        // message in the queue at a time.
        if (msg.what == 1) {
            loadData();
            mHandler.sendEmptyMessageDelayed(1, 3 * 1000);
        }
    }

    @Override
    public void onDownloadItem(Pair<Integer, com.garledor.android.download.DownloadTask> downloadInfo) {
        currentProgress = downloadInfo;
        int downloadingCount = downloadInfo.first;
        if (downloadingCount > 0) {
            com.garledor.android.download.DownloadTask task = downloadInfo.second;
            showDownloadProgress();
            countText.setText(String.valueOf(downloadingCount));
            if (task.totalBytes != 0) {
                // The bytes are turned into kilobytes as floats so the division is not cut off the
                // way integer math would be. For example, 512000 of 2048000 bytes gives 500 × 100
                // / 2000 = 25 percent. The check above skips this when the total is 0.
                int progress = Math.round(task.currentBytes / 1024f * 100f / (task.totalBytes / 1024f));
                progressBar.setProgress(progress);
                progressRatioText.setText(FormatUtils.formatFileSize(task.currentBytes) + "/" + FormatUtils.formatFileSize(task.totalBytes));
            } else {
                progressBar.setProgress(0);
                progressRatioText.setText("0B/" + FormatUtils.formatFileSize(task.totalBytes));
            }

            lessonNameText.setText(task.title);
            // The task's status and control flags are turned into one state code, which
            // updateStateText maps to a label and an icon.
            int state = com.umeng.pro.DownloadItem.toErrorType(task.status, task.control);
            updateStateText(state);
        } else {
            hideDownloadProgress();
        }
    }

    // Resets the progress drawable each time so only state 3 gets the downloading drawable. State
    // 5 changes only the text and leaves the icon as it was, and codes not listed change neither.
    private void updateStateText(int state) {
        ImageView imageView = (ImageView) findViewById(R.id.iv_download_file_icon);
        progressBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.already_download_progressbar));
        switch (state) {
            case 6:
                stateText.setText("\u4e0b\u8f7d\u5931\u8d25");//download failed
                Glide.with(this).load(R.mipmap.ic_downloading_pause).into(imageView);
                break;

            case 1:
                stateText.setText("\u7b49\u5f85\u4e2d");//waiting
                Glide.with(this).load(R.mipmap.ic_downloading_pause).into(imageView);
                break;

            case 2:
                stateText.setText("\u5f00\u59cb");//start
                Glide.with(this).load(R.mipmap.ic_downloading_pause).into(imageView);
                break;

            case 4:
                stateText.setText("\u6682\u505c\u4e2d");//paused
                Glide.with(this).load(R.mipmap.ic_downloading_pause).into(imageView);
                break;

            case 3:
                stateText.setText("\u4e0b\u8f7d\u4e2d");//downloading
                progressBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.downloading_progressbar));
                Glide.with(this).load(R.mipmap.ic_downloading).into(imageView);
                break;

            case 5:
                stateText.setText("\u4e0b\u8f7d\u5b8c\u6210");//download complete
                break;
        }

    }

    // Shows sections as one flat list. A position is turned into a section by walking the sections
    // in key order and adding up their sizes, and the section key doubles as the view type.
    private class DownloadAdapter extends RecyclerView.Adapter implements SectionIndexer {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Keys 1 and 2 share the category row layout, key 3 uses the course row layout for the
            // e-book summary, and any other type gets the tip layout.
            switch (viewType) {
                case 1:
                case 2:
                    View categoryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloaded_good_category, parent, false);
                    return new CategoryViewHolder(categoryView);
                case 3:
                    View ebookView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloaded_course, parent, false);
                    return new CourseViewHolder(ebookView);
                default:
                    return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloaded_data_tran_tip, parent, false));
            }
        }

        /**
         * Walks sections in key order with a running offset. For example, with sections {1:[a,b],
         * 2:[c], 3:[d]}, position 2 falls outside 0 to 1, so the offset becomes 2 and item c is
         * returned. Positions past the end return null.
         */
        private Object getItem(int position) {
            int offset = 0;
            for (int i = 0, size = sections.size(); i < size; i++) {
                int key = sections.keyAt(i);
                if (position >= offset && position < offset + sections.get(key).size()) {
                    return sections.get(key).get(position - offset);
                }
                offset += sections.get(key).size();
            }
            return null;
        }

        @Override
        public int getItemCount() {
            int count = 0;
            for (int i = 0, size = sections.size(); i < size; i++) {
                count += sections.valueAt(i).size();
            }

            return count;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DownloadItem item = (DownloadItem) getItem(position);
            // A null item means the position is outside all sections, so the row is left unbound.
            if (item == null) return;
            if (holder instanceof CategoryViewHolder) {
                int viewType = getItemViewType(position);
                // Type 2 items carry an ExamCategory and all other category items carry a DownloadedGoodsSummary
                // record. The cast must follow the section the item came from.
                if (viewType == 2) {
                    ExamCategory examCategory = (ExamCategory) item.data;
                    CategoryViewHolder vh = (CategoryViewHolder) holder;
                    // Exam category rows use a fixed label for the course name, since the category
                    // has no goods name.
                    vh.courseNameText.setText("\u4e91\u79c1\u587e");
                    vh.categoryNameText.setText(examCategory.second_category_name);
                    vh.countText.setText("\u5df2\u4e0b\u8f7d" + examCategory.mDownloadCount);
                    vh.totalSizeText.setText(FormatUtils.formatFileSize(examCategory.getTotalSize()));
                    // The tag is what the row's click listener reads to decide which screen to
                    // open.
                    holder.itemView.setTag(examCategory);
                } else {
                    DownloadedGoodsSummary studyRecord = (DownloadedGoodsSummary) item.data;
                    CategoryViewHolder vh = (CategoryViewHolder) holder;
                    vh.courseNameText.setText(studyRecord.goodsName);
                    vh.categoryNameText.setText(studyRecord.categoryName);
                    vh.countText.setText("\u5df2\u4e0b\u8f7d" + studyRecord.count);
                    vh.totalSizeText.setText(FormatUtils.formatFileSize(studyRecord.getTotalSize()));
                    holder.itemView.setTag(studyRecord);
                }

            } else if (holder instanceof CourseViewHolder) {
                CourseViewHolder vh = (CourseViewHolder) holder;
                // The single e-book row has a fixed title, and its count text uses the number of
                // books stored in item.data.
                vh.courseNameText.setText("\u7535\u5b50\u4e66");
                vh.countText.setText("\u5df2\u4e0b\u8f7d" + item.data);
            }
        }


        @Override
        public int getItemViewType(int position) {
            int sectionForPosition = getSectionForPosition(position);
            return sections.keyAt(sectionForPosition);
        }

        @Override
        public Object[] getSections() {
            String[] sectionStr = new String[sections.size()];
            for (int i = 0; i < sections.size(); i++) {
                sectionStr[i] = String.valueOf(i);
            }
            return sectionStr;
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            // Out-of-range indices are clamped to the first or last section, then the sizes of the
            // sections before it are added up. With sizes 2, 1 and 1, section index 2 starts at
            // position 3. With no sections, the result is 0.
            if (sectionIndex < 0) sectionIndex = 0;
            if (sectionIndex > sections.size() - 1) sectionIndex = sections.size() - 1;
            int position = 0;
            if (sectionIndex == 0) return 0;

            for (int j = 0; j < sectionIndex; j++) {
                int section = sections.keyAt(j);
                position += sections.get(section).size();
            }
            return position;
        }

        @Override
        public int getSectionForPosition(int position) {
            int sectionIndex = 0;
            if (position == 0) return sectionIndex;
            int offset = 0;
            for (int j = 0; j < sections.size(); j++) {
                int section = sections.keyAt(j);
                if (position >= offset && position < offset + sections.get(section).size()) {
                    sectionIndex = j;
                    break;
                }
                offset += sections.get(section).size();
            }

            return sectionIndex;
        }

        private class CategoryViewHolder extends RecyclerView.ViewHolder {
            TextView categoryNameText;
            TextView courseNameText;
            TextView countText;
            TextView totalSizeText;

            public CategoryViewHolder(final View itemView) {
                super(itemView);
                categoryNameText = (TextView) itemView.findViewById(R.id.tv_second_category_name);
                courseNameText = (TextView) itemView.findViewById(R.id.tv_course_name);
                countText = (TextView) itemView.findViewById(R.id.tv_count);
                totalSizeText = (TextView) itemView.findViewById(R.id.tv_total_size);

                // Reads the tag set while binding, so the target screen follows whichever item is
                // bound to this row now. Summary type 2 opens the CSPro list, type 3 opens the
                // schedule list, other types open the category course list, and exam categories
                // open the list for their second category and classes.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object tag = itemView.getTag();
                        if (tag instanceof DownloadedGoodsSummary) {
                            UmengEventTracker.trackUmengEvent(getApplicationContext(), "Downloads_clickDownloadedCard");
                            DownloadedGoodsSummary studyRecord = (DownloadedGoodsSummary) tag;
                            if (studyRecord.getType() == 2) {
                                CSProDownloadActivity.start(itemView.getContext(), studyRecord.goodsId, studyRecord.goodsName, studyRecord.endTime);
                            } else if (studyRecord.getType() == 3) {
                                DownloadedCourseScheduleListActivity.start(itemView.getContext(), studyRecord);
                            } else {
                                DownloadedCategoryCourseActivity.start(itemView.getContext(), studyRecord);
                            }
                        } else if (tag instanceof ExamCategory) {
                            ExamCategory examCategory = (ExamCategory) tag;
                            AllPhaseDownloadedActivity.start(itemView.getContext(), examCategory.second_category, examCategory.classes);
                        }
                    }
                });
            }
        }

        private class CourseViewHolder extends RecyclerView.ViewHolder {
            TextView courseNameText;
            TextView countText;

            public CourseViewHolder(View itemView) {
                super(itemView);
                courseNameText = (TextView) itemView.findViewById(R.id.tv_course_name);
                countText = (TextView) itemView.findViewById(R.id.tv_count);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast needs the row's context to be an Activity, which holds here
                        // because rows are inflated from this activity's RecyclerView.
                        EBookDownloadListActivity.start((Activity) v.getContext());
                    }
                });
            }
        }

        private class EmptyViewHolder extends RecyclerView.ViewHolder {

            public EmptyViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    // The type of data depends on the section: DownloadedGoodsSummary for key 1, ExamCategory for key 2, and an
    // Integer count of e-books for key 3. size is the total byte size of that entry.
    private class DownloadItem<T> {
        T data;
        long size;
    }
}
