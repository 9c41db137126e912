/*
 * Mutable key/value holder with optional meta, extra and data slots; setExtra and setData return
 * this for chaining, for example NamedValue.create("k", v).setExtra(x).setData(y).
 */
package com.lorlanex.android.platform;

public class NamedValue {


    private String key;
    private Object value;
    /**
     * There is no setter for meta, so it stays null.
     */
    private Object meta;


    private Object extra;

    private Object data;

    public NamedValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public NamedValue setData(Object data) {
        this.data = data;
        return this;
    }

    public Object getValue() {
        return value;
    }

    public Object getExtra() {
        return extra;
    }

    public Object getMeta() {
        return meta;
    }

    public String getKey() {
        return key;
    }

    public Object getData() {
        return data;
    }

    public NamedValue setExtra(Object extra) {
        this.extra = extra;
        return this;
    }

    public static NamedValue create(String name, Object value) {
        return new NamedValue(name, value);
    }
}
