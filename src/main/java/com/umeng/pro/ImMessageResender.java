/*
 * While attached, registers on the default EventBus for ProgressSnapshot events and handles each
 * one on the main thread. It passes the snapshot's payload, offset and total to the IM
 * MessageService for resending. Registration starts in onAttached and ends in onDetached.
 */
package com.umeng.pro;

import com.zaltenex.im.MessageService;
import de.greenrobot.event.EventBus;

public class ImMessageResender extends BaseModule {

    @Override
    protected void onAttached() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetached() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public ComponentType getType() {
        return ComponentType.Message;
    }

    public void onEventMainThread(ProgressSnapshot progressSnapshot) {
        MessageService messageService = (MessageService) getComponent(ServiceType.IM);
        // If the IM component is unavailable, the snapshot is dropped and nothing is resent.
        if (messageService != null) {
            messageService.resendMessage(progressSnapshot.getPayload(), progressSnapshot.getOffset(),
                    progressSnapshot.getTotal());
        }
    }
}
