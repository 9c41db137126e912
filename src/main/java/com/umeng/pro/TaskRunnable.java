/*
 * Runnable that calls run on the task it wraps. The PushService argument is not kept.
 */
package com.umeng.pro;

class TaskRunnable implements Runnable {

    final com.xiaomi.push.ba task;

    TaskRunnable(PushService pushService, com.xiaomi.push.ba task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.run();
    }
}
