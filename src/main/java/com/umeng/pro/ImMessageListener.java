/*
 * Callback contract for instant-messaging events: connection changes and notices, incoming single
 * or batched messages, send confirmations, results by packet id, and chat events.
 */
package com.umeng.pro;

import com.zaltenex.im.ConnectionState;

import java.util.List;

public interface ImMessageListener {
    void onConnectionChanged(boolean isConnected);

    void onMessage(ImMessage msg);

    void onMessages(List<ImMessage> messages);

    void onMessageSent(ImMessage imMessage);

    void onSendResult(String packetId, int code);

    void onNotice(ConnectionState state);

    void onChatEvent(int subType, long chatId, String packetId);
}
