/*
 * Runs a set of background jobs for the app on a JobIntentService queue. Static start methods each
 * build an Intent with one action string and optional extras and pass it to enqueueIntent, which
 * queues it under a fixed job id. onHandleWork hands each Intent to handleIntent, which dispatches
 * by action to a private handler. Most handlers issue a network request through an Rx Observable
 * and, on success, store the result in preferences, a DAO, a serialized file or a disk cache, or
 * announce it through a local broadcast or an EventBus message. Handlers that subscribe on
 * Schedulers.io() or enqueue an OkHttp call return before their results arrive, so a work item can
 * end while its request is still pending.
 */
package com.zaltenex.newclass.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.velrono.data.ApiManager;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.cspro.entity.CSProStudyScheduleBean;
import com.velrono.data.server.cspro.entity.NoticeSettingBean;
import com.velrono.data.server.cspro.response.CSProStudyScheduleRes;
import com.velrono.data.server.entity.Banner;
import com.velrono.data.server.entity.Category;
import com.velrono.data.server.faq.response.FAQSecondCategoryListRes;
import com.velrono.data.server.msgcenter.BaseResponse;
import com.velrono.data.server.msgcenter.UnReadMsgRes;
import com.velrono.data.server.response.BooleanRes;
import com.velrono.data.server.response.CategoryRes;
import com.velrono.data.server.response.HomeBannerRes;
import com.velrono.data.server.response.UserIntentionRes;
import com.zaltenex.android.hqdns.HttpClientHolder;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.ChannelInfoUtil;
import com.zaltenex.newclass.utils.FilePaths;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.zaltenex.im.NetworkUtil;
import com.zaltenex.newclass.utils.SerializableStore;
import com.zaltenex.newclass.utils.StudyAlarmScheduler;
import com.zaltenex.newclass.workers.CheckKickoffWorker;
import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.response.UserBaseRes;
import com.lorlanex.android.account.response.UserInfoBeanResponse;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.utils.BitmapUtils;
import com.lorlanex.android.platform.utils.HashUtils;
import com.lorlanex.android.service.ServiceLocator;
import de.greenrobot.event.EventBus;
import okhttp3.Request;
import okhttp3.Cache;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import com.umeng.pro.StudyScheduleNotifier;
import com.google.gson.Gson;
import com.umeng.pro.FaqApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import okhttp3.OkHttpClient;
import com.yy.android.educommon.cache.SimpleDiskLruCache;
import com.yy.android.educommon.log.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MyIntentService extends androidx.core.app.JobIntentService {
    /**
     * Action strings that handleIntent compares against; each start method sets exactly one of
     * them. ACTION_CHECK_UNREAD_MSG is also reused as the action of the local broadcast that
     * carries unread counts back to the app.
     */
    private static final String ACTION_APP_ACTIVATE = "hqwx.service.action.APP_ACTIVATE";
    private static final String ACTION_LOGIN = "hqwx.service.action.LOGIN";
    private static final String ACTION_UPDATE_CATEGORY = "hqwx.service.action.UPDATE_CATEGORY";
    private static final String ACTION_SYNC_INTENTION_CATEGORY = "hqwx.service.action.SYNC_INTENTION_CATEGORY";
    private static final String ACTION_UPDATE_MSG_READ_STATE = "hqwx.service.action.UPDATE_MSG_READ_STATE";
    private static final String ACTION_CHECK_UNREAD_MSG = "hqwx.service.action.CHECK_UNREAD_MSG";
    private static final String ACTION_LOAD_SPLASH_BANNER = "hqwx.service.action.LOAD_SPLASH_BANNER";
    private static final String ACTION_GET_WECHAT_ADD_INFO = "hqwx.service.action.GET_WECHAT_ADD_INFO";
    private static final String ACTION_GET_USER_FAQ_SECOND_CATEGORY = "hqwx.service.action.GET_USER_FAQ_SECOND_CATEGORY";
    private static final String ACTION_GET_CSPRO_SCHEDULE = "hqwx.service.action.GET_CSPRO_SCHEDULE";
    private static final String ACTION_GET_USER_SEC_TOKEN = "hqwx.service.action.GET_USER_SEC_TOKEN";
    private static final String ACTION_UPDATE_BIRTHDAY_AND_EMAIL = "hqwx.service.action.UPDATE_BIRTHDAY_AND_EMAIL";

    /**
     * Dispatched like the other actions, but its URL travels in an extra literally named url
     * rather than an EXTRA_ constant, so the start method and handleIntent must agree on that
     * literal.
     */
    private static final String ACTION_DOWNLOAD_MATERIAL = "hqwx.service.action.material_download";

    /**
     * Shared by three actions with different value types: a boolean force flag for
     * UPDATE_CATEGORY, an int client type for LOAD_SPLASH_BANNER and a String message id for
     * UPDATE_MSG_READ_STATE. The reader in handleIntent must use the getter that matches the
     * action, otherwise it gets the default.
     */
    private static final String EXTRA_PARAM1 = "hqwx.service.extra.PARAM1";

    /**
     * Keys for the four profile strings of UPDATE_BIRTHDAY_AND_EMAIL; startUpdateBirthdayAndEmail
     * writes them and handleIntent reads them back into the handler's parameters in the same
     * order.
     */
    private static final String EXTRA_PARAM3 = "hqwx.service.extra.bithday";
    private static final String EXTRA_PARAM4 = "hqwx.service.extra.email";
    private static final String EXTRA_PARAM5 = "hqwx.service.extra.idCard";
    private static final String EXTRA_PARAM6 = "hqwx.service.extra.name";

    /**
     * Extras for the sec-token and schedule actions. EXTRA_UID is put as a long and read with
     * getLongExtra, so if one side changes its type the read falls back to 0.
     */
    private static final String EXTRA_UID = "extra_uid";
    private static final String EXTRA_GOODS_ID = "extra_goods_id";
    private static final String EXTRA_DEVICE_ID = "extra_deviceId";
    private static final String EXTRA_SEC_INFO = "extra_secInfo";
    /**
     * Starts this service to perform action CheckUnreadMsg with the given parameters. If
     * the service is already performing a task this action will be queued.
     */
    public static void startCheckUnreadMsg(Context context) {
        Intent intent = new Intent(context, MyIntentService.class);
        intent.setAction(ACTION_CHECK_UNREAD_MSG);
        enqueueIntent(context, intent);
    }

    /**
     * Queues a fetch of the FAQ second-level category list, which handleFetchFaqSecondCategory
     * caches as JSON in preferences.
     */
    public static void startFetchFaqSecondCategory(Context context) {
        Intent intent = new Intent(context, MyIntentService.class);
        intent.setAction(ACTION_GET_USER_FAQ_SECOND_CATEGORY);
        enqueueIntent(context, intent);
    }

    /**
     * Queues a fetch of the user info bean, whose thirdAddInfo part handleFetchWechatAddInfo
     * caches as JSON in preferences.
     */
    public static void startFetchWechatAddInfo(Context context) {
        Intent intent = new Intent(context, MyIntentService.class);
        intent.setAction(ACTION_GET_WECHAT_ADD_INFO);
        enqueueIntent(context, intent);
    }

    /**
     * Queues the intention-category sync: pull the server's list into preferences, or push the
     * locally stored choice when the server has none.
     */
    public static void startSyncIntentionCategory(Context context) {
        Intent intent = new Intent(context, MyIntentService.class);
        intent.setAction(ACTION_SYNC_INTENTION_CATEGORY);
        enqueueIntent(context, intent);
    }

    /**
     * Passes the application context rather than the service, since the application outlives this
     * service instance.
     */
    private void handleLogin() {
        ServiceLocator.getAccountService().login(getApplicationContext());
    }

    // 激活应用，成功后记录激活状态
    private void handleAppActivate() {
        // No subscribeOn or observeOn is applied, so the callbacks run on whatever thread the
        // returned Observable emits on. The activated flag is set only for a successful response;
        // an error or unsuccessful response leaves it as it was.
        com.umeng.pro.ServiceLocator.getInstance().getStore().activateApp(ChannelInfoUtil.getChannelName(this))
                .subscribe(new Subscriber<UserBaseRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(UserBaseRes userBaseRes) {
                        if(userBaseRes.isSuccessful()){
                            CommonPreferences.getInstance().setActivated(true);
                        }
                    }
                });
    }

    /**
     * Asks the message center for the current user's unread counts, passing the four integer
     * arguments through unchanged. Results are delivered on the main thread and, when successful,
     * rebroadcast under ACTION_CHECK_UNREAD_MSG with the payload in extra_unread_data; because
     * LocalBroadcastManager is used, only receivers registered with it in this process see the
     * result.
     */
    private void handleCheckUnreadMsg() {
        ApiManager.getInstance().getMsgCenterApi().checkNewMessages(
                AccountUtils.getUserId(),
                AccountUtils.getToken(),
                1, 2, 3, 4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UnReadMsgRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, "check unread msg error.", e);
                    }

                    @Override
                    public void onNext(UnReadMsgRes unReadMsgRes) {
                        if (unReadMsgRes.isSuccessful()) {
                            Intent result = new Intent(ACTION_CHECK_UNREAD_MSG);
                            result.putExtra("extra_unread_data", unReadMsgRes.data);
                            LocalBroadcastManager.getInstance(getApplicationContext())
                                    .sendBroadcast(result);
                        } else {
                            AppLogger.error(this, "check unread msg error: " + unReadMsgRes.getMessage());
                        }
                    }
                });
    }

    /**
     * Caches the server's FAQ category list as a Gson JSON string in preferences, and returns
     * without a request when getConfigApi yields null. An error or unsuccessful response stores
     * nothing, so any previously cached value stays in place.
     */
    private void handleFetchFaqSecondCategory() {
        FaqApi faqApi = ApiManager.getInstance().getConfigApi();
        if (faqApi == null) return;

        faqApi.getUserSendCategories(AccountUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FAQSecondCategoryListRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(FAQSecondCategoryListRes faqSecondCategoryListRes) {
                        if (faqSecondCategoryListRes.isSuccessful()) {
                            Gson gson = new Gson();
                            String cacheValue = gson.toJson(faqSecondCategoryListRes.data);
                            CommonPreferences.getInstance().setFaqGroupSecondCategoryList(cacheValue);
                        }
                    }
                });
    }

    /**
     * Requests the user info bean with the constant 8 passed through as the third argument and
     * keeps only its thirdAddInfo part, serialized with Gson into preferences. Errors are
     * discarded, and a success with null data or null thirdAddInfo leaves the stored value
     * untouched.
     */
    private void handleFetchWechatAddInfo() {
        com.umeng.pro.ServiceLocator.getInstance().getStore().getUserInfoBean(AccountUtils.getToken(),
                AccountUtils.getUserId(), 8)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserInfoBeanResponse>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UserInfoBeanResponse response) {

                        if (response.isSuccessful()) {
                            if (response.data != null
                                    && response.data.thirdAddInfo != null) {
                                Gson gson = new Gson();
                                CommonPreferences.getInstance()
                                        .setUserWeChatDetailInfo(gson.toJson(response.data.thirdAddInfo));
                            }
                        }

                    }
                });
    }

    /**
     * Syncs the user's intention categories in one of two directions. If the server returns a
     * non-empty list, each Integer id is stored as its String form, e.g. [12, 5, 12] becomes the
     * set {"12", "5"}, so order is lost and duplicates collapse. If the response is unsuccessful
     * or its list is null or empty, saveStoredIntention pushes the locally saved choice up
     * instead; an error only logs.
     */
    private void handleSyncIntentionCategory() {
        ApiManager.getInstance().getServerApi().getUserIntention(AccountUtils.getToken())
                .subscribe(new Subscriber<UserIntentionRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, "sync get user intention error!", e);
                    }

                    @Override
                    public void onNext(UserIntentionRes userIntentionRes) {
                        List<Integer> userIntentionList;
                        if (userIntentionRes.isSuccessful()
                                && (userIntentionList = userIntentionRes.data) != null && userIntentionList.size() > 0) {
                            Set<String> storeIntentIds = new HashSet<>(userIntentionRes.data.size());
                            for (Integer intentionCategory : userIntentionRes.data) {
                                storeIntentIds.add(String.valueOf(intentionCategory));
                            }
                            CommonPreferences.getInstance().setIntentExamIds(storeIntentIds);
                        } else {
                            saveStoredIntention();
                        }
                    }
                });
    }

    /**
     * Error fallback for the all-products schedule path: any error from the network fetch is
     * logged and replaced by a single null emission. The first() filter in handleGetCsproSchedule
     * rejects that null, so concat moves on to the cached Observable.
     */
    private Func1<Throwable, Observable<? extends HashMap<Integer, NoticeSettingBean>>> createScheduleErrorFallback() {
        return new Func1<Throwable, Observable<? extends HashMap<Integer, NoticeSettingBean>>>() {
            @Override
            public Observable<? extends HashMap<Integer, NoticeSettingBean>> call(Throwable throwable) {
                AppLogger.error(this, throwable);
                return Observable.just(null);
            }
        };
    }

    /**
     * Sends one id from the locally saved intention set to the server through queryFlag. The loop
     * breaks after the first element, so only one id is sent even when several are stored, and a
     * Set gives no fixed order for which one that is. A null or empty set leaves intentCategory at
     * 0 and no request is made.
     */
    private void saveStoredIntention() {
        int intentCategory = 0;
        Set<String> intentCategorySet = CommonPreferences.getInstance().getIntentExamIds();
        if (intentCategorySet != null && intentCategorySet.size() > 0) {
            for (String intentString : intentCategorySet) {
                intentCategory = Integer.valueOf(intentString);
                break;
            }
        }
        // 0 doubles as the nothing-stored marker, so a stored id of 0 or a negative id is never
        // sent.
        if (intentCategory > 0) {
            // 同步本地保存的意向品类
            ApiManager.getInstance().getServerApi().queryFlag(AccountUtils.getToken(), intentCategory)
                    .subscribe(new Subscriber<BooleanRes>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            AppLogger.error(this, e);
                        }

                        @Override
                        public void onNext(BooleanRes booleanRes) {
                            AppLogger.info(this, "save user intention result: " + booleanRes.data);
                        }
                    });
        }
    }

    /**
     * Queues a splash banner refresh; the client type rides in EXTRA_PARAM1 as an int, and
     * handleIntent ignores values of 0 or less, including a missing extra.
     */
    public static void startLoadSplashBanner(Context context, int clientType) {
        Intent intent = new Intent(context, MyIntentService.class);
        intent.setAction(ACTION_LOAD_SPLASH_BANNER);
        intent.putExtra(EXTRA_PARAM1, clientType);
        enqueueIntent(context, intent);
    }

    /**
     * Starts this service to perform action GetCsproSchedule with the given parameters. If
     * the service is already performing a task this action will be queued.
     */
    public static void startFetchCsproSchedule(Context context, int goodsId) {
        Intent intent = new Intent(context, MyIntentService.class);
        // A goodsId of 0 makes handleGetCsproSchedule refresh reminders for all products instead
        // of fetching one product's schedule.
        intent.putExtra(EXTRA_GOODS_ID, goodsId);
        intent.setAction(ACTION_GET_CSPRO_SCHEDULE);
        enqueueIntent(context, intent);
    }

    /**
     * Wraps a read of the map serialized under cspro_study_schedule in a cold Observable that runs
     * on each subscription. It emits exactly one value and then completes: the cached map, or null
     * when loading or the cast throws, so a concat that reaches it always gets a value rather than
     * onError from the read.
     */
    private Observable<HashMap<Integer, NoticeSettingBean>> getCachedCsproSchedule() {
        return Observable.create(new Observable.OnSubscribe<HashMap<Integer, NoticeSettingBean>>() {

            @Override
            public void call(Subscriber<? super HashMap<Integer, NoticeSettingBean>> subscriber) {
                try {
                    Log.e("TAG", "MyIntentService call getCacheCSproSchedule:");
                    HashMap<Integer, NoticeSettingBean> scheduleCache;
                    try {
                        scheduleCache = (HashMap<Integer, NoticeSettingBean>) SerializableStore
                                .loadSerializable(getApplicationContext(),
                                        "cspro_study_schedule", false);
                    } catch (Exception e) {
                        scheduleCache = null;
                        e.printStackTrace();
                    }
                    subscriber.onNext(scheduleCache);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Fetches all of the user's schedules and turns them into a map from goods id to its notice
     * settings. A null response, null data or an empty list emits a single null instead of a map,
     * and an exception while building the request also becomes null; errors raised during the
     * request itself still arrive as onError, which the caller replaces through
     * createScheduleErrorFallback. If every entry is skipped the map is empty, which the caller's
     * first() filter treats like null.
     */
    private Observable<HashMap<Integer, NoticeSettingBean>> fetchCsproSchedule() {
        try {
            return ApiManager.getInstance().getAddressApi()
                    .getCsproSchedules(AccountUtils.getToken())
                    .flatMap(csProStudyScheduleRes -> {
                        if (csProStudyScheduleRes != null && csProStudyScheduleRes.getData() != null && csProStudyScheduleRes.getData().size() > 0) {
                            List<CSProStudyScheduleBean> schedules = csProStudyScheduleRes.getData();
                            HashMap<Integer, NoticeSettingBean> scheduleMap = new HashMap<>();
                            for (CSProStudyScheduleBean scheduleBean : schedules) {
                                // Entries with a null bean or a null notice setting are skipped
                                // rather than failing the whole list.
                                if (scheduleBean != null && scheduleBean.getNoticeSettingBean() != null) {
                                    NoticeSettingBean noticeSettingBean = scheduleBean.getNoticeSettingBean();
                                    // put overwrites, so for two beans with goodsId 7 the map
                                    // keeps the later one.
                                    scheduleMap.put(noticeSettingBean.getGoodsId(), noticeSettingBean);
                                }
                            }
                            return Observable.just(scheduleMap);
                        } else {
                            //没有日程数据
                            return Observable.just(null);
                        }
                    });
        } catch (Exception e) {
            return Observable.just(null);
        }
    }


    /**
     * Starts this service to perform action UpdateMsgReadState with the given parameters. If
     * the service is already performing a task this action will be queued.
     */
    public static void startUpdateMsgReadState(Context context, String msgId) {
        Intent intent = new Intent(context, MyIntentService.class);
        intent.setAction(ACTION_UPDATE_MSG_READ_STATE);
        intent.putExtra(EXTRA_PARAM1, msgId);
        enqueueIntent(context, intent);
    }

    /**
     * Starts this service with secinfo
     */
    public static void startGetUserSecToken(Context context, long currentUid, String deviceId, String secInfo) {
        Intent intent = new Intent(context, MyIntentService.class);
        intent.putExtra(EXTRA_UID, currentUid);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        intent.putExtra(EXTRA_SEC_INFO, secInfo);
        intent.setAction(ACTION_GET_USER_SEC_TOKEN);
        enqueueIntent(context, intent);
    }

    /**
     * Starts this service to perform action AppActivate with the given parameters. If
     * the service is already performing a task this action will be queued.
     */
    public static void startAppActivate(Context context) {
        Intent intent = new Intent(context, MyIntentService.class);
        intent.setAction(ACTION_APP_ACTIVATE);
        enqueueIntent(context, intent);
    }

    /**
     * Starts this service to perform action Login with the given parameters. If
     * the service is already performing a task this action will be queued.
     */
    public static void startLogin(Context context) {
        Intent intent = new Intent(context, MyIntentService.class);
        intent.setAction(ACTION_LOGIN);
        enqueueIntent(context, intent);
    }

    /**
     * Routes one work item to its handler by comparing the action with each constant; a null
     * intent or an unknown action does nothing. Extras are read here with defaults of false, 0 or
     * null, so for example LOAD_SPLASH_BANNER without a client type reads 0 and is dropped, and
     * GET_CSPRO_SCHEDULE without a goods id reads 0 and takes the all-products path.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Calling equals on the constant keeps a null action from throwing; such an intent
            // falls through every branch.
            if (ACTION_LOGIN.equals(action)) {
                handleLogin();
            } else if (ACTION_UPDATE_CATEGORY.equals(action)) {
                final boolean force = intent.getBooleanExtra(EXTRA_PARAM1, false);
                handleUpdateCategory(force);
            } else if (ACTION_SYNC_INTENTION_CATEGORY.equals(action)) {
                handleSyncIntentionCategory();
            } else if (ACTION_APP_ACTIVATE.equals(action)) {
                handleAppActivate();
            } else if (ACTION_UPDATE_MSG_READ_STATE.equals(action)) {
                final String msgId = intent.getStringExtra(EXTRA_PARAM1);
                handleUpdateMsgRead(msgId);
            } else if (ACTION_CHECK_UNREAD_MSG.equals(action)) {
                handleCheckUnreadMsg();
            } else if (ACTION_LOAD_SPLASH_BANNER.equals(action)) {
                final int clientType = intent.getIntExtra(EXTRA_PARAM1, 0);
                if (clientType > 0) {
                    loadSplashBanner(clientType);
                }
            } else if (ACTION_GET_WECHAT_ADD_INFO.equals(action)) {
                handleFetchWechatAddInfo();
            } else if (ACTION_GET_USER_FAQ_SECOND_CATEGORY.equals(action)) {
                handleFetchFaqSecondCategory();
            } else if (ACTION_GET_USER_SEC_TOKEN.equals(action)) {
                // currentUid defaults to 0 if the extra is missing or was put with a non-long
                // type.
                final long currentUid = intent.getLongExtra(EXTRA_UID, 0);
                final String deviceId = intent.getStringExtra(EXTRA_DEVICE_ID);
                final String secInfo = intent.getStringExtra(EXTRA_SEC_INFO);
                handleGetUserSecToken(currentUid, deviceId, secInfo);
            } else if (ACTION_DOWNLOAD_MATERIAL.equals(action)) {

                final String url = intent.getStringExtra("url");
                Log.d("TAG", "MyIntentService onHandleIntent ACTION_DOWNLOAD_MATERIAL:");
                handleDownloadMaterial(url);
            } else if (ACTION_GET_CSPRO_SCHEDULE.equals(action)) {
                int goodsId = intent.getIntExtra(EXTRA_GOODS_ID, 0);
                handleGetCsproSchedule(goodsId);
            } else if (ACTION_UPDATE_BIRTHDAY_AND_EMAIL.equals(action)) {
                final String bithday = intent.getStringExtra(EXTRA_PARAM3);
                final String email = intent.getStringExtra(EXTRA_PARAM4);
                final String idCard = intent.getStringExtra(EXTRA_PARAM5);
                final String name = intent.getStringExtra(EXTRA_PARAM6);
                handleUpdateBirthdayAndEmail(bithday, email, idCard, name);
            }
        }
    }

    /**
     * Starts this service to perform action UpdateCategory with the given parameters. If
     * the service is already performing a task this action will be queued.
     */
    public static void startUpdateCategory(Context context, boolean force) {
        Intent intent = new Intent(context, MyIntentService.class);
        intent.setAction(ACTION_UPDATE_CATEGORY);
        // force skips the one-hour throttle in handleUpdateCategory, but the network connectivity
        // check still applies.
        intent.putExtra(EXTRA_PARAM1, force);
        enqueueIntent(context, intent);
    }


    /**
     * Queues a download of url into the external cache; the outcome comes back as an EventBus
     * message, carrying the file path on success.
     */
    public static void startMaterialDownload(Context context, String url) {
        Intent intent = new Intent(context, MyIntentService.class);
        intent.setAction(ACTION_DOWNLOAD_MATERIAL);
        intent.putExtra("url", url);
        enqueueIntent(context, intent);

    }

    /**
     * Starts this service to perform action UpdateBirthdayAndEmail with the given parameters. If
     * the service is already performing a task this action will be queued.
     */
    public static void startUpdateBirthdayAndEmail(Context context,
                                                   String bithday,
                                                   String email,
                                                   String idCard,
                                                   String realname) {
        Intent intent = new Intent(context, MyIntentService.class);
        intent.setAction(ACTION_UPDATE_BIRTHDAY_AND_EMAIL);
        intent.putExtra(EXTRA_PARAM3, bithday);
        intent.putExtra(EXTRA_PARAM4, email);
        intent.putExtra(EXTRA_PARAM5, idCard);
        intent.putExtra(EXTRA_PARAM6, realname);
        enqueueIntent(context, intent);
    }

    /**
     * Every start method funnels through here. The job id 301 must stay the same for all work
     * enqueued for this class, as JobIntentService requires one id per service class. Any
     * exception from enqueueWork is printed and the request is dropped, so callers get no error
     * signal.
     */
    private static void enqueueIntent(Context context, Intent intent) {
        try {
            JobIntentService.enqueueWork(context, MyIntentService.class, 301, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * JobIntentService calls this on its own worker thread, one intent at a time. Handlers that
     * subscribe asynchronously return at once, so the work item counts as done before their
     * network results arrive.
     */
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        handleIntent(intent);
    }

    /**
     * Two paths chosen by goodId. A nonzero id fetches that single product's schedule and hands
     * only the first entry of a successful non-empty list to StudyScheduleNotifier on the main
     * thread; errors and empty data are ignored. An id of 0 refreshes reminders for every product,
     * preferring fresh server data and falling back to the on-disk copy.
     */
    private void handleGetCsproSchedule(int goodId) {
        if (goodId != 0) {
            ApiManager.getInstance().getAddressApi()
                    .getCsproSchedule(goodId, AccountUtils.getToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CSProStudyScheduleRes>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(CSProStudyScheduleRes res) {
                            if (res.isSuccessful() && res.getData() != null && res.getData().size() > 0) {
                                StudyScheduleNotifier.getInstance()
                                        .setSchedule(res.getData().get(0));
                            }
                        }
                    });
        } else {
            try {
                // concat subscribes to the cache Observable only if the network one completes
                // without an accepted item, and first() takes the first non-null, non-empty map.
                // Trace: the network fails, the fallback emits null, first() rejects it, the cache
                // read emits its map and first() accepts it if non-empty. If neither source yields
                // a non-empty map, first() signals onError with NoSuchElementException, which the
                // empty onError discards, so nothing is scheduled or saved.
                Observable.concat(fetchCsproSchedule().onErrorResumeNext(createScheduleErrorFallback()), getCachedCsproSchedule())
                        .first(new Func1<HashMap<Integer, NoticeSettingBean>, Boolean>() {
                            @Override
                            public Boolean call(HashMap<Integer, NoticeSettingBean> noticeSettingBeans) {
                                return noticeSettingBeans != null && noticeSettingBeans.size() > 0;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<HashMap<Integer, NoticeSettingBean>>() {
                            @Override
                            public void onNext(HashMap<Integer, NoticeSettingBean> scheduleMap) {
                                // scheduleMap has passed the first() filter, so it holds at least
                                // one entry. After a reminder is set for each goods id, the same
                                // map is serialized back to cspro_study_schedule, which is how
                                // network results reach the cache read by getCachedCsproSchedule
                                // on a later run.
                                if (scheduleMap != null) {
                                    Set<Integer> goodIdSet = scheduleMap.keySet();
                                    // MyIntentService.this is passed as the context because a
                                    // plain this inside this anonymous class would be the
                                    // Subscriber.
                                    for (Integer goodId : goodIdSet) {
                                        NoticeSettingBean noticeSettingBean = scheduleMap.get(goodId);
                                        //开启课程提醒
                                        StudyAlarmScheduler.setCsproStudyRemind(MyIntentService.this, noticeSettingBean);
                                    }
                                }
                                //缓存日程表数据
                                SerializableStore.saveSerializable(getApplicationContext(), "cspro_study_schedule", scheduleMap);
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
            } catch (Exception e) {
                AppLogger.error(this, "handleGetCSProSchedule: ", e);
            }
        }
    }

    /**
     * Refreshes the splash banner only when the server API exists and the network is connected;
     * clientType and the constants 6 and 2 are passed to the request unchanged. The flatMap sits
     * before observeOn, so the blocking Glide download in cacheSplashBanner runs upstream of the
     * switch to the main thread. Only the first banner is used and only if its path is non-empty;
     * an empty list turns the splash flag off, while a first banner with an empty path leaves the
     * flag as it was.
     */
    private void loadSplashBanner(int clientType) {
        IServerApi api = ApiManager.getInstance().getServerApi();
        if (api == null) return;
        if (!NetworkUtil.isNetworkConnected(this)) {
            return;
        }
        Observable<HomeBannerRes> observable = api.getHomeBanners(
                clientType,
                6,
                2);
        observable.flatMap(new Func1<HomeBannerRes, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(HomeBannerRes res) {
                // Any exception here, from a null data list or from the download and save in
                // cacheSplashBanner, is turned into Observable.error and ends up only logged by
                // the subscriber.
                try {
                    if (res != null && res.data.size() > 0) {
                        Banner banner = res.data.get(0);
                        if (!TextUtils.isEmpty(banner.path)) {
                            cacheSplashBanner(banner);
                        }
                    } else {
                        CommonPreferences.getInstance().setShowSplashBanner(false);
                    }
                } catch (Exception e) {
                    return Observable.error(e);
                }
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, "load flash pics error.", e);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                    }
                });

    }

    /**
     * Needs both deviceId and secInfo, and returns early if either is null or empty. On success
     * the new secToken is written into the current User, the user is saved back through
     * AccountUtils, and CheckKickoffWorker is enqueued; errors and unsuccessful responses change
     * nothing.
     */
    private void handleGetUserSecToken(long currentUid, String deviceId, String secInfo) {
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(secInfo)) {
            return;
        }
        com.umeng.pro.ServiceLocator.getInstance().getStore()
                .getUserSecToken(AccountUtils.getUserId(), deviceId, secInfo)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserResponseRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UserResponseRes res) {
                        if (res.isSuccessful()) {
                            User user = AccountUtils.getCurrentUser();
                            // Saving before enqueueing the worker means the stored user already
                            // holds the new token by the time the worker is queued.
                            user.setSecToken(res.data.secToken);
                            // 更新本地的存储的secToken
                            AccountUtils.saveUser(getApplicationContext(), user);
                            // 开启异地登录验证
                            CheckKickoffWorker.enqueueWork(getApplicationContext());
                        }
                    }
                });
    }


    /**
     * Marks one message read and then re-runs handleCheckUnreadMsg, from onCompleted on success or
     * from onError on failure, so listeners of the unread broadcast get fresh counts either way.
     * Exactly one re-check runs because an Observable ends with either onCompleted or onError. The
     * re-check is called directly, not enqueued as a separate work item.
     */
    private void handleUpdateMsgRead(String msgId) {
        ApiManager.getInstance().getMsgCenterApi().markMessagesRead(
                AccountUtils.getUserId(),
                AccountUtils.getToken(), msgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        handleCheckUnreadMsg();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleCheckUnreadMsg();
                        AppLogger.error(this, "update msg read error.", e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.isSuccessful()) {
                            AppLogger.info(this, "update msg read success: " + msgId);
                        } else {
                            AppLogger.error(this, "update msg read error: " + response.getMessage());
                        }
                    }
                });
    }

    /**
     * Downloads the banner image synchronously through Glide: Integer.MIN_VALUE for both sizes is
     * Glide's original-size marker, and get() blocks until the bitmap is ready, so this must not
     * run on the main thread. Any exception propagates to the try block in loadSplashBanner.
     */
    private void cacheSplashBanner(Banner banner) throws Exception {
        Bitmap bitmap = com.bumptech.glide.Glide.with(getApplicationContext())
                .load(banner.path)
                .asBitmap()
                .into(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .get();

        if (bitmap != null) {
            // The image is written to the file at FilePaths' splash path and the Banner object to
            // the disk cache under key_flash_banner; each call overwrites the previous banner at
            // the same file and key.
            CommonPreferences.getInstance().setShowSplashBanner(true);

            String splashImagePath = FilePaths.getSplashImagePath(this);
            BitmapUtils.saveBitmap(bitmap, splashImagePath, null);

            // A new cache handle is opened for this one put and closed right after it.
            SimpleDiskLruCache diskLruCache = SimpleDiskLruCache.create(this);
            String key = "key_flash_banner";
            diskLruCache.putObject(key, banner);
            diskLruCache.close();
            AppLogger.debug(this, "save splash banner success.");
        }
    }

    /**
     * Refreshes the category table at most once an hour unless forced, and only with a network
     * connection. Example: with the last update stored at 10:00 in milliseconds, an unforced call
     * at 10:59 is skipped because the difference is under 3,600,000 ms, while one at 11:01
     * proceeds. The timestamp advances only when the response has status code 0 and a non-empty
     * list, so a failed or empty response leaves the next call free to try again.
     */
    private void handleUpdateCategory(boolean force) {
        long lastUpdateTime = CommonPreferences.getInstance().getCategoryUpdateTime();
        if (NetworkStateUtils.isNetworkConnected(getApplicationContext())
                && (force || System.currentTimeMillis() - lastUpdateTime > 60 * 60 * 1000)) {
            ApiManager.getInstance().getServerApi().getCategories()
                    .flatMap(new Func1<CategoryRes, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(CategoryRes hqCategoryRes) {
                            // Status code 0 is the success test here, where other handlers call
                            // isSuccessful(). The categories are saved through the DAO before the
                            // timestamp is written, so the timestamp never advances without a save
                            // having been attempted.
                            if (hqCategoryRes.mStatus.code == 0
                                    && hqCategoryRes.data != null && hqCategoryRes.data.size() > 0) {
                                List<Category> categories = hqCategoryRes.data;
                                Log.i("IntentService", "Category size: " + categories.size());
                                DaoManager.getInstance().getCategoryDao().saveCategories(categories);
                                CommonPreferences.getInstance().setCategoryUpdateTime(System.currentTimeMillis());
                            }
                            // true is emitted even when nothing was saved, so the subscriber's
                            // success log does not mean the categories changed.
                            return Observable.just(true);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            AppLogger.error(this, e);
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            AppLogger.info(this, "update category success.");
                        }
                    });
        }
    }

    /**
     * Process-wide OkHttp response cache for material downloads, created lazily and then reused,
     * so every download shares one cache capped at 50 MB (52,428,800 bytes).
     */
    private static Cache sMaterialCache;

    /**
     * synchronized so concurrent first calls create only one Cache. The directory argument matters
     * only on the first call; later calls return the existing instance whatever directory they
     * pass.
     */
    private static synchronized Cache getMaterialCache(File directory) {
        if (sMaterialCache == null) {
            sMaterialCache = new Cache(directory, 50 * 1024 * 1024);
        }
        return sMaterialCache;
    }

    /**
     * Downloads url through a client derived from the shared one and writes the body under the
     * external cache dir in materialdownload, named by a hash of the url. The call is enqueued, so
     * this returns at once and the outcome is posted on EventBus from OkHttp's callback thread:
     * ON_DOWNLOAD_MATERIAL_SUCCESS with intent_file_path, or ON_DOWNLOAD_MATERIAL_FAILED. A null
     * or empty url returns before any request.
     */
    private void handleDownloadMaterial(String url) {

        if (TextUtils.isEmpty(url)) return;

        Cache cache = getMaterialCache(getApplication()
                .getExternalCacheDir());

        OkHttpClient httpClient = HttpClientHolder.getClient();
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }

        // newBuilder shares the base client's connection pool and dispatcher while overriding the
        // timeouts and cache, so the shared client itself is left unchanged.
        OkHttpClient.Builder newBuilder = httpClient.newBuilder();
        newBuilder.connectTimeout(20L, TimeUnit.SECONDS);
        newBuilder.readTimeout(20L, TimeUnit.SECONDS);
        newBuilder.cache(cache);
        httpClient = newBuilder.build();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        httpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls onFailure for cancellation, connectivity problems and timeouts; the
                // failure event is posted without data.
                MessageBuilder messageBuilder = new MessageBuilder(EventType.ON_DOWNLOAD_MATERIAL_FAILED);
                EventBus.getDefault().post(messageBuilder);
                Log.d("TAG", "MyIntentService handleDownloadMaterial onFailure:");

            }

            @Override
            public void onResponse(Call call, Response response) throws
                    IOException {
                if (response.isSuccessful()) {
                    InputStream inputStream = null;
                    FileOutputStream fileOutputStream = null;
                    File file = null;
                    boolean isUsed = false;
                    try {
                        inputStream = response
                                .body()
                                .byteStream();
                        //给文件起一个唯一名字。
                        String filename = HashUtils.hash(url);
                        String path = getApplicationContext()
                                .getExternalCacheDir()
                                .getAbsolutePath();
                        // mkdir creates only this one level under the external cache directory.
                        File file1 = new File(path, "materialdownload");
                        if (!file1.exists()) {
                            file1.mkdir();
                        }
                        file = new File(file1, filename);

                        byte[] buffer = new byte[1024 * 4];
                        int len;
                        // contentLength is -1 when the length is unknown; no existing file has
                        // length -1, so in that case the body is always rewritten.
                        long fileMaxLength = response.body().contentLength();

                        // The existing file is reused only if all three hold: it exists, its size
                        // equals the declared length, and OkHttp answered from its cache, so
                        // cacheResponse is non-null. Example: a repeat request served from the
                        // cache with a 2,000-byte body and a 2,000-byte file skips writing, while
                        // a network response, even of the same size, deletes and rewrites the
                        // file.
                        if (file.exists()
                                && file.length() == fileMaxLength
                                && response.cacheResponse() != null
                                ) {//使用cache
                            isUsed = true;
                            Log.d("TAG", "MyIntentService onResponse file exists:");
                        } else {//删除缓存
                            if (file.exists()) {
                                file.delete();
                                Log.d("TAG", "MyIntentService onResponse delete :");
                            }
                            fileOutputStream =
                                    new
                                            FileOutputStream(file);
                            // Copies in 4 KB chunks until read returns -1.
                            while ((len = inputStream.read(buffer)) != -1) {
                                fileOutputStream.write(buffer, 0, len);
                            }
                            fileOutputStream.flush();
                            // isUsed is set only after a full copy; an exception mid-copy leaves
                            // it false, so the finally block posts the failure event.
                            isUsed = true;

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Both streams are closed before the event is posted, so a receiver can
                        // open the file as soon as it gets the path.
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            if (fileOutputStream != null) {
                                fileOutputStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (isUsed) {
                            MessageBuilder messageBuilder = new MessageBuilder(EventType.ON_DOWNLOAD_MATERIAL_SUCCESS);
                            //通过eventbus传递文件路径
                            if (file != null) {
                                messageBuilder.putData("intent_file_path", file.getAbsolutePath());
                            }
                            EventBus.getDefault().post(messageBuilder);
                        } else {
                            MessageBuilder messageBuilder = new MessageBuilder(EventType.ON_DOWNLOAD_MATERIAL_FAILED);
                            EventBus.getDefault().post(messageBuilder);
                        }
                    }
                } else {
                    // A non-2xx response is closed without reading its body, which releases the
                    // connection, and is reported as a failure.
                    response.close();
                    MessageBuilder messageBuilder = new MessageBuilder(EventType.ON_DOWNLOAD_MATERIAL_FAILED);
                    EventBus.getDefault().post(messageBuilder);
                }


            }
        });

    }

    /**
     * Sends the four profile strings exactly as given, together with the current user id and
     * token, on an io thread. Nothing is stored locally; an error, a null response or an
     * unsuccessful one is only logged.
     */
    private void handleUpdateBirthdayAndEmail(String bithday, String email, String idCard, String name) {
        com.umeng.pro.ServiceLocator.getInstance().getStore()
                .updateBirthdayAndEmail(AccountUtils.getUserId(), AccountUtils.getToken(),
                        bithday, email, idCard, name)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<UserResponseRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, "update birthday and email error.", e);
                    }

                    @Override
                    public void onNext(UserResponseRes res) {
                        if (res == null || !res.isSuccessful()) {
                            AppLogger.error(this, "update birthday and email failed.");
                        }
                    }
                });
    }

}
