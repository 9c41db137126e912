/*
 * Holds one name string.
 */
package com.velrono.data.server.faq.entity;

import java.io.Serializable;

public class TreeNodeData implements Serializable {
    public String name;
}
