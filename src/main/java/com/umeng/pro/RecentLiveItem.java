package com.umeng.pro;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.RecentLive;

/**
 * A recent live in the study centre. The last listed live is flagged, so its row closes the live
 * block.
 */
public class RecentLiveItem implements AdapterItem {
    private boolean last;
    private RecentLive live;
    private RecentLiveViewHolder.OnLiveClickListener listener;

    @Override
    public int type() {
        return R.layout.sc_home_list_item_live;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public RecentLive getLive() {
        return live;
    }

    public void setLive(RecentLive live) {
        this.live = live;
    }

    public RecentLiveViewHolder.OnLiveClickListener getListener() {
        return listener;
    }

    public void setListener(RecentLiveViewHolder.OnLiveClickListener listener) {
        this.listener = listener;
    }
}
