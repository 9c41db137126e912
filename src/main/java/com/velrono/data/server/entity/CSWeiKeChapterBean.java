/*
 * Serializable chapter tree. A chapter with id, title, counts and finish value holds a list of
 * parts, and each part points to its own task counts and paper info. Almost every number is a
 * boxed Integer that can be null, so unboxing one directly into an int throws NullPointerException
 * when it is absent.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;
import java.util.List;

public class CSWeiKeChapterBean implements Serializable {
    public Integer chapter_id;
    public String title;
    public Integer count;
    public Integer complete;
    public Integer is_finished;
    public List<CSWeiKeChapterBean.CSWeiKeChapterPartBean> part;

    public static class CSWeiKeChapterPaperInfoBean implements Serializable {
        public Integer paper_num;
        public Integer status;
    }

    public static class CSWeiKeChapterPartBean implements Serializable {
        public Integer part_id;
        public String title;
        public Integer order;
        /**
         * Task count and completed count for this part, kept apart from the chapter's own count
         * and complete.
         */
        public CSWeiKeChapterBean.CSWeiKeChapterPartInfoBean task;
        public CSWeiKeChapterBean.CSWeiKeChapterPaperInfoBean paper;
        public Integer is_finished;
        /**
         * A String, unlike the Integer counts beside it, and readable only through getFinishCount.
         */
        private String finishCount;

        public String getFinishCount() {
            return finishCount;
        }
    }

    public static class CSWeiKeChapterPartInfoBean implements Serializable {
        public Integer count;
        public Integer complete;
    }
}
