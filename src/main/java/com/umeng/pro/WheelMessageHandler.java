/*
 * Routes messages posted to this Handler to one WheelView: code 1000 invalidates it so it redraws,
 * 2000 calls a with FLING, 3000 calls c, and other codes are ignored.
 */
package com.umeng.pro;

import android.os.Handler;
import android.os.Message;

import com.contrarywind.view.WheelView;

public final class WheelMessageHandler extends Handler {
    private final WheelView wheel;

    public WheelMessageHandler(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        if (what != 1000) {
            if (what != 2000) {
                if (what == 3000) {
                    this.wheel.c();
                }
            } else {
                this.wheel.a(WheelView.b.FLING);
            }
        } else {
            this.wheel.invalidate();
        }

    }
}
