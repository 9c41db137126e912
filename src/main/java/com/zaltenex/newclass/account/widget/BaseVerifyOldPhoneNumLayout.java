/*
 * A compound view for verifying the account's current phone number, holding a number label, a code
 * input and a get-code button inflated from its layout. The host must call
 * setCompositeSubscription before the button does anything, and should call setSmsCodeOpt first as
 * well, since that value goes with the request. A click disables the button, starts a 60-second
 * countdown shown on the button and requests an SMS code. If the request errors or is rejected,
 * the countdown is cancelled and the button is re-enabled. Each edit of the code input tells the
 * listener whether the field is empty, and detaching the view cancels the countdown.
 */
package com.zaltenex.newclass.account.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.RegisterResult;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.utils.Preconditions;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.ServiceLocator;
import com.yy.android.educommon.log.AppLogger;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Desc: 验证旧手机号
 */
public class BaseVerifyOldPhoneNumLayout extends LinearLayout {
    /**
     * Tick length in milliseconds; onTick also divides by it to show whole seconds.
     */
    private static final int COUNT_DOWN_INTERVAL = 1000;

    /**
     * Optional context used for toasts; getApplicationContext falls back to the view's own context
     * while this is null.
     */
    private Context applicationContext;

    /**
     * 账号手机号
     */
    private TextView phoneNumView;

    /**
     * 验证码输入框
     */
    private EditText phoneCodeEditTextView;

    /**
     * 获取验证码按钮
     */
    private TextView phoneGetCodeBtnView;

    /**
     * Supplied by the host through setCompositeSubscription; while it is null a click on the
     * get-code button does nothing.
     */
    private CompositeSubscription compositeSubscription;

    /**
     * 手机号码更变的监听
     */
    public OnOldPhoneNumChangeListener oldPhoneNumChangeListener;

    public interface OnOldPhoneNumChangeListener {
        void onVerifyCodeChanged(boolean verifyCode);
    }

    /**
     * Sent as the third argument of the verify-code request; sendVerifyCode checks it with
     * Preconditions.requireNonNull before building the request.
     */
    public String smsCodeOpt;

    /**
     * Runs for 60000 ms in 1000 ms ticks; it is started by the button click and stopped by
     * cancelCountDown or by finishing on its own.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, COUNT_DOWN_INTERVAL) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division gives whole seconds, so 59500 ms remaining shows "59s".
            phoneGetCodeBtnView.setText(((millisUntilFinished / COUNT_DOWN_INTERVAL)) + "s");
        }

        @Override
        public void onFinish() {
            resetGetCodeButton();
        }
    };

    public BaseVerifyOldPhoneNumLayout(Context context) {
        this(context, null);
    }

    public BaseVerifyOldPhoneNumLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVerifyOldPhoneNumLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void sendVerifyCode() {
        Preconditions.requireNonNull(smsCodeOpt, "短信验证码 optStr 不能为空");
        // The request runs on the io scheduler and results arrive on the main thread. The
        // subscription is added to the host's composite so it shares that composite's lifetime.
        compositeSubscription.add(ServiceLocator.getInstance().getStore().getVerifyCode("", AccountUtils.getUserId(), smsCodeOpt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserResponseRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), R.string.register_get_verify_code_error);
                        AppLogger.error(this, e);
                        cancelCountDown();
                    }

                    @Override
                    public void onNext(UserResponseRes res) {
                        // A null response is ignored, and the countdown keeps running in that
                        // case.
                        if (res != null) {
                            if (res.isSuccessful()) {
                                ToastUtil.showToast(getApplicationContext(), R.string.send_verify_code_success_notice);
                            } else {
                                // If rMsg is empty, the text comes from RegisterResult for rCode.
                                // Otherwise rMsg and rCode are joined, so rMsg "x" with rCode 5
                                // shows "x:5".
                                ToastUtil.showMessage2(getApplicationContext(), TextUtils.isEmpty(res.rMsg) ? RegisterResult.getMessage(res.rCode) : res.rMsg + ":" + res.rCode);
                                cancelCountDown();
                            }
                        }
                    }
                }));
    }

    private void resetGetCodeButton() {
        phoneGetCodeBtnView.setEnabled(true);
        phoneGetCodeBtnView.setText(getResources().getString(R.string.re_get_verify_code_btn_text));
    }

    /**
     * 初始化View
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.base_verify_old_phone_num_layout, this, true);

        //账号手机号
        phoneNumView = (TextView) findViewById(R.id.base_verify_old_phone_num_view);

        //验证码输入框
        phoneCodeEditTextView = (EditText) findViewById(R.id.base_verify_old_phone_num_verify_code_view);

        //获取验证码按钮
        phoneGetCodeBtnView = (TextView) findViewById(R.id.base_verify_old_phone_num_get_code_btn_view);
        phoneGetCodeBtnView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The button is disabled before the request so repeated taps cannot send more
                // codes until the countdown ends or is cancelled.
                if (compositeSubscription != null) {
                    phoneGetCodeBtnView.setEnabled(false);
                    countDownTimer.start();
                    sendVerifyCode();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //输入框监听
        phoneCodeEditTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only emptiness is reported, so a single character already gives true.
                String verifyCode = phoneCodeEditTextView.getText().toString();
                if (oldPhoneNumChangeListener != null) {
                    if (!TextUtils.isEmpty(verifyCode)) {
                        oldPhoneNumChangeListener.onVerifyCodeChanged(true);
                    } else {
                        oldPhoneNumChangeListener.onVerifyCodeChanged(false);
                    }
                }
            }
        });
    }

    public Context getApplicationContext() {
        return applicationContext != null ? applicationContext : getContext();
    }

    public EditText getPhoneCodeEditTextView() {
        return phoneCodeEditTextView;
    }

    public TextView getPhoneGetCodeBtnView() {
        return phoneGetCodeBtnView;
    }

    public TextView getPhoneNumView() {
        return phoneNumView;
    }

    public void setApplicationContext(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public void setCompositeSubscription(CompositeSubscription compositeSubscription) {
        this.compositeSubscription = compositeSubscription;
    }

    public void setOnOldPhoneNumChangeListener(OnOldPhoneNumChangeListener oldPhoneNumChangeListener) {
        this.oldPhoneNumChangeListener = oldPhoneNumChangeListener;
    }

    public void setSmsCodeOpt(String smsCodeOpt) {
        this.smsCodeOpt = smsCodeOpt;
    }

    /**
     * Stops the ticks and restores the button. It is used when a request fails and when the view
     * is detached.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            resetGetCodeButton();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling before detaching keeps the timer from updating a view that is no longer
        // shown.
        cancelCountDown();
        super.onDetachedFromWindow();
    }
}
