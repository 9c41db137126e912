/*
 * Extends the chat adapter with timeline upkeep: it inserts time-divider system rows into batches
 * before adding them at the end or the start, and optionally adds a history hint. It also finds
 * existing rows to update upload progress, send status and recall state. Appended batches compare
 * against lastTimeMillis, which persists across calls until clear() resets it, while prepended
 * batches track their own gaps. Updates search from the newest row backward and change only the
 * first match.
 */
package com.zaltenex.edu.component.message.widget;

import com.zaltenex.ghost.utils.TimeUtils;
import com.umeng.pro.MessageContent;
import com.umeng.pro.ChatMessage;
import com.umeng.pro.MessageFactory;

import java.util.ArrayList;
import java.util.List;

public class TimelineMessageAdapter extends MessageAdapter {
    /**
     * Receive time of the last divider added by appendMessages; 0 means no divider yet, so the
     * next appended message always gets one.
     */
    private long lastTimeMillis = 0;
    private boolean showTimeDivider;
    private boolean showHistoryHint;

    public TimelineMessageAdapter(boolean showTimeDivider, boolean showHistoryHint) {
        super();
        this.showTimeDivider = showTimeDivider;
        this.showHistoryHint = showHistoryHint;
    }

    public void setSelfId(long selfId) {
        this.selfId = selfId;
    }

    /**
     * 追加新消息
     *
     * @param messages 新消息
     */
    public void appendMessages(List<ChatMessage> messages) {
        if (messages == null || messages.size() == 0) {
            return;
        }

        List<ChatMessage> result = new ArrayList<>();
        for (ChatMessage message : messages) {
            long msgTime = message.getReceiveTime();
            // A divider is added when more than 600 receive-time units have passed since the last
            // divider, not the last message. For example, with the last divider at 1000, a message
            // at 1500 gets none, and one at 1700 gets a divider and becomes the new reference.
            boolean needShowDiv = showTimeDivider && (lastTimeMillis == 0 || (msgTime - lastTimeMillis) > (10 * 60));
            if (needShowDiv) {
                lastTimeMillis = msgTime;
                result.add(MessageFactory.buildSystemMessage(TimeUtils.formatTime(msgTime)));
            }
            result.add(message);
        }

        addData(result);
    }

    /**
     * Resetting lastTimeMillis makes the first message appended after clearing start with a
     * divider again.
     */
    public void clear() {
        lastTimeMillis = 0;
        setData(new ArrayList<ChatMessage>());
    }


    /**
     * 更新上传进度
     */
    public void updateSendProgress(ChatMessage message, long total, long progress) {
        // Rows are matched on send time; the progress and total written to the content are what
        // bindLocalPic reads to compute the mask alpha.
        final List<ChatMessage> messages = getItems();
        for (int i = messages.size() - 1; i >= 0; i--) {
            ChatMessage msg = messages.get(i);
            if (msg.getSendTime() == message.getSendTime()) {
                MessageContent content = msg.getExtra();
                content.setTotal(total);
                content.setProgress(progress);

                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 插入历史消息（前插）
     */
    public void prependMessages(List<ChatMessage> messages) {
        if (messages == null || messages.size() == 0) {
            return;
        }

        List<ChatMessage> result = new ArrayList<>();
        long lastMsgTime = 0;
        for (ChatMessage message : messages) {
            long msgTime = message.getReceiveTime();
            // The gap is measured from 0 at the start of each batch and does not consider rows
            // already in the list, so the first message gets a divider whenever its receive time
            // exceeds 600.
            boolean needShowDiv = showTimeDivider && (msgTime - lastMsgTime) > (10 * 60);
            if (needShowDiv) {
                result.add(MessageFactory.buildSystemMessage(TimeUtils.formatTime(msgTime)));
                lastMsgTime = msgTime;
            }
            result.add(message);
        }

        // The hint is added after the batch, below it, only when the list was empty before this
        // prepend.
        if (showHistoryHint && getItemCount() == 0) {
            result.add(MessageFactory.buildSystemMessage("以上是历史消息"));
        }

        insertData(0, result);
    }

    public void recallMessage(final ChatMessage recallMessage) {
        // The preview check runs before the row is changed. Copying the read flag and title
        // switches the row to the info type, which bindTime renders as a recall notice.
        onMessageRecalled(recallMessage);
        final List<ChatMessage> messages = getItems();
        for (int i = messages.size() - 1; i >= 0; i--) {
            ChatMessage msg = messages.get(i);
            if (msg.getCreateTime() == recallMessage.getCreateTime()) {
                msg.setRead(recallMessage.isRead());
                msg.setTitle(recallMessage.getTitle());
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Copies the new status onto the newest row with the same send time and rebinds it; nothing
     * changes if no row matches.
     */
    public void updateSendStatus(ChatMessage message) {
        final List<ChatMessage> messages = getItems();
        for (int i = messages.size() - 1; i >= 0; i--) {
            ChatMessage msg = messages.get(i);
            if (msg.getSendTime() == message.getSendTime()) {
                msg.setSendStatus(message.getSendStatus());
                notifyItemChanged(i);
                break;
            }
        }
    }
}
