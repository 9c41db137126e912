/*
 * Public message fields; isread is an int, and msgid and createtime are longs.
 */
package com.velrono.data.server.msgcenter;

import java.io.Serializable;

public class HQMessage implements Serializable {
    public long msgid;
    public String title;
    public String content;
    public int isread;
    public long createtime;
}
