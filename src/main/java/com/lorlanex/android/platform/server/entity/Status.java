package com.lorlanex.android.platform.server.entity;

import java.io.Serializable;

/**
 * The "status" member of a server answer.
 */
public class Status implements Serializable {
    public int code;
    public String msg;
    public String tips;
}
