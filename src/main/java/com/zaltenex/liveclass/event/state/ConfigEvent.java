/*
 * Wraps one Outcome; PaySuccessReceiver posts it with Success when the payment broadcast arrives.
 */
package com.zaltenex.liveclass.event.state;

import com.zaltenex.liveclass.model.Outcome;

/**
 * The outcome of a payment.
 */
public class ConfigEvent {
    private final Outcome result;

    public ConfigEvent(Outcome result) {
        this.result = result;
    }

    public Outcome getResult() {
        return result;
    }
}
