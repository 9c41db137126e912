/*
 * Carries a list of Long ids as an EmptyMarker2 subtype; the list reference is stored as given.
 */
package com.umeng.pro;

import java.util.List;

public class LongListHolder extends EmptyMarker2{
    private List<Long> ids;

    public LongListHolder(List<Long> ids) {
        this.ids = ids;
    }

    public List<Long> getIds() {
        return ids;
    }
}
