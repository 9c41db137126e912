/*
 * Declares the item actions for discover content: like and unlike, optionally tagged with the
 * source page, plus favorite, report, block and article likes.
 */
package com.zaltenex.newclass.discover.presenter;

public interface DiscoverItemActions extends FollowPresenter {
    void onLike(long id);
    void onLikeWithSource(long id, String fromPage);
    void onUnlike(long id);
    void onUnlikeWithSource(long id, String fromPage);

    void onFavorite(long id);
    void onUnfavorite(long id);

    void onReport(long id);
    void onBlock(long id);

    void likeArticle(long id);
    void unlikeArticle(long id);
}
