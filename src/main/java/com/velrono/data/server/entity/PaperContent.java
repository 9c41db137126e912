/*
 * Holds a paper's question list and its info. PaperInfoBean carries type, answer_time and a
 * PaperVideo, and QuestionList splits question ids into QuestionGroup entries. Reaching an id
 * therefore goes through question_list, then group_list, then each group's question_id_list, and
 * any link in that chain may be null.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;
import java.util.List;

public class PaperContent implements Serializable {
    public PaperContent.QuestionList question_list;
    public PaperContent.PaperInfoBean paper_info;

    public static class PaperInfoBean implements Serializable {
        public int type;
        public int answer_time;
        public PaperContent.PaperVideo video;
    }

    public static class PaperVideo implements Serializable {
        public String sdurl;
        public String name;
        public int id;
    }

    public static class QuestionList implements Serializable {
        public List<PaperContent.QuestionList.QuestionGroup> group_list;

        public static class QuestionGroup implements Serializable {
            public List<Long> question_id_list;
        }
    }
}
