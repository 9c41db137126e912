/*
 * Keeps the layout of the Course, Teacher, Student and Other panels in step with slot assignments,
 * screen orientation and panel visibility. It registers itself on the default EventBus in the
 * constructor, and unregister must be called when done or the bus keeps referring to it. Each
 * change asks SlotAllocator which slot each type holds, picks a layout level, gets bounds from
 * AppLayout and pushes bounds, slot and orientation to that type's AppViewAnimator. Layouts use
 * the last orientation passed to setScreenOrientation, which is null until first set.
 */
package com.zaltenex.edu.app;

import com.zaltenex.edu.ScreenPrefs;
import com.umeng.pro.AppShowingChangedEvent;
import de.greenrobot.event.EventBus;
import com.umeng.pro.Orientation;
import com.umeng.pro.AppTypeEvent;
import com.umeng.pro.ActiveSlotCountEvent;
import com.umeng.pro.SidePanelVisibilityEvent;
import com.umeng.pro.CodeResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用交互控制入口，需要处理通知及交互反馈回调
 */
public class AppController {

    /**
     * The only record of which type sits in which slot; every layout pass reads it.
     */
    private SlotAllocator slotManager = new SlotAllocator();

    private Orientation screenOrientation;

    /**
     * Holds exactly the four types put in by the constructor; a lookup for any other type yields
     * null, which addView ignores.
     */
    private Map<AppType, AppViewAnimator> animators = new HashMap<>();

    public AppController() {
        animators.put(AppType.Course, new AppViewAnimator(AppType.Course));
        animators.put(AppType.Teacher, new AppViewAnimator(AppType.Teacher));
        animators.put(AppType.Other, new AppViewAnimator(AppType.Other));
        animators.put(AppType.Student, new AppViewAnimator(AppType.Student));

        // 注册
        EventBus.getDefault().register(this);
    }


    /**
     * 将指定应用与主Slot上的应用交换位置
     *
     * @param appType
     */
    private void rearrangeSlots(AppType appType) {
        // Only the two swapped types are re-laid out, both with the level from
        // getVisibleSlotCount; the rest keep their bounds.
        AppType mainType = slotManager.getTypeInSlot(AppSlot.Main);
        boolean result = slotManager.swapTypes(mainType, appType);
        if (result) {
            int level = getVisibleSlotCount();

            applySlot(mainType, slotManager.getSlotOfType(mainType), level);
            applySlot(appType, slotManager.getSlotOfType(appType), level);
        }
    }

    /**
     * 横屏时以等级2布局所有Slot
     */
    private void collapseLandscapeSlots() {
        // With the side panel shown, landscape slots use level 2; shrinkLandscapeSlots uses level
        // 1 when it hides.
        if (screenOrientation == Orientation.Landscape) {
            for (Map.Entry<AppType, AppSlot> entry : slotManager.getSlotMap().entrySet()) {
                applySlot(entry.getKey(), entry.getValue(), 2);
            }
        }
    }

    /**
     * 重置所有Slot布局
     */
    private void applyAllSlots() {
        int level = getVisibleSlotCount();

        for (Map.Entry<AppType, AppSlot> entry : slotManager.getSlotMap().entrySet()) {
            applySlot(entry.getKey(), entry.getValue(), level);
        }
    }

    /**
     * On removal the level is the raw active count, without the Other adjustment in
     * getVisibleSlotCount, and that count is posted as ActiveSlotCountEvent.
     */
    private void showAppType(AppType appType) {
        // Nothing is laid out or posted when the allocator reports the type was not removed.
        boolean result = slotManager.removeType(appType);
        if (result) {
            int level = slotManager.getActiveCount();

            applySlotsWithLevel(level);

            // 状态变化推送
            ActiveSlotCountEvent event = new ActiveSlotCountEvent(level);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * A FixedMain type is always re-laid with the raw active count, whatever isFull says.
     * Otherwise a showing type with no slot is added, and a hidden non-Other type that holds a
     * slot is removed only once none of its views is still showing.
     */
    private void updateSlot(AppType appType, boolean isFull) {
        AppSlot curSlot = slotManager.getSlotOfType(appType);
        if (curSlot == AppSlot.FixedMain) {
            applySlot(appType, curSlot, slotManager.getActiveCount());
        } else if (isFull) {
            if (curSlot == AppSlot.None) {
                refreshSlotType(appType);
            } else if (appType == AppType.Other) {
                AppViewAnimator animator = animators.get(appType);
                if (!animator.isAnyShowing()) {

                }
            }
        } else {
            if (curSlot != AppSlot.None && appType != AppType.Other) {
                AppViewAnimator animator = animators.get(appType);
                if (!animator.isAnyShowing()) {
                    showAppType(appType);
                }
            } else if (appType == AppType.Other) {
                AppViewAnimator animator = animators.get(appType);
                if (!animator.isAnyShowing()) {

                }
            }
        }
    }

    /**
     * 增加不在slot中的入口类型
     *
     * @param appType
     */
    private void refreshSlotType(AppType appType) {
        // Adding a type can change the level, so every slot is re-laid, not just the new one.
        boolean result = slotManager.addType(appType);
        if (result) {
            int level = getVisibleSlotCount();

            applySlotsWithLevel(level);
        }
    }

    /**
     * 获取布局等级
     *
     * @return
     */
    private int getVisibleSlotCount() {
        // Example: 3 active slots with no Other view showing gives level 2; 1 active slot stays 1,
        // since the drop applies only from 2 upward.
        int level = slotManager.getActiveCount();
        // Other类型未显示时，等级不小于2则减一
        if (!animators.get(AppType.Other).isAnyShowing()) {
            if (level >= 2) {
                level--;
            }
        }
        return level;
    }

    private void applySlotsWithLevel(int level) {
        for (Map.Entry<AppType, AppSlot> entry : slotManager.getSlotMap().entrySet()) {
            applySlot(entry.getKey(), entry.getValue(), level);
        }
    }

    /**
     * Each type's views receive the bounds first, then the slot, then the orientation.
     */
    private void applySlot(AppType appType, AppSlot slot, int level) {
        AppBounds layout = AppLayout.getLayout(screenOrientation, slot, level);

        AppViewAnimator animator = animators.get(appType);
        animator.applyLayout(layout);
        animator.applyAppSlot(slot);
        animator.applyOrientation(screenOrientation);
    }

    /**
     * 移除自身注册
     */
    public void unregister() {
        // After this the bus delivers no more events to this controller.
        EventBus.getDefault().unregister(this);
    }

    // EventBus 相关方法定义

    public void onEventMainThread(AppTypeEvent event) {
        // Runs on the main thread, as the onEventMainThread name tells EventBus.
        rearrangeSlots(event.getAppType());
    }

    public void onEventMainThread(AppShowingChangedEvent event) {
        AppType appType = event.getAppType();
        updateSlot(appType, event.isShowing());
    }

    public void onEventMainThread(SidePanelVisibilityEvent event) {
        if (event.isShown()) {
            collapseLandscapeSlots();
        } else {
            shrinkLandscapeSlots();
        }
    }

    /**
     * Landscape without landscapeSlideEnabled only records the orientation. Its layout then comes
     * from the SidePanelVisibilityEvent event.
     */
    public void setScreenOrientation(Orientation orientation) {
        screenOrientation = orientation;
        // 竖屏时，或开启横屏侧滑后的横屏时，重置所有Slot布局
        if (orientation == Orientation.Portrait) {
            applyAllSlots();
        } else if (ScreenPrefs.landscapeSlideEnabled && orientation == Orientation.Landscape) {
            applyAllSlots();
        }
    }

    /**
     * 横屏时以等级1布局所有Slot
     */
    private void shrinkLandscapeSlots() {
        if (screenOrientation == Orientation.Landscape) {
            for (Map.Entry<AppType, AppSlot> entry : slotManager.getSlotMap().entrySet()) {
                applySlot(entry.getKey(), entry.getValue(), 1);
            }
        }
    }

    public void onEventMainThread(CodeResult event) {
        // Reposts the raw active count, without the Other adjustment, each time a CodeResult event
        // arrives.
        ActiveSlotCountEvent levelEvent = new ActiveSlotCountEvent(slotManager.getActiveCount());
        EventBus.getDefault().post(levelEvent);
    }

    /**
     * Views only get layouts applied after they are added; one added later keeps its bounds until
     * the next layout pass.
     */
    public void addView(AppType appType, AppView view) {
        AppViewAnimator animator = animators.get(appType);
        if (animator != null) {
            animator.addView(view);
        }
    }
}
