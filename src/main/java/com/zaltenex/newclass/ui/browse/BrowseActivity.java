/*
 * Hosts a WebView page that is opened from an intent URL, with token parameters added, and serves
 * as a two-way channel between that page and native code. In onCreate the activity registers two
 * JavaScript bridges, "android" and "pay", builds the URL handler list and subscribes to EventBus.
 * Through these bridges the page can start login, play lessons, enter live channels, store
 * preferences, record events and start payments. Alipay results come back on payHandler, WeChat
 * results come as an ON_PAY_SUCCESS event, and results returned to onActivityResult with code 1024
 * arrive there; all three reach onPaySuccess. A login event triggers reloadWithToken, which
 * reloads callbackUrl or the current page. The networkError flag, set in onReceivedError, makes
 * shouldInterceptRequest fetch resources itself, using a cached DNS IP when one exists.
 */
package com.zaltenex.newclass.ui.browse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.db.entity.DBUserGoodsDao;
import com.velrono.data.server.entity.Course;
import com.velrono.data.server.entity.ExchangeCourse;
import com.velrono.data.server.entity.ExchangeLiveClass;
import com.zaltenex.android.hqdns.DnsManager;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.base.OneKeyLoginActivity;
import com.zaltenex.newclass.download.DownloadDbHelper;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.order.paysuccess.EnrollSuccessActivity;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.studycenter.productlist.ProductOtherTypeNoPhaseListActivity;
import com.zaltenex.newclass.studycenter.productrecord.ProductRecordListActivity;
import com.zaltenex.newclass.ui.home.HomeActivity;
import com.zaltenex.newclass.utils.ActivityNavigator;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.ConfirmDialogUtils;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.umeng.pro.StatusBarUtil;
import com.zaltenex.newclass.utils.UrlUtils;
import com.zaltenex.newclass.widget.SharePopupWindow;
import com.zaltenex.newclass.widget.XinrengiftShareConentView;
import com.lorlanex.android.account.AccountNavigator;
import com.lorlanex.android.account.ModuleConfigHolder;
import com.lorlanex.android.liveplatform.LiveEntrance;
import com.lorlanex.android.platform.NamedValue;
import com.lorlanex.android.platform.pay.PayResult;
import com.cs.crazyschool.pay.WXPay;
import com.cs.crazyschool.pay.WXPayReq;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ShareHelper;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.utils.WxShare;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.HqWebView;
import com.lorlanex.android.platform.widgets.SharePopWindow;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UrlOpenHandler;
import de.greenrobot.event.EventBus;
import com.umeng.pro.TelUrlHandler;
import com.umeng.pro.WxShareHelper;
import com.umeng.pro.ExternalAppUrlHandler;
import com.umeng.pro.ApkNameHelper;
import com.umeng.pro.ApkDownloadUrlHandler;
import org.greenrobot.greendao.query.QueryBuilder;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.FileUtils2;
import com.umeng.pro.DatabaseManager;
import com.umeng.pro.UrlHandler;
import com.umeng.pro.AccountStorage;
import com.umeng.pro.UserData;
import com.umeng.pro.UserResponse;
import com.google.gson.Gson;
import com.umeng.pro.DownloadLessonItem;
import com.yy.android.educommon.log.AppLogger;
import com.yy.android.educommon.widget.LoadingLayout;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Registered with the router under /browse. It receives the WebView callbacks (URL override,
 * request interception, progress, title, errors, page start and finish) because onCreate passes
 * this activity to setCallBack.
 */
@RouterUri(path = {"/browse"})
public class BrowseActivity extends OneKeyLoginActivity implements HqWebView.WebViewCallBack{
    private final static String TAGVALUE = "BrowseActivity";

    private WXPay wxPay; // 微信支付
    // Bound to this activity in onCreate. The Alipay worker thread in showKickOutDialog posts its
    // raw result string to it as what = 1, and onHandleMessage parses that message.
    private AppBaseActivity.ActivityHandler payHandler; // 支付宝支付
    // token页面加载回调地址
    private String callbackUrl;
    // Read from extra_pay_success_define, default 0. The value 1 makes onPaySuccess open
    // EnrollSuccessActivity and close this page; any other value loads the success page inside the
    // WebView.
    private int paySuccessType;
    // Read from extra_xinren_gift. It gates giveXinRenGiftLesson, and while it is set
    // reloadWithToken appends lingqu=1 to the callback URL.
    private boolean xinRenGift;
    // When true the share button is hidden and gets no click listener, so showShareMenu cannot be
    // reached from the title bar.
    private boolean hideShare;
    private HqWebView webView;

    private View backView;
    private View closeView;
    private TextView titleView;
    private TextView rightView;
    private ProgressBar progressBar;
    private LoadingLayout loadingLayout;

    // Created on the first call to showShareMenu and reused after that, so its listener always
    // reads the share fields as they are at click time.
    private SharePopupWindow sharePopup;
    private WxShareHelper wxShareHelper;
    // The share fields start from intent extras. shareUrl falls back to the loaded URL (with token
    // parameters added) and shareDesc falls back to shareTitle. onReceivedTitle fills any that are
    // still empty from the page title.
    private String shareUrl;
    // True from the moment the gift poster request subscribes until its progress dialog is
    // dismissed or a failure is reported. showXinRenGiftPoster and showShareFailed do nothing
    // while it is false.
    private boolean sharing;
    private String shareTitle;
    private String shareImageUrl;
    private String shareDesc;

    // Set in onReceivedError and cleared in onPageStarted. Because onPageFinished hides the
    // loading layout only when this is false, the error view stays on screen after a failed load.
    private boolean loadError;

    // Emits one 150x150 bitmap and then completes. Glide's get() blocks the calling thread, so
    // callers must subscribe on a background scheduler, as showShareMenu does with
    // Schedulers.io(). Any load exception is passed to onError.
    private Observable<Bitmap> loadShareBitmap(final String imageUrl) {
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                try {
                    Bitmap bmp;
                    // With no image URL the launcher icon is used instead, so the share card still
                    // gets a thumbnail.
                    if (TextUtils.isEmpty(imageUrl)) {
                        bmp = Glide.with(getApplicationContext())
                                .load(Integer.valueOf(R.drawable.ic_launcher))
                                .asBitmap().into(150, 150).get();
                    } else {
                        bmp = Glide.with(getApplicationContext())
                                .load(imageUrl).asBitmap().into(150, 150).get();
                    }
                    subscriber.onNext(bmp);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    // Serialized with Gson by appInfo(). appversion is filled on each call; the other three fields
    // keep these defaults.
    public static class AppInfo {
        public String appid = "demo_app";
        public String appname = "学习助手";
        public String os = "android";
        public String appversion;
    }

    // js提供给H5交互的类
    public class AppJsBridge {
        /**
         * loginType is only written to the log; every value opens the same account entry.
         */
        @JavascriptInterface
        public void login(int loginType) {
            AppLogger.debug(this, "js call login" + loginType);
            AccountNavigator.openAccountEntry(BrowseActivity.this);
        }

        @JavascriptInterface
        public void loginWithCallbackUrl(String url) {
            AppLogger.debug(this, "callback url: %s ", url);
            callbackUrl = url;

            if (!TextUtils.isEmpty(url) && url.startsWith("http://mapp.appsite.example/wap/activity/libao")) {
                if (ModuleConfigHolder.getConfig().isOneKeyLoginEnabled() && !AccountStorage.hasLoggedInBefore(BrowseActivity.this)) {
                    startOneKeyLogin();
                } else {
                    AccountNavigator.openAccountEntry(BrowseActivity.this);
                }
            } else {
                AccountNavigator.openAccountEntry(BrowseActivity.this);
            }
        }

        @JavascriptInterface
        public void updateToken() {
            AppLogger.info(this, "updateToken");
            // Uses the application context rather than the activity, unlike the other login entry
            // points in this bridge.
            AccountNavigator.openAccountEntry(BrowseActivity.this.getApplicationContext());
        }

        @JavascriptInterface
        public void jumpBrowser(String url) {
            // An empty URL is ignored, so the page cannot open a blank browser.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            ShareHelper.openBrowser(BrowseActivity.this, url);
        }

        /**
         * 页面结束执行关闭操作
         * 1：免费课购买成功
         * 3: 引导选课页完成
         */
        @JavascriptInterface
        public void onFinish(int finishCode) {
            // Codes 1, 2 and 6 open home on the course tab, and code 1 also records the
            // free-course event. Codes 3 to 5 post EventBus messages for other screens to handle.
            // Any other code skips the switch entirely.
            switch (finishCode) {
                case 1:
                    HomeActivity.startWithCourseTab(BrowseActivity.this, true);
                    UmengEventTracker.trackUmengEvent(BrowseActivity.this, "Store_FreeCourse_Success");
                    break;
                case 2:
                    HomeActivity.startWithCourseTab(BrowseActivity.this, true);
                    break;
                case 3:
                    EventBus.getDefault().post(new MessageBuilder(EventType.ON_GUIDANCE_FINISH));
                    break;
                case 4:
                    EventBus.getDefault().post(new MessageBuilder(EventType.ON_INTENT_EXAM_SELECT_SUCCESS));
                    break;
                case 5:
                    EventBus.getDefault().post(new MessageBuilder(EventType.ON_STUDY_CARD_PAY_SUCCESS));
                    break;
                case 6:
                    HomeActivity.startWithCourseTab(BrowseActivity.this, true);
                    break;
            }

            // Runs for every code, including codes the switch does not list, so any call from the
            // page closes it.
            finish();
        }

        /**
         * Chooses the playback source. With no local lesson record it starts the player on the
         * given URL. For a downloaded lesson it plays the local file if that file exists, and
         * otherwise plays with a null path. For a lesson that was not downloaded it needs a
         * network connection, plays at once on Wi-Fi and asks for confirmation first on mobile
         * data.
         */
        @JavascriptInterface
        public void enterVideoPlayerActivity(final int lessonId, final int courseId, final String url) {
            // The lesson lookup is limited to the current user's records, so another account's
            // download counts as not present.
            DBLesson dbLesson = DownloadDbHelper.findLessonById(lessonId, AccountUtils.getUserId());
            if (dbLesson == null) {
                ActivityNavigator.startVideoPlayer(BrowseActivity.this,
                        null, url, lessonId, 0, 0l);
                return;
            }

            Course course = DaoManager.getInstance().getCourseDao()
                    .findCourse(courseId, AccountUtils.getUserId());
            // A missing course gives empty strings instead of nulls to the player's name and
            // category arguments.
            final String courseName = course == null ? "" : course.name;
            final String categoryName = course == null ? "" : course.category_name;

            // The download task is looked up by the lesson's safe download id; DownloadLessonItem
            // combines that task with the database record to decide isDownloaded.
            com.garledor.android.download.DownloadTask task = com.garledor.android.download.DownloadManager.getInstance(getApplicationContext())
                    .getTask(dbLesson.getSafeDownloadId());
            final DownloadLessonItem downloadLessonItem = new DownloadLessonItem(dbLesson, task);
            if (downloadLessonItem.isDownloaded()) {
                String filePath = downloadLessonItem.getFilePath();
                boolean fileExist = FileUtils2.isExistingFile(filePath);
                if (fileExist) {
                    if (task.status == 200) {
                        ActivityNavigator.playVideoUrl(BrowseActivity.this,
                                false, filePath, downloadLessonItem.getTitle(),
                                lessonId, courseId, 0, courseName, categoryName, true);
                    } else {
                        ActivityNavigator.playVideoUrl(BrowseActivity.this,
                                false, filePath, downloadLessonItem.getTitle(),
                                lessonId, courseId, 0, courseName, categoryName, true);
                    }
                } else {
                    // The record says the lesson was downloaded but the file is gone, so playback
                    // gets a null path, the same as streaming.
                    ActivityNavigator.playVideoUrl(BrowseActivity.this,
                            false, null, downloadLessonItem.getTitle(),
                            lessonId, courseId, 0, courseName, categoryName, true);
                }
            } else {
                // With no connection and no local copy, a toast is shown and no player opens.
                if (!NetworkStateUtils.isNetworkConnected(BrowseActivity.this)) {
                    ToastUtil.showMessage2(getApplicationContext(), "当前无网络连接，请连接网络或下载后进行观看");
                    return;
                }

                if (NetworkStateUtils.isWifiConnected(BrowseActivity.this)) {
                    ActivityNavigator.playVideoUrl(BrowseActivity.this,
                            false, null, downloadLessonItem.getTitle(),
                            lessonId, courseId, 0, courseName, categoryName, true);
                } else {
                    // On mobile data, playback starts only from the dialog's button callback, not
                    // right away.
                    ConfirmDialogUtils.showMobileNetworkDialog(BrowseActivity.this,
                            new CommonDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClick(CommonDialog dialog, int which) {
                                    ActivityNavigator.playVideoUrl(BrowseActivity.this,
                                            false, null, downloadLessonItem.getTitle(),
                                            lessonId, courseId, 0, courseName, categoryName, true);
                                }
                            }
                    );
                }
            }
        }

        @JavascriptInterface
        public void enterChannel(long sid, long ssid, String name, int channelId, int classId, int isXInGe, long productSkuId) {
            // Stored before the checks below, so the class id is kept even when the entry is
            // refused. reloadWithToken later sends it as pop, for example after the login dialog
            // below succeeds.
            payChannelId = classId;
            AccountUtils.getToken();
            // Both ids must be positive; zero or a negative value only produces a warning in the
            // log.
            if (sid <= 0 || ssid <= 0) {
                AppLogger.warn(this, "sid or ssid is error!");
                return;
            }

            if (!AccountUtils.isLoggedIn()) {
                CommonDialog.Builder builder = new CommonDialog.Builder(BrowseActivity.this);
                builder.setTitle(R.string.tips);
                builder.setMessage(R.string.msg_live_login);
                builder.setLeftButton(R.string.cancel, null);
                builder.setRightButton(R.string.login, new CommonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(CommonDialog dialog, int which) {
                        AccountNavigator.openAccountEntry(BrowseActivity.this);
                    }
                });
                builder.show();
                return;
            }

            // The name is URL-decoded as UTF-8, so "a%20b" becomes "a b". A decoding error or an
            // error thrown by the live entrance is logged, and the page gets no feedback.
            try {
                LiveEntrance.enterChannel(BrowseActivity.this, sid, ssid, isXInGe,
                        TextUtils.isEmpty(name) ? "" : URLDecoder.decode(name, "UTF-8"),
                        productSkuId);
            } catch (Exception e) {
                AppLogger.error(this, e);
            }
        }

        @JavascriptInterface
        public void pullNativeView(int type, String info) {
            // Type 1 carries an ExchangeCourse JSON and type 2 carries an ExchangeLiveClass JSON.
            // Any other type does nothing. Malformed JSON makes Gson throw out of this bridge
            // method.
            switch (type) {
                case 1:
                    ExchangeCourse exchangeCourse = new Gson().fromJson(info, ExchangeCourse.class);
                    // A goods_id of zero or less skips both the local record and the navigation.
                    if (exchangeCourse != null && exchangeCourse.goods_id > 0) {
                        QueryBuilder<DBUserGoods> queryBuilder = DatabaseManager.getInstance().getDBUserGoodsDao().queryBuilder();
                        queryBuilder.where(DBUserGoodsDao.Properties.UserId.eq(AccountUtils.getUserId()), DBUserGoodsDao.Properties.GoodsId.eq(exchangeCourse.goods_id));
                        List<DBUserGoods> dbUserGoodsList = queryBuilder.list();
                        // A local goods row is added only when none exists for this user and goods
                        // id, so repeated calls do not create duplicates before the record list
                        // opens.
                        if (dbUserGoodsList == null
                                || dbUserGoodsList.size() == 0) {
                            DBUserGoods userGoods = new DBUserGoods();
                            userGoods.setGoodsId(exchangeCourse.goods_id);
                            userGoods.setGoodsName("备考商品");
                            userGoods.setSecondCategory(exchangeCourse.second_category);
                            userGoods.setUserId(AccountUtils.getUserId());
                            userGoods.setGoodsResourceType(1);
                            ApiManager.getInstance().getDbApi().saveUserGoods(userGoods, AccountUtils.getUserId(), 1);
                        }
                        ProductRecordListActivity.start(BrowseActivity.this, exchangeCourse.course_id,
                                exchangeCourse.category_id, exchangeCourse.goods_id);
                    }
                    break;
                case 2:
                    ExchangeLiveClass exchangeLiveClass = new Gson().fromJson(info, ExchangeLiveClass.class);
                    if (exchangeLiveClass != null) {
                        ProductOtherTypeNoPhaseListActivity.launch(BrowseActivity.this,
                                exchangeLiveClass.cls_id,
                                13,
                                exchangeLiveClass.category_id,
                                exchangeLiveClass.goods_id);
                    }
                    break;
            }
        }

        @JavascriptInterface
        public String getAdInfo(final String zoneId) {
            return null;
        }

        @JavascriptInterface
        public void setExamId(int examId) {
            // Stores the id that the page chose for later use by native screens.
            CommonPreferences.getInstance().setLiveExamId(examId);
        }

        @JavascriptInterface
        public void setIntentExamId(String examId) {
            // An empty id leaves the stored value unchanged. Otherwise a set holding only this id
            // is passed to the preferences.
            if (!TextUtils.isEmpty(examId)) {
                Set<String> examIds = new HashSet<>();
                examIds.add(examId);
                CommonPreferences.getInstance().setIntentExamIds(examIds);
            }
        }

        @JavascriptInterface
        public void stat(String eventId) {
            // The page's event id is forwarded unchanged, so the page decides the event names.
            UmengEventTracker.trackUmengEvent(BrowseActivity.this, eventId);
        }

        @JavascriptInterface
        public String appInfo() {
            // The result looks like
            // {"appid":"demo_app","appname":"学习助手","os":"android","appversion":"…"}. Gson leaves
            // out fields that are null by default, so a missing version name drops the appversion
            // key.
            AppInfo appInfo = new AppInfo();
            appInfo.appversion = ApkNameHelper.getVersionName(getApplicationContext());
            String jsonStr = new Gson().toJson(appInfo);
            return jsonStr;
        }
    }

    // Registered under the name "pay"; its methods start the two in-app payment routes and handle
    // the page's own success signal.
    public class PayJsBridge {
        @JavascriptInterface
        public void alipay(String params) {
            Log.d("pay", "call alipay " + params);
            // The page's order string is passed unchanged to the Alipay SDK on a worker thread;
            // the result comes back through payHandler.
            showKickOutDialog(params);
            UmengEventTracker.trackUmengEvent(BrowseActivity.this, "Pay_Alipay");
        }

        @JavascriptInterface
        public void wxpay(String params) {
            Log.d("pay", "call wxpay " + params);
            // When WeChat Pay is not available, only a toast is shown: no request is built and no
            // event is recorded.
            if (wxPay.isSupportWXPay()) {
                // The page must send JSON whose fields match WXPayReq; WeChat's answer later
                // arrives as an ON_PAY_SUCCESS event.
                WXPayReq wxPayReq = new Gson().fromJson(params, WXPayReq.class);
                wxPay.pay(wxPayReq);
                UmengEventTracker.trackUmengEvent(BrowseActivity.this, "Pay_Wechat");
            } else {
                ToastUtil.showToast(getApplicationContext(), R.string.wechat_pay_no_support);
            }
        }

        @JavascriptInterface
        public void onSuccess() {
            // Uses the same navigation as onFinish codes 1, 2 and 6, records a payment success
            // event and closes the page.
            HomeActivity.startWithCourseTab(BrowseActivity.this, true);
            UmengEventTracker.trackUmengEvent(BrowseActivity.this, "Count_Pay_success");
            finish();
        }
    }

    // 支付宝支付
    private void showKickOutDialog(final String payInfo) {
        // PayTask.pay blocks until the Alipay flow returns, so it runs on a new thread and hands
        // its result to the handler instead of touching the UI.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask payTask = new PayTask(BrowseActivity.this);
                // 调用支付接口，获取支付结果
                String result = payTask.pay(payInfo, true);
                // what = 1 matches the only case onHandleMessage handles; the result string
                // becomes msg.obj.
                Message msg = Message.obtain(payHandler, 1, result);
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data is ignored, so results from the other screens this activity opens
        // pass through only to super.
        if (data == null) {
            return;
        }
        if (1024 == resultCode) {//京东支付的结果
            String jdpayResult = data.getStringExtra("jdpay_Result");
            AppLogger.info(this, "jdpay result: " + jdpayResult);
            try {
                // A missing or malformed jdpay_Result, or a missing payStatus key, throws here;
                // the catch then shows the failure toast.
                JSONObject payResultObject = new JSONObject(jdpayResult);
                if ("JDP_PAY_CANCEL".equals(payResultObject.getString("payStatus"))) {
                    ToastUtil.showMessage2(this, "支付取消");
                } else if ("JDP_PAY_SUCCESS".equals(payResultObject.getString("payStatus"))) {
                    onPaySuccess("jdpay");
                } else {
                    ToastUtil.showMessage2(this, "支付失败");
                }
            } catch (Exception e) {
                AppLogger.error(this, e);
                ToastUtil.showMessage2(this, "支付失败");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setDarkMode(this, true);
        }

        // The page title, gift flag, share visibility and back-handling mode all come from the
        // intent before anything is inflated.
        Intent data = getIntent();
        String url = data.getStringExtra("extra_url");
        pageTitle = data.getStringExtra("title");
        xinRenGift = data.getBooleanExtra("extra_xinren_gift", false);
        hideShare = data.getBooleanExtra("extra_hide_share", false);
        handleBackPress = data.getBooleanExtra(EXTRA_HANDLE_WEB_VIEW_BACK, true);

        // Without a URL the activity finishes before setContentView, so webView stays null;
        // onDestroy checks for that.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showMessage2(this, getString(R.string.url_empty));
            finish();
            return;
        }

        // The share fallback below copies this URL, so shareUrl includes the added token
        // parameters.
        url = UrlUtils.addTokenParams(url);
        AppLogger.debug(this, "url: %s ", url);

        setContentView(R.layout.activity_browse);

        webView = (HqWebView) findViewById(R.id.web_view);

        // The page reaches these objects as window.android and window.pay; their annotated methods
        // are called on a WebView background thread, not the main thread.
        webView.addJavascriptInterface(new AppJsBridge(), "android");
        webView.addJavascriptInterface(new PayJsBridge(), "pay");
        webView.setCallBack(this);

        backView = findViewById(R.id.title_back_view);
        closeView = findViewById(R.id.title_close_view);

        titleView = (TextView) findViewById(R.id.title_middle_view);
        if (!TextUtils.isEmpty(pageTitle)) {
            titleView.setText(pageTitle);
        }

        rightView = (TextView) findViewById(R.id.title_right_view);

        // Close always finishes the activity, while the back arrow goes through handleBackPress
        // and may step back in the page history instead.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // 直接关闭当前Activity
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // 返回操作逻辑
                handleBackPress();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        paySuccessType = getIntent().getIntExtra("extra_pay_success_define", 0);

        shareTitle = getIntent().getStringExtra("extra_share_title");
        shareImageUrl = getIntent().getStringExtra("extra_share_image_url");
        shareUrl = getIntent().getStringExtra("extra_share_url");
        shareDesc = getIntent().getStringExtra("extra_share_desc");
        // If no share URL or description was passed in, they default to the page URL and the share
        // title; onReceivedTitle may still fill the title later.
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = url;
        }
        if (TextUtils.isEmpty(shareDesc)) {
            shareDesc = shareTitle;
        }

        if (hideShare) {
            // INVISIBLE rather than GONE keeps the space in the title bar, so the centred title
            // does not shift.
            rightView.setVisibility(View.INVISIBLE);
        } else {
            rightView.setBackgroundResource(R.mipmap.ic_share);
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    showShareMenu();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        // The bar's maximum is 100, which onProgressChanged relies on when it adds 10 to the
        // reported progress.
        progressBar.setMax(100);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        // The loading layout starts hidden; onReceivedError shows it, and retrying reloads the
        // WebView.
        loadingLayout.setState(2);
        loadingLayout.setVisibility(View.GONE);
        loadingLayout.setLoadingLayoutListener(new LoadingLayout.OnRetryListener() {
            @Override
            public void onRetry(LoadingLayout layout) {
                getWebView().reload();
            }
        });

        webView.loadUrl(url);

        // Enables onEvent and onEventMainThread below; onDestroy unregisters.
        EventBus.getDefault().register(this);

        wxPay = new WXPay(this, "YOUR_WECHAT_APP_ID");
        payHandler = new AppBaseActivity.ActivityHandler(this);

        wxShareHelper = new WxShareHelper(this, "YOUR_WECHAT_APP_ID");

        // 初始化所有的URLHandler
        initUrlHandlers();
    }

    // The WebView is destroyed only when onCreate got far enough to create it.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    // With this EventBus version, onEvent runs on the thread that posted the event, unlike
    // onEventMainThread. Only the account_login_success key triggers a reload.
    public void onEvent(NamedValue namedValue){
        if ("account_login_success".equals(namedValue.getKey())) {
            Log.i(TAGVALUE, "onEvent: new login success!");
            reloadWithToken();
        }
    }

    // Runs on the main thread. A WeChat payment success, a login and a successful WeChat share
    // each lead to their own follow-up; other types are ignored.
    public void onEventMainThread(MessageBuilder msg) {
        switch (msg.type) {
            case ON_PAY_SUCCESS:
                // 微信支付成功
                onPaySuccess("wechatpay");
                break;
            case ON_LOGIN:
                reloadWithToken();
                break;
            case ON_WX_SHARE_SUCCESS:
                giveXinRenGiftLesson();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so handleBackPress alone decides between going
        // back in page history and finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // The order of handlers matters: shouldOverrideUrlLoading stops at the first handler that
    // returns true. initUrlHandlers fills the list in onCreate.
    List<UrlHandler> urlHandlers = new ArrayList<>(0);

    // Always returns true, so the WebView never follows a link itself; every load that is kept in
    // this view is started again with view.loadUrl.
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("BrowseActivity", "onWebShouldOverrideUrlLoading: " + url);

        // Before initUrlHandlers has run the list is empty, and every URL simply loads in this
        // view.
        if (urlHandlers.isEmpty()) {
            view.loadUrl(url);
            return true;
        }

        boolean isHandle = false;
        for (UrlHandler handler : urlHandlers) {
            if (handler.handleUrl(this, view, url)) {
                isHandle = true;
                break;
            }
        }

        if (!isHandle) {
            if (url.startsWith("app://share")) {
                Uri uri = Uri.parse(url);
                final String title = uri.getQueryParameter("title");
                final String desc = uri.getQueryParameter("desc");
                final String shareUrl = uri.getQueryParameter("url");
                String from = uri.getQueryParameter("from");
                // The pintuan icon applies only to the direct wx and wxc shares; the popup branch
                // always passes the launcher icon.
                int iconId = TextUtils.equals("pintuan", from) ? R.drawable.ic_share_pintuan : R.drawable.ic_launcher;
                String media = uri.getQueryParameter("media");

                if (TextUtils.equals("xinrenlibao", from)) {
                    // Kept in fields because giveXinRenGiftLesson needs them after the
                    // ON_WX_SHARE_SUCCESS event. Note that the goods key is the lowercase
                    // "goodsid".
                    groupId = uri.getQueryParameter("groupId");
                    goodsId = uri.getQueryParameter("goodsid");
                    requestXinRenGiftPoster(groupId, goodsId);
                } else if (TextUtils.equals("wx", media)) {
                    WxShare.shareWebpage(BrowseActivity.this, 0, title, desc,
                            shareUrl, iconId);
                } else if (TextUtils.equals("wxc", media)) {
                    WxShare.shareWebpage(BrowseActivity.this, 1, title, desc,
                            shareUrl, iconId);
                } else {
                    SharePopWindow sharePopWindow = new SharePopWindow(BrowseActivity.this);
                    sharePopWindow.setShareListener(new SharePopWindow.ShareListener() {
                        @Override
                        public void onWechatShareClick() {
                            WxShare.shareWebpage(BrowseActivity.this, 0, title, desc,
                                    shareUrl, R.drawable.ic_launcher);
                            UmengEventTracker.trackAppShareLegacy(getApplicationContext(),
                                    "内部浏览器页",
                                    "微信好友",
                                    0l,
                                    title);
                        }

                        @Override
                        public void onFriendShareClick() {
                            WxShare.shareWebpage(BrowseActivity.this, 1, title, desc,
                                    shareUrl, R.drawable.ic_launcher);
                            UmengEventTracker.trackAppShareLegacy(getApplicationContext(),
                                    "内部浏览器页",
                                    "朋友圈",
                                    0l,
                                    title);
                        }

                        @Override
                        public void onCancelClick() {

                        }

                        @Override
                        public void onContentHeaderViewClick() {

                        }
                    });
                    sharePopWindow.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
                }
            } else if (URLUtil.isNetworkUrl(url) && !TextUtils.equals(Uri.parse(url).getHost(),
                    Uri.parse(getString(R.string.server_base_url)).getHost())) {
                // 其他站点的链接用系统浏览器打开，不在本页加载，其页面拿不到本页的js接口
                ShareHelper.openBrowser(this, url);
            } else {
                // Reached for http(s) links whose host equals the host of server_base_url, and for
                // URLs no handler claimed that are not http(s). A different subdomain counts as
                // another host and opens in the system browser.
                view.loadUrl(url);
            }
        }
        return true;
    }

    // While networkError is false, returning null lets the WebView fetch normally. After a host
    // lookup, connection or I/O error, http(s) requests are fetched here, over a cached IP when
    // DnsManager has one. An IOException falls back to null.
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // 未发生网络错误时返回空，这时WebView按正常的处理逻辑处理
        if (!networkError) {
            return null;
        }

        if (!TextUtils.isEmpty(url) && Uri.parse(url).getScheme() != null) {
            String scheme = Uri.parse(url).getScheme().trim();
            if (scheme.equalsIgnoreCase("http")
                    || scheme.equalsIgnoreCase("https")) {
                try {
                    URL url1 = new URL(url);
                    URLConnection conn = url1.openConnection();

                    String ip = DnsManager.getInstance().getCachedIp(url1.getHost());
                    if (ip != null) {
                        AppLogger.info(this, "get IP: " + ip + " for host: " + url1.getHost() + " from dns successfully!");
                        String newUrl = url.replaceFirst(url1.getHost(), ip);
                        conn = new URL(newUrl).openConnection();
                        conn.setRequestProperty("Host", url1.getHost());
                    }

                    String mimeType = conn.getContentType();
                    if (TextUtils.isEmpty(mimeType)) {
                        String filename = URLUtil.guessFileName(url, null, null);
                        AppLogger.debug(this, "guess file name: %s ", filename);
                        int index = filename.lastIndexOf('.');
                        if (index > 0) {
                            filename = filename.substring(index + 1);
                        }
                        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(filename);
                    } else {
                        // Parameters are cut off, so "text/html; charset=utf-8" becomes
                        // "text/html"; the encoding passed below is always UTF-8.
                        String[] array = TextUtils.split(mimeType, ";");
                        if (array.length > 0) {
                            mimeType = array[0];
                        }
                    }

                    // getInputStream sends the request; the body is streamed to the WebView as it
                    // is read.
                    return new WebResourceResponse(mimeType, "UTF-8",
                            conn.getInputStream());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The bar runs 10 points ahead of the reported progress: 40 shows as 50, and 95 becomes
        // 105, which ProgressBar clamps to its maximum of 100. At 100 the bar is hidden.
        progressBar.setProgress(newProgress + 10);
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // A title from the intent always wins. The share title is taken from the first non-empty
        // page title, and the description copies it only while it is still empty.
        if (TextUtils.isEmpty(pageTitle)) {
            titleView.setText(title);
        }
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = title;
        }
        if (TextUtils.isEmpty(shareDesc)) {
            shareDesc = shareTitle;
        }
    }

    // Set again on every error: it stays true after one of the listed codes until a later error
    // with another code clears it, and successful loads in between do not reset it.
    private boolean networkError = false;

    @Override
    public void onReceivedError(WebView webView, int errorCode,
                                 String description, String failingUrl) {
        AppLogger.error(this, "webview error code is " + errorCode + " and fail url is " + failingUrl);
        // -2: ERROR_HOST_LOOKUP
        // -6: ERROR_CONNECT
        // -7: ERROR_IO
        networkError = errorCode == -2 || errorCode == -6 || errorCode == -7;
        // Shows the retry layout for any error code, not only the network codes above.
        loadingLayout.setState(2);
        loadingLayout.setVisibility(View.VISIBLE);
        loadError = true;
    }

    // Comes from the title extra. When it is set the header keeps it, and page titles never
    // replace it.
    private String pageTitle;

    @Override
    public void onPageFinished(WebView view, String url) {
        if(!TextUtils.isEmpty(url)){
            // A page whose title starts with "错误" counts as a failed load. retryWithIp then runs,
            // and the early return skips the title and loading updates for that page.
            if(!TextUtils.isEmpty(view.getTitle()) && view.getTitle().startsWith("错误")){
                retryWithIp(url);
                return;
            }else{
                // Clearing history on the payment success and order pages makes canGoBack false
                // there, so back closes the activity instead of returning into the payment steps.
                if(url.contains("android/page/success")||url.contains("android/order")){ //只针对支付成功页,和订单页面
                    view.clearHistory();
                }
            }
        }

        if (TextUtils.isEmpty(pageTitle)) {
            titleView.setText(view.getTitle());
        }
        // After an error, loadError stays true until the next onPageStarted, so the retry layout
        // remains visible.
        if (!loadError) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        loadError = false;
    }

    // The two WeChat options load the thumbnail off the main thread and share on the main thread,
    // using scene 0 for a chat and scene 1 for Moments. share_more sends the title and URL as
    // "title url" text through the system chooser.
    private void showShareMenu() {
        if (sharePopup == null) {
            sharePopup = new SharePopupWindow(this, new SharePopupWindow.OnShareItemClickListener() {
                @Override
                public void onShareSelected(int id) {
                    switch (id) {
                        case R.id.share_wechat:
                            loadShareBitmap(shareImageUrl)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<Bitmap>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            AppLogger.error(this, e);
                                        }

                                        @Override
                                        public void onNext(Bitmap bitmap) {
                                            // The share fields are read only when the bitmap
                                            // arrives, so a title received in the meantime is
                                            // used.
                                            wxShareHelper.shareWebpage(BrowseActivity.this,
                                                    0,
                                                    shareTitle, shareUrl, bitmap, shareDesc);
                                        }
                                    });
                            break;
                        case R.id.share_friend_circle:
                            loadShareBitmap(shareImageUrl)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<Bitmap>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            AppLogger.error(this, e);
                                        }

                                        @Override
                                        public void onNext(Bitmap bitmap) {
                                            wxShareHelper.shareWebpage(BrowseActivity.this,
                                                    1,
                                                    shareTitle, shareUrl, bitmap, shareDesc);
                                        }
                                    });
                            break;
                        case R.id.share_more:
                            Intent newIntent = new Intent();
                            newIntent.setAction(Intent.ACTION_SEND);
                            newIntent.putExtra(Intent.EXTRA_TEXT, shareTitle + " " + shareUrl);
                            newIntent.setType("text/plain");
                            startActivity(Intent.createChooser(newIntent, getString(R.string.share_to)));
                            break;
                    }
                }
            });
        }
        sharePopup.showAtBottom(findViewById(R.id.root_view));
    }

    // Does nothing unless a poster share is in progress; otherwise it dismisses the progress
    // dialog, shows the failure toast and ends the share.
    private void showShareFailed() {
        if (!sharing) {
            return;
        }
        ProgressDialogUtils.dismissProgress();
        String msg = getResources().getString(R.string.share_failed_tips);
        ToastUtil.showMessage2(this, msg);
        sharing = false;
    }

    private void onPaySuccess(@PayType String type) {
        // Unless paySuccessType is 1, history is cleared and the token-bearing success page loads
        // here, and onPageFinished clears history again for that URL. With 1, the enrolment screen
        // replaces this page.
        if (paySuccessType != 1) {
            WebView webView = getWebView();
            if (webView != null) {
                webView.clearHistory();
                String token = AccountUtils.getToken();
                String url = String.format("http://m.coursesite.example/ydkt/android/page/success?zaltenex_token=%s", token);
                webView.loadUrl(url);
            }
        } else {
            EnrollSuccessActivity.start(this);
            finish();
        }
    }

    // Holds the classId from the last enterChannel call, 0 before any. reloadWithToken sends it as
    // pop when there is no callback URL.
    private int payChannelId;

    // Reloads the failed URL through the cached IP for its host, with a Host header. When
    // DnsManager has no cached IP nothing happens, and the error page stays on screen.
    private void retryWithIp(String url) {
        AppLogger.info(this, "retry with error title " + url);

        // 只有HTTP/HTTPS需要使用本地DNS
        String scheme = Uri.parse(url).getScheme().trim();
        // Only http and https are retried; other schemes are left as they are.
        if (scheme.equalsIgnoreCase("http")
                || scheme.equalsIgnoreCase("https")) {
            try {
                URL url1 = new URL(url);

                String ip = DnsManager.getInstance().getCachedIp(url1.getHost());
                if (ip != null) {
                    AppLogger.info(this, "get IP: " + ip + " for host: " + url1.getHost() + " from dns successfully!");
                    String newUrl = url.replaceFirst(url1.getHost(), ip);

                    Map<String, String> header = new HashMap<>();
                    header.put("Host", url1.getHost());
                    getWebView().loadUrl(newUrl, header);
                }
            } catch (Exception e) {
                AppLogger.error(this, "reload error title with ip error " + e.getMessage());
            }
        }
    }

    private WebView getWebView() {
        return webView;
    }

    private void handleBackPress() {
        // With handle_web_view_back set to false, back always closes the page, whatever the web
        // history holds.
        if (!handleBackPress) {
            finish();
            return;
        }

        WebView webView = getWebView();
        if (webView == null) {
            finish();
        } else if (webView.canGoBack()) {
            // From a page whose URL contains android/pay, back loads the order page with the
            // current token instead of returning to the previous history entry.
            if (webView.getUrl().contains("android/pay")) {
                String token = AccountUtils.getToken();
                String mainUrl = "http://m.coursesite.example/ydkt/android/order?zaltenex_token=" + token;
                webView.loadUrl(mainUrl);
                return;
            }
            webView.goBack();
        } else {
            finish();
        }
    }

    private void giveXinRenGiftLesson() {
        try {
            Log.e("TAG", TAGVALUE + " onEventMainThread mIsXinRenGift:" + xinRenGift + " mGroupId=" + groupId);
            if (!xinRenGift || webView == null) {
                return;
            }

            if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(goodsId)) {
                return;
            }

            StringBuffer urlBuffer = new StringBuffer();
            String url = urlBuffer.append("javascript:").append("lingqu_giveLesson").append("(")
                    .append(Integer.parseInt(groupId))
                    .append(",")
                    .append(Integer.parseInt(goodsId))
                    .append(")")
                    .toString();

            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reloadWithToken() {
        WebView webView = getWebView();
        if (webView != null) {
            if (!TextUtils.isEmpty(callbackUrl)) {
                String url = callbackUrl;
                if (callbackUrl.contains("?")) {
                    url = url + "&token=" + AccountUtils.getToken();
                } else {
                    url = url + "?token=" + AccountUtils.getToken();
                }

                if (xinRenGift) {
                    url += "&lingqu=1";
                }

                webView.loadUrl(url);
                // Cleared after use, so the next login reloads the current page instead of
                // returning to this callback.
                callbackUrl = null;
            } else {
                String url = webView.getUrl();
                if (url.contains("?")) {
                    url = url + "&token=" + AccountUtils.getToken() + "&pop=" + payChannelId;
                } else {
                    url = url + "?token=" + AccountUtils.getToken() + "&pop=" + payChannelId;
                }

                webView.loadUrl(url);
            }
        }
    }

    @Override
    protected void onHandleMessage(Activity baseActivity, Message msg) {
        super.onHandleMessage(baseActivity, msg);

        // Only what = 1 from the Alipay thread is handled. Any status other than the three named
        // ones shows the failure toast, including a null status from an empty result.
        if (msg.what == 1) {
            String result = (String) msg.obj;
            PayResult payResult = new PayResult(result);
            String resultStatus = payResult.getResultStatus();

            AppLogger.info("pay", "alipay result: " + resultStatus);
            // 判断resultStatus 为“9000”则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 支付成功提示
                ToastUtil.showToast(baseActivity, R.string.pay_success);
                ((BrowseActivity) baseActivity).onPaySuccess("alipay");
            } else if (TextUtils.equals(resultStatus, "6001")) {
                // 支付取消
                ToastUtil.showToast(baseActivity, R.string.pay_cancel);
            } else if (TextUtils.equals(resultStatus, "8000")) {
                // 支付结果确认中
                ToastUtil.showMessage2(baseActivity, "支付结果确认中");
            } else {
                // 支付失败
                ToastUtil.showToast(baseActivity, R.string.pay_failure);
            }
        }
    }

    private String groupId;
    private String goodsId;

    // The phone and app-scheme handlers come before UrlOpenHandler and ApkDownloadUrlHandler, so
    // those schemes are claimed first.
    private void initUrlHandlers() {
        urlHandlers.add(new TelUrlHandler());
        urlHandlers.add(new ExternalAppUrlHandler("weixin://"));
        urlHandlers.add(new ExternalAppUrlHandler("alipays://", "alipay://"));
        urlHandlers.add(new ExternalAppUrlHandler("mqqwpa://", "mqqapi://"));
        urlHandlers.add(new ExternalAppUrlHandler("mailto:", "sms:"));
        urlHandlers.add(new UrlOpenHandler());
        urlHandlers.add(new ApkDownloadUrlHandler());
    }

    public void requestXinRenGiftPoster(String groupIdValue, String goodsIdValue) {
        if (TextUtils.isEmpty(groupIdValue) || TextUtils.isEmpty(goodsIdValue)) {
            return;
        }

        try {
            // Both ids are parsed as long numbers, and the token is sent with them; the request
            // itself runs on the io scheduler.
            ApiManager.getInstance()
                    .getOrderApi()
                    .getXinRenGiftShareInfo(AccountUtils.getToken(), Long.parseLong(groupIdValue), Long.parseLong(goodsIdValue))
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            sharing = true;
                            ProgressDialog progress = ProgressDialogUtils.showProgress(BrowseActivity.this);
                            if (progress != null) {
                                // Dismissing the dialog, for example with the back key, clears
                                // sharing, so a response that arrives later is dropped by
                                // showXinRenGiftPoster.
                                progress.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        sharing = false;
                                    }
                                });
                            }
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UserResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            showShareFailed();
                        }

                        @Override
                        public void onNext(UserResponse response) {
                            // A null response, an unsuccessful response or one without data counts
                            // as a failure, just like a transport error in onError.
                            if (response == null || !response.isSuccessful() || response.getData() == null) {
                                showShareFailed();
                                return;
                            }
                            showXinRenGiftPoster(response.getData());
                        }
                    });
        } catch (Exception ex) {
            AppLogger.error(this, "onShareXinRenGiftPoster Failed", ex);
            showShareFailed();
        }
    }

    private void showXinRenGiftPoster(UserData shareData) {
        // Drops the response when the user has already dismissed the progress dialog, which clears
        // sharing.
        if (!sharing) {
            return;
        }
        XinrengiftShareConentView shareView = new XinrengiftShareConentView(BrowseActivity.this);
        // Only the image-load failure is handled here; it reports the share as failed, which
        // dismisses the progress dialog.
        shareView.setOnLoadImageLisetener(new XinrengiftShareConentView.OnLoadImageListener() {
            @Override
            public void onLoadFailed() {
                showShareFailed();
            }
        });
        shareView.setShareData(shareData);
    }

    // Read from the handle_web_view_back extra in onCreate, with a default of true.
    private boolean handleBackPress = true;
    private static final String EXTRA_HANDLE_WEB_VIEW_BACK = "handle_web_view_back";

    // Goes through createIntent, which adds FLAG_ACTIVITY_NEW_TASK, so a non-activity context can
    // start the page.
    public static void start12(Context context, @NonNull String url) {
        context.startActivity(createIntent(context, url));
    }

    public static void startWithTitle(Context context, @NonNull String url, String title) {
        // The title extra fixes the header text; onReceivedTitle and onPageFinished will not
        // replace it.
        Intent intent = createIntent(context, url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 创建启动本界面的Intent
     */
    public static Intent createIntent(Context ctx, @NonNull String url) {
        // Only the URL is set, so the share, gift, pay-success and back-handling extras keep their
        // defaults in onCreate.
        Intent data = new Intent(ctx, BrowseActivity.class);
        data.putExtra("extra_url", url);
        data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return data;
    }

    /**
     * 创建启动本界面的Intent
     */
    public static Intent createXinRenGiftIntent(Context ctx, @NonNull String url, boolean isXinRenGift) {
        Intent data = new Intent(ctx, BrowseActivity.class);
        data.putExtra("extra_url", url);
        data.putExtra("extra_xinren_gift", isXinRenGift);
        data.putExtra("extra_hide_share", true);
        data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return data;
    }

    // Source-only marker on onPaySuccess's parameter; it declares no allowed values, so nothing
    // limits the strings passed in.
    @Retention(RetentionPolicy.SOURCE)
    public @interface PayType {}
}
