/*
 * A Serializable pair of a title string and an int knowWell value.
 */
package com.velrono.data.server.response;

import java.io.Serializable;

public class YunsishuKnowledge implements Serializable {
    public String title;
    public int knowWell;
}
