/*
 * BaseBean made Serializable, with priority and group defaulting to -1.
 */
package com.umeng.pro;

import java.io.Serializable;

/**
 * 拓展类型 {@link BaseBean}
 *
 */
public class ExtendedSerialBean extends BaseBean implements Serializable {
    public int priority = -1;
    public int group = -1;
}
