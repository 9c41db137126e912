package com.zaltenex.newclass.ui.messagecenter;

/**
 * Presenter side of one message's body, as MessageDetailPresenterImpl implements it.
 */
public interface MessageEvent {
    void loadMessageDetail(long classId, long msgId, String token);
}
