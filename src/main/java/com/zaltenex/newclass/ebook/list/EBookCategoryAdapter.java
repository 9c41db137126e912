/*
 * Shows a list of EBookDownloadItem entries as grid cells. Each cell is either a folder (book type
 * 1 with a child list) or a book cover with a bottom bar holding a download button, a progress bar
 * or a publish date. The adapter reads the same list object the owner passed in on every bind, so
 * in-place changes appear after a notify call. Taps on a cell and on its download button go to the
 * listener set through setItemListener, using the item stored as that view's tag during binding.
 * setEditMode clears all selections and decides whether the selection icon may show.
 */
package com.zaltenex.newclass.ebook.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBEBook;
import com.zaltenex.newclass.ebook.download.EBookDownloadItem;
import com.zaltenex.newclass.utils.DateUtils;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zaltenex.newclass.utils.NetworkStateUtils;

import java.util.List;

/**
 * 电子书类别列表Adapter
 *
 */
public class EBookCategoryAdapter extends RecyclerView.Adapter<EBookCategoryAdapter.ViewHolder>  {
    private Context context;
    /**
     * Held by reference, not copied: the owning screen edits each item's selected flag and
     * download data in place, and this adapter sees those edits on the next bind.
     */
    private List<EBookDownloadItem> items;
    /**
     * While false, the selection icon stays hidden whatever item.selected holds.
     */
    private boolean editMode;
    /**
     * May be null; both click handlers check it before calling.
     */
    private EBookListActivity.BookActionListener itemListener;

    public EBookCategoryAdapter(Context context, List<EBookDownloadItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears the selection on every item when entering and when leaving edit mode, so earlier
     * picks never carry over. It does not notify; the caller must redraw the list afterwards.
     */
    public void setEditMode(boolean isEditMode) {
        editMode = isEditMode;
        for (EBookDownloadItem item : items) {
            item.selected = false;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_ebook_content, parent, false);
        return new ViewHolder(v);
    }

    public void setItemListener(EBookListActivity.BookActionListener listener) {
        itemListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A stale position makes the method return early, leaving the recycled holder showing its
        // previous content.
        if (position < 0 || position >= items.size()) {
            return;
        }

        final EBookDownloadItem item = items.get(position);
        DBEBook book = item.getData();
        //改变图片展示比例
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.coverImage.getLayoutParams();
        // The cover is a third of the screen wide and 4/3 of (that third minus 24dp) tall, using
        // integer division. Example: screen 1080px at density 3, where 24dp is 72px: width 360 and
        // height 4 * (360 - 72) / 3 = 384.
        int screenWidth = DensityUtils.getScreenWidth(context);
        layoutParams.width = screenWidth / 3;
        layoutParams.height = 4 * (screenWidth / 3 - DensityUtils.dip2px(context, 24)) / 3;
        holder.coverImage.setLayoutParams(layoutParams);

        //编辑模式下处理
        if (editMode) {
            // The selection icon shows only in edit mode and only on selected items.
            if (item.selected) {
                holder.editIcon.setVisibility(View.VISIBLE);
            } else {
                holder.editIcon.setVisibility(View.GONE);
            }
        } else {
            holder.editIcon.setVisibility(View.GONE);
        }

        // Both conditions are needed: a type-1 item whose children list is null is drawn as a
        // book.
        if (book.getBookType() == 1 && item.children != null) {
            //此处为文件夹
            holder.titleView.setText(book.getProductName());
            holder.coverImage.setImageResource(R.drawable.icon_ebook_folder);
            // Clearing the cached cover URL makes a later bind of a book into this recycled holder
            // start a fresh Glide load instead of skipping it.
            holder.coverImage.setTag(holder.coverImage.getId(), null);
            holder.coverImage.setBackgroundResource(0);
            holder.downloadButton.setVisibility(View.GONE);
            holder.bottomLayout.setVisibility(View.GONE);

        } else {
            //此处为书籍具体内容
            holder.coverImage.setBackgroundResource(R.drawable.border_ebook_image);
            // A book is unavailable unless it has a resource URL and a publish time earlier than
            // now. Unavailable books show only "<date>发布", with no download button or progress
            // bar.
            if (!(!TextUtils.isEmpty(book.getBookResourceUrl()) && book.getBookPublishTime() < System.currentTimeMillis())) {
                holder.progressBar.setVisibility(View.GONE);
                holder.downloadButton.setVisibility(View.GONE);
                holder.publishTimeView.setVisibility(View.VISIBLE);
                holder.publishTimeView.setText(DateUtils.formatDate(book.getBookPublishTime()) + "发布");
                holder.bottomLayout.setVisibility(View.VISIBLE);
            } else {
                // Books not yet in the download list always offer the download button, whatever
                // their state.
                if (!item.isInDownloadList()) {
                    holder.downloadButton.setVisibility(View.VISIBLE);
                    holder.downloadButton.setText("下载");
                    holder.progressBar.setVisibility(View.GONE);
                    holder.bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    // States are handled by number. States 1, 2, 3, 4 and 6 show progress, states
                    // 0 and 7 and any unlisted value show the download button, and state 5 hides
                    // the bottom bar.
                    switch (item.getState()) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 6:
                            // Without a network connection the break below is skipped, so control
                            // falls through into the case 0 and 7 branch and shows the download
                            // button instead of progress.
                            if (NetworkStateUtils.isNetworkConnected(context)) {
                                long current = item.getDownloadedBytes();
                                long total = item.getTotalBytes();
                                int progress = 0;
                                // A zero total leaves progress at 0 rather than dividing by it.
                                // Example: 30 of 120 bytes gives round(3000 / 120) = 25.
                                if (total != 0) {
                                    progress = Math.round(current * 100.0F / total);
                                }
                                holder.progressBar.setProgress(progress);
                                holder.downloadButton.setVisibility(View.GONE);
                                holder.progressBar.setVisibility(View.VISIBLE);
                                holder.bottomLayout.setVisibility(View.VISIBLE);
                                break;
                            }
                        case 0:
                        case 7:
                            holder.downloadButton.setVisibility(View.VISIBLE);
                            holder.downloadButton.setText("下载");
                            holder.progressBar.setVisibility(View.GONE);
                            holder.bottomLayout.setVisibility(View.VISIBLE);
                            break;
                        case 5:
                            holder.bottomLayout.setVisibility(View.GONE);
                            break;
                        default:
                            holder.downloadButton.setVisibility(View.VISIBLE);
                            holder.downloadButton.setText("下载");
                            holder.progressBar.setVisibility(View.GONE);
                            holder.bottomLayout.setVisibility(View.VISIBLE);
                            break;
                    }
                }
                // Every available book hides the publish date, including state 5, where the whole
                // bottom bar is also hidden.
                holder.publishTimeView.setVisibility(View.GONE);
            }

            holder.titleView.setText(book.getBookName());

            // load book cover image.
            String cachedCoverImageUrl = (String) holder.coverImage.getTag(holder.coverImage.getId());
            // The URL last loaded into this ImageView is kept as a tag keyed by the view's own id.
            // If the rebound book has the same URL, no new Glide request is made, so repeated
            // notifyDataSetChanged rebinds do not restart the load.
            if (!TextUtils.isEmpty(cachedCoverImageUrl)
                    && cachedCoverImageUrl.equals(book.getBookConverUrl())) {
                // Do nothing.
            } else {
                DrawableRequestBuilder options = Glide.with(context).load(book.getBookConverUrl());
                options.placeholder(R.drawable.item_background);
                options.error(R.drawable.item_background);
                options.into(holder.coverImage);
                // The tag is stored once the request is issued, whether or not the load later
                // succeeds. A failed cover stays on the error drawable until the URL changes.
                holder.coverImage.setTag(holder.coverImage.getId(), book.getBookConverUrl());
            }
        }

        // The click listeners read these tags, so a tap always acts on the item bound most
        // recently to this holder.
        holder.downloadButton.setTag(items.get(position));
        holder.itemLayout.setTag(items.get(position));
    }

    /**
     * An inner class, so the click handlers read the adapter's current itemListener at tap time
     * rather than at holder creation.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public TextView titleView;
        private ProgressBar progressBar;
        private TextView publishTimeView;
        public TextView downloadButton;
        public RelativeLayout itemLayout;
        public RelativeLayout bottomLayout;
        private ImageView editIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout)itemView.findViewById(R.id.ebook_item_layout);
            titleView = (TextView) itemView.findViewById(R.id.ebook_content_title);
            downloadButton = (TextView) itemView.findViewById(R.id.ebook_bottom_download);
            coverImage = (ImageView) itemView.findViewById(R.id.ebook_content_image);
            editIcon = (ImageView) itemView.findViewById(R.id.ebook_edit_icon);
            bottomLayout = (RelativeLayout)itemView.findViewById(R.id.ebook_image_bottom_layout);
            progressBar = (ProgressBar) itemView.findViewById(R.id.ebook_bottom_progressbar);
            publishTimeView = (TextView) itemView.findViewById(R.id.ebook_bottom_publishTime);

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    EBookDownloadItem item = (EBookDownloadItem)v.getTag();
                    if (itemListener != null) {
                        itemListener.onBookClick(item);
                    }
                    // Tap tracking runs whether or not a listener is set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    EBookDownloadItem item = (EBookDownloadItem)v.getTag();
                    if (itemListener != null) {
                        itemListener.onDownloadClick(item);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
