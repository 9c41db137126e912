/*
 * Callbacks the splash presenter uses to report loaded exam intentions or a failed request.
 */
package com.zaltenex.newclass.ui.splash;

import com.lorlanex.android.platform.MvpView;

import java.util.Set;

public interface SplashView extends MvpView<SplashPresenter> {
    /**
     * 意向考试列表加载完毕
     */
    void onIntentionsLoaded(Set<String> favoriteExams);

    /**
     * 请求失败
     */
    void onLoadError(Throwable e);
}
