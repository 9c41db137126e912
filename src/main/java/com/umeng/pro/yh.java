package com.umeng.pro;

import java.util.List;

/**
 * Listener of the room discussion: a batch of messages, one new message, one updated message and
 * the connection state.
 */
public interface yh {
    void a(List<iq> messages);

    void a(iq message);

    void b(iq message);

    void a(boolean connected);
}
