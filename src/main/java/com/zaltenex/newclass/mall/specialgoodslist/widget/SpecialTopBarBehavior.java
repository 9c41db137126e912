/*
 * Drives a ConstraintLayout top bar inside a CoordinatorLayout from the nested scrolling of a
 * PullLoadMoreRecyclerView. layoutDependsOn captures the inner RecyclerView and the bar's title
 * view. onNestedScroll then compares the first list item's description view against the bar's
 * bottom edge. Once that view passes fully under the bar, or the first item leaves the screen, the
 * bar turns opaque white and shows its title. In between, the background alpha follows how far the
 * view has crossed the edge.
 */
package com.zaltenex.newclass.mall.specialgoodslist.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;

public class SpecialTopBarBehavior extends CoordinatorLayout.Behavior<ConstraintLayout> {

    private static final String TAG = "SpecialTopBarBehavior";

    /** recycler view */
    private RecyclerView mRecyclerView;
    private TextView mTopTitle;
    private Rect mRect = new Rect();

    public SpecialTopBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull ConstraintLayout child, @NonNull View dependency) {

        // CoordinatorLayout calls this for each sibling, and caching here is what enables
        // onNestedScroll, which returns early until both references are set.
        if (dependency instanceof PullLoadMoreRecyclerView) {
            mRecyclerView = ((PullLoadMoreRecyclerView) dependency).getRecyclerView();
            mTopTitle = child.findViewById(R.id.behavior_desc_view);
            return true;
        }
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull ConstraintLayout child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        if (mTopTitle == null) {
            return;
        }
        if (mRecyclerView == null) {
            return;
        }
        // The cast requires a LinearLayoutManager. findFirstVisibleItemPosition gives -1 for an
        // empty list, which takes the else branch and returns there when item 0 has no view.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int index = layoutManager.findFirstVisibleItemPosition();

        if (index > 0) {
            mTopTitle.setVisibility(View.VISIBLE);
            child.setBackgroundColor(Color.WHITE);
            child.setAlpha(1);
        } else {
            View view = layoutManager.findViewByPosition(0);
            if (view == null) {
                return;
            }

            TextView bottomTitle = view.findViewById(R.id.special_goods_desc_view);

            // dyConsumed > 0 means the content moved up. The bar reacts only once the
            // description's top is above the bar's bottom, and it turns fully opaque with the
            // title shown when the whole view is above it.
            if (dyConsumed > 0) {
                // 向上滑动
                bottomTitle.getGlobalVisibleRect(mRect);
                if (mRect.top < child.getBottom()) {
                    if (mRect.bottom < child.getBottom()) {
                        mTopTitle.setVisibility(View.VISIBLE);
                        // 直接展现
                        child.setBackgroundColor(Color.WHITE);
                        child.setAlpha(1);
                    } else {
                        // Y > 0 && bottom >= bottom bar 慢慢显示出来
                        child.setBackgroundColor(Color.WHITE);
                        double distance = Math.abs(mRect.top - child.getBottom());
                        double h = bottomTitle.getHeight();

                        // Alpha is the overlap divided by the view height: bar bottom 200, view
                        // top 150 and height 100 give 50 / 100 = 0.5.
                        float alpha = (float) (distance / (h * 1.0));
                        Log.i(TAG, "onNestedScroll: alpha: " + alpha);

                        // Both branches give white. The float overload takes components from 0 to
                        // 1, so 1 is full, and the int form scales alpha, e.g. 0.5 * 255 + 0.5 =
                        // 128.0, which gives 128.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            child.setBackgroundColor(Color.argb(alpha, 1, 1, 1));
                        } else {
                            int value = (int) (alpha * 255 + 0.5f);
                            child.setBackgroundColor(Color.argb(value, 255, 255, 255));
                        }
                    }
                }
            } else if (dyConsumed < 0) {
                // 向下滑动
                bottomTitle.getGlobalVisibleRect(mRect);
                // When scrolling down, the bar acts only while the view's bottom is below it; once
                // the view's top is also below, the title hides and the background clears.
                if (mRect.bottom > child.getBottom()) {
                    // Y < 0 && bottom > bottom bar
                    if (mRect.top > child.getBottom()) {
                        mTopTitle.setVisibility(View.GONE);
                        // 直接隐藏
                        child.setAlpha(1);
                        child.setBackgroundColor(Color.TRANSPARENT);
                    } else {
                        // Y < 0 && top <= bottom bar 慢慢隐藏
                        double distance = Math.abs(mRect.bottom - child.getBottom());
                        double h = bottomTitle.getHeight();
                        // Inverse of the upward fade: view bottom 260, bar bottom 200 and height
                        // 100 give 1 - 60 / 100 = 0.4.
                        float alpha = 1 - (float) (distance / (h * 1.0));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            child.setBackgroundColor(Color.argb(alpha, 1, 1, 1));
                        } else {
                            int value = (int) (alpha * 255 + 0.5f);
                            child.setBackgroundColor(Color.argb(value, 255, 255, 255));
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull ConstraintLayout child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Accepts nested scrolls on either axis, so onNestedScroll receives them in both
        // directions.
        return true;
    }

}
