/*
 * Wraps a single keyword string, with no logic around it.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class HotKeyword implements Serializable {
    public String keyword;
}
