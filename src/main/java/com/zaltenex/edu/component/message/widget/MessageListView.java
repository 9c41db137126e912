/*
 * A RecyclerView for chat messages that delegates message changes to a TimelineMessageAdapter and
 * keeps the view scrolled to the newest item. initAdapter must be called first, since the adapter
 * and layout manager stay null until then and most methods use the adapter. Scroll requests are
 * coalesced into one scroll on the next frame. A scroll that lands after the view has left its
 * window is dropped.
 */
package com.zaltenex.edu.component.message.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Choreographer;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.pro.ChatMessage;

import java.util.List;

public class MessageListView extends RecyclerView {

    private TimelineMessageAdapter adapter;

    private LinearLayoutManager layoutManager;

    /**
     * Set while a scroll callback is queued so that further requests in the same frame are
     * ignored.
     */
    private boolean scrollPending = false;
    private boolean detached = false;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public boolean autoScroll = false;

    public MessageListView(Context context) {
        super(context);
    }

    public MessageListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void scrollToLatest() {
        if (!detached) {
            // Scrolls to the last index; for example, 10 items scroll to position 9.
            scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    public void clearMessages() {
        adapter.clear();
    }

    /**
     * Several appends within one frame cause a single scroll. Clearing `detached` lets a view that
     * is reattached and asked again scroll normally.
     */
    public void scheduleScrollToLatest() {
        if (scrollPending) {
            return;
        }
        scrollPending = true;
        detached = false;
        // Choreographer is only available from API 16, so older devices fall back to a 16 ms
        // delay, roughly one frame at 60 Hz.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollPending = false;
                    scrollToLatest();
                }
            }, 16);
        } else {
            Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
                @Override
                public void doFrame(long frameTimeNanos) {
                    scrollPending = false;
                    scrollToLatest();
                }
            });
        }
    }

    public LinearLayoutManager getLayout() {
        return layoutManager;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A callback that is already queued still runs, but scrollToLatest then does nothing.
        detached = true;
    }

    public boolean isAtBottom() {
        // Direction 1 means downward, so this is true when the list cannot scroll any further
        // down.
        return !canScrollVertically(1);
    }

    public void setMyUid(long uid) {
        adapter.setSelfId(uid);
    }

    /**
     * Unlike appendMessages, this schedules no scroll.
     */
    public void setMessages(List<ChatMessage> messages) {
        adapter.prependMessages (messages);
    }

    @Override
    public MessageAdapter getAdapter() {
        return adapter;
    }

    public void initAdapter(boolean enableTimeDivider, boolean isTeacherMode) {
        layoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(layoutManager);
        adapter = new TimelineMessageAdapter(enableTimeDivider, isTeacherMode);
        setAdapter(adapter);
    }

    public void addMessage(ChatMessage message) {
        adapter.updateSendStatus(message);
    }

    public void appendMessages(List<ChatMessage> messages) {
        adapter.appendMessages(messages);
        // This reduces to !autoScroll || isAtBottom(): with autoScroll off the list always jumps
        // to the newest message, and with it on the list follows only if it is already at the
        // bottom.
        if (!autoScroll || (autoScroll && isAtBottom())) {
            scheduleScrollToLatest();
        }
    }

    public void updateMessage(ChatMessage message) {
        adapter.recallMessage(message);
    }

    public void updateMessageState(ChatMessage data,long groupId, long id) {
        adapter.updateSendProgress(data,groupId, id);
    }

}
