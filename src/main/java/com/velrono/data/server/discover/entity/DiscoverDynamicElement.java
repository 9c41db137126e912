package com.velrono.data.server.discover.entity;

/**
 * A topic or a user that the post editor inserts as highlighted text ("#topic#", "@user ").
 */
public interface DiscoverDynamicElement {

    long getId();

    /** The sign the inserted text starts with, "#" or "@". */
    String getBeginPatternSign();

    /** The text inserted into the editor. */
    String getInsertText();

    /** The regular expression that finds the inserted text again. */
    String getPatternString();
}
