/*
 * Shows image paths as fixed-size thumbnails loaded with Glide and lets the user select up to
 * maxSelection of them. init must run before any holder is created, because inflateHolder and
 * bindPhoto use the inflater, sizes and RequestManager it sets. Clicks on each cell's halo go to
 * onClick, which updates the selected map through selectPhoto or deselectPhoto and then repaints
 * the halo and button. selectedHalos keeps weak references to the root views of selected cells, so
 * an evicted selection can be cleared on screen without rebinding.
 */
package com.zaltenex.ghost.image.picker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.zaltenex.liveclass.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhotoAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private LayoutInflater inflater;
    private int thumbWidth;
    private int thumbHeight;
    private List<String> paths = new ArrayList<>();
    /**
     * Insertion-ordered, so its first key is the oldest selection, which selectPhoto evicts; each
     * key is also its own value.
     */
    private Map<String, String> selected = new LinkedHashMap<>();
    /**
     * With the value 1, every new selection replaces the previous one.
     */
    private int maxSelection = 1;
    private RequestManager requestManager;

    /**
     * Maps a selected path to the root view it was last bound or clicked in; weak references do
     * not keep recycled views alive.
     */
    private Map<String, WeakReference<View>> selectedHalos = new HashMap<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPhoto((PhotoHolder) holder, position);
    }

    public void init(Context context, int width, int height) {
        this.inflater = LayoutInflater.from(context);
        this.thumbWidth = width;
        this.thumbHeight = height;
        this.requestManager = Glide.with(context);
    }

    public void setPhotos(List<String> photoUrls) {
        if (photoUrls == null) {
            return;
        }

        // Compares the lists as sets: current [a, b] against [b, a] or [a, a, b] returns without a
        // refresh, so a change only in order or duplicates is not shown.
        if (this.paths.containsAll(photoUrls) && photoUrls.containsAll(this.paths)) {
            return;
        }

        this.paths.clear();
        this.paths.addAll(photoUrls);
        notifyDataSetChanged();
    }

    public Map<String, String> getSelected() {
        return selected;
    }

    public boolean isSelected(String path) {
        return selected.containsKey(path);
    }

    /**
     * Returns the path evicted to make room, an empty string when nothing was evicted, or the
     * string "false" when the path is already selected; onClick uses the result as a key into
     * selectedHalos.
     */
    private String selectPhoto(String path) {
        String deselected = "";
        if (isSelected(path)) {
            return "false";
        }

        // evict the oldest selection once the limit is reached
        if (selected.size() >= maxSelection) {
            Set<String> keys = selected.keySet();
            deselected = keys.iterator().next();
            selected.remove(deselected);
        }
        selected.put(path, path);
        return deselected;
    }

    private boolean deselectPhoto(String path) {
        if (!isSelected(path)) {
            return false;
        }

        selected.remove(path);
        return true;
    }

    /**
     * Sizes every cell to thumbWidth by thumbHeight; the root has layout params because it is
     * inflated against a parent.
     */
    public PhotoHolder inflateHolder(ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.lc_photo_item_photo, parent, false);
        ViewGroup.LayoutParams params = root.getLayoutParams();
        params.width = thumbWidth;
        params.height = thumbHeight;
        root.setLayoutParams(params);

        PhotoHolder holder = new PhotoHolder(root);
        holder.haloView.setClickable(true);
        holder.haloView.setOnClickListener(this);

        return holder;
    }

    public void bindPhoto(PhotoHolder holder, int pos) {
        String path = paths.get(pos);
        holder.path = path;
        // Stored as the halo's tag so onClick can map the clicked view back to its holder and
        // path.
        holder.haloView.setTag(holder);

        boolean sel = isSelected(path);
        holder.setSelected2(sel);
        requestManager.load(path)
                .placeholder(R.drawable.lc_thumbnail_place_holder)
                .thumbnail(0.5f)
                .centerCrop()
                .into(holder.image);

        if (sel) {
            // Recorded again on every bind because the holder may be a recycled cell that now
            // shows this path.
            selectedHalos.put(path, new WeakReference<>(holder.root));
        }
    }

    @Override
    public int getItemCount() { return paths.size(); }

    @Override
    public void onClick(View view) {
        PhotoHolder holder = (PhotoHolder) view.getTag();

        // The new state inverts the halo's current selected flag, which bindPhoto and setSelected2
        // set from the selected map.
        boolean newSelected = !view.isSelected();
        if (newSelected) {
            String deselectedPath = selectPhoto(holder.path);
            // Clears the halo and button of the evicted path's cell if that view is still
            // reachable; the entry itself stays in the map.
            if (selectedHalos.containsKey(deselectedPath)) {
                WeakReference<View> ref = selectedHalos.get(deselectedPath);
                if (ref != null && ref.get() != null) {
                    View item = ref.get();
                    item.findViewById(R.id.lc_photo_item_select_halo).setSelected(false);
                    item.findViewById(R.id.lc_photo_item_select_button).setSelected(false);
                }
            }
        } else {
            deselectPhoto(holder.path);
        }
        holder.setSelected2(newSelected);

        if (newSelected) {
            selectedHalos.put(holder.path, new WeakReference<>(holder.root));
        }
    }

    public static class PhotoHolder extends RecyclerView.ViewHolder {
        private String path;
        private View root;
        private ImageView image;
        private ImageView haloView;

        public PhotoHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            this.image = (ImageView) itemView.findViewById(R.id.lc_photo_item_image);
            this.haloView = (ImageView) itemView.findViewById(R.id.lc_photo_item_select_halo);
            this.buttonView = (ImageView) itemView.findViewById(R.id.lc_photo_item_select_button);
        }

        private ImageView buttonView;

        /**
         * Sets the halo and the button together so their selected-state drawables change as one.
         */
        public void setSelected2(boolean val) {
            haloView.setSelected(val);
            buttonView.setSelected(val);
        }
    }
}
