/*
 * Serializable wrapper that holds one PaperBean with a name, last answer time, score and paper id.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class CheckPointTypePaperDetail implements Serializable {
    public CheckPointTypePaperDetail.PaperBean paper;

    public static class PaperBean implements Serializable {
        public String name;
        public long last_answer_time;
        public int score;
        public int paper_id;
    }
}
