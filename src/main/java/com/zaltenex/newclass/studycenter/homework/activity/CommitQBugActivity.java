/*
 * Lets the user report an error in a question by ticking one or more error types in a grid filled
 * from R.array.bug_options and adding an optional note of up to 140 characters. start passes the
 * question id and its source, and onCreate binds the views, reads those extras and wires the
 * listeners in that order. The title bar's right button is enabled only while a type is selected,
 * and it sends the report through the server API. A progress dialog is shown when the request
 * starts and dismissed when it completes or fails. A successful response closes the screen; any
 * other outcome shows a toast and keeps the screen open.
 */
package com.zaltenex.newclass.studycenter.homework.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.studycenter.homework.adapter.OptionCheckAdapter;
import com.zaltenex.newclass.widget.NonScrollableGridView;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.umeng.pro.UmengEventTracker;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 提交题目纠错
 *
 */
public class CommitQBugActivity extends AppBaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @BindView(R.id.gv_bug_options)
    NonScrollableGridView gvBugOptions;

    @BindView(R.id.edtv_input_bug_msg)
    AppCompatEditText edtvInputBugMsg;

    /**
     * Created in setupViews; submitBug reads the selected options from it, so setupViews must run
     * before any submit.
     */
    private OptionCheckAdapter adapter;
    private String source;
    private String sourceId;
    private long questionId;

    /**
     * Despite its name, this only reads the extras. source and sourceId arrive as strings, and
     * questionId is 0 when absent.
     */
    private void logout() {
        Intent intent = getIntent();
        source = intent.getStringExtra("source");
        sourceId = intent.getStringExtra("sourceId");
        questionId = intent.getLongExtra("questionId", 0);
    }


    private void setupTitleBar() {
        // The button's enabled state is driven by the grid's selection listener in setupViews.
        // Tapping it logs an analytics event and then submits.
        mTitleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v, TitleBar titleBar) {
                UmengEventTracker.trackUmengEvent(CommitQBugActivity.this, "TestAnalysis_ErrorCorrection_clickSubmit");
                submitBug();
            }
        });
    }

    private void submitBug() {
        List<Integer> selectionOptions = adapter.getSelectedOptions();
        String content = edtvInputBugMsg.getText().toString();
        // Nothing is sent with no type selected; only a toast is shown.
        if (selectionOptions.size() == 0) {
            ToastUtil.showMessage2(this, "请选择错误类型");
            return;
        }

        // The selected ids are sent as the List's toString form, for example "[0, 2]", and a null
        // note becomes "". In RxJava 1 the request runs on a new thread, while the later
        // subscribeOn(mainThread) makes the doOnSubscribe action, and so the progress dialog, run
        // on the main thread. Results are delivered on the main thread.
        ApiManager.getInstance().getServerApi().commitQuestionBug(AccountUtils.getToken(), questionId, source, sourceId, selectionOptions.toString(), content == null ? "" : content)
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(CommitQBugActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {
                        // onNext runs before this, so a successful response has already called
                        // finish when the dialog is dismissed.
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the dialog is closed and a toast is shown, but the screen
                        // stays open so the user can retry.
                        AppLogger.error(this,e);
                        ProgressDialogUtils.dismissProgress();
                        ToastUtil.showMessage2(CommitQBugActivity.this, "提交失败，请稍后再试");
                    }

                    @Override
                    public void onNext(BaseRes baseRes) {
                        // Only a successful response closes the screen. Otherwise the server's
                        // message is logged and the user can submit again.
                        if (baseRes.isSuccessful()) {
                            ToastUtil.showMessage2(CommitQBugActivity.this, "提交成功");
                            finish();
                        } else {
                            ToastUtil.showMessage2(CommitQBugActivity.this, "提交失败，请稍后再试");
                            AppLogger.error("","纠错失败 ： " +baseRes.getMessage());
                        }
                    }
                });

    }

    private void setupViews() {
        // The grid shows one checkable cell per string in this array.
        String[] options = getResources().getStringArray(R.array.bug_options);
        adapter = new OptionCheckAdapter(this, options);
        gvBugOptions.setAdapter(adapter);
        adapter.setOnSelectionChangedListener(new OptionCheckAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(ArrayList<Integer> ids) {
                // At least one selection enables the submit button with dark text; none disables
                // it with grey text.
                if (ids.size() > 0) {
                    mTitleBar.setRightButtonEnable(true);
                    mTitleBar.setRightTextColor(Color.parseColor("#2a2c34"));
                } else {
                    mTitleBar.setRightButtonEnable(false);
                    mTitleBar.setRightTextColor(Color.parseColor("#b3b5bc"));
                }
            }
        });

        edtvInputBugMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's current text instead of the callback's arguments, so the
                // length check sees the whole content.
                Editable editable = edtvInputBugMsg.getText();
                // 判断是否超过限定的字数
                if (editable.length() > 140) {
                    ToastUtil.showMessage2(CommitQBugActivity.this, "最多可输入140个字");
                    // Keeps only the first 140 characters; for example, pasting up to 150
                    // characters leaves 140 and shows a toast. setText fires this callback again,
                    // but the length is then 140, so it does not loop.
                    String newStr = editable.toString().substring(0, 140);
                    edtvInputBugMsg.setText(newStr);

                    // 新字符串的长度
                    editable = edtvInputBugMsg.getText();
                    int newLen = editable.length();
                    // setText replaced the content, so the selection end is read again and clamped
                    // to the new length before the cursor is placed.
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    // 旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    // 设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_commit_q_bug);

        // Views must be bound before setupTitleBar and setupViews, which use the bound fields.
        ButterKnife.bind(this);
        logout();
        setupTitleBar();
        setupViews();
    }

    /**
     * The numeric source and sourceId are stored as strings because the extras are read back with
     * getStringExtra; a numeric extra would read as null there.
     */
    public static void start(Context context, int source, long sourceId, long questionId) {
        Intent intent = new Intent(context, CommitQBugActivity.class);
        intent.putExtra("questionId", questionId);
        intent.putExtra("source", String.valueOf(source));
        intent.putExtra("sourceId", String.valueOf(sourceId));
        context.startActivity(intent);
    }
}
