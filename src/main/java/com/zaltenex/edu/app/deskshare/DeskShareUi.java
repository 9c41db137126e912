package com.zaltenex.edu.app.deskshare;

import com.umeng.pro.ip;

/**
 * reset hides the tile; showConnectingState shows it with a waiting message.
 */
public interface DeskShareUi extends ip<DeskSharePresenter> {

    void reset();
    void showConnectingState(boolean forCamera);
}
