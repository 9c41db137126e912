/*
 * Screen side of the category flow: receives the loaded categories or the failure, plus the
 * lifecycle calls of its base view.
 */
package com.zaltenex.newclass.cspro.activity;

import com.velrono.data.server.cspro.response.CSProCategoryRes;
import com.lorlanex.android.platform.LifecycleView;

import java.util.List;

public interface CSProCategoryView extends LifecycleView<CSProCategoryPresenter> {

    void showCategories(List<CSProCategoryRes.CSProCategory> categories);

    void showError(Throwable e);
}
