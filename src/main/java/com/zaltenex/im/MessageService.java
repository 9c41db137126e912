/*
 * Wraps a native IM engine in a Java API. The constructor creates a native context handle, every
 * later native call passes that handle, and destroy releases it. Outbound calls such as login,
 * sending and conversation queries go straight to native methods, and the returned byte arrays are
 * decoded into ChatMessage, ImUserInfo or JSON-derived values. Inbound events reach the private
 * and package-private on* methods, which decode their arguments and pass them to every registered
 * MessageListener. A NetworkWatcher started in the constructor feeds connectivity changes both to
 * the native side and to the listeners, and destroy must be the last call.
 */
package com.zaltenex.im;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.pro.MessageStatus;
import com.umeng.pro.ChatMessage;
import com.umeng.pro.MessageParser;
import com.umeng.pro.SendStatus;
import com.umeng.pro.ChatType;
import com.umeng.pro.MessageSender;
import com.umeng.pro.FailedHostReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线聊天服务
 */

public class MessageService {

    private final static String TAG = "MessageService";

    /**
     * Host name reported when the connection fails; in debug mode the constructor maps it to the
     * fixed debug IP.
     */
    private final static String IM_HOST = "messaging.service.example";
    //调试模式下使用的地址
    private final static String IM_DEBUG_HOST = "203.0.113.10";

    /**
     * Set once from nativeInit's return value, passed as userContext to every native call, and
     * handed to nativeUninit in destroy.
     */
    private long mContext;//native上下文
    private boolean isDebug;//本地调试模式
    private IMLog imLog;

    private NetworkWatcher mNetworkWatcher;

    /**
     * The set is copy-on-write, so each dispatch loop iterates a snapshot. A listener can
     * therefore add or remove listeners inside a callback without a
     * ConcurrentModificationException, and adding the same listener twice registers it once.
     */
    private CopyOnWriteArraySet<MessageListener> mListeners = new CopyOnWriteArraySet<>();

    /**
     * Starts as LOADING and is replaced by each state that onStateChange receives, which is null
     * for an unknown code.
     */
    private ConnectionState mState = ConnectionState.LOADING;

    /**
     * Reported together with the host name when the state turns FAIL, but only if this is
     * non-empty.
     */
    private String mHostAddress = null;

    /**
     * The order of steps matters: the native context must exist before host overrides are added
     * and before the watcher can forward a status into it. uid and token are encoded with the
     * platform default charset. A null imLog, uid, token or sender throws NullPointerException.
     */
    public MessageService(Context context, int appId, String uid, String token,
                          MessageSender sender, String androidId, IMLog imLog, boolean isDebug) {
        this.imLog = imLog;
        this.isDebug = isDebug;

        // Logs appId, uid, sender and the debug flag, but not the token.
        imLog.i(TAG, "init, " + appId + ", " + uid + ", " + sender + "," + isDebug);
        mContext = nativeInit(appId, uid.getBytes(), token.getBytes(),
                sender.getCode(), androidId);

        // 设置固定IP，仅用于本地调试
        if (isDebug) {
            // Adds the same host-to-IP mapping for both port 80 and port 443, so connections on
            // either port use the debug IP.
            nativeAddHostConfig(mContext, IM_HOST.getBytes(), IM_DEBUG_HOST.getBytes(), 80);
            nativeAddHostConfig(mContext, IM_HOST.getBytes(), IM_DEBUG_HOST.getBytes(), 443);
        }

        mNetworkWatcher = new NetworkWatcher(new NetworkWatcher.NetworkStatusListener() {
            @Override
            public void onNetworkStatusChange(int status) {
                // The native side is told first, then the listeners, each with 0 (no network), 1
                // (WiFi) or 2 (other).
                nativeSetNetworkStatus(mContext, status);

                for (MessageListener listener : mListeners) {
                    listener.onNetworkChanged(status);
                }
            }
        }, imLog);

        // Status callbacks can start only after this registration. The first one fires only if the
        // computed status differs from the watcher's initial value of 1.
        mNetworkWatcher.start(context);
    }

    static {
        // A failed load is only printed, so the class still loads, but the first native call then
        // throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("hqim");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * login
     */
    public int login(long userId, String token, long entityType, long entityId) {
        imLog.i(TAG, "login " + userId + ", " + entityType + "," + entityId);
        // Returns the native result code unchanged; the token bytes use the default charset.
        return nativeLogin(mContext, userId, token.getBytes(), entityType, entityId);
    }

    /**
     * logout
     */
    public int logout() {
        imLog.i(TAG, "logout");
        return nativeLogout(mContext);
    }

    /**
     * 查询消息，结果通过 listener 回调
     */
    public void queryMessages(ChatType channelType, long partnerId) {
        imLog.i(TAG, "queryMessages " + channelType + ", " + partnerId);
        // The outcome reaches listeners through onQueryMessagesSuccess or onQueryMessagesFail
        // instead of being returned here.
        nativeQueryMessages(mContext, channelType.getCode(), partnerId);
    }

    /**
     * 打开一个对话，返回聊天记录
     */
    public List<ChatMessage> openConversation(ChatType channelType, long partnerId) {
        imLog.i(TAG, "openConversation " + partnerId);
        // Unlike queryMessages, this is synchronous: the history comes back as bytes, and
        // MessageParser decodes them into the list.
        byte[] data = nativeOpenConversation(mContext, channelType.getCode(), partnerId);
        return MessageParser.parseMessageList(data);
    }

    /**
     * 关闭一个对话
     */
    public void closeConversation(ChatType channelType, long partnerId) {
        imLog.i(TAG, "closeConversation " + partnerId);
        nativeCloseConversation(mContext, channelType.getCode(), partnerId);
    }

    /**
     * 发送文本消息
     */
    public ChatMessage sendMessage(ChatType channelType, long partnerId, String content) {
        imLog.i(TAG, "sendMessage " + partnerId + ", " + content);
        // The native side returns the created message as bytes, which are parsed into the returned
        // ChatMessage.
        byte[] data = nativeSendMessage(mContext, channelType.getCode(), partnerId, content.getBytes());
        return MessageParser.parseMessage(data);
    }

    /**
     * 发送图片消息
     *
     * @return 发出的消息
     */
    public ChatMessage sendImage(ChatType channelType, long partnerId, String content, int mw, int mh, String extra) {
        imLog.i(TAG, "sendImage " + partnerId + ", " + content);
        // content goes into the native url parameter; mw and mh pass through unchanged, and a null
        // extra throws NullPointerException.
        byte[] data = nativeSendImage(mContext, channelType.getCode(), partnerId, content.getBytes(), mw, mh, extra.getBytes());
        return MessageParser.parseMessage(data);
    }

    /**
     * 重发消息
     */
    public void resendMessage(ChatType channelType, long partnerId, long serverTag) {
        // The message is identified by channel, partner and serverTag; nothing is returned or
        // logged.
        nativeResendMessage(mContext, channelType.getCode(), partnerId, serverTag);
    }

    /**
     * 添加 listener
     */
    public void addListener(MessageListener listener) {
        mListeners.add(listener);
    }

    /**
     * 删除 listener
     */
    public void removeListener(MessageListener listener) {
        mListeners.remove(listener);
    }

    /**
     * 退出im，释放所有资源
     */
    public void destroy() {
        imLog.i(TAG, "uninit");
        // Stopping the watcher first keeps network callbacks away from the native context once it
        // is released. Clearing the listeners turns any later dispatch into a no-op.
        mNetworkWatcher.stop();
        mListeners.clear();
        nativeUninit(mContext);
        // After this point, any method that logs throws NullPointerException, so no call may
        // follow destroy.
        imLog = null;
    }

    /**
     * These getters read current values synchronously from the native context, without logging.
     */
    public List<ImUserInfo> getAssistantList() {
        byte[] data = nativeGetAssistantList(mContext);
        return ImUserInfo.listFromBytes(data);
    }

    public long getRandomAssistantUid() {
        return nativeGetAssistantUid(mContext);
    }

    public int getAssistantMessageMaxLength() {
        return nativeGetAssistantMessageMaxLength(mContext);
    }

    public ImUserInfo getUserInfo(long uid) {
        byte[] data = nativeGetUserInfo(mContext, uid);
        return ImUserInfo.fromBytes(data);
    }

    public int getTotalUnreadMessageCount() {
        return nativeGetTotalUnreadMessageCount(mContext);
    }

    // 返回 [ { uid: 401, count: 1}, { uid: 402, count: 16} ]
    public Map<Long, Integer> getDetailUnreadMessageCount() {
        // Never returns null: the map is empty when the native side returns null.
        Map<Long, Integer> unreadMsgInfo = new HashMap<>();
        byte[] data = nativeGetDetailUnreadMessageCount(mContext);
        if (data != null) {
            String unreadInfo = new String(data);
            imLog.d(TAG, "getDetailUnreadMessageCount: " + unreadInfo);
            try {
                // For example, the array in the comment above becomes {401=1, 402=16}. If a uid
                // repeats, the last count wins.
                JSONArray array = new JSONArray(unreadInfo);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject unreadJson = array.getJSONObject(i);
                    long uid = unreadJson.getLong("uid");
                    int count = unreadJson.getInt("count");
                    unreadMsgInfo.put(uid, count);
                }
            } catch (JSONException e) {
                // Entries added before the bad element stay in the map, so a parse error can
                // return a partial result.
                imLog.w(TAG, "parse getDetailUnreadMessageCount fail: " + unreadInfo);
            }
        } else {
            imLog.w(TAG, "getDetailUnreadMessageCount return null");
        }
        return unreadMsgInfo;
    }

    /**
     * 辅导是否开启
     */
    public boolean isAssistantEnable() {
        return nativeIsAssistantEnable(mContext);
    }

    /**
     * 是否允许发起多人会话
     */
    public boolean isAssistantMultiTalkEnable() {
        return nativeIsAssistantMultiTalkEnable(mContext);
    }

    /**
     * 获取当前课堂聊天设置，获取不到时返回null
     */
    public RoomChatSetting getRoomChatSetting() {
        imLog.i(TAG, "getRoomChatSetting");

        byte[] data = nativeGetRoomChatSetting(mContext);
        if (data == null) {
            return null;
        }
        try {
            // All five keys are required; a missing or mistyped one raises JSONException, and the
            // method then returns null, just as it does for null data.
            JSONObject chatConfig = new JSONObject(new String(data));
            boolean disabledDiscuss = chatConfig.getBoolean("disabledDiscuss");
            long sendMsgInterval = chatConfig.getLong("sendMsgInterval");
            long maxMsgLength = chatConfig.getLong("maxMsgLength");
            boolean banned = chatConfig.getBoolean("banned");
            long banExpTime = chatConfig.getLong("banExpTime");

            RoomChatSetting setting = new RoomChatSetting();
            setting.setDisabledDiscuss(disabledDiscuss);
            setting.setSendMsgInterval(sendMsgInterval);
            setting.setMaxMsgLength(maxMsgLength);
            setting.setBanned(banned);
            setting.setBanExpTime(banExpTime);
            return setting;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The raw code goes through ConnectionState.fromCode: 0 becomes FAIL and can trigger the
     * failed-host report, and an unknown code becomes null, which is stored in mState and passed
     * to listeners unchanged.
     */
    private void onStateChange(int state) {
        imLog.i(TAG, "onStateChange: " + state);
        ConnectionState newState = ConnectionState.fromCode(state);
        mState = newState;
        if (newState == ConnectionState.FAIL && !TextUtils.isEmpty(mHostAddress)) {
            FailedHostReporter.reportFailHost(IM_HOST, mHostAddress);
        }
        for (MessageListener listener : mListeners) {
            listener.onStateChange(newState);
        }
    }

    private void onLoginSuccess(byte[] data, int mqTime) {
        // data must be non-null, because new String(null) throws; the decoded text reaches
        // listeners as their code argument.
        String syncTag = new String(data);

        for (MessageListener listener : mListeners) {
            listener.onLoginSuccess(syncTag, mqTime);
        }
    }

    /**
     * Forwards the long unchanged and the bytes decoded as a String; data must be non-null.
     */
    private void onBeKickOut(long code, byte[] data) {
        String message = new String(data);
        for (MessageListener listener : mListeners) {
            listener.onBeKickOut(code, message);
        }
    }

    /**
     * data must be non-null; the status, time and decoded reason reach listeners unchanged.
     */
    private void onLoginFail(int code, long time, byte[] data) {
        String message = new String(data);
        for (MessageListener listener : mListeners) {
            listener.onLoginFail(code, time, message);
        }
    }

    void onForceSwitchConversation(long uid) {
        imLog.i(TAG, "onForceSwitchConversation " + uid);
        for (MessageListener listener : mListeners) {
            listener.onForceSwitchConversation(uid);
        }
    }

    private void onNewMessages(int channel, long partnerId, byte[] data) {
        // The bytes are parsed once, and every listener gets the same list instance, so a listener
        // that modifies it changes what later listeners see.
        List<ChatMessage> newMessages = MessageParser.parseMessageList(data);
        for (MessageListener listener : mListeners) {
            listener.onNewMessages(ChatType.fromCode(channel), partnerId, newMessages);
        }
    }

    private void onQueryMessagesSuccess(byte[] data) {
        // Null data is logged and dropped, so listeners get neither a success nor a failure
        // callback.
        if (data == null) {
            imLog.w(TAG, "onQueryMessagesSuccess data is null");
            return;
        }

        String dataInfo = new String(data);
        imLog.d(TAG, "onQueryMessagesSuccess: " + dataInfo);

        try {
            JSONObject json = new JSONObject(dataInfo);
            boolean isNoMoreData = json.getBoolean("isNoMoreData");
            long partnerId = json.getLong("partnerId");
            List<ChatMessage> messageList = new ArrayList<>();

            // msgList is optional; without it, listeners still get an empty list. For example,
            // {isNoMoreData: true, partnerId: 401} is delivered as (true, 401, []).
            if (json.has("msgList")) {
                JSONArray msgList = json.getJSONArray("msgList");
                messageList.addAll(MessageParser.parseMessageList(msgList));
            }

            for (MessageListener listener : mListeners) {
                listener.onQueryMessagesSuccess(isNoMoreData, partnerId, messageList);
            }

        } catch (JSONException e) {
            // A parse failure is only logged, and no listener callback runs.
            imLog.w(TAG, "parse onQueryMessagesSuccess fail: " + dataInfo);
        }
    }

    private void onQueryMessagesFail(int code, byte[] data) {
        // message stays null when data is null, and listeners receive that null.
        String message = null;
        if (data != null) {
            message = new String(data);
        }
        imLog.w(TAG, "onQueryMessagesFail " + code + ", " + message);
        for (MessageListener listener : mListeners) {
            listener.onQueryMessagesFail(code, message);
        }
    }

    private void onMessageStatusChange(int channel, long partnerId, long serverTag, int status) {
        // Builds a fresh ChatMessage that holds only the channel, the two identifying values and
        // the status, not the message content. Listeners should not rely on any other field being
        // set.
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setSendTime(serverTag);
        chatMessage.setChannel(ChatType.fromCode(channel));
        chatMessage.setSequence(partnerId);
        chatMessage.setSendStatus(SendStatus.fromCode(status));

        for (MessageListener listener : mListeners) {
            listener.onMessageStatusChange(chatMessage);
        }
    }

    private void onMessageContentProgressChange(int channel, long partnerId, long serverTag, long progress, long total) {
        // Builds the same partial message as onMessageStatusChange, without the send status;
        // progress and total pass through unchanged, for example 512 of 2048.
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setSendTime(serverTag);
        chatMessage.setChannel(ChatType.fromCode(channel));
        chatMessage.setSequence(partnerId);

        for (MessageListener listener : mListeners) {
            listener.onMessageContentProgressChange(chatMessage, progress, total);
        }
    }

    private void onMessageContentStatusChange(int channel, long partnerId, long serverTag, int status) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setSendTime(serverTag);
        chatMessage.setChannel(ChatType.fromCode(channel));
        chatMessage.setSequence(partnerId);

        // Converted once before dispatch, so every listener receives the same MessageStatus value.
        MessageStatus messageStatus = MessageStatus.fromCode(status);

        for (MessageListener listener : mListeners) {
            listener.onMessageContentStatusChange(chatMessage, messageStatus);
        }
    }

    private void onMessageRecallChange(int channel, long partnerId, long serverTag, boolean bSucc, byte[] data) {
        // Also a partial ChatMessage; data must be non-null because it is decoded into the
        // message.
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setCreateTime(serverTag);
        chatMessage.setChannel(ChatType.fromCode(channel));
        chatMessage.setSequence(partnerId);
        chatMessage.setRead(bSucc);
        chatMessage.setTitle(new String(data));

        for (MessageListener listener : mListeners) {
            listener.onMessageRecallChange(chatMessage);
        }
    }

    void onAssistantListChange(byte[] data) {
        // Decoded once, and every listener receives the same list.
        List<ImUserInfo> users = ImUserInfo.listFromBytes(data);
        for (MessageListener listener : mListeners) {
            listener.onAssistantListChange(users);
        }
    }

    /**
     * Each assistant and room update from here on logs its values and then forwards them unchanged
     * to every listener.
     */
    void onAssistantMultiTalkChange(boolean enableStatus) {
        imLog.i(TAG, "onAssistantMultiTalkChange: " + enableStatus);
        for (MessageListener listener : mListeners) {
            listener.onAssistantMultiTalkChange(enableStatus);
        }
    }

    void onRoomAllChatEnableUpdate(boolean enable, boolean disabledDiscuss) {
        imLog.i(TAG, "onRoomAllChatEnableUpdate " + enable + "," + disabledDiscuss);
        for (MessageListener listener : mListeners) {
            listener.onRoomAllChatEnableUpdate(enable, disabledDiscuss);
        }
    }

    void onRoomMyChatEnableUpdate(boolean enable, long banExpTime) {
        imLog.i(TAG, "onRoomMyChatEnableUpdate " + enable + ", " + banExpTime);
        for (MessageListener listener : mListeners) {
            listener.onRoomMyChatEnableUpdate(enable, banExpTime);
        }
    }

    void onRoomTimeLimitUpdate(long sendMsgInterval) {
        imLog.i(TAG, "onRoomTimeLimitUpdate " + sendMsgInterval);
        for (MessageListener listener : mListeners) {
            listener.onRoomTimeLimitUpdate(sendMsgInterval);
        }
    }

    void onRoomLengthLimitUpdate(long maxMsgLength) {
        imLog.i(TAG, "onRoomLengthLimitUpdate " + maxMsgLength);
        for (MessageListener listener : mListeners) {
            listener.onRoomLengthLimitUpdate(maxMsgLength);
        }
    }

    /**
     * Native bindings: every method after nativeInit takes nativeInit's returned handle as
     * userContext, and text crosses the boundary as byte arrays.
     */
    private native long nativeInit(int app, byte[] userId, byte[] token, int type, String androidId);

    private native int nativeLogin(long userContext, long userId, byte[] token,
                                   long clientType, long connId);

    private native int nativeLogout(long userContext);

    private native int nativeQueryMessages(long userContext, int channel, long partnerId);

    private native byte[] nativeOpenConversation(long userContext, int channel, long partnerId);

    private native void nativeCloseConversation(long userContext, int channel, long partnerId);

    private native byte[] nativeSendMessage(long userContext, int channel, long partnerId, byte[] text);

    private native byte[] nativeSendImage(long userContext, int channel, long partnerId, byte[] url, int mw, int mh, byte[] extra);

    private native void nativeSetNetworkStatus(long userContext, int networkStatus);

    private native void nativeResendMessage(long userContext, int channel, long partnerId, long serverTag);

    private native long nativeGetAssistantUid(long userContext);

    private native boolean nativeIsAssistantEnable(long userContext);

    private native boolean nativeIsAssistantMultiTalkEnable(long userContext);

    private native byte[] nativeGetAssistantList(long userContext);

    private native int nativeGetAssistantMessageMaxLength(long userContext);

    private native byte[] nativeGetUserInfo(long userContext, long uid);

    private native int nativeGetTotalUnreadMessageCount(long userContext);

    private native byte[] nativeGetDetailUnreadMessageCount(long userContext);

    private native byte[] nativeGetRoomChatSetting(long userContext);

    private native int nativeUninit(long userContext);

    /**
     * Maps orgHost to a fixed ip for one port; the constructor calls it twice in debug mode.
     */
    private native void nativeAddHostConfig(long userContext, byte[] orgHost, byte[] ip, int port);

}
