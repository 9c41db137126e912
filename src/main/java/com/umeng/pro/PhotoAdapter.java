/*
 * Grid adapter that shows the photos of one folder out of a list of folders, with an optional
 * camera tile first. currentFolderIndex picks the folder; getCurrentImages clamps that index,
 * marks the folder selected and pushes its photos to PhotoSelectionManager, and since it runs from
 * getItemCount, onBindViewHolder and getImagePosition, counting or binding also refreshes that
 * shared state. View type 100 is the camera tile and 101 a photo. Tapping a photo previews it
 * through the click listener or toggles its selection; the tick view asks PhotoSelectionManager to
 * toggle and flips its own state only on success.
 */
package com.umeng.pro;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.zaltenex.ghost.image.picker.PhotoItem;
import com.zaltenex.newclass.widget.photopicker.utils.PhotoSelectionManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
    protected List<PhotoFolder> folders;
    private com.bumptech.glide.RequestManager glide;
    private Context context;
    private LayoutInflater inflater;
    private PhotoFolder currentFolder;
    private OnPhotoClickListener onItemClickListener = null;
    private View.OnClickListener cameraClickListener = null;
    private boolean showCamera = true;
    private boolean previewEnabled = true;
    //columnWidth作为参考高宽用在Glide加载的图片上
    private int columnWidth;
    private int spanCount = 3;

    /**
     * Index into folders of the folder shown; the camera tile appears only while it is 0. Values
     * past the end are pulled back to the last folder.
     */
    public int currentFolderIndex =0;

    public PhotoAdapter(Context context, com.bumptech.glide.RequestManager glide, List<PhotoFolder> folders) {
        this.context = context;
        this.folders = folders;
        this.glide = glide;
        this.inflater = LayoutInflater.from(context);

        // Uses the default of three columns.
        calculateColumnWidth(context, spanCount);
    }


    public PhotoAdapter(Context context, com.bumptech.glide.RequestManager glide, List<PhotoFolder> folders, int spanCount) {
        this(context, glide, folders);
        // Runs after the delegated constructor's three-column setup, replacing spanCount and
        // columnWidth with values for the given column count.
        calculateColumnWidth(context, spanCount);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Skips getCurrentImages when there are no folders, since its clamp would give index -1
        // and folders.get would throw; the camera tile is still counted below.
        if (folders.size() == 0)//文件夹为空的情况
            count = 0;
        else
            count = getCurrentImages().size();

        // Example: folder 0 with the camera shown and 20 photos gives 21 items; folder 2 with 20
        // photos gives 20.
        if (isCameraVisible())    return count + 1;
        else                     return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the camera tile only while it is visible; every other position binds as a
        // photo.
        return isCameraVisible() && position == 0 ? 100 : 101;
    }

    private void calculateColumnWidth(Context context, int columnCount) {
        spanCount = columnCount;
        //每列item平均宽度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Example: a 1080-pixel-wide display with three columns gives 360, the square size Glide
        // loads at; any remainder of the division is dropped.
        columnWidth = metrics.widthPixels / columnCount;
    }

    //获取当前文件夹的图片
    private List<PhotoItem> getCurrentImages() {
        // Unmarks the previously shown folder before choosing the current one, so switching
        // folders moves the selected mark.
        if(currentFolder!=null){
            currentFolder.setSelected(false);
        }
        //下标越界时取最后一个文件夹
        if(currentFolderIndex >= folders.size()){
            currentFolderIndex = folders.size()-1;
        }
        currentFolder=folders.get(currentFolderIndex);
        currentFolder.setSelected(true);
        //同步当前文件夹的图片到PhotoSelectionManager
        PhotoSelectionManager.getInstance().setFolderImages(currentFolder.getPhotos());
        return currentFolder.getPhotos();
    }

    //设置是否显示摄像头图片
    public void setShowCamera(boolean b) {
        showCamera = b;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.__picker_item_photo, parent, false);
        PhotoViewHolder holder = new PhotoViewHolder(itemView);
        //Camera
        if (viewType == 100) {
            // The camera tile hides the tick view and centers its image; its click goes to
            // cameraClickListener if one is set, then to the analytics click tracking.
            holder.selectedView.setVisibility(View.GONE);
            holder.photoView.setScaleType(ImageView.ScaleType.CENTER);
            holder.photoView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (cameraClickListener != null) {
                        cameraClickListener.onClick(v);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        return holder;
    }


    /**
     * The camera tile belongs only to the first folder, so in other folders every position shifts
     * down by one.
     */
    public  boolean isCameraVisible(){
        return showCamera && currentFolderIndex == 0 ;
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {
        // Only photo tiles load an image; the camera tile just gets FIT_XY scaling in the else
        // branch.
        if (getItemViewType(position) == 101) {
            holder.photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final List<PhotoItem> images = getCurrentImages();

            // Example: with the camera shown, adapter position 5 maps to image index 4; without
            // it, to index 5.
            int position_ = -1;
            //相机
            if (isCameraVisible())position_ = position - 1;
            else                 position_ = position;

            final PhotoItem image=images.get(position_);

            // Loads from the file path, center-cropped without animation, at half of a columnWidth
            // square, with a placeholder while loading and a broken-image icon on error.
            com.bumptech.glide.DrawableRequestBuilder requestBuilder = glide.load(new File(image.getPath()));
            requestBuilder.centerCrop();
            requestBuilder.dontAnimate();
            requestBuilder.sizeMultiplier( 0.5f);
            requestBuilder.override(columnWidth, columnWidth);
            requestBuilder.placeholder(R.drawable.__picker_default_weixin);
            requestBuilder.error(R.mipmap.__picker_ic_broken_image_black_48dp);
            requestBuilder.into(holder.photoView);



            // Tick and cover views take the item's stored selection each time the holder is bound.
            final boolean checked = image.isSelected();
            holder.selectedView.setSelected(checked);
            holder.coverView.setSelected(checked);
            holder.photoView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The live adapter position still includes the camera tile when it is
                        // shown, so isCameraVisible is passed along for the receiver to account
                        // for the offset.
                        int position = holder.getAdapterPosition();
                        if (previewEnabled) {
                            //预览照片
                            onItemClickListener.onPhotoClick(v, position, isCameraVisible());
                        } else {
                            // 不可预览时切换选择状态
                            holder.selectedView.performClick();
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.selectedView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    //选择状态切换成功时更新视图
                    if(PhotoSelectionManager.getInstance().toggleSelection(context,image)){
                        // Copies image's new selection flag onto the equal item held in the
                        // current folder's list.
                        getImagePosition(image);
                        boolean checked = v.isSelected();
                        v.setSelected(!checked);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            holder.photoView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }


    /**
     * Looks image up in the current folder by equals; when an equal but different object is found,
     * its selected flag is set from image. Returns 0 when image is absent, the same as for the
     * first item.
     */
    public int getImagePosition(PhotoItem image){
        List<PhotoItem> images = getCurrentImages();
        int index = images.indexOf(image);
        if(index < 0){
            return 0;
        }
        PhotoItem current = images.get(index);
        //同步列表中对象的选择状态
        if(current != image){
            current.setSelected(image.isSelected());
        }
        return index;
    }


    /**
     * Example: with 4 folders, index 7 becomes 3. The new folder is read on the next count or
     * bind.
     */
    public void setCurrentFolder(int index) {
        if (index >= folders.size()) {
            currentFolderIndex = folders.size() - 1;
        } else {
            currentFolderIndex = index;
        }
    }


    public void setOnItemClickListener(OnPhotoClickListener l) {
        this.onItemClickListener = l;
    }

    //相机点击回调
    public void setCameraClickListener(View.OnClickListener cameraClickListener) {
        this.cameraClickListener = cameraClickListener;
    }

    //是否可以预览
    public void setPreviewEnabled(boolean previewEnabled) {
        this.previewEnabled = previewEnabled;
    }

    @Override
    public void onViewRecycled(PhotoViewHolder holder) {
        // Cancels any pending load into this view so a late image doesn't land on a reused tile.
        com.bumptech.glide.Glide.clear(holder.photoView);
        super.onViewRecycled(holder);
    }

    /**
     * Caches the photo image, the tick view that toggles selection, and the cover view whose
     * selected state follows the photo's.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView photoView;
        private View selectedView;
        private View coverView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.iv_photo);
            selectedView = itemView.findViewById(R.id.v_selected);
            coverView = itemView.findViewById(R.id.cover);
        }
    }
}
