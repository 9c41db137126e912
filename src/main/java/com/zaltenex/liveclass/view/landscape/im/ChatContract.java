/*
 * Defines the two sides of the private chat dialog. The view side takes full message lists,
 * appended and prepended batches, single status updates and refresh stops, and the presenter side
 * turns typed text into a ChatEntry.
 */
package com.zaltenex.liveclass.view.landscape.im;

import com.zaltenex.ghost.presenter.base.Destroyable;
import com.zaltenex.ghost.presenter.base.LoadCallback;
import com.zaltenex.im.ChatMessage;
import com.zaltenex.liveclass.model.ChatEntry;

import java.util.List;

/**
 * 聊天页面 API
 */
public class ChatContract {
    /**
     * Implemented by ChatDialog. Unlike PresenterApi it has no public modifier, so only this
     * package can name it.
     */
    interface ViewApi extends Destroyable<PresenterApi> {
        /** 加载消息 */
        void showMessages(long selfId, long peerId, String peerName, List<ChatMessage> messages);

        /** 追加消息 */
        void appendMessages(List<ChatMessage> messages);

        /** 添加历史消息 */
        void prependMessages(List<ChatMessage> messages);

        /**
         * Changes only the sending or failed indicator of a message already in the list; rows are
         * not reordered.
         */
        void updateMessageStatus(ChatMessage message);

        /**
         * Lets the presenter drop events while the dialog is hidden.
         */
        boolean isViewShowing();

        void stopRefreshing();
    }

    public interface PresenterApi extends LoadCallback<ViewApi> {
        /**
         * The dialog reads isPinned, getType and getContent from the returned entry to choose
         * between adding a message and showing a toast.
         */
        ChatEntry sendMessage(String content);
    }
}
