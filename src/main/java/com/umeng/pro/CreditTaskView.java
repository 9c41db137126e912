package com.umeng.pro;

/**
 * Screen told by CreditPresenter when a reported task earned credit (tag is the text to show).
 */
public interface CreditTaskView extends LoadingView {
    void onCreditEarned(String tag, int credit);
}
