/*
 * Plays the one-time study-centre guides on the first on-screen course row whose swipe menu is
 * visible. Each public method finds that row, records in CommonPreferences that its guide was
 * shown, shows a hint toast, and then slides the row's content left to reveal the menu and back
 * again. Only showHideGuide passes the swipe helper, whose closeOpened runs after the slide back.
 */
package com.umeng.pro;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.newclass.storage.CommonPreferences;
import com.lorlanex.android.platform.widgets.AbstractMultiRecycleViewAdapter;
import com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension;

/**
 * The one-time study-centre guides: the first goods row slides open to show its swipe menu, and a
 * hint tells how to pin or hide a course. Each guide is marked as shown when it runs.
 */
public class StudyCenterGuide {

    /**
     * 课程置顶指引
     */
    public static void showSetTopGuide(Activity activity, RecyclerView recyclerView, AbstractMultiRecycleViewAdapter adapter) {
        StudyCourseViewHolder holder = findFirstCourseHolder(recyclerView, adapter);
        // When no row qualifies, the guide is not recorded as shown, so a later call can try it
        // again.
        if (holder == null) {
            return;
        }
        CommonPreferences.getInstance().markShowCourseSetTopGuide();
        Toast.makeText(activity, "左滑课程卡片，可以置顶课程", Toast.LENGTH_SHORT).show();
        slideMenuOpenAndBack(holder, null);
    }

    /**
     * 课程隐藏指引
     */
    public static void showHideGuide(Activity activity, RecyclerView recyclerView, AbstractMultiRecycleViewAdapter adapter,
                                     ItemTouchHelperExtension swipeHelper) {
        StudyCourseViewHolder holder = findFirstCourseHolder(recyclerView, adapter);
        if (holder == null) {
            return;
        }
        CommonPreferences.getInstance().markShowCourseHideGuide();
        Toast.makeText(activity, "左滑课程卡片，可以隐藏课程", Toast.LENGTH_SHORT).show();
        slideMenuOpenAndBack(holder, swipeHelper);
    }

    private static StudyCourseViewHolder findFirstCourseHolder(RecyclerView recyclerView, AbstractMultiRecycleViewAdapter adapter) {
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // only on-screen rows are candidates, checked from the top.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof StudyCourseViewHolder
                    && ((StudyCourseViewHolder) holder).menuView.getVisibility() == View.VISIBLE) {
                return (StudyCourseViewHolder) holder;
            }
        }
        return null;
    }

    private static void slideMenuOpenAndBack(final StudyCourseViewHolder holder, final ItemTouchHelperExtension swipeHelper) {
        final View content = holder.contentLayout;
        // Timing: a 300 ms slide left by the menu's width, a 1500 ms pause, then 300 ms back to 0,
        // about 2.1 s in all; the return animation is started from the first animation's end
        // action.
        content.animate().translationX(-holder.menuView.getWidth()).setDuration(300)
                .withEndAction(() -> content.animate().translationX(0).setStartDelay(1500).setDuration(300)
                        .withEndAction(() -> {
                            // null for the pin guide, which then only resets the translation.
                            if (swipeHelper != null) {
                                swipeHelper.closeOpened();
                            }
                        }).start())
                .start();
    }
}
