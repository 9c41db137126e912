/*
 * Builds one guide overlay for an Activity and attaches it above the window content. Every setter
 * writes into a single GuideConfig created in the constructor. show then creates a GuideView for
 * the first config, puts it on top of the decor view and adds the tip views. It also hooks a
 * remove callback that clears the view and, if more than one config existed when show ran, drops
 * the first one and shows the next.
 */
package com.lorlanex.android.platform.widgets.guide;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IntDef;

import com.lorlanex.android.platform.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class HiGuide {

    /**
     * Highlight shapes: 33 circle, 34 oval, 35 rectangle, 36 rounded rectangle.
     */
    @IntDef({33, 34, 35, 36})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Shape {
    }

    private Context context;
    private GuideView guideView;
    private ViewGroup decorView;
    private boolean hasNext;
    private List<GuideConfig> configs;
    private GuideConfig config;

    public HiGuide(Context context){
        this.context = context;
        initConfig();
    }

    private void initConfig() {
        // The context must be an Activity; any other context fails this cast.
        decorView = (ViewGroup) ((Activity)context).getWindow().getDecorView();
        configs = new ArrayList<>();
        config = new GuideConfig();
        configs.add(config);
    }

    /**
     * 设置点击高亮区域之外时是否移除引导视图
     */
    public HiGuide setCancelable(boolean cancelable){
        config.setCancelable(cancelable);
        return this;
    }

    /**
     * 设置蒙版区域之外的点击事件，点击后是否移除引导视图仍由cancelable决定
     */
    public HiGuide setOutsideClickListener(View.OnClickListener listener){
        config.setOutsideClickListener(listener);
        return this;
    }

    /**
     *
     * @param targetView  要高亮显示的view
     * @param offsets 偏移数据，[0]为水平方向，[1]为垂直方向
     * @param shape    高亮区域的形状
     * @param tips 需要依赖目标视图进行定位的提示信息视图
     * @param index 当shape 为圆角矩形时作为圆角半径，其他形状下无效
     */
    public HiGuide addTarget(View targetView, int[] offsets, @Shape int shape, GuideConfig.Tips tips, int index){
        config.addTarget(targetView, offsets, shape, tips, index);
        return this;
    }

    /**
     * 开始展示视图
     */
    public void show() {
        // This is read at the start of show, so the callback's check reflects the list size at
        // that moment.
        hasNext = configs.size() > 1;
        GuideConfig curConfig = configs.get(0);
        guideView = new GuideView(context, curConfig);
		guideView.setId(R.id.guide_view);
        if(decorView  instanceof FrameLayout){
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Added at the last index so it draws above every existing child and receives touches
            // first.
            decorView.addView(guideView,decorView.getChildCount(), params);
        }else{
            // For a decor that is not a FrameLayout, a new FrameLayout takes its place in the
            // parent with its layout params. The wrapper holds the old decor as its first child
            // and the overlay as its second, and decorView then points at the wrapper.
            FrameLayout decor = new FrameLayout(context);
            ViewGroup parent = (ViewGroup) decorView.getParent();
            parent.removeView(decorView);
            parent.addView(decor, decorView.getLayoutParams());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            decor.addView(decorView,params);
            decor.addView(guideView, decor.getChildCount(), params);
            decorView = decor;
        }

        guideView.addTipViews();
        guideView.setRemoveCallback(new GuideView.RemoveCallback() {
            @Override
            public void callback() {
                guideView = null;
                if(hasNext){
                    configs.remove(0);
                    show();
                }
            }
        });
    }
}
