/*
 * Single enum instance that owns the lifecycle of every live-class service and wires them
 * together. init loads native libraries, restores launch parameters from the Intent, then builds
 * the auth, YY channel, course, chat, media, suite, growth, whiteboard and IM services and the
 * component manager. Login is a chain of callbacks: a direct account or a token result leads to YY
 * login, login success schedules a delayed channel join, and a successful join schedules login of
 * the remaining services. Channel data is routed to suite, growth or whiteboard by service id, and
 * each of those sends back through the YY component with the course state's sid and ssid. uninit
 * tears everything down in roughly the reverse order, after which the service getters return null.
 */
package com.zaltenex.liveclass;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zaltenex.edusdk.CourseInfo;
import com.zaltenex.edusdk.GrowthListener;
import com.zaltenex.edusdk.GrowthListenerAdapter;
import com.zaltenex.edusdk.GrowthService;
import com.zaltenex.edusdk.PlayerListener;
import com.zaltenex.edusdk.PlayerListenerAdapter;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.edusdk.UserBrief;
import com.zaltenex.edusdk.UserProfile;
import com.zaltenex.ghost.event.WeakEventHandler;
import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.ghost.util.FileDownloader;
import com.zaltenex.im.IMService;
import com.zaltenex.im.UserRole;
import com.zaltenex.liveclass.model.LiveStage;
import com.umeng.pro.SmileyParser;
import com.zaltenex.liveclass.core.ComponentType;
import com.umeng.pro.ServiceType;
import com.zaltenex.liveclass.component.ComponentManager;
import com.zaltenex.liveclass.component.LiveComponent;
import com.zaltenex.liveclass.event.TimeEvent;
import com.zaltenex.liveclass.event.TimedFlag;
import com.zaltenex.liveclass.core.event.growth.AppNameEvent;
import com.zaltenex.liveclass.core.event.media.MediaStatusEvent;
import com.zaltenex.liveclass.model.value.CountValue;
import com.zaltenex.liveclass.model.value.FlagsValue;
import com.zaltenex.liveclass.model.value.IndexValue;
import com.zaltenex.liveclass.model.value.LevelValue;
import com.zaltenex.liveclass.model.value.PendingIdsValue;
import com.zaltenex.liveclass.model.value.PositionValue;
import com.zaltenex.liveclass.model.value.RoomInfoValue;
import com.zaltenex.liveclass.model.value.SelectedIdsValue;
import com.zaltenex.liveclass.event.view.ViewEvent;
import com.umeng.pro.ValueResolver;
import com.zaltenex.liveclass.api.udb.ResultListener;
import com.zaltenex.liveclass.api.udb.TokenManager;
import com.zaltenex.liveclass.chat.message.ChatService;
import com.zaltenex.liveclass.chat.message.RequestSender;
import com.zaltenex.liveclass.classstate.CourseStateManager;
import com.zaltenex.liveclass.media.MediaListener;
import com.zaltenex.liveclass.media.MediaListenerAdapter;
import com.zaltenex.liveclass.media.MediaManager;
import com.zaltenex.liveclass.yy.EmptyServiceListener;
import com.zaltenex.liveclass.yy.ServiceListener;
import com.zaltenex.liveclass.yy.YYChannelService;
import com.zaltenex.liveclass.service.feedback.FeedbackReporter;
import com.zaltenex.liveclass.view.LayoutSizes;
import com.zaltenex.liveclass.view.app.AppType;
import com.zaltenex.whiteboard.Downloader;
import com.zaltenex.whiteboard.WhiteboardListener;
import com.zaltenex.whiteboard.WhiteboardListenerAdapter;
import com.zaltenex.whiteboard.WhiteboardService;
import com.umeng.pro.NativeLibraryLoader;
import com.yyproto.base.ProtoReq;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public enum LiveClassManager {

    /**
     * The one shared instance; every field below is process-wide state reached through it.
     */
    INSTANCE;

    private static final String TAG = "LC:LiveClass";

    // YY 服务
    private YYChannelService yyComponent;
    private ServiceListener yyListener;

    // 课程组件
    private CourseStateManager courseComponent;

    // 聊天服务
    private ChatService chatComponent;

    // 鉴权服务
    private TokenManager authComponent;
    private ResultListener authListener;

    // 媒体服务
    private MediaManager mediaComponent;
    private MediaListener mediaListener;

    // Suite 服务
    private SuiteService suiteService;
    private PlayerListener suiteListener;

    // Growth 服务
    private GrowthService growthService;
    private GrowthListener growthListener;

    // 白板服务
    private WhiteboardService whiteboardService;
    private WhiteboardListener whiteboardListener;

    // IM 服务
    private IMService imService;

    // 组件管理者
    private ComponentManager componentManager;

    // 直播间启动信息
    private LiveClassLauncher launcher;

    /**
     * Carries the delayed join and service-login steps back into this manager through handleEvent;
     * bound at the end of init and unbound at the start of uninit.
     */
    private LiveMessageHandler messageHandler = new LiveMessageHandler();
    /**
     * Unlike the service fields, this and whiteboardDir are never reset by uninit, so a later init
     * reuses the same directory and downloader.
     */
    private Downloader whiteboardCache = null;
    private String whiteboardDir = "";

    /**
     * Set before any setup step runs, so a repeated init returns at once; uninit clears it so a
     * later init can rebuild everything.
     */
    private boolean initialized = false;

    /**
     * Like the other service getters here, returns null before init and after uninit, since each
     * uninit step sets its field to null.
     */
    public CourseStateManager getCourseComponent() {
        return courseComponent;
    }

    public TokenManager getAuthComponent() {
        return authComponent;
    }

    public YYChannelService getYyComponent() {
        return yyComponent;
    }

    public ChatService getChatComponent() {
        return chatComponent;
    }

    public MediaManager getMediaComponent() {
        return mediaComponent;
    }

    public SuiteService getSuiteService() {
        return suiteService;
    }

    public GrowthService getGrowthService() {
        return growthService;
    }

    public WhiteboardService getWhiteboardService() {
        return whiteboardService;
    }

    public IMService getIMService() {
        return imService;
    }

    /**
     * The launcher outlives uninit and is reused, not replaced, by the next init.
     */
    public LiveClassLauncher getLauncher() { return launcher; }

    /**
     * Needs init to have run, since the launcher is only created there; sets the context and
     * lesson id and then validates.
     */
    protected void configureLauncher(Context context, long lessonId) {
        this.launcher.setContext(context);
        this.launcher.setSubSid(lessonId);
        this.launcher.validate();
    }

    /**
     * Builds services in dependency order: YY comes before course, chat and media because they
     * take its handler manager or media engine, course comes before chat because chat reads its
     * title, and the component manager comes last so its resolver finds every service already set.
     */
    public synchronized void init(Context context, Intent data) {
        if (initialized) {
            return;
        }
        initialized = true;

        // Each of the three loading failures is only printed; init carries on without smileys.
        try {
            SmileyParser.getInstance().loadSmileys(context);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        // 加载依赖库：hqbjni, hqblog, edusdk, whiteboard, hqim
        NativeLibraryLoader.init(context.getApplicationContext(), false);
        NativeLibraryLoader.loadLibrary("hqbjni");
        NativeLibraryLoader.loadLibrary("hqblog");
        NativeLibraryLoader.loadLibrary("edusdk");
        NativeLibraryLoader.loadLibrary("whiteboard");
        NativeLibraryLoader.loadLibrary("hqim");

        // 记录Intent参数
        if (this.launcher == null) {
            // Created only on the first init; later inits overwrite the same object from the new
            // Intent.
            this.launcher = new LiveClassLauncher();
        }
        this.launcher.restoreFromIntent(data);
        // Leaves the launcher with no Context until configureLauncher sets one.
        this.launcher.setContext(null);

        // Must follow restoreFromIntent, because the log path depends on the app id read from the
        // Intent.
        LiveLog.initLogger(this.launcher.getAppId());
        LiveLog.info(TAG, "LiveClass: 1.9.9-449-SNAPSHOT, 449");
        LiveLog.info(TAG, "HqbLog: 0.0.2-81, 81");
        LiveLog.info(TAG, "EduSdk: 1.4.7-29, 29");
        LiveLog.info(TAG, "Whiteboard: 1.1.7-16-SNAPSHOT, 16");
        LiveLog.info(TAG, "IM: 1.1.5-31-SNAPSHOT, 31");
        LiveLog.info(TAG, "Launcher: " + this.launcher.toString());

        // 意见反馈
        FeedbackReporter.enable();

        // 适配布局
        LayoutSizes.init(context);

        // 初始化鉴权服务
        initAuthService();

        // 初始化YY服务
        initYYService(context, this.launcher.getYyAppName(), this.launcher.getYyAppKey(), this.launcher.getLorlaTorLogPath());

        // 初始化课程组件
        initCourseService(context, this.launcher.getAppName(), this.launcher.getCourseName(), this.launcher.getAppUsername(),
                this.launcher.getSid(), this.launcher.getSubSid());

        // 初始化聊天服务
        initChatService(context);

        // 初始化媒体服务
        initMediaService();

        // 初始化Suite服务
        initSuiteService();

        // 初始化Growth服务
        initGrowthService(context);

        // 初始化白板服务
        initWhiteboardService(context);

        // 初始化IM服务
        initIMService(context);

        // 初始化组件管理者
        initComponentManager(context);

        // 初始化消息处理者和状态上报者
        this.messageHandler.bind(this);
        // Room and lesson ids are known now; the user id is only reported once the channel join
        // succeeds.
        StateReporter.setRoomId(getLauncher().getSid());
        StateReporter.setLessonId(getLauncher().getSubSid());

        LiveLog.info(TAG, "init end");
    }

    /**
     * Logs before checking the flag, so a call without a prior init still writes the begin line.
     * The component manager is destroyed while the services its resolver returns are still set,
     * and auth is released last.
     */
    public synchronized void uninit() {
        LiveLog.info(TAG, "uninit begin");
        if (!initialized) {
            return;
        }
        initialized = false;

        // 关闭反馈
        FeedbackReporter.disable();
        this.messageHandler.unbind();

        // 销毁组件管理者
        uninitComponentManager();

        // 销毁服务
        uninitIMService();
        uninitWhiteboardService();
        uninitGrowthService();
        uninitSuiteService();
        uninitMediaService();
        uninitChatService();
        uninitCourseService();
        uninitYYService();
        uninitAuthService();

        // 恢复默认状态上报者
        StateReporter.setReporter(new StateReporter.DefaultStateReporter());
        LiveLog.info(TAG, "uninit end");
    }

    /**
     * Starts the login chain: a configured YY account logs in directly, otherwise a token is
     * requested and the auth listener's success result calls loginYYService. Needs init first,
     * since both launcher and authComponent are created there.
     */
    protected void loginIfNeeded() {
        if (!TextUtils.isEmpty(this.launcher.getYyAccount())) {
            loginYYService();
        } else {
            this.authComponent.requestToken();
        }
    }

    private void initCourseService(Context context, final String appId, final String addr,
                                   final String username, final long sid, final long subSid) {
        LiveLog.info(TAG, "initCourseService");
        this.courseComponent = new CourseStateManager();
        // Started with the YY handler manager, so initYYService must already have run.
        this.courseComponent.start(context, this.launcher, sid, subSid, username, addr, appId, this.yyComponent.getHandlerMgr());
    }

    private void uninitCourseService() {
        if (this.courseComponent != null) {
            LiveLog.info(TAG, "uninitCourseService");
            this.courseComponent.stop();
            this.courseComponent = null;
        }
    }

    private void initAuthService() {
        this.authComponent = new TokenManager();
        this.authComponent.setUserInfo(this.launcher.getOrgId(), this.launcher.getAppUid(), this.launcher.getAppToken());
        this.authListener = new ResultListener() {
            @Override
            public void onResult(String yyUsername, String yyAccessId, String yyAccessToken, String username) {
                LiveClassManager.this.launcher.setYyUsername(yyUsername);
                LiveClassManager.this.launcher.setYyAccountInfo(yyAccessId);
                LiveClassManager.this.launcher.setYyAccountToken(yyAccessToken);
                LiveClassManager.this.launcher.setAppUsername(username);
                LiveClassManager.this.courseComponent.setTitle(username);
                LiveClassManager.this.chatComponent.setNickname(username);
                LiveClassManager.this.loginYYService();
            }

            // An error result is only logged and starts no login.
            @Override
            public void onResult(int error, String message, String data, String sign) {
                LiveLog.warn(TAG, "request token fail " + error + ", " + message);
            }
        };
        this.authComponent.addListener(this.authListener);
    }

    private void uninitAuthService() {
        if (this.authComponent != null) {
            LiveLog.info(TAG, "uninitAuthService");
            this.authComponent.clearListeners();
            this.authComponent = null;
        }
    }

    private void initYYService(Context context, final String appName, final String appKey, final String logPath) {
        LiveLog.info(TAG, "initYYService");
        this.yyComponent = new YYChannelService();
        this.yyComponent.init2(context, appName, appKey, logPath);
        this.yyListener = new EmptyServiceListener() {
            @Override
            public void onLoginResult(boolean success, int result, int extraResult, String accessToken) {
                // A failed login is only logged; nothing in this class retries it.
                if (success) {
                    // 101: 加入频道
                    LiveClassManager.this.messageHandler.sendEmptyMessageDelayed(101, 500L);
                } else {
                    LiveLog.warn(TAG, "login fail " + result + ", " + extraResult + ", " + accessToken);
                }
            }

            @Override
            public void onJoinResult(boolean success, int result, String message) {
                LiveLog.debug(TAG, "onJoinChannel result:" + result);
                if (success) {
                    // Subscribes to the five ids from ServiceIds.getServiceIds, which include
                    // every id onServiceData dispatches on.
                    LiveClassManager.this.yyComponent.subscribeServices(ServiceIds.getServiceIds());
                    // The channel uid is handed to setOnlineCount; the later chat, suite, growth,
                    // whiteboard and IM logins all pass courseComponent.getOnlineCount() as their
                    // first argument.
                    final int uid = LiveClassManager.this.yyComponent.getUid();
                    LiveClassManager.this.courseComponent.setOnlineCount(uid);
                    StateReporter.setUserId(uid);
                    // 102: 登录各直播服务
                    LiveClassManager.this.messageHandler.sendEmptyMessageDelayed(102, 500L);
                    EventBus.getDefault().post(new TimeEvent(uid));
                } else {
                    LiveLog.warn(TAG, "join channel fail " + result);
                }
            }

            @Override
            public void onKickNotice(int event, String channel, boolean fromHost) {
                LiveLog.warn(TAG, "on kick " + event);
            }

            @Override
            public void onServiceData(int serviceId, byte[] data) {
                LiveLog.debug(TAG, "onData svcType:" + serviceId);
                // Data for teacherAppId or any other id matches no branch and is dropped. Each
                // target is null-checked, so data that arrives while its service field is null is
                // dropped too.
                if (serviceId == ServiceIds.suiteServiceId) {
                    if (LiveClassManager.this.suiteService != null) {
                        LiveClassManager.this.suiteService.onProtocolArrived(data);
                    }
                } else if (serviceId == ServiceIds.growthServiceId || serviceId == ServiceIds.growthServiceIdAlt) {
                    if (LiveClassManager.this.growthService != null) {
                        // Growth gets the id as well, since it listens on both growthServiceId and
                        // growthServiceIdAlt.
                        LiveClassManager.this.growthService.onProtocolArrived(serviceId, data);
                    }
                } else if (serviceId == ServiceIds.whiteboardServiceId) {
                    if (LiveClassManager.this.whiteboardService != null) {
                        LiveClassManager.this.whiteboardService.onProtocolArrived(data);
                    }
                }
            }
        };
        this.yyComponent.addListener(this.yyListener);
    }

    protected void loginYYService() {
        LiveLog.info(TAG, "loginYYService");
        if (!TextUtils.isEmpty(this.launcher.getYyUsername())) {
            this.yyComponent.loginWithToken(this.launcher.getYyUsername(), this.launcher.getYyAccountInfo(), this.launcher.getYyAccountToken());
        } else {
            this.yyComponent.login(this.launcher.getYyAccount(), this.launcher.getYyPassword());
        }
    }

    private void joinYYChannel() {
        // Channel ids come from the course state, not directly from the launcher.
        this.yyComponent.joinChannel(this.courseComponent.getSid(), this.courseComponent.getSsid());
    }

    /**
     * Runs after a successful join. The whiteboard is left out here; it logs in only once the
     * suite reports a nonzero teacher uid.
     */
    private void loginServices() {
        queryChannelInfo();
        loginChatService();
        loginSuiteService();
        loginGrowthService();
        loginIMService();
    }

    private void queryChannelInfo() {
        LiveLog.info(TAG, "queryChannelInfo");
        if (this.yyComponent != null) {
            this.yyComponent.queryChannelInfo();
        }
    }

    private void uninitYYService() {
        if (this.yyComponent != null) {
            LiveLog.info(TAG, "uninitYYService");
            // Leaves the channel and logs out before releasing, the reverse of login and join.
            this.yyComponent.leaveChannel();
            this.yyComponent.logout();
            this.yyComponent.release();
            this.yyListener = null;
            this.yyComponent = null;
        }
    }

    private void initChatService(Context context) {
        LiveLog.info(TAG, "initChatService");
        this.chatComponent = new ChatService();
        this.chatComponent.init(context, this.yyComponent.getHandlerMgr(), this.courseComponent);
        this.chatComponent.setRequestSender(new RequestSender() {
            @Override
            public void send(ProtoReq request) {
                // Chat requests go out through the YY session object rather than through sendData
                // with a service id.
                LiveClassManager.this.yyComponent.getSess2().sendRequest(request);
            }
        });
        // Starts as the course title; the auth success handler later overwrites both the nickname
        // and the title with the returned username.
        this.chatComponent.setNickname(this.courseComponent.getTitle());
    }

    private void loginChatService() {
        LiveLog.info(TAG, "loginChatService");
        if (this.chatComponent != null) {
            // The growth service passed here is already set, since init creates it before any
            // login can run.
            this.chatComponent.join(
                    this.courseComponent.getOnlineCount(),
                    this.courseComponent.getSid(),
                    this.courseComponent.getSsid(),
                    this.growthService);
        }
    }

    private void uninitChatService() {
        if (this.chatComponent != null) {
            LiveLog.info(TAG, "uninitChatService");
            this.chatComponent.release();
            this.chatComponent = null;
        }
    }

    private void initMediaService() {
        LiveLog.info(TAG, "initMediaService");
        this.mediaComponent = new MediaManager();
        // Wraps the YY component's media engine, so it also depends on initYYService having run.
        this.mediaComponent.attachEngine(this.yyComponent.getMedia2());
        this.mediaListener = new MediaListenerAdapter() {
            @Override
            public void onAudioStreamVolume(int level, int size) {
                EventBus.getDefault().post(new MediaStatusEvent(level, size));
            }
        };
        this.mediaComponent.addListener(this.mediaListener);
    }

    private void uninitMediaService() {
        if (this.mediaComponent != null) {
            LiveLog.info(TAG, "uninitMediaService");
            this.mediaComponent.detachEngine();
            this.mediaComponent = null;
        }
    }

    private void initSuiteService() {
        LiveLog.info(TAG, "initSuiteService");
        this.suiteService = new SuiteService();
        // Suite is keyed by the launcher's app id, lesson id, app uid and org id.
        this.suiteService.init(this.launcher.getAppId(), this.launcher.getLessonId(), this.launcher.getAppUid(), this.launcher.getOrgId());
        this.suiteService.setProtocolSender(new SuiteService.SuiteProtocolSender() {
            @Override
            public void send(byte[] data) {
                // Outgoing suite data uses suiteServiceId and the course sid and ssid; incoming
                // data returns through onServiceData.
                LiveClassManager.this.yyComponent.sendData(ServiceIds.suiteServiceId,
                        LiveClassManager.this.courseComponent.getSid(), LiveClassManager.this.courseComponent.getSsid(), data);
            }
        });
        this.suiteListener = new PlayerListenerAdapter() {
            @Override
            public void onBuffering(int result) {
                // Result 0 is the success branch. A teacher uid of 0 means the stage is Before,
                // ready is false and whiteboard login waits for onIndex. Example: teacherUid 12345
                // gives ready true, a whiteboard login and RoomInfoValue(On).
                if (result == 0) {
                    final int teacherUid = LiveClassManager.this.suiteService.getTeacherUid();
                    LiveLog.info(TAG, "suite login success, teacher uid: " + teacherUid);
                    LiveClassManager.this.growthService.setTeacherUid(teacherUid);
                    LiveClassManager.this.courseComponent.setClassState(teacherUid);
                    LiveClassManager.this.courseComponent.setReady(teacherUid != 0);
                    if (teacherUid != 0) {
                        LiveClassManager.this.loginWhiteboardService();
                    }

                    LiveStage stage = teacherUid != 0 ? LiveStage.On : LiveStage.Before;
                    EventBus.getDefault().post(new RoomInfoValue(stage));
                    final int appId = LiveClassManager.this.suiteService.getAppId();
                    EventBus.getDefault().post(new CountValue(appId));
                    EventBus.getDefault().post(new TimedFlag(teacherUid, LiveClassManager.this.suiteService.isTeacherCameraOn()));
                    // The Teacher view is posted only when the suite's app id equals
                    // ServiceIds.suiteAppId.
                    if (appId == ServiceIds.suiteAppId) {
                        EventBus.getDefault().post(new ViewEvent(AppType.Teacher));
                    }
                } else {
                    LiveLog.warn(TAG, "suite login fail, reason: " + result);
                }
            }

            @Override
            public void onIndex(int uid) {
                LiveLog.info(TAG, "suite class begin, teacher uid: " + uid);
                LiveClassManager.this.growthService.setTeacherUid(uid);
                LiveClassManager.this.courseComponent.setClassState(uid);
                LiveClassManager.this.courseComponent.setReady(true);
                LiveClassManager.this.loginWhiteboardService();
                EventBus.getDefault().post(new RoomInfoValue(LiveStage.On));
            }

            @Override
            public void onVolume(int uid) {
                LiveLog.info(TAG, "suite class end");
                LiveClassManager.this.courseComponent.setReady(false);
                LiveClassManager.this.whiteboardService.resetWhiteboardInfo();
                LiveClassManager.this.whiteboardService.logout();
                EventBus.getDefault().post(new RoomInfoValue(LiveStage.After));
            }

            @Override
            public void onScroll(int pageIndex) {
                EventBus.getDefault().post(new CountValue(pageIndex));
            }

            @Override
            public void onPause() {
                // Posts the current teacher uid with true here, and with false in onStop below.
                EventBus.getDefault().post(new TimedFlag(LiveClassManager.this.suiteService.getTeacherUid(), true));
            }

            @Override
            public void onStop() {
                EventBus.getDefault().post(new TimedFlag(LiveClassManager.this.suiteService.getTeacherUid(), false));
            }

            @Override
            public void onBrightness(int oldPageIndex) {
                EventBus.getDefault().post(new IndexValue(oldPageIndex));
            }

            @Override
            public void onRate(int rate) {
                EventBus.getDefault().post(new PositionValue(rate));
            }

            @Override
            public void onIdsUpdated(List<Integer> list) {
                EventBus.getDefault().post(new SelectedIdsValue(list));
            }

            @Override
            public void onRemoved(List<Integer> list) {
                EventBus.getDefault().post(new PendingIdsValue(list));
            }

            @Override
            public void onStatusUpdated(Map<Integer, Boolean> map) {
                EventBus.getDefault().post(new FlagsValue(map));
            }

            @Override
            public void onToggled(boolean show, int uid) {
                // A hidden state posts 0 instead of the uid; e.g. show false with uid 42 posts
                // LevelValue(0).
                final int teacherUid = show ? uid : 0;
                EventBus.getDefault().post(new LevelValue(teacherUid));
            }
        };
        this.suiteService.addListener(this.suiteListener);
    }

    private void loginSuiteService() {
        LiveLog.info(TAG, "loginSuiteService");
        if (this.suiteService != null) {
            this.suiteService.login(this.courseComponent.getOnlineCount(), this.courseComponent.getSid(), this.courseComponent.getSsid());
        }
    }

    private void uninitSuiteService() {
        if (this.suiteService != null) {
            LiveLog.info(TAG, "uninitSuiteService");
            this.suiteService.uninit();
            this.suiteService = null;
            this.suiteListener = null;
        }
    }

    private void initGrowthService(Context context) {
        LiveLog.info(TAG, "initGrowthService");
        this.growthService = new GrowthService();
        // Both growth ids are registered, matching the two ids onServiceData forwards to growth.
        this.growthService.init(ServiceIds.growthServiceId, ServiceIds.growthServiceIdAlt);
        this.growthService.setProtocolSender(new GrowthService.GrowthProtocolSender() {
            @Override
            public void send(int serviceId, byte[] data) {
                // The service id comes from the growth service, so either growth id can be used to
                // send.
                LiveClassManager.this.yyComponent.sendData(serviceId, LiveClassManager.this.courseComponent.getSid(),
                        LiveClassManager.this.courseComponent.getSsid(), data);
            }
        });
        this.growthListener = new GrowthListenerAdapter() {
            @Override
            public void onCourseInfo(CourseInfo info) {
                LiveLog.info(TAG, "onCourseInfoResp courseName: " + info.courseName
                        + ", courseId: " + info.courseId + ", classId: " + info.classId + ", lessonId: " + info.lessonId);
                LiveClassManager.this.courseComponent.setSubject(info.courseName);
                // Fields are copied as written: setStartTime gets courseId, setEndTime gets
                // classId and setDuration gets lessonId.
                LiveClassManager.this.courseComponent.setStartTime(info.courseId);
                LiveClassManager.this.courseComponent.setEndTime(info.classId);
                LiveClassManager.this.courseComponent.setDuration(info.lessonId);
            }

            @Override
            public void onTeacherInfo(UserProfile info) {
                LiveLog.info(TAG, "onTeacherInfoResp name: " + info.name);
                LiveClassManager.this.courseComponent.setSubtitle(info.name);
            }

            @Override
            public void onUserInfo(UserBrief info) {
                LiveLog.info(TAG, "onUserInfoResp name: " + info.name);
                EventBus.getDefault().post(new AppNameEvent(info));
            }
        };
        this.growthService.addListener(this.growthListener);
    }

    private void loginGrowthService() {
        LiveLog.info(TAG, "loginGrowthService");
        if (this.growthService != null) {
            this.growthService.login(this.courseComponent.getOnlineCount(), this.courseComponent.getSid(), this.courseComponent.getSsid());
        }
    }

    private void uninitGrowthService() {
        if (this.growthService != null) {
            LiveLog.info(TAG, "uninitGrowthService");
            this.growthService.uninit();
            this.growthService = null;
        }
    }

    private void initWhiteboardService(Context context) {
        LiveLog.info(TAG, "initWhiteboardService");

        // 创建白板目录
        if (TextUtils.isEmpty(this.whiteboardDir)) {
            this.whiteboardDir = context.getCacheDir().getAbsolutePath()
                    + File.separator + "whiteboard";
        }
        File folder = new File(this.whiteboardDir);
        if (!folder.isDirectory()) {
            folder.mkdirs();
        }

        if (this.whiteboardCache == null) {
            // Created once and shared by every later WhiteboardService built on the same
            // directory.
            this.whiteboardCache = new FileDownloader(this.whiteboardDir);
        }
        this.whiteboardService = new WhiteboardService();
        this.whiteboardService.init(this.whiteboardCache, this.whiteboardDir);
        this.whiteboardService.setProtocolSender(new WhiteboardService.ProtocolSender() {
            @Override
            public void send(byte[] data) {
                LiveClassManager.this.yyComponent.sendData(ServiceIds.whiteboardServiceId,
                        LiveClassManager.this.courseComponent.getSid(), LiveClassManager.this.courseComponent.getSsid(), data);
            }
        });
        this.whiteboardService.setBackgroundColor(0xFF303031);
        this.whiteboardService.setDrawingType(3);
        this.whiteboardListener = new WhiteboardListenerAdapter();
        this.whiteboardService.addListener(this.whiteboardListener);
    }

    private void loginWhiteboardService() {
        LiveLog.info(TAG, "loginWhiteboardService");
        if (this.whiteboardService != null) {
            // Unlike the other logins, this takes only the uid and ssid, with no sid.
            this.whiteboardService.login(this.courseComponent.getOnlineCount(), this.courseComponent.getSsid());
        }
    }

    private void uninitWhiteboardService() {
        if (this.whiteboardService != null) {
            LiveLog.info(TAG, "uninitWhiteboardService");
            // The listener is removed before logout and uninit.
            this.whiteboardService.removeListener(this.whiteboardListener);
            this.whiteboardService.logout();
            this.whiteboardService.uninit();
            this.whiteboardService = null;
        }
    }

    private void initIMService(Context context) {
        // The role is always Student here.
        this.imService = new IMService(context, this.launcher.getOrgId(), this.launcher.getAppId(),
                this.launcher.getAppIMKey(), UserRole.Student);
    }

    private void loginIMService() {
        // A non-positive app uid skips IM login; e.g. uid 0 only logs a warning.
        if (this.launcher.getAppUid() > 0) {
            // IM uses the launcher's sid and subSid, while the other logins read sid and ssid from
            // the course state.
            this.imService.login(this.courseComponent.getOnlineCount(), this.launcher.getAppUid(),
                    this.launcher.getAppToken(), this.launcher.getSid(), this.launcher.getSubSid());
        } else {
            LiveLog.warn(TAG, "app user uid is " + this.launcher.getAppUid() + ", not login im service");
        }
    }

    private void uninitIMService() {
        if (this.imService != null) {
            this.imService.logout();
            this.imService.destroy();
            this.imService = null;
        }
    }

    private void initComponentManager(Context context) {
        // Created only if absent; uninitComponentManager clears it, so each init cycle gets a
        // fresh manager.
        if (this.componentManager == null) {
            ValueResolver callback = new ValueResolver() {
                @Override
                public Object resolve(ServiceType serviceType) {
                    if (serviceType == ServiceType.YY) {
                        return LiveClassManager.this.yyComponent;
                    } else if (serviceType == ServiceType.Chat) {
                        return LiveClassManager.this.chatComponent;
                    } else if (serviceType == ServiceType.Media) {
                        return LiveClassManager.this.mediaComponent;
                    } else if (serviceType == ServiceType.IM) {
                        return LiveClassManager.this.imService;
                    } else if (serviceType == ServiceType.Suite) {
                        return LiveClassManager.this.suiteService;
                    } else if (serviceType == ServiceType.Growth) {
                        return LiveClassManager.this.growthService;
                    } else if (serviceType == ServiceType.Course) {
                        return LiveClassManager.this.courseComponent;
                    } else if (serviceType == ServiceType.Whiteboard) {
                        return LiveClassManager.this.whiteboardService;
                    } else if (serviceType == ServiceType.Launcher) {
                        return LiveClassManager.this.launcher;
                    } else {
                        return null;
                    }
                }
            };
            this.componentManager = new ComponentManager(callback);
            this.componentManager.init(context);
        }
    }

    private void uninitComponentManager() {
        if (this.componentManager != null) {
            this.componentManager.destroy();
            this.componentManager = null;
        }
    }

    /**
     * Returns null with a warning before init or after uninit.
     */
    public Object getComponent(ComponentType type) {
        if (this.componentManager != null) {
            return this.componentManager.getComponent(type);
        }
        LiveLog.warn(TAG, "ComponentManager is null");
        return null;
    }

    /**
     * Static nested class: the manager comes in as the component argument to handleEvent. Codes
     * other than 101 and 102 are ignored.
     */
    private static class LiveMessageHandler extends WeakEventHandler<LiveClassManager> {

        @Override
        public void handleEvent(LiveClassManager component, int what) {
            switch (what) {
                case 101:
                    component.joinYYChannel();
                    break;
                case 102:
                    component.loginServices();
                    break;
                default:
                    break;
            }
        }
    }
}
