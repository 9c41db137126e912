/*
 * Collects a feedback category, text and optional contact, validates them, then uploads a report
 * together with a zip of recent logs and database dumps. onCreate wires the views, builds the
 * category list and puts a 1000-character guard on the text. A tap on the header's right view runs
 * onClick, which checks network, category, length and contact before calling submitFeedback.
 * submitFeedback builds the message for uploadFeedback, which zips and uploads on an IO thread and
 * reports back on the main thread. The warn flag from the starting intent picks the uploader
 * category, and the submit view stays hidden while an upload runs.
 */
package com.zaltenex.newclass.ui.feedback;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cs.crazyschool.R;
import com.zaltenex.android.hqdns.DnsManager;
import com.zaltenex.edu.LiveLog;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.download.DownloadDbHelper;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.ConfirmDialogUtils;
import com.zaltenex.newclass.utils.FilePaths;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.FileZipper;
import com.umeng.pro.FeedbackUploader;
import com.umeng.pro.FeedbackCategory;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FeedBackActivity extends AppBaseActivity implements View.OnClickListener {

    /**
     * userName and userId stay "" and 0 unless the account is logged in when onCreate runs. They
     * are sent with every upload as they are.
     */
    private String userName = "";
    private long userId = 0;

    private String content;
    private TextView backButton;
    private TextView titleView;
    private TextView submitView;
    private EditText contentEdit;
    private EditText telephoneEdit;
    private Spinner typeSpinner;
    private List<FeedbackOption> typeOptions;
    /**
     * Read once from the extra_warn_type extra. startWithWarnType sets it; start leaves it false.
     */
    private boolean warnType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_feedback);
        warnType = getIntent().getBooleanExtra("extra_warn_type", false);
        backButton = findViewById(R.id.iv_com_header_left);
        titleView = findViewById(R.id.tv_com_header_tittle);
        submitView = findViewById(R.id.tv_com_header_right);
        // This button also gets the activity as listener, but onClick acts only on the back and
        // header-right ids, so its taps are only tracked.
        TextView button = findViewById(R.id.fb_send_btn);
        contentEdit = findViewById(R.id.fb_send_content);
        telephoneEdit = findViewById(R.id.fb_telephone);

        typeSpinner = findViewById(R.id.type_spinner);
        initFeedbackOptions();
        ArrayAdapter<FeedbackOption> typeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, typeOptions);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(typeAdapter);

        // Must run after the findViewById calls, because it uses backButton, titleView and
        // submitView.
        logout();

        // Trims the text back when it passes 1000 characters. afterTextChanged removes the last
        // character of the length captured before the edit (from 1001 it deletes index 1000),
        // clears withinLimit and sets the text again. That setText fires the watcher once more,
        // and onTextChanged sees the cleared flag, shows the toast and moves the cursor to the
        // end.
        contentEdit.addTextChangedListener(new TextWatcher() {
            private CharSequence previousText;
            private boolean withinLimit = true;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                previousText = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!withinLimit) {
                    Toast.makeText(FeedBackActivity.this, "字数不能超过1000", Toast.LENGTH_SHORT).show();
                    Editable editable = contentEdit.getText();
                    Selection.setSelection(editable, editable.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (previousText.length() > 1000) {
                    withinLimit = false;
                    editable.delete(previousText.length() - 1, previousText.length());
                    contentEdit.setText(editable);
                } else {
                    withinLimit = true;
                }
            }
        });
        button.setOnClickListener(this);
        // The account is read only at creation, so a login while this screen is open is not picked
        // up.
        if (AccountUtils.isLoggedIn()) {
            userName = AccountUtils.getUserName();
            userId = AccountUtils.getUserId();
        }
    }

    private void logout() {
        backButton.setText("");
        titleView.setText("");
        submitView.setVisibility(View.VISIBLE);
        submitView.setText("");
        Drawable drawable = getResources().getDrawable(R.drawable.selector_common_back);
        drawable.setBounds(0, 0, DensityUtils.dp2px(getApplicationContext(), 9.0F), DensityUtils.dp2px(getApplicationContext(), 17.0F));
        backButton.setCompoundDrawables(drawable, null, null, null);
        submitView.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * One spinner entry. Type 0 marks the prompt row that validation rejects, 1 and 2 choose the
     * source passed on by submitFeedback, and score is sent unchanged with the upload. toString
     * supplies the label the ArrayAdapter displays.
     */
    private class FeedbackOption {
        public int type;
        public String label;
        public int score;

        public FeedbackOption(int type, String label, int score) {
            this.type = type;
            this.label = label;
            this.score = score;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_com_header_left) {
            finish();
        } else if (i == R.id.tv_com_header_right) {
            // content is stored in a field, but submitFeedback reads the text from contentEdit
            // again rather than using it.
            content = contentEdit.getText().toString().trim();
            String contact = telephoneEdit.getText().toString().trim();
            FeedbackOption type = (FeedbackOption) typeSpinner.getSelectedItem();

            // The checks run in order and stop at the first failure: network, selected category,
            // empty text, text under 5 characters, then contact. Each of the first four shows a
            // CommonDialog, and only while the activity is not finishing.
            if (!NetworkStateUtils.isNetworkConnected(this)) {
                CommonDialog.Builder builder = new CommonDialog.Builder(FeedBackActivity.this);
                builder.setTitle(R.string.tips);
                builder.setMessage(R.string.network_not_available);
                builder.setRightButton(R.string.ok, null);
                Dialog dialog = builder.create();
                if (!this.isFinishing()) {
                    dialog.show();
                }
            } else if (type == null || type.type == 0) {
                CommonDialog.Builder builder = new CommonDialog.Builder(FeedBackActivity.this);
                builder.setTitle(R.string.tips);
                builder.setMessage(getString(R.string.require_feedback_type));
                builder.setRightButton(R.string.ok, null);
                Dialog dialog = builder.create();
                if (!this.isFinishing()) {
                    dialog.show();
                }
            } else if (TextUtils.isEmpty(content)) {
                CommonDialog.Builder builder = new CommonDialog.Builder(FeedBackActivity.this);
                builder.setTitle(R.string.tips);
                builder.setMessage(getString(R.string.require_feedback_content));
                builder.setRightButton(R.string.ok, null);
                Dialog dialog = builder.create();
                if (!this.isFinishing()) {
                    dialog.show();
                }
            } else if (content.length() < 5) {
                CommonDialog.Builder builder = new CommonDialog.Builder(FeedBackActivity.this);
                builder.setTitle(R.string.tips);
                builder.setMessage(getString(R.string.require_feedback_complex_content));
                builder.setRightButton(R.string.ok, null);
                Dialog dialog = builder.create();
                if (!this.isFinishing()) {
                    dialog.show();
                }
            } else if (TextUtils.isEmpty(contact)) {
                if (!this.isFinishing()) {
                    ConfirmDialogUtils.showConfirm(this,
                            new CommonDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClick(CommonDialog dialog, int which) {
                                    FeedBackActivity.this.submitFeedback(type);
                                }
                            },
                            new CommonDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClick(CommonDialog dialog, int which) {
                                    telephoneEdit.requestFocus();
                                    telephoneEdit.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((InputMethodManager) telephoneEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                                                    .showSoftInput(telephoneEdit, 0);
                                        }
                                    }, 300);
                                }
                            });
                } else {
                    // When the activity is already finishing, no confirm dialog is shown and the
                    // feedback is sent without asking.
                    submitFeedback(type);
                }
            } else if (matchesContactFormat(contact) || matchesAlternateContactFormat(contact)) {
                submitFeedback(type);
            } else {
                ToastUtil.showMessage2(FeedBackActivity.this, getResources().getString(R.string.feedback_contact_format_error));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * This order is the spinner order. Index 0 is the prompt with type 0, so a spinner left on its
     * first row fails the category check in onClick.
     */
    private void initFeedbackOptions() {
        typeOptions = new ArrayList<>();
        typeOptions.add(new FeedbackOption(0, getString(R.string.spinner_prompt), 0));
        typeOptions.add(new FeedbackOption(2, "在线看课播放失败", 10));
        typeOptions.add(new FeedbackOption(2, "在线录播课卡顿", 20));
        typeOptions.add(new FeedbackOption(2, "下载的录播课看不了", 30));
        typeOptions.add(new FeedbackOption(2, "", 40));
        typeOptions.add(new FeedbackOption(2, "", 50));
        typeOptions.add(new FeedbackOption(2, "", 60));
        typeOptions.add(new FeedbackOption(1, "", 70));
        typeOptions.add(new FeedbackOption(1, "老师讲课问题", 80));
        typeOptions.add(new FeedbackOption(2, "录播课无法下载", 90));
        typeOptions.add(new FeedbackOption(2, "", 999));
    }

    /**
     * Makes visible again the submitView that submitFeedback hid, so the user can retry.
     */
    private void showSubmitFailure() {
        Toast.makeText(FeedBackActivity.this, "", Toast.LENGTH_SHORT).show();
        submitView.setVisibility(View.VISIBLE);
    }

    /**
     * The parameter is not used; the category depends only on warnType.
     */
    private FeedbackCategory getFeedbackType(int type) {
        if (warnType) {
            return FeedbackCategory.WARN;
        } else {
            return FeedbackCategory.FEEDBACK;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FeedbackType {
    }

    /**
     * 校验联系方式格式
     */
    private boolean matchesAlternateContactFormat(String contact) {
        return Pattern.compile("").matcher(contact).matches();
    }

    private void submitFeedback(FeedbackOption feedbackOption) {
        // Hidden at once, so the header-right view cannot be tapped again during this upload.
        // showSubmitFailure or the success path shows it again.
        this.submitView.setVisibility(View.INVISIBLE);

        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(getTypeLabel(feedbackOption.type)).append("");
        sb.append("").append(contentEdit.getText().toString().trim()).append("");
        sb.append("IPINFO: ").append(CommonPreferences.getInstance().getIpInfo()).append("");
        // The contact is read again from the field, so it is empty when the user chose to send
        // without one.
        sb.append("反馈人联系方式: ").append(telephoneEdit.getText().toString().trim());

        int feedbackType = feedbackOption.type;
        // The listed options carry type 1 or 2, and type 0 is stopped in onClick. For any value
        // outside 1 to 3, nothing is uploaded and submitView stays hidden.
        switch (feedbackType) {
            case 1:
                uploadFeedback(sb.toString(), 1, feedbackOption.score);
                break;
            case 2:
                uploadFeedback(sb.toString(), 2, feedbackOption.score);
                break;
            case 3:
                uploadFeedback(sb.toString(), 3, feedbackOption.score);
                break;
        }
    }

    /**
     * 上传反馈内容以及反馈的日志文件
     */
    private void uploadFeedback(final String fullContent, final int feedbackSource, final int feedbackScore) {
        // Two steps are chained by flatMap. The first builds logs.zip and emits its path; the
        // second uploads it with the message and emits the uploader's boolean result. An exception
        // in either step goes to onError.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // 压缩组件（log日志、数据库文件等）
                String logDir;
                // The log directory is chosen by whether AppLogger logging is enabled, and the
                // same check picks the file-name format below, so the names match that directory.
                if (com.yy.android.educommon.log.AppLogger.isLogEnabled()) {
                    logDir = FilePaths.getNewLogDir();
                } else {
                    logDir = FilePaths.getLogDir();
                }
                String logZipFilePath = logDir + File.separator + "logs.zip";
                try {
                    List<String> liveLogFilePathList = LiveLog.listLogFiles("3rd_socrazy");
                    Calendar cal = Calendar.getInstance();
                    int maxDays = 3;
                    // Slots 0 to 2 hold the daily logs, 3 and 4 the two database dumps, 5 the
                    // downloads dump, then one slot per live log file. With 2 live logs the array
                    // has 8 slots and those go into 6 and 7. A dump that was not produced leaves
                    // its slot null.
                    File[] allLogFiles = new File[liveLogFilePathList.size() + 6];
                    int folderIndex = 0;
                    for (int i = 0; i < maxDays; i++) {
                        // Each pass moves the calendar back i days, takes the date, then moves
                        // forward i days again. This covers today, yesterday and the day before;
                        // for example, i=2 goes back 2 days and returns.
                        cal.add(Calendar.DATE, 0 - i);
                        Date date = cal.getTime();
                        File file = new File(logDir + File.separator + (com.yy.android.educommon.log.AppLogger.isLogEnabled() ?
                                com.yy.android.educommon.log.AppLogger.getXlogFileName("", date) :
                                com.yy.android.educommon.log.AppLogger.getDailyLogFileName(date)));
                        // Daily log files are added whether or not they exist on disk.
                        allLogFiles[folderIndex + i] = file; // 添加最近3天的log
                        cal.add(Calendar.DATE, i);
                    }
                    String dbPath0 = getDatabasePath("").getPath();
                    String dbPath1 = getDatabasePath("").getPath();
                    String downloadPath3 = getDatabasePath("downloads.db").getPath();

                    File dbFile0 = new File(getCacheDir(), "");

                    // Any earlier dump is deleted first, so the exists check after dumpDatabase
                    // reflects this run's dump rather than an old file.
                    if (dbFile0.exists()) {
                        dbFile0.delete();
                    }
                    DownloadDbHelper.dumpDatabase(dbPath0, dbFile0);

                    if (dbFile0.exists()) {
                        allLogFiles[folderIndex + maxDays] = dbFile0; // 添加数据库导出文件
                    }

                    File dbFile1 = new File(getCacheDir(), "");

                    if (dbFile1.exists()) {
                        dbFile1.delete();
                    }
                    DownloadDbHelper.dumpDatabase(dbPath1, dbFile1);

                    if (dbFile1.exists()) {
                        allLogFiles[folderIndex + maxDays + 1] = dbFile1; // 添加数据库导出文件
                    }

                    File downloadFile3 = new File(getCacheDir(), "downloads_db.txt");
                    if (downloadFile3.exists()) {
                        downloadFile3.delete();
                    }
                    DownloadDbHelper.dumpDatabase(downloadPath3, downloadFile3);

                    if (downloadFile3.exists()) {
                        allLogFiles[folderIndex + maxDays + 2] = downloadFile3; // 添加download db
                    }
                    for (int i = 0; i < liveLogFilePathList.size(); i++) {
                        allLogFiles[folderIndex + maxDays + 3 + i] = new File(liveLogFilePathList.get(i));
                    }
                    FileZipper.zip(allLogFiles, new File(logZipFilePath));
                    // The zip path is emitted only after FileZipper.zip returns. An exception from
                    // listing, dumping or zipping goes to onError instead.
                    subscriber.onNext(logZipFilePath);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).flatMap(new Func1<String, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(final String logZipFilePath) {
                return Observable.create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        try {
                            // Runs on the IO thread chosen by subscribeOn. A false result reaches
                            // onNext and a thrown exception reaches onError; both end in
                            // showSubmitFailure.
                            boolean success = FeedbackUploader.getInstance().upload(
                                    fullContent, logZipFilePath, FeedBackActivity.this.userName,
                                    FeedBackActivity.this.userId, getFeedbackType(feedbackSource), feedbackScore);
                            subscriber.onNext(success);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                });
            }
        })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(FeedBackActivity.this, false);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogUtils.dismissProgress();
                        // When the host name cannot be resolved, a cached IP from DnsManager, if
                        // one exists, is used to build a new uploader URL. This affects later
                        // submissions only; the current one still ends in showSubmitFailure.
                        if (e instanceof UnknownHostException) {
                            String cachedIp = DnsManager.getInstance().getCachedIp("");
                            if (!TextUtils.isEmpty(cachedIp)) {
                                String feedBackUrl = " http://" + cachedIp + "feedback.php";
                                FeedbackUploader.getInstance().setUrl(feedBackUrl);
                            }
                        }
                        showSubmitFailure();
                    }

                    @Override
                    public void onNext(Boolean success) {
                        ProgressDialogUtils.dismissProgress();
                        if (success) {
                            Toast.makeText(FeedBackActivity.this, "提交成功，谢谢您的反馈～", Toast.LENGTH_SHORT).show();
                            FeedBackActivity.this.submitView.setVisibility(View.VISIBLE);
                            // Only a true result closes the screen. A false result keeps the
                            // entered text so the user can send again.
                            finish();
                        } else {
                            showSubmitFailure();
                        }
                    }
                });
    }

    private String getTypeLabel(int type) {
        switch (type) {
            case 1:
                return "";
            case 2:
                return "";
            default:
                return "";
        }
    }

    /**
     * 校验联系方式格式
     */
    private boolean matchesContactFormat(String contact) {
        return Pattern.compile("").matcher(contact).matches();
    }


    /**
     * start opens the screen with warnType false, which selects FeedbackCategory.FEEDBACK for the
     * upload.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, FeedBackActivity.class));
    }

    /**
     * startWithWarnType passes the flag through the extra that onCreate reads, so true selects
     * FeedbackCategory.WARN.
     */
    public static void startWithWarnType(Context context, boolean warnType) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        intent.putExtra("extra_warn_type", warnType);
        context.startActivity(intent);
    }
}
