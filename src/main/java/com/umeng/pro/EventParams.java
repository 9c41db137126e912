package com.umeng.pro;

import java.util.LinkedHashMap;

/**
 * The named values sent with a logged event, in the order they were put.
 */
public class EventParams extends LinkedHashMap<String, String> {
}
