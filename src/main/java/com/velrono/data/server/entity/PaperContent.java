package com.velrono.data.server.entity;

import java.io.Serializable;
import java.util.List;

public class PaperContent implements Serializable {

    public static class PaperVideo implements Serializable {
        public String sdurl;
        public String name;
        public int id;
    }

    public static class QuestionList implements Serializable {

        public static class QuestionGroup implements Serializable {
            public List<Long> question_id_list;
        }
    }
}
