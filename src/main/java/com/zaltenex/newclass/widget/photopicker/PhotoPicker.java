/*
 * Process-wide builder that holds the multi-select picker settings: max count (default 9), column
 * count (default 3), flags and a preselected list. Callers chain the setters, then start copies
 * the preselection into PhotoSelectionManager and launches PhotoPickerActivity, which reads
 * getMaxCount back from this same singleton. The callback stays on the instance so other code can
 * fetch it with getCallback.
 */
package com.zaltenex.newclass.widget.photopicker;

import android.content.Context;
import android.content.Intent;

import com.zaltenex.newclass.widget.photopicker.utils.PhotoSelectionManager;
import com.zaltenex.ghost.image.picker.PhotoItem;

import java.util.ArrayList;
import java.util.List;

public class PhotoPicker {
    /**
     * Created on first getInstance and kept for the process, so settings carry over between
     * launches unless they are set again.
     */
    private static PhotoPicker instance = null;

    private int maxCount = 9;
    private int columnCount = 3;
    private boolean showCount = true;
    private boolean camera;
    private boolean previewOnly;
    private List<PhotoItem> selectedItems = new ArrayList<>();
    private PhotoPickerCallback callback;

    private PhotoPicker() {
    }

    public static PhotoPicker getInstance() {
        if (instance == null) {
            instance = new PhotoPicker();
        }
        return instance;
    }

    public PhotoPicker setSelectedPaths(List<String> selectedPaths) {
        // Replaces any earlier preselection; each path becomes a PhotoItem already marked
        // selected.
        selectedItems.clear();
        for (int i = 0; i < selectedPaths.size(); i++) {
            PhotoItem item = new PhotoItem(selectedPaths.get(i));
            item.setSelected(true);
            selectedItems.add(item);
        }
        return this;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isShowCount() {
        return showCount;
    }

    public boolean isPreviewOnly() {
        return previewOnly;
    }

    public boolean isCamera() {
        return camera;
    }

    public PhotoPicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /**
     * 是否当做一张图预览使用
     */
    public PhotoPicker setPreviewOnly(boolean isPreview) {
        this.previewOnly = isPreview;
        return this;
    }

    public PhotoPicker setCallback(PhotoPickerCallback callback) {
        this.callback = callback;
        return this;
    }

    public PhotoPickerCallback getCallback() {
        return callback;
    }

    public void start(Context context) {
        // The hand-off must happen before the launch because PhotoPickerActivity reads the
        // selection manager in onCreate.
        PhotoSelectionManager.getInstance().replaceSelected(selectedItems);
        Intent intent = new Intent(context, PhotoPickerActivity.class);
        // NEW_TASK lets a non-Activity context, such as an application context, start the screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public interface PhotoPickerCallback {
        /**
         * cancel is true when the user leaves without confirming, as sent by dispatchResult(true)
         * in the picker screens.
         */
        void onImagesSelected(boolean cancel, List<String> pictures);

        void onImageTaken(String imagePath);
    }
}
