/*
 * Runnable that schedules the held HomeActivity's gift popup only while its giftPopupClicked flag
 * is still false.
 */
package com.zaltenex.newclass.ui.home;

class DelayedRefreshTask implements Runnable {
    final HomeActivity activity;
    DelayedRefreshTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.giftPopupClicked) {
            activity.scheduleGiftPopup();
        }
    }
}
