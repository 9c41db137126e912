/*
 * View side of the browser module: prompts to open a URL.
 */
package com.zaltenex.edu.module.broswer.view;

import com.umeng.pro.BaseView2;

interface BrowserDisplay extends BaseView2<BrowserPresenter> {
    void openInBrowser(String url);
}
