/*
 * Placeholder widget that inflates its own layout into itself and shows or hides its background
 * view and image together; showWithImage also sets the picture first. Every constructor runs
 * initView, so background and image are set before any show, hide or setImage call.
 */
package com.zaltenex.liveclass.view.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltenex.liveclass.LiveClassResources;
import com.zaltenex.liveclass.LiveLog;

public class AppHolder extends LinearLayout {
    private View background;
    private ImageView image;

    public AppHolder(Context context) {
        super(context);
        initView(context);
    }

    public AppHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AppHolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context ctx) {
        LiveLog.debug("LC:AppHolder", "initView");

        // With attachToRoot true the children are added to this LinearLayout and this is returned,
        // so the lookups below search its own subtree.
        View holder = LayoutInflater.from(ctx).inflate(LiveClassResources.LayoutIds.lc_view_app_holder, this, true);
        background = holder.findViewById(LiveClassResources.IdRes.lc_app_holder_background);
        image = (ImageView) holder.findViewById(LiveClassResources.IdRes.lc_app_holder_image);
    }

    public void setImage(int resId) {
        image.setImageResource(resId);
    }

    /**
     * Sets the image before making it visible, so the new picture is already in place when it
     * appears.
     */
    public void showWithImage(int resId) {
        LiveLog.debug("LC:AppHolder", "show");

        setImage(resId);
        background.setVisibility(View.VISIBLE);
        image.setVisibility(View.VISIBLE);
    }

    public void show() {
        LiveLog.debug("LC:AppHolder", "show");

        background.setVisibility(View.VISIBLE);
        image.setVisibility(View.VISIBLE);
    }

    public void hide() {
        LiveLog.debug("LC:AppHolder", "hide");

        // GONE rather than INVISIBLE, so both children also stop taking space in the layout.
        background.setVisibility(View.GONE);
        image.setVisibility(View.GONE);
    }
}
