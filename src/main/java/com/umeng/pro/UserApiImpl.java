/*
 * Each public method turns its arguments into alternating name and value strings and passes them,
 * with a path and a response class, to the private call helper. That helper builds the form
 * fields, posts to the base URL from ApiConfigHolder and emits the parsed answer. Numbers and
 * booleans go through String.valueOf, list and bean arguments through Gson as JSON text, and the
 * int array through join. No request is sent when a method returns; each subscription to the
 * returned Observable sends one.
 */
package com.umeng.pro;

import com.google.gson.Gson;
import com.lorlanex.android.account.entity.ThirdAddInfoBean;
import com.lorlanex.android.account.entity.ThirdOpenIdBean;
import com.lorlanex.android.account.entity.UserInfoUpdateType;
import com.lorlanex.android.account.response.KRUserInfoResponse;
import com.lorlanex.android.account.response.ThirdUserInfoArrayRes;
import com.lorlanex.android.account.response.ThirdUserResponse;
import com.lorlanex.android.account.response.UserBaseRes;
import com.lorlanex.android.account.response.UserInfoBeanResponse;
import com.lorlanex.android.account.response.UserInfoDicListRes;
import com.lorlanex.android.account.response.UserResponseRes;
import com.velrono.data.ApiConfigHolder;
import com.zaltenex.android.hqdns.HttpService;

import java.util.Hashtable;
import java.util.List;

import okhttp3.OkHttpClient;
import rx.Observable;
import rx.Subscriber;

/**
 * The account (passport) API: every request is a form POST to the main API base URL under
 * "/passport/" plus the method name, with the arguments as form fields named like the
 * parameters; the answer is read as JSON into the method's response type.
 */
public class UserApiImpl implements UserApi {
    /**
     * One client serves every request of this instance, and it wraps its own OkHttpClient.
     */
    private final HttpService client = new HttpApiClient(new OkHttpClient(), null);
    /**
     * Serializes the list and bean arguments of the third-party login and binding calls into JSON
     * strings.
     */
    private final Gson gson = new Gson();

    @Override
    public Observable<UserResponseRes> register(final int registerFrom, final String registerTo, final String unionId, final String func) {
        // registerFrom is sent as its decimal text, while a null registerTo, unionId or func is
        // left out of the form rather than sent empty.
        return call("/passport/register", UserResponseRes.class, "registerFrom", String.valueOf(registerFrom), "registerTo", registerTo, "unionId", unionId, "func", func);
    }

    @Override
    public Observable<UserBaseRes> checkUser(final int version, final String mobile, final String mobileAreaCode, final String verifyCode, final long codeFrom) {
        // version and codeFrom always appear in the form, since String.valueOf of a primitive
        // never gives null.
        return call("/passport/checkUser", UserBaseRes.class, "version", String.valueOf(version), "mobile", mobile, "mobileAreaCode", mobileAreaCode, "verifyCode", verifyCode, "codeFrom", String.valueOf(codeFrom));
    }

    @Override
    public Observable<UserResponseRes> updateNickname(final long fromId, final String nickname) {
        return call("/passport/updateNickname", UserResponseRes.class, "fromId", String.valueOf(fromId), "nickname", nickname);
    }

    @Override
    public Observable<UserResponseRes> updateAvatar(final long loginFromId, final String sessionId, final String iconInfo) {
        return call("/passport/updateAvatar", UserResponseRes.class, "loginFromId", String.valueOf(loginFromId), "sessionId", sessionId, "iconInfo", iconInfo);
    }

    @Override
    public Observable<UserResponseRes> updateUserInfo(final long fromId, final String dicKey, final String dicValue, final UserInfoUpdateType updateType) {
        // The update type goes as its enum constant name, and a null type maps to null, so the
        // updateType field is dropped.
        return call("/passport/updateUserInfo", UserResponseRes.class, "fromId", String.valueOf(fromId), "dicKey", dicKey, "dicValue", dicValue, "updateType", updateType == null ? null : updateType.name());
    }

    @Override
    public Observable<UserResponseRes> updatePassword(final long fromId, final String dicKey1, final String dicKey2, final String dicValue) {
        return call("/passport/updatePassword", UserResponseRes.class, "fromId", String.valueOf(fromId), "dicKey1", dicKey1, "dicKey2", dicKey2, "dicValue", dicValue);
    }

    @Override
    public Observable<UserResponseRes> updateProfile(final long fromId, final String nickname, final String icon, final String birthday, final String homeAddress, final String sign) {
        // Every string argument here is optional on the wire: any that is null is not sent, so the
        // form holds only the fields given.
        return call("/passport/updateProfile", UserResponseRes.class, "fromId", String.valueOf(fromId), "nickname", nickname, "icon", icon, "birthday", birthday, "homeAddress", homeAddress, "sign", sign);
    }

    @Override
    public Observable<UserResponseRes> getUserInfo(final String token) {
        return call("/passport/getUserInfo", UserResponseRes.class, "token", token);
    }

    @Override
    public Observable<UserResponseRes> checkAccount(final String account) {
        return call("/passport/checkAccount", UserResponseRes.class, "account", account);
    }

    @Override
    public Observable<ThirdUserInfoArrayRes> getThirdUserInfo(final String token, final long outerServiceInfoId, final int oauthType) {
        // outerServiceInfoId and oauthType are numbers turned to text, so they are sent even when
        // they are 0.
        return call("/passport/getThirdUserInfo", ThirdUserInfoArrayRes.class, "token", token, "outerServiceInfoId", String.valueOf(outerServiceInfoId), "oauthType", String.valueOf(oauthType));
    }

    @Override
    public Observable<UserResponseRes> unbindThirdAccount(final String token, final long type, final String oauthType) {
        // type is a long here while oauthType is already a String, so only type goes through
        // String.valueOf.
        return call("/passport/unbindThirdAccount", UserResponseRes.class, "token", token, "type", String.valueOf(type), "oauthType", oauthType);
    }

    @Override
    public Observable<ThirdUserResponse> loginThirdUser(final String openId, final long oauthType, final List<ThirdOpenIdBean> addInfo, final ThirdAddInfoBean userIcon, final String unionId) {
        // addInfo and userIcon go as JSON text from Gson, and a null list or bean becomes the text
        // null and is still sent. A null openId or unionId, by contrast, is dropped.
        return call("/passport/loginThirdUser", ThirdUserResponse.class, "openId", openId, "oauthType", String.valueOf(oauthType), "addInfo", gson.toJson(addInfo), "userIcon", gson.toJson(userIcon), "unionId", unionId);
    }

    @Override
    public Observable<UserResponseRes> login(final String loginName, final String password) {
        return call("/passport/login", UserResponseRes.class, "loginName", loginName, "password", password);
    }

    @Override
    public Observable<UserResponseRes> loginWithCaptcha(final String mobile, final String mobileAreaCode, final String verifyCode, final boolean ignoreReg) {
        // ignoreReg is sent as the text true or false.
        return call("/passport/loginWithCaptcha", UserResponseRes.class, "mobile", mobile, "mobileAreaCode", mobileAreaCode, "verifyCode", verifyCode, "ignoreReg", String.valueOf(ignoreReg));
    }

    @Override
    public Observable<UserInfoDicListRes> getUserInfoDicList(final int[] infoTypeIds) {
        // The ids go as a single comma-joined field built by join, which never returns null, so
        // this field is always sent.
        return call("/passport/getUserInfoDicList", UserInfoDicListRes.class, "infoTypeIds", join(infoTypeIds));
    }

    @Override
    public Observable<UserResponseRes> updatePhone(final long fromId, final String newPhone) {
        return call("/passport/updatePhone", UserResponseRes.class, "fromId", String.valueOf(fromId), "newPhone", newPhone);
    }

    @Override
    public Observable<UserResponseRes> updateEmail(final long fromId, final String email, final String phone) {
        return call("/passport/updateEmail", UserResponseRes.class, "fromId", String.valueOf(fromId), "email", email, "phone", phone);
    }

    @Override
    public Observable<KRUserInfoResponse> getKRUserInfo(final String account, final String password) {
        return call("/passport/getKRUserInfo", KRUserInfoResponse.class, "account", account, "password", password);
    }

    @Override
    public Observable<UserBaseRes> getUserBase(final String token) {
        return call("/passport/getUserBase", UserBaseRes.class, "token", token);
    }

    @Override
    public Observable<UserInfoBeanResponse> getUserInfoBean(final String token, final long serverId, final int oauthType) {
        return call("/passport/getUserInfoBean", UserInfoBeanResponse.class, "token", token, "serverId", String.valueOf(serverId), "oauthType", String.valueOf(oauthType));
    }

    @Override
    public Observable<UserResponseRes> bindPhone(final String verifyToken, final String verifyCode) {
        return call("/passport/bindPhone", UserResponseRes.class, "verifyToken", verifyToken, "verifyCode", verifyCode);
    }

    @Override
    public Observable<UserResponseRes> verifyCode(final long loginFrom, final String verifyToken, final String verifyCode) {
        return call("/passport/verifyCode", UserResponseRes.class, "loginFrom", String.valueOf(loginFrom), "verifyToken", verifyToken, "verifyCode", verifyCode);
    }

    @Override
    public Observable<UserResponseRes> bindMobile(final long fromId, final String mobile, final String codeInfo) {
        return call("/passport/bindMobile", UserResponseRes.class, "fromId", String.valueOf(fromId), "mobile", mobile, "codeInfo", codeInfo);
    }

    @Override
    public Observable<UserResponseRes> changePassword(final long fromId, final String pswd, final String pswdSecond) {
        // Both password fields are sent as given, and nothing in this method compares them.
        return call("/passport/changePassword", UserResponseRes.class, "fromId", String.valueOf(fromId), "pswd", pswd, "pswdSecond", pswdSecond);
    }

    @Override
    public Observable<UserResponseRes> loginWithToken(final long uid, final String token) {
        return call("/passport/loginWithToken", UserResponseRes.class, "uid", String.valueOf(uid), "token", token);
    }

    @Override
    public Observable<UserResponseRes> loginWithOneKey(final String token, final String from) {
        return call("/passport/loginWithOneKey", UserResponseRes.class, "token", token, "from", from);
    }

    @Override
    public Observable<UserResponseRes> verifyOldPhone(final long uid, final String verifyCode) {
        return call("/passport/verifyOldPhone", UserResponseRes.class, "uid", String.valueOf(uid), "verifyCode", verifyCode);
    }

    @Override
    public Observable<UserResponseRes> getVerifyCode(final String mobile, final long uid, final String optType) {
        // uid always goes, even as 0, while mobile and optType drop out when null.
        return call("/passport/getVerifyCode", UserResponseRes.class, "mobile", mobile, "uid", String.valueOf(uid), "optType", optType);
    }

    @Override
    public Observable<UserResponseRes> rebindPhone(final long uid, final String newPhone, final String verifyCode, final String passport) {
        return call("/passport/rebindPhone", UserResponseRes.class, "uid", String.valueOf(uid), "newPhone", newPhone, "verifyCode", verifyCode, "passport", passport);
    }

    @Override
    public Observable<UserResponseRes> updateNickName(final long uid, final String passport, final String nickName) {
        // Posts to updateNickName with a capital N, a different path from updateNickname above,
        // and sends uid and passport where that one sends fromId.
        return call("/passport/updateNickName", UserResponseRes.class, "uid", String.valueOf(uid), "passport", passport, "nickName", nickName);
    }

    @Override
    public Observable<UserResponseRes> submit(final String name, final long uid, final String value) {
        return call("/passport/submit", UserResponseRes.class, "name", name, "uid", String.valueOf(uid), "value", value);
    }

    @Override
    public Observable<UserBaseRes> activateApp(final String channel) {
        // channel is the only form field, so a null channel sends an empty form.
        return call("/passport/activateApp", UserBaseRes.class, "channel", channel);
    }

    @Override
    public Observable<UserResponseRes> getUserSecToken(final long uid, final String deviceId, final String secInfo) {
        return call("/passport/getUserSecToken", UserResponseRes.class, "uid", String.valueOf(uid), "deviceId", deviceId, "secInfo", secInfo);
    }

    @Override
    public Observable<UserResponseRes> updateBirthdayAndEmail(final long uid, final String token, final String birthday, final String email, final String idCard, final String name) {
        // Of the six fields only uid is sure to be sent, and each null string among the other five
        // is left out.
        return call("/passport/updateBirthdayAndEmail", UserResponseRes.class, "uid", String.valueOf(uid), "token", token, "birthday", birthday, "email", email, "idCard", idCard, "name", name);
    }

    @Override
    public Observable<UserResponseRes> checkSession(final long uid, final String installId, final String sessionId) {
        return call("/passport/checkSession", UserResponseRes.class, "uid", String.valueOf(uid), "installId", installId, "sessionId", sessionId);
    }

    @Override
    public Observable<ThirdUserResponse> bindThirdUser(final String passport, final long uid, final List<ThirdOpenIdBean> openIds, final ThirdAddInfoBean addInfo, final String channel) {
        // openIds and addInfo are serialized by Gson as in loginThirdUser, so null ones go as the
        // text null.
        return call("/passport/bindThirdUser", ThirdUserResponse.class, "passport", passport, "uid", String.valueOf(uid), "openIds", gson.toJson(openIds), "addInfo", gson.toJson(addInfo), "channel", channel);
    }

    @Override
    public Observable<UserBaseRes> unbindThirdUser(final int source, final String openId, final String srvName, final String passport, final long uid) {
        // source and uid are the two numeric fields, and the remaining strings are dropped when
        // null.
        return call("/passport/unbindThirdUser", UserBaseRes.class, "source", String.valueOf(source), "openId", openId, "srvName", srvName, "passport", passport, "uid", String.valueOf(uid));
    }

    /**
     * Wraps one blocking request in an Observable, where keyValues alternate name, value, name,
     * value. Nothing happens until subscription, and the work runs on whatever thread subscribes
     * because no scheduler is set here, so callers pick one with subscribeOn.
     */
    private <T> Observable<T> call(final String path, final Class<T> type, final String... keyValues) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    // Pairs with a null value are skipped because a Hashtable throws
                    // NullPointerException on a null value. The loop needs i + 1 inside the array,
                    // so a trailing name without a value is ignored; for example, five strings
                    // give two fields.
                    Hashtable<String, String> params = new Hashtable<>();
                    for (int i = 0; i + 1 < keyValues.length; i += 2) {
                        if (keyValues[i + 1] != null) {
                            params.put(keyValues[i], keyValues[i + 1]);
                        }
                    }
                    // The base URL is read on every subscription, so a config change applies to
                    // the next request.
                    String url = ApiConfigHolder.getConfig().getBaseUrl() + path;
                    // postJson returns only once the answer has been read into type, which is then
                    // emitted and followed by completion.
                    T res = client.postJson(url, params, type);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // Any exception from building the URL, sending or parsing goes to onError
                    // instead of escaping the subscribe call.
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Joins the ints with commas and no spaces: {3, 5, 8} gives 3,5,8 and {7} gives 7. A null or
     * empty array gives an empty string, which is not null and so is still sent as the field.
     */
    private static String join(int[] values) {
        StringBuilder builder = new StringBuilder();
        if (values != null) {
            for (int value : values) {
                // A comma goes before every value but the first, judged by whether anything has
                // been written yet.
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(value);
            }
        }
        return builder.toString();
    }
}
