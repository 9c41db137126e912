package com.umeng.pro;

import com.zaltenex.im.MessageService;

public class ImMessageResender extends ModuleBase {

    @Override
    protected void onAttached() {
        // Paired with the call in onDetached, which passes the same instance.
        bu0.c().d(this);
    }

    @Override
    protected void onDetached() {
        bu0.c().f(this);
    }

    @Override
    public ComponentType getType() {
        return ComponentType.Message;
    }

    /**
     * Does nothing without an IM component; payload, offset and total are passed through
     * unchanged.
     */
    public void onEventMainThread(ProgressSnapshot progressSnapshot) {
        MessageService messageService = (MessageService) getComponent(ComponentId.IM);
        if (messageService != null) {
            messageService.resendMessage(progressSnapshot.getPayload(), progressSnapshot.getOffset(),
                    progressSnapshot.getTotal());
        }
    }
}
