/*
 * BaseRes subclass carrying a list of HQMessage in data.
 */
package com.velrono.data.server.msgcenter;

import com.lorlanex.android.platform.server.BaseRes;
import java.util.List;

public class MessageListRes extends BaseRes {
    public List<HQMessage> data;
}
