/*
 * List adapter for a grid of picked photos in which one sentinel PhotoItem, addItem, stands for
 * the add-photo cell and uses its own layout. Each row view is tagged with the item it shows, so
 * getView can tell whether a recycled view held the add cell or a photo and inflate a new one when
 * the kind differs. Tapping a photo's delete button removes that entry, restores the add cell when
 * the list had been full, notifies the listener and refreshes the grid.
 */
package com.zaltenex.newclass.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.base.AbstractBaseAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PickedPhotoAdapter extends AbstractBaseAdapter<PickedPhotoAdapter.PhotoItem> {
    private OnPhotoRemovedListener removeListener;
    private PhotoItem addItem;
    private int maxCount;
    private boolean showDeleteButton;

    public PickedPhotoAdapter(Context context, PhotoItem addItem, int maxCount) {
        super(context);
        this.addItem = addItem;
        this.maxCount = maxCount;
        this.showDeleteButton = true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // PhotoItem does not override equals, so this matches only the addItem instance itself.
        if (getItem(position).equals(addItem)) {
            if (convertView == null || !convertView.getTag().equals(addItem)) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pick_photo, parent, false);
            }
        } else {
            if (convertView == null || convertView.getTag().equals(addItem)) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_picked_pic, parent, false);
            }
            ImageView pickedImageView = (ImageView) convertView.findViewById(R.id.iv_picked_pic);
            ImageView deleteBtn = (ImageView) convertView.findViewById(R.id.iv_delete_picked_pic);
            if (!showDeleteButton) { //不能删除图片
                deleteBtn.setVisibility(View.GONE);
            }else {
                // The position is stored on the button so the shared click listener knows which
                // entry to remove; it is reset on every bind because row views are recycled.
                deleteBtn.setTag(position);
                deleteBtn.setOnClickListener(deleteClickListener);
            }

            PhotoItem photoItem = getItem(position);
            // 加载图片
            com.bumptech.glide.Glide.with(mContext).load(photoItem.imageUrl).into(pickedImageView);
        }
        convertView.setTag(getItem(position));

        return convertView;
    }

    public void setOnPhotoRemovedListener(OnPhotoRemovedListener listener) {
        this.removeListener = listener;
    }

    public interface OnPhotoRemovedListener {
        /**
         * 当前删除的是第几张图片
         */
        void onPhotoRemoved(int position, PhotoItem photoItem);
    }

    public static class PhotoItem {
        public String imageUrl;
    }

    private View.OnClickListener deleteClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            PhotoItem removedItem = removeData(position);
            // With maxCount 9 and a full list of nine photos, one removal leaves eight and index 7
            // is a photo, so the add cell is appended; with eight photos plus the add cell, one
            // removal leaves the add cell at index 7, so nothing is added.
            if (PickedPhotoAdapter.this.getCount() == maxCount - 1
                    && !getItem(maxCount - 2).equals(addItem)) {
                addData(addItem);
            }
            if (removeListener != null) {
                removeListener.onPhotoRemoved(position, removedItem);
            }
            notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
}
