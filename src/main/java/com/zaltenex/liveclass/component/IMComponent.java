/*
 * Holds at most one open conversation, named by peerId (0 while none is open), and the message
 * list the service returned when it was opened. Service callbacks become bus events: message
 * status changes, new messages, history results for the open peer only, room settings and a
 * conversation being opened. Three bus subscriptions turn the chat dialog's requests for history,
 * resend and close into service calls, the history and close ones only while a peer is set.
 * destroy drops the subscriptions and the listener but leaves peerId and the stored list as they
 * were.
 */
package com.zaltenex.liveclass.component;

import android.text.TextUtils;

import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.im.ChatMessage;
import com.zaltenex.im.IMListener;
import com.zaltenex.im.IMService;
import com.zaltenex.im.ImUserInfo;
import com.zaltenex.liveclass.core.event.im.ConversationEvent;
import com.zaltenex.liveclass.core.event.im.DialogDismissedEvent;
import com.zaltenex.liveclass.core.event.im.EmptyListEvent;
import com.zaltenex.liveclass.core.event.im.IMHistoryEvent;
import com.zaltenex.liveclass.core.event.im.IMMessageEvent;
import com.zaltenex.liveclass.core.event.im.IMRemovedEvent;
import com.zaltenex.liveclass.core.event.im.IMUnreadListEvent;
import com.zaltenex.liveclass.core.event.im.ResendEvent;
import com.zaltenex.liveclass.model.ChatEntry;
import com.zaltenex.liveclass.model.ChatSnapshot;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The live room's one-to-one chat (with the assistant) over the old IM service: it keeps the open
 * conversation, sends messages, and turns the service's callbacks into bus events for the chat
 * dialog, and the dialog's requests (older messages, resend, close) into service calls.
 */
public class IMComponent implements IMListener, LiveComponent {

    private final IMService service;
    private final List<Subscription> subscriptions = new ArrayList<Subscription>();
    /**
     * Zero means no conversation is open; getConversation, sendMessage and the history and close
     * handlers all test for it.
     */
    private long peerId;
    private List<ChatMessage> conversation = new ArrayList<ChatMessage>();

    public IMComponent(IMService service) {
        this.service = service;
        service.addListener(this);

        subscriptions.add(EventBus.getDefault().toObservable(EmptyListEvent.class)
                .subscribe(new Action1<EmptyListEvent>() {
                    @Override
                    public void call(EmptyListEvent event) {
                        // Without an open peer there is nothing to load, so the request is
                        // dropped.
                        if (peerId != 0) {
                            IMComponent.this.service.queryHistoryMessage(peerId);
                        }
                    }
                }));
        subscriptions.add(EventBus.getDefault().toObservable(ResendEvent.class)
                .subscribe(new Action1<ResendEvent>() {
                    @Override
                    public void call(ResendEvent event) {
                        // Resend uses the uid the event carries and is not guarded by peerId.
                        IMComponent.this.service.resendMessage(event.getToUid(), event.getReqSeq());
                    }
                }));
        subscriptions.add(EventBus.getDefault().toObservable(DialogDismissedEvent.class)
                .subscribe(new Action1<DialogDismissedEvent>() {
                    @Override
                    public void call(DialogDismissedEvent event) {
                        if (peerId != 0) {
                            IMComponent.this.service.closeConversation(peerId);
                        }
                    }
                }));
    }

    public void destroy() {
        for (Subscription subscription : subscriptions) {
            EventBus.unsubscribe(subscription);
        }
        subscriptions.clear();
        service.removeListener(this);
    }

    /**
     * Opens the conversation with a user; the chat hears of it through ConversationEvent.
     */
    public void openConversation(long uid) {
        // peerId is set first; the stored list is then replaced by whatever the service returns
        // for this uid.
        peerId = uid;
        conversation = service.openConversation(uid);
    }

    /**
     * The open conversation, or null while none is open.
     */
    public ChatSnapshot getConversation() {
        if (peerId == 0) {
            return null;
        }
        // Builds a new snapshot on each call from the peer's user info and the stored message
        // list.
        return new ChatSnapshot(service.getUserInfo(peerId), conversation);
    }

    public ChatEntry sendMessage(String content) {
        if (peerId == 0) {
            return new ChatEntry(false, null, "当前没有可以发送的对象");
        }
        // TextUtils.isEmpty also catches null; with a maximum of 100, a 100-character text passes
        // and 101 fails, and empty text gets the same failed entry.
        if (TextUtils.isEmpty(content) || content.length() > service.getMessageMaxLength()) {
            return new ChatEntry(false, null, "消息长度不能超过" + service.getMessageMaxLength() + "个字");
        }
        ChatMessage message = service.sendMessage(peerId, content);
        // A null result from the service is turned into a failed entry instead of being returned.
        if (message == null) {
            return new ChatEntry(false, null, "发送失败");
        }
        // A success carries the service's message and the original text.
        return new ChatEntry(true, message, content);
    }

    @Override
    public void onLoginSuccess() {
    }

    @Override
    public void onLoginFail(int code, long channelId, String extraMessage) {
    }

    @Override
    public void onQueryRoomInfoFail(int code, String extraMessage) {
    }

    @Override
    public void onMessageStatusChange(ChatMessage chatMessage) {
        EventBus.getDefault().post(new IMMessageEvent(chatMessage));
    }

    @Override
    public void onCSListChange(List<ImUserInfo> userInfoList) {
    }

    @Override
    public void onRoomInfoChange(boolean enableMultiTalk) {
        EventBus.getDefault().post(new IMRemovedEvent(enableMultiTalk));
    }

    @Override
    public void onQueryHistoryMessageSuccess(boolean isNoMoreData, long partnerId, List<ChatMessage> messageList) {
        // History for any other partner, e.g. one switched away from before the reply came, is
        // dropped.
        if (partnerId == peerId) {
            EventBus.getDefault().post(new IMHistoryEvent(true, messageList));
        }
    }

    @Override
    public void onQueryHistoryMessageFail(int code, String extraMessage) {
        // A failure posts an empty list rather than null, so readers of getMessages need no null
        // check.
        EventBus.getDefault().post(new IMHistoryEvent(false, new ArrayList<ChatMessage>()));
    }

    @Override
    public void onForceSwitchConversation(long partnerId) {
        // A switch forced by the service goes through openConversation, so peerId and the list are
        // replaced the same way as a user's open.
        openConversation(partnerId);
    }

    @Override
    public void onNewMessageNotify(List<ChatMessage> messageList) {
        EventBus.getDefault().post(new IMUnreadListEvent(messageList));
    }

    @Override
    public void onConversationOpened(long partnerId) {
        // The event carries nothing; listeners read the conversation back through getConversation.
        EventBus.getDefault().post(new ConversationEvent());
    }
}
