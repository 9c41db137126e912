/*
 * Shows a grid of picked image paths with an optional leading "add" cell. While the backing list
 * holds fewer than itemHeight entries, getItemCount, getItemViewType and getItem all shift by
 * getAddCount, so position 0 is the add cell and position p maps to data index p minus one. Once
 * the list reaches itemHeight, the add cell disappears and positions map directly.
 * onCreateViewHolder builds square cells of itemWidth. onBindViewHolder wires the add click, the
 * delete button and the picture click, then loads the file through Glide.
 */
package com.zaltenex.newclass.widget.photopicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.GridRecyclerAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;

public class PhotoGridAdapter extends GridRecyclerAdapter {
    private View.OnClickListener addClickListener;

    public PhotoGridAdapter(Context context, int maxCount, int columnCount, int itemWidth) {
        super(context, maxCount, columnCount, itemWidth);
    }

    @Override
    public int getItemCount() {
        // Example with itemHeight 9: three paths give four cells (the add cell plus three
        // pictures), while nine paths give exactly nine cells and no add cell.
        return getDatas().size() >= itemHeight ? getDatas().size() : getDatas().size() + getAddCount();
    }

    // 1: picture item, 2: "add" item shown first while not full
    @Override
    public int getItemViewType(int position) {
        if (getDatas().size() >= itemHeight) {
            return 1;
        } else {
            // Only position 0 becomes the add cell, so it always sits before the pictures.
            return position == 0 ? 2 : 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddItemViewHolder) {
            // The add cell shows no image; its click goes to whatever setAddClickListener stored,
            // which stays null until that is called.
            holder.itemView.setOnClickListener(addClickListener);
        } else if (holder instanceof ItemViewHolder) {
            final ImageView imagePicture = (ImageView) holder.itemView.findViewById(R.id.image_picture);
            final ImageView imageDelete = (ImageView) holder.itemView.findViewById(R.id.image_delete);

            imageDelete.setOnClickListener(v -> {

                // The tag set at the end of this bind holds a data index, not an adapter position,
                // so it can index getDatas directly.
                final int deleteIndex = (int) v.getTag();
                getDatas().remove(deleteIndex);
                // A full refresh is needed because a removal can drop the list below itemHeight,
                // which brings back the add cell and shifts every position and view type.
                notifyDataSetChanged();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            imagePicture.setOnClickListener(v -> {

                if (itemClickListener != null) {
                    // Passes the adapter position, which still includes the add-cell offset when
                    // that cell is shown.
                    itemClickListener.onItemClick(position);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // Uses this class's getItem override, so the add-cell shift is already applied.
            String imagePath = getItem(position);

            File imageFile = new File(imagePath);
            DrawableRequestBuilder imageRequest = Glide.with(mContext).load(imageFile);
            imageRequest.centerCrop();
            imageRequest.dontAnimate();
            // Asks Glide for half of the target size, and the next line fixes that target at an
            // itemWidth square.
            imageRequest.sizeMultiplier(0.5f);
            imageRequest.override(itemWidth, itemWidth);
            imageRequest.placeholder(R.mipmap.default_photo_image);
            imageRequest.error(R.mipmap.default_photo_image);
            imageRequest.into(imagePicture);

            if (getDatas().size() >= itemHeight) {
                imageDelete.setTag(position);
            } else {
                // Example: with the add cell first, position 1 stores tag 0; Math.max keeps the
                // tag from going below zero.
                imageDelete.setTag(Math.max(position - getAddCount(),0));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                View itemView = LayoutInflater.from(mContext).inflate(getItemLayoutRes(),
                        viewGroup, false);
                // Both view types are forced to an itemWidth square, whatever size the layout
                // declares.
                itemView.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemWidth));
                viewHolder = new ItemViewHolder(itemView);
                break;
            case 2:
                View addView = LayoutInflater.from(mContext).inflate(getAddLayoutRes(),
                        viewGroup, false);
                addView.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemWidth));
                viewHolder = new AddItemViewHolder(addView);
            default:
                break;
        }
        return viewHolder;
    }

    @Nullable
    @Override
    public String getItem(int position) {
        // Applies the same shift as getItemCount, e.g. position 3 reads data index 2 while the add
        // cell is shown.
        return getDatas().size() >= itemHeight ? super.getItem(position) : super.getItem(Math.max(position - getAddCount(),0));
    }

    public void setAddClickListener(View.OnClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    protected int getAddLayoutRes() {
        return R.layout.widget_picture_add_item;
    }

    protected int getItemLayoutRes() {
        return R.layout.widget_select_picture_item;
    }

    /**
     * This offset is used by getItemCount, getItem and the delete tag.
     */
    protected int getAddCount() {
        return 1;
    }

    protected class AddItemViewHolder extends RecyclerView.ViewHolder {
        public AddItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
