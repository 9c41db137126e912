/*
 * Holds answer content as text, audio and images, with two checks that guard against nulls before
 * use.
 */
package com.velrono.data.server.faq.entity;

import java.io.Serializable;

public class FAQQuestionContent implements Serializable {
    public String text;

    /** The audio of the answer, if any. */
    public FAQAudio audio;

    /** The pictures of the answer. */
    public java.util.List<String> images;

    /**
     * True only when audio exists and its url is neither null nor empty; an audio object without a
     * url gives false.
     */
    public boolean hasAudio() {
        return audio != null && !android.text.TextUtils.isEmpty(audio.getUrl());
    }

    /**
     * An empty list counts as no image: a list of size 0 gives false.
     */
    public boolean hasImage() {
        return images != null && images.size() > 0;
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
