package com.umeng.pro;

/**
 * Asks for a new list of media servers, when the network changed or the engine lost them.
 */
public interface RequestMSListener {
    void requestNewMS();
}
