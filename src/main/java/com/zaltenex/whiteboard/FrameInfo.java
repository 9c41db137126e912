/*
 * Plain data holder for one whiteboard page, filled field by field from the engine's JSON in
 * WhiteboardService.getFrameInfos.
 */
package com.zaltenex.whiteboard;

public class FrameInfo {
    public String frameId;
    public int type;
    public int pageNumber;
    public int state;
    public boolean isBlankFrame;
    public boolean flagKeyless;
    public String thumbImagePath;
}
