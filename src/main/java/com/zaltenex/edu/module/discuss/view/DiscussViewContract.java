/*
 * Lists the calls the discussion presenter makes on its view: visibility of the share,
 * consultation, goods and red-dot controls, the message list and top banner, the IM status and the
 * draft text. DiscussView implements each of them.
 */
package com.zaltenex.edu.module.discuss.view;

import com.zaltenex.im.ConnectionState;
import com.umeng.pro.BaseView2;
import com.umeng.pro.ChatMessage;

import java.util.List;

interface DiscussViewContract extends BaseView2<DiscussPresenter> {
    void setInputMessage(String msg);

    /**
     * In DiscussView the control shows only when both flags are true.
     */
    void setShareButtonVisible(boolean hasTab, boolean showErrorToast);

    void setConsultationButtonVisible(boolean canConsult, boolean showErrorToast);

    void resumeMessageList();

    void addMessage(ChatMessage chatMessage);

    void showTopMessage(String nickname, String content);

    void updateMessage(ChatMessage chatMessage);

    void setDiscussEnabled(boolean canNewTopic);

    void hideView();

    void showView();

    void setConsultationRedDotVisible(boolean hasTab);

    void updateGoodsButton(boolean hasTab, int count);

    void updateImStatus(ConnectionState connectionState, boolean live);

    /**
     * oneself true suppresses the new-message tip, as used when the presenter refills the list.
     */
    void appendMessages(List<ChatMessage> msgList, boolean oneself);

    void setMyUid(long uid);

    void hideNewMessageTip();
}
