package com.zaltenex.edu.module.whiteboardthumb.view;

import com.zaltenex.whiteboard.FrameInfo;
import com.umeng.pro.BaseView2;

import java.util.List;

/**
 * View contract the presenter drives: replace or update the thumbnail list, highlight the current
 * frame, and show or hide the panel.
 */
interface WhiteboardThumbListener extends BaseView2<WhiteboardThumbPresenter> {
    void showFrames(List<FrameInfo> frameInfos);

    void onFrameAdded(String frameId, String activeFrameId, int curPage);

    void selectFrame(String frameID);

    void setPanelVisible(boolean visible, boolean isInMainThread);
}
