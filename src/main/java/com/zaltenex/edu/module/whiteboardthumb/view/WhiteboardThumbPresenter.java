package com.zaltenex.edu.module.whiteboardthumb.view;

import com.zaltenex.whiteboard.WhiteboardService;
import com.umeng.pro.ResultCallback;

/**
 * Actions the thumbnail view forwards on a frame ID, plus edit mode changes and access to the
 * whiteboard service behind the thumbnails.
 */
public interface WhiteboardThumbPresenter extends ResultCallback<WhiteboardThumbListener> {
    void retryFrame(String frameID);

    void deleteFrame(String frameID);

    void gotoFrame(String frameID);

    void setEditMode(boolean isEdit);

    WhiteboardService getWhiteboardService();
}
