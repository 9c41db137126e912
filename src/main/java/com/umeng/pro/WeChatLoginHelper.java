/*
 * Runs a WeChat login. sendAuthRequest asks the installed WeChat app for an authorization code,
 * and requestUserInfoByCode exchanges that code for an access token and then for the user's
 * profile. The exchange is one RxJava 1 chain: its network steps run on the io scheduler, while
 * onLoginStart and the result callbacks run on the main thread. The openId and unionId from the
 * token reply and the nickname and avatarUrl from the profile reply are kept in fields. They are
 * combined into a ThirdLoginBindBean and handed to bindThirdLogin. onLoginStart, onLoginFailed and
 * onLoginFinished are the hooks the chain calls around that result.
 */
package com.umeng.pro;

import android.content.Context;
import android.text.TextUtils;

import com.zaltenex.android.hqdns.HttpClientHolder;
import com.lorlanex.android.account.ModuleConfigHolder;
import com.lorlanex.android.account.entity.ThirdLoginBindBean;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yy.android.educommon.log.AppLogger;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class WeChatLoginHelper {
    private IWXAPI wxApi;
    private String openId;
    private String unionId;
    private String nickname;
    private String avatarUrl;


    public void sendAuthRequest(Context context) {
        String appId = ModuleConfigHolder.getConfig().getWeChatAppId();
        // A new API object is created on every call and kept in wxApi.
        wxApi = WXAPIFactory.createWXAPI(context, appId, false);
        if (wxApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_fth";
            wxApi.sendReq(req);
        } else {
            // Without WeChat installed, nothing is sent and a toast informs the user.
            ToastUtil.showMessage2(context, "您尚未安装微信");
        }
    }

    public void requestUserInfoByCode(String code, final Context context, boolean test) {





        final OkHttpClient httpClient = HttpClientHolder.getClient();

        // First step: a blocking GET that trades the authorization code for an access token; the
        // raw reply text is emitted unparsed.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                Request.Builder builder = new Request.Builder();
                builder.get();
                builder.url("https://api.weixin.qq.com/sns/oauth2/access_token?"
                        + "appid="
                        + ModuleConfigHolder.getConfig().getWeChatAppId()
                        + "&secret="
                        + ModuleConfigHolder.getConfig().getWeChatAppSecret()
                        + "&code="
                        + code
                        + "&grant_type=authorization_code");
                Request request = builder.build();
                try {
                    String resultString = httpClient.newCall(request).execute().body().string();
                    subscriber.onNext(resultString);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // A network or read failure ends the chain through onError, which reaches
                    // onLoginFailed.
                    AppLogger.error(this, "get oauth2 error " + e);
                    subscriber.onError(e);
                }
            }
        })
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String result) {
                        // getString throws if access_token, openid or unionid is absent, so a
                        // reply missing any of them becomes an error rather than a partial result.
                        try {
                            if (!TextUtils.isEmpty(result)) {
                                JSONObject json = new JSONObject(result);
                                String accessToken = json.getString("access_token");
                                String openId = json.getString("openid");
                                String unionId = json.getString("unionid");
                                // Stored on the helper so the final subscriber can build the bind
                                // bean.
                                WeChatLoginHelper.this.openId = openId;
                                WeChatLoginHelper.this.unionId = unionId;

                                Request.Builder builder = new Request.Builder();
                                builder.get();
                                builder.url(
                                        "https://api.weixin.qq.com/sns/userinfo?"
                                                + "access_token=" + accessToken + "&openid=" +
                                                openId);
                                Request request = builder.build();
                                String resultString = httpClient.newCall(request).execute().body().string();
                                return Observable.just(resultString);
                            }
                        } catch (Exception e) {
                            AppLogger.error(this, "get userinfo error " + e);
                            return Observable.<String>error(e);
                        }

                        // An empty token reply emits null, which the subscriber treats as a
                        // failure.
                        return Observable.just(null);
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // In RxJava 1 the subscribeOn nearest the source decides the source's
                        // thread, so both requests run on io. This action sits before the
                        // main-thread subscribeOn, so it runs on the main thread before the source
                        // is subscribed.
                        onLoginStart();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String result) {
                        // A null or empty result goes to onLoginFailed(null). onCompleted still
                        // follows, so onLoginFinished runs after that failure.
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject json = new JSONObject(result);
                                nickname = json.getString("nickname");
                                avatarUrl = json.getString("headimgurl");
                            } catch (Exception e) {
                                // A profile reply without nickname or headimgurl is only logged;
                                // binding continues with whatever values those fields hold at that
                                // point.
                                AppLogger.error(this, "get user info empty" + e);
                            }

                            ThirdLoginBindBean thirdBindInfo = new ThirdLoginBindBean();
                            thirdBindInfo.openId = openId;
                            thirdBindInfo.unionId = unionId;
                            thirdBindInfo.weChatName = nickname;
                            thirdBindInfo.weChatAvatarUrl = avatarUrl;

                            bindThirdLogin(thirdBindInfo);
                        }else {
                            onLoginFailed(null);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Runs after onNext, both on success and on an empty reply, but never
                        // after onError.
                        onLoginFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After an error onCompleted is not called, so onLoginFinished does not
                        // run on this path.
                        onLoginFailed(e);
                        AppLogger.error(this, "get token error " + e);
                    }
                });
    }

    public void onLoginStart() {
        throw null;
    }

    public void onLoginFailed(Throwable throwable) {
        throw null;
    }

    public void onLoginFinished() {
        throw null;
    }

    public void bindThirdLogin(ThirdLoginBindBean thirdBindInfo) {
        throw null;
    }

}
