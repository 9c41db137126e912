package com.zaltenex.edu.module.whiteboardcontrol.view;

import com.umeng.pro.hp;

import java.util.List;

/**
 * Actions WhiteboardControlViewL asks for: pages, images, text, undo and redo.
 */
interface WhiteboardPresenter extends hp<WhiteboardView2> {

  void addBlankPage();

  void addImages(List<String> paths);

  void addText(String text, int fontSize);

  void undo();

  void redo();
}
