/*
 * Configures the camera view for a teacher. It also brings the display and stream back when the
 * view moves into the main slot with a known stream, and tracks the reported video size.
 */
package com.zaltenex.edu.app.camera.view;

import android.content.Context;

import com.zaltenex.edu.R;
import com.zaltenex.edu.app.AppSlot;

public class TeacherCameraView extends CameraView {

    /**
     * Last reported video size; zero in both fields means no size yet.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;

    public TeacherCameraView(Context context) {
        super(context);

        setHolder(R.drawable.lc_content_type_camera_teacher);
        setColor(getResources().getColor(R.color.lc_white));
        setIcon(R.drawable.lc_btn_content_camera);

        onPrepare();

        setLeftButton(R.drawable.lc_btn_close_3);
    }

    /**
     * Runs after the base handling. Only when the view lands in Main while its display is hidden
     * and the id is positive does it resume a stopped stream, re-show the display and rebind.
     */
    @Override
    protected void onAppSlotChanged(AppSlot slot) {
        super.onAppSlotChanged(slot);

        if (slot == AppSlot.Main) {
            boolean clickable = updateClickable();
            if (!clickable) {
                if (streamId > 0) {
                    if (streamStopped && streamId != 0) {
                        setStopStream(false);
                    }
                    showLayout();
                    bindStream(streamId);
                }
            }
        }
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    /**
     * A size of (0, 0) resets the record. A new size calls onLayoutChanged only if one was already
     * recorded, so after (0, 0), (640, 360) does not trigger it but a following (1280, 720) does.
     */
    @Override
    public void setVideoSize(int width, int height) {
        if (width == 0 && height == 0) {
            videoWidth = 0;
            videoHeight = 0;
        } else {
            boolean changed = videoWidth != 0 || videoHeight != 0;
            videoWidth = width;
            videoHeight = height;

            if (changed) {
                onLayoutChanged(getWidth(), getHeight());
            }
        }
    }

    @Override
    public void onLayoutChanged(int width, int height) {
    }
}
