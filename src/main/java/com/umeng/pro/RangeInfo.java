/*
 * Serializable course and lesson ids plus four positions, each -1 until set.
 */
package com.umeng.pro;

import java.io.Serializable;

public class RangeInfo extends BaseBean implements Serializable {
    public int courseId;
    public int lessonId;
    public int startPos = -1;
    public int endPos = -1;
    public int minPos = -1;
    public int maxPos = -1;
}
