/*
 * Presenter type for the desk-share panel; its ResultCallback accepts the DeskShareUi.
 */
package com.zaltenex.edu.app.deskshare;

import com.umeng.pro.ResultCallback;

public interface DeskSharePresenter extends ResultCallback<DeskShareUi> {
}
