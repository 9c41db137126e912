/*
 * Wraps one native chat-service instance whose handle comes from nativeInit and is passed to each
 * later native call. Public methods convert strings to bytes and parse the JSON bytes that native
 * code returns into ChatMessage, ImUserInfo or maps. The package-private on* methods decode event
 * bytes the same way and fan them out to each registered IMListener. A connectivity receiver posts
 * a delayed Handler message that recomputes the network type and pushes it to native code only on
 * change. Construct it, add listeners, log in, then call destroy, which unregisters the receiver
 * and clears the listeners.
 */
package com.zaltenex.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;

import com.zaltenex.hqbase.log.HqbLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 和服务端之间的核心连接服务
 *
 */
public class IMService {
	/**
	 * Used as the module name for every HqbLog call in this class.
	 */
	private static final String TAG = "LC:IM";
	/**
	 * Handle returned by nativeInit; every instance-level native method takes it as its first
	 * argument.
	 */
	private long mInstance; // c++服务实例地址
	/**
	 * Changed only by onLoginStateChange; it reads Broken until native code reports a state.
	 */
	private LoginState mLoginState = LoginState.Broken; //默认断开连接状态
	/**
	 * Iteration works on a snapshot, so a listener that adds or removes listeners during a
	 * callback causes no ConcurrentModificationException. Adding the same listener twice keeps one
	 * entry.
	 */
	private CopyOnWriteArraySet<IMListener> mListeners = new CopyOnWriteArraySet<>();

	// 记录一下用于重连的参数
	private long mYYUid;
	/**
	 * Only login writes these fields; anonymousLogin does not, so relogin repeats the last
	 * non-anonymous login.
	 */
	private long mUid;
	private String mToken;
	private long mSid;
	private long mSubSid;

	// 网络状态相关
	private int mNetworkStatus = 1;
	/**
	 * The application context is stored so the receiver registration does not hold on to an
	 * Activity. destroy nulls it, and doUpdateNetworkStatus checks for that.
	 */
	private Context mContext;
	/**
	 * Handler() binds to the looper of the constructing thread, so IMService must be created on a
	 * thread that has a Looper, such as the main thread.
	 */
	private NetworkStatusHandler mEventHandler = new NetworkStatusHandler(this);
	private BroadcastReceiver mNetworkBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each connectivity broadcast queues message 101 to run 100 ms later. A burst queues
			// several, but repeated runs only reach native code when the computed status differs.
			mEventHandler.sendEmptyMessageDelayed(101, 100);
		}
	};

	static {
		try {
			System.loadLibrary("hqim");
		} catch (UnsatisfiedLinkError e) {
			// If loading fails, the error is only logged, and the first native call later throws
			// UnsatisfiedLinkError.
			HqbLog.e(TAG, "load whiteboard shared library fail: " + e.getMessage());
		}
	}

	public IMService(Context context, int appId, String appKey, String serverAddr, UserRole role) {
		HqbLog.i(TAG, "init, " + appId + ", " + appKey + ", " + role);
		this.mContext = context.getApplicationContext();
		// appKey and serverAddr are encoded with the platform default charset. role.ordinal()
		// sends the enum position, so reordering UserRole constants changes the value native code
		// sees.
		mInstance = nativeInit(appId, appKey.getBytes(), serverAddr.getBytes(), role.ordinal());

		// 注册网络状态监听
		registerNetworkBroadcastListener();
	}

	/**
	 * 销毁IM服务
	 * @return
	 */
	public int destroy() {
		HqbLog.i(TAG, "uninit");
		// Unregistering must come before mContext is nulled, because it goes through mContext. A
		// Handler message still queued afterwards finds mContext null and returns early.
		unregisterNetworkBroadcastListener();
		this.mContext = null;
		// Listeners are cleared before nativeUninit, so events raised during teardown reach no
		// one.
		mListeners.clear();
		return nativeUninit(mInstance);
	}

	/**
	 * 添加监听器
	 * @param l
	 */
	public void addListener(IMListener l) {
		mListeners.add(l);
	}

	/**
	 * 移除监听器
	 * @param l
	 */
	public void removeListener(IMListener l) {
		mListeners.remove(l);
	}

	/**
	 * 获取登录状态
	 * @return
	 */
	public LoginState getLoginState() {
		return mLoginState;
	}

	/**
	 * 登录聊天服务
	 * @param yyUid
	 * @param uid
	 * @param token
	 * @param sid
	 * @param subSid
	 * @return
	 */
	public int login(long yyUid, long uid, String token, long sid, long subSid) {
		HqbLog.i(TAG, "login " + uid + ", " + sid + ", " + subSid);
		// Parameters are stored before the native call, so relogin can replay them even if this
		// attempt fails.
		mYYUid = yyUid;
		mUid = uid;
		mToken = token;
		mSid = sid;
		mSubSid = subSid;
		return nativeLogin(mInstance, yyUid, uid, token.getBytes(), sid, subSid);
	}

	/**
	 * 用上次登录的参数重新登录
	 * @return
	 */
	public int relogin() {
		// It needs a prior login, because mToken is null until then and getBytes would throw
		// NullPointerException.
		return nativeLogin(mInstance, mYYUid, mUid, mToken.getBytes(), mSid, mSubSid);
	}

	/**
	 * 匿名登录
	 * @param yyUid
	 * @param yYAppid
	 * @param sid
	 * @param subSid
	 * @return
	 */
	public int anonymousLogin(long yyUid, String yYAppid, long sid, long subSid) {
		HqbLog.i(TAG, "anonymousLogin " + sid + ", " + subSid);
		// yYAppid travels in the token slot of nativeAnonymousLogin. None of the relogin fields
		// are updated.
		return nativeAnonymousLogin(mInstance, yyUid, yYAppid.getBytes(), sid, subSid);
	}

	/**
	 * 登出聊天服务
	 * @return
	 */
	public int logout() {
		HqbLog.i(TAG, "logout");
		return nativeLogout(mInstance);
	}

	/**
	 * 查询指定联系人的历史消息
	 * @param uid
	 * @return
	 */
	public int queryHistoryMessage(long uid) {
		HqbLog.i(TAG, "queryHistoryMessage " + uid);
		return nativeQueryHistoryMessage(mInstance, uid);
	}

	/**
	 * 是否存在更多历史消息（=false存在更多历史消息，=true不存在更多历史消息）
	 * @param uid
	 * @return
	 */
	public boolean isNoMoreHistoryMessage(long uid) {
		return nativeIsNoMoreHistoryMessage(mInstance, uid);
	}

	/**
	 * 发送文本消息给指定的uid
	 * @param toUid
	 * @param content
	 * @return
	 */
	public ChatMessage sendMessage(long toUid, String content) {
		HqbLog.i(TAG, "sendMessage " + toUid + ", " + content);
		// A null result or unparsable JSON both yield null; the returned message carries the
		// reqSeq that resendMessage expects.
		byte[] resultData = nativeSendMessage(mInstance, toUid, content.getBytes());
		if (resultData == null) {
			return null;
		}
		try {
			return ChatMessage.fromBytes(resultData);
		} catch (JSONException e) {
			HqbLog.w(TAG, "parse sendMessage fail: " + new String(resultData));
		}
		return null;
	}

	/**
	 * 重发消息
	 * @param toUid
	 * @param reqSeq
	 */
	public void resendMessage(long toUid, long reqSeq) {
		nativeResendMessage(mInstance, toUid, reqSeq);
	}

	/**
	 * 多人对话是否可用
	 * @return
	 */
	public boolean isMultiTalkEnable() {
		return nativeIsMultiTalkEnable(mInstance);
	}

	/**
	 * 聊天消息的最大长度
	 * @return
	 */
	public int getMessageMaxLength() {
		return nativeGetMessageMaxLength(mInstance);
	}

	/**
	 * 获取指定uid的用户信息
	 * @param uid
	 * @return null表示尝试错误，否则获取成功
	 */
	public ImUserInfo getUserInfo(long uid) {
		// It returns null when native code returns null or the JSON does not parse.
		byte[] resultData = nativeGetUserInfo(mInstance, uid);
		if (resultData != null) {
			String jsonString = new String(resultData);
			HqbLog.d(TAG, "getUserInfo: " + jsonString);
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				return ImUserInfo.parseFromJson(jsonObject);
			} catch (JSONException e) {
				HqbLog.w(TAG, "parse getUserInfo fail: " + jsonString);
			}
		}
		return null;
	}

	/**
	 * 获取班主任或者老师的UID
	 * @return
	 */
	public long getAssistantUid() {
		return nativeGetAssistantUid(mInstance);
	}

	/**
	 * 获取助教列表，有未读消息的助教标记为可用
	 * @return
	 */
	public List<ImUserInfo> getAssistantList() {
		List<ImUserInfo> userInfoList = new ArrayList<>();
		byte[] resultData = nativeGetAssistantList(mInstance);
		if (resultData != null) {
			String jsonString = new String(resultData);
			HqbLog.d(TAG, "getAssistantList: " + jsonString);
			try {
				JSONArray jsonArray = new JSONArray(jsonString);
				for (int i = 0; i < jsonArray.length(); i++) {
					ImUserInfo userInfo = ImUserInfo.parseFromJson(jsonArray.getJSONObject(i));
					userInfoList.add(userInfo);
				}
			} catch (JSONException e) {
				HqbLog.w(TAG, "parse getAssistantList fail: " + jsonString);
			}
		}

		// Enabled means the uid appears in the unread map at all. For example, with the map {42:
		// 3}, user 42 is enabled and user 7 is not; an entry with count 0 would still enable its
		// user.
		Map<Long, Integer> unreadMsgCountMap = getDetailUnreadMessageCount();
		for(ImUserInfo user : userInfoList) {
			user.setEnabled(unreadMsgCountMap.containsKey(user.getUid()));
		}

		return userInfoList;
	}

	/**
	 * 是否应该显示聊天入口
	 * @return
	 */
	public boolean shouldShowntrance() {
		return nativeShouldShowEntrance(mInstance);
	}

	/**
	 * 获取总的未读消息数
	 * @return
	 */
	public int getTotalUnreadMessageCount() {
		return nativeGetTotalUnreadMessageCount(mInstance);
	}

	/**
	 * 获取每个联系人的未读消息数（uid -> 未读数）
	 * @return
	 */
	public Map<Long, Integer> getDetailUnreadMessageCount() {
		// It never returns null: a null native result or a parse failure gives an empty or partial
		// map.
		Map<Long, Integer> unreadMsgCount = new HashMap<>();
		byte[] resultData = nativeGetDetailUnreadMessageCount(mInstance);
		if(resultData != null) {
			String jsonString = new String(resultData);
			HqbLog.d(TAG, "getDetailUnreadMessageCount: " + jsonString);
			try {
				JSONArray jsonArray = new JSONArray(jsonString);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					long uid = jsonObject.getLong("uid");
					int count = jsonObject.getInt("count");
					// A duplicate uid overwrites its earlier entry, so the last count in the array
					// wins.
					unreadMsgCount.put(uid, count);
				}
			} catch (JSONException e) {
				HqbLog.w(TAG, "parse getDetailUnreadMessageCount fail: " + jsonString);
			}
		}
		else {
			HqbLog.w(TAG, "getDetailUnreadMessageCount return null");
		}

		return unreadMsgCount;
	}

	/**
	 * 打开与某个uid的对话
	 * @param uid
	 * @return 返回指定联系人的最近聊天信息列表。
	 */
	public List<ChatMessage> openConversation(long uid) {
		HqbLog.i(TAG, "openConversation " + uid);
		byte[] resultData = nativeOpenConversation(mInstance, uid);
		List<ChatMessage> messageList = new ArrayList<>();
		if (resultData != null) {
			String jsonString = new String(resultData);
			HqbLog.d(TAG, "openConversation: " + jsonString);
			try {
				JSONArray jsonArray = new JSONArray(jsonString);
				for (int i = 0; i < jsonArray.length(); i++) {
					// If an element fails to parse, the messages read before it are still
					// returned.
					messageList.add(ChatMessage.fromJson(jsonArray.getJSONObject(i)));
				}
			} catch (JSONException e) {
				HqbLog.w(TAG, "parse openConversation fail: " + jsonString);
			}
		}
		else {
			HqbLog.w(TAG, "openConversation return null");
		}
		// Listeners are notified even when native code returned null or parsing failed. They run
		// on the caller's thread before this method returns.
		for (IMListener l : mListeners) {
			l.onConversationOpened(uid);
		}
		return messageList;
	}

	/**
	 * 关闭与某个uid的对话
	 * @param uid
	 */
	public void closeConversation(long uid) {
		HqbLog.i(TAG, "closeConversation " + uid);
		nativeCloseConversation(mInstance, uid);
	}

	/**
	 * 设置网络连接状态，状态发生变化时需要调用该接口
	 * @param status 0=没有网络, 1=WIFI, 2=流量（GPRS等）
	 */
	public void setNetworkStatus(int status) {
		HqbLog.i(TAG, "setNetworkStatus " + status);
		// Unlike doUpdateNetworkStatus, this leaves mNetworkStatus unchanged, so the next
		// broadcast still compares against the old value.
		nativeSetNetworkStatus(mInstance, status);
	}

	private native long nativeInit(int type, byte[] appKey, byte[] serverAddr, int userRoleType);
	private native int nativeUninit(long instance);
	private native int nativeLogin(long instance, long yyUid, long uid,
	                               byte[] token, long sid, long subSid);
	private native int nativeAnonymousLogin(long instance, long yyUid,
	                                        byte[] token, long sid, long subSid);
	private native int nativeLogout(long instance);
	private native int nativeQueryHistoryMessage(long instance, long uid);
	private native boolean nativeIsNoMoreHistoryMessage(long instance, long uid);
	private native byte[] nativeSendMessage(long instance, long toUid, byte[] contents);
	private native void nativeResendMessage(long instance, long toUid, long reqSeq);
	private native boolean nativeIsMultiTalkEnable(long instance);
	private native int nativeGetMessageMaxLength(long instance);
	private native byte[] nativeGetUserInfo(long instance, long uid);
	private native long nativeGetAssistantUid(long instance);
	private native byte[] nativeGetAssistantList(long instance);
	private native boolean nativeShouldShowEntrance(long instance);
	private native int nativeGetTotalUnreadMessageCount(long instance);
	private native byte[] nativeGetDetailUnreadMessageCount(long instance);
	private native byte[] nativeOpenConversation(long instance, long uid);
	private native void nativeCloseConversation(long instance, long uid);
	private native void nativeSetNetworkStatus(long instance, int networkStatus);

	void onConnectionBroken() {
	}

	void onLoginStateChange(int state) {
		// Code 1 maps to Logining, 2 to Logined, and any other value to Broken; listeners are not
		// notified of the change.
		mLoginState = LoginState.fromCode(state);
	}

	void onLoginFail(int code, long userId, byte[] message) {
		String extendMessage = null;
		// A null message reaches listeners as a null extraMessage.
		if(message != null) {
			extendMessage = new String(message);
		}
		HqbLog.w(TAG, "onLoginFail: " + code + "," + userId + ", " + extendMessage);
		for (IMListener l : mListeners) {
			l.onLoginFail(code, userId, extendMessage);
		}
	}

	void onBeKickOut(long userId, byte[] message) {
	}

	void onLoginSuccess() {
		HqbLog.i(TAG, "onLoginSuccess");
		for (IMListener l : mListeners) {
			l.onLoginSuccess();
		}
	}

	void onQueryRoomInfoFail(int code, byte[] message) {
		String extendMessage = null;
		if(message != null) {
			extendMessage = new String(message);
		}
		HqbLog.w(TAG, "onQueryRoomInfoFail " + code + ", " + extendMessage);
		for (IMListener l : mListeners) {
			l.onQueryRoomInfoFail(code, extendMessage);
		}
	}

	void onMessageStatusChange(byte[] resultData) {
		if (resultData == null) {
			HqbLog.w(TAG, "onMessageStatusChange data is null");
			return;
		}
		try {
			// A null payload or malformed JSON is logged, and no listener is called.
			ChatMessage chatMessage = ChatMessage.fromBytes(resultData);
			for (IMListener l : mListeners) {
				l.onMessageStatusChange(chatMessage);
			}
		} catch (JSONException e) {
			HqbLog.w(TAG, "parse onMessageStatusChange data fail: " + new String(resultData));
		}
	}

	void onQueryHistoryMessageFail(int code, byte[] message) {
		String extendMessage = null;
		if(message != null) {
			extendMessage = new String(message);
		}
		HqbLog.w(TAG, "onQueryHistoryMessageFail " + code + ", " + extendMessage);
		for (IMListener l : mListeners) {
			l.onQueryHistoryMessageFail(code, extendMessage);
		}
	}

	void onQueryHistoryMessageSuccess(byte[] resultData) {
		if (resultData == null) {
			HqbLog.w(TAG, "onQueryHistoryMessageSuccess data is null");
			return;
		}
		String jsonString = new String(resultData);
		HqbLog.d(TAG, "onQueryHistoryMessageSuccess: " + jsonString);
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// isNoMoreData and partnerId are required. A missing msgList yields an empty list, but
			// one malformed message drops the whole event.
			boolean isNoMoreData = jsonObject.getBoolean("isNoMoreData");
			long partnerId = jsonObject.getLong("partnerId");
			List<ChatMessage> messageList = new ArrayList<>();
			if (jsonObject.has("msgList")) {
				JSONArray jsonArray = jsonObject.getJSONArray("msgList");
				for (int i = 0; i < jsonArray.length(); i++) {
					messageList.add(ChatMessage.fromJson(jsonArray.getJSONObject(i)));
				}
			}
			for (IMListener l : mListeners) {
				l.onQueryHistoryMessageSuccess(isNoMoreData, partnerId, messageList);
			}
		} catch (JSONException e) {
			HqbLog.w(TAG, "parse onQueryHistoryMessageSuccess fail: " + jsonString);
		}
	}

	void onCSListChange(byte[] resultData) {
		if (resultData == null) {
			HqbLog.w(TAG, "onCSListChange data is null");
			return;
		}
		String jsonString = new String(resultData);
		HqbLog.i(TAG, "onCSListChange: " + jsonString);
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			List<ImUserInfo> userInfoList = new ArrayList<>();
			// A missing userList still notifies listeners, with an empty list.
			if (jsonObject.has("userList")) {
				JSONArray jsonArray = jsonObject.getJSONArray("userList");
				for (int i = 0; i < jsonArray.length(); i++) {
					userInfoList.add(ImUserInfo.parseFromJson(jsonArray.getJSONObject(i)));
				}
			}
			for (IMListener l : mListeners) {
				l.onCSListChange(userInfoList);
			}
		} catch (JSONException e) {
			HqbLog.w(TAG, "parse onCSListChange fail: " + jsonString);
		}
	}

	void onRoomInfoChange(byte[] resultData) {
		if (resultData == null) {
			HqbLog.w(TAG, "onRoomInfoChange data is null");
			return;
		}
		String jsonString = new String(resultData);
		HqbLog.i(TAG, "onRoomInfoChange: " + jsonString);
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// enableMultiTalk is required, and a malformed userList entry also throws, so in
			// either case the listeners are not called.
			boolean enableMultiTalk = jsonObject.getBoolean("enableMultiTalk");
			List<ImUserInfo> userInfoList = new ArrayList<>();
			if (jsonObject.has("userList")) {
				JSONArray jsonArray = jsonObject.getJSONArray("userList");
				for (int i = 0; i < jsonArray.length(); i++) {
					userInfoList.add(ImUserInfo.parseFromJson(jsonArray.getJSONObject(i)));
				}
			}
			for (IMListener l : mListeners) {
				l.onRoomInfoChange(enableMultiTalk);
			}
		} catch (JSONException e) {
			HqbLog.w(TAG, "parse onRoomInfoChange fail: " + jsonString);
		}
	}

	void onNewMessageNotify(byte[] message) {
		if (message == null) {
			HqbLog.w(TAG, "onNewMessageNotify data is null");
			return;
		}
		String jsonString = new String(message);
		HqbLog.d(TAG, "onNewMessageNotify: " + jsonString);
		try {
			List<ChatMessage> messageList = new ArrayList<>();
			// The payload must be a top-level JSON array; one bad element discards the whole
			// batch.
			JSONArray jsonArray = new JSONArray(jsonString);
			for (int i = 0; i < jsonArray.length(); i++) {
				messageList.add(ChatMessage.fromJson(jsonArray.getJSONObject(i)));
			}
			for (IMListener l : mListeners) {
				l.onNewMessageNotify(messageList);
			}
		} catch (JSONException e) {
			HqbLog.w(TAG, "parse onNewMessageNotify fail: " + jsonString);
		}
	}

	void onForceSwitchConversation(long uid) {
		HqbLog.i(TAG, "onForceSwitchConversation " + uid);
		for (IMListener l : mListeners) {
			l.onForceSwitchConversation(uid);
		}
	}

	private void registerNetworkBroadcastListener() {
		HqbLog.d(TAG, "registerNetworkBroadcastListener");
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mContext.registerReceiver(mNetworkBroadcastReceiver, intentFilter);
	}

	private void unregisterNetworkBroadcastListener() {
		HqbLog.d(TAG, "unregisterNetworkBroadcastListener");
		mContext.unregisterReceiver(mNetworkBroadcastReceiver);
	}

	private void doUpdateNetworkStatus() {
		// It guards against a Handler message that runs after destroy has nulled mContext.
		if (mContext == null) {
			HqbLog.w(TAG, "doUpdateNetworkStatus with context is null");
			return;
		}

		int netNetwork = 0;
		// The connected Wi-Fi type maps to 1, any other connected type to 2, and no connection to
		// 0.
		if(NetworkUtil.isNetworkConnected(mContext)) {
			if (NetworkUtil.getConnectedNetworkType(mContext) == NetworkUtil.NetworkType.WIFI) {
				netNetwork = 1;
			} else {
				netNetwork = 2;
			}
		}
		// For example, with mNetworkStatus 1, a broadcast while on Wi-Fi sends nothing, while a
		// switch to mobile computes 2 and calls nativeSetNetworkStatus with 2.
		if (netNetwork != mNetworkStatus) {
			mNetworkStatus = netNetwork;
			nativeSetNetworkStatus(mInstance, mNetworkStatus);
		}
	}

	/**
	 * 网络状态变化要使用handler
	 */
	private static class NetworkStatusHandler extends Handler {
		/**
		 * A weak reference keeps a still-queued delayed message from holding the service in
		 * memory, and a static nested class avoids an implicit outer reference.
		 */
		private WeakReference<IMService> serviceRef;

		public NetworkStatusHandler(IMService service) {
			this.serviceRef = new WeakReference<>(service);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what == 101 is handled; once the service has been collected, the message is
			// ignored.
			if (msg.what == 101 && serviceRef.get() != null) {
				serviceRef.get().doUpdateNetworkStatus();
			}
		}
	}
}
