/*
 * Serializable material entry with an int patten and a content string.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class CheckPointTypeMaterialDetail implements Serializable {
    public int patten;
    public String content;
}
