/*
 * Wraps a native live-class engine behind a Java API and fans its events out to SuiteListener
 * objects. init stores the native handle that every later call passes back, so it must come before
 * login, handup and the rest, with uninit last. Query methods turn native arrays and JSON bytes
 * into Java lists. The private on* methods have no Java callers and serve as native callbacks:
 * they decode bytes, parse JSON into ClassNotice, LiveMessage, ProductPushInfo or maps, then
 * notify every registered listener. vrTeacherUids is refreshed by the login and class-begin
 * callbacks and read through getVrTeacherUids.
 */
package com.zaltenex.liveclass;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

import com.zaltenex.liveclass.model.LiveMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuiteService {
    static {
        // Loads the JNI library at class initialisation; a failure is printed and logged, and
        // native calls made afterwards throw UnsatisfiedLinkError.
        try {
            System.loadLibrary("hqwxclassing");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            Log.e("SuiteService", e.getMessage() + ",,,");
        }
    }

    /**
     * Handle from nativeInit, passed to every native method; it is 0 until init runs.
     */
    private long mContext;

    /**
     * Copy-on-write, so a listener can be added or removed while a callback is iterating; each
     * dispatch sees a snapshot.
     */
    private CopyOnWriteArraySet<SuiteListener> mListeners = new CopyOnWriteArraySet<>();
    /**
     * Set only through setMyUid and sent by addTlight; it is 0 if setMyUid was never called.
     */
    private long myUid;
    /**
     * Null until onLoginResp or onClassBegin stores the array supplied by native code; the getter
     * returns that same array, not a copy.
     */
    private long[] vrTeacherUids;

    public long[] getVrTeacherUids(){
        return vrTeacherUids;
    }

    public long getTeacherUid() {
        return nativeGetTeacherUid(mContext);
    }

    public void init(long classId, String apiToken, int width, String host, int appId) {
        mContext = nativeInit(classId, apiToken, width, host, appId);
    }

    public int getAppId() {
        return nativeGetAppId(mContext);
    }

    public void uninit() {
        mListeners.clear();
        nativeUninit(mContext);
    }

    public void login(long uid, String liveClassToken) {
        nativeLogin(mContext, uid, liveClassToken);
    }

    public void addListener(SuiteListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(SuiteListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Stores the VR uids before notifying, so a listener that calls getVrTeacherUids inside
     * onLoginResp already sees the new array. The uid array itself is not passed on to listeners.
     */
    private void onLoginResp(boolean ret, int errorCode, String tokenId, long[] vrUids, long websocketTimestamp) {
        vrTeacherUids = vrUids;
        for (SuiteListener listener : mListeners) {
            listener.onLoginResp(ret, errorCode, tokenId, websocketTimestamp);
        }
    }

    public void handup() {
        nativeHandup(mContext);
    }

    public void cancelHandup() {
        nativeCancelHandup(mContext);
    }

    /**
     * Boxes each uid into a new list that the caller owns, keeping the native order.
     */
    public List<Long> getHandupList() {
        long[] uids = nativeGetHandupList(mContext);
        ArrayList<Long> handupList = new ArrayList<>();
        for (int i = 0; i < uids.length; i++) {
            handupList.add(uids[i]);
        }
        return handupList;
    }

    public void setMyUid(long uid) {
        myUid = uid;
    }

    /**
     * Sends the uid stored by setMyUid, so setMyUid must be called first; otherwise 0 is sent.
     */
    public void addTlight(int badge, boolean isFlower) {
        nativeAddTlight(mContext, myUid, badge, isFlower);
    }

    /**
     * A null native array becomes an immutable empty list; otherwise the result is a new mutable
     * list of the boxed ids in native order.
     */
    public List<Integer> getCouponIds() {
        int[] couponIdArray = nativeGetCouponIds(mContext);
        if (couponIdArray == null) {
            return Collections.emptyList();
        }
        List<Integer> couponIds = new ArrayList<>(couponIdArray.length);
        for (int couponId : couponIdArray) {
            couponIds.add(couponId);
        }
        return couponIds;
    }

    /**
     * Passes 0 where getAdList passes 1. The bytes are decoded with the default charset, and an
     * empty string gives an empty list. Malformed JSON is printed, and the entries parsed before
     * the failure are still returned; for example, a two-element array whose second element is not
     * an object yields one notice.
     */
    public List<ClassNotice> getNoticeList() {
        List<ClassNotice> noticeList = new ArrayList<>();
        byte[] bytes = nativeGetNoticeList(mContext, 0);
        try {
            String jsonStr = new String(bytes);
            if (!jsonStr.equals("")) {
                JSONArray jsonArray = new JSONArray(jsonStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    noticeList.add(ClassNotice.parse(jsonArray.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return noticeList;
    }

    /**
     * Same parsing as getNoticeList, but requests list type 1.
     */
    public List<ClassNotice> getAdList() {
        List<ClassNotice> adList = new ArrayList<>();
        byte[] bytes = nativeGetNoticeList(mContext, 1);
        try {
            String jsonStr = new String(bytes);
            if (!jsonStr.equals("")) {
                JSONArray jsonArray = new JSONArray(jsonStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    adList.add(ClassNotice.parse(jsonArray.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return adList;
    }

    public boolean isTeacherCameraOn() {
        return nativeIsTeacherCameraOn(mContext);
    }

    /**
     * 上报优惠券领取
     *
     * @param couponIds
     * @param orderId
     */
    public void reportCouponReceived(List<Integer> couponIds, long orderId, long uid) {
        // Unboxes into an int array for JNI; a null element in couponIds throws
        // NullPointerException during unboxing.
        int[] couponIdArray = new int[couponIds.size()];
        for (int i = 0; i < couponIds.size(); i++) {
            couponIdArray[i] = couponIds.get(i);
        }
        nativeReportCouponReceived(mContext, couponIdArray, orderId, uid);
    }

    public void retryLogin() {
        nativeRetryLogin(mContext);
    }

    public boolean getClassPermission(int permission) {
        return nativeGetClassPermission(mContext, permission);
    }

    public boolean isShareWebOn() {
        return nativeIsShareWebOn(mContext);
    }

    /**
     * Decodes the native URL bytes with the default charset into a new String.
     */
    public String getShareWebUrl() {
        return new String(nativeGetShareWebUrl(mContext));
    }

    public void requestFetchLogResp(boolean isSuccess) {
        nativeRequestFetchLogResp(mContext, isSuccess);
    }

    /**
     * 上报产品购买
     */
    public void reportProductsPurchase(List<Integer> productIds, String orderString) {
        // Same unboxing as reportCouponReceived; orderString is passed through unchanged.
        int[] productIdArray = new int[productIds.size()];
        for (int i = 0; i < productIds.size(); i++) {
            productIdArray[i] = productIds.get(i);
        }
        nativeReportProductPurchase(mContext, productIdArray, orderString);
    }

    private void onVideoSizeChanged(boolean isZhuboVideo, long uid, int width, int height) {
        for (SuiteListener listener : mListeners) {
            listener.onVideoSizeChanged(isZhuboVideo, uid, width, height);
        }
    }

    /**
     * A null array from native becomes an empty list, so listeners always receive a non-null list;
     * all listeners share the same list instance.
     */
    private void onCouponPushBroadcast(boolean isOn, int[] couponIds) {
        List<Integer> array;
        if (couponIds == null) {
            array = Collections.emptyList();
        } else {
            array = new ArrayList<>(couponIds.length);
            for (int i : couponIds) {
                array.add(i);
            }
        }
        for (SuiteListener listener : mListeners) {
            listener.onCouponPush(isOn, array);
        }
    }

    private void onNoMoreCouponBroadcast() {
        for (SuiteListener listener : mListeners) {
            listener.onNoMoreCouponBroadcast();
        }
    }

    /**
     * Re-reads both lists from native instead of taking data from the callback, then sends every
     * notice update before any ad update. ifFetchAll reaches each listener as its reset flag.
     */
    private void onClassNoticeUpdate(boolean ifFetchAll) {
        List<ClassNotice> noticeList = getNoticeList();
        List<ClassNotice> adList = getAdList();
        for (SuiteListener listener : mListeners) {
            listener.onNoticeListUpdate(noticeList, ifFetchAll);
        }
        for (SuiteListener listener : mListeners) {
            listener.onAdListUpdate(adList, ifFetchAll);
        }
    }

    /**
     * The flag named overwrite here reaches listeners as their enable argument.
     */
    private void onClassPermissionUpdate(final int permission, boolean overwrite) {
        for (SuiteListener listener : mListeners) {
            listener.onClassPermissionUpdate(permission, overwrite);
        }
    }

    /**
     * Refreshes vrTeacherUids before notifying, as onLoginResp does; the uid array is not passed
     * to listeners.
     */
    private void onClassBegin(long timestampMS, long[] vrUids, long websocketTimestamp) {
        vrTeacherUids = vrUids;
        for (SuiteListener listener : mListeners) {
            listener.onClassBegin(timestampMS, websocketTimestamp);
        }
    }

    private void onClassEnd(final int reason) {
        for (SuiteListener listener : mListeners) {
            listener.onClassEnd(reason);
        }
    }

    /**
     * A new String is decoded from the URL bytes for each listener inside the loop.
     */
    private void onShareWebOn(byte[] url) {
        for (SuiteListener listener : mListeners) {
            String shareURL = new String(url);
            listener.onShareWebOn(shareURL);
        }
    }

    private void onShareWebOff() {
        for (SuiteListener listener : mListeners) {
            listener.onShareWebOff();
        }
    }

    private void onClassroomBehaviorBegin(final int type) {
        for (SuiteListener listener : mListeners) {
            listener.onClassroomBehaviorBegin(type);
        }
    }

    private void onClassroomBehaviorEnd(final int type) {
        for (SuiteListener listener : mListeners) {
            listener.onClassroomBehaviorEnd(type);
        }
    }

    private void onTeachingAppUse(final int reason) {
        for (SuiteListener listener : mListeners) {
            listener.onTeachingAppUse(reason);
        }
    }

    private void onHandupResp(final int errorCode) {
        for (SuiteListener listener : mListeners) {
            listener.onHandupResp(errorCode);
        }
    }

    private void onCancelHandupResp(final int errorCode) {
        for (SuiteListener listener : mListeners) {
            listener.onCancelHandupResp(errorCode);
        }
    }

    /**
     * Copies the uids into one list that all listeners share.
     */
    private void onHandupStudentUpdate(final long[] uids) {
        List<Long> result = new ArrayList<>(uids.length);
        for (int i = 0; i < uids.length; i++) {
            result.add(uids[i]);
        }
        for (SuiteListener listener : mListeners) {
            listener.onHandupStudentUpdate(result);
        }
    }

    /**
     * isUp reaches listeners as their isAdd argument.
     */
    private void onRobotUpdate(boolean isUp, int uid) {
        for (SuiteListener listener : mListeners) {
            listener.onRobotUpdate(isUp, uid);
        }
    }


    /**
     * Decodes a separate String for each listener inside the loop.
     */
    private void onFetchLog(byte[] logContent) {
        for (SuiteListener listener : mListeners) {
            listener.onFetchLog(new String(logContent));
        }
    }

    /**
     * Maps each JSON element to a LiveMessage: name to name, fileUrl to text and size to duration.
     * Parse errors are printed, and the messages built so far are still dispatched; for example,
     * if the third entry lacks size, listeners receive the first two.
     */
    private void onCoursewareInfoUpdate(boolean ifFetchAll, final byte[] courseWareInfo) {
        List<LiveMessage> messages = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(new String(courseWareInfo));
            for (int i = 0; i < jsonArray.length(); i++) {
                LiveMessage message = new LiveMessage();
                JSONObject item = jsonArray.getJSONObject(i);
                message.setName(item.getString("name"));
                message.setText(item.getString("fileUrl"));
                message.setDuration(item.getLong("size"));
                messages.add(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (SuiteListener listener : mListeners) {
            listener.onCoursewareInfoUpdate(ifFetchAll, messages);
        }
    }

    /**
     * The value named productPushDelaySecond here reaches listeners as cfg.
     */
    private void onProductPurchaseCfg(boolean ifFetchAll, int productPushDelaySecond) {
        for (SuiteListener listener : mListeners) {
            listener.onProductPurchaseCfg(ifFetchAll, productPushDelaySecond);
        }
    }

    /**
     * Returns without notifying anyone when pushInfo is null. teacher_uid and lesson_id are
     * required: if either is missing, the JSONException skips the whole dispatch. products_id is
     * optional and is applied only when present.
     */
    private void onProductPushEnable(boolean ifFetchAll, byte[] pushInfo) {
        if (pushInfo == null) {
            return;
        }
        try {
            ProductPushInfo productPushInfo = new ProductPushInfo();
            JSONObject jsonObject = new JSONObject(new String(pushInfo));
            productPushInfo.setTeacherUid(jsonObject.getLong("teacher_uid"));
            productPushInfo.setLessonId(jsonObject.getInt("lesson_id"));

            if (jsonObject.has("products_id")) {
                JSONArray jsonArray = jsonObject.getJSONArray("products_id");
                List<Integer> productIds = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    productIds.add(jsonArray.getInt(i));
                }
                productPushInfo.setProductIds(productIds);
            }

            for (SuiteListener listener : mListeners) {
                listener.onProductPushEnable(ifFetchAll, productPushInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads parallel arrays, so purchasedId[i] maps to purchasedNumber[i] and addId[i] maps to
     * addNumber[i]. For example, purchasedId [7,9] with purchasedNumber [1,3] gives {7=1, 9=3},
     * and a repeated id keeps its last count. If a number array is missing or shorter, the
     * JSONException is printed and listeners still receive the partial maps.
     */
    private void onProductPurchaseData(byte[] jsondata) {
        if (jsondata == null) {
            return;
        }

        Map<Integer, Integer> purchaseMap = new HashMap<Integer, Integer>();
        Map<Integer, Integer> addMap = new HashMap<Integer, Integer>();

        try {
            JSONArray jsonArray;
            JSONArray jsonNumArray;
            JSONObject jsonObject = new JSONObject(new String(jsondata));

            if (jsonObject.has("purchasedId")) {
                jsonArray = jsonObject.getJSONArray("purchasedId");
                jsonNumArray = jsonObject.getJSONArray("purchasedNumber");

                for (int i = 0; i < jsonArray.length(); i++) {
                    purchaseMap.put(jsonArray.getInt(i), jsonNumArray.getInt(i));
                }
            }

            if (jsonObject.has("addId")) {
                jsonArray = jsonObject.getJSONArray("addId");
                jsonNumArray = jsonObject.getJSONArray("addNumber");

                for (int i = 0; i < jsonArray.length(); i++) {
                    addMap.put(jsonArray.getInt(i), jsonNumArray.getInt(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (SuiteListener listener : mListeners) {
            listener.onProductPurchaseData(purchaseMap, addMap);
        }
    }


    /**
     * A null message is forwarded to listeners as null, not as an empty string.
     */
    private void onTopPublicMsgNoticeChanged(byte[] message) {
        String msg = null;
        if (message != null) {
            msg = new String(message);
        }
        for (SuiteListener listener : mListeners) {
            listener.onTopPublicMsgNoticeChanged(msg);
        }
    }

    /**
     * JNI declarations; every one except nativeInit takes the handle that nativeInit returned.
     */
    private native long nativeInit(long classId, String apiToken, int width, String host, int appId);

    private native void nativeUninit(long context);

    private native void nativeLogin(long context, long uid, String liveClassToken);

    private native void nativeHandup(long context);

    private native void nativeCancelHandup(long context);

    private native long[] nativeGetHandupList(long context);

    private native int[] nativeGetCouponIds(long context);

    private native byte[] nativeGetNoticeList(long context, int type);

    private native boolean nativeIsTeacherCameraOn(long context);

    private native void nativeReportCouponReceived(long context, int[] couponIdArray, long orderId, long uid);

    private native void nativeReportProductPurchase(long context, int[] productIdArray, String orderString);

    private native boolean nativeGetClassPermission(long context, int permission);

    private native boolean nativeIsShareWebOn(long context);

    private native void nativeRetryLogin(long context);

    private native byte[] nativeGetShareWebUrl(long context);

    private native void nativeRequestFetchLogResp(long context, boolean isSuccess);

    private native void nativeAddTlight(long context, long uid, int badge, boolean isFlower);

    private native int nativeGetAppId(long context);

    private native long nativeGetTeacherUid(long context);
}
