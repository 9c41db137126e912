/*
 * A topic that the post editor can insert as highlighted text. The insert text is the name wrapped
 * in "#", and the pattern is that text quoted so it matches only literally.
 */
package com.velrono.data.server.discover.entity;

import java.io.Serializable;

public class DiscoverSimpleTopic implements Serializable, DiscoverDynamicElement {
    public int id;
    public String topicName;

    /**
     * Takes an int; getId() widens it to long for the interface.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getBeginPatternSign() {
        return "#";
    }

    /** The text inserted into the editor: "#name#". */
    @Override
    public String getInsertText() {
        // A null topicName gives "#null#", since Java string concatenation turns null into "null".
        return "#" + topicName + "#";
    }

    @Override
    public String getPatternString() {
        // Pattern.quote makes regex symbols in the name literal: "C++" becomes "#C++#" and matches
        // only that exact text.
        return java.util.regex.Pattern.quote(getInsertText());
    }

}
