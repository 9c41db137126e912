/*
 * Empty marker type naming the presenter that MessageListView2 is bound to.
 */
package com.zaltenex.newclass.ui.messagecenter;

public interface MessageListPresenter {
}
