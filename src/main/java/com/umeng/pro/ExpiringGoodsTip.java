package com.umeng.pro;

import com.cs.crazyschool.R;

/**
 * A tip card counting down the seconds until a goods expires; the tips list ticks it every second
 * and drops it at zero.
 */
public class ExpiringGoodsTip implements AdapterItem {
    private int remainSeconds;

    @Override
    public int type() {
        return R.layout.sc_home_out_day_goods_layout;
    }

    public int getRemainSeconds() {
        return remainSeconds;
    }

    public void setRemainSeconds(int remainSeconds) {
        this.remainSeconds = remainSeconds;
    }
}
