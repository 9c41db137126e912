/*
 * Collects a user's name, ID number, address, phone and email to sign the Agreement passed in the
 * intent extra "agreement". One TextWatcher keeps the submit button disabled until all five fields
 * hold text. Pressing the button opens a confirmation dialog whose confirm button runs submitSign.
 * submitSign validates the fields locally, then sends them with the account token and agreement id
 * through signAgreement; when data is 0 it notifies other components by broadcast and EventBus and
 * closes the screen.
 */
package com.zaltenex.newclass.ui.protocol;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.entity.Agreement;
import com.velrono.data.server.response.AgreementSignRes;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.FrequencyFormatter;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;
import com.yy.android.educommon.log.AppLogger;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ProtocolSignedActivity extends AppBaseActivity {
    /**
     * 用户名
     */
    private EditText usernameEdit;

    /**
     * 身份证
     */
    private EditText identityNumberEdit;

    /**
     * 通讯地址
     */
    private EditText addressEdit;

    /**
     * 联系电话
     */
    private EditText phoneEdit;

    /**
     * 邮箱
     */
    private EditText emailEdit;

    /**
     * 网校用户名
     */
    private EditText netUsernameEdit;

    /**
     * 课程名称
     */
    private EditText subjectEdit;

    /**
     * 提交按钮
     */
    private Button signButton;

    Agreement agreement;

    /**
     * The same watcher is attached to all five required fields, so any edit re-evaluates the
     * button state.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            logout();
        }
    };

    /**
     * Enables the button only when none of the five required fields is empty. For example, with
     * name, ID, address and phone filled but email blank, the result is false and the button stays
     * disabled. The network user name and course fields are not checked, since onCreate fills
     * them.
     */
    private boolean logout() {
        String name = usernameEdit.getText().toString();
        String identityNumber = identityNumberEdit.getText().toString();
        String address = addressEdit.getText().toString();
        String phoneNumber = phoneEdit.getText().toString();
        String email = emailEdit.getText().toString();
        boolean isAllInputDone = (!TextUtils.isEmpty(name)
                && !TextUtils.isEmpty(identityNumber)
                && !TextUtils.isEmpty(address)
                && !TextUtils.isEmpty(phoneNumber)
                && !TextUtils.isEmpty(email));
        if (isAllInputDone) {
            signButton.setEnabled(true);
        } else {
            signButton.setEnabled(false);
        }
        return isAllInputDone;
    }

    /**
     * Submission does not start on the button press itself; only the dialog's right button gets a
     * listener, and that listener calls submitSign.
     */
    private View.OnClickListener checkDialogListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            CommonDialog commonDialog = new CommonDialog(ProtocolSignedActivity.this);

            commonDialog.setTitle("提示");
            commonDialog.setMessage("请务必检查本人的信息无误，提交后将不能再作修改");
            commonDialog.setLeftText("检查");
            commonDialog.setRightText("确认无误");
            commonDialog.setRightListener(new CommonDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(CommonDialog dialog, int which) {
                    submitSign();
                }
            });
            commonDialog.show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol_signed);
        initViews();
        // When the extra is missing, a toast is shown and the two prefilled fields stay empty;
        // submitSign checks agreement again before sending.
        agreement = (Agreement) getIntent().getSerializableExtra("agreement");
        if (agreement == null) {
            ToastUtil.showMessage2(this, "数据错误，请联系客服");
            return;
        }

        // These two fields are only shown for the user to check; their text is not part of the
        // request sent in submitSign.
        netUsernameEdit.setText(AccountUtils.getDisplayName());
        subjectEdit.setText(agreement.goodsName);
    }

    private void initViews() {
        usernameEdit = findViewById(R.id.edittext_username);
        identityNumberEdit = findViewById(R.id.edittext_identity_number);
        addressEdit = findViewById(R.id.edittext_address);
        phoneEdit = findViewById(R.id.edittext_phone_number);
        emailEdit = findViewById(R.id.edittext_email);
        netUsernameEdit = findViewById(R.id.edittext_net_username);
        subjectEdit = findViewById(R.id.edittext_subject);
        signButton = findViewById(R.id.unagreent_btn);
        signButton.setOnClickListener(checkDialogListener);

        // Starts disabled because the five fields are empty at creation and the watcher only fires
        // on edits.
        signButton.setEnabled(false);
        usernameEdit.addTextChangedListener(inputWatcher);
        identityNumberEdit.addTextChangedListener(inputWatcher);
        addressEdit.addTextChangedListener(inputWatcher);
        phoneEdit.addTextChangedListener(inputWatcher);
        emailEdit.addTextChangedListener(inputWatcher);
    }

    private void postSignFinishEvent() {
        // Posted on the default EventBus so subscribers elsewhere learn that signing finished; it
        // is sent in addition to the broadcast.
        MessageBuilder builder = MessageBuilder.create(EventType.ON_FINISH_SING_PROTOCOL);
        EventBus.getDefault().post(builder);
    }

    /**
     * Checks run in order, and the first failure shows its toast and stops. The name must pass
     * isChineseName and be at most 10 characters after trimming, so an 11-character name is
     * rejected. The ID must pass isIdentityNumber and be at most 18 characters after trimming.
     * Phone and email must then pass their FrequencyFormatter checks. The address only has to be
     * non-empty, which the button state already requires.
     */
    private void submitSign() {
        String name = usernameEdit.getText().toString();
        String identityNumber = identityNumberEdit.getText().toString();
        String address = addressEdit.getText().toString();
        String phoneNumber = phoneEdit.getText().toString();
        String email = emailEdit.getText().toString();
        if (!FrequencyFormatter.isChineseName(name)) {
            ToastUtil.showMessage2(this, "名字需要是纯汉字");
            return;
        }
        if (name.trim().length() > 10) {
            ToastUtil.showMessage2(this, "名字长度不可超过10个汉字");
            return;
        }
        if (!FrequencyFormatter.isIdentityNumber(identityNumber) || identityNumber.trim().length() > 18) {
            ToastUtil.showMessage2(this, "请填入正确的18位身份证号码");
            return;
        }
        if (!FrequencyFormatter.isPhoneNumber(phoneNumber)) {
            ToastUtil.showMessage2(this, "请填入正确的11位手机号码");
            return;
        }
        if (!FrequencyFormatter.isEmail(email)) {
            ToastUtil.showMessage2(this, "请填入正确的邮箱");
            return;
        }
        if (agreement == null) {
            ToastUtil.showMessage2(this, "数据错误，请联系客服");
            return;
        }

        // The request carries the account token, the five field values and the agreement id
        // converted to a string.
        ApiManager.getInstance().getServerApi()
                .signAgreement(
                        AccountUtils.getToken(),
                        name,
                        identityNumber,
                        address,
                        phoneNumber,
                        email,
                        agreement.aid + "")
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The subscribeOn(AndroidSchedulers.mainThread()) below this doOnSubscribe
                        // decides where it runs, so the progress dialog is shown on the main
                        // thread, while the first subscribeOn puts the request itself on a new
                        // thread.
                        ProgressDialogUtils.showProgress(ProtocolSignedActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AgreementSignRes>() {
                    // onCompleted and onError both dismiss the progress dialog, so it closes
                    // whether the call succeeds or fails.
                    @Override
                    public void onCompleted() {
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        ProgressDialogUtils.dismissProgress();
                        ToastUtil.showMessage2(ProtocolSignedActivity.this, "提交失败，请重试！");
                    }

                    @Override
                    public void onNext(AgreementSignRes res) {
                        if (res != null) {
                            // A data value of 0 means success; any other value shows the server's
                            // status message instead.
                            if (res.data == 0) {
                                UmengEventTracker.trackUmengEvent(getApplicationContext(), "Agreement_Sign");
                                ToastUtil.showMessage2(ProtocolSignedActivity.this, "签署成功");
                                Intent intent = new Intent();
                                intent.setAction("hqqt.intent.action.finish_sign_protocol");
                                // The broadcast with this action and the EventBus event both tell
                                // other components that signing finished before this screen
                                // closes.
                                sendBroadcast(intent);
                                postSignFinishEvent();
                                finish();
                            } else {
                                // 提示服务器返回的错误信息
                                ToastUtil.showMessage2(getApplicationContext(), res.mStatus.msg);
                            }
                        } else {
                            // A null response is treated like a failed call, and the user is asked
                            // to retry.
                            ToastUtil.showMessage2(ProtocolSignedActivity.this, "提交失败，请重试！");
                        }
                    }
                });
    }
}
