package com.umeng.pro;

import com.lorlanex.android.platform.MvpView;
import com.velrono.data.server.entity.CSWeiKeChapterBean;

import java.util.List;

/**
 * The weike class screen: its chapters (null when it has none) or the error text.
 */
public interface WeiKeCourseView extends MvpView<WeiKeCoursePresenter> {

    void onChaptersLoaded(List<CSWeiKeChapterBean> chapters);

    void onChaptersLoadFailed(String errorText);

    void showLoadingDialog();

    void dismissLoadingDialog();
}
