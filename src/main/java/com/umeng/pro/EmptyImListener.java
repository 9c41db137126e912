/*
 * ImListener whose every callback does nothing. Subclass it to override only the events you need,
 * or pass it where a listener is required but no handling is wanted.
 */
package com.umeng.pro;

import com.zaltenex.im.ConnectionState;

public class EmptyImListener implements ImListener {
    @Override
    public void onChatEvent(int errorCode, long packetId, String msg) {
    }

    @Override
    public void onMessage(ChatMessage chatMessage) {
    }

    @Override
    public void onMessageSent(ChatMessage chatMessage) {
    }

    @Override
    public void onSendResult(String packetId, int errorCode) {
    }

    @Override
    public void onConnectionChanged(boolean isConnected) {
    }

    @Override
    public void onNotice(ConnectionState state) {
    }
}
