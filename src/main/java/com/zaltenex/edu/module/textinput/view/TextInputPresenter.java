package com.zaltenex.edu.module.textinput.view;

import com.umeng.pro.hp;

/**
 * Presenter contract for TextInputView. It adds nothing beyond hp.
 */
public interface TextInputPresenter extends hp<TextInputViewApi> {
}
