package com.zaltenex.edu.app.deskshare;

import com.umeng.pro.hp;

/**
 * Presenter side of the desk-share tile; it adds nothing beyond hp.
 */
public interface DeskSharePresenter extends hp<DeskShareUi> {
}
