/*
 * Shows photo paths as fixed-size grid cells and keeps a selection capped at a maximum. setPhotos
 * wraps the paths into PhotoItem objects and clears the selection. bindViewHolder stores each
 * cell's position as a tag on its image, and onClick reads it back to toggle that item, update the
 * ordered path list, notify the SelectionListener and re-bind the cell. getSelectedPaths and the
 * listener both receive the same list the adapter keeps mutating.
 */
package com.zaltenex.ghost.image.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.edu.ImageLoader;
import com.zaltenex.edu.R;
import com.zaltenex.ghost.widget.base.BaseRecyclerAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseRecyclerAdapter<PhotoItem>
        implements View.OnClickListener {

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private ImageView selectButton;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.lc_photo_item_image);
            selectButton = (ImageView) itemView.findViewById(R.id.lc_photo_item_select_button);
        }
    }

    public interface SelectionListener {
        void onSelectionChanged(List<String> selected);
    }

    private int itemWidth;
    private int itemHeight;
    /**
     * 最大可选数量
     */
    private int maxSelectable;
    /**
     * Paths in the order they were selected; its size is what the cap is checked against.
     */
    private List<String> selectedPaths = new ArrayList<>();
    private SelectionListener itemClickListener2;

    public PhotoGridAdapter(int width, int height, int maxSelectable) {
        this.itemWidth = width;
        this.itemHeight = height;
        this.maxSelectable = maxSelectable;
    }

    public void setPhotos(List<String> paths) {
        // Cleared here because the new items all start unselected, so stale paths would otherwise
        // outlive their items.
        selectedPaths.clear();
        this.setData(toItems(paths));
    }

    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The position comes from the tag set in bindViewHolder, stored under the image's own view
        // id.
        int position = (Integer) view.getTag(R.id.lc_photo_item_image);
        PhotoItem item = getItem(position);
        boolean selected = !item.isSelected();
        // Only selecting is blocked at the cap; deselecting always goes through. With
        // maxSelectable 9 and 9 chosen, a tenth tap shows the toast and changes nothing. A
        // maxSelectable of 0 rejects every selection.
        if (selected && selectedPaths.size() >= maxSelectable) {
            Toast.makeText(view.getContext(), String.format("你最多只能选择%d个图片", maxSelectable),
                    Toast.LENGTH_SHORT).show();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        item.setSelected(selected);
        if (selected) {
            selectedPaths.add(item.getPath());
        } else {
            // Each select adds one entry and each deselect removes the first equal one, so two
            // items sharing a path are counted separately.
            selectedPaths.remove(item.getPath());
        }
        if (null != itemClickListener2) {
            itemClickListener2.onSelectionChanged(selectedPaths);
        }

        // Re-binds this cell so the select button's selected state matches the item.
        notifyItemChanged(position);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private List<PhotoItem> toItems(List<String> paths) {
        List<PhotoItem> photos = new ArrayList<>(paths.size());
        for (String path : paths) {
            photos.add(new PhotoItem(path));
        }
        return photos;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.itemClickListener2 = listener;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.lc_photo_item_photo, parent, false);
        ViewGroup.LayoutParams params = root.getLayoutParams();
        // Every cell gets the explicit size passed to the constructor instead of the layout's own
        // dimensions.
        params.width = itemWidth;
        params.height = itemHeight;
        root.setLayoutParams(params);
        PhotoViewHolder holder = new PhotoViewHolder(root);
        holder.image.setClickable(true);
        // The adapter itself is the click listener for all cells; onClick tells them apart by the
        // position tag.
        holder.image.setOnClickListener(this);
        return holder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position, PhotoItem item) {
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
        photoViewHolder.selectButton.setSelected(item.isSelected());
        // Rebinding refreshes the tag, so a recycled view carries the position it currently shows.
        photoViewHolder.image.setTag(R.id.lc_photo_item_image, position);

        ImageLoader.ImageOptions options = new ImageLoader.ImageOptions();
        options.placeholderRes = R.drawable.lc_thumbnail_place_holder;
        options.circle = true;
        options.scaleType = ImageLoader.ScaleType.centerCrop;
        ImageLoader.getInstance().loadImage(viewHolder.itemView.getContext(), item.getPath(),
                photoViewHolder.image, options);
    }
}
