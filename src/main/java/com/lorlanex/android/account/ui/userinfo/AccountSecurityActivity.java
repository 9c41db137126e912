/*
 * Shows the signed-in user's account security screen: phone number, user id and WeChat binding
 * state, plus entries for changing the phone or password, copying the id, closing the account, and
 * binding or unbinding WeChat. On creation it registers a broadcast receiver and loads the binding
 * from the server, falling back to locally stored JSON when the combined request fails. Binding
 * starts with an authorization request through wechatLoginListener, and the receiver hands the
 * returned code back to that listener. The field wechatUserInfo is the shared state: null means
 * not bound, and each load, bind and unbind path sets or clears it before refreshWechatView
 * redraws the status text.
 */
package com.lorlanex.android.account.ui.userinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlanex.android.account.ModuleConfigHolder;
import com.lorlanex.android.account.R;
import com.lorlanex.android.account.entity.ThirdAddInfoBean;
import com.lorlanex.android.account.entity.ThirdLoginBindBean;
import com.lorlanex.android.account.entity.ThirdOpenIdBean;
import com.lorlanex.android.account.entity.ThirdUserInfoArrayBean;
import com.lorlanex.android.account.response.ThirdUserInfoArrayRes;
import com.lorlanex.android.account.response.ThirdUserResponse;
import com.lorlanex.android.account.response.UserBaseRes;
import com.lorlanex.android.account.response.UserInfoBeanResponse;
import com.lorlanex.android.account.ui.activity.AccountCancellationActivity;
import com.lorlanex.android.account.ui.modifypassword.ModifyPasswordActivity;
import com.lorlanex.android.account.ui.verifyphone.VerifyOldPhoneNumActivity;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.utils.ClipboardUtils;
import com.umeng.pro.NetworkUtils2;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.service.RouterNavigator;
import com.lorlanex.android.service.ServiceLocator;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.UserApi;
import com.umeng.pro.AccountStorage;
import com.umeng.pro.ErrorMessages;
import com.umeng.pro.UserManager;
import com.umeng.pro.WeChatLoginHelper;
import com.google.gson.Gson;
import com.umeng.pro.LoginInterceptor;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 账号安全
 */
@RouterUri(path = "/accountSecurity", interceptors = {LoginInterceptor.class})
public class AccountSecurityActivity extends BaseActivity implements View.OnClickListener {
    // Status text for the WeChat row; refreshWechatView does nothing while this is still null, so
    // it must be bound in onCreate before any result arrives.
    protected TextView wechatStatusView;
    // Current binding record, or null when not bound; onClick uses it to choose between starting a
    // bind and confirming an unbind, and refreshWechatView uses it to choose the text shown.
    protected ThirdUserInfoArrayBean.ThirdUserInfoBean wechatUserInfo;
    // Shows the user id as text; the same text is what the id row copies to the clipboard.
    private TextView studentIdView;
    private View studentIdLayoutView;
    // Opens account cancellation when clicked.
    private TextView cancellationView;
    // Login callbacks. bindThirdLogin starts the bind request, onLoginStart and onLoginFinished
    // show and hide progress, and onLoginFailed reports failure and hides progress.
    private WeChatLoginHelper wechatLoginListener = new WeChatLoginHelper() {

        // Builds the bind request from the authorization result and passes it to
        // bindWechatAccount: two id entries, the nickname and avatar, and a local record that
        // becomes wechatUserInfo only if the server accepts the bind.
        @Override
        public void bindThirdLogin(final ThirdLoginBindBean wxBindInfo) {
            final List<ThirdOpenIdBean> aids = new ArrayList<>();
            ThirdOpenIdBean unionid = new ThirdOpenIdBean();
            unionid.source = 8;
            unionid.srvName = "wechat";
            // The source 8 entry carries the union id under the fixed service name, while the
            // source 9 entry below carries the plain open id under the configured service name.
            unionid.openId = wxBindInfo.unionId;
            ThirdOpenIdBean global = new ThirdOpenIdBean();
            global.source = 9;
            global.srvName = ModuleConfigHolder.getConfig().getSrvName();
            global.openId = wxBindInfo.openId;
            aids.add(unionid);
            aids.add(global);
            final ThirdAddInfoBean thirdAddInfoBean = new ThirdAddInfoBean();
            thirdAddInfoBean.nickName = wxBindInfo.weChatName;
            thirdAddInfoBean.avatarUrl = wxBindInfo.weChatAvatarUrl;
            // Uses source 8 and the union id, the same source number loadWechatBinding looks for
            // first when it reads bindings back.
            final ThirdUserInfoArrayBean.ThirdUserInfoBean bean = new ThirdUserInfoArrayBean.ThirdUserInfoBean();
            bean.uid = UserManager.getInstance().getUser().getId();
            bean.openId = wxBindInfo.unionId;
            bean.source = 8;
            bean.srvName = ModuleConfigHolder.getConfig().getSrvName();
            bindWechatAccount(aids, thirdAddInfoBean, bean);
        }

        @Override
        public void onLoginStart() {
            ProgressDialogUtils.showProgress(AccountSecurityActivity.this);
        }

        @Override
        public void onLoginFinished() {
            ProgressDialogUtils.dismissProgress();
        }

        @Override
        public void onLoginFailed(Throwable e) {
            ToastUtil.showMessage2(getApplicationContext(), "微信信息获取失败！");
            ProgressDialogUtils.dismissProgress();
            AppLogger.error(this, e);
        }
    };

    // Receives the authorization code broadcast with action "action_wx_third_login" and passes it,
    // with the application context and a false flag, to the login listener.
    protected BroadcastReceiver wxCodeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String code = intent.getStringExtra("extra_wx_code_result");
            if(wechatLoginListener != null) {
                wechatLoginListener.requestUserInfoByCode(code, getApplicationContext(), false);
            }
        }
    };

    // Dispatches on the clicked view's id; ids that match no branch fall through to the click
    // tracking call at the end.
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.user_info_change_phone_num_layout_view) {
            UmengEventTracker.trackUmengEvent(getApplicationContext(), "My_UserInfo_clickCellphoneNumber");
            // Only a user with a verified mobile goes on to verify the old number; anyone else
            // gets a toast and is sent to bind a phone first.
            if (UserManager.getInstance().getUser().isMobileVerified()) {
                //去验证旧的手机号
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "My_clickUserInfo");
                VerifyOldPhoneNumActivity.start(this);
            } else {
                ToastUtil.showMessage2(getApplicationContext(), "手机尚未绑定，请先绑定手机");
                RouterNavigator.openBindPhone(this);
            }
        } else if (id == R.id.user_info_change_pass_layout_view) {
            // Password change follows the same rule as the phone row: a verified mobile is
            // required, otherwise the user is routed to bind a phone.
            if (UserManager.getInstance().getUser().isMobileVerified()) {
                //修改密码
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "My_UserInfo_clickPassword");
                ModifyPasswordActivity.start(this);
            } else {
                ToastUtil.showMessage2(getApplicationContext(), "手机尚未绑定，请先绑定手机，再进行密码修改");
                RouterNavigator.openBindPhone(this);
            }

        } else if (id == R.id.user_info_wechat_layout_view) {
            // A null record means not bound, so the click starts authorization; otherwise a
            // confirmation dialog stands between the click and unbindWechat.
            if (wechatUserInfo == null) {
                //微信绑定
                if (null != wechatLoginListener) {
                    wechatLoginListener.sendAuthRequest(this);
                }
            } else {
                //微信解绑
                //确认弹窗
                CommonDialog.Builder builder = new CommonDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage(R.string.unbind_wechat_msg_notice);
                // The cancel button has no listener, so it only closes the dialog and nothing is
                // sent.
                builder.setLeftButton("取消", null);
                builder.setRightButton("解除绑定", new CommonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(CommonDialog dialog, int which) {
                        unbindWechat();
                    }
                });
                builder.show();
            }
        } else if (id == R.id.ll_xuehao) {
            CharSequence xuehao = studentIdView.getText();
            // Copies only when the text still has characters after trimming, so an empty or
            // whitespace-only id shows no toast and leaves the clipboard unchanged.
            if (xuehao != null & !TextUtils.isEmpty(xuehao.toString()) & !TextUtils.isEmpty(xuehao.toString().trim())) {
                ClipboardUtils.copyText(this, xuehao.toString().trim());
                Toast.makeText(this, "学号已复制", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.tv_cancellation) {
            AccountCancellationActivity.start(this);
        }
        // Runs after whichever branch was taken, so every click on a registered view is reported
        // to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // Wires the five clickable rows to this activity, fills the phone and id from the current
    // user, then starts listening for authorization codes and loads the binding state.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_account_security);
        View wechatLayoutView = findViewById(R.id.user_info_wechat_layout_view);
        wechatStatusView = ((TextView) findViewById(R.id.user_info_wechat_view));
        View phoneNumLayoutView = findViewById(R.id.user_info_change_phone_num_layout_view);
        View passLayoutView = findViewById(R.id.user_info_change_pass_layout_view);
        TextView phone = ((TextView) findViewById(R.id.user_info_phone_num_view));
        studentIdView = ((TextView) findViewById(R.id.tv_xuehao));
        studentIdLayoutView = findViewById(R.id.ll_xuehao);
        cancellationView = ((TextView) findViewById(R.id.tv_cancellation));

        wechatLayoutView.setOnClickListener(this);
        phoneNumLayoutView.setOnClickListener(this);
        passLayoutView.setOnClickListener(this);
        studentIdLayoutView.setOnClickListener(this);
        cancellationView.setOnClickListener(this);

        phone.setText(UserManager.getInstance().getUser().getMob());
        studentIdView.setText(String.valueOf(UserManager.getInstance().getUser().getId()));

        // Registered here and unregistered in onDestroy, so each activity instance holds exactly
        // one registration for its lifetime.
        registerWxReceiver();
        loadWechatBinding();
    }

    // Fallback loader used when the server query fails: reads the stored binding JSON on an io
    // thread, sets wechatUserInfo from it, and emits the stored profile only when a binding was
    // found, otherwise null.
    private void loadCachedWechatInfo() {
        Observable.create(new Observable.OnSubscribe<ThirdAddInfoBean>() {
            @Override
            public void call(Subscriber<? super ThirdAddInfoBean> subscriber) {
                Gson converter = new Gson();
                // Keyed by the current user id, so stored data from another account on the device
                // is not read here.
                wechatUserInfo = converter.fromJson(AccountStorage.getWechatUserInfo(
                        getApplicationContext(), UserManager.getInstance().getUser().getId()
                ), ThirdUserInfoArrayBean.ThirdUserInfoBean.class);

                if (wechatUserInfo != null) {
                    ThirdAddInfoBean thirdAddInfoBean = (ThirdAddInfoBean) converter.fromJson(AccountStorage.getThirdAddInfo(
                            getApplicationContext(), UserManager.getInstance().getUser().getId()
                    ), ThirdAddInfoBean.class);
                    // The stored profile may itself be absent, in which case refreshWechatView
                    // shows the bound state with empty text.
                    subscriber.onNext(thirdAddInfoBean);
                } else {
                    subscriber.onNext(null);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ThirdAddInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(ThirdAddInfoBean bean) {
                        // Runs on the main thread because of observeOn, which the view update
                        // requires.
                        refreshWechatView(bean);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != wxCodeReceiver) {
            // Pairs with registerWxReceiver in onCreate.
            unregisterReceiver(wxCodeReceiver);
        }
    }

    // Checks connectivity first and stops with a toast when offline; otherwise sends the unbind
    // request for the current record, with progress shown for the length of the call.
    private void unbindWechat() {
        if (!NetworkUtils2.isNetworkConnected(getApplicationContext())) {
            ToastUtil.showMessage2(getApplicationContext(), "当前网络不可用");
            return;
        }

        // With no current record there is nothing to unbind and the method returns without a
        // request.
        if (wechatUserInfo != null) {
            com.umeng.pro.ServiceLocator.getInstance().getStore()
                    .unbindThirdUser(wechatUserInfo.source, wechatUserInfo.openId, wechatUserInfo.srvName,
                            UserManager.getInstance().getUser().getPassport(), UserManager.getInstance().getUser().getId())
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            // Runs on the main thread, because the later subscribeOn(mainThread)
                            // decides where doOnSubscribe executes, while the earlier
                            // subscribeOn(io) still places the request itself on an io thread.
                            ProgressDialogUtils.showProgress(AccountSecurityActivity.this);
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UserBaseRes>() {

                        @Override
                        public void onCompleted() {
                            ProgressDialogUtils.dismissProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            ProgressDialogUtils.dismissProgress();
                            AppLogger.error(this, e);
                        }

                        @Override
                        public void onNext(UserBaseRes userBaseRes) {
                            // A response that is not successful leaves state, storage and the view
                            // unchanged, and shows no message.
                            if (userBaseRes.isSuccessful()) {
                                ToastUtil.showMessage2(getApplicationContext(), "解绑成功！");
                                AccountSecurityActivity.this.wechatUserInfo = null;
                                // Both stored entries are overwritten with null so a later cache
                                // fallback in loadCachedWechatInfo also reads the account as
                                // unbound.
                                AccountStorage.saveWechatUserInfo(getApplicationContext(), null, UserManager.getInstance().getUser().getId());
                                AccountStorage.saveThirdAddInfo(getApplicationContext(), null, UserManager.getInstance().getUser().getId());
                                refreshWechatView((ThirdAddInfoBean) null);
                            }
                        }
                    });
        }
    }

    /**
     * 查询三方账号绑定关系
     */
    protected void loadWechatBinding() {
        // Runs two requests for source 8 in parallel through zip: the user info, which holds the
        // profile, and the list of third-party bindings. The combiner runs off the main thread,
        // picks the binding, stores the binding and profile as JSON, and returns the profile for
        // refreshWechatView.
        UserApi userService = com.umeng.pro.ServiceLocator.getInstance().getStore();
        Observable.zip(userService.getUserInfoBean(UserManager.getInstance().getUser().getPassport(),
                UserManager.getInstance().getUser().getId(),
                8)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends UserInfoBeanResponse>>() {
                    @Override
                    public Observable<? extends UserInfoBeanResponse> call(Throwable throwable) {
                        // A failed user-info call is replaced by an empty response, so zip still
                        // combines; its data is then null and the combiner returns null.
                        return Observable.just(new UserInfoBeanResponse());
                    }
                }),
                userService.getThirdUserInfo(
                UserManager.getInstance().getUser().getPassport(),
                UserManager.getInstance().getUser().getId(),
                        8)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends ThirdUserInfoArrayRes>>() {
                    @Override
                    public Observable<? extends ThirdUserInfoArrayRes> call(Throwable throwable) {
                        return null;
                    }
                }), new Func2<UserInfoBeanResponse, ThirdUserInfoArrayRes, ThirdAddInfoBean>() {
                    @Override
                    public ThirdAddInfoBean call(UserInfoBeanResponse userInfoResBeanBaseRes, ThirdUserInfoArrayRes thirdUserInfoBeanBaseRes) {
                        Gson converter = new Gson();
                        // Bindings are read only from a successful response with a non-empty list;
                        // otherwise wechatUserInfo keeps the value it already had.
                        if (thirdUserInfoBeanBaseRes.isSuccessful()
                                && thirdUserInfoBeanBaseRes.data != null) {
                            if (null != thirdUserInfoBeanBaseRes.data.userInfoArr
                                    && thirdUserInfoBeanBaseRes.data.userInfoArr.size() > 0) {
                                List<ThirdUserInfoArrayBean.ThirdUserInfoBean> bindingList = thirdUserInfoBeanBaseRes.data.userInfoArr;
                                // 先存储微信绑定内容
                                for (ThirdUserInfoArrayBean.ThirdUserInfoBean userInfoBean : bindingList) {
                                    // Each source 8 entry is assigned and stored in turn, so with
                                    // several matches the last one in the list wins both in memory
                                    // and in storage.
                                    if (8 == userInfoBean.source) {
                                        wechatUserInfo = userInfoBean;

                                        AccountStorage.saveWechatUserInfo(getApplicationContext(),
                                                converter.toJson(wechatUserInfo),
                                                UserManager.getInstance().getUser().getId());
                                    }
                                }

                                // 没有找到微信绑定时，取第一个存入
                                if (null == wechatUserInfo && bindingList.size() > 0) {
                                    // With this fallback the account shows as bound whenever the
                                    // list is non-empty, even if no entry has source 8.
                                    wechatUserInfo = bindingList.get(0);

                                    AccountStorage.saveWechatUserInfo(getApplicationContext(),
                                            converter.toJson(wechatUserInfo),
                                            UserManager.getInstance().getUser().getId());
                                }
                            }
                        }

                        // The returned profile only feeds the nickname text; whether the row shows
                        // as bound depends on wechatUserInfo, so a bound account with a null
                        // profile shows empty text.
                        if (userInfoResBeanBaseRes.data != null) {
                            ThirdAddInfoBean addInfoBean = userInfoResBeanBaseRes.data.thirdAddInfo;
                            if (addInfoBean != null) {
                                AccountStorage.saveThirdAddInfo(getApplicationContext(),
                                        converter.toJson(addInfoBean),
                                        UserManager.getInstance().getUser().getId());
                            }
                            return addInfoBean;
                        }

                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on the calling thread, since no subscribeOn follows it; from
                        // onCreate that is the main thread, so showing the dialog here is allowed.
                        ProgressDialogUtils.showProgress(AccountSecurityActivity.this);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ThirdAddInfoBean>() {
                    @Override
                    public void onCompleted() {
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogUtils.dismissProgress();
                        AppLogger.error(this, e);
                        // 如果拉取出错，那么从缓存里面拿去进行渲染，有可能会拿出错误的数据，但是没办法
                        loadCachedWechatInfo();
                    }

                    @Override
                    public void onNext(ThirdAddInfoBean thirdAddInfoBean) {
                        refreshWechatView(thirdAddInfoBean);
                    }
                });
    }

    // On API 33 and above the receiver is registered as not exported, so broadcasts from other
    // apps are not delivered to it; older versions use the two-argument form.
    protected void registerWxReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_wx_third_login");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(wxCodeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wxCodeReceiver, filter);
        }
    }

    /**
     * 将三方的信息进行绑定
     */
    private void bindWechatAccount(
            List<ThirdOpenIdBean> aids,
            final ThirdAddInfoBean addInfoBean,
            final ThirdUserInfoArrayBean.ThirdUserInfoBean bean) {
        // Sends the user's passport and id, the id entries, the profile and the app channel. On
        // success wechatUserInfo becomes the record built in bindThirdLogin and the row shows the
        // nickname from the authorization; the stored JSON copies are not written here.
        com.umeng.pro.ServiceLocator.getInstance().getStore()
                .bindThirdUser(UserManager.getInstance().getUser().getPassport(),
                        UserManager.getInstance().getUser().getId(),
                        aids,
                        addInfoBean,
                        ServiceLocator.getAppService().getChannel())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(AccountSecurityActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ThirdUserResponse>() {
                    @Override
                    public void onCompleted() {
                        // Progress is dismissed on both completion and error, so the dialog opened
                        // in doOnSubscribe never stays up after the call ends.
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogUtils.dismissProgress();
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(ThirdUserResponse thirdUserResponse) {
                        if (thirdUserResponse.isSuccessful()) {
                            wechatUserInfo = bean;
                            ToastUtil.showMessage2(getApplicationContext(), "微信账号绑定成功！");
                            refreshWechatView(addInfoBean);
                        } else {
                            // With an empty rMsg the text comes from ErrorMessages.getErrorMessage(rCode); otherwise it is
                            // message and code, e.g. rMsg "已绑定" and rCode 1002 give "已绑定:1002".
                            ToastUtil.showMessage2(getApplicationContext(),
                                    TextUtils.isEmpty(thirdUserResponse.rMsg) ?
                                            ErrorMessages.getErrorMessage(thirdUserResponse.rCode) :
                                            thirdUserResponse.rMsg + ":" + thirdUserResponse.rCode
                            );
                        }
                    }
                });
    }

    // Three outcomes: bound with a profile shows the nickname, bound without a profile shows empty
    // text, and not bound shows the not-bound label in a different color.
    private void refreshWechatView(ThirdAddInfoBean addInfoBean) {
        if (wechatStatusView == null) {
            return;
        }

        if (wechatUserInfo != null) {
            if (null != addInfoBean) {
                wechatStatusView.setText(addInfoBean.nickName);
            } else {
                wechatStatusView.setText("");
            }
            // Bound text uses one fixed color and unbound text another, so each call sets the
            // color again along with the text.
            wechatStatusView.setTextColor(Color.parseColor("#171920"));
        } else {
            wechatStatusView.setText("尚未绑定");
            wechatStatusView.setTextColor(Color.parseColor("#9f9f9f"));
        }
    }
}
