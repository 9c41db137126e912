package com.umeng.pro;

import android.view.View;

/**
 * A photo of the picker grid was tapped (position in the adapter; showCamera says whether the
 * first cell is the camera).
 */
public interface OnPhotoClickListener {

    void onPhotoClick(View view, int position, boolean showCamera);
}
