/*
 * Mutable box around one Object whose public value field can be reassigned.
 */
package com.umeng.pro;

public class ObjectHolder {
    public Object value;

    public ObjectHolder(Object value) {
        this.value = value;
    }
}
