/*
 * Calls the notice presenter makes on its view: toggle visibility and replace the shown notices.
 */
package com.zaltenex.edu.module.notice.view;

import com.umeng.pro.BaseView2;
import com.zaltenex.liveclass.ClassNotice;

import java.util.List;

interface NoticeViewContract extends BaseView2<NoticePresenter> {
    void show();
    void hide();
    void setNotices(List<ClassNotice> data);
}
