/*
 * A marker interface that inherits CommentPresenter's like and send methods and declares none of
 * its own.
 */
package com.zaltenex.newclass.discover.presenter;

public interface CommentActionPresenter extends CommentPresenter {
}
