/*
 * Presenter contract for the text input panel; the view registers itself through accept.
 */
package com.zaltenex.edu.module.textinput.view;

import com.umeng.pro.ResultCallback;

public interface TextInputPresenter extends ResultCallback<TextInputViewApi> {
}
