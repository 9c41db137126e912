/*
 * Handles the subscribe button for a live lesson and what follows from it. A click sends a
 * logged-out user to login, enters the live room when the lesson is already subscribed and inside
 * its live window, or else posts a subscribe request whose Rx subscription is held in the caller's
 * CompositeSubscription. The response leads to entering the room, a success dialog whose button
 * opens a QQ group, copies a WeChat id or opens or downloads an app, a paid-lesson dialog, or a
 * toast. State changes go out on EventBus. A separate path requests calendar permission, adds a
 * reminder and stores a refusal in shared preferences.
 */
package com.umeng.pro;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.liveinfo.entity.GoodsLiveSubscribeBean;
import com.velrono.data.server.liveinfo.entity.LiveSubscriceCalendarInfo;
import com.velrono.data.server.liveinfo.entity.SubscribeBean;
import com.velrono.data.server.liveinfo.response.GoodsLiveSubscribeRes;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.FilePaths;
import com.zaltenex.newclass.utils.LiveRoomLauncher;
import com.zaltenex.newclass.utils.QqGroupUtils;
import com.lorlanex.android.account.ui.activity.OneKeyLoginActivity;
import com.lorlanex.android.account.AccountNavigator;
import com.lorlanex.android.liveplatform.LiveEntrance;
import com.lorlanex.android.liveplatform.LiveTimeUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.HqDialog;
import com.lorlanex.android.service.RouterNavigator;
import com.lorlanex.android.service.ServiceLocator;
import com.yy.android.educommon.log.AppLogger;

import java.io.File;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import de.greenrobot.event.EventBus;

/**
 * 直播相关View点击事件
 */
public class LiveSubscribeHelper {

    /**
     * Used for dialogs, navigation and shared preferences, while context serves resources, toasts
     * and the clipboard; only the calendar methods check activity for null.
     */
    private Activity activity;
    private Context context;
    /**
     * Describes the lesson being subscribed; most methods read it without a null check, and
     * setSubscribeBean can swap it between clicks.
     */
    private SubscribeBean subscribeBean;
    /**
     * Owned by the caller; each subscribe request is added here so the caller can unsubscribe it.
     */
    private CompositeSubscription subscriptions;
    //来源类型：1,考试
    private int sourceType;

    /**
     * Calendar details for the reminder; showCalendarPermissionDialog marks it handled, so the
     * dialog appears at most once for each info object.
     */
    private LiveSubscriceCalendarInfo liveCalendarInfo;

    public LiveSubscribeHelper(Activity activity, Context context,
                               SubscribeBean subscribeBean, CompositeSubscription subscriptions) {
        this.activity = activity;
        this.context = context;
        this.subscribeBean = subscribeBean;
        this.subscriptions = subscriptions;
    }

    /**
     * True only when the system would show a rationale for WRITE_CALENDAR;
     * showCalendarPermissionDialog combines it with the stored denial flag to decide whether to
     * ask at all.
     */
    private boolean shouldShowCalendarRationale() {
        return ActivityCompat.shouldShowRequestPermissionRationale(
                this.activity, Manifest.permission.WRITE_CALENDAR);
    }

    /**
     * Reports the enter-course event with the lesson, category and teacher fields from
     * subscribeBean, then enters the live channel with the same bean's ids; every caller checks a
     * time window first.
     */
    private void jumpToLive() {
        UmengEventTracker.trackEnterCourse(activity,
                subscribeBean.belongPage,
                "",
                subscribeBean.liveLessonId,
                subscribeBean.liveLessonName,
                subscribeBean.secondCategoryId,
                subscribeBean.secondCategoryName,
                subscribeBean.categoryId,
                subscribeBean.categoryName,
                subscribeBean.teacherId,
                subscribeBean.teacherName,
                subscribeBean.isSubscribe,
                null,
                subscribeBean.isSummit,
                subscribeBean.isFree,
                String.valueOf(subscribeBean.roomId), subscribeBean.cname);
        LiveEntrance.enterChannel(
                activity,
                subscribeBean.topId,
                subscribeBean.sid,
                subscribeBean.lastLessonId,
                subscribeBean.cname,
                subscribeBean.roomId,
                subscribeBean.liveLessonId,
                subscribeBean.secondCategoryId,
                subscribeBean.secondCategoryName,
                subscribeBean.liveLessonName
        );
    }


    /**
     * Login is checked first: a OneKeyLoginActivity that is not destroyed starts its one-key flow,
     * any other activity opens the account entry, and the click ends there.
     */
    public void onSubscribeClick() {
        // 判断用户是否登录
        if (!ServiceLocator.getAccountService().isLogin()) {
            if (activity instanceof OneKeyLoginActivity && !ActivityStateUtils.isDestroyed(activity)) {
                ((OneKeyLoginActivity) activity).startOneKeyLogin();
            } else {
                AccountNavigator.openAccountEntry(activity);
            }
            return;
        }
        if (!ServiceLocator.getAccountService().isLogin()) {
            RouterNavigator.openBindPhone(activity);
            return;
        }
        if (subscribeBean.isSubscribe) {// 已预约
            // 在直播时间内进入直播
            long currentTime = System.currentTimeMillis();
            // An already subscribed lesson enters the room only while the current time lies
            // between the start and end bounds from LiveTimeUtils; outside that window the click
            // does nothing.
            if (LiveTimeUtils.getLiveStartTime(subscribeBean.startTime) <= currentTime
                    && currentTime <= LiveTimeUtils.getLiveEndTime(subscribeBean.endTime)) {
                jumpToLive();
            }
        } else {//未预约
            // sourceType 1 reports the exam-channel reservation event and any other value the
            // live-forum one, before the same request is sent.
            if (sourceType == 1) {
                UmengEventTracker.trackUmengEvent(context, "ExaminationChannel_clickReservation");
            } else {
                UmengEventTracker.trackUmengEvent(context, "LiveForum_clickReservation");
            }
            subscribeLesson(subscribeBean.liveId);
        }

    }


    /**
     * 预约成功服务号跳转
     */
    private void showSubscribeSuccessDialog(final GoodsLiveSubscribeBean goodsLiveSubscribeBean) {
        // Types 1, 2 and 3 each pick a button label; any other type leaves it empty, and the
        // dialog is then shown with the same title, background and message but no button.
        String buttonTitle = "";
        switch (goodsLiveSubscribeBean.type) {
            case 1:
                buttonTitle = context.getResources().getString(R.string.live_subscribe_jump_qq_type);
                break;
            case 2:
                buttonTitle = context.getResources().getString(R.string.live_subscribe_wechat_type);
                break;
            case 3:
                buttonTitle = context.getResources().getString(R.string.live_subscribe_download_type);
                break;
        }
        if (!TextUtils.isEmpty(buttonTitle)) {
            HqDialog.Builder builder = new HqDialog.Builder(activity);
            builder.setTitle(R.string.live_subscribe_success_notice);
            builder.setTitleBackground(R.mipmap.goods_live_subscribe_success_bg);
            builder.setMessage(goodsLiveSubscribeBean.description);
            builder.setCancelable(true);
            builder.setLeftButton(buttonTitle, new HqDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(HqDialog dialog, int which) {
                    handleSubscribeJump(goodsLiveSubscribeBean);
                }
            }, 1);
            builder.show();
        } else {
            HqDialog.Builder builder = new HqDialog.Builder(activity);
            builder.setTitle(R.string.live_subscribe_success_notice);
            builder.setTitleBackground(R.mipmap.goods_live_subscribe_success_bg);
            builder.setMessage(goodsLiveSubscribeBean.description);
            builder.setCancelable(true);
            builder.show();
        }
    }

    private void subscribeLesson(final int liveId) {
        // The first subscribeOn, nearest the source, puts the network call on the io scheduler;
        // the later mainThread subscribeOn sits downstream of doOnSubscribe, so the progress
        // dialog is shown on the main thread, and results are observed there too.
        subscriptions.add(ApiManager.getInstance().getCommentApi()
                .subscribeLive(liveId, AccountUtils.getToken())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(activity);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GoodsLiveSubscribeRes>() {
                    @Override
                    public void onCompleted() {
                        // The progress dialog is closed in both onCompleted and onError, so it
                        // goes away whether the request finishes or fails.
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        ProgressDialogUtils.dismissProgress();
                        ToastUtil.showMessage(context, "预约失败");
                    }

                    @Override
                    public void onNext(GoodsLiveSubscribeRes goodsLiveSubscribeRes) {
                        if (goodsLiveSubscribeRes.isSuccessful()) {
                            if (subscribeBean != null) {
                                // 预约成功
                                subscribeBean.isSubscribe = true;
                                // The bean is updated in place before the refresh event is posted,
                                // so a later click on this helper takes the already-subscribed
                                // path.
                                sendSubscribeStateRefresh(subscribeBean.secondCategoryId, liveId);
                            }
                            // After a successful subscription the room opens at once if the
                            // current time falls inside the window built by LiveRoomLauncher
                            // around the start and end times; otherwise the success dialog is
                            // built from the response data.
                            long currentTime = System.currentTimeMillis();
                            if (LiveRoomLauncher.subtractHalfHour(subscribeBean.startTime) <= currentTime
                                    && currentTime <= LiveRoomLauncher.addOneHour(subscribeBean.endTime)) {
                                jumpToLive();
                            } else {
                                showSubscribeSuccessDialog(goodsLiveSubscribeRes.data);
                            }

                        } else {
                            // Failure codes map to fixed toasts: -4 subscribe failed, -3 no bound
                            // phone, -2 no such lesson; -1 means already subscribed, and 2 opens
                            // the paid-lesson dialog.
                            switch (goodsLiveSubscribeRes.mStatus.code) {
                                case -4:
                                    ToastUtil.showMessage(context, "预约失败");
                                    break;
                                case -3:
                                    ToastUtil.showMessage(context, "未绑定手机");
                                    break;
                                case -2:
                                    ToastUtil.showMessage(context, "没有此课节");
                                    break;
                                case -1:
                                    // For -1 the lesson counts as subscribed: inside the
                                    // LiveTimeUtils window the room opens, otherwise the user is
                                    // told not to subscribe twice and a refresh event is posted.
                                    long currentTime = System.currentTimeMillis();
                                    if (LiveTimeUtils.getLiveStartTime(subscribeBean.startTime) <= currentTime
                                            && currentTime <= LiveTimeUtils.getLiveEndTime(subscribeBean.endTime)) {
                                        jumpToLive();
                                    } else {
                                        ToastUtil.showMessage(context, "已预约此课节，请勿重复预约");
                                        sendSubscribeStateRefresh(subscribeBean.secondCategoryId, liveId);
                                    }
                                    break;
                                case 2://付费课引导
                                    showPayNoticeDialog(goodsLiveSubscribeRes.data);
                                    break;
                                default:
                                    // Other codes fall back on the server tip: when it equals the
                                    // duplicate-subscription text, the same refresh and toast as
                                    // code -1 follow; otherwise the response message is shown.
                                    if (goodsLiveSubscribeRes.mStatus.tips.equals("已预约此课节,请勿重复预约")) {
                                        sendSubscribeStateRefresh(subscribeBean.secondCategoryId, liveId);
                                        ToastUtil.showMessage(context, "已预约此课节，请勿重复预约");
                                    } else {
                                        ToastUtil.showMessage(context, goodsLiveSubscribeRes.getMessage());
                                    }
                                    break;
                            }
                        }
                    }
                }));
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setSubscribeBean(SubscribeBean subscribeBean) {
        this.subscribeBean = subscribeBean;
    }

    /**
     * Runs from the success dialog's button and switches on the same type that chose that button's
     * label, so types outside 1 to 3 never reach it.
     */
    private void handleSubscribeJump(GoodsLiveSubscribeBean goodsLiveSubscribeBean) {
        switch (goodsLiveSubscribeBean.type) {
            case 1:
                // 打开QQ群
                try {
                    QqGroupUtils.openQqGroupCard(activity, goodsLiveSubscribeBean.qq);
                } catch (Exception e) {
                    // Any exception from opening the QQ group card is turned into a toast.
                    ToastUtil.showMessage(context, context.getString(R.string.open_qq_service_error));
                }
                break;
            case 2:
                // 拷贝微信号
                copyWechatNumber(goodsLiveSubscribeBean.weixin);
                break;
            case 3:
                // 打开APP-下载APP
                openAppOrDownload(goodsLiveSubscribeBean.appid, goodsLiveSubscribeBean.androidDownloadUrl);
                break;
        }
    }

    /**
     * 已安装则打开APP，否则下载APK
     */
    private void openAppOrDownload(String key, String url) {
        // A non-empty key is looked up in ApkNameHelper.APP_NAMES to find a launch intent; with no
        // intent, the APK is downloaded under the key's name, and an empty key downloads it as
        // defaultName.
        if (!TextUtils.isEmpty(key)) {
            String name;
            name = ApkNameHelper.APP_NAMES.get(key);
            Intent intent = ApkNameHelper.getLaunchIntent(context, name);
            if (intent != null) {
                activity.startActivity(intent);
            } else {
                downloadApk(key, url);
            }
        } else {
            downloadApk("defaultName", url);
        }
    }

    private void downloadApk(String key, String url) {
        String path = FilePaths.getAppRootDir();

        ApkUpdater apkUpdater = new ApkUpdater(activity, false);
        // File.getName keeps only the last path segment, so a key of a/b gives b.apk as the file
        // name passed with the app root directory.
        apkUpdater.setParams(url, path, new File(key + ".apk").getName(), null, 1);
        apkUpdater.startUpdate();
        apkUpdater.setListener(new ApkUpdater.OnDownloadListener() {
            @Override
            public void onFinished(boolean success) {

            }
        });
    }

    private void copyWechatNumber(String weixin) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // The id is copied as plain text, and the confirming toast appears only when the clipboard
        // service was found.
        ClipData clipData = ClipData.newPlainText("text", weixin);
        if (cm != null) {
            cm.setPrimaryClip(clipData);
            ToastUtil.showMessage(context, "微信号已复制");
        }
    }

    /**
     * The refuse button does nothing beyond closing; the buy button reports an event and parses
     * jumpLink as an integer for GoodsDetailActivity.launchWithPage, where an empty jumpLink does
     * nothing and a non-numeric one shows a toast.
     */
    private void showPayNoticeDialog(final GoodsLiveSubscribeBean goodLiveSubscribeBean) {

        HqDialog.Builder builder = new HqDialog.Builder(activity);

        builder.setTitle(R.string.live_pay_notice);
        builder.setTitleBackground(R.mipmap.goods_live_pay_notice_bg);
        builder.setMessage(R.string.goods_live_not_free_notice);
        // button1
        builder.setLeftButton(R.string.refuse, new HqDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(HqDialog dialog, int which) {

            }
        }, 2);
        // button2
        builder.setRightButton(R.string.goto_buy_live_goods, new HqDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(HqDialog dialog, int which) {
                UmengEventTracker.trackUmengEvent(context, "LiveForum_PaidGuidance_clickGoto");
                //go to buy goods
                if (!TextUtils.isEmpty(goodLiveSubscribeBean.jumpLink)) {
                    try {
                        GoodsDetailActivity.launchWithPage(activity,
                                Integer.parseInt(goodLiveSubscribeBean.jumpLink),
                                "直播详情页",
                                "直播预约推荐");
                    } catch (NumberFormatException e) {
                        ToastUtil.showMessage(context, "课程链接异常！");
                    }
                }
            }
        }, 1);
        builder.show();

    }

    /**
     * 显示日历权限请求dialog
     */
    public void showCalendarPermissionDialog() {
        // Returns early when there is no activity, when permission is missing with no rationale
        // due and a refusal already stored, or when the calendar info is absent or already
        // handled.
        if (activity == null) {
            return;
        }
        boolean hasPermission = PermissionUtils.hasCalendarPermission(activity);
        boolean shouldShowCalendarRationale = shouldShowCalendarRationale();
        if (!hasPermission && !shouldShowCalendarRationale) {
            if (isCalendarPermissionDenied()) {
                return;
            }
        }

        if (liveCalendarInfo == null || liveCalendarInfo.isHandled()) {
            return;
        }
        // Marked handled before the dialog shows, so cancelling the dialog still counts and it is
        // not offered again for this info.
        liveCalendarInfo.setHasHandle(true);
        CommonDialog.Builder builder = new CommonDialog.Builder(activity);
        builder.setTitle("日历提醒");
        builder.setMessage("接下来，示例学堂会请求日历权限，以便将您已预约课程添加至日历提醒。请点击下方“好的”后，在系统通知的权限弹窗中选择“允许”。");
        builder.setMiddleButton("好的", new CommonDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(CommonDialog dialog, int which) {
                dialog.dismiss();
                // Permission is requested only after the user taps the dialog's button.
                requestCalendarPermission(liveCalendarInfo);
            }
        });
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * Posts ON_REFRESH_LIVE_SUBSCRIBE_STATE on the default EventBus with the category and lesson
     * ids attached, for any subscriber of that event.
     */
    private void sendSubscribeStateRefresh(int secondCategoryId, int liveId) {
        MessageBuilder builder = MessageBuilder.create(EventType.ON_REFRESH_LIVE_SUBSCRIBE_STATE);
        builder.putData("secondCategoryId", secondCategoryId);
        builder.putData("liveId", liveId);
        EventBus.getDefault().post(builder);
    }

    private void requestCalendarPermission(final LiveSubscriceCalendarInfo liveCalendarInfo) {
        if (liveCalendarInfo == null) {
            return;
        }
        // Permission is requested only through an activity that implements ImageCaptureView; with
        // any other activity nothing happens.
        if (activity != null && activity instanceof ImageCaptureView) {

            ((ImageCaptureView) activity).onEmojiClicked(new ImageCaptureView.PermissionCallback() {

                @Override
                public void onGranted() {
                    addCalendarReminder(liveCalendarInfo);
                }

                @Override
                public boolean onResult(Boolean result) {
                    // Any result reported here stores the denial flag as true whatever its value,
                    // which later lets showCalendarPermissionDialog skip asking when no rationale
                    // is due.
                    setCalendarPermissionDenied(true);
                    return true;
                }
            });
        }
    }


    /**
     * 将直播预约信息加入到日历中
     */
    private void addCalendarReminder(LiveSubscriceCalendarInfo liveCalendarInfo) {
        // Passes the title, description, reminder time, end time, remind flag and minutes-before
        // value from the info straight to CalendarUtils.
        CalendarUtils.addCalendarEvent(
                activity,
                liveCalendarInfo.getInsertTitle(),
                liveCalendarInfo.getDescription(),
                liveCalendarInfo.getReminderTime(),
                liveCalendarInfo.getEndTime(),
                liveCalendarInfo.getRemind(),
                liveCalendarInfo.getPreviousMinutesval());
    }

    /**
     * Stored in the activity's common preferences file, so the flag outlives this helper and app
     * restarts until setCalendarPermissionDenied changes it.
     */
    private static final String KEY_CALENDAR_PERMISSION_DENIED = "live_calendar_permission_denied";

    public boolean isCalendarPermissionDenied() {
        return getPreferences().getBoolean(KEY_CALENDAR_PERMISSION_DENIED, false);
    }

    protected SharedPreferences getPreferences() {
        // Mode 0 is Context.MODE_PRIVATE; activity must be non-null here.
        return this.activity.getSharedPreferences("preference.common", 0);
    }

    public void setCalendarPermissionDenied(boolean denied) {
        getPreferences().edit().putBoolean(KEY_CALENDAR_PERMISSION_DENIED, denied).apply();
    }

    public void setCallback(LiveSubscribeCallback callback) {
    }

    public interface LiveSubscribeCallback {

    }
}
