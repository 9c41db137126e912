package com.zaltenex.edu.module.textinput.view;

import com.umeng.pro.BaseView2;
import com.umeng.pro.pj;

/**
 * View contract: open the input dialog for a scene with its initial text.
 */
interface TextInputViewApi extends BaseView2<TextInputPresenter> {

    public void showInput(pj scene, String text);

}
