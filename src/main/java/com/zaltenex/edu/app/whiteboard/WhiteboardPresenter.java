/*
 * Presenter contract: it receives its display through the callback, retries a failed whiteboard
 * login and exposes the whiteboard service.
 */
package com.zaltenex.edu.app.whiteboard;

import com.zaltenex.whiteboard.WhiteboardService;
import com.umeng.pro.ResultCallback;

public interface WhiteboardPresenter extends ResultCallback<WhiteboardDisplay> {
    void retryLogin();

    WhiteboardService getWhiteboardService();
}
