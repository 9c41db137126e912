package com.umeng.pro;

/**
 * The channel token's timers: told 30 s before the token expires and when it has expired.
 */
public interface AudioService {

    /**
     * A new token: the timers stop until it is scheduled.
     */
    void updateToken(String token);

    void cancel();

    /**
     * Starts the timers for a token valid for ttl seconds.
     */
    void schedule(String token, int ttl);
}
