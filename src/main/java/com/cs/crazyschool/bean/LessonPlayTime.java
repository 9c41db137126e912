package com.cs.crazyschool.bean;

public class LessonPlayTime {

    /**
     * playtime : 0
     * userid : 1
     * createtime : 1468481768057
     * lessonid : 102
     * updatetime : 1468481768057
     * id : 3
     * lessontype : audio
     */

    public int playtime;
    public int userid;
    /**
     * createtime and updatetime are long because the sample 1468481768057 exceeds int range.
     */
    public long createtime;
    public int lessonid;
    public long updatetime;
    public int id;
    public String lessontype;
}
