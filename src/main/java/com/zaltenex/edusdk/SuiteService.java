/*
 * Wraps a second native context for live classroom features such as hand raising, balloons, shared
 * web pages, notices, product pushes and coupons. init creates the handle used by every native
 * call, and uninit drops listeners and the sender before releasing it. Incoming bytes enter
 * through onProtocolArrived, and outgoing bytes leave through onDataNeedSend and the configured
 * SuiteProtocolSender. The private on* handlers turn raw ints, arrays and JSON bytes into lists,
 * maps and SessionInfo objects and fan them out to every registered PlayerListener. Query methods
 * read state from the native context and convert native arrays into boxed lists.
 */
package com.zaltenex.edusdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuiteService {

    static {
        // Requests the same edusdk library as GrowthService. A load failure is only printed,
        // leaving later native calls to throw UnsatisfiedLinkError.
        try {
            System.loadLibrary("edusdk");
        } catch (UnsatisfiedLinkError error) {
            error.printStackTrace();
        }
    }

    /**
     * Unlike GrowthService's sender, these bytes carry no service type.
     */
    public interface SuiteProtocolSender {
        void send(byte[] protocol);
    }

    /**
     * Opaque native handle, 0 until init runs, and passed first to every other native call.
     */
    private long mContext;     // C++处理上下文

    private SuiteService.SuiteProtocolSender mProtocolSender;
    /**
     * Copy-on-write set: duplicate listeners are ignored, and dispatch loops iterate a snapshot,
     * so listeners may unregister while being notified.
     */
    private CopyOnWriteArraySet<PlayerListener> mListeners = new CopyOnWriteArraySet<PlayerListener>();

    /**
     * C++上下文参数初始化
     */
    public void init(String host, long channelId, long accountId, int appId) {
        // A second call simply replaces the stored handle.
        mContext = nativeInit(host, channelId, accountId, appId);
    }

    /**
     * C++上下文参数去初始化, 消除状态信息, 需要在退出时调用该方法
     */
    public void uninit() {
        // Listeners and sender are cleared before the native teardown, so any handler reached
        // during it finds neither.
        mListeners.clear();
        mProtocolSender = null;

        nativeUninit(mContext);
    }

    /**
     * 注册事件监听器
     */
    public void addListener(PlayerListener listener) {
        mListeners.add(listener);
    }

    /**
     * 取消事件监听器
     */
    public void removeListener(PlayerListener listener) {
        mListeners.remove(listener);
    }

    /**
     * 设置协议发送器
     */
    public void setProtocolSender(SuiteService.SuiteProtocolSender protocolSender) {
        mProtocolSender = protocolSender;
    }

    /*
     * 插件服务登陆
     */
    public void login(long uid, long clsId, long lessonId) {
        nativeLogin(mContext, uid, clsId, lessonId);
    }

    /*
     * 举手
     */
    public void handup() {
        nativeHandup(mContext);
    }

    /*
     * 取消举手
     */
    public void cancelHandup() {
        nativeCancelHandup(mContext);
    }

    /*
     * 获取vnc token
     */
    public void getVncToken() {
        nativeGetVncToken(mContext);
    }

    /*
     * 课中赠送气球
     */
    public void sendBalloon(int count) {
        nativeSendBalloon(mContext, count);
    }

    /*
     * 老师id
     */
    public int getTeacherUid() {
        // The teacher uid is returned as an int, narrower than the long uids taken by login and
        // isUserHandup.
        return nativeGetTeacherUid(mContext);
    }

    /*
     * app id
     */
    public int getAppId() {
        return nativeGetAppId(mContext);
    }

    /*
     * 判断WEB分享是否打开
     */
    public boolean isShareWebOn() {
        return nativeIsShareWebOn(mContext);
    }

    public String getShareWebUrl() {
        // The URL bytes are decoded with the platform default charset.
        return new String(nativeGetShareWebUrl(mContext));
    }

    /*
     * 是否打开老师摄像头预览
     */
    public boolean isTeacherCameraOn() {
        return nativeIsTeacherCameraOn(mContext);
    }

    /*
     * 获取指定类型的课堂权限
     */
    public boolean getClassPermission(int type) {
        return nativeGetClassPermission(mContext, type);
    }

    /**
     * 判断用户是否举手
     */
    public boolean isUserHandup(long uid) {
        return nativeIsUserHandup(mContext, uid);
    }

    /**
     * 获取当前举手
     */
    public List<Integer> getHandupList() {
        // Copies the native ints into a new mutable list, so callers may change the list without
        // touching the native array.
        int[] ids = nativeGetHandupList(mContext);
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < ids.length; i++) {
            list.add(ids[i]);
        }

        return list;
    }

    /**
     * 获取当前平台用户
     */
    public List<Integer> getPlatformList() {
        // Same conversion as getHandupList, applied to platform users.
        int[] ids = nativeGetPlatformList(mContext);
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < ids.length; i++) {
            list.add(ids[i]);
        }

        return list;
    }

    /*
     * 课堂通知列表
     */
    public List<Notice> getNoticeList() {
        List<Notice> list = new ArrayList<Notice>();

        // Type 0 selects notices, and getAdList passes 1 for ads. On a parse error the list holds
        // the entries read before it; an empty JSON array gives an empty list.
        byte[] data = nativeGetNoticeList(mContext, 0);
        try {
            JSONArray array = new JSONArray(new String(data));
            for (int i = 0; i < array.length(); i++) {
                Notice notice = Notice.fromJson(array.getJSONObject(i));
                list.add(notice);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 课堂广告列表
     */
    public List<Notice> getAdList() {
        List<Notice> list = new ArrayList<Notice>();

        byte[] data = nativeGetNoticeList(mContext, 1);
        try {
            JSONArray array = new JSONArray(new String(data));
            for (int i = 0; i < array.length(); i++) {
                Notice notice = Notice.fromJson(array.getJSONObject(i));
                list.add(notice);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    public void addTlight(int type,String text) {
        nativeAddTlight(mContext, type ,text);
    }

    public void delTlight(int type) {
        nativeDelTlight(mContext, type);
    }

    public void reportProductsPurchase(List<Integer> ids, String json) {
        // Each id is unboxed into the int array, so the list must not contain null. An empty list
        // sends an empty array.
        int[] array = new int[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            array[i] = ids.get(i);
        }
        nativeReportProductPurchase(mContext, array, json);
    }

    public void reportCouponReceived(List<Integer> couponIds, long uid, long lessonId) {
        // Same unboxing as reportProductsPurchase; null elements are not allowed.
        int[] array = new int[couponIds.size()];
        for (int i = 0; i < couponIds.size(); i++) {
            array[i] = couponIds.get(i);
        }
        nativeReportCouponReceived(mContext, array, uid, lessonId);
    }

    public List<Integer> getCouponIds() {
        int[] ids = nativeGetCouponIds(mContext);
        // A null native result becomes the immutable empty list, while any other result is copied
        // into a mutable ArrayList. Callers cannot rely on being able to modify the result.
        if (ids == null) {
            return Collections.emptyList();
        }

        List<Integer> integers = new ArrayList<Integer>(ids.length);
        for (int id : ids) {
            integers.add(id);
        }

        return integers;
    }

    /**
     * 处理收到的插件协议
     */
    public void onProtocolArrived(byte[] protocol) {
        nativeOnServiceData(mContext, protocol);
    }


    private void onDataNeedSend(byte[] protocol) {
        // Outgoing bytes are dropped when no sender is set, as after uninit.
        if (mProtocolSender != null) {
            mProtocolSender.send(protocol);
        }
    }

    /**
     * Forwards the login result code to each listener's onBuffering.
     */
    private void onLoginResp(int result) {
        for(PlayerListener listener : mListeners) {
            listener.onBuffering(result);
        }
    }

    /**
     * The hand-up reason goes to onSpeedChanged, and the cancel reason in the next handler goes to
     * onLevelChanged.
     */
    private void onHandupResp(int reason){
        for (PlayerListener listener : mListeners) {
            listener.onSpeedChanged(reason);
        }
    }

    private void onCancelHandupResp(int reason) {
        for(PlayerListener  listener : mListeners) {
            listener.onLevelChanged(reason);
        }
    }

    /**
     * The token bytes are decoded with the default charset and passed to onMessage together with
     * the reason code.
     */
    private void onVncTokenResp(int reason, byte[] token) {
        for (PlayerListener listener : mListeners) {
            listener.onMessage(reason, new String(token));
        }
    }

    private void onSendBalloonResp(int reason) {
        for (PlayerListener listener : mListeners) {
            listener.onRetry(reason);
        }
    }

    /**
     * The teaching app id is forwarded through onScroll.
     */
    private void onTeachingAppUse(int appid) {
        for (PlayerListener listener : mListeners) {
            listener.onScroll(appid);
        }
    }

    /**
     * Share-web on delivers the decoded URL through onTitle; share-web off calls onPlay with no
     * argument.
     */
    private void onShareWebOn(byte[] url) {
        for (PlayerListener listener : mListeners) {
            listener.onTitle(new String(url));
        }
    }

    private void onShareWebOff() {
        for (PlayerListener listener : mListeners) {
            listener.onPlay();
        }
    }

    /**
     * Class begin passes the lesson type to onIndex, and class end passes its reason to onVolume.
     */
    private void onClassBegin(int lessonType) {
        for (PlayerListener listener : mListeners) {
            listener.onIndex(lessonType);
        }
    }

    private void onClassEnd(int reason) {
        for (PlayerListener listener : mListeners) {
            listener.onVolume(reason);
        }
    }

    /**
     * Teacher camera on maps to onPause, and off maps to onStop.
     */
    private void onTeacherCameraOn() {
        for (PlayerListener listener : mListeners) {
            listener.onPause();
        }
    }

    private void onTeacherCameraOff() {
        for (PlayerListener listener : mListeners) {
            listener.onStop();
        }
    }

    /**
     * Behavior begin and end carry an action code, to onBrightness and onRate respectively.
     */
    private void onClassroomBehaviorBegin(int action) {
        for (PlayerListener listener : mListeners) {
            listener.onBrightness(action);
        }
    }

    private void onClassroomBehaviorEnd(int action) {
        for (PlayerListener listener : mListeners) {
            listener.onRate(action);
        }
    }

    /**
     * Each array handler boxes its ints into a fresh list sized to the array, and every listener
     * receives that same list instance.
     */
    private void onHandupStudentUpdate(int[] array) {
        List<Integer> list = new ArrayList<Integer>(array.length);
        for (int i = 0; i < array.length; i++) {
            list.add(array[i]);
        }

        for (PlayerListener listener : mListeners) {
            listener.onIdsUpdated(list);
        }
    }

    /**
     * Platform student ids are delivered through onRemoved.
     */
    private void onPlatformStudentUpdate(int[] array) {
        List<Integer> list = new ArrayList<Integer>(array.length);
        for (int i = 0; i < array.length; i++) {
            list.add(array[i]);
        }

        for (PlayerListener listener : mListeners) {
            listener.onRemoved(list);
        }
    }

    private void onClassNoticeUpdate() {
        // Re-reads both lists from the native context. Every listener gets the notices through
        // onItemsAdded before any listener gets the ads through onItemsRemoved.
        List<Notice> list = getNoticeList();
        List<Notice> ads = getAdList();
        for (PlayerListener listener : mListeners) {
            listener.onItemsAdded(list);
        }
        for (PlayerListener listener : mListeners) {
            listener.onItemsRemoved(ads);
        }
    }

    private void onClassPermissionUpdate(int[] idArray, boolean[] statusArray) {
        // Pairs ids and statuses by index, so statusArray must be at least as long as idArray. A
        // repeated id keeps its last status: ids [2, 5] with [true, false] give {2=true, 5=false}.
        Map<Integer, Boolean> map = new HashMap<Integer, Boolean>(idArray.length);
        for(int i = 0; i < idArray.length; i++) {
            map.put(idArray[i], statusArray[i]);
        }

        for (PlayerListener listener : mListeners) {
            listener.onStatusUpdated(map);
        }
    }

    /**
     * Balloon animation ids go to onAdded here, and balloon counts go to onChosen in the next
     * handler.
     */
    private void onBalloonAnimation(int[] array) {
        List<Integer> list = new ArrayList<Integer>(array.length);
        for(int i = 0; i < array.length; i++) {
            list.add(array[i]);
        }

        for (PlayerListener listener: mListeners) {
            listener.onAdded(list);
        }
    }

    private void onBalloonCount(int[] array) {
        List<Integer> list = new ArrayList<Integer>(array.length);
        for (int i = 0; i < array.length; i++) {
            list.add(array[i]);
        }

        for (PlayerListener listener : mListeners) {
            listener.onChosen(list);
        }
    }

    private void onProductPushEnable(boolean enabled, long magic, byte[] data) {
        // A null payload notifies nobody.
        if (data == null) {
            return;
        }

        try {
            // JSON keys are stored as they stand: teacher_uid via setSessionId, class_id via
            // setMode, lesson_id via setLevel and context via setTitle. products_id is optional,
            // and setItems is called only when it is present. Any missing required key aborts
            // before listeners are notified.
            SessionInfo info = new SessionInfo();
            JSONObject object = new JSONObject(new String(data));
            info.setSessionId(object.getLong("teacher_uid"));
            info.setMode(object.getInt("class_id"));
            info.setLevel(object.getInt("lesson_id"));
            info.setTitle(object.getString("context"));
            if (object.has("products_id")) {
                JSONArray array = object.getJSONArray("products_id");
                List<Integer> list = new ArrayList<Integer>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getInt(i));
                }

                info.setItems(list);
            }

            for (PlayerListener listener : mListeners) {
                listener.onSessionUpdated(enabled, magic, info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the purchase config flag and serial through onVisibilityChanged.
     */
    private void onProductPurchaseCfg(boolean goodEnabled, int serial) {
        for (PlayerListener listener : mListeners) {
            listener.onVisibilityChanged(goodEnabled, serial);
        }
    }

    private void onProductPurchaseData(byte[] data) {
        if (data == null) {
            return;
        }

        // purchasedId/purchasedNumber fill bought and addId/addNumber fill purchased, paired by
        // index. For example, purchasedId [11, 12] with purchasedNumber [1, 3] give bought {11=1,
        // 12=3}. Either pair may be absent, leaving its map empty.
        Map<Integer, Integer> bought = new HashMap<Integer, Integer>();
        Map<Integer, Integer> purchased = new HashMap<Integer, Integer>();
        try {
            JSONObject object = new JSONObject(new String(data));
            if (object.has("purchasedId")) {
                JSONArray ids = object.getJSONArray("purchasedId");
                JSONArray numbers = object.getJSONArray("purchasedNumber");
                for (int i = 0; i < ids.length(); i++) {
                    bought.put(ids.getInt(i), numbers.getInt(i));
                }
            }

            if (object.has("addId")) {
                JSONArray ids = object.getJSONArray("addId");
                JSONArray numbers = object.getJSONArray("addNumber");
                for (int i = 0; i < ids.length(); i++) {
                    purchased.put(ids.getInt(i), numbers.getInt(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Listeners are notified even after a parse error, with whatever entries were added before
        // it.
        for (PlayerListener listener : mListeners) {
            listener.onCountsUpdated(bought, purchased);
        }
    }

    private void onCouponPushBroadcast(boolean broadcast, int[] array) {
        List<Integer> list;
        // A null array becomes the immutable empty list, so listeners always get a non-null list.
        if (array == null) {
            list = Collections.emptyList();
        } else {
            list = new ArrayList<Integer>(array.length);
            for (int anArray : array) {
                list.add(anArray);
            }
        }

        for (PlayerListener listener : mListeners) {
            listener.onListUpdated(broadcast, list);
        }
    }

    /**
     * The no-more-coupon broadcast is forwarded through onFinish.
     */
    private void onNoMoreCouponBroadcast() {
        for (PlayerListener listener : mListeners) {
            listener.onFinish();
        }
    }

    /**
     * The robot enable flag and serial go to onToggled.
     */
    private void onRobotUpdate(boolean enabled, int serial) {
        for (PlayerListener listener : mListeners) {
            listener.onToggled(enabled, serial);
        }
    }

    /**
     * Native entry points. nativeInit creates the handle and every other one receives it first;
     * the type passed to nativeGetNoticeList chooses notices (0) or ads (1).
     */
    private native long nativeInit(String host, long channelId, long accountId, int appId);
    private native void nativeUninit(long context);

    private native void nativeLogin(long context, long uid, long clsId, long lessonId);
    private native void nativeHandup(long context);
    private native void nativeCancelHandup(long context);
    private native void nativeGetVncToken(long context);
    private native void nativeSendBalloon(long context, int count);
    private native int nativeGetTeacherUid(long context);
    private native int nativeGetAppId(long context);
    private native boolean nativeIsUserHandup(long context, long uid);
    private native int[] nativeGetHandupList(long context);
    private native int[] nativeGetPlatformList(long context);
    private native boolean nativeGetClassPermission(long context , int type);
    private native byte[] nativeGetNoticeList(long context, int type);
    private native boolean nativeIsShareWebOn(long context);
    private native byte[] nativeGetShareWebUrl(long context);
    private native boolean nativeIsTeacherCameraOn(long context);
    private native void nativeAddTlight(long context,int type, String pattern);
    private native void nativeDelTlight(long context, int type);
    private native void nativeReportProductPurchase(long context, int[] list, String json);
    private native void nativeReportCouponReceived(long context, int[] couponIds, long uid, long lessonId);
    private native int[] nativeGetCouponIds(long context);
    private native void nativeOnServiceData(long context, byte[] data);
}
