package com.zaltenex.android.ebookviewsdk;

/**
 * Marks the place of an element with an id attribute, so a link to "#id" can go there.
 */
public class IdTagSpan {

    private final String id;

    public IdTagSpan(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Told of each id met while a chapter is parsed, with its offset in the chapter text.
     */
    public interface Handler {
        void onIdTag(String id, int start);
    }
}
