package com.zaltenex.liveclass.model.text;

/**
 * Posted on the bus when the user accepts a lower video quality.
 */
public class NoneValue {
}
