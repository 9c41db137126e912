/*
 * Account service calls covering registration; login by password, verification code, token,
 * one-key or third-party account; profile and contact updates; phone and third-party bindings; and
 * session checks. Every method returns an RxJava Observable of a response type, so callers receive
 * the result by subscribing rather than as a plain return value.
 */
package com.umeng.pro;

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

import java.util.List;

import rx.Observable;

public interface UserApi {

    Observable<UserResponseRes> register(int registerFrom,
                                         String registerTo,
                                         String unionId,
                                         String func);

    /**
     * Answers with UserBaseRes rather than UserResponseRes; the verify code is sent with the
     * mobile number, its area code and a numeric codeFrom.
     */
    Observable<UserBaseRes> checkUser(int version,
                                      String mobile,
                                      String mobileAreaCode,
                                      String verifyCode,
                                      long codeFrom);

    Observable<UserResponseRes> updateNickname(long fromId,
                                               String nickname);

    Observable<UserResponseRes> updateAvatar(long loginFromId,
                                             String sessionId,
                                             String iconInfo);

    /**
     * Sends one dictionary key and value together with a UserInfoUpdateType for the user given by
     * fromId.
     */
    Observable<UserResponseRes> updateUserInfo(long fromId,
                                               String dicKey,
                                               String dicValue,
                                                UserInfoUpdateType updateType);

    Observable<UserResponseRes> updatePassword(long fromId,
                                               String dicKey1,
                                               String dicKey2,
                                               String dicValue);


    /**
     * Sends several profile fields in one call, each as a string, for the user given by fromId.
     */
    Observable<UserResponseRes> updateProfile(long fromId,
                                              String nickname,
                                              String icon,
                                              String birthday,
                                              String homeAddress,
                                              String sign);

    Observable<UserResponseRes> getUserInfo(String token);

    /** The account of a phone number (its uid), before a forgotten password is reset. */
    Observable<UserResponseRes> checkAccount(String account);

    Observable<ThirdUserInfoArrayRes> getThirdUserInfo(
            String token,
            long outerServiceInfoId,
            int oauthType);

    Observable<UserResponseRes> unbindThirdAccount(String token,
                                                   long type,
                                                   String oauthType);

    /**
     * Login by a third-party open id. Extra open ids go as a list and the icon as a
     * ThirdAddInfoBean, and the answer is a ThirdUserResponse rather than UserResponseRes.
     */
    Observable<ThirdUserResponse> loginThirdUser(
            String openId,
            long oauthType,
            List<ThirdOpenIdBean> addInfo,
            ThirdAddInfoBean userIcon,
            String unionId);

    Observable<UserResponseRes> login(String loginName,
                    String password);

    /**
     * Login by mobile verification code; ignoreReg is sent as a flag alongside the mobile number
     * and its area code.
     */
    Observable<UserResponseRes> loginWithCaptcha(String mobile,
                                                 String mobileAreaCode,
                                                 String verifyCode,
                                                 boolean ignoreReg);

    /**
     * Takes several info type ids in one array and answers with a dictionary list response.
     */
    Observable<UserInfoDicListRes> getUserInfoDicList(int[] infoTypeIds);

    Observable<UserResponseRes> updatePhone(long fromId,
                                            String newPhone);


    Observable<UserResponseRes> updateEmail(long fromId,
                                            String email,
                                            String phone);


    Observable<UserBaseRes> getUserBase(String token);

    Observable<UserInfoBeanResponse> getUserInfoBean(String token,
                                                   long serverId,
                                                   int oauthType);

    Observable<UserResponseRes> bindPhone(String verifyToken,
                                          String verifyCode);

    Observable<UserResponseRes> verifyCode(long loginFrom,
                                           String verifyToken,
                                           String verifyCode);

    Observable<UserResponseRes> bindMobile(long fromId,
                                           String mobile,
                                           String codeInfo);

    Observable<UserResponseRes> changePassword(long fromId,
                                               String pswd,
                                               String pswdSecond);

    /**
     * loginWithToken pairs the token with the numeric uid, while loginWithOneKey takes its token
     * with a from string.
     */
    Observable<UserResponseRes> loginWithToken(long uid, String token);

    Observable<UserResponseRes> loginWithOneKey(String token, String from);

    Observable<UserResponseRes> verifyOldPhone(long uid, String verifyCode);

    Observable<UserResponseRes> getVerifyCode(String mobile, long uid, String optType);

    /**
     * Rebinding needs the new phone, its verification code and the passport string along with the
     * uid.
     */
    Observable<UserResponseRes> rebindPhone(long uid, String newPhone, String verifyCode, String passport);

    Observable<UserResponseRes> updateNickName(long uid, String passport, String nickName);

    Observable<UserResponseRes> submit(String name, long uid, String value);

    /**
     * Takes only a channel string and answers with UserBaseRes.
     */
    Observable<UserBaseRes> activateApp(String channel);

    Observable<UserResponseRes> getUserSecToken(long uid, String deviceId, String secInfo);

    Observable<UserResponseRes> updateBirthdayAndEmail(long uid, String token, String birthday, String email,
                                                       String idCard, String name);

    Observable<UserResponseRes> checkSession(long uid, String installId, String sessionId);

    /** Binds a third-party account (its open ids and profile) to the logged-in user. */
    Observable<ThirdUserResponse> bindThirdUser(String passport, long uid, List<ThirdOpenIdBean> openIds,
                                                ThirdAddInfoBean addInfo, String channel);

    /** Removes the binding of a third-party account from the logged-in user. */
    Observable<UserBaseRes> unbindThirdUser(int source, String openId, String srvName, String passport, long uid);

    /**
     * The user record of an account of the other login platform (platform type 100), looked up
     * by name and password when the passport login did not succeed.
     */
    Observable<KRUserInfoResponse> getKRUserInfo(String account, String password);
}
