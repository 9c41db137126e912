/*
 * Bridges the IM MessageService and the room's discussion listeners. onAttached looks up the
 * launcher and IM service and registers one MessageListener and the EventBus subscription;
 * onDetached undoes both and drops every RoomChatListener. Between those calls, new messages,
 * status and recall changes and connection state are fanned out to the listeners, with
 * consultation traffic filtered out. Sending goes through the same service to the launcher's room
 * id.
 */
package com.umeng.pro;

import com.zaltenex.edu.EduLauncher;
import com.zaltenex.im.ConnectionState;
import com.zaltenex.im.MessageListener;
import com.zaltenex.im.MessageListenerAdapter;
import com.zaltenex.im.MessageService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import de.greenrobot.event.EventBus;

/**
 * Room discussion component: passes the room's IM messages (everything but consultation) to its
 * RoomChatListener listeners, sends discussion text and resends a failed message once the user confirms it.
 */
public class RoomChatModule extends BaseModule {
    private MessageService messageService;
    private EduLauncher launcher;
    private MessageListener messageListener;
    /**
     * A copy-on-write set lets listeners be added or removed while a callback loop runs. Adding
     * the same listener twice still delivers each event to it once.
     */
    private CopyOnWriteArraySet<RoomChatListener> listeners = new CopyOnWriteArraySet<>();

    @Override
    protected void onAttached() {
        launcher = (EduLauncher) getComponent(ServiceType.Launcher);
        messageService = (MessageService) getComponent(ServiceType.IM);
        messageListener = new MessageListenerAdapter() {
            @Override
            public void onNewMessages(ChatType channel, long partnerId, List<ChatMessage> msgList) {
                if (channel != ChatType.CUSTOMER_SERVICE) {
                    for (RoomChatListener listener : listeners) {
                        listener.onNewMessages(msgList);
                    }
                }
            }

            @Override
            public void onMessageStatusChange(ChatMessage message) {
                updateMessage(message);
            }

            @Override
            public void onMessageRecallChange(ChatMessage message) {
                updateMessage(message);
            }

            @Override
            public void onStateChange(ConnectionState state) {
                for (RoomChatListener listener : listeners) {
                    // Only SUCCESS counts as connected; every other state is reported as false.
                    listener.onConnectionChanged(state == ConnectionState.SUCCESS);
                }
            }
        };
        messageService.addListener(messageListener);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetached() {
        EventBus.getDefault().unregister(this);
        messageService.removeListener(messageListener);
        messageListener = null;
        // Listeners do not survive a detach; callers must add themselves again after the next
        // attach.
        listeners.clear();
    }

    @Override
    public ComponentType getType() {
        return ComponentType.RoomChat;
    }

    private void updateMessage(ChatMessage message) {
        if (message.getChannel() != ChatType.CUSTOMER_SERVICE) {
            for (RoomChatListener listener : listeners) {
                listener.onMessageUpdated(message);
            }
        }
    }

    public void addListener(RoomChatListener listener) {
        listeners.add(listener);
    }

    public void removeListener(RoomChatListener listener) {
        listeners.remove(listener);
    }

    /**
     * Sends discussion text to the room. Blank text, or a send the IM service refuses, returns
     * false and the caller keeps its draft.
     */
    public boolean sendMessage(String text) {
        // messageService is null until onAttached runs, so a send before attach returns false
        // instead of throwing.
        if (StringUtils2.isBlank(text) || messageService == null) {
            return false;
        }
        ChatMessage message = messageService.sendMessage(ChatType.P2P, launcher.getRoomId(), text);
        if (message == null) {
            return false;
        }
        // Listeners hear of the message only after the service has returned it.
        for (RoomChatListener listener : listeners) {
            listener.onMessageSent(message);
        }
        return true;
    }

    /**
     * EventBus calls this on the main thread. The resend reuses the failed message's channel,
     * partner id and server tag, and is dropped when the module was never attached.
     */
    public void onEventMainThread(ResendMessageEvent event) {
        MessageSendFailedEvent failed = event.getMessage();
        if (messageService != null) {
            messageService.resendMessage(failed.getChannel(), failed.getPartnerId(), failed.getServerTag());
        }
    }
}
