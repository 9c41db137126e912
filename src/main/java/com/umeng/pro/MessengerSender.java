/*
 * Sends command messages through a Messenger that the caller assigns to the public mMessenger
 * field, optionally carrying a long or a long array in the message data. A missing messenger is
 * logged and the send is skipped, and any exception from send is logged rather than thrown.
 */
package com.umeng.pro;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import media.engine.core.common.SdkLog;

public class MessengerSender {

    public Messenger mMessenger;

    public void sendCommand(int cmd) {
        if (mMessenger == null) {
            SdkLog.error("yy-biz", "sendSimpleCmd: null mMessenger");
            return;
        }
        try {
            Message msg = Message.obtain(null, cmd);
            mMessenger.send(msg);
        } catch (Exception e) {
            SdkLog.error("yy-biz", "send message to Video CallBack failed", e);
        }
    }

    public void sendLongCommand(int cmd, long info) {
        if (mMessenger == null) {
            SdkLog.error("yy-biz", "sendSimpleCmd: null mMessenger");
            return;
        }
        try {
            Message msg = Message.obtain(null, cmd);
            // The value travels under the Bundle key "info", while the array variant uses "infos",
            // so receivers must read the matching key.
            Bundle bundle = new Bundle();
            bundle.putLong("info", info);
            msg.setData(bundle);
            mMessenger.send(msg);
        } catch (Exception e) {
            SdkLog.error("yy-biz", "send message to Video CallBack failed", e);
        }
    }

    public void sendLongArrayCommand(int cmd, long[] infos) {
        if (mMessenger == null) {
            // Unlike the other two methods, a missing messenger is logged here only as a warning.
            SdkLog.warn("yy-biz", "sendSimpleCmd: null mMessenger");
            return;
        }
        try {
            Message msg = Message.obtain(null, cmd);
            Bundle bundle = new Bundle();
            bundle.putLongArray("infos", infos);
            msg.setData(bundle);
            mMessenger.send(msg);
        } catch (Exception e) {
            SdkLog.error("yy-biz", "send message to Video CallBack failed", e);
        }
    }
}
