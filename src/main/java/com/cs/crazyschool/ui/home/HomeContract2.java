/*
 * Pairs the home presenter with its view. The view receives banners, a choice record and their
 * errors, and gets setPresenter and isCancelled from Callback.
 */
package com.cs.crazyschool.ui.home;

import com.cs.crazyschool.Callback;
import com.cs.crazyschool.bean.Banner;
import com.cs.crazyschool.bean.BaseRes;
import com.cs.crazyschool.bean.Choice;

import java.util.List;

public interface HomeContract2 {

    interface HomePresenter {

    }

    interface HomeView extends Callback<HomePresenter> {

        void showBanners(BaseRes<List<Banner>> res);

        void showBannersError(Throwable e);

        void showChoice(Choice choice);

        void showChoiceError(Throwable e);
    }
}
