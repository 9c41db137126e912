package com.umeng.pro;

/**
 * A chat item that shows its title as its display text.
 */
public abstract class ChatItemBase {

    public abstract String getTitle();

    public String toDisplayString() {
        return getTitle();
    }
}
