/*
 * Implements the refund and restudy calls against endpoints under the configured base URL plus
 * /web/goods. Every call starts from commonParams and adds the token, goods id, buy order id and
 * buy type, then its own fields. The two status checks read with getJson, while both submits send
 * the table with postJson. checkRestudyStatus runs on the caller's thread and throws, while the
 * Observable methods do their work only on subscription and report failures through onError.
 */
package com.velrono.data.server.refund;

import com.velrono.data.ApiConfigHolder;
import androidx.annotation.NonNull;

import com.velrono.data.server.BaseServerApi;
import com.zaltenex.android.hqdns.HttpService;

import java.util.Hashtable;

import rx.Observable;
import rx.Subscriber;

/**
 * This class has no commonParams override and uses the one from BaseServerApi. The token is sent
 * as "zaltenex_token", not "token" as in the message API.
 */
public class RefundApiImpl extends BaseServerApi implements RefundApi {
    public RefundApiImpl(HttpService dnsClient, String appId, String appSecret) {
        super(dnsClient, appId, appSecret);
    }

    /**
     * Reads the base URL on each call; e.g. "/checkReStudyAndRefund" becomes base +
     * "/web/goods/checkReStudyAndRefund".
     */
    public String buildUrl(@NonNull String partUrl) {
        return ApiConfigHolder.getConfig().getBaseUrl() + "/web/goods" + partUrl;
    }

    @Override
    public RequestRefundRestudyStatusRes checkRestudyStatus(int goodsId, long buyOrderId, int buyType, int secondCategoryId, String token) throws Exception {
        try {
            String url = buildUrl("/checkReStudyAndRefund");
            // Each put below replaces any common parameter with the same key, since Hashtable.put
            // overwrites.
            Hashtable<String, String> params = commonParams();
            // A null token makes Hashtable throw NullPointerException here, which the catch below
            // wraps like any other failure.
            params.put("zaltenex_token", token);
            params.put("goods_id", String.valueOf(goodsId));
            params.put("buy_order_id", String.valueOf(buyOrderId));
            params.put("buy_type", String.valueOf(buyType));
            params.put("second_category_id", String.valueOf(secondCategoryId));
            return dnsClient.getJson(url, params, RequestRefundRestudyStatusRes.class);
        } catch (Exception e) {
            // Every failure is rethrown wrapped in a plain Exception, so callers find the original
            // type only through getCause().
            throw new Exception(e);
        }
    }

    @Override
    public Observable<RequestRefundRestudyStatusRes> checkRestudyStatusAsync(int goodsId, long buyOrderId, int buyType, int secondCategoryId, String token) {
        return Observable.create(new Observable.OnSubscribe<RequestRefundRestudyStatusRes>() {

            @Override
            public void call(Subscriber<? super RequestRefundRestudyStatusRes> subscriber) {
                try {
                    // Builds exactly the same parameters as checkRestudyStatus; change both
                    // together to keep the two variants sending the same request.
                    String url = buildUrl("/checkReStudyAndRefund");
                    Hashtable<String, String> params = commonParams();
                    params.put("zaltenex_token", token);
                    params.put("goods_id", String.valueOf(goodsId));
                    params.put("buy_order_id", String.valueOf(buyOrderId));
                    params.put("buy_type", String.valueOf(buyType));
                    params.put("second_category_id", String.valueOf(secondCategoryId));
                    RequestRefundRestudyStatusRes response = dnsClient.getJson(url, params, RequestRefundRestudyStatusRes.class);
                    // onCompleted follows onNext only on success; an exception skips both and
                    // reaches onError.
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<RefundRestudySubmitRes> submitRestudyApply(int goodsId, long buyOrderId, int buyType, int secondCategoryId, String scoreImageUrl, String token) {
        return Observable.create(new Observable.OnSubscribe<RefundRestudySubmitRes>() {

            @Override
            public void call(Subscriber<? super RefundRestudySubmitRes> subscriber) {
                try {
                    String url = buildUrl("/submitReStudyApply");
                    Hashtable<String, String> params = commonParams();
                    params.put("zaltenex_token", token);
                    params.put("goods_id", String.valueOf(goodsId));
                    params.put("buy_order_id", String.valueOf(buyOrderId));
                    params.put("buy_type", String.valueOf(buyType));
                    params.put("second_category_id", String.valueOf(secondCategoryId));
                    // A null scoreImageUrl throws in Hashtable.put and ends in onError before any
                    // request is sent.
                    params.put("score_image_url", scoreImageUrl);
                    // Submissions go out as POST via postJson, unlike the status checks, which use
                    // getJson.
                    RefundRestudySubmitRes response = dnsClient.postJson(url, params, RefundRestudySubmitRes.class);
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<RefundRestudySubmitRes> submitRefundApply(int goodsId,
                                                                long buyOrderId,
                                                                int buyType,
                                                                String applyUserName,
                                                                String phone,
                                                                String bankAccount,
                                                                String bankAccountUser,
                                                                String bankName,
                                                                String bankAreaProvince,
                                                                String bankAreaCity,
                                                                String refundRemark,
                                                                String idCardUrl,
                                                                String examCardUrl,
                                                                String reportCardUrl,
                                                                String token) {
        return Observable.create(new Observable.OnSubscribe<RefundRestudySubmitRes>() {

            @Override
            public void call(Subscriber<? super RefundRestudySubmitRes> subscriber) {
                try {
                    String url = buildUrl("/submitReFundApply");
                    Hashtable<String, String> params = commonParams();
                    params.put("zaltenex_token", token);
                    params.put("goods_id", String.valueOf(goodsId));
                    params.put("buy_order_id", String.valueOf(buyOrderId));
                    params.put("buy_type", String.valueOf(buyType));
                    // Hashtable rejects null values, so each of these strings must be non-null, or
                    // the put throws and the subscriber gets onError before the request. Unlike
                    // the restudy apply, no second_category_id is sent.
                    params.put("apply_user_name", applyUserName);
                    params.put("phone", phone);
                    params.put("bank_account", bankAccount);
                    params.put("bank_account_user", bankAccountUser);
                    params.put("bank_name", bankName);
                    params.put("bank_area_province", bankAreaProvince);
                    params.put("bank_area_city", bankAreaCity);
                    params.put("refund_remark", refundRemark);
                    params.put("id_card_url", idCardUrl);
                    params.put("exam_card_url", examCardUrl);
                    params.put("report_card_url", reportCardUrl);
                    RefundRestudySubmitRes response = dnsClient.postJson(url, params, RefundRestudySubmitRes.class);
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
