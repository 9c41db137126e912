package com.umeng.pro;

/**
 * An entry of an EntityList: its type and its value as text.
 */
public class EntityItem implements Displayable {
    public int type;
    public String value;

    @Override
    public String toDisplayString() {
        return value;
    }
}
