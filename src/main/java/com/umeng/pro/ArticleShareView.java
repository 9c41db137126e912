package com.umeng.pro;

/**
 * View of the article share and exposure reports (CommentActionPresenter2).
 */
public interface ArticleShareView extends LoadingView {
}
