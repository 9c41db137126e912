/*
 * Holds only public fields: times, a type string, paper and lesson numbers, a name, and the int
 * fields is_finished and is_unlock.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class StageMoKao implements Serializable {
    public long end_time;
    public String type;
    public int paper_id;
    public long start_time;
    public int id;
    public String name;
    public int topid;
    public int sid;
    public int lastLessonId;
    public int pro_id;
    public int is_finished;
    public int is_unlock;
}
