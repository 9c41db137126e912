/*
 * Serializable download data with a URL and int task and lesson ids; CSChapterPartDownloadBean
 * extends it.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class CSWeiKeDownloadBean implements Serializable {
    public String csDownloadUrl;
    public int csTaskId;
    public int csLessonId;
}
