/*
 * Shows the downloaded videos of one goods item as a list grouped under string headers, with
 * edit-mode selection and deletion. onCreate reads the intent extras, creates a
 * DownloadPresenterImpl with the video DAO and download manager, and asks it to load videos for
 * the goods id. The presenter's showVideos callback refills the groups list that the adapter reads
 * directly. The adapter flattens all groups into one position range, and its SectionIndexer
 * methods map positions to groups and back. Deleting runs doDeleteInBackground over the selected
 * positions, and onDeleteFinished reloads the list.
 */
package com.zaltenex.newclass.download.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.cspro.activity.video.CSProVideoPlayActivity;
import com.lorlanex.android.platform.utils.FormatUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.umeng.pro.DatabaseManager;
import com.umeng.pro.CSProVideoDownloadItem;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 伴学离线下载任务列表
 */
public class CSProDownloadActivity extends EditableListActivity implements DownloadView {

    /**
     * -1 when the intent has no goods_id extra.
     */
    private int goodsId;
    /**
     * Compared with System.currentTimeMillis, so it is in milliseconds. The -1 default makes every
     * playback click report the goods as expired.
     */
    private long goodsExpireTime;
    private LoadingDataStatusView emptyView;
    /**
     * The same list instance is handed to the adapter, so showVideos changes it in place rather
     * than replacing it.
     */
    private List<Pair<String, List<CSProVideoDownloadItem>>> groups = new ArrayList<>(0);

    private DownloadPresenter presenter;

    public static void start(Context context, int goodsId, String goodsTitle, long goodsExpireTime) {
        Intent intent = new Intent(context, CSProDownloadActivity.class);
        intent.putExtra("goods_id", goodsId).putExtra("goods_name", goodsTitle)
                .putExtra("goods_expire_time", goodsExpireTime);
        context.startActivity(intent);
    }

    @Override
    public void showVideos(List<Pair<String, List<CSProVideoDownloadItem>>> groupList) {
        // Clearing before adding keeps the shared instance; a null or empty groupList leaves no
        // groups.
        groups.clear();
        if (groupList != null && groupList.size() > 0) {
            groups.addAll(groupList);
        }

        // The count is the total across all groups, so an empty list shows the empty-status image.
        if (getAdapter().getItemCount() == 0) {
            getAdapter().notifyDataSetChanged();
            emptyView.showImageStatus(R.mipmap.ic_empty_offline, "暂无下载内容");
        } else {
            emptyView.setVisibility(View.GONE);
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public boolean isActive() {
        // Reports inactive as soon as finishing has begun.
        return !isFinishing();
    }

    @Override
    public SelectableAdapter createAdapter() {
        // goodsExpireTime is passed by value, so it must be set before this runs.
        return new CSProDownloadAdapter(groups, goodsExpireTime);
    }

    @Override
    protected void doDeleteInBackground() {
        super.doDeleteInBackground();
        // The keys of selectedPositions are flattened adapter positions, each mapped back to an
        // item through getItem; positions with no item are skipped.
        for (int i = 0, size = getAdapter().selectedPositions.size(); i < size; i++) {
            int selectPosition = getAdapter().selectedPositions.keyAt(i);
            CSProVideoDownloadItem item = (CSProVideoDownloadItem) getAdapter().getItem(selectPosition);
            if (item != null) {
                presenter.deleteVideo(item.getDownloadId(), item.getVideoId(), item.getFilePath());
            }
        }
    }

    @Override
    protected void onDeleteFinished() {
        super.onDeleteFinished();
        // Reloads after deletion so the groups no longer contain the removed videos.
        presenter.loadVideos(goodsId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so goodsId and goodsExpireTime are set before any
        // base-class code that super.onCreate runs, such as createAdapter.
        goodsId = getIntent().getIntExtra("goods_id", -1);
        goodsExpireTime = getIntent().getLongExtra("goods_expire_time", -1);
        final String goodsTitle = getIntent().getStringExtra("goods_name");
        super.onCreate(savedInstanceState);

        presenter = new DownloadPresenterImpl(DatabaseManager.getInstance().getDBCSProVideoDao(),
                com.garledor.android.download.DownloadManager.getInstance(this), this);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(goodsTitle);

        presenter.loadVideos(goodsId);

        emptyView = (LoadingDataStatusView) findViewById(R.id.iv_empty);
    }

    @Override
    public void showError(Throwable error) {
        AppLogger.error(this, "onGetCSProDownloadVideoFailure: ", error);
    }

    /**
     * The presenter is built directly in onCreate; this setter ignores its argument.
     */
    @Override
    public void setPresenter(DownloadPresenter presenter) {

    }

    private static class CSProDownloadAdapter
            extends SelectableAdapter
            implements SectionIndexer {

        private List<Pair<String, List<CSProVideoDownloadItem>>> groups;
        private long goodsExpireTime;

        public CSProDownloadAdapter(List<Pair<String, List<CSProVideoDownloadItem>>> data, long goodsExpireTime) {
            this.groups = data;
            this.goodsExpireTime = goodsExpireTime;
        }

        @Override
        @Nullable
        public Object getItem(int position) {
            // Walks the groups while adding up their sizes. With sizes [3, 2], position 4 misses
            // group 0 (positions 0 to 2), total becomes 3, and group 1 covers 3 to 4, so index 1
            // of group 1 is returned. Out-of-range positions give null.
            int total = 0;
            for (int i = 0; i < groups.size(); i++) {
                if (position >= total && position < total + groups.get(i).second.size()) {
                    return groups.get(i).second.get(position - total);
                }
                total += groups.get(i).second.size();
            }
            return null;
        }

        @Override
        public int getItemCount() {
            int total = 0;
            if (groups != null) {
                for (Pair<String, List<CSProVideoDownloadItem>> group : groups) {
                    int size = group.second.size();
                    total += size;
                }
            }
            return total;
        }

        /**
         * Returns the adapter position of the first item in the given section.
         *
         * @param sectionIndex the section to look up, clamped to the valid range.
         * @return the adapter position where the section starts.
         */
        @Override
        public int getPositionForSection(int sectionIndex) {
            // Clamps into 0 to size minus 1. With no groups, the clamp yields -1, the loop never
            // runs, and 0 is returned. With sizes [3, 2], section 1 starts at 3.
            sectionIndex = sectionIndex < 0 ? 0 : sectionIndex;
            sectionIndex = sectionIndex > groups.size() - 1 ? groups.size() - 1 : sectionIndex;
            if (sectionIndex == 0) {
                return 0;
            }
            int total = 0;
            for (int i = 0; i < sectionIndex; i++) {
                total += groups.get(i).second.size();
            }
            return total;
        }

        /**
         * Gets the section index for the given absolute position in the list
         * of items.
         *
         * @param position the position of the item for which to retrieve the
         *                 section.
         * @return the section index of the item at the given adapter position.
         */
        @Override
        public int getSectionForPosition(int position) {
            // Position 0 always maps to section 0. A position past the last item also falls
            // through to 0.
            if (position == 0) {
                return 0;
            }
            int total = 0;
            for (int i = 0; i < groups.size(); i++) {
                if (position >= total && position < total + groups.get(i).second.size()) {
                    return i;
                }
                total += groups.get(i).second.size();
            }
            return 0;
        }

        /**
         * Returns the section titles, one per group.
         *
         * @return the array of section objects.
         */
        @Override
        public Object[] getSections() {
            // One title per group, in list order.
            String[] sections = new String[groups.size()];
            for (int i = 0; i < groups.size(); i++) {
                sections[i] = groups.get(i).first;
            }
            return sections;
        }

        /**
         * Binds the video at the given position; the group title is shown only on the
         * first item of each group.
         *
         * @param viewHolder The ViewHolder to update.
         * @param position   The position of the item within the adapter's data set.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            ItemViewHolder holder = (CSProDownloadAdapter.ItemViewHolder) viewHolder;
            CSProVideoDownloadItem item = (CSProVideoDownloadItem) getItem(position);
            if (item == null) {
                return;
            }

            // The header is shown only where a position equals its section's start. With sizes [3,
            // 2], position 3 maps to section 1, which starts at 3, so its header shows; position 4
            // hides it.
            int sectionForPosition = getSectionForPosition(position);
            int positionForSection = getPositionForSection(sectionForPosition);
            if (position == positionForSection) {
                holder.dateView.setVisibility(View.VISIBLE);
                holder.dateView.setText(groups.get(sectionForPosition).first);
            } else {
                holder.dateView.setVisibility(View.GONE);
            }
            holder.titleView.setText(item.getTitle());
            holder.sizeView.setText(FormatUtils.formatFileSize(item.getTotalBytes()));
            holder.checkBox.setVisibility(isEditMode() ? View.VISIBLE : View.GONE);
            // The item goes on the row tag for the click listener, and the position goes on the
            // checkbox tag for the check listener, because holders are reused across positions.
            holder.itemView.setTag(item);
            holder.checkBox.setTag(R.id.tag_position, position);

            // The position tag is set before setChecked, so if the call changes the state, the
            // listener records the correct position.
            holder.checkBox.setChecked(isSelected(position));
        }

        /**
         * Creates a holder for a downloaded video item.
         *
         * @param parent   The ViewGroup into which the new View will be added.
         * @param viewType The view type of the new View.
         * @return A new ViewHolder for the item layout.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cspro_item_download_video, parent, false);
            return new ItemViewHolder(view);
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView dateView;
            TextView titleView;
            TextView sizeView;
            CheckBox checkBox;

            /**
             * Provide a direct reference to each of the views with data items
             *
             * @param view Containing the layout for an item.
             */
            public ItemViewHolder(@NonNull View view) {
                super(view);
                dateView = view.findViewById(R.id.tv_date);
                titleView = view.findViewById(R.id.tv_title);
                sizeView = view.findViewById(R.id.tv_size);
                checkBox = view.findViewById(R.id.cb_select);
                // Attached once per holder; it reads the position from the tag at event time
                // rather than capturing it.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        Object selectPositionObj = buttonView.getTag(R.id.tag_position);
                        if (selectPositionObj != null) {
                            int selectPosition = (int) selectPositionObj;
                            if (isChecked) {
                                // The position is both key and value; doDeleteInBackground reads
                                // only the keys.
                                selectedPositions.put(selectPosition, selectPosition);
                            } else {
                                int index = selectedPositions.indexOfKey(selectPosition);
                                if (index > -1) {
                                    selectedPositions.removeAt(index);
                                }
                            }
                            // Publishes the whole selection map after every change.
                            selectedLiveData.setValue(selectedPositions);
                        }
                    }
                });
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isEditMode()) {//编辑模式
                            checkBox.toggle();
                        } else {//非编辑模式，进入播放
                            // The expiry check applies only outside edit mode, so expired items
                            // can still be selected and deleted.
                            if (System.currentTimeMillis() > goodsExpireTime) {
                                ToastUtil.showMessage2(view.getContext(), "商品已过期，请重新购买后查看！");
                                return;
                            }
                            CSProVideoDownloadItem item = (CSProVideoDownloadItem) view.getTag();
                            // Playback uses the local file path of the downloaded video.
                            CSProVideoPlayActivity.startPlayByFile(view.getContext(), item.getTitle(), item.getFilePath(), item.getResourceId(), item.getObjId(),
                                    item.getObjName(), item.getCategoryId(), item.getSecondCategoryId(), item.getCategoryId(), false, false, true);
                        }
                    }
                });
            }
        }
    }
}
