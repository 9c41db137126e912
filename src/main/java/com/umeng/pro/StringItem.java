/*
 * An adapter item holding a name; ItemTypeRegistry supplies its view type.
 */
package com.umeng.pro;

public class StringItem implements AdapterItem {

    public String name;

    @Override
    public int type() {
        return ItemTypeRegistry.getInstance().getType(this);
    }
}
