/*
 * A user that the post editor can insert as a mention. The insert text is "@", then the nickname,
 * then a trailing space. The search pattern quotes "@" and the nickname without that space.
 */
package com.velrono.data.server.discover.entity;

import java.io.Serializable;

public class DiscoverUser implements Serializable, DiscoverDynamicElement {
    public int uid;
    public String nickName;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public long getId() {
        return uid;
    }

    @Override
    public String getBeginPatternSign() {
        return "@";
    }

    /** The text inserted into the editor: "@name ". */
    @Override
    public String getInsertText() {
        // For nickName "Ann" this gives "@Ann ", with a space after the name.
        return "@" + nickName + " ";
    }

    @Override
    public String getPatternString() {
        // Leaves out the trailing space of the insert text. For "Ann" the pattern matches "@Ann"
        // literally, even if the space was removed.
        return java.util.regex.Pattern.quote("@" + nickName);
    }

}
