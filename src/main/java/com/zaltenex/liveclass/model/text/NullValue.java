package com.zaltenex.liveclass.model.text;

/**
 * Posted on the bus when the notice strip is closed.
 */
public class NullValue {
}
