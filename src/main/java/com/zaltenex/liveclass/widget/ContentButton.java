/*
 * Horizontal shape-backed button that shows a fixed arrow icon followed by a replaceable icon,
 * left-aligned and centred vertically. Every constructor runs initView, so both children exist
 * before setIcon can be called, and setColor changes only the background fill.
 */
package com.zaltenex.liveclass.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlanex.android.platform.utils.DensityUtils;
import com.zaltenex.ghost.widget.ShapeLinearLayout;
import com.zaltenex.liveclass.LiveClassResources.DrawableRes;

public class ContentButton extends ShapeLinearLayout {

    private ImageView cameraIcon;
    public ContentButton(Context context) {
        super(context);
        initView(context);
    }

    public ContentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ContentButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Replaces only the second child, which starts as the camera image; the arrow image is never
     * changed.
     */
    public void setIcon(int resId) {
        cameraIcon.setImageResource(resId);
    }

    /**
     * Passes the value straight to setSolidColor with no resource lookup, so callers must pass
     * whatever that method expects.
     */
    public void setColor(int color) {
        setSolidColor(color);
    }

    private void initView(Context ctx) {
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        ImageView arrowIcon = new ImageView(ctx);
        arrowIcon.setImageResource(DrawableRes.lc_btn_content_arrow);
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Margins are given in dp and converted for the screen density; for example, 6dp becomes
        // 12px at density 2.
        params.leftMargin = DensityUtils.dp2px(ctx, 6.0F);
        addView(arrowIcon, params);

        cameraIcon = new ImageView(ctx);
        cameraIcon.setImageResource(DrawableRes.lc_btn_content_camera);
        LinearLayout.LayoutParams cameraParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        cameraParams.leftMargin = DensityUtils.dp2px(ctx, 5.0F);
        // The second icon sits 5dp to the right of the arrow.
        addView(cameraIcon, cameraParams);
    }



}
