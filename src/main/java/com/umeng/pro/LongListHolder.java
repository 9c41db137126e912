package com.umeng.pro;

import java.util.List;

public class LongListHolder extends EmptyMarker2{
    public List<Long> getIds() {
        throw null;
    }
}
