/*
 * Shows the download summaries of one good split by category, one row per entry. onCreate takes
 * the good from the launch intent or, after recreation, from the saved state, then asks a
 * DownloadSummaryPresenterImpl for summaries by goodsId. The presenter answers through showSummary
 * or showError. showSummary refills the categories array, which the adapter and the row click
 * listener both read by index. Clicking a row logs an analytics event and opens
 * DownloadedCourseActivity with the same good and that row's categoryId.
 */
package com.zaltenex.newclass.download;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.utils.FileSizeFormatter;
import com.zaltenex.newclass.utils.SparseArrayConverter;
import com.lorlanex.android.platform.widgets.DividerItemDecoration;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.DatabaseManager;
import com.umeng.pro.DownloadCategorySummary;
import com.umeng.pro.DownloadedGoodsSummary;
import com.yy.android.educommon.log.AppLogger;

/**
 * 已下载产品的分类完成列表(二级分类)
 */
public class DownloadedCategoryActivity extends AppBaseActivity implements DownloadSummaryView {
    /**
     * Set once in onCreate and written back in onSaveInstanceState under the same key, so a
     * recreated screen can rebuild without the launch extra.
     */
    private DownloadedGoodsSummary good;

    private CategoryListAdapter adapter;

    private DownloadSummaryPresenterImpl presenter;

    /**
     * Read by index with valueAt, so row order follows the array's ascending key order, not the
     * order entries were added.
     */
    private SparseArray<DownloadCategorySummary> categories = new SparseArray<>();

    /**
     * Reports the screen as active until finish has started.
     */
    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        good = getIntent().getParcelableExtra("extra_download_good");
        // The intent extra wins; saved state is read only when the intent carries no good.
        if (good == null && savedInstanceState != null) {
            good = savedInstanceState.getParcelable("extra_download_good");
        }
        // Leaving before setContentView means no views, adapter or presenter are set up and no
        // load is requested.
        if (good == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_downloaded_category);
        RecyclerView mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(
                this, RecyclerView.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(
                this, 1));
        mRecyclerView.setAdapter(adapter = new CategoryListAdapter());

        TextView tvHeaderName = findViewById(R.id.tv_header_good_name);
        tvHeaderName.setText(good.goodsName);

        // Results come back through showSummary or showError. The id passed is good.goodsId.
        presenter = new DownloadSummaryPresenterImpl(com.garledor.android.download.DownloadManager.getInstance(this),
                DatabaseManager.getInstance().getDaoSession(), this);
        presenter.loadSummary(good.goodsId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate may have finished early with no good, so null is skipped rather than saved.
        if (good != null) {
            outState.putParcelable("extra_download_good", good);
        }
    }

    @Override
    public void showSummary(SparseArray<DownloadCategorySummary> summaries) {
        // The presenter's result is handed to SparseArrayConverter.copyTo with the field as the
        // target, so the adapter keeps reading the same array instance; the list is then redrawn.
        SparseArrayConverter.copyTo(summaries, categories);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(Throwable error) {
        AppLogger.error(this, error);
    }

    /**
     * Nothing is stored here; the presenter is created and held in onCreate.
     */
    @Override
    public void setPresenter(DownloadSummaryPresenter presenter) {

    }

    private class CategoryListAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            return categories.size();
        }

        @Override
        public void onBindViewHolder(
                RecyclerView.ViewHolder holder,
                int position) {
            if (holder instanceof CategoryListViewHolder) {
                // position is an index into the array, not a key: with keys 7 and 12, position 1
                // reads the entry under key 12.
                DownloadCategorySummary category = categories.valueAt(position);
                CategoryListViewHolder categoryListViewHolder = (CategoryListViewHolder) holder;
                // Every row shows the same good.categoryName. Only the course name, count and size come from
                // the row's own entry.
                categoryListViewHolder.categoryName.setText(good.categoryName);
                categoryListViewHolder.courseName.setText(category.categoryName);
                categoryListViewHolder.countText.setText("已下载" + category.lessonCount);
                FileSizeFormatter formatter = new FileSizeFormatter(category.totalBytes);
                categoryListViewHolder.sizeText.setText("| " + formatter.toMbString());
                // The bound position is kept on the row so the click listener can look up the same
                // entry in categories.
                holder.itemView.setTag(position);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(
                ViewGroup parent,
                int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloaded_good_category, parent, false);
            return new CategoryListViewHolder(v);
        }

        private class CategoryListViewHolder extends RecyclerView.ViewHolder {
            TextView categoryName;
            TextView courseName;
            TextView countText;
            TextView sizeText;

            public CategoryListViewHolder(View itemView) {
                super(itemView);
                categoryName = itemView.findViewById(R.id.tv_second_category_name);
                courseName = itemView.findViewById(R.id.tv_course_name);
                countText = itemView.findViewById(R.id.tv_count);
                sizeText = itemView.findViewById(R.id.tv_total_size);
                itemView.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UmengEventTracker.trackUmengEvent(getApplicationContext(), "DownloadedCourses_clickCourses");
                                // The tag is the position written in onBindViewHolder, used again
                                // as an index into categories.
                                int position = (int) v.getTag();
                                DownloadCategorySummary category = categories.valueAt(position);
                                DownloadedCourseActivity.start(v.getContext(), good, category.categoryId);
                            }
                        }
                );
            }
        }
    }
}
