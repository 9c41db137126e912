/*
 * Serializable course service data: an exam start time, a contact string and an int exam info
 * value.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class CourseServiceBean implements Serializable {
    public long examStartTime;
    public String qq;
    public int examInfo;
}
