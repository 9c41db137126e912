package com.zaltenex.edu.module.textinput.view;

import com.umeng.pro.ip;
import com.umeng.pro.pj;

/**
 * View contract: open the input dialog for a scene with its initial text.
 */
interface TextInputViewApi extends ip<TextInputPresenter> {

    public void showInput(pj scene, String text);

}
