/*
 * Defines the two sides of the thumbnail strip: the view forwards frame jumps, deletions and the
 * multi-select state to the presenter, and the presenter sends frame lists, selection and panel
 * expansion back to the view.
 */
package com.zaltenex.liveclass.view.landscape.whiteboardthumb;

import com.zaltenex.ghost.presenter.base.Destroyable;
import com.zaltenex.ghost.presenter.base.LoadCallback;
import com.zaltenex.whiteboard.FrameInfo;
import com.zaltenex.whiteboard.WhiteboardService;

import java.util.List;

public class ThumbContract {
  public interface Presenter extends LoadCallback<ThumbView> {
    void goToFrame(String frameId);
    void deleteFrames(List<String> frameIds);
    void setMultiSelect(boolean enabled);
    WhiteboardService getWhiteboardService();
  }

  interface ThumbView extends Destroyable<Presenter> {
    // 更新底层帧列表
    void updateFrames(List<FrameInfo> frames);

    // 设置缩略图条显示状态
    void setPanelExpanded(boolean expanded, boolean animated);

    // 选中一帧
    void selectFrame(String frameId);
  }
}
