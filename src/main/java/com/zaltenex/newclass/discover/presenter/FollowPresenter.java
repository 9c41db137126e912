/*
 * Declares following and unfollowing an author, each taking a token and the author id.
 */
package com.zaltenex.newclass.discover.presenter;

public interface FollowPresenter {

    void follow(String token, long authorId);

    void unfollow(String token, long authorId);
}
