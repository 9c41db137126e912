/*
 * Lets the user edit either their nickname or their email on one screen, picking the mode from a
 * boolean intent extra that start() sets. onCreate sets the labels for that mode, fills in the
 * current value from the cached user, and shows the keyboard a moment later. The confirm button is
 * enabled only while the field has text. Tapping it runs local checks and then sends the update in
 * the background with a progress dialog showing. On success the cached user is changed and saved,
 * RESULT_OK is set and the screen closes; a nickname change also posts an event on the default
 * EventBus.
 */
package com.lorlanex.android.account.ui.changenick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.entity.UserInfoUpdateType;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.account.ui.widget.NewEditTextLayout;
import com.lorlanex.android.platform.BaseActivity;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.ServiceLocator;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.UserManager;
import com.yy.android.educommon.log.AppLogger;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 修改昵称或者邮箱公用一个Activity
 */
public class ChangeUserNickNameOrEmailActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar titleBar;
    private NewEditTextLayout editTextLayout;
    private TextView sureView;
    private TextView hintView;
    /**
     * Read once in onCreate and defaults to true when the extra is absent. It chooses the title,
     * the hints, the value shown at start and which update path onClick takes.
     */
    private boolean isChangeNickName;

    /**
     * Empty input returns at once without a message. The checks run in order (byte length, the
     * forbidden word, special characters) and the first failure shows a toast and stops there.
     */
    private void updateNickName(final String nickName) {
        try {
            if (!TextUtils.isEmpty(nickName)) {
                // 按 gb2312 计算长度，一个汉字占两个字节
                byte[] nickBytes = nickName.getBytes("gb2312");
                // Both bounds are inclusive, so 4 and 16 bytes pass. For example "ab" is 2 bytes
                // and is rejected, "小明" is 4 bytes and passes, and 9 Chinese characters are 18
                // bytes and are rejected.
                if (nickBytes.length < 4) {
                    ToastUtil.showMessage2(getApplicationContext(), "最少字符数为4,一个汉字有两个字符哦~");
                    return;
                }else if (nickBytes.length > 16) {
                    ToastUtil.showMessage2(getApplicationContext(), "最大字符数超过16,一个汉字有两个字符哦~");
                    return;
                }else if (nickName.contains("老师")){
                    ToastUtil.showMessage2(getApplicationContext(), "昵称不允许有老师字样");
                    return;
                }else if (!removeSpecialChars(nickName).equals(nickName)){
                    ToastUtil.showMessage2(getApplicationContext(), "昵称不支持特殊字符");
                    return;
                }
                UmengEventTracker.trackUmengEvent(getApplicationContext(),"My_UserInfo_Nickname_clickConfirm");
                // The request uses the cached user's id and passport. The first subscribeOn puts
                // the network call on the IO scheduler. The subscribeOn(mainThread) placed after
                // doOnSubscribe makes the progress dialog open on the main thread.
                ServiceLocator.getInstance().getStore().updateNickName(UserManager.getInstance().getUser().getId(), UserManager.getInstance().getUser()
                        .getPassport(), nickName).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(ChangeUserNickNameOrEmailActivity.this);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<UserResponseRes>() {
                            @Override
                            public void onNext(UserResponseRes res) {
                                // A null response changes nothing, but onCompleted still closes
                                // the progress dialog.
                                if (res != null) {
                                    if (res.isSuccessful()) {
                                        // The shared cached User object is changed in place and
                                        // then saved, so later reads from UserManager return the
                                        // new nickname.
                                        User user = UserManager.getInstance().getUser();
                                        ToastUtil.showMessage2(getApplicationContext(), "昵称修改成功");
                                        user.setNickName(nickName);
                                        UserManager.getInstance().saveUser(getApplicationContext(), user);
                                        EventBus.getDefault().post(MessageBuilder.create(EventType.ON_CHANGE_USER_NICKNAME_SUCCESS));
                                        // The caller receives this result under request code 1,
                                        // which start() uses for nickname edits.
                                        setResult(RESULT_OK);
                                        finish();
                                    } else {
                                        ToastUtil.showMessage2(getApplicationContext(), res.getMessage());
                                    }
                                }
                            }

                            @Override
                            public void onCompleted() {
                                // onCompleted closes the dialog after both the success and the
                                // failure branch of onNext. onError has to close it itself,
                                // because onCompleted is not called after an error.
                                ProgressDialogUtils.dismissProgress();
                            }

                            @Override
                            public void onError(Throwable e) {
                                AppLogger.error(this, e);
                                ProgressDialogUtils.dismissProgress();
                                ToastUtil.showMessage2(getApplicationContext(), "昵称修改失败");
                            }
                        });
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    public static String removeSpecialChars(String content){
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(content);
        return m.replaceAll("").trim();
    }

    /**
     * The text watcher is attached before this runs, so setText triggers it and enables the
     * confirm button when a stored value exists. The cursor is then placed at the end of the text.
     */
    private void showCurrentValue() {
        if (isChangeNickName) {
            editTextLayout.getEditText().setText(UserManager.getInstance().getUser().getNickName());
        } else {
            editTextLayout.getEditText().setText(UserManager.getInstance().getUser().getEmail());
        }
        editTextLayout.getEditText().setSelection(editTextLayout.getEditText().getText().length());
    }

    /**
     * The Handler is created on the main thread in onCreate, so the focus and keyboard request
     * runs on that thread 200 ms later.
     */
    private void requestFocusAndShowKeyboard() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                editTextLayout.getEditText().setFocusable(true);
                editTextLayout.getEditText().setFocusableInTouchMode(true);
                editTextLayout.getEditText().requestFocus();
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editTextLayout.getEditText(), 0);
            }
        }, 200);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the confirm button is handled here, but the analytics call below records every
        // click that reaches this listener.
        final int id = view.getId();
        if (id == R.id.change_user_nick_sure_view) {
            // The raw text is used without trimming, so a nickname with spaces fails the
            // special-character check.
            final String nickNameOrEmail = editTextLayout.getEditText().getText().toString();
            if (isChangeNickName) {
                updateNickName(nickNameOrEmail);
            }else {
                updateEmail(nickNameOrEmail);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Empty input is ignored. Otherwise the text must match the whole pattern before the email
     * update is sent with type ON_UPDATE_EMAIL.
     */
    private void updateEmail(final String nickNameOrEmail) {
        if (!TextUtils.isEmpty(nickNameOrEmail)) {
            // 邮箱正则校验
            String emailCheckregex = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            if (!Pattern.matches(emailCheckregex, nickNameOrEmail)) {
                ToastUtil.showMessage2(getApplicationContext(), "邮箱格式不正确，检查后重新输入");
                return;
            }
            ServiceLocator.getInstance().getStore().updateUserInfo(UserManager.getInstance().getUser().getId(), UserManager.getInstance().getUser()
                    .getPassport(), nickNameOrEmail,
                    UserInfoUpdateType.ON_UPDATE_EMAIL).subscribeOn(Schedulers.io()).doOnSubscribe
                    (new Action0() {

                        @Override
                        public void call() {
                            ProgressDialogUtils.showProgress(ChangeUserNickNameOrEmailActivity.this);
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers
                    .mainThread())
                    .subscribe(new Subscriber<UserResponseRes>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Both callbacks act only while isActive() returns true. In this path
                            // the progress dialog is closed here and in onNext, not in
                            // onCompleted.
                            if (isActive()) {
                                AppLogger.error(this, e);
                                ProgressDialogUtils.dismissProgress();
                                ToastUtil.showMessage2(getApplicationContext(), "邮箱修改失败");
                            }
                        }

                        @Override
                        public void onNext(UserResponseRes userResponse) {
                            if (isActive()) {
                                ProgressDialogUtils.dismissProgress();
                                if (userResponse.isSuccessful()) {
                                    User user = UserManager.getInstance().getUser();
                                    ToastUtil.showMessage2(getApplicationContext(), "邮箱修改成功");
                                    user.setEmail(nickNameOrEmail);
                                    UserManager.getInstance().saveUser
                                            (getApplicationContext(), user);
                                    // The caller receives this result under request code 6, which
                                    // start() uses for email edits.
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    ToastUtil.showMessage2(getApplicationContext(), userResponse
                                            .getMessage());
                                }
                            }
                        }
                    });

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_change_user_nick_name);
        // A missing extra opens the nickname mode.
        isChangeNickName = getIntent().getBooleanExtra("extra_is_change_nick_name", true);
        titleBar =  findViewById(R.id.title_bar);
        titleBar.setBottomViewVisibility(View.INVISIBLE);
        editTextLayout = findViewById(R.id.change_user_nick_edit_text_layout);
        sureView = findViewById(R.id.change_user_nick_sure_view);
        hintView = findViewById(R.id.tv_hint);
        editTextLayout.setIsShowVisible(false);
        if (isChangeNickName) {
            titleBar.setTitle("修改昵称");
            editTextLayout.getEditText().setHint("请输入昵称");
            hintView.setText("4-16个字符，支持中英文和数字");
        }else {
            titleBar.setTitle("常用邮箱");
            editTextLayout.getEditText().setHint("请输入正确格式的邮箱");
            hintView.setText("填写邮箱，以便我们为您推送课程和学习资料哦~");
        }
        editTextLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field directly instead of s; both hold the same text after the change.
                if (!TextUtils.isEmpty(editTextLayout.getEditText().getText().toString())) {
                    sureView.setEnabled(true);
                    editTextLayout.getClearImageView().setVisibility(View.VISIBLE);
                } else {
                    sureView.setEnabled(false);
                    editTextLayout.getClearImageView().setVisibility(View.INVISIBLE);
                }
            }
        });
        sureView.setOnClickListener(this);

        showCurrentValue();
        requestFocusAndShowKeyboard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Needs an Activity because the screen is opened for a result. Request code 1 marks a nickname
     * edit and 6 marks an email edit, so the caller's onActivityResult can tell which field
     * changed.
     */
    public static void start(Activity context,boolean isChangeNick) {
        Intent intent = new Intent(context, ChangeUserNickNameOrEmailActivity.class);
        intent.putExtra("extra_is_change_nick_name", isChangeNick);
        if (isChangeNick){
            context.startActivityForResult(intent,1);
        }else {
            context.startActivityForResult(intent,6);
        }

    }
}
