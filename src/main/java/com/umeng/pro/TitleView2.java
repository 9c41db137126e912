/*
 * View contract bound to a TitlePresenter for setting the shown title.
 */
package com.umeng.pro;

import com.zaltenex.edu.module.title.view.TitlePresenter;

public interface TitleView2 extends ResultCallback<TitlePresenter> {
    void setTitle(String title);
}
