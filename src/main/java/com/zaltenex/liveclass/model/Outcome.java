package com.zaltenex.liveclass.model;

/**
 * How a payment ended.
 */
public enum Outcome {
    Success,
    Failure,
    Cancel
}
