package com.velrono.data.server.discover.entity;

import java.io.Serializable;

public class DiscoverDynamicElement implements Serializable {
    private String patternString;
    private long id;
    private String insertText;
    private String beginPatternSign;

    public String getPatternString() {
        return patternString;
    }

    public long getId() {
        return id;
    }

    public String getInsertText() {
        return insertText;
    }

    public String getBeginPatternSign() {
        return beginPatternSign;
    }
}
