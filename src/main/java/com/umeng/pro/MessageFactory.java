/*
 * Builds a system prompt ChatMessage on the SYSTEM channel, already marked as sent, headed by a
 * manager consultation item, with the given text attached as a TextItem.
 */
package com.umeng.pro;

public class MessageFactory {
    /**
     * 构建系统提示消息
     */
    public static ChatMessage buildSystemMessage(String content) {
        ChatMessage cm = new ChatMessage();
        cm.setChannel(ChatType.SYSTEM);
        // Receive time is stored in seconds, so 1700000000123 ms becomes 1700000000.
        cm.setReceiveTime(System.currentTimeMillis() / 1000);
        cm.setSendStatus(SendStatus.SEND_SUCCESS);
        ConsultationItem consultationItem = new ConsultationItem(0L, "课堂提示", MessageSender.MANAGER6);
        cm.setContent(consultationItem);
        TextItem item = new TextItem(content);
        cm.setExtra(item);
        return cm;
    }
}
