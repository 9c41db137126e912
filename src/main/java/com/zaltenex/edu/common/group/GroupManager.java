/*
 * Decides which registered views stay on screen by priority. showView keeps only the views at the
 * highest shown priority visible: a lower newcomer is concealed, and a higher one hides the older
 * views. Once the top group empties, dismissView redisplays the highest-priority views that are
 * still visible. That redisplay goes through display(), which for GroupDialog calls show() and so
 * re-enters showView to rebuild shownViews.
 */
package com.zaltenex.edu.common.group;

import com.zaltenex.edu.LiveLog;

import java.util.ArrayList;
import java.util.List;

public class GroupManager implements GroupViewManager {
    /**
     * Every registered view in registration order, which also sets the order views are resumed in.
     */
    private List<GroupView> allViews = new ArrayList<>();
    /**
     * Views now shown at the top priority; every entry shares one priority, so index 0 stands for
     * the whole group.
     */
    private List<GroupView> shownViews = new ArrayList<>();

    public void clearAll() {
        allViews.clear();
        shownViews.clear();
    }

    public void dismissAllDialogs() {
        for (GroupView view : allViews) {
            if (view instanceof GroupDialog) {
                ((GroupDialog) view).dismiss();
            }
        }
    }

    @Override
    public void removeView(GroupView groupView) {
        allViews.remove(groupView);
    }

    @Override
    public void showView(GroupView groupView) {
        handleViewShow(groupView);
    }

    private void addToShownViews(GroupView view) {
        LiveLog.warn("GroupManager", "addToRealShowViews");
        boolean hasAdded = false;
        for (GroupView oldView : shownViews) {
            // The identity check keeps a view that is resumed or shown again from being listed
            // twice.
            if (oldView == view) {
                hasAdded = true;
                break;
            }
        }

        if (!hasAdded) {
            LiveLog.warn("GroupManager", "add to real show views: " + view.getPriority());
            shownViews.add(view);
        }
    }

    private void resumeNextView(GroupView dismissedView) {
        LiveLog.warn("GroupManager", "findAndResumeNextView");
        // 获取次级优先级
        int nextPriority = 0;
        for (GroupView view : allViews) {
            if (view == dismissedView) continue;
            if (view.isVisible() && view.getPriority() > nextPriority) {
                nextPriority = view.getPriority();
            }
        }

        // 显示次级优先级的视图
        for (GroupView view : allViews) {
            if (view == dismissedView) continue;
            if (view.getPriority() == nextPriority && view.isVisible()) {
                LiveLog.warn("GroupManager", "resume view: " +  nextPriority);
                view.display();
                // When the next priority is 400, only the first such view in allViews order comes
                // back; two visible views at 300 would both be displayed.
                if (nextPriority == 400) {
                    // 优先级为400的视图只恢复一个
                    break;
                }
            }
        }
    }

    private synchronized void handleViewDismiss(GroupView groupView) {
        LiveLog.warn("GroupManager", "handleViewDismiss, view: " + groupView.getPriority());
        shownViews.remove(groupView);

        LiveLog.warn("GroupManager", "handleViewDismiss, left: " + shownViews.size());
        // 寻找次优先级面板
        if (shownViews.size() <= 0) {
            resumeNextView(groupView);
        }
    }

    private synchronized void handleViewShow(GroupView newView) {
        int maxPriority = getTopPriority();
        int newPriority = newView.getPriority();

        LiveLog.warn("GroupManager", "handleViewShow old view: " + maxPriority
                + ", new view: " + newPriority);
        // Example: with 300 shown, a 200 is concealed, another 300 joins the group, and a 500
        // hides and clears the 300s before being added. With nothing shown the top is 0, so any
        // non-negative priority is accepted.
        if (newPriority < maxPriority) {
            newView.conceal();
            return;
        }

        if (newPriority > maxPriority) {
            hideShownViews();
        }

        addToShownViews(newView);
    }

    private int getTopPriority() {
        if (shownViews.size() > 0) {
            return shownViews.get(0).getPriority();
        }
        return 0;
    }

    private void hideShownViews() {
        LiveLog.warn("GroupManager", "hideAndClearRealShowViews");
        for (GroupView v : shownViews) {
            LiveLog.warn("GroupManager", "hide view: " + v.getPriority());
            v.conceal();
        }
        shownViews.clear();
    }

    @Override
    public void addView(GroupView groupView) {
        allViews.add(groupView);
    }

    @Override
    public void dismissView(GroupView groupView) {
        handleViewDismiss(groupView);
    }
}
