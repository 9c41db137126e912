/*
 * The view call the text input presenter uses to open the panel for a scene with preset text.
 */
package com.zaltenex.edu.module.textinput.view;

import com.umeng.pro.BaseView2;
import com.umeng.pro.PanelType;

interface TextInputViewApi extends BaseView2<TextInputPresenter> {

    public void showInput(PanelType scene, String text);

}
