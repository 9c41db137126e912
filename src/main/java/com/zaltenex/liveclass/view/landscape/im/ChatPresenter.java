/*
 * Bridges IM events on the EventBus to the chat view. The constructor subscribes to five event
 * types; each is delivered on the Android main thread and ends when the destroy observable from
 * DestroyNotifier emits. Conversation events rebuild the list from the component's current
 * snapshot, history events stop the spinner and prepend, unread lists append, message events patch
 * one status, and removal events are re-posted as IMMultiTalkEvent while the dialog is showing.
 * Every handler returns early while view is null, so events before attachView or after onStart are
 * dropped.
 */
package com.zaltenex.liveclass.view.landscape.im;

import com.zaltenex.ghost.presenter.base.DestroyNotifier;
import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.im.ChatMessage;
import com.zaltenex.im.ImUserInfo;
import com.zaltenex.edu.EduLauncher;
import com.zaltenex.liveclass.model.ChatEntry;
import com.zaltenex.liveclass.model.ChatSnapshot;
import com.zaltenex.liveclass.component.IMComponent;
import com.zaltenex.liveclass.core.event.im.ConversationEvent;
import com.zaltenex.liveclass.core.event.im.IMHistoryEvent;
import com.zaltenex.liveclass.core.event.im.IMMessageEvent;
import com.zaltenex.liveclass.core.event.im.IMMultiTalkEvent;
import com.zaltenex.liveclass.core.event.im.IMRemovedEvent;
import com.zaltenex.liveclass.core.event.im.IMUnreadListEvent;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Presenter of the private chat dialog
 */
public class ChatPresenter extends DestroyNotifier implements ChatContract.PresenterApi {
    /**
     * Set by attachView and cleared by onStart; all five handlers check it first.
     */
    private ChatContract.ViewApi view;
    private IMComponent chatManager;
    /**
     * Only getAppUid is used, as the local user id passed to showMessages.
     */
    private EduLauncher roomInfo;

    public ChatPresenter(IMComponent manager, EduLauncher room) {
        chatManager = manager;
        roomInfo = room;

        // takeUntil ends the subscription on destroy. observeOn moves handling to the main thread
        // because the handlers touch views.
        EventBus.getDefault().toObservable(ConversationEvent.class)
                .takeUntil(getDestroyObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ConversationEvent>() {
                    @Override
                    public void call(ConversationEvent event) {
                        onImMessages(event);
                    }

                    public void onImMessages(ConversationEvent event) {
                        if (view == null) {
                            return;
                        }
                        // The event's own payload is ignored: the current conversation is read
                        // from the component, and a missing snapshot or peer state skips the
                        // update.
                        ChatSnapshot chat = chatManager.getConversation();
                        if (chat == null || chat.getState() == null) {
                            return;
                        }
                        ImUserInfo peer = chat.getState();
                        List<ChatMessage> messages = chat.getMessages();
                        // The peer uid passed here becomes MessageListView's peerId, which later
                        // decides which appended messages belong to this chat.
                        view.showMessages(roomInfo.getAppUid(), peer.getUid(), peer.getNickName(), messages);
                    }
                });

        EventBus.getDefault().toObservable(IMHistoryEvent.class)
                .takeUntil(getDestroyObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IMHistoryEvent>() {
                    @Override
                    public void call(IMHistoryEvent event) {
                        onRefresh(event);
                    }

                    public void onRefresh(IMHistoryEvent event) {
                        if (view == null) {
                            return;
                        }
                        // The spinner stops on failure too; only a successful result is prepended.
                        view.stopRefreshing();
                        if (event.isSuccess()) {
                            view.prependMessages(event.getMessages());
                        }
                    }
                });

        EventBus.getDefault().toObservable(IMUnreadListEvent.class)
                .takeUntil(getDestroyObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IMUnreadListEvent>() {
                    @Override
                    public void call(IMUnreadListEvent event) {
                        onSingleMessage(event);
                    }

                    public void onSingleMessage(IMUnreadListEvent event) {
                        if (view == null) {
                            return;
                        }
                        // MessageListView drops unread messages not sent to or from the current
                        // peer, so unread messages from other chats do not show here.
                        view.appendMessages(event.getUnreadList());
                    }
                });

        EventBus.getDefault().toObservable(IMMessageEvent.class)
                .takeUntil(getDestroyObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IMMessageEvent>() {
                    @Override
                    public void call(IMMessageEvent event) {
                        onNewMessage(event);
                    }

                    public void onNewMessage(IMMessageEvent event) {
                        if (view == null) {
                            return;
                        }
                        // The list matches the message by request sequence and changes only that
                        // row's status.
                        view.updateMessageStatus(event.getMessage());
                    }
                });

        EventBus.getDefault().toObservable(IMRemovedEvent.class)
                .takeUntil(getDestroyObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IMRemovedEvent>() {
                    @Override
                    public void call(IMRemovedEvent event) {
                        onIMRemoved(event);
                    }

                    public void onIMRemoved(IMRemovedEvent event) {
                        // Forwarded only while the dialog is visible, as a new event carrying the
                        // multi-talk flag.
                        if (view == null || !view.isViewShowing()) {
                            return;
                        }
                        EventBus.getDefault().post(new IMMultiTalkEvent(event.isMultiTalkEnabled()));
                    }
                });
    }

    @Override
    public void attachView(ChatContract.ViewApi viewApi) {
        view = viewApi;
    }

    @Override
    public void onStart() {
        // Clearing the view makes every subscription ignore further events. ChatDialog.onFinish
        // calls this.
        view = null;
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public ChatEntry sendMessage(String content) {
        // Returns the component's entry as is; the presenter adds no checks.
        return chatManager.sendMessage(content);
    }
}
