/*
 * Runnable that calls scheduleGiftPopup on the held HomeActivity without checking any flag.
 */
package com.zaltenex.newclass.ui.home;

class RefreshTask implements Runnable {
    final HomeActivity activity;

    RefreshTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scheduleGiftPopup();
    }
}
