/*
 * Configuration holder for the preview screen. Unlike PhotoPicker, getInstance never creates an
 * instance: createInstance must be called to start a fresh configuration, and PhotoPagerActivity
 * reads it back through getInstance. startForResult hands the photo list to PhotoSelectionManager
 * as the selection, stores the callback and launches PhotoPagerActivity with an optional title.
 */
package com.zaltenex.newclass.widget.photopicker;

import android.app.Activity;
import android.content.Intent;

import com.zaltenex.newclass.widget.photopicker.utils.PhotoSelectionManager;
import com.zaltenex.ghost.image.picker.PhotoItem;

import java.util.ArrayList;
import java.util.List;

public class PhotoPreview {
    private static PhotoPreview instance = null;

    private int maxCount;
    private List<PhotoItem> photos;
    /**
     * Defaults to hiding the confirm button, so a plain preview shows only the back control.
     */
    private boolean rightHidden = true;
    private String title;

    private int currentIndex;

    private PhotoPicker.PhotoPickerCallback callback;

    private PhotoPreview() {
        photos = new ArrayList<>();
    }

    public static PhotoPreview getInstance() {
        // Returns null until createInstance has been called at least once.
        return instance;
    }

    public static PhotoPreview createInstance() {
        instance = new PhotoPreview();
        return instance;
    }

    public PhotoPreview setTitle(String title) {
        this.title = title;
        return this;
    }

    public PhotoPreview setPhotos(List<PhotoItem> photos) {
        // Copies into the instance's own list, so later changes to the caller's list do not reach
        // the preview.
        this.photos.clear();
        this.photos.addAll(photos);
        return this;
    }


    public int getMaxCount() {
        return maxCount;
    }


    public List<PhotoItem> getPhotos() {
        return photos;
    }


    public boolean isRightHidden() {
        return rightHidden;
    }


    public int getCurrentIndex() {
        return currentIndex;
    }

    public PhotoPreview setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        return this;
    }

    public PhotoPreview setMaxCount(int count) {
        this.maxCount = count;
        return this;
    }

    public PhotoPreview setPaths(List<String> imageUrls) {
        List<PhotoItem> photos = new ArrayList<>();
        for (int i=0; i< imageUrls.size(); i++){
            PhotoItem photo = new PhotoItem(imageUrls.get(i));
            // Preview paths start unselected, unlike PhotoPicker.setSelectedPaths, which marks
            // them selected.
            photo.setSelected(false);
            photos.add(photo);
        }
        return setPhotos(photos);
    }

    public PhotoPicker.PhotoPickerCallback getCallback() {
        return callback;
    }

    public PhotoPreview setRightHidden(boolean rightHidden) {
        this.rightHidden = rightHidden;
        return this;
    }

    public void start(Activity activity, PhotoPicker.PhotoPickerCallback callback) {
        // Uses request code 1 for callers that don't need their own code.
        startForResult(activity, callback, 1);
    }

    public void startForResult(Activity activity, PhotoPicker.PhotoPickerCallback callback, int requestCode) {
        // The whole photo list, whatever each item's selected flag, is handed to replaceSelected.
        PhotoSelectionManager.getInstance().replaceSelected(this.photos);

        this.callback = callback;
        Intent intent = new Intent(activity, PhotoPagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (this.title != null) {
            // Without a title the extra is left out, and PhotoPagerActivity keeps the layout's
            // default title.
            intent.putExtra("title", this.title);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
