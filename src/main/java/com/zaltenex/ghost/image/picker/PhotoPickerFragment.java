/*
 * Builds the picker screen: a grid of recent local images, a finish button, an optional
 * original-photo checkbox and an optional preview button. The host sets options through the
 * setters before the view is created, because onCreateView reads them once to size the grid, label
 * the buttons and hide the footer. Image paths come from PhotoQuery and feed a PhotoGridAdapter,
 * whose selection changes drive updateButtonLabels. The finish and back buttons hand the result to
 * the PickerCallback. The remaining overrides call the superclass and report the event to the
 * analytics helper.
 */
package com.zaltenex.ghost.image.picker;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.edu.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.Orientation;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickerFragment extends Fragment {
    public interface PickerCallback {
        void onConfirm(List<String> selected, boolean origin);

        void onCancel();
    }

    /**
     * May stay null, in which case finish and back do nothing.
     */
    private PickerCallback callback;
    private Orientation orientation = Orientation.Portrait;
    private TextView finishButton;
    private CheckBox originCheckBox;
    private RecyclerView photoGrid;
    private PhotoGridAdapter adapter;
    private int maxSelectedNumber = 9;
    private boolean originPhotoEnabled = true;
    private boolean previewEnabled = false;
    /**
     * Base label of the finish button; the selected count is appended to it.
     */
    private String finishText = "完成";
    private TextView previewButton;

    private Point getScreenSize() {
        // Needs the fragment to be attached, since it goes through getActivity().
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        return point;
    }

    private void loadPhotos() {
        // The query returns newest first, so walking it backwards hands the adapter a list that
        // runs oldest first.
        List<String> paths = PhotoQuery.queryImagePaths(getActivity());
        List<String> imagePaths = new ArrayList<>();
        if (paths.size() > 0) {
            for (int i = paths.size() - 1; i >= 0; i--) {
                String path = paths.get(i);
                // Extensions are compared case-sensitively, so only lowercase endings pass this
                // filter.
                if (path.endsWith(".png") || path.endsWith(".jpg")
                        || path.endsWith(".jpeg") || path.endsWith(".bmp")) {
                    imagePaths.add(path);
                }
            }
        }
        // setPhotos clears the adapter's selection without calling the listener; the labels
        // already read zero from the call just before.
        adapter.setPhotos(imagePaths);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.lc_photo_fragment_photo_picker, container, false);
        View backButton = root.findViewById(R.id.lc_photo_arrow_back);
        backButton.setClickable(true);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                cancelSelection();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        finishButton = (TextView) root.findViewById(R.id.lc_photo_finish);
        finishButton.setText(finishText);
        finishButton.setClickable(true);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                confirmSelection();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        originCheckBox = (CheckBox) root.findViewById(R.id.lc_photo_origin_check);
        // originPhotoEnabled and previewEnabled are read only here, so setting them after the view
        // exists has no effect.
        originCheckBox.setVisibility(originPhotoEnabled ? View.VISIBLE : View.GONE);
        originCheckBox.setChecked(false);

        previewButton = (TextView) root.findViewById(R.id.lc_photo_preview_tv);
        previewButton.setVisibility(previewEnabled ? View.VISIBLE : View.GONE);
        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The footer bar is hidden only when both the original-photo option and preview are off.
        root.findViewById(R.id.lc_photo_foot_bar)
                .setVisibility(originPhotoEnabled || previewEnabled ? View.VISIBLE : View.GONE);

        photoGrid = (RecyclerView) root.findViewById(R.id.lc_photo_grid);
        // Example: a 1080x1920 screen in portrait gives the short side 1080 over 4 columns, cells
        // of 270 by 270. In landscape the long side 1920 over 5 columns gives 384.
        int spanCount = orientation == Orientation.Landscape ? 5 : 4;
        Point screen = getScreenSize();
        int screenWidth = orientation == Orientation.Landscape ?
                Math.max(screen.x, screen.y) : Math.min(screen.x, screen.y);
        int itemWidth = screenWidth / spanCount;
        int itemHeight = itemWidth;

        Context context = inflater.getContext();
        adapter = new PhotoGridAdapter(itemWidth, itemHeight, maxSelectedNumber);
        adapter.setSelectionListener(new PhotoGridAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(List<String> selected) {
                // Receives the adapter's live selection list after every toggle, so its size is
                // the current count.
                updateButtonLabels(selected.size());
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
        photoGrid.setLayoutManager(layoutManager);
        photoGrid.setAdapter(adapter);

        // Must follow the assignments of finishButton and previewButton above, which this method
        // dereferences.
        updateButtonLabels(0);
        loadPhotos();

        return root;
    }

    public void setPreviewEnabled(boolean enable) {
        previewEnabled = enable;
    }

    private void updateButtonLabels(int selectedCount) {
        String selectedLable = "";
        if (selectedCount > 0) {
            // Example: 3 selected gives "(3)", so the buttons read finishText + "(3)" and "预览(3)".
            // With none selected the suffix is empty and both buttons are disabled.
            selectedLable = String.format("(%d)", selectedCount);
        }

        finishButton.setEnabled(selectedCount > 0);
        finishButton.setText(finishText + selectedLable);

        previewButton.setEnabled(selectedCount > 0);
        previewButton.setText("预览" + selectedLable);
    }

    private void cancelSelection() {
        if (null != callback) {
            callback.onCancel();
        }
    }

    private void confirmSelection() {
        if (null != callback) {
            // Passes the adapter's live selection list, not a copy; the checkbox state is read at
            // the moment of confirming.
            callback.onConfirm(adapter.getSelectedPaths(), originCheckBox.isChecked());
        }
    }

    public void setCallback(PickerCallback callback) {
        this.callback = callback;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public void setMaxSelectedNumber(int num) {
        this.maxSelectedNumber = num;
    }

    public void setOriginPhotoEnabled(boolean enabled) {
        this.originPhotoEnabled = enabled;
    }

    public void setFinishText(String text) {
        this.finishText = text;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
