/*
 * Binds one customer-service chat conversation to the IM message service. onAttached starts the
 * launcher, then registers one listener on the service. That listener narrows each incoming event
 * to messages of the open conversation and fans them out to every registered ConversationCallback.
 * The open conversation is held in conversationId, which openConversation sets and
 * closeConversation clears, so openConversation should come before sends, history loads and the
 * filtering that read it. The send methods also push their result, or a local system notice, to
 * the callbacks.
 */
package com.umeng.pro;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.zaltenex.edu.EduLauncher;
import com.zaltenex.im.MessageListener;
import com.zaltenex.im.MessageListenerAdapter;
import com.zaltenex.im.ImUserInfo;
import com.zaltenex.im.MessageService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class ConversationModule extends BaseModule {

    private MessageService messageService;
    private MessageListener messageListener;

    /**
     * Copy-on-write set: dispatch loops iterate a snapshot, so a callback may add or remove
     * listeners mid-dispatch, and adding the same callback twice has no effect.
     */
    private CopyOnWriteArraySet<ConversationCallback> listeners = new CopyOnWriteArraySet<>();

    // 所有的会话都用同一个ChatType，固定为 CUSTOMER_SERVICE
    private ChatType chatType = ChatType.CUSTOMER_SERVICE;
    /**
     * Id of the open conversation; 0 means none is open.
     */
    private long conversationId = 0L;

    @Override
    protected void onAttached() {
        EduLauncher launcher = (EduLauncher) getComponent(ServiceType.Launcher);
        launcher.checkAndStart();

        messageService = (MessageService) getComponent(ServiceType.IM);
        messageListener = new MessageListenerAdapter() {

            @Override
            public void onMessageStatusChange(ChatMessage chatMessage) {
                // Events for other conversations or chat types stop here and reach no callback.
                if (isCurrentConversation(chatMessage)) {
                    for (ConversationCallback listener : listeners) {
                        listener.onMessageStatusChange(chatMessage);
                    }
                }
            }

            @Override
            public void onMessageRecallChange(ChatMessage chatMessage) {
                if (isCurrentConversation(chatMessage)) {
                    for (ConversationCallback listener : listeners) {
                        listener.onMessageRecall(chatMessage);
                    }
                }
            }

            @Override
            public void onMessageContentStatusChange(ChatMessage chatMessage, MessageStatus oldStatus) {
                if (isCurrentConversation(chatMessage)) {
                    for (ConversationCallback listener : listeners) {
                        listener.onMessageContentStatusChange(chatMessage, oldStatus);
                    }
                }
            }

            @Override
            public void onMessageContentProgressChange(ChatMessage chatMessage, long progress, long fileSize) {
                if (isCurrentConversation(chatMessage)) {
                    for (ConversationCallback listener : listeners) {
                        listener.onMessageContentProgressChange(chatMessage, progress, fileSize);
                    }
                }
            }

            // Forwarded to every callback without a conversation check; the code and message are
            // not passed on.
            @Override
            public void onQueryMessagesFail(int code, String message) {
                for (ConversationCallback listener : listeners) {
                    listener.onQueryMessagesFail();
                }
            }

            @Override
            public void onQueryMessagesSuccess(boolean hasMore, long mid, List<ChatMessage> messages) {
                // Callbacks receive only this conversation's messages, even when that list is
                // empty; hasMore and mid are not forwarded.
                List<ChatMessage> currentConversationMessages = filterMessages(messages);
                for (ConversationCallback listener : listeners) {
                    listener.onHistoryMessages(currentConversationMessages);
                }
            }

            @Override
            public void onNewMessages(ChatType type, long conversationId, List<ChatMessage> messages) {
                // The conversationId parameter shadows the field and is not used; each message is
                // matched against the field in filterMessages.
                if (type == chatType) {
                    List<ChatMessage> currentConversationMessages = filterMessages(messages);
                    for (ConversationCallback listener : listeners) {
                        listener.onNewMessages(currentConversationMessages);
                    }
                }
            }

            @Override
            public void onForceSwitchConversation(long uid) {
                for (ConversationCallback listener : listeners) {
                    listener.onForceSwitchConversation(uid);
                }
            }
        };
        messageService.addListener(messageListener);
    }

    /**
     * Keeps source order and returns a new list, empty when nothing matches.
     */
    private List<ChatMessage> filterMessages(List<ChatMessage> srcMessages) {
        List<ChatMessage> currentConversationMessages = new ArrayList<>();
        for (ChatMessage chatMessage : srcMessages) {
            if (isCurrentConversation(chatMessage)) {
                currentConversationMessages.add(chatMessage);
            }
        }
        return currentConversationMessages;
    }

    /**
     * A message matches when its channel equals the fixed chat type and either getDuration() or
     * getSequence() equals conversationId. Example: with conversationId 42, a CUSTOMER_SERVICE
     * message whose getSequence() is 42 matches even if getDuration() is 7.
     */
    private boolean isCurrentConversation(ChatMessage chatMessage) {
        if (chatMessage.getChannel() != chatType) {
            return false;
        }
        if (chatMessage.getDuration() == conversationId) {
            // 首先判断该消息是否属于当前会话
            return true;
        } else if (chatMessage.getSequence() == conversationId) {
            return true;
        }
        return false;
    }

    /**
     * 主动退出会话
     */
    public void closeConversation() {
        // With nothing open the service call is skipped, so closing twice does nothing more.
        if (conversationId == 0L) {
            return;
        }
        messageService.closeConversation(chatType, conversationId);
        // Reset after closing so later filtering no longer matches the old conversation.
        conversationId = 0L;
    }

    /**
     * 加载服务端历史消息
     */
    public void loadHistory() {
        // Uses the current conversationId; results come back through the listener's
        // onQueryMessagesSuccess or onQueryMessagesFail.
        messageService.queryMessages(chatType, conversationId);
    }

    /**
     * 获取随机助教ID
     */
    public long getRandomAssistantUid() {
        return messageService.getRandomAssistantUid();
    }

    @Override
    public ComponentType getType() {
        return ComponentType.Conversation;
    }

    @Override
    protected void onDetached() {
        // The service listener is removed before the callback set is emptied; callbacks must be
        // added again after a later attach.
        messageService.removeListener(messageListener);
        listeners.clear();
    }

    public void addListener(ConversationCallback listener) {
        listeners.add(listener);
    }

    public void removeListener(ConversationCallback listener) {
        listeners.remove(listener);
    }

    public ImUserInfo getUserInfo(long uid) {
        return messageService.getUserInfo(uid);
    }

    /**
     * The current conversation is always closed first, so passing 0 just closes it and returns
     * null; otherwise the service's result is returned.
     */
    public List<ChatMessage> openConversation(long conversationId) {
        closeConversation();
        if (conversationId == 0L) return null;
        this.conversationId = conversationId;
        return messageService.openConversation(chatType, conversationId);
    }

    /**
     * Returns true only when the service returned a sent message. In every case exactly one
     * message, either the sent one or a local system notice, goes to each callback via
     * onNewMessages.
     */
    public boolean sendImage(String imagePath) {
        boolean success = false;
        ChatMessage sentMessage;
        if (TextUtils.isEmpty(imagePath)) {
            sentMessage = MessageFactory.buildSystemMessage("消息不能为空");
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the header, filling outWidth, outHeight and outMimeType without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            int imageWidth = options.outWidth;
            int imageHeight = options.outHeight;

            try {
                ExifInterface exif = new ExifInterface(imagePath);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                // A 90 or 270 degree EXIF rotation swaps the size to the displayed orientation: a
                // stored 4000x3000 image tagged ROTATE_90 is sent as 3000 wide and 4000 high. On
                // IOException the unswapped size is kept.
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    imageWidth = options.outHeight;
                    imageHeight = options.outWidth;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Any MIME type containing png maps to png; anything else, such as image/webp, is
            // labelled jpeg.
            String imageFormat = options.outMimeType != null && options.outMimeType.contains("png") ? "png" : "jpeg";

            // A null outMimeType means the header could not be decoded, so nothing is sent and the
            // failure notice follows.
            sentMessage = options.outMimeType == null ? null : messageService.sendImage(chatType, conversationId, imagePath, imageWidth, imageHeight, imageFormat);
            if (sentMessage != null) {
                success = true;
            }

            if (!success) {
                sentMessage = MessageFactory.buildSystemMessage("消息发送失败");
            }
        }
        List<ChatMessage> messages = Collections.singletonList(sentMessage);
        for (ConversationCallback listener : listeners) {
            listener.onNewMessages(messages);
        }
        return success;
    }

    /**
     * sendTextMessage
     *
     * @param text 消息
     * @return true 发送成功，false 发送失败
     */
    public boolean sendTextMessage(String text) {
        boolean success = false;
        ChatMessage sentMessage;
        if (TextUtils.isEmpty(text)) {
            sentMessage = MessageFactory.buildSystemMessage("消息不能为空");
        } else {
            // The limit is fetched from the service on each call. Length counts UTF-16 chars, and
            // text exactly at the limit is allowed: with a limit of 500, a 501-char text gets the
            // length notice and is not sent.
            int maxTextMessageLength = messageService.getAssistantMessageMaxLength();
            if (text.length() > maxTextMessageLength) {
                sentMessage = MessageFactory.buildSystemMessage(String.format("消息长度不能超过%d个字符", maxTextMessageLength));
            } else {
                sentMessage = messageService.sendMessage(chatType, conversationId, text);
                if (sentMessage != null) {
                    success = true;
                }

                if (!success) {
                    sentMessage = MessageFactory.buildSystemMessage("消息发送失败");
                }
            }
        }
        // Same delivery rule as sendImage: one message, either sent or a notice, to each callback.
        List<ChatMessage> messages = Collections.singletonList(sentMessage);
        for (ConversationCallback listener : listeners) {
            listener.onNewMessages(messages);
        }
        return success;
    }
}
