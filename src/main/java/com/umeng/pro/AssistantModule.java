/*
 * Listens to the IM message service while attached. It turns connection, assistant-list,
 * multi-talk and customer-service message callbacks into ConsultationStateChangedEvent posts. Each
 * post builds a fresh ConsultationState from the stored connection state plus the service's
 * current assistant and unread figures, so the event reflects the service at posting time, not the
 * callback's arguments.
 */
package com.umeng.pro;

import com.zaltenex.im.ConnectionState;
import com.zaltenex.im.ImUserInfo;
import com.zaltenex.im.MessageListener;
import com.zaltenex.im.MessageListenerAdapter;
import com.zaltenex.im.MessageService;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Assistant (consultation) component: follows the IM connection, whether an assistant is on duty
 * and whether consultation messages are unread, and posts ConsultationStateChangedEvent whenever one of them may have
 * changed.
 */
public class AssistantModule extends BaseModule {
    private MessageService messageService;
    private MessageListener messageListener;
    private ConnectionState state;

    @Override
    protected void onAttached() {
        messageService = (MessageService) getComponent(ServiceType.IM);
        messageListener = new MessageListenerAdapter() {
            @Override
            public void onStateChange(ConnectionState connectionState) {
                // Saved before notifying, so the posted state already holds the new connection
                // state.
                state = connectionState;
                notifyState();
            }

            @Override
            public void onAssistantListChange(List<ImUserInfo> users) {
                notifyState();
            }

            @Override
            public void onAssistantMultiTalkChange(boolean enable) {
                notifyState();
            }

            @Override
            public void onNewMessages(ChatType channel, long partnerId, List<ChatMessage> msgList) {
                // Only customer-service messages post; messages on other channels are ignored.
                if (channel == ChatType.CUSTOMER_SERVICE) {
                    notifyState();
                }
            }
        };
        messageService.addListener(messageListener);
    }

    @Override
    protected void onDetached() {
        // Removes the listener registered in onAttached; the service must still be set, so this
        // must follow an attach.
        messageService.removeListener(messageListener);
        messageListener = null;
        messageService = null;
    }

    @Override
    public ComponentType getType() {
        return ComponentType.Assistant;
    }

    private void notifyState() {
        EventBus.getDefault().post(new ConsultationStateChangedEvent(getConsultationState()));
    }

    /**
     * Current state; before the first connection report its getState() is null.
     */
    public ConsultationState getConsultationState() {
        // After onDetached the service is null, so enabled and unread both read false while the
        // last connection state is still returned.
        boolean enabled = messageService != null && messageService.isAssistantEnable();
        boolean unread = messageService != null && messageService.getTotalUnreadMessageCount() > 0;
        return new ConsultationState(state, enabled, unread);
    }
}
