/*
 * Reports push receipts and clicks to the push client by message id, doing nothing if there is no
 * client. Only msgId is passed on; the context and pushId arguments are not used.
 */
package com.zaltenex.newclass.push;

import android.content.Context;

import com.lorlanex.android.push.IPushClient;
import com.lorlanex.android.push.PushManager;

public class PushTagHelper {
    /**
     * Reports the message as received.
     */
    public static void removeTag(Context context, String msgId, String pushId){
        IPushClient pushClient = PushManager.getInstance().getPushClient();
        if (pushClient != null) {
            pushClient.reportReceived(msgId);
        }
    }

    /**
     * Reports the message as clicked.
     */
    public static void addTag(Context context, String msgId, String pushId){
        IPushClient pushClient = PushManager.getInstance().getPushClient();
        if (pushClient != null) {
            pushClient.reportClicked(msgId);
        }
    }
}
