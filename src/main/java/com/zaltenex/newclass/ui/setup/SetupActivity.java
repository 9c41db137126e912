/*
 * Builds the personal settings screen: onCreate binds the views, then setupTitleBar,
 * setupListeners and loadDownloadPath fill switches and labels from saved preferences and attach
 * handlers. Switch changes are written straight to CommonPreferences or QaPreferences, some only
 * after a confirmation dialog, while row clicks go through onClick, which opens pages or dialogs
 * and then reports the click to analytics. The reminder switch reaches alarms through a
 * RestartAlarmHandler message one second later, and alarmDisabled, read when that message runs,
 * decides the outcome. The activity also acts as the upgrade view.
 */
package com.zaltenex.newclass.ui.setup;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.cs.crazyschool.R;
import com.velrono.data.server.upgrade.entity.UpgradeRes;
import com.zaltenex.newclass.base.AppBasePermissionivity;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.push.PushHelper;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.storage.QaPreferences;
import com.zaltenex.newclass.storage.storage.StorageInfo;
import com.zaltenex.newclass.storage.storage.StorageManager;
import com.zaltenex.newclass.storage.storage.StoragePrefs;
import com.zaltenex.newclass.ui.browse.BrowseActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.ActivityNavigator;
import com.zaltenex.newclass.utils.CacheCleaner;
import com.zaltenex.newclass.utils.ConfirmDialogUtils;
import com.zaltenex.newclass.utils.CroppedImageDirs;
import com.zaltenex.im.NetworkUtil;
import com.zaltenex.newclass.utils.StudyAlarmScheduler;
import com.zaltenex.newclass.widget.SetSchoolRemindTimeDialog;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ShareHelper;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.service.RouterNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.bugly.beta.Beta;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.ImageCaptureView;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.umeng.pro.AccountStorage;
import com.umeng.pro.UpgradeChecker;
import com.umeng.pro.UpgradePresenter;
import com.umeng.pro.UpgradeView;
import com.yy.android.educommon.log.AppLogger;

import io.vov.vitamio.utils.SignalHandler;

import java.util.Arrays;
import java.util.List;

/**
 * 设置(个人)
 * - 清除缓存
 * - 退出登录
 * - 意见反馈
 * - 联系电话
 * - 版本更新
 * - 关于我们
 * - 私校提醒开关
 */
public class SetupActivity extends AppBasePermissionivity implements View.OnClickListener, UpgradeView {

    private View deleteCacheLayout;//清除缓存layout
    private View feedbackLayout;//意见反馈layout
    private View useHelpLayout;//使用帮助layout
    private View aboutUsLayout;//关于我们layout
    private View servicePhoneLayout;//服务电话layout
    private Button logoutButton;//退出登录button
    private Switch wifiDownloadSwitch;//wifi下载的开关
    private View upgradeLayout;//版本更新的layout
    private TextView newVersionTextView;//new图片的textview
    private View privateLayout;//协议的layout
    private View videoAttributeLayout;//播放属性layout

    private View downloadPathLayout;//下载路径Layout
    private TextView currentDownloadPathText;//当前下载路径

    private Switch privateSchoolSwitch;//私校开关
    private View privateSchoolNoticeTimeLayout;//私校闹钟设置时间layout
    private TextView privateSchoolNoticeTimeText;//私校闹钟与提示语
    private LinearLayout privateSchoolSetLayout;

    /**
     * Created on the first toggle of the reminder switch and reused for every later toggle.
     */
    private RestartAlarmHandler restartAlarmHandler;
    /**
     * True after the reminder switch is turned off and false after it is turned on; setAlarm and
     * cancelAlarmNotice read it when they run, not when the toggle happened.
     */
    private boolean alarmDisabled;

    private TitleBar titleBar;

    /**
     * Filled by loadDownloadPath and null until onCreate calls it; onClick uses its size to decide
     * whether a path dialog is shown.
     */
    private List<StorageInfo> downloadPaths;
    private StorageManager storageManager;

    private SetDownloadPathDialog downloadPathDialog;

    private SetSchoolRemindTimeDialog schoolRemindTimeDialog;

    private Switch stopDownloadSwitch;
    private Switch autoPlaySwitch;
    private View accountSecurityLayout; // 帐号安全

    /**
     * Acts only while alarmDisabled is set: if the switch is turned off and back on within the one
     * second delay, the flag is false again when the cancel message arrives, so nothing is
     * cancelled.
     */
    private void cancelAlarmNotice() {
        if (alarmDisabled) {
            StudyAlarmScheduler.cancelAlarmRemind(SetupActivity.this);
            ToastUtil.showMessage2(SetupActivity.this, getResources().getString(R.string.cancel_alarm_notice_text));
        }
    }

    private void setupListeners() {
        aboutUsLayout.setOnClickListener(this);
        useHelpLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        deleteCacheLayout.setOnClickListener(this);
        servicePhoneLayout.setOnClickListener(this);
        upgradeLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        downloadPathLayout.setOnClickListener(this);
        privateSchoolNoticeTimeLayout.setOnClickListener(this);
        privateLayout.setOnClickListener(this);
        videoAttributeLayout.setOnClickListener(this);
        if(QaPreferences.getInstance().isNeedUpdateVersion(getApplicationContext())){
            //显示图片
            newVersionTextView.setVisibility(View.VISIBLE);
        }else{
            //图片隐藏（默认图片是显示的）
            newVersionTextView.setVisibility(View.INVISIBLE);
        }

        // Saved states are applied before the listeners are attached, so restoring them opens no
        // dialog and writes nothing.
        final boolean downloadType = QaPreferences.getInstance().isDownloadType();
        final boolean isRemind = CommonPreferences.getInstance().isSchoolRemindType();
        boolean playVideoStopDownload = CommonPreferences.getInstance().isPlayVideoStopDownload();
        wifiDownloadSwitch.setChecked(downloadType);
        privateSchoolSwitch.setChecked(isRemind);
        stopDownloadSwitch.setChecked(playVideoStopDownload);
        // Checked means downloads may use the mobile network, and switching on takes effect only
        // after the confirmation dialog.
        wifiDownloadSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked) {
                // Confirm keeps the switch on and allows mobile network downloads; cancel switches
                // it off, which changes its state and fires this listener again with false,
                // running the off branch below.
                ConfirmDialogUtils.showConfirm(this, "提示", getResources().getString(R.string.wifisetup), "开启", "取消", () -> {
                    wifiDownloadSwitch.setChecked(true);
                    QaPreferences.getInstance().setDownloadType(true);
                    com.garledor.android.download.DownloadManager.getInstance(getApplicationContext()).setMobileNetworkAllowed(true);
                }, () -> {
                    wifiDownloadSwitch.setChecked(false);
                    QaPreferences.getInstance().setDownloadType(false);
                    com.garledor.android.download.DownloadManager.getInstance(getApplicationContext()).setMobileNetworkAllowed(false);
                });
            }else{
                // Switching off needs no confirmation: the preference and the download manager are
                // set to false at once.
                wifiDownloadSwitch.setChecked(false);
                QaPreferences.getInstance().setDownloadType(false);
                com.garledor.android.download.DownloadManager.getInstance(getApplicationContext()).setMobileNetworkAllowed(false);

                // On a G2 or G3 connection, running downloads are also paused since mobile network
                // use is no longer allowed.
                NetworkUtil.NetworkType type = NetworkUtil.getActiveNetworkType(this);
                if (type == NetworkUtil.NetworkType.G2 || type == NetworkUtil.NetworkType.G3) {
                    com.garledor.android.download.DownloadManager.getInstance(getApplicationContext()).pauseAll();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        // 开关切换后延迟1秒设置或取消闹钟
        privateSchoolSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (restartAlarmHandler == null) {
                restartAlarmHandler = new RestartAlarmHandler(SetupActivity.this);
            }

            // The preference is saved at once, but the alarm is only set or cancelled when message
            // 1 or 0 reaches RestartAlarmHandler after 1000 ms.
            if (isChecked) {
                alarmDisabled = false;
                CommonPreferences.getInstance().setSchoolRemindType(true);
                restartAlarmHandler.sendSignalMessageDelayed(restartAlarmHandler.obtainMessage(1), 1000);
            } else {
                alarmDisabled = true;
                CommonPreferences.getInstance().setSchoolRemindType(false);
                restartAlarmHandler.sendSignalMessageDelayed(restartAlarmHandler.obtainMessage(0), 1000);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        stopDownloadSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Switching on is saved directly; switching off asks first.
            if(isChecked) {
                stopDownloadSwitch.setChecked(true);
                CommonPreferences.getInstance().setPlayVideoStopDownload(true);
            }else{
                // The dialog cannot be cancelled, so a button must be chosen: Cancel turns the
                // switch back on, which fires this listener with true and saves true, while OK
                // saves false. Until then the preference still holds true.
                CommonDialog.Builder b = new CommonDialog.Builder(SetupActivity.this);
                b.setTitle(R.string.tips);
                b.setMessage(R.string.play_video_stop_download_notice);
                b.setLeftButton(R.string.cancel, (dialog, which) -> {
                    stopDownloadSwitch.setChecked(true);
                    CommonPreferences.getInstance().setPlayVideoStopDownload(true);
                });
                b.setRightButton(R.string.ok, (dialog, which) -> {
                    stopDownloadSwitch.setChecked(false);
                    CommonPreferences.getInstance().setPlayVideoStopDownload(false);
                });
                b.setCancelable(false);
                b.show();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        //查看退出登录按钮显示条件
        if(AccountUtils.isLoggedIn()){
            logoutButton.setVisibility(View.VISIBLE);
        }else{
            logoutButton.setVisibility(View.INVISIBLE);
        }

        // Reminder settings appear only for a logged-in user with a private school; the label uses
        // getAlarmTimeText, so it reads "8:00" when no time is saved.
        if (AccountUtils.isLoggedIn() && CommonPreferences.getInstance().isExistPrivateSchool()) {
            privateSchoolSetLayout.setVisibility(View.VISIBLE);
            privateSchoolNoticeTimeText.setText(getResources().getString(R.string.set_alarm_time_notice_text, getAlarmTimeText()));
        } else {
            privateSchoolSetLayout.setVisibility(View.GONE);
        }

        // Restored before its listener is set, so the saved value is not written back.
        autoPlaySwitch.setChecked(CommonPreferences.getInstance().isAutoPlayListVideo());

        autoPlaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                CommonPreferences.getInstance().setAutoPlayListVideo(b);
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
    }

    /**
     * Shows the name of the first mounted storage whose path equals the saved download path; if
     * none matches, the label keeps its earlier text. downloadPaths is replaced on every call,
     * including calls through refreshDownloadPath.
     */
    private void loadDownloadPath() {
        storageManager = StorageManager.getInstance(this, getPackageName());
        downloadPaths = storageManager.getMountedStorages(this, true);
        String savedPath = StoragePrefs.getSavedPath(this);

        for (int i = 0; i < downloadPaths.size(); i++) {
            StorageInfo storageInfo = downloadPaths.get(i);
            if (!TextUtils.isEmpty(storageInfo.getPath()) && storageInfo.getPath().equals(savedPath)) {
                currentDownloadPathText.setText(getResources().getString(R.string.setup_download_path_front, storageInfo.getName()));
                break;
            }
        }
    }

    private void setupTitleBar() {
        titleBar.setOnLeftClickListener((view1, titleBar) -> finish());
    }

    /**
     * 退出登录
     */
    private void logout2() {
        AccountStorage.markLoggedInBefore(this);
        // Dynamic shortcuts exist from API 25 (N_MR1), hence the version check before removing the
        // "go_on_play" shortcut.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            shortcutManager.removeDynamicShortcuts(Arrays.asList("go_on_play"));
        }
        //保存设置
        QaPreferences.getInstance().setDownloadType(false);

        // Called before AccountUtils.logout, so the id passed belongs to the account being logged
        // out.
        StudyAlarmScheduler.cancelStoredStudyAlarms(this, AccountUtils.getUserId());

        AccountUtils.logout(this);
        // Other components learn of the logout through an ON_LOGOT message posted on the default
        // EventBus.
        MessageBuilder message = MessageBuilder.create(EventType.ON_LOGOT);
        EventBus.getDefault().post(message);

        logoutButton.setVisibility(View.INVISIBLE);
        // Pauses all downloads and clears the external cache; cancelAlarmNotice after it only acts
        // when the reminder switch was last turned off.
        cancelDownloadTasks();
        CacheCleaner.clearExternalCache(this.getApplicationContext());
        cancelAlarmNotice();
        PushHelper.initPush(this);

        ActivityNavigator.openHomePage(SetupActivity.this, false);

        ToastUtil.showToast(this, R.string.logout_success);
    }

    /**
     * Reads the saved "hour:minute" text and pads only the minute to two digits, so "7:5" gives
     * "7:05". Empty text or text not splitting into exactly two pieces yields "8:00"; a minute
     * that is not a number makes parseInt throw.
     */
    private String getAlarmTimeText() {
        String savedTime = CommonPreferences.getInstance().getPrivateSchoolRemindTime();
        if (TextUtils.isEmpty(savedTime)) {
            return "8:00";
        } else {
            String[] timePieces = savedTime.split(":");
            if (timePieces.length == 2) {
                int focusMinute = Integer.parseInt(timePieces[1]);
                return timePieces[0] + ":" + String.format("%02d", focusMinute);
            } else {
                return "8:00";
            }
        }
    }

    /**
     * 闹钟提示设置
     */
    private void showAlarmNotice() {
        // 8:00 is used when nothing is saved or the saved text does not split into exactly two
        // pieces.
        int defaultHour = 8;
        int defaultMinute = 0;

        String savedTime = CommonPreferences.getInstance().getPrivateSchoolRemindTime();
        if (TextUtils.isEmpty(savedTime)) {
            setAlarm(defaultHour, defaultMinute);
        } else {
            String[] timePieces = savedTime.split(":");
            if (timePieces.length == 2) {
                defaultHour = Integer.parseInt(timePieces[0]);
                defaultMinute = Integer.parseInt(timePieces[1]);
            }
            // setAlarm does nothing while alarmDisabled is set, yet the toast is always shown,
            // both parts zero-padded: "7:5" shows as "07" and "05".
            setAlarm(defaultHour, defaultMinute);
        }
        ToastUtil.showMessage2(SetupActivity.this, getString(R.string.set_alarm_notice_text,
                String.format("%02d", defaultHour), String.format("%02d", defaultMinute)));
    }

    private void cancelDownloadTasks(){
        com.garledor.android.download.DownloadManager.getInstance(getApplicationContext()).pauseAll();
    }

    @Override
    public void hideUpgradeLoading() {
        ProgressDialogUtils.dismissProgress();
    }

    @Override
    public void showUpgradeLoading() {
        ProgressDialogUtils.showProgress(this, false);
    }

    @Override
    public void onUpgradeFailure(Throwable t) {
        AppLogger.info(this, "onUpgradeFailure: " + t.getMessage());
    }

    /**
     * The upgrade flow treats this view as usable until finishing has begun.
     */
    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    public void setPresenter(UpgradePresenter presenter) {

    }

    public void refreshDownloadPath() {
        loadDownloadPath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1001 the path saved under getSavedImagePath is passed to
        // ShareHelper.installApk; an empty path does nothing.
        if (requestCode == 1001) {
            String path = CommonPreferences.getInstance().getSavedImagePath();
            if (!TextUtils.isEmpty(path)) {
                ShareHelper.installApk(this, path);
            }
        }
    }

    /*************************************
     * lifecycle methods
     **************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setup);
        deleteCacheLayout = findViewById(R.id.rlty_delete_cach);
        feedbackLayout = findViewById(R.id.rlty_feed_back);
        useHelpLayout = findViewById(R.id.rlty_use_help);
        aboutUsLayout = findViewById(R.id.rlty_about_us);
        servicePhoneLayout = findViewById(R.id.rlty_service_phone);
        logoutButton = findViewById(R.id.btn_mine_logout);
        wifiDownloadSwitch = findViewById(R.id.switch_imported);
        upgradeLayout = findViewById(R.id.rlty_app_upgrade);
        newVersionTextView = findViewById(R.id.new_version_image_view);
        downloadPathLayout = findViewById(R.id.download_path_layout);
        currentDownloadPathText = findViewById(R.id.current_download_path_text);
        privateSchoolSwitch = findViewById(R.id.private_school_setup_button);
        privateSchoolNoticeTimeLayout = findViewById(R.id.private_school_setup_notice_time_layout);
        privateSchoolNoticeTimeText = findViewById(R.id.private_school_setup_notice_select_time);
        privateSchoolSetLayout = findViewById(R.id.private_school_set_layout);
        titleBar = findViewById(R.id.title_bar);
        stopDownloadSwitch = findViewById(R.id.switch_stop_download);
        privateLayout = findViewById(R.id.rlty_use_private_layout);
        videoAttributeLayout = findViewById(R.id.rlty_video_attribute_layout);
        autoPlaySwitch = findViewById(R.id.switch_auto_play_list_video);
        // Account security and user protocol rows are wired here rather than in setupListeners.
        accountSecurityLayout = findViewById(R.id.rl_account_security);
        accountSecurityLayout.setOnClickListener(this);
        findViewById(R.id.user_protocol).setOnClickListener(this);
        findViewById(R.id.user_protocol).setOnClickListener(this);
        // The background download switch is restored and wired only here, saving each change at
        // once.
        Switch switchAllowBackgroundDownload = findViewById(R.id.switch_allow_bg_download);
        switchAllowBackgroundDownload.setChecked(CommonPreferences.getInstance().isAllowBgDownload());
        switchAllowBackgroundDownload.setOnCheckedChangeListener((button, checked) -> {
            CommonPreferences.getInstance().setAllowBgDownload(checked);
            SensorsDataAutoTrackHelper.trackViewOnClick(button);
        });

        // Order matters: all views are bound above before setupListeners reads them, and
        // loadDownloadPath fills the path label last.
        setupTitleBar();
        setupListeners();
        loadDownloadPath();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*************************************
     * local methods
     **************************************/
    private static class RestartAlarmHandler extends SignalHandler<Context> {

        /**
         * Being a static nested class, it keeps no implicit reference to the activity; the target
         * passed in is cast to SetupActivity when a message is handled, so it must be one.
         */
        public RestartAlarmHandler(Context target) {
            super(target);
        }

        @Override
        protected void handleMessage(Context target, Message msg) {
            final SetupActivity activity = (SetupActivity) target;
            // what 1 goes to showAlarmNotice and every other value, including 0, to
            // cancelAlarmNotice.
            if (msg.what == 1) {
                if (activity != null) {
                    activity.showAlarmNotice();
                }
            } else {
                if (activity != null) {
                    activity.cancelAlarmNotice();
                }
            }
        }
    }

    //设置闹钟
    private void setAlarm(int hour, int minute) {
        // Cancels the current reminder, then schedules a daily one at hour:minute; nothing happens
        // while alarmDisabled is set.
        if (!alarmDisabled) {
            StudyAlarmScheduler.cancelAlarmRemind(SetupActivity.this);
            StudyAlarmScheduler.scheduleDailyReminder(SetupActivity.this, hour, minute);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rlty_app_upgrade: //版本更新
                // Offline, the click is reported here before returning, because the early return
                // skips the shared report at the end of onClick.
                if (!NetworkStateUtils.isNetworkConnected(getApplicationContext())) {
                    Toast.makeText(this, R.string.net_work_connect_error, Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // 调用bugly sdk中的手动检查升级方法
                Beta.checkAppUpgrade();

                break;
            case R.id.rlty_delete_cach://清除缓存
                CommonDialog.Builder b = new CommonDialog.Builder(this);
                b.setTitle(R.string.tips);
                b.setMessage(R.string.message_clear_cache);
                b.setLeftButton(R.string.cancel, null);
                b.setRightButton(R.string.ok, (dialog, which) -> {
                    // Caches are cleared only after OK, with the cropped image directory's
                    // absolute path passed along.
                    CacheCleaner.clearAll(SetupActivity.this, CroppedImageDirs.getCroppedImgDir(this.getApplicationContext()).getAbsolutePath());
                    ToastUtil.showToast(this, R.string.message_clean_cache_over);
                });
                b.show();

                break;
            case R.id.rlty_feed_back://意见反馈
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "My_SetUp_Feedback");
                ActivityNavigator.openFeedBackPage(SetupActivity.this, false);
                break;
            case R.id.rlty_service_phone: //服务电话
                callCustomerService(new ImageCaptureView.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        CommonDialog.Builder b = new CommonDialog.Builder(SetupActivity.this);
                        b.setTitle(R.string.tips);
                        b.setMessage(getString(R.string.message_phone_call));
                        b.setLeftButton(R.string.cancel, null);
                        b.setRightButton(R.string.ok, (dialog, which) -> {
                            UmengEventTracker.trackUmengEvent(getApplicationContext(), "My_SetUp_Contact_us");
                            // Permission is checked again when OK is tapped; without CALL_PHONE
                            // the tap does nothing.
                            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            ShareHelper.callPhone(SetupActivity.this, getResources().getString(R.string.service_number));
                        });
                        b.show();
                    }

                    @Override
                    public boolean onResult(Boolean aBoolean) {
                        return false;
                    }
                });
                break;
            case R.id.btn_mine_logout:
                CommonDialog.Builder b1 = new CommonDialog.Builder(SetupActivity.this);
                b1.setTitle(R.string.tips);
                b1.setMessage(R.string.logout_message);
                // logout2 runs only after OK; Cancel just closes the dialog.
                b1.setRightButton(R.string.ok, (dialog, which) -> logout2());
                b1.setLeftButton(R.string.cancel, null);
                b1.show();

                break;

            case R.id.rlty_use_help:
                    UmengEventTracker.trackUmengEvent(getApplicationContext(), "My_SetUp_FAQ");
                    ActivityNavigator.openUseHelpPage(SetupActivity.this, false,1);
                break;

            case R.id.download_path_layout:
                // With exactly one storage there is nothing to choose, so a toast replaces the
                // dialog; a null list or any other size opens the dialog.
                if (downloadPaths != null && downloadPaths.size() == 1) {
                    ToastUtil.showMessage2(SetupActivity.this, getResources().getString(R.string.sd_card_one_notice));
                } else {
                    downloadPathDialog = new SetDownloadPathDialog(SetupActivity.this);
                    downloadPathDialog.show();
                }
                break;

            case R.id.private_school_setup_notice_time_layout:
                // The reminder time can only be changed while the reminder switch is on.
                if (!privateSchoolSwitch.isChecked()) {
                    ToastUtil.showMessage2(this, getString(R.string.message_set_notify_time));
                } else {
                    schoolRemindTimeDialog = new SetSchoolRemindTimeDialog(SetupActivity.this);
                    schoolRemindTimeDialog.show();
                }
                break;

            case R.id.rlty_about_us: //关于我们
                ActivityNavigator.openAboutPage(SetupActivity.this, false);
                break;
            case R.id.rlty_use_private_layout://使用隐私协议
                BrowseActivity.start12(this, getString(R.string.private_protocol_url, getString(R.string.server_base_url)));
                break;

            case R.id.rlty_video_attribute_layout: //视频播放设置属性
                VideoAttributeSetActivity.start(SetupActivity.this);
                break;

            case R.id.rl_account_security: // 帐号安全
                RouterNavigator.openAccountSecurity(this);
                break;
            case R.id.user_protocol:
                BrowseActivity.start12(this, getString(R.string.user_protocol_url, getString(R.string.server_base_url)));
                break;
        }
        // Every click reaches this report except the offline upgrade case, which reports before
        // its early return.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 手动更新APP回调
     */
    @Override
    public void onUpgradeSuccess(UpgradeRes upgradeRes) {
        // createUpdateDialog may return null, in which case nothing is shown.
        UpgradeChecker upgradeChecker = new UpgradeChecker(this, false);
        Dialog dialog = upgradeChecker.createUpdateDialog(this, upgradeRes);
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Toasts the new time zero-padded, reschedules (skipped while alarmDisabled is set), saves it,
     * then refreshes the label; saving comes first because getAlarmTimeText reads the saved value
     * back.
     */
    public void updateAlarmTime(int hour, int minute) {
        ToastUtil.showMessage2(SetupActivity.this, getString(R.string.set_alarm_notice_text,
                String.format("%02d", hour), String.format("%02d", minute)));
        setAlarm(hour, minute);
        CommonPreferences.getInstance().setPrivateSchoolRemindTime(hour, minute);
        privateSchoolNoticeTimeText.setText(getString(R.string.set_alarm_time_notice_text, getAlarmTimeText()));
    }
}
