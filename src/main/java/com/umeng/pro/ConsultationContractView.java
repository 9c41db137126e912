package com.umeng.pro;

import java.util.List;

/**
 * The consultation chat dialog as its presenter (ChatView) drives it: the open consultation, its
 * messages, the assistant list and the connection state.
 */
public interface ConsultationContractView extends BaseView2<ChatView> {
    void stopRefresh();

    void setInputMessage(String msg);

    void appendMessage(ChatMessage message);

    void endConsultation();

    void setMessages(List<ChatMessage> messages);

    void showConsultation();

    void addMessages(List<ChatMessage> messages);

    void setMessage(ChatMessage message);

    void close();

    void onStateChanged(ImState state);

    void updateUserList(UserListData userListData, int targetUserIndex);

    void onConsultationStarted(long consultationId, String name, long userId, List<ChatMessage> history);

    void updateMessageStatus(ChatMessage message, long newTime, long oldTime);
}
