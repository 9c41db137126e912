/*
 * Receives the purchased-service data or an error from UserBuyServicePresenter, which calls both
 * only after checking that the view is active.
 */
package com.zaltenex.newclass.studycenter.categorylist;

import com.velrono.data.server.study.entity.UserBuyServiceInfo;
import com.lorlanex.android.platform.MvpView;

public interface UserBuyServiceView extends MvpView<StudyCategoryPresenter> {

    void showUserBuyServiceInfo(UserBuyServiceInfo userBuyServiceInfo);

    void showError(Throwable e);
}
