package com.zaltenex.edu.component.message.widget;

import com.zaltenex.ghost.utils.TimeUtils;
import com.umeng.pro.dq;
import com.umeng.pro.iq;
import com.umeng.pro.zi;

import java.util.ArrayList;
import java.util.List;

/**
 * Time dividers and the history hint are inserted as extra items built by zi.a, among the
 * messages.
 */
public class TimelineMessageAdapter extends MessageAdapter {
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
    public void appendMessages(List<iq> messages) {
        if (messages == null || messages.size() == 0) {
            return;
        }

        List<iq> result = new ArrayList<>();
        for (iq message : messages) {
            long msgTime = message.f();
            // The first message after construction or clear() always gets a divider.
            // lastTimeMillis moves only when a divider is added, so gaps are measured from the
            // last divider and not from the last message. For example, times 1000, 1300 and 1700
            // give dividers at 1000 and 1700, since 700 > 600.
            boolean needShowDiv = showTimeDivider && (lastTimeMillis == 0 || (msgTime - lastTimeMillis) > (10 * 60));
            if (needShowDiv) {
                lastTimeMillis = msgTime;
                result.add(zi.a(TimeUtils.formatTime(msgTime)));
            }
            result.add(message);
        }

        addData(result);
    }

    public void clear() {
        // Resetting this makes the next appended message start with a divider.
        lastTimeMillis = 0;
        setData(new ArrayList<iq>());
    }


    /**
     * 更新上传进度
     */
    public void updateSendProgress(iq message, long total, long progress) {
        final List<iq> messages = getItems();
        // The search runs from the newest item and stops at the first e() match. The row re-binds,
        // so the mask alpha is recomputed.
        for (int i = messages.size() - 1; i >= 0; i--) {
            iq msg = messages.get(i);
            if (msg.e() == message.e()) {
                dq content = msg.a();
                content.a(total);
                content.b(progress);

                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 插入历史消息（前插）
     */
    public void prependMessages(List<iq> messages) {
        if (messages == null || messages.size() == 0) {
            return;
        }

        List<iq> result = new ArrayList<>();
        // This starts at 0 and doesn't touch lastTimeMillis. Any message with f() above 600
        // therefore opens the batch with a divider, and append spacing is unaffected.
        long lastMsgTime = 0;
        for (iq message : messages) {
            long msgTime = message.f();
            boolean needShowDiv = showTimeDivider && (msgTime - lastMsgTime) > (10 * 60);
            if (needShowDiv) {
                result.add(zi.a(TimeUtils.formatTime(msgTime)));
                lastMsgTime = msgTime;
            }
            result.add(message);
        }

        // The hint goes after the history batch only when the list was empty, so it sits between
        // history and the messages appended later.
        if (showHistoryHint && getItemCount() == 0) {
            result.add(zi.a("以上是历史消息"));
        }

        insertData(0, result);
    }

    public void recallMessage(final iq recallMessage) {
        // This runs first, so an open preview of the message is flagged before the row changes.
        onMessageRecalled(recallMessage);
        final List<iq> messages = getItems();
        for (int i = messages.size() - 1; i >= 0; i--) {
            iq msg = messages.get(i);
            // Recalls match on c(), while send updates match on e(). Once o() is copied,
            // getItemViewType turns the row into a header on re-bind.
            if (msg.c() == recallMessage.c()) {
                msg.a(recallMessage.o());
                msg.a(recallMessage.d());
                notifyItemChanged(i);
                return;
            }
        }
    }

    public void updateSendStatus(iq message) {
        final List<iq> messages = getItems();
        for (int i = messages.size() - 1; i >= 0; i--) {
            iq msg = messages.get(i);
            if (msg.e() == message.e()) {
                msg.a(message.k());
                notifyItemChanged(i);
                break;
            }
        }
    }
}
