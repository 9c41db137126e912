package com.zaltenex.edu.module.whiteboardthumb.view;

import com.zaltenex.whiteboard.WhiteboardService;
import com.umeng.pro.hp;

public interface WhiteboardThumbPresenter extends hp<WhiteboardThumbListener> {
    void retryFrame(String frameID);

    void deleteFrame(String frameID);

    void gotoFrame(String frameID);

    /**
     * WhiteboardThumbView passes true only when its panel has finished fully in view.
     */
    void setEditMode(boolean isEdit);

    WhiteboardService getWhiteboardService();
}
