package com.zaltenex.edu.module.broswer.view;

import com.umeng.pro.ip;

/**
 * View contract. openInBrowser gets the URL carried by a wk event.
 */
interface BrowserDisplay extends ip<BrowserPresenter> {
    void openInBrowser(String url);
}
