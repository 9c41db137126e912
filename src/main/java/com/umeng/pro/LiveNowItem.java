package com.umeng.pro;

/**
 * A live that is on air now, shown with the on-air mark and its audience.
 */
public class LiveNowItem extends LiveDetailItem {

    @Override
    public int type() {
        return 4;
    }
}
