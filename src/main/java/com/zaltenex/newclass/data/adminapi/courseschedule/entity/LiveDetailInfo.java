/*
 * Data holder for one live lesson: its room, start, end and server times, two channel ids, the
 * replay lessons with their ids, and a list of per-video details. The nested VideoInfo type
 * carries each video's name, progress, duration, two lesson ids, three quality URLs, a download
 * URL, its size and homework question ids. Every member is a plain getter or setter; lists are
 * stored and returned as the same references, so edits through a getter change this object. Fields
 * absent from the response stay at their defaults: 0 for numbers and null for strings and lists.
 */
package com.zaltenex.newclass.data.adminapi.courseschedule.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 直播课详细信息
 */
public class LiveDetailInfo {
    private int roomId;

    private String roomName;

    /**
     * The three times are longs held without any unit conversion here.
     */
    private long startTime;

    private long endTime;

    private long serverTime;

    private int childChannelId;

    private int topChannelId;

    /**
     * The replay lessons and videoPlaybackIds are separate lists with no link kept between them
     * here, so their sizes or order need not match.
     */
    private List<ScheduleLesson> videoPlaybackList;

    private List<Integer> videoPlaybackIds;

    /**
     * Gson maps the JSON key "videoInfos" onto this field, so the field can be renamed freely, but
     * changing the annotation value breaks parsing.
     */
    @SerializedName(value = "videoInfos")
    private List<VideoInfo> videoInfoList;


    public int getChildChannelId() {
        return childChannelId;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public long getServerTime() {
        return serverTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getTopChannelId() {
        return topChannelId;
    }

    public List<VideoInfo> getVideoInfoList() {
        return videoInfoList;
    }

    public List<Integer> getVideoPlaybackIds() {
        return videoPlaybackIds;
    }

    public List<ScheduleLesson> getVideoPlaybackList() {
        return videoPlaybackList;
    }

    public void setChildChannelId(int childChannelId) {
        this.childChannelId = childChannelId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTopChannelId(int topChannelId) {
        this.topChannelId = topChannelId;
    }

    public void setVideoInfoList(List<VideoInfo> videoInfoList) {
        this.videoInfoList = videoInfoList;
    }

    public void setVideoPlaybackIds(List<Integer> videoPlaybackIds) {
        this.videoPlaybackIds = videoPlaybackIds;
    }

    public void setVideoPlaybackList(List<ScheduleLesson> videoPlaybackList) {
        this.videoPlaybackList = videoPlaybackList;
    }

    /**
     * Details of one video under this live lesson, holding its playback and download data.
     */
    public class VideoInfo {
        private String name;

        /**
         * 学习进度
         */
        private int studyProgress;

        /**
         * 视频长度
         */
        private float duration;

        /**
         * lessonId and hqLessonId are separate ids, both kept as received without either one being
         * derived from the other.
         */
        private int lessonId;


        private int hqLessonId;

        /**
         * 三种清晰度
         */
        private String sdUrl;
        private String hdUrl;
        private String mdUrl;

        /**
         * Held apart from the three playback URLs above.
         */
        private String downloadUrl;

        /**
         * Read from the JSON key "size"; as a long it holds sizes above 2,147,483,647, where an
         * int would overflow.
         */
        @SerializedName(value = "size")
        private long videoSize;

        /**
         * Ids are Longs, so the list may hold values beyond the int range.
         */
        private List<Long> homeworkQuestionIds;

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public float getDuration() {
            return duration;
        }

        public String getHdUrl() {
            return hdUrl;
        }

        public List<Long> getHomeworkQuestionIds() {
            return homeworkQuestionIds;
        }

        public int getHqLessonId() {
            return hqLessonId;
        }

        public int getLessonId() {
            return lessonId;
        }

        public String getMdUrl() {
            return mdUrl;
        }

        public String getName() {
            return name;
        }

        public String getSdUrl() {
            return sdUrl;
        }

        public int getStudyProgress() {
            return studyProgress;
        }

        public long getVideoSize() {
            return videoSize;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setDuration(float duration) {
            this.duration = duration;
        }

        public void setHdUrl(String hdUrl) {
            this.hdUrl = hdUrl;
        }

        public void setHomeworkQuestionIds(List<Long> homeworkQuestionIds) {
            this.homeworkQuestionIds = homeworkQuestionIds;
        }

        public void setHqLessonId(int hqLessonId) {
            this.hqLessonId = hqLessonId;
        }

        public void setLessonId(int lessonId) {
            this.lessonId = lessonId;
        }

        public void setMdUrl(String mdUrl) {
            this.mdUrl = mdUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSdUrl(String sdUrl) {
            this.sdUrl = sdUrl;
        }

        public void setStudyProgress(int studyProgress) {
            this.studyProgress = studyProgress;
        }

        public void setVideoSize(long videoSize) {
            this.videoSize = videoSize;
        }
    }
}
