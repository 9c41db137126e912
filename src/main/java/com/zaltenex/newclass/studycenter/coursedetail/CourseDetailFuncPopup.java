/*
 * Shows a full-width popup holding a three-column grid of course actions: download, ask and
 * evaluate. The grid spacing is computed from the screen width. Tapping an item starts the
 * dismissal and then forwards the choice to the FuncClickListener given at construction. Tapping
 * the background or the close view only dismisses. Every dismissal goes through the overridden
 * dismiss, which slides the grid children down and fades them out, and closes the window only when
 * that animation ends.
 */
package com.zaltenex.newclass.studycenter.coursedetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.GridSpacingItemDecoration;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情功能Popup
 */
public class CourseDetailFuncPopup extends PopupWindow implements View.OnClickListener {
    /**
     * Receives the item choice; it is called without a null check, so it must be non-null when an
     * item is tapped.
     */
    private FuncClickListener listener;
    private RecyclerView recyclerView;
    /**
     * Kept for the click handler; the grid contents do not depend on it.
     */
    private int type;

    public CourseDetailFuncPopup(Context context, int type, FuncClickListener listener, int screenHeight) {
        super(context);
        this.listener = listener;
        this.type = type;
        View content = LayoutInflater.from(context).inflate(R.layout.pop_course_detail_func_layout, null);
        ViewGroup root = content.findViewById(R.id.pop_course_detail_func_root_view);
        recyclerView = content.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        int itemWidth = DensityUtils.dp2px(context, 65.0F);
        // Three fixed-width columns leave the remaining width to be split into four gaps: two
        // edges and two between columns. If itemWidth comes out as 195 px on a 1080 px screen,
        // (1080 - 585) / 4 = 123 px after integer division.
        int justifySize = (context.getResources().getDisplayMetrics().widthPixels - (itemWidth * 3)) / 4;
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(justifySize, true));
        List<FuncItem> items = new ArrayList<>(type == 1 ? 5 : 4);
        items.add(new FuncItem("下载视频", R.mipmap.course_detail_download_func_icon));
        items.add(new FuncItem("我要提问", R.mipmap.course_detail_ask_func_icon));
        items.add(new FuncItem("我要评价", R.mipmap.course_detail_evaluate_func_icon));
        recyclerView.setAdapter(new FuncAdapter(items));

        View closeFuncView = content.findViewById(R.id.pop_course_detail_close_func_view);
        closeFuncView.setOnClickListener(this);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height comes from the caller, and dismiss uses the same value as the slide distance,
        // so the children move fully out of the window.
        setHeight(screenHeight);
        // A non-null background together with setOutsideTouchable lets touches outside the window
        // dismiss it, and setFocusable lets the back key do the same.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);

        // Any tap on the root that is not consumed by a grid item dismisses the popup.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        setContentView(content);
    }

    /**
     * Animates each laid-out grid child sliding down by the window height while fading from 1 to
     * 0, with all of them running together. The real close waits for onAnimationEnd. If starting
     * the animation throws, the window closes immediately, so the popup is never left open.
     */
    @Override
    public void dismiss() {
        AnimatorSet animatorSet = new AnimatorSet();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int visibleCount = recyclerView.getLayoutManager().getItemCount();
        // The first child starts the AnimatorSet.Builder, and the loop attaches the other children
        // to it with with(), so every child runs in parallel.
        View firstChild = layoutManager.getChildAt(0);
        AnimatorSet.Builder builder = animatorSet.play(ObjectAnimator.ofFloat(firstChild, "translationY", getHeight()))
                .with(ObjectAnimator.ofFloat(firstChild, "alpha", 1, 0));
        for (int i = 1; i < visibleCount; i++) {
            View childAt = layoutManager.getChildAt(i);
            builder.with(ObjectAnimator.ofFloat(childAt, "translationY", getHeight()))
                    .with(ObjectAnimator.ofFloat(childAt, "alpha", 1, 0));
        }
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The outer class's super is named explicitly; calling dismiss() here would start
                // the animation again instead of closing the window.
                CourseDetailFuncPopup.super.dismiss();
            }
        });
        try {
            animatorSet.start();
        } catch (Exception ex) {
            super.dismiss();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.pop_course_detail_close_func_view) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Holds one grid entry: the label and a drawable resource that is drawn above the label.
     */
    private static class FuncItem {
        @DrawableRes
        int iconRes;
        String title;

        FuncItem(String title, int iconRes) {
            this.title = title;
            this.iconRes = iconRes;
        }
    }

    private class FuncAdapter extends RecyclerView.Adapter<FuncAdapter.FuncViewHolder> {

        private List<FuncItem> items;

        private FuncAdapter(List<FuncItem> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public FuncViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_detail_menu, parent, false);
            return new FuncViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull FuncViewHolder holder, int position) {
            FuncItem item = items.get(position);
            holder.textView.setText(item.title);
            // The icon goes in the top slot, so each cell shows the icon stacked above the text.
            holder.textView.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
            // The position is stored in the tag because the click listener is set once per holder
            // and must read the current position when it fires.
            holder.textView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        class FuncViewHolder extends RecyclerView.ViewHolder {

            TextView textView;

            public FuncViewHolder(@NonNull View itemView) {
                super(itemView);
                textView = (TextView) itemView;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The popup starts dismissing before the listener is called. Position 0
                        // means download. Position 1 means ask. Position 2 means evaluate. Any
                        // other position does nothing.
                        int position = (int) v.getTag();
                        dismiss();
                        switch (position) {
                            case 0:
                                // 点击下载功能
                                listener.onDownloadClick();
                                break;
                            case 1:
                                // 点击提问功能
                                if (type == 1) {
                                    listener.onAskClick();
                                } else {
                                    listener.onAskClick();
                                }
                                break;
                            case 2:
                                // 点击评价功能
                                listener.onEvaluateClick();
                                break;
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Anchors the popup below the given view, at its left edge.
     */
    public void showAt(View view) {
        this.showAsDropDown(view);
    }

    public interface FuncClickListener {
        void onDownloadClick();

        void onAskClick();

        void onEvaluateClick();
    }

}
