/*
 * A grid of picked image paths that lets users add photos, preview them and reorder them by
 * dragging. An add click opens PhotoBottomListDialog. The gallery choice runs the shared
 * PhotoPicker, whose result replaces the adapter's list; the camera choice starts a capture intent
 * with request code 1, which the host activity must pass back through handleActivityResult. Item
 * clicks open PhotoPreview at that position, and long presses hand the holder to an
 * ItemTouchHelper whose DragCallback reorders the list in place.
 */
package com.zaltenex.newclass.widget.photopicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.newclass.base.AppBasePermissionivity;
import com.zaltenex.newclass.discover.adapter.RecyclerItemTouchListener;
import com.zaltenex.newclass.widget.photopicker.utils.ImageCaptureManager;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.GridRecyclerAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.ImageCaptureView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 可拖动的图片选择更改
 */

public class GridPhotoView extends RecyclerView {

    /**
     * Builds the camera intent and later supplies the captured photo's path; recreated on demand
     * in onGranted if missing.
     */
    private ImageCaptureManager captureManager;
    /**
     * PhotoPreview instance obtained once and reused for every preview.
     */
    private PhotoPreview photoPicker;
    protected PhotoGridAdapter photoAdapter;

    /**
     * colNum, maxPictureCount and gridSpacing are read by init during construction. Their setters
     * therefore only affect later reads, such as the picker's max count in openPhotoPicker.
     */
    private int colNum = 5;
    private int maxPictureCount = 5;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Field initialisers run after the RecyclerView constructor returns and before init(), so
     * getContext() is set and these values are ready when init reads them.
     */
    private int gridSpacing = DensityUtils.dpToPx(getContext(), 4f);

    public GridPhotoView(@NonNull Context context) {
        this(context, null);

    }

    public GridPhotoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so every path runs init and then initPhotoPicker.
     */
    public GridPhotoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initPhotoPicker();
    }

    private void init() {
        setNestedScrollingEnabled(false);
        // Must come before the listener calls, which dereference photoAdapter.
        ensureAdapter();
        photoAdapter.setOnItemClickListener(deleteListener);
        photoAdapter.setAddClickListener(addClickListener);

        // The span count is fixed here from colNum.
        setLayoutManager(new GridLayoutManager(getContext(), getColNum()));
        setAdapter(photoAdapter);
        itemTouchHelper = new ItemTouchHelper(new DragCallback());
        // Long presses start the drag by hand through itemTouchHelper, which is attached to this
        // view below.
        addOnItemTouchListener(new RecyclerItemTouchListener(this) {
            @Override
            public void onItemClicked(RecyclerView.ViewHolder vh) {

            }

            @Override
            public void onItemLongPressed(RecyclerView.ViewHolder vh) {
                //前两个位置为添加和空白位置，不可以拖动
                if (vh.getLayoutPosition() != 0 && vh.getLayoutPosition() != 1) {
                    itemTouchHelper.startDrag(vh);
                }
            }
        });
        itemTouchHelper.attachToRecyclerView(this);
    }

    public int getColNum() {
        return colNum;
    }

    public int getGridSpacing() {
        return gridSpacing;
    }

    public int getMaxPictureCount() {
        return maxPictureCount;
    }

    /**
     * Factory called once from ensureAdapter during construction; an override runs before the
     * subclass's own fields are initialised.
     */
    protected PhotoGridAdapter getPhotoAdapter() {
        return new PhotoGridAdapter(getContext(), getColNum(), getGridSpacing(), getMaxPictureCount());
    }

    /**
     * 返回选择的图片
     */
    public List<String> getPickedPhoto() {
        return photoAdapter.getDatas();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // AT_MOST with a very large size lets the grid measure its full content height; shifting
        // by 2 keeps the size within MeasureSpec's 30-bit size field.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }

    public void setColNum(int colNum) {
        this.colNum = colNum;
    }

    public void setGridSpacing(int gridSpacing) {
        this.gridSpacing = gridSpacing;
    }

    public void setMaxPictureCount(int maxPictureCount) {
        this.maxPictureCount = maxPictureCount;
        if (photoAdapter != null) {
            // Forwards the new count to the adapter's setItemHeight; the picker reads
            // getMaxPictureCount each time it opens.
            photoAdapter.setItemHeight(maxPictureCount);
        }
    }

    private void initPhotoPicker() {
        // Reuses an existing PhotoPreview instance if one is registered, and creates one
        // otherwise.
        photoPicker = PhotoPreview.getInstance();
        if (photoPicker == null) {
            photoPicker = PhotoPreview.createInstance();
        }
        captureManager = new ImageCaptureManager(getContext());
    }

    private void openPhotoPicker() {
        // Hands the picker a copy of the current selection.
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < photoAdapter.getDatas().size(); i++) {
            paths.add(photoAdapter.getDatas().get(i));
        }
        PhotoPicker chooser = PhotoPicker.getInstance();
        chooser.setMaxCount(getMaxPictureCount());
        chooser.setPreviewOnly(false);
        chooser.setSelectedPaths(paths);
        chooser.setCallback(new PhotoPicker.PhotoPickerCallback() {
            @Override
            public void onImagesSelected(boolean fromCamera, List<String> paths) {
                // Camera results and null lists are ignored; a gallery result replaces the whole
                // selection instead of appending to it.
                if (!fromCamera && paths != null) {
                    photoAdapter.clearData();
                    photoAdapter.addData(paths);
                    photoAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onImageTaken(String path) {
            }
        });
        chooser.start(getContext());
    }

    private View.OnClickListener addClickListener = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // A new dialog is created for each click and wired to bottomDialogListener for the
            // camera and gallery choices.
            PhotoBottomListDialog dialog = new PhotoBottomListDialog(getContext());
            dialog.setListener(bottomDialogListener);
            dialog.showAtBottom();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private GridRecyclerAdapter.OnItemClickListener deleteListener = new GridRecyclerAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(int position) {
            // Opens the preview at the clicked position.
            openPreview(position);
        }
    };

    private PhotoBottomListDialog.PhotoSourceListener bottomDialogListener = new PhotoBottomListDialog.PhotoSourceListener() {
        @Override
        public void onCameraClick() {
            Context context = getContext();
            // Only an AppBasePermissionivity host gets the camera flow; in any other context the
            // click does nothing.
            if (context != null && context instanceof AppBasePermissionivity) {
                AppBasePermissionivity basePermissionivity = (AppBasePermissionivity) context;
                basePermissionivity.removeCallback(new ImageCaptureView.PermissionCallback() {
                    @Override
                    public boolean onResult(Boolean granted) {
                        return false;
                    }

                    @Override
                    public void onGranted() {
                        if (captureManager == null) {
                            captureManager = new ImageCaptureManager(getContext());
                        }
                        // If the intent cannot be built, the error is printed and the camera is
                        // not launched.
                        Intent intent = null;
                        try {
                            intent = captureManager.getTakePictureIntent();
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        // Request code 1 is the value handleActivityResult checks, so the two must
                        // stay equal; when no activity handles the intent, the exception is only
                        // printed.
                        try {
                            ((Activity) getContext()).startActivityForResult(intent, 1);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        @Override
        public void onGalleryClick() {
            openPhotoPicker();
        }
    };

    /**
     * 添加拖动监听
     */
    private class DragCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            final int flags;

                // All four directions allow dragging, and 0 turns swiping off, so onSwiped is not
                // reached.
                flags = ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                                | ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        , 0);

            return flags;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // Adapter positions are used directly as indexes into the adapter's data list.
            int fromPosition = source.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            //更新数据
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(photoAdapter.getDatas(), i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(photoAdapter.getDatas(), i, i - 1);
                }
            }
            // Reports a move rather than a full change; returning true confirms the move to
            // ItemTouchHelper.
            recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Clears the selected state set in onSelectedChanged once the drag ends.
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setSelected(false);
        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {//如果不是静止，就是拖动了
                viewHolder.itemView.setSelected(true);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }
    }

    private void openPreview(int position) {
        // There is nothing to preview when the list is empty.
        if (photoAdapter.getDatas().size() == 0) {
            return;
        }
        List<String> mUrls = new ArrayList<>();
        for (int i = 0; i < photoAdapter.getDatas().size(); i++) {
            mUrls.add(photoAdapter.getDatas().get(i));
        }
        PhotoPreview preview = photoPicker;
        // The max count is set to the current number of paths, with the right-hand control hidden
        // and an empty title.
        preview.setMaxCount(photoAdapter.getDatas().size());
        preview.setPaths(mUrls);
        preview.setCurrentIndex(position);
        preview.setRightHidden(true);
        preview.setTitle("");
        // The context must be an Activity for this cast to succeed.
        preview.start((Activity) getContext(), null);
    }

    private void ensureAdapter() {
        // The decoration and adapter are created together only once, so calling this again from
        // addPhotos adds no second spacing.
        if (photoAdapter == null) {
            GridSpacingDecoration decoration = new GridSpacingDecoration(getContext(), getColNum(), getGridSpacing());
            addItemDecoration(decoration);
            photoAdapter = getPhotoAdapter();
        }
    }

    /**
     * Adds gaps between grid cells only: a right gap on every column but the last, and a top gap
     * on every row but the first.
     */
    public static class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;

        public GridSpacingDecoration(Context context, int spanCount, int spacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;

        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

            // With exactly one item, no spacing is applied.
            if (parent.getAdapter().getItemCount() == 1) return;

            int position = parent.getChildAdapterPosition(view);
            // With spanCount 5, positions 4 and 9 end a row and get no right gap, while positions
            // 0 to 4 form the first row and get no top gap.
            if ((position + 1) % spanCount != 0) {
                outRect.right = spacing;
            }
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }

    /**
     * The host calls this and restoreState from its own save and restore hooks, so
     * captureManager's state is carried across activity recreation between launching the camera
     * and handleActivityResult.
     */
    public void saveState(Bundle outState) {
        if (captureManager != null) {
            captureManager.onSaveInstanceState(outState);
        }
    }

    public void restoreState(Bundle savedState) {
        if (captureManager != null) {
            captureManager.onRestoreInstanceState(savedState);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

        // Handles only a successful result for request code 1, the code used in onGranted; other
        // codes are ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (captureManager == null) {
                return;
            }
            // addToGallery runs before the path is read; an empty path adds nothing to the grid.
            captureManager.addToGallery();
            String photoPath = captureManager.getCurrentPhotoPath();
            if (!TextUtils.isEmpty(photoPath)) {
                List<String> paths = toStringList(photoPath);
                photoAdapter.addData(paths);
                photoAdapter.notifyDataSetChanged();
            }
        }

    }

    private List<String> toStringList(String... data) {
        // Returns null when given no arguments; here it always wraps the single captured path.
        if (data == null || data.length == 0) {
            return null;
        }
        List<String> paths = new ArrayList<>();
        for (String string : data) {
            paths.add(string);
        }
        return paths;
    }

    public void addPhotos(List<String> urls) {
        // Appends to the existing list and refreshes the whole grid; ensureAdapter does nothing
        // after construction.
        ensureAdapter();
        photoAdapter.addData(urls);
        photoAdapter.notifyDataSetChanged();
    }
}
