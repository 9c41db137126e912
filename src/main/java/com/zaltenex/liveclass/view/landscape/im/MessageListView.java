/*
 * Renders one private conversation as a bottom-stacked RecyclerView mixing three row kinds: peer
 * messages (type 1), own messages (type 2) and time separators (type 3). setMessages rebuilds the
 * list; appendMessages, addMessage and prependMessages edit the adapter's live item list in place
 * and then notify it. updateMessageStatus patches one row's indicators directly. selfId and peerId
 * from the last setMessages decide row side and which appended messages are kept, while oldestTime
 * and latestTime hold the send times of the separators last added at each end.
 */
package com.zaltenex.liveclass.view.landscape.im;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltenex.ghost.utils.TimeUtils;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.im.ChatMessage;
import com.zaltenex.liveclass.LiveClassResources;
import com.zaltenex.liveclass.core.event.im.ResendEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Message list
 */

public class MessageListView extends RecyclerView {
    private MessageAdapter adapter;
    private long selfId = 0;
    private long peerId = 0;
    /**
     * A new separator is added when a message's send time differs from these by more than 600, in
     * getSendTime's units.
     */
    private long oldestTime = 0, latestTime = 0;
    /**
     * True until the history marker has been inserted once since the last setMessages.
     */
    private boolean firstLoad = true;

    public MessageListView(Context context) {
        super(context);
        adapter = null;
        init(context);
    }

    public MessageListView(Context context, AttributeSet attr) {
        super(context, attr);
        adapter = null;
        init(context);
    }

    public MessageListView(Context context, AttributeSet attr, int styles) {
        super(context, attr, styles);
        adapter = null;
        init(context);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void init(Context context) {
        LinearLayoutManager lm = new LinearLayoutManager(context);
        // Anchors rows to the bottom, so a short conversation sits next to the input like a chat.
        lm.setStackFromEnd(true);
        setLayoutManager(lm);

        adapter = new MessageAdapter(context);
        setAdapter(adapter);

        addListeners();
    }

    public void setBubbleMaxWidth(int width) {
        // For example, a 1020 px dialog at density 2 gives 1020 - 200 = 820 px of text width.
        adapter.setMaxWidth(width - DensityUtils.dpToPx(getContext(), 100.0F));
    }

    /** 设置要显示的消息，之前的消息会被刷新 */
    public void setMessages(long current, long peerUid, List<ChatMessage> messages) {
        // Closed first because the popup's selected position indexes the old items.
        adapter.dismissPopup();

        selfId = current;
        peerId = peerUid;
        // With latestTime at 0, the first kept message gets a separator whenever its send time
        // exceeds 600.
        oldestTime = 0;
        latestTime = 0;
        firstLoad = true;

        List<MessageItem> items = new ArrayList<>(messages.size());
        for (ChatMessage end : messages) {
            // Keeps only messages exchanged with peerId; a message between self and another user
            // is skipped.
            if (end.getFromUid() != peerId && end.getToUid() != peerId) {
                continue;
            }
            // For example, with latestTime 1000, a message at 1500 joins the current group, while
            // one at 1700 (difference 700) gets a new separator and becomes latestTime. Only the
            // first separator also sets oldestTime.
            if (Math.abs(end.getSendTime() - latestTime) > 600) {
                latestTime = end.getSendTime();
                items.add(TimeItem.fromTime(latestTime));
                if (oldestTime <= 0) {
                    oldestTime = latestTime;
                }
            }
            items.add(ChatMessageItem.fromMessage(selfId, end));
        }

        // firstLoad is always true at this point, so any non-empty result ends with the history
        // marker below the last message, and prependMessages will not add another.
        if (items.size() > 0 && firstLoad) {
            firstLoad = false;
            items.add(TimeItem.fromText("以上是历史消息"));
        }

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // Jumps to the last row so the newest message is visible.
        scrollToPosition(adapter.getItemCount() - 1);
    }

    /** 在列表前面插入若干条消息，按发送时间由远及近 */
    public void prependMessages(List<ChatMessage> messages) {
        if (messages == null || messages.size() <= 0) {
            return;
        }
        // The list is the adapter's own, so inserts here change the adapter directly. oldSize is
        // captured before any insert for the scroll below.
        List<MessageItem> items = adapter.getItems();
        int oldSize = items.size();
        // The popup's selected position indexes the list before the insert, so it is closed.
        adapter.dismissPopup();
        // Reached only when setMessages produced no rows. The marker goes in first, and the
        // messages inserted at index 0 below end up above it.
        if (firstLoad) {
            firstLoad = false;
            items.add(0, TimeItem.fromText("以上是历史消息"));
        }

        // Walks the batch from newest to oldest, inserting each at index 0, so the list stays
        // oldest-first. No peer filter is applied here. A separator goes in front when the message
        // is the oldest in the batch or more than 600 from oldestTime. For example, with
        // oldestTime 5000 and a batch of 3000, 4100 and 4800: 4800 gets none, 4100 (900 apart)
        // gets one and becomes oldestTime, and 3000 gets one as i == 0.
        for (int i = messages.size() - 1; i >= 0; i--) {
            ChatMessage msg = messages.get(i);
            adapter.getItems().add(0, ChatMessageItem.fromMessage(selfId, msg));
            if (i == 0 || Math.abs(msg.getSendTime() - oldestTime) > 600) {
                oldestTime = msg.getSendTime();
                items.add(0, TimeItem.fromTime(oldestTime));
            }
        }
        adapter.notifyDataSetChanged();
        // With at most two old rows, it jumps to the bottom. Otherwise it lands three rows past
        // the number of rows this call inserted, near the old top. For example, 10 old rows plus 6
        // inserted gives size 16, so it scrolls to 9.
        if (oldSize <= 2) {
            scrollToPosition(adapter.getItemCount() - 1);
        } else {
            scrollToPosition(items.size() - oldSize + 3);
        }
    }

    /** 在列表后面追加若干条消息，按发送时间由远及近 */
    public void appendMessages(List<ChatMessage> messages) {
        if (messages == null || messages.size() <= 0) {
            return;
        }
        List<MessageItem> items = adapter.getItems();
        for (ChatMessage end : messages) {
            if (end.getFromUid() != peerId && end.getToUid() != peerId) {
                continue;
            }
            // Same 600 rule as setMessages, measured against latestTime; oldestTime is left
            // unchanged.
            if (Math.abs(end.getSendTime() - latestTime) > 600) {
                latestTime = end.getSendTime();
                items.add(TimeItem.fromTime(latestTime));
            }
            items.add(ChatMessageItem.fromMessage(selfId, end));
        }
        adapter.notifyDataSetChanged();
        scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * A single message goes through the same peer filter and separator rule as a batch, so a
     * message not to or from peerId does not appear.
     */
    public void addMessage(ChatMessage message) {
        List<ChatMessage> temp = new ArrayList<>();
        temp.add(message);
        appendMessages(temp);
    }

    public void updateMessageStatus(ChatMessage message) {
        List<MessageItem> items = adapter.getItems();
        if (items.size() <= 0) {
            return;
        }
        // reverse search
        int position = -1;
        // Searches from newest to oldest and stops at the first message with the same request
        // sequence. Setting the stored message's status means later rebinds also show it.
        for (int i = items.size() - 1; i >= 0; --i) {
            MessageItem item = items.get(i);
            if (item instanceof ChatMessageItem) {
                ChatMessageItem msg = (ChatMessageItem) item;
                if (msg.message != null && msg.message.getReqSeq() == message.getReqSeq()) {
                    msg.message.setStatus(message.getStatus());
                    position = i;
                    break;
                }
            }
        }
        if (position >= 0) {
            LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
            // Null for rows that are not laid out; those pick up the stored status in
            // onBindViewHolder when they scroll into view.
            View view = lm.findViewByPosition(position);
            if (view != null) {
                ImageView errIcon = (ImageView) view.findViewById(LiveClassResources.IdRes.lc_im_message_item_err);
                ProgressBar loading = (ProgressBar) view.findViewById(LiveClassResources.IdRes.lc_im_message_item_loading);
                // Same mapping as onBindViewHolder; any status other than 0 or 1 hides both
                // indicators.
                int state = message.getStatus();
                // 0: sending, 1: failed
                if (state == 0) {
                    errIcon.setVisibility(GONE);
                    loading.setVisibility(VISIBLE);
                } else if (state == 1) {
                    errIcon.setVisibility(VISIBLE);
                    loading.setVisibility(GONE);
                } else {
                    errIcon.setVisibility(GONE);
                    loading.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Closes the copy popup on any touch-down in the list and on every scroll state change.
     * Returning false leaves the touch to normal row handling.
     */
    private void addListeners() {
        addOnItemTouchListener(new OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    adapter.dismissPopup();
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView view, MotionEvent event) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
            }
        });
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                adapter.dismissPopup();
            }
        });
    }

    private static class TimeHolder extends MessageViewHolder {
        private TextView timeText;

        public TimeHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(LiveClassResources.IdRes.lc_im_message_item_time);
        }
    }

    private static class LeftMessageHolder extends MessageViewHolder {
        protected ImageView icon;
        protected TextView messageText;

        public LeftMessageHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(LiveClassResources.IdRes.lc_im_message_item_icon);
            messageText = (TextView) itemView.findViewById(LiveClassResources.IdRes.lc_im_message_item_msg);
        }
    }

    /**
     * Own-message rows add the error icon and spinner to the peer row's icon and text.
     */
    private static class RightMessageHolder extends LeftMessageHolder {
        protected ImageView errorIcon;
        protected ProgressBar loadingBar;

        public RightMessageHolder(View itemView) {
            super(itemView);
            errorIcon = (ImageView) itemView.findViewById(LiveClassResources.IdRes.lc_im_message_item_err);
            loadingBar = (ProgressBar) itemView.findViewById(LiveClassResources.IdRes.lc_im_message_item_loading);
        }
    }

    private static class MessageViewHolder extends RecyclerView.ViewHolder {
        public MessageViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Owns the item list that MessageListView edits in place. It is the one click and long-click
     * listener for all rows and finds the row from the position stored in the view's tag.
     */
    private static class MessageAdapter extends Adapter<MessageViewHolder>
                                                implements View.OnClickListener,
                                                        View.OnLongClickListener {
        private Context context = null;
        private List<MessageItem> items;
        /**
         * -1 means no limit is applied; setBubbleMaxWidth sets it.
         */
        private int maxWidth = -1;
        /**
         * Row of the last long-pressed message, read when copy is chosen.
         */
        private int selectedPosition = -1;
        private MessageActionPopup popup = null;

        public MessageAdapter(Context context) {
            this.context = context;
            items = new ArrayList<>();
        }

        /**
         * Copies into the existing list instead of replacing it, so the list returned by getItems
         * stays the live one.
         */
        public void setItems(List<MessageItem> elements) {
            items.clear();
            items.addAll(elements);
            notifyDataSetChanged();
        }

        public List<MessageItem> getItems() {
            return items;
        }

        public void setMaxWidth(int width) {
            maxWidth = width;
        }

        @Override
        public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MessageViewHolder holder = null;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            // The item factories produce only 1, 2 and 3. Only own rows get a clickable error icon
            // for resend, while both message kinds get the long-press copy.
            if (viewType == 2) { // My
                View view = inflater.inflate(LiveClassResources.LayoutIds.lc_item_im_message_right, parent, false);
                RightMessageHolder temp = new RightMessageHolder(view);
                temp.messageText.setLongClickable(true);
                temp.messageText.setOnLongClickListener(this);
                temp.errorIcon.setClickable(true);
                temp.errorIcon.setOnClickListener(this);
                holder = temp;
            } else if (viewType == 1) { // Peer
                View view = inflater.inflate(LiveClassResources.LayoutIds.lc_item_im_message_left, parent, false);
                LeftMessageHolder temp = new LeftMessageHolder(view);
                temp.messageText.setLongClickable(true);
                temp.messageText.setOnLongClickListener(this);
                holder = temp;
            } else if (viewType == 3) { // Time
                View view = inflater.inflate(LiveClassResources.LayoutIds.lc_item_im_time, parent, false);
                holder = new TimeHolder(view);
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(MessageViewHolder holder, int position) {
            // RightMessageHolder extends LeftMessageHolder, so this branch binds the text and
            // width for both sides.
            boolean isLeft = holder instanceof LeftMessageHolder;
            if (isLeft) {
                LeftMessageHolder actual = (LeftMessageHolder) holder;
                ChatMessageItem item = (ChatMessageItem) items.get(position);
                actual.messageText.setText(item.message.getContent());
                if (maxWidth > 0) {
                    actual.messageText.setMaxWidth(maxWidth);
                }
                if (isLeft) {
                    // Tags store the bound position so the shared listeners can find the item.
                    // Each bind refreshes them after notifyDataSetChanged.
                    actual.messageText.setTag(position);
                }
                if (holder instanceof RightMessageHolder) {
                    RightMessageHolder right = (RightMessageHolder) holder;
                    right.errorIcon.setTag(position);
                    int state = item.message.getStatus();
                    if (state == 0) {
                        right.errorIcon.setVisibility(GONE);
                        right.loadingBar.setVisibility(VISIBLE);
                    } else if (state == 1) {
                        right.errorIcon.setVisibility(VISIBLE);
                        right.loadingBar.setVisibility(GONE);
                    } else {
                        right.errorIcon.setVisibility(GONE);
                        right.loadingBar.setVisibility(GONE);
                    }
                }
            } else if (holder instanceof TimeHolder) {
                TimeItem item = (TimeItem) items.get(position);
                TimeHolder actual = (TimeHolder) holder;
                actual.timeText.setText("" + item.text);
            }
        }

        /**
         * The row kind is stored on each item, so this is only a lookup.
         */
        @Override
        public int getItemViewType(int position) {
            MessageItem temp = items.get(position);
            return temp.viewType;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // A tap on an own row's error icon posts ResendEvent with the message's request
            // sequence and recipient; the adapter does not resend anything itself.
            if (id == LiveClassResources.IdRes.lc_im_message_item_err) {
                int position = (int) view.getTag();
                MessageItem temp = items.get(position);
                if (temp instanceof ChatMessageItem) {
                    ChatMessageItem item = (ChatMessageItem) temp;
                    EventBus.getDefault().post(new ResendEvent(item.message.getReqSeq(),
                            item.message.getToUid()));
                }
            }
        }

        @Override
        public boolean onLongClick(View view) {
            int id = view.getId();
            if (id == LiveClassResources.IdRes.lc_im_message_item_msg) {
                int position = (int) view.getTag();
                MessageItem temp = items.get(position);
                if (temp instanceof ChatMessageItem) {
                    showActionPopup(view, position);
                    return true;
                }
            }
            return false;
        }

        private void showActionPopup(View anchor, int position) {
            // One popup is created and reused. Its callback reads selectedPosition at click time,
            // so it copies the row long-pressed last. An open popup is dismissed before being
            // shown at the new anchor.
            selectedPosition = position;
            if (popup == null) {
                popup = new MessageActionPopup(context);
                popup.setCallback(new MessageActionPopup.ActionCallback() {
                    @Override
                    public void onCopy() {
                        copyMessage(selectedPosition);
                        dismissPopup();
                    }
                });
            }
            if (popup.isShowing()) {
                popup.dismiss();
            }

            // x is half the anchor width minus 20 dp; y lifts the popup by the anchor height plus
            // 40 dp so it sits above the bubble. For example, a 200 by 60 px anchor at density 2
            // gives x = 60 and y = -140.
            popup.showAsDropDown(anchor, anchor.getWidth() / 2 - DensityUtils.dpToPx(context, 20.0F),
                    -anchor.getHeight() - DensityUtils.dpToPx(context, 40.0F));
        }

        private void dismissPopup() {
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
        }

        private void copyMessage(int position) {
            // Returns quietly when the position is out of range or points at a time row. Otherwise
            // the text goes to the clipboard as plain text labelled im_msg.
            if (position < 0 || position >= items.size()) {
                return;
            }

            MessageItem temp = items.get(position);
            if (!(temp instanceof ChatMessageItem)) {
                return;
            }

            ChatMessageItem item = (ChatMessageItem) temp;
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData cd = ClipData.newPlainText("im_msg", item.message.getContent());
            cm.setPrimaryClip(cd);
        }
    }

    private static class MessageItem {
        /**
         * Set only by the factories below and returned by getItemViewType.
         */
        public int viewType;
    }

    private static class TimeItem extends MessageItem {
        public String text;

        public static TimeItem fromTime(long timestamp) {
            TimeItem result = new TimeItem();
            result.viewType = 3;
            // Separator text is the send time formatted by TimeUtils.
            result.text = TimeUtils.formatTime(timestamp);
            return result;
        }

        /**
         * Used for the fixed history marker text.
         */
        public static TimeItem fromText(String text) {
            TimeItem result = new TimeItem();
            result.viewType = 3;
            result.text = text;
            return result;
        }
    }

    private static class ChatMessageItem extends MessageItem {
        public ChatMessage message;

        public static ChatMessageItem fromMessage(long selfId, ChatMessage message) {
            ChatMessageItem result = new ChatMessageItem();
            // Side is decided by sender alone: messages from selfId are own rows (2), and
            // everything else, including messages self receives, is a peer row (1).
            result.viewType = (message.getFromUid() == selfId) ? 2 : 1;
            result.message = message;
            return result;
        }
    }
}
