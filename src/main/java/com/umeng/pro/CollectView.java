package com.umeng.pro;

import com.zaltenex.newclass.discover.base.LoadingView;

/**
 * Hears how CollectPresenter's favorite add and remove requests ended.
 */
public interface CollectView extends LoadingView {

    void onAddFavoriteSuccess(long id);

    void onAddFavoriteFailure(long id, String message);

    void onRemoveFavoriteSuccess(long id);

    void onRemoveFavoriteFailure(long id, String message);
}
