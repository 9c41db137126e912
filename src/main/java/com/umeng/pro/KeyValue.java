/*
 * Serializable pair of strings exposed through getters only; nothing in this class sets key or
 * value.
 */
package com.umeng.pro;

import java.io.Serializable;

public class KeyValue implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
