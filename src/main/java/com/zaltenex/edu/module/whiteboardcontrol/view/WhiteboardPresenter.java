/*
 * Declares the whiteboard actions a control view requests: adding pages, images and text, undo and
 * redo.
 */
package com.zaltenex.edu.module.whiteboardcontrol.view;

import com.umeng.pro.ResultCallback;

import java.util.List;

interface WhiteboardPresenter extends ResultCallback<WhiteboardView2> {

  void addBlankPage();

  void addImages(List<String> paths);

  void addText(String text, int fontSize);

  void undo();

  void redo();
}
