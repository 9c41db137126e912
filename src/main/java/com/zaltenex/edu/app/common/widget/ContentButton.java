/*
 * Builds a button from a shape-backed linear layout holding two icons added in order, an arrow and
 * then a camera image, vertically centred and left-aligned. Colour goes to the layout's solid
 * fill, and only the camera icon can be swapped.
 */
package com.zaltenex.edu.app.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltenex.edu.R;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.zaltenex.ghost.widget.ShapeLinearLayout;

public class ContentButton extends ShapeLinearLayout {
    private ImageView cameraIcon;
    private ImageView arrowIcon;

    public ContentButton(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        arrowIcon = new ImageView(context);
        arrowIcon.setImageResource(R.drawable.lc_btn_content_arrow);

        LayoutParams arrowLp = new LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are given in dp and converted to pixels, so the 6 dp and 5 dp gaps keep their
        // physical size across screen densities.
        arrowLp.leftMargin = DensityUtils.dpToPx(context, 6);
        addView(arrowIcon, arrowLp);

        cameraIcon = new ImageView(context);
        cameraIcon.setImageResource(R.drawable.lc_btn_content_camera);

        LayoutParams cameraLp = new LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        cameraLp.leftMargin = DensityUtils.dpToPx(context, 5);
        addView(cameraIcon, cameraLp);
    }

    public void setColor(int color) {
        setSolidColor(color);
    }

    public void setIcon(int iconId) {
        // Replaces only the camera image; iconId must be a drawable resource id.
        cameraIcon.setImageResource(iconId);
    }

}
