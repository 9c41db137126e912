package com.cs.crazyschool.bean;

/**
 * {
 * "progress": 88.73,
 * "nextLesson": {
 * "number": 0,
 * "createdtime": 1470560544338,
 * "materialnum": 0,
 * "requirecredit": 0,
 * "medianame": "",
 * "mediaid": 0,
 * "learnednum": 0,
 * "viewednum": 0,
 * "chapterid": 164,
 * "free": 0,
 * "title": "邦德全能王 | 实战邦德提升张力语录 （上）",  //课程名
 * "endtime": 1470560544338,
 * "starttime": 1470560544338,
 * "length": 0,
 * "mediasource": "cloud",
 * "seq": 164,
 * "givecredit": 0,
 * "userid": 0,
 * "id": 164,
 * "membernum": 0,
 * "type": "video",
 * "status": "published",
 * "quiznum": 0,
 * "adminid": 0,
 * "replaystatus": "ungenerated",
 * "courseid": 35,
 * "isad": 0
 * }
 * }
 */

public class LearnProgress {

    /**
     * The sample value 88.73 has a fractional part, which an integer type would drop.
     */
    public float progress;
    public NextLessonBean nextLesson;

    /**
     * Field names follow the lowercase keys of the sample payload exactly. createdtime and endtime
     * are long because the sample 1470560544338 exceeds int range.
     */
    public static class NextLessonBean {
        public int number;
        public long createdtime;
        public int materialnum;
        public int requirecredit;
        public String medianame;
        public int mediaid;
        public int learnednum;
        public int viewednum;
        public int chapterid;
        public int free;
        public String title;
        public long endtime;
        public long starttime;
        public int length;
        public String mediasource;
        public int seq;
        public int givecredit;
        public int userid;
        public int id;
        public int membernum;
        public String type;
        public String status;
        public int quiznum;
        public int adminid;
        public String replaystatus;
        public int courseid;
        public int isad;
    }
}
