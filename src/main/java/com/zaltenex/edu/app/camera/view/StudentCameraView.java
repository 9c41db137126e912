/*
 * Configures the camera view for a student: student placeholder image, white color and camera
 * icon, then onPrepare, and a close image on the left button.
 */
package com.zaltenex.edu.app.camera.view;

import android.content.Context;

import com.zaltenex.edu.R;

public class StudentCameraView extends CameraView {

    public StudentCameraView(Context context) {
        super(context);

        setHolder(R.drawable.lc_content_type_camera_student);
        setColor(getResources().getColor(R.color.lc_white));
        setIcon(R.drawable.lc_btn_content_camera);

        onPrepare();

        setLeftButton(R.drawable.lc_btn_close_3);
    }
}
