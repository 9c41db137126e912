package com.umeng.pro;

/**
 * The live of a list that plays inline as video while it is on screen.
 */
public class LiveVideoItem extends LiveDetailItem {

    @Override
    public int type() {
        return 3;
    }
}
