package com.umeng.pro;

/**
 * The sign-in prompt of the live room.
 */
public interface SignInView extends BaseView2<ViewContract> {
    void onSignInResult(boolean success);

    void showSignSort(String signSortActivity);

    void showSignIn(long beginTime, long endTime, String sessionId);
}
