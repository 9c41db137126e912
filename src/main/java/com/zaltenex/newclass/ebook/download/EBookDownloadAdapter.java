/*
 * Shows e-book download items in grid cells built from one item layout. It sizes each cover from
 * the screen width, picks a book or folder view, and shows a selection mark only in edit mode.
 * onBindViewHolder stores each item as the tag of the cell's item layout. The holder's click
 * listener reads that tag back and passes the item to the listener set through
 * setItemClickListener. setEditMode clears every item's selection whenever the mode is set.
 */
package com.zaltenex.newclass.ebook.download;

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
import com.zaltenex.newclass.ebook.list.EBookListActivity;
import com.zaltenex.newclass.utils.DateUtils;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zaltenex.newclass.utils.NetworkStateUtils;

public class EBookDownloadAdapter extends AbstractBaseRecycleViewAdapter<EBookDownloadItem> {

    /**
     * When false, the edit icon stays hidden whatever the item's selected flag says.
     */
    private boolean editMode;
    /**
     * May be null; clicks are then only tracked and not forwarded.
     */
    private EBookListActivity.BookActionListener itemClickListener;

    public EBookDownloadAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        EBookDownloadViewHolder viewHolder = (EBookDownloadViewHolder) holder;
        // A position outside mDatas leaves the holder showing whatever it was last bound to.
        if (position >= 0 && position < mDatas.size()) {
            EBookDownloadItem bookDownloadItem = mDatas.get(position);
            DBEBook ebook = bookDownloadItem.getData();
            // A book type of 1 gets the folder view only when it also has children; a type-1 item
            // with null children falls through to the book view below.
            boolean isFolder = ebook.getBookType() == 1;
            // Three columns; the cover keeps a 3:4 aspect ratio
            int width = DensityUtils.getScreenWidth(mContext) / 3;
            // Example: if 24 dp converts to 72 px on a 1080 px wide screen, width is 360 and
            // height is (360 - 72) * 4 / 3 = 384.
            int imageMargin = DensityUtils.dip2px(mContext, 24f);
            RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) viewHolder.coverImage
                    .getLayoutParams();
            imageLayoutParams.width = width;
            imageLayoutParams.height = imageLayoutParams.width - imageMargin;
            // Multiplying before dividing keeps integer truncation to a single step.
            imageLayoutParams.height = imageLayoutParams.height * 4 / 3;
            viewHolder.coverImage.setLayoutParams(imageLayoutParams);

            // The mark is visible only when edit mode is on and the item is selected.
            if (editMode) {
                if (bookDownloadItem.selected) {
                    viewHolder.editIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.editIcon.setVisibility(View.GONE);
                }
            } else {
                viewHolder.editIcon.setVisibility(View.GONE);
            }
            // Holders are recycled, so the progress bar and download text are hidden again on
            // every bind.
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.downloadText.setVisibility(View.GONE);
            if (!isFolder || bookDownloadItem.children == null) {
                viewHolder.coverImage.setBackgroundResource(R.drawable.border_ebook_image);

                boolean isPublished = false;
                // A book counts as published when it has a resource URL and its publish time is
                // already past.
                if (!TextUtils.isEmpty(ebook.getBookResourceUrl()) && ebook.getBookPublishTime() < System.currentTimeMillis()) {
                    isPublished = true;
                }
                if (isPublished) {
                    // When isPaused is false (no download id above zero), the bottom layout shows
                    // without consulting the state.
                    if (!bookDownloadItem.isPaused()) {
                        viewHolder.imageBottomLayout.setVisibility(View.VISIBLE);
                    } else {
                        // The state comes from EBookDownloadItem.getState; only state 5 hides the
                        // bottom layout, and every other value shows it.
                        int status = bookDownloadItem.getState();
                        switch (status) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 6:
                                if (NetworkStateUtils.isNetworkConnected(mContext)) {
                                    viewHolder.imageBottomLayout.setVisibility(View.VISIBLE);
                                } else {
                                    viewHolder.imageBottomLayout.setVisibility(View.VISIBLE);
                                }
                                break;
                            case 5:
                                viewHolder.imageBottomLayout.setVisibility(View.GONE);
                                break;
                            default:
                                viewHolder.imageBottomLayout.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                    viewHolder.publishTimeText.setVisibility(View.GONE);
                } else {
                    //未发布
                    viewHolder.publishTimeText.setVisibility(View.VISIBLE);
                    // Builds the label from the formatted future publish time plus a publish
                    // suffix.
                    String time = DateUtils.formatDate(ebook.getBookPublishTime());
                    time += "发布";
                    viewHolder.publishTimeText.setText(time);
                    viewHolder.imageBottomLayout.setVisibility(View.VISIBLE);
                }
                viewHolder.titleText.setText(ebook.getBookName());
                // The cover URL last loaded into this view is kept as a tag keyed by the view's
                // id. When it matches, the Glide request is skipped, so rebinding the same book
                // does not restart the load.
                String oldImageUrl = (String) viewHolder.coverImage.getTag(viewHolder.coverImage.getId());
                if (TextUtils.isEmpty(oldImageUrl) || !oldImageUrl.equals(ebook.getBookConverUrl())) {
                    DrawableRequestBuilder requestBuilder = Glide.with(mContext)
                            .load(ebook.getBookConverUrl());
                    // The same background drawable stands in while loading and on a failed load.
                    requestBuilder.placeholder(R.drawable.item_background);
                    requestBuilder.error(R.drawable.item_background);
                    requestBuilder.into(viewHolder.coverImage);
                    viewHolder.coverImage.setTag(viewHolder.coverImage.getId(),
                            ebook.getBookConverUrl());
                }
            } else {
                viewHolder.titleText.setText(ebook.getProductName());
                // Folder cells use a fixed icon and the product name instead of the book's own
                // cover and title.
                viewHolder.coverImage.setImageResource(R.drawable.icon_ebook_folder);
                // Clearing the URL tag makes a later book bound into this recycled holder always
                // load its cover.
                viewHolder.coverImage.setTag(viewHolder.coverImage.getId(), null);
                // Removes the border that the book branch sets.
                viewHolder.coverImage.setBackgroundResource(0);
                viewHolder.imageBottomLayout.setVisibility(View.GONE);
            }
            // The click listener in the holder reads this tag to find the tapped item.
            viewHolder.itemLayout.setTag(mDatas.get(position));
        }
    }

    /**
     * Only stores the flag and clears selections; the caller must call notifyDataSetChanged to
     * redraw, as the list screen's toggleEditMode does.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        for (EBookDownloadItem data : mDatas) {
            data.selected = false;
        }
    }

    @Override
    public EBookDownloadViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Inflated without attaching, because RecyclerView adds the cell to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ebook_content,
                parent, false);
        EBookDownloadViewHolder vh = new EBookDownloadViewHolder(view);
        return vh;
    }

    /**
     * Looks up each child view once per holder so binding does not search the layout again.
     */
    public class EBookDownloadViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemLayout;
        public TextView titleText;
        public TextView downloadText;
        public ImageView coverImage;
        private ImageView editIcon;
        public RelativeLayout imageBottomLayout;
        private ProgressBar progressBar;
        private TextView publishTimeText;

        public EBookDownloadViewHolder(View v) {
            super(v);
            itemLayout = (RelativeLayout) v.findViewById(R.id.ebook_item_layout);
            titleText = (TextView) v.findViewById(R.id.ebook_content_title);
            downloadText = (TextView) v.findViewById(R.id.ebook_bottom_download);
            coverImage = (ImageView) v.findViewById(R.id.ebook_content_image);
            editIcon = (ImageView) v.findViewById(R.id.ebook_edit_icon);
            imageBottomLayout = (RelativeLayout) v
                    .findViewById(R.id.ebook_image_bottom_layout);
            progressBar = (ProgressBar) v.findViewById(R.id.ebook_bottom_progressbar);
            publishTimeText = (TextView) v.findViewById(R.id.ebook_bottom_publishTime);

            // Registered once per holder; reading the item from the tag on each click keeps it
            // correct after the holder is rebound to another position.
            itemLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    EBookDownloadItem bookDownloadItem = (EBookDownloadItem) v.getTag();
                    // With no listener set, the click is still passed to the tracking call below.
                    if (itemClickListener != null) {
                        itemClickListener.onBookClick(bookDownloadItem);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    public void setItemClickListener(EBookListActivity.BookActionListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
