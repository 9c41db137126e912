package com.app.utils.htmlparser;

import java.io.Serializable;

/**
 * One piece of a question's rich text, in reading order: a run of text ({@link #TYPE_TEXT}, the
 * text in {@link #value}; a line break is a text element whose value is "\n") or a picture
 * ({@link #TYPE_IMAGE}, its address in {@link #url}).
 */
public class HtmlElement implements Serializable {
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_IMAGE = "image";

    /** "text" or "image". */
    public String type;
    /** The text of a text element; "" for an image. */
    public String value;
    /** The src of an image element; null for text. */
    public String url;

    public HtmlElement() {
    }

    public HtmlElement(String type, String value, String url) {
        this.type = type;
        this.value = value;
        this.url = url;
    }

    public static HtmlElement text(String value) {
        return new HtmlElement(TYPE_TEXT, value, null);
    }

    public static HtmlElement image(String url) {
        return new HtmlElement(TYPE_IMAGE, "", url);
    }

    @Override
    public String toString() {
        return TYPE_IMAGE.equals(type) ? "[image " + url + "]" : value;
    }
}
