/*
 * Presenter side of the title bar: supplies the title text and online count, and reacts to opened
 * notices.
 */
package com.zaltenex.edu.module.title.view;

import com.umeng.pro.ResultCallback;

/**
 * 定义界面 和 业务逻辑
 */
public interface TitlePresenterContract extends ResultCallback<TitleViewContract> {
    String getClassName();

    void requestNotices();

    int getOnlineCount();
}
