package com.velrono.data.server.faq.entity;

import java.io.Serializable;

public class FAQQuestionContent implements Serializable {
    public String text;

    // TODO generated
    public boolean hasAudio() {
        return false;
    }

    // TODO generated
    public boolean hasImage() {
        return false;
    }

    public static class FAQAudio implements Serializable {
        private String url;
        private long duration;

        public String getUrl() {
            return url;
        }

        public long getDuration() {
            return duration;
        }
    }
}
