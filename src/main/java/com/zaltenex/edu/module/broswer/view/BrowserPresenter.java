/*
 * Presenter contract for the browser module, bound to its display through accept.
 */
package com.zaltenex.edu.module.broswer.view;

import com.umeng.pro.ResultCallback;

public interface BrowserPresenter extends ResultCallback<BrowserDisplay> {
}
