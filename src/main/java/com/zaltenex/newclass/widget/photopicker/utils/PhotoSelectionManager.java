/*
 * Keeps one shared selection state for the picker and the preview screens: the selected items, the
 * items of the current folder, and two listener lists. toggleSelection applies the max count,
 * taken from PhotoPicker or else PhotoPreview. addSelected and removeSelected notify the count
 * listeners. dispatchResult turns the selection into paths for whichever of those two singletons
 * exists. clearInstance wipes everything, and the next getInstance starts fresh.
 */
package com.zaltenex.newclass.widget.photopicker.utils;

import android.content.Context;
import android.widget.Toast;

import com.zaltenex.newclass.widget.photopicker.PhotoPicker;
import com.zaltenex.newclass.widget.photopicker.PhotoPreview;
import com.zaltenex.ghost.image.picker.PhotoItem;

import java.util.ArrayList;
import java.util.List;

/**
 *  * description: 相册选择图片管理单例
 *  *
 *  
 */
public class PhotoSelectionManager {
    private static PhotoSelectionManager instance;
    private List<PhotoItem> selectedImages; // 选中的图片列表
    private List<PhotoItem> folderImages; // 当前文件夹中的所有图片
    private List<SelectionListener> selectionListeners; // 选择监听
    private List<CountChangeListener> countListeners; // 数量监听

    private PhotoSelectionManager() {
        selectedImages = new ArrayList<>();
        folderImages = new ArrayList<>();
        countListeners = new ArrayList<>();
        selectionListeners = new ArrayList<>();
    }

    /**
     * The instance is created lazily on the first call, with a lock around the creation.
     */
    public static PhotoSelectionManager getInstance() {
        if (instance == null) {
            synchronized (PhotoSelectionManager.class) {
                if (instance == null) {
                    instance = new PhotoSelectionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Requires an existing instance, because it dereferences the field directly; afterwards
     * getInstance builds a new one with empty lists.
     */
    public static void clearInstance() {
        instance.countListeners.clear();
        instance.selectedImages.clear();
        instance.folderImages.clear();
        instance.selectionListeners.clear();
        instance = null;
    }

    /**
     * 通知选择数量变化
     */
    private void notifyCountChanged() {
        for (CountChangeListener listener : countListeners) {
            listener.onCountChanged(selectedImages.size());
        }
    }

    /**
     * 通知当前页面图片选中变化
     */
    private void notifySelectionChanged(PhotoItem position) {
        for (SelectionListener listener : selectionListeners) {
            listener.onSelectionChanged(position);
        }
    }

    /**
     * 添加一个选中图片
     */
    public void addSelected(PhotoItem image) {
        // A duplicate add changes nothing and sends no count notification.
        if (!selectedImages.contains(image)) {
            selectedImages.add(image);
            notifyCountChanged(); // 通知数量变化
        }
    }

    /**
     * 获取已选择的所有图片
     */
    public List<PhotoItem> getSelectedImages() {
        // Returns the live list, so changes made by a caller skip both kinds of listener.
        return selectedImages;
    }

    /**
     * 移除一个选中图片
     */
    public void removeSelected(PhotoItem image) {
        // Count listeners are notified even when the image was not in the list.
        selectedImages.remove(image);
        notifyCountChanged(); // 通知数量变化
    }

    /**
     * 添加监听
     */
    public void addCountListener(CountChangeListener listener) {
        if (!this.countListeners.contains(listener)) {
            this.countListeners.add(listener);
        }
    }

    /**
     * 移除监听
     */
    public void removeCountListener(CountChangeListener listener) {
        this.countListeners.remove(listener);
    }

    /**
     * 设置当前文件夹图片
     */
    public void setFolderImages(List<PhotoItem> images) {
        // Stores the caller's list reference itself, replacing the list created in the
        // constructor.
        this.folderImages = images;
    }

    /**
     * 获取当前文件夹内所有图片
     */
    public List<PhotoItem> getFolderImages() {
        return folderImages;
    }

    /**
     * 移除监听
     */
    public void removeSelectionListener(SelectionListener listener) {
        this.selectionListeners.remove(listener);
    }

    /**
     * 添加监听
     */
    public void addSelectionListener(SelectionListener listener) {
        if (!this.selectionListeners.contains(listener)) {
            this.selectionListeners.add(listener);
        }
    }

    /**
     * 切换图片选择
     */
    public boolean toggleSelection(Context context, PhotoItem image) {
        int maxCount;
        // PhotoPicker's limit wins whenever that singleton exists; otherwise PhotoPreview must
        // exist, because its getInstance result is used without a null check.
        if (PhotoPicker.getInstance() != null) {
            maxCount = PhotoPicker.getInstance().getMaxCount();
        } else {
            maxCount = PhotoPreview.getInstance().getMaxCount();
        }
        // A zero or negative limit leaves the selection unchanged and reports failure.
        if (maxCount <= 0) return false;
        // In single-select mode, choosing a new image deselects every previous one and notifies
        // selection listeners for each of them.
        if (maxCount == 1) {
            // 单选
            if (selectedImages.contains(image)) {
                image.setSelected(false);//取消选中
                removeSelected(image);
                notifySelectionChanged(image);
            } else {
                image.setSelected(true);//选中
                notifySelectionChanged(image);
                for (int i = 0; i < selectedImages.size(); i++) {
                    PhotoItem image1 = selectedImages.get(i);
                    image1.setSelected(false);
                    notifySelectionChanged(image1);
                }
                selectedImages.clear();//清空
                // The list was just cleared, so this add always succeeds and sends one count
                // notification with 1.
                addSelected(image);
            }
        } else {
            // 多选
            int currentCount = selectedImages.size();
            boolean isSelect = image.isSelected();
            // The item's own selected flag decides the direction, not list membership. Example:
            // max 3 with 3 selected; picking an unselected item gives 4 > 3, so a toast is shown
            // and false is returned. Deselecting gives 2 > 3, which is false and allowed.
            boolean isOver = isSelect ? currentCount - 1 > maxCount : currentCount + 1 > maxCount;
            if (isOver) {
                Toast.makeText(context, "最多只能选择" + maxCount + "张图片", Toast.LENGTH_LONG).show();
                return false;
            } else {
                image.setSelected(!isSelect);
                notifySelectionChanged(image);
                if (isSelect) {
                    removeSelected(image);
                } else {
                    addSelected(image);
                }
            }
        }

        return true;
    }

    /**
     * 替换当前列表
     */
    public void replaceSelected(List<PhotoItem> images) {
        // No listeners are notified, so views showing counts or check states must refresh
        // themselves.
        selectedImages.clear();
        selectedImages.addAll(images);
    }

    /**
     * 拍照成功，返回数据
     */
    public void notifyPhotoTaken(String photoPath) {
        // Only the PhotoPicker callback receives a taken photo; PhotoPreview is not consulted
        // here.
        if (PhotoPicker.getInstance() != null && PhotoPicker.getInstance().getCallback() != null) {
            PhotoPicker.getInstance().getCallback().onImageTaken(photoPath);
        }
    }

    /**
     * 完成回调 返回已选择的图片
     */
    public void dispatchResult(boolean isCancel) {
        List<String> selectedList = new ArrayList<>();
        // On cancel, an empty path list is delivered.
        if (!isCancel) {
            for (PhotoItem image : selectedImages) {
                selectedList.add(image.getPath());
            }
        }

        // PhotoPicker takes precedence; PhotoPreview's callback is used only when no PhotoPicker
        // instance exists.
        if (PhotoPicker.getInstance() != null) {
            if (PhotoPicker.getInstance().getCallback() != null) {
                PhotoPicker.getInstance().getCallback().onImagesSelected(isCancel, selectedList);
            }
        } else if (PhotoPreview.getInstance() != null) {
            if (PhotoPreview.getInstance().getCallback() != null) {
                PhotoPreview.getInstance().getCallback().onImagesSelected(isCancel, selectedList);
            }
        }
    }

    public interface CountChangeListener {
        void onCountChanged(int count);
    }

    public interface SelectionListener {
        void onSelectionChanged(PhotoItem position);
    }
}
