/*
 * Declares the toolbar presenter, which supplies the title the toolbar shows.
 */
package com.zaltenex.edu.module.toolbar.view;

import com.umeng.pro.ResultCallback;

public interface ToolbarPresenter extends ResultCallback<ToolbarDisplay> {

  String getTitle();

}
