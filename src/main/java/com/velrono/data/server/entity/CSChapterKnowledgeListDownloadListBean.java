/*
 * Describes one part's downloadable tasks: a boxed part id, a title and a list of task entries.
 * Each entry extends CSWeiKeDownloadBean, so it has its own ids, title, status, selection flag and
 * download ids and status, and also inherits the download URL, task id and lesson id kept there.
 * An entry also links a knowledge entry and a lesson holding a package URL.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;
import java.util.List;

public class CSChapterKnowledgeListDownloadListBean implements Serializable {
    public List<CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadBean> task_list;
    public Integer partId;
    public String title;

    public static class CSChapterPartDownloadBean extends CSWeiKeDownloadBean {
        /**
         * The entry holds two sets of ids: taskId and lessonId here, and csTaskId and csLessonId
         * inherited. Nothing in this class keeps them equal.
         */
        public Integer taskId;
        public Integer knowledgeId;
        public CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadKnowledgeBean knowledge;
        public int lessonId;
        public String title;
        /**
         * Boxed, so it can be null, unlike the int csDownloadStatus below.
         */
        public Integer status;
        public boolean isSelected;
        /**
         * Boxed Long values that stay null until set, separate from each other and from the
         * inherited URL.
         */
        public Long downloadId;
        public Long csDownloadId;
        public String csDownloadTitle;
        public int csDownloadStatus;
        public CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadBean.LessonBean lesson;

        public static class LessonBean implements Serializable {
            public String pakUrl;
        }
    }

    /**
     * Knowledge reference with a boxed id and a title, separate from the knowledgeId field on the
     * entry.
     */
    public static class CSChapterPartDownloadKnowledgeBean implements Serializable {
        public Integer knowledgeId;
        public String title;
    }
}
