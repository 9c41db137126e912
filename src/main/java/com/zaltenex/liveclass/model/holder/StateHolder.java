package com.zaltenex.liveclass.model.holder;

/**
 * Posted when the video quality is poor.
 */
public class StateHolder {
}
