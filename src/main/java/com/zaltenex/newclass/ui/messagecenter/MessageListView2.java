/*
 * View contract for the message list: receives the loaded messages or an error, plus its presenter
 * through MvpView.
 */
package com.zaltenex.newclass.ui.messagecenter;

import com.velrono.data.server.msgcenter.HQMessage;
import com.lorlanex.android.platform.MvpView;

import java.util.List;

public interface MessageListView2 extends MvpView<MessageListPresenter> {
    void showMessageList(List<HQMessage> hqMessages);

    void showError(Throwable e);
}
