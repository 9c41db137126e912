package com.cs.crazyschool.bean;

import java.util.List;

/**
 * One chapter and its lessons. As the sample shows, liveLessons can mix "video" and "live"
 * lessons. A lesson with an ungenerated recording may have a null length and mediaId 0.
 */
public class Live {

//     {
//            "liveLessons": [
//
//                {"seq": 1,
//                "mediaId": 80,
//                "number": 1,
//                "length": "11:00",
//                "title": "live1-第一次课程",
//                "recordState": "recordComplete",
//                "endtime": 1459503300000,
//                "courseId": 15,
//                "webinarId": "329186402",
//                "id": 61,
//                "type": "video",
//                "state": "published",
//                "free": 0,
//                "starttime": 1459501800000
//                },
//
//                {"seq": 2,
//                "mediaId": 0,
//                "number": 2,
//                "length": null,
//                "title": "lve2重要子类课程",
//                "recordState": "ungenerated",
//                "endtime": 1459562000000,
//                "courseId": 15,
//                "webinarId": "329223808",
//                "id": 62,
//                "type": "live",
//                "state": "published",
//                "free": 1,
//                "starttime": 1460102400000}],
//
//    "chapterId": 0,
//            "chapterTitle": "name"
//
//    }

    public String chapterTitle;
    public int chapterId;
    public List<Lesson> liveLessons;
}
