/*
 * Implements the message-center calls as lazy RxJava Observables: nothing happens until
 * subscription, and then the work runs on the subscribing scheduler's thread. Each subscription
 * builds a URL under the configured base address plus /v1/umsgcenter. It fills a fresh parameter
 * table from commonParams with uid and token, then calls the HttpService's getJson, which returns
 * the decoded response directly. A result is emitted once and followed by completion; any
 * exception goes to onError instead.
 */
package com.velrono.data.server.msgcenter;

import com.velrono.data.ApiConfigHolder;
import androidx.annotation.NonNull;

import com.velrono.data.server.BaseServerApi;
import com.zaltenex.android.hqdns.HttpService;
import com.lorlanex.android.platform.utils.ListUtils;

import java.util.Hashtable;

import rx.Observable;
import rx.Subscriber;

public class MessageApiImpl extends BaseServerApi implements MessageApi {

    public MessageApiImpl(HttpService dnsClient, String appId, String appSecret) {
        super(dnsClient, appId, appSecret);
    }

    /**
     * Returns a new table on every call, so per-request puts never leak between requests. _t is
     * read at subscription time, so resubscribing sends a fresh millisecond timestamp. Hashtable
     * rejects null values, so a null token or markIds later throws NullPointerException and ends
     * in onError.
     */
    @Override
    public Hashtable<String, String> commonParams() {
        Hashtable<String, String> commonParams = new Hashtable<>();
        commonParams.put("_os", "1");
        commonParams.put("platform", "and");
        commonParams.put("appid", appId);
        commonParams.put("_t", String.valueOf(System.currentTimeMillis()));
        return commonParams;
    }

    /**
     * Reads the base URL from ApiConfigHolder on each call, so a config change applies to the next
     * subscription; e.g. "/queryMsgBody" becomes base + "/v1/umsgcenter/queryMsgBody".
     */
    public String buildUrl(@NonNull String partUrl) {
        return ApiConfigHolder.getConfig().getBaseUrl() + "/v1/umsgcenter" + partUrl;
    }

    @Override
    public Observable<MessageListRes> queryMessageBody(long msgId, long uid, String token) {
        return Observable.create(new Observable.OnSubscribe<MessageListRes>() {

            @Override
            public void call(Subscriber<? super MessageListRes> subscriber) {
                try {
                    String url = buildUrl("/queryMsgBody");
                    Hashtable<String, String> params = commonParams();
                    params.put("uid", String.valueOf(uid));
                    params.put("token", token);
                    params.put("msgid", String.valueOf(msgId));
                    // MessageApiImpl.this.dnsClient is the same inherited client the other methods
                    // reach as plain dnsClient.
                    MessageListRes result = MessageApiImpl.this.dnsClient.getJson(url, params, MessageListRes.class);
                    // onCompleted follows onNext only on success; if getJson throws, neither runs
                    // and the subscriber sees onError alone.
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<UnReadMsgRes> checkNewMessages(long uid, String token, int... msgType) {
        return Observable.create(new Observable.OnSubscribe<UnReadMsgRes>() {

            @Override
            public void call(Subscriber<? super UnReadMsgRes> subscriber) {
                try {
                    String url = buildUrl("/checkUserNewMsg");
                    Hashtable<String, String> params = commonParams();
                    params.put("uid", String.valueOf(uid));
                    params.put("token", token);
                    params.put("mtypelist", ListUtils.join(",", msgType));
                    UnReadMsgRes result = dnsClient.getJson(url, params, UnReadMsgRes.class);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<MessageListRes> queryUserMessages(long uid, String token, int type, long start, int count) {
        return Observable.create(new Observable.OnSubscribe<MessageListRes>() {

            @Override
            public void call(Subscriber<? super MessageListRes> subscriber) {
                try {
                    String url = buildUrl("/queryUserMsgList");
                    Hashtable<String, String> params = commonParams();
                    params.put("uid", String.valueOf(uid));
                    params.put("token", token);
                    params.put("msgtype", String.valueOf(type));
                    // lmsgid and rows are sent only when positive; e.g. start 0, count 20 sends
                    // rows=20 and no lmsgid, and a zero or negative count omits rows.
                    if (start > 0) {
                        params.put("lmsgid", String.valueOf(start));
                    }
                    if (count > 0) {
                        params.put("rows", String.valueOf(count));
                    }
                    MessageListRes result = dnsClient.getJson(url, params, MessageListRes.class);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<BaseResponse> markMessagesRead(long uid, String token, String markIds) {
        return Observable.create(new Observable.OnSubscribe<BaseResponse>() {

            @Override
            public void call(Subscriber<? super BaseResponse> subscriber) {
                try {
                    String url = buildUrl("/updateUserMsgRead");
                    Hashtable<String, String> params = commonParams();
                    params.put("uid", String.valueOf(uid));
                    params.put("token", token);
                    // markIds is sent unchanged, so the caller must already have formatted the id
                    // list.
                    params.put("msgidlist", markIds);
                    BaseResponse result = dnsClient.getJson(url, params, BaseResponse.class);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
