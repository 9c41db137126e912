/*
 * Serializable lesson link for a checkpoint task, holding a package URL, a class id string and
 * lesson and course ids.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class CheckPointTypeLessonDetail implements Serializable {
    public String pak_url;
    public String classes_id;
    public int lesson_id;
    public int course_id;
}
