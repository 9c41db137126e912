/*
 * Advances a wheel view's scroll position by a decaying fling velocity, one step per run. The
 * first run clamps the starting velocity to ±2000. Each later step moves totalScrollY against the
 * velocity's sign by velocity/100, truncated to an int, moves the velocity 20 toward zero and
 * sends message 1000 to the view's handler. Once |velocity| is at most 20, it calls cancelFuture
 * and sends 2000 instead.
 */
package com.umeng.pro;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class WheelFlingTask extends TimerTask {
    private final float initialVelocity;
    private float velocity;
    private final WheelView wheelView;

    public WheelFlingTask(WheelView wheelView, float initialVelocity) {
        this.wheelView = wheelView;
        this.initialVelocity = initialVelocity;
        // Marks that the velocity has not been taken from initialVelocity yet
        this.velocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (this.velocity == Integer.MAX_VALUE) {
            if (Math.abs(this.initialVelocity) > 2000.0f) {
                this.velocity = this.initialVelocity > 0.0f ? 2000.0f : -2000.0f;
            } else {
                this.velocity = this.initialVelocity;
            }
        }
        if (Math.abs(this.velocity) >= 0.0f && Math.abs(this.velocity) <= 20.0f) {
            this.wheelView.cancelFuture();
            this.wheelView.getHandler().sendEmptyMessage(2000);
            return;
        }
        // Example: from 2000 the steps are 20, 19, 19 and so on as velocity drops by 20 each run;
        // after 99 moving runs it reaches 20 and the next run stops.
        int step = (int) (this.velocity / 100.0f);
        float stepY = step;
        float totalScrollY = this.wheelView.getTotalScrollY();
        this.wheelView.setTotalScrollY(totalScrollY - stepY);
        if (!this.wheelView.isLoop()) {
            float itemHeight = this.wheelView.getItemHeight();
            float minScrollY = -this.wheelView.getInitPosition() * itemHeight;
            float maxScrollY = (this.wheelView.getItemsCount() - 1 - this.wheelView.getInitPosition()) * itemHeight;
            double quarterItem = itemHeight * 0.25;
            // Past a bound by more than a quarter item: bounce back from the current position
            if (this.wheelView.getTotalScrollY() - quarterItem < minScrollY) {
                minScrollY = this.wheelView.getTotalScrollY() + stepY;
            } else if (this.wheelView.getTotalScrollY() + quarterItem > maxScrollY) {
                maxScrollY = this.wheelView.getTotalScrollY() + stepY;
            }
            // When a step lands within a quarter item of an end, the bound becomes the previous
            // position and the view snaps back there. Velocity becomes 40, or -40 at the far end,
            // which the decrement cuts to ±20, so the next run stops.
            if (this.wheelView.getTotalScrollY() <= minScrollY) {
                this.velocity = 40.0f;
                this.wheelView.setTotalScrollY((int) minScrollY);
            } else if (this.wheelView.getTotalScrollY() >= maxScrollY) {
                this.wheelView.setTotalScrollY((int) maxScrollY);
                this.velocity = -40.0f;
            }
        }
        float currentVelocity = this.velocity;
        if (currentVelocity < 0.0f) {
            this.velocity = currentVelocity + 20.0f;
        } else {
            this.velocity = currentVelocity - 20.0f;
        }
        this.wheelView.getHandler().sendEmptyMessage(1000);
    }
}
