/*
 * Turns chat messages into a flat row list for a recycler: message rows, time-header rows, and a
 * single history-hint row. A new header is added when a send time differs by more than 600 from
 * the nearest header. loadMessages resets the state and rebuilds all rows. prependMessages adds an
 * older batch at the top, while appendMessages and addMessage add newer ones at the bottom.
 * firstTimeMillis and lastTimeMillis track the topmost and bottommost header times.
 * setParticipants should come first, because peerId filters what loadMessages and appendMessages
 * keep.
 */
package com.zaltenex.liveclass.widget.im;

import com.zaltenex.ghost.utils.TimeUtils;
import com.zaltenex.ghost.widget.adapter.RecyclerAdapter;
import com.zaltenex.im.ChatMessage;

import java.util.ArrayList;
import java.util.List;

public abstract class MessageTimeline extends RecyclerAdapter<MessageTimeline.TimelineItem> {
    private long selfId;
    private String selfName;

    private long peerId;
    private String peerName;

    private long firstTimeMillis = 0;
    private long lastTimeMillis = 0;
    /**
     * True until a history hint row has been added; only loadMessages sets it back to true.
     */
    private boolean historyHintPending = true;

    public void setParticipants(long selfId, String selfName, long peerId, String peerName) {
        this.selfId = selfId;
        this.selfName = selfName;
        this.peerId = peerId;
        this.peerName = peerName;
    }

    protected long getSelfId() {
        return selfId;
    }

    protected String getSelfName() {
        return selfName;
    }

    protected String getPeerName() {
        return peerName;
    }

    public void loadMessages(List<ChatMessage> messages) {
        firstTimeMillis = 0;
        lastTimeMillis = 0;
        historyHintPending = true;

        List<TimelineItem> dataSet = new ArrayList<>(messages.size());
        for (ChatMessage message : messages) {
            // Keeps only messages sent to or from the peer; all others are skipped before any
            // header check.
            if (message.getFromUid() != peerId && message.getToUid() != peerId) {
                continue;
            }

            // The gap is measured from the last header, not the last message. With send times
            // 1000, 1300 and 2000, headers go before 1000 (gap from 0) and before 2000 (gap 1000),
            // but not before 1300 (gap 300).
            if (Math.abs(message.getSendTime() - lastTimeMillis) > 10 * 60) {
                lastTimeMillis = message.getSendTime();
                dataSet.add(createTimeItem(lastTimeMillis));

                if (firstTimeMillis <= 0) {
                    firstTimeMillis = lastTimeMillis;
                }
            }
            dataSet.add(createMessageItem(message));
        }

        // The hint goes after the loaded messages to mark where history ends. If no rows were
        // built, it stays pending and the next prependMessages adds it.
        if (dataSet.size() > 0 && historyHintPending) {
            historyHintPending = false;
            dataSet.add(createHintItem("以上是历史消息"));
        }
        super.setData(dataSet);
    }

    public void prependMessages(List<ChatMessage> messages) {
        if (messages == null || messages.size() <= 0) {
            return;
        }

        // The hint is inserted at position 0 before the loop, so the prepended batch lands above
        // it. The hint then sits below the older messages and above the rows already shown.
        if (historyHintPending) {
            // 补在时间item
            historyHintPending = false;
            insertItem(0, createHintItem("以上是历史消息"));
        }

        // Walking backward while inserting at 0 leaves the batch in its original order; this loop
        // takes every given message without the peer filter.
        for (int i = messages.size() - 1; i >= 0; --i) {
            ChatMessage message = messages.get(i);

            // 补消息item
            addItem(0, createMessageItem(message));

            // 补时间item
            if (i == 0 || Math.abs(message.getSendTime() - firstTimeMillis) > 10 * 60) {
                // Each header is compared with the header placed just below it; i == 0 forces one
                // above the batch's oldest message, so the new top row is a time row.
                firstTimeMillis = message.getSendTime();
                insertItem(0, createTimeItem(firstTimeMillis));
            }
        }

        notifyDataChanged();
    }

    public void appendMessages(List<ChatMessage> messages) {
        if (messages == null || messages.size() <= 0) {
            return;
        }

        for (ChatMessage message : messages) {
            if (message.getFromUid() != peerId && message.getToUid() != peerId) {
                continue;
            }

            // 补时间item
            if (Math.abs(message.getSendTime() - lastTimeMillis) > 10 * 60) {
                lastTimeMillis = message.getSendTime();
                appendItem(createTimeItem(lastTimeMillis));
            }
            // 补消息item
            appendItem(createMessageItem(message));
        }

        notifyDataChanged();
    }

    public void addMessage(ChatMessage message) {
        List<ChatMessage> messages = new ArrayList<>();
        messages.add(message);
        appendMessages(messages);
    }

    public void updateMessage(ChatMessage message) {
        List<TimelineItem> dataSet = getDataSet();
        if (dataSet.size() <= 0) {
            return;
        }

        int index = -1;
        // The search runs from the end, where the newest rows are, and stops at the first message
        // row with the same reqSeq; that row's ChatMessage is changed in place.
        for (int i = dataSet.size() - 1; i >= 0; --i) {
            TimelineItem item = dataSet.get(i);
            if (item.getType() == TimelineItem.ITEM_TYPE_MESSAGE
                    && item.getMessage() != null && item.getMessage().getReqSeq() == message.getReqSeq()) {
                item.getMessage().setStatus(message.getStatus());
                index = i;
                break;
            }
        }

        notifyItemUpdated(index);
    }

    private TimelineItem createTimeItem(long time) {
        return new TimelineItem(TimelineItem.ITEM_TYPE_TIME, TimeUtils.formatTime(time), null);
    }

    private TimelineItem createHintItem(String hint) {
        // Hint rows use the time type and are told apart from time headers only by their text.
        return new TimelineItem(TimelineItem.ITEM_TYPE_TIME, hint, null);
    }

    private TimelineItem createMessageItem(ChatMessage message) {
        return new TimelineItem(TimelineItem.ITEM_TYPE_MESSAGE, null, message);
    }

    public static class TimelineItem {
        public static final int ITEM_TYPE_TIME = 100;
        public static final int ITEM_TYPE_MESSAGE = 200;

        /**
         * @see #ITEM_TYPE_TIME
         * @see #ITEM_TYPE_MESSAGE
         */
        private int type;

        /** 当type为ITEM_TYPE_TIME时有效 **/
        private String text;

        /** 当type为ITEM_TYPE_MESSAGE时有效 **/
        private ChatMessage message;

        public TimelineItem(int type, String text, ChatMessage message) {
            this.type = type;
            this.text = text;
            this.message = message;
        }

        public int getType() {
            return type;
        }

        public String getText() {
            return text;
        }

        public ChatMessage getMessage() {
            return message;
        }
    }

}
