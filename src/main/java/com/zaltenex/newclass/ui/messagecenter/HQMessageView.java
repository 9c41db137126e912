/*
 * Shows one message's detail, or the error from loading it, for a MessageEvent presenter.
 */
package com.zaltenex.newclass.ui.messagecenter;

import com.velrono.data.server.msgcenter.HQMessage;
import com.lorlanex.android.platform.MvpView;

public interface HQMessageView extends MvpView<MessageEvent> {
    void showMessage(HQMessage message);

    void showMessageError(Throwable e);
}
