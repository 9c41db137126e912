package com.zaltenex.edu.module.notice.view;

import com.umeng.pro.ip;
import com.zaltenex.liveclass.ClassNotice;

import java.util.List;

/**
 * Calls the presenter makes on the notice screen: toggle visibility or replace the list.
 */
interface NoticeViewContract extends ip<NoticePresenter> {
    void show();
    void hide();
    void setNotices(List<ClassNotice> data);
}
