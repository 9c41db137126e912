/*
 * Holds a title with the long values all_time and week_time.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class VideoLog implements Serializable {
    public String title;
    public long all_time;
    public long week_time;
}
