/*
 * Category screen view: shows a successful response's group data or an error, typed to
 * CategoryPresenter through MvpView.
 */
package com.zaltenex.newclass.ui.home.category;

import com.velrono.data.server.response.CategoryGroupRes;
import com.lorlanex.android.platform.MvpView;

public interface CategoryListView extends MvpView<CategoryPresenter> {
    void showCategoryGroups(CategoryGroupRes.CategoryGroupDataBean categoryGroupList);
    void showError(Throwable throwable);
}
