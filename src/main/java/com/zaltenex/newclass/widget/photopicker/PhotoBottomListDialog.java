/*
 * A bottom dialog with three text rows for choosing a photo source. The camera and gallery rows
 * call the matching PhotoSourceListener method, if a listener is set, and then dismiss; the cancel
 * row only dismisses. Every click is then reported to the Sensors analytics helper. Views are
 * looked up after setContentView, and the window is then set to full width with wrapped height.
 */
package com.zaltenex.newclass.widget.photopicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.BaseBottomDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PhotoBottomListDialog extends BaseBottomDialog {
    private TextView cameraView;
    private TextView galleryView;
    private TextView cancelView;
    /**
     * Null until setListener is called; until then the source rows only dismiss.
     */
    private PhotoSourceListener listener;
    public PhotoBottomListDialog(@NonNull Context context) {
        super(context);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_bottom_list_dialog);
        cameraView = findViewById(R.id.text_camera);
        // The listener is read at click time, so setListener may be called before or after the
        // dialog is shown.
        cameraView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCameraClick();
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        galleryView = findViewById(R.id.text_from_gallery);
        galleryView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onGalleryClick();
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        cancelView = findViewById(R.id.text_cancel);
        cancelView.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        Window window = getWindow();
        // Full screen width, with height wrapped to the rows.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setListener(PhotoSourceListener listener) {
        this.listener = listener;
    }

    public interface PhotoSourceListener {
        void onCameraClick();
        void onGalleryClick();
    }
}
