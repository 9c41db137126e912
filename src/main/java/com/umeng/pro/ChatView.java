/*
 * View contract for a chat screen: last-read time, message access, empty state and scrolling.
 */
package com.umeng.pro;

import java.util.List;

public interface ChatView extends ResultCallback<ConsultationContractView> {
    void setLastReadTime(long lastReadTime);

    List<ConsultationItem> getMessages();

    void showEmpty();

    void scrollToBottom();
}
