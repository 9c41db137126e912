/*
 * Runs the lifetime of one live class as a single enum instance. init3 reads the launcher from the
 * intent and loads native libraries, then builds metrics, the classroom, course, media, suite,
 * interactive, whiteboard and IM services and a component manager; uninit tears them down in a
 * fixed order. After a successful classroom entry, its token drives a media join and then the
 * suite, whiteboard, IM and interactive logins. Service callbacks update shared state (teacher
 * uid, course enablement, token flags) and post results on the default EventBus. A failed suite
 * login falls back to the whiteboard's teacher uid through a delayed retry message.
 */
package com.zaltenex.edu;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.zaltenex.classroom.ClassRoomListener;
import com.zaltenex.classroom.ClassRoomListenerAdapter;
import com.zaltenex.classroom.ClassRoomService;
import com.zaltenex.classroom.LivePlatform;
import com.zaltenex.edu.app.AppLayout;
import com.zaltenex.edu.app.AppType;
import com.zaltenex.ghost.utils.FileNameUtils;
import com.umeng.pro.StringUtils2;
import com.zaltenex.im.IMLog;
import com.zaltenex.im.MessageListener;
import com.zaltenex.im.MessageListenerAdapter;
import com.zaltenex.im.MessageService;
import com.zaltenex.interactive.InteractiveService;
import com.zaltenex.liveclass.LiveClassCallbackAdapter;
import com.zaltenex.liveclass.SuiteListener;
import com.zaltenex.liveclass.SuiteService;
import com.zaltenex.metrics.MetricsEventBuilder;
import com.zaltenex.metrics.MetricsListener;
import com.zaltenex.metrics.MetricsService;
import com.zaltenex.whiteboard.WhiteboardListener;
import com.zaltenex.whiteboard.WhiteboardListenerAdapter;
import com.zaltenex.whiteboard.WhiteboardService;
import com.umeng.pro.ClassLogUploader;
import com.umeng.pro.MediaService;
import com.umeng.pro.HighAvailableLog;
import com.umeng.pro.SmileyParser;
import com.umeng.pro.RetryLoginEvent;
import com.umeng.pro.AppContextHolder;
import de.greenrobot.event.EventBus;
import com.umeng.pro.HighAvailableLogger;
import com.umeng.pro.TeacherVideoSwitchEvent;
import com.umeng.pro.ThreadModeEvent;
import com.umeng.pro.MetricLabels;
import com.umeng.pro.LiveComponentManager;
import com.umeng.pro.TimingMode;
import com.umeng.pro.ComponentType;
import com.umeng.pro.Presenter;
import com.umeng.pro.StudyReportStatusEvent;
import com.umeng.pro.ValueResolver;
import com.umeng.pro.ServiceType;
import com.umeng.pro.ClassroomBehaviorBeginEvent;
import com.umeng.pro.MessageSender;
import com.umeng.pro.MicOffEvent;
import com.umeng.pro.LiveRoomState;
import com.umeng.pro.EnterRoomFailedEvent;
import com.google.gson.Gson;
import com.zaltenex.ghost.event.WeakEventHandler;
import com.umeng.pro.LiveLogDirs;
import com.umeng.pro.AppTypeEvent;
import com.umeng.pro.ImReconnectEvent;
import com.umeng.pro.NativeLibraryLoader;
import com.umeng.pro.CodeResult;
import com.umeng.pro.LogUploadCallback;
import com.umeng.pro.MediaServiceListenerAdapter;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Used as one shared instance. The instance initializer below creates the retry handler when
 * INSTANCE is constructed, before any init3 call.
 */
public enum EduManager {
    INSTANCE;

    private static final String TAG = "LC:Edu";
    private EduPlugin livePlugin;
    /**
     * Guards init3 and uninit. It is set true only at the end of a complete init3, and uninit
     * clears it first, so a second uninit returns at once.
     */
    protected boolean initialized = false;
    private EduLauncher launcher;
    private Handler handler;
    /**
     * Set by a failed suite login and cleared by a successful one or by uninit. Together with
     * whiteboardReady it decides whether recoverSuiteLogin does anything.
     */
    private boolean suiteLoginFailed;
    /**
     * True between the whiteboard's open and close callbacks.
     */
    private boolean whiteboardReady;
    private MediaService mediaService;
    private MessageService messageService;
    private ClassRoomService classRoomService;
    private SuiteService suiteService;
    private WhiteboardService whiteboardService;
    private InteractiveService interactiveService;
    private LiveRoomState courseService;
    /**
     * Computed once from the context's cache dir and kept across uninit, so a later init3 reuses
     * the same path.
     */
    private String whiteboardPath = "";
    private String metricsWhiteboardPath = "";
    private LiveComponentManager componentManager;
    /**
     * The last platform-switch flag from the media listener. onUpdateLiveToken reads it to choose
     * a full rejoin over a token renewal, and uninit resets it.
     */
    private boolean agoraMode = false;
    /**
     * True from a live-platform change until a successful onSwitchLiveToken. While it is set,
     * media platform switches do not request another token.
     */
    private boolean tokenRefreshing = false;

    private ClassRoomListener classRoomListener;
    private MessageListener  messageListener;
    private SuiteListener suiteListener;
    private WhiteboardListener whiteboardListener;
    private MediaServiceListenerAdapter mediaListener;

    private void leaveMetricsRoom(){
        MetricsService.getInstance().leaveRoom();
    }

    /**
     * Like the other uninit helpers, this is a no-op when the service is already null, so a
     * repeated call is harmless. The listener is removed before the service is released, and both
     * fields are nulled so the next init3 builds fresh ones.
     */
    private void uninitSuiteService(){
        if (suiteService != null){
            LiveLog.warn(TAG, "uninitSuiteService");
            suiteService.removeListener(suiteListener);
            suiteService.uninit();
            suiteService = null;
            suiteListener = null;
        }
    }

    /**
     * Logs out of the whiteboard before uninit, using the same null-guarded pattern as
     * uninitSuiteService.
     */
    private void uninitWhiteboardService(){
        if (whiteboardService != null) {
            LiveLog.warn(TAG, "uninitWhiteboardService");
            whiteboardService.removeListener(whiteboardListener);
            whiteboardService.logout();
            whiteboardService.uninit();
            whiteboardListener = null;
            whiteboardService = null;
        }
    }

    private void loginImService() {
        // A uid of 0 or below skips IM login with only an error log; for example, getAppUid()
        // returning 0 leaves IM logged out. The same method runs again on each ImReconnectEvent.
        if (launcher.getAppUid() > 0) {
            messageService.login(launcher.getAppUid(), launcher.getAppToken(), launcher.getSid(), launcher.getSubSid());
        } else {
            LiveLog.error(TAG, "app user uid is " + launcher.getAppUid() + ", not login im service");
        }
    }

    private void loginInteractiveService() {
        LiveLog.warn(TAG, "loginInteractiveService");
        if (interactiveService != null) {
            interactiveService.login(launcher.getAppUid());
        }
    }

    private void loginSuiteService() {
        LiveLog.warn(TAG, "loginSuiteService");
        if (suiteService != null) {
            // The launcher's extra parameters reach the suite as a JSON string built by Gson.
            String extraParams = new Gson().toJson(launcher.getExtraParams());
            suiteService.login(launcher.getLessonId(),extraParams);
        }
    }
    private void loginWhiteboardService() {
        LiveLog.warn(TAG, "loginWhiteboardService");
        if (whiteboardService != null) {
            whiteboardService.login();
        }
    }

    /**
     * Removing any pending message first keeps at most one retry queued. The message fires 10000
     * ms later, and RetryHandler turns it into a recoverSuiteLogin call.
     */
    private void startLoginRetry() {
        // handler is null only between uninit and the next init3, so no retry is queued on a
        // torn-down manager.
        if (handler != null) {
            handler.removeMessages(RetryHandler.MSG_RETRY_LOGIN_WHITE_BOARD_AND_SUITE);
            handler.sendEmptyMessageDelayed(RetryHandler.MSG_RETRY_LOGIN_WHITE_BOARD_AND_SUITE, 10000);
        }
    }

    private void stopLoginRetry() {
        if (handler != null) {
            handler.removeMessages(RetryHandler.MSG_RETRY_LOGIN_WHITE_BOARD_AND_SUITE);
        }
    }

    private void uninitClassRoomService(){
        if(classRoomService != null){
            classRoomService.removeListener(classRoomListener);
            classRoomService.logout();
            classRoomService.uninit();
            classRoomListener = null;
            classRoomService = null;
        }
    }

    private void uninitComponentManager(){
        if(componentManager!=null){
            componentManager.detachAll();
            componentManager = null;
        }
    }

    private void uninitCourseService(){
        if (courseService != null) {
            LiveLog.warn(TAG, "uninitCourseService");
            courseService.release();
            courseService = null;
        }
    }

    private void uninitMessageService(){
        if(messageService!=null){
            messageService.removeListener(messageListener);
            messageService.logout();
            messageService.destroy();
            messageListener = null;
            messageService = null;
        }
    }


    private void uninitInteractiveService(){
        if (interactiveService != null) {
            LiveLog.warn(TAG, "uninitInteractiveService");
            interactiveService.uninit();
            interactiveService = null;
        }
    }

    private void uninitMediaService(){
        LiveLog.warn(TAG, "uninitMediaService");
        if(mediaService != null) {
            mediaService.removeListener(mediaListener);
            mediaService.release();
            mediaListener = null;
            mediaService = null;
        }
    }

    /**
     * Takes its context from classRoomService, so it must run after initClassRoomService.
     */
    private void initInteractiveService() {
        LiveLog.warn(TAG, "initInteractiveService");
        interactiveService = new InteractiveService();
        interactiveService.init(classRoomService.getCtx(), LiveLogDirs.getClassroomDir());
    }

    private void initSuiteService(){
        LiveLog.warn(TAG, "initSuiteService");
        suiteService = new SuiteService();
        // The suite gets the app uid before init, and its init also reads classRoomService's
        // context.
        long appuid = launcher.getAppUid();
        suiteService.setMyUid(appuid);
        suiteService.init(classRoomService.getCtx(),LiveLogDirs.getClassroomDir(),launcher.getOrgId(),launcher.getAppId(),1291);

        suiteListener = new LiveClassCallbackAdapter() {

            @Override
            public void onLoginResp(boolean success, int code, String message, long lessonId) {
                // On success, the suite's teacher uid becomes the shared teacher for the
                // interactive, course and media services. A uid of 0 disables the course and posts
                // TimingMode.Before; any positive uid posts TimingMode.On. A positive lessonId
                // from the login overwrites the launcher's lesson id.
                if (success) {
                    suiteLoginFailed = false;
                    stopLoginRetry();
                    long vrTeacherUid = suiteService.getTeacherUid();
                    LiveLog.warn(TAG, "suite login success, teacher uid: " + vrTeacherUid + ",lessonId : "+lessonId);
                    interactiveService.setTeacherUid(vrTeacherUid);
                    courseService.setEnabled(vrTeacherUid != 0);
                    mediaService.setTeacherUids(suiteService.getVrTeacherUids());

                    if(vrTeacherUid > 0) {
                        EventBus.getDefault().post(new ThreadModeEvent(TimingMode.On));
                    }else{
                        EventBus.getDefault().post(new ThreadModeEvent(TimingMode.Before));
                    }
                    if(lessonId>0){
                        launcher.setLessonId(lessonId);
                    }
                } else {
                    LiveLog.error(TAG, "suite login fail, reason: " + code);
                    // Only the first failure in a row schedules the retry. Later failures while
                    // the flag is set do not restart the 10 s timer.
                    if (!suiteLoginFailed) {
                        suiteLoginFailed = true;
                        startLoginRetry();
                    }
                }
            }

            @Override
            public void onClassBegin(long vrTeacherUid, long lessonId) {
                LiveLog.warn(TAG, "suite class begin, teacher uid: " + vrTeacherUid + ",lessonId:"+lessonId);
                if(lessonId>0){
                    launcher.setLessonId(lessonId);
                }
                // Unlike the login path, class begin enables the course whatever the teacher uid
                // is, and sets the course mode from that uid.
                interactiveService.setTeacherUid(vrTeacherUid);
                courseService.setMode((int) vrTeacherUid);
                courseService.setEnabled(true);
                mediaService.setTeacherUids(suiteService.getVrTeacherUids());
                EventBus.getDefault().post(new ThreadModeEvent(TimingMode.On));
            }

            @Override
            public void onClassEnd(int vrTeacherUid) {
                LiveLog.warn(TAG, "suite class end");
                // Disabling the course here makes onTeachingAppUse ignore any later app codes.
                courseService.setEnabled(false);
                EventBus.getDefault().post(new ThreadModeEvent(TimingMode.After));
            }

            @Override
            public void onHandupResp(int type) {
                EventBus.getDefault().post(new MicOffEvent(type));
            }

            @Override
            public void onTeachingAppUse(int code) {
                // 已经结束上课了, 就不回调上课状态了
                if (!courseService.isEnabled()) {
                    return;
                }
                LiveLog.warn(TAG, "onTeachingAppUse appId : "+code);
                // Example: a code of 0 becomes permissionErrorCode, which posts CodeResult with
                // that code and then AppTypeEvent(Other).
                if (code == 0) {
                    // appid为0，统一报权限错误
                    code = ErrorCodes.permissionErrorCode;
                }
                LiveLog.warn(TAG, "appId : "+code);
                EventBus.getDefault().post(new CodeResult(code));
                if(code == ErrorCodes.playErrorCode || code == ErrorCodes.joinErrorCode) {
                    // 正在发白板应用
                    EventBus.getDefault().post(new AppTypeEvent(AppType.Teacher));
                } else if (code == ErrorCodes.permissionErrorCode) {
                    // 发其他类型应用
                    EventBus.getDefault().post(new AppTypeEvent(AppType.Other));
                }
            }

            @Override
            public void onFetchLog(String buildId) {
                // Uploads the class logs under buildId and reports the upload result back to the
                // suite through requestFetchLogResp.
                ClassLogUploader.upload(new LogUploadCallback() {
                    @Override
                    public void onUploadResult(boolean result) {
                        suiteService.requestFetchLogResp(result);
                    }
                },buildId);
            }

            @Override
            public void onRobotUpdate(boolean isVideo, int open) {
                // Audio-only updates always post 0; for example, isVideo=false with open=1 posts
                // TeacherVideoSwitchEvent(0).
                if(!isVideo) {
                    open = 0;
                }
                EventBus.getDefault().post(new TeacherVideoSwitchEvent(open));
            }

            @Override
            public void onClassroomBehaviorBegin(int type) {
                EventBus.getDefault().post(new ClassroomBehaviorBeginEvent(type));
            }
        };
        suiteService.addListener(suiteListener);
    }

    public EduPlugin getLivePlugin() {
        return livePlugin;
    }

    public MediaService getMediaService(){
        return mediaService;
    }

    public MessageService getMessageService(){return messageService;}
    public SuiteService getSuiteService(){
        return suiteService;
    }
    public WhiteboardService getWhiteboardService(){return whiteboardService; }

    /**
     * 登录课堂
     */
    protected void loginClassRoomService(){
        // When StringUtils2.isEmpty reports the username empty, "" is used instead, both as the
        // course title and in the classroom login.
        String username = StringUtils2.isEmpty(launcher.getAppUsername())?"":launcher.getAppUsername();
        if(courseService != null){
            courseService.setTitle(username);
        }
        if(classRoomService != null){
            classRoomService.login(launcher.getAppToken(), username, launcher.getAppExtra());
        }
    }

    public void recoverSuiteLogin() {
        // Runs from the delayed retry message. It acts only when the suite login has failed and
        // the whiteboard is open, and it takes the teacher uid from the whiteboard instead of the
        // suite. It leaves suiteLoginFailed set and does not reschedule itself; a later whiteboard
        // open can schedule another run.
        if (suiteLoginFailed && whiteboardReady) {
            long vrTeacherUid = whiteboardService.getTeacherUid();
            if (vrTeacherUid > 0) {
                List<Long> ids = mediaService.getStreamUids();
                for (int i = 0; i < ids.size(); i++) {
                    if (ids.get(i).longValue() != vrTeacherUid) {
                        ids.remove(i);
                        i--;
                    }
                }
            }
            int appId;
            // When hasStream() is true, the permission code is posted first and the play code is posted
            // afterwards at the shared post below.
            if(mediaService.hasStream(vrTeacherUid)){
                appId = ErrorCodes.playErrorCode;
                EventBus.getDefault().post(new CodeResult(ErrorCodes.permissionErrorCode));
            } else {
                appId = ErrorCodes.permissionErrorCode;
            }
            LiveLog.warn(TAG, "suite login fial whitboard  teacheruid: " + vrTeacherUid+",appid:"+appId);

            // Applies the whiteboard's teacher uid the same way onLoginResp applies the suite's: a
            // uid of 0 disables the course and leads to TimingMode.Before, while a positive uid
            // leads to TimingMode.On.
            interactiveService.setTeacherUid(vrTeacherUid);
            courseService.setMode((int) vrTeacherUid);
            courseService.setEnabled(vrTeacherUid != 0);

            EventBus.getDefault().post(new CodeResult(appId));
            if(vrTeacherUid > 0) {
                EventBus.getDefault().post(new ThreadModeEvent(TimingMode.On));
            }else{
                EventBus.getDefault().post(new ThreadModeEvent(TimingMode.Before));
            }

            // appId above is only ever playErrorCode or permissionErrorCode, so exactly one
            // AppTypeEvent is posted.
            if (appId == ErrorCodes.playErrorCode) {
                // 正在发白板应用
                EventBus.getDefault().post(new AppTypeEvent(AppType.Teacher));
            } else if (appId == ErrorCodes.permissionErrorCode) {
                // 发其他类型应用
                EventBus.getDefault().post(new AppTypeEvent(AppType.Other));
            }
        }
    }

    public synchronized void uninit() {
        LiveLog.warn(TAG, "uninit begin");
        // Does nothing unless init3 completed.
        if(!initialized){
            return;
        }
        initialized = false;
        agoraMode = false;
        tokenRefreshing = false;
        // EventBus is unregistered before any service is released, so the ImReconnectEvent and
        // RetryLoginEvent handlers no longer run on this instance during teardown.
        EventBus.getDefault().unregister(this);
        ClassLogUploader.stop();
        // The component manager is detached before the services it resolves are nulled. The
        // classroom service, which the other services were initialized from, is released after
        // them.
        uninitComponentManager();
        uninitMessageService();
        uninitWhiteboardService();
        uninitInteractiveService();
        uninitSuiteService();
        uninitMediaService();
        uninitCourseService();
        uninitClassRoomService();
        leaveMetricsRoom();

        // Cancels any pending retry and drops the handler; init3 creates a new handler when it
        // finds this field null.
        stopLoginRetry();
        handler = null;
        suiteLoginFailed = false;
        whiteboardReady = false;
        LiveLog.warn(TAG, "uninit end");
        LiveLog.release();
    }

    /**
     * Re-runs IM login on each ImReconnectEvent event.
     */
    public void onEvent(ImReconnectEvent event) {
        loginImService();
    }

    public void onEvent(RetryLoginEvent event) {
        // retryType 1 reruns the suite login and 2 reruns the interactive login; any other value
        // is ignored.
        if (event.retryType == 1) {
            suiteService.retryLogin();
        } else if (event.retryType == 2) {
            loginInteractiveService();
        }
    }

    public LiveRoomState getCourseService() {
        return courseService;
    }

    public InteractiveService getInteractiveService() {
        return interactiveService;
    }

    public EduLauncher getLauncher() {
        return launcher;
    }

    /**
     * Creates the media directory if it is missing. The listener registered here asks the
     * classroom for a fresh live token when the media platform switches, unless a refresh started
     * by onLivePlatformChanged is already under way.
     */
    private void initMediaService(Context ctx) {
        String mediaPath = LiveLogDirs.getMediaDir();
        File f = new File(mediaPath);
        if (!f.isDirectory()) {
            f.mkdirs();
        }
        LiveLog.warn(TAG, "initMediaService");
        mediaService = new MediaService();
        mediaService.init(ctx.getApplicationContext(), mediaPath, launcher.isFullScreen());
        mediaListener = new MediaServiceListenerAdapter() {
            @Override
            public void onPlatformSwitched(boolean agoraModeSwitch) {
                // 正在刷新直播token时不再请求刷新
                if(!tokenRefreshing && classRoomService != null) {
                    // agoraMode is recorded only when the refresh request is actually made, so a
                    // switch reported during a refresh leaves it unchanged.
                    agoraMode = agoraModeSwitch;
                    classRoomService.refreshLiveToke(false);
                }
            }
        };
        mediaService.addListener(mediaListener);
    }

    /**
     * Uses the same cache/whiteboard directory as initWhiteboardService, but through its own
     * field. The path is computed once and kept across uninit.
     */
    private void initMetrics(Context ctx, String metricsPath){
        File f = new File(metricsPath);
        if (!f.isDirectory()) {
            f.mkdirs();
        }
        // 白板缓存目录
        if (TextUtils.isEmpty(metricsWhiteboardPath)) {
            metricsWhiteboardPath = ctx.getCacheDir().getAbsolutePath() + File.separator + "whiteboard";
        }
        File whiteboardPathFile = new File(metricsWhiteboardPath);
        if (!whiteboardPathFile.isDirectory()) {
            whiteboardPathFile.mkdirs();
        }
        MetricsService.getInstance().init(metricsPath, metricsWhiteboardPath, launcher.getAppId(), launcher.getAppVer(), "2.1.5");
        MetricsService.getInstance().setMetricsListener(new MetricsListener() {
            @Override
            public String getSystemStatus() {
                return DeviceInfo.getInstance().getLivePhoneInfo();
            }

            @Override
            public void onWarning() { // 指标有告警，上传日志
                // The upload result is only logged; no other action follows a warning.
                ClassLogUploader.upload(new LogUploadCallback() {
                    @Override
                    public void onUploadResult(boolean success) {
                        if (success) {
                            LiveLog.warn(TAG, "metrics onWarnning uploadinclass success");
                        } else {
                            LiveLog.warn(TAG, "metrics onWarnning uploadingclass fail");
                        }
                    }
                }, "metrics uplaod");
            }
        });
        String extraParams = new Gson().toJson(launcher.getExtraParams());

        // Runs during init3, so the lesson id sent here is the launcher's value before a suite
        // login or class begin may overwrite it.
        MetricsService.getInstance().enterRoom(
                launcher.getAppUid(),
                launcher.getAppUsername(),
                launcher.getRoomId(),
                launcher.getSid(),
                launcher.getSubSid(),
                launcher.getLessonId(),
                launcher.getCourseName(),
                launcher.isFullScreen(),
                DeviceInfo.getInstance().getOsVersion(),
                DeviceInfo.getInstance().getModel(),
                DeviceInfo.getInstance().getCpuAbi(),
                DeviceInfo.getInstance().getCpuCoreCount(),
                DeviceInfo.getInstance().getTotalMemory(),
                extraParams
        );
    }

    public ClassRoomService getClassRoomService() {
        return classRoomService;
    }


    /**
     * When changeUid is true, sid becomes the room id and sub_sid the sub-sid before
     * checkAndStart; otherwise only the context is set.
     */
    protected void setupLauncher(Context context,boolean changeUid,long sid,long sub_sid){
        launcher.setContext(context);
        if (changeUid) {
            launcher.setSubSid(sub_sid);
            launcher.setRoomId(sid);
        }
        launcher.checkAndStart();
    }

    public synchronized boolean init3(Context context, Intent intent) {
        // Returns true at once when already initialized. It returns false only when no launcher
        // can be read from the intent, and that happens before EventBus registration, so nothing
        // needs undoing.
        if (initialized) return true;
        try {
            // Smiley loading failures are only printed, and init continues.
            SmileyParser.getInstance().loadSmileys(context);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        // The native libraries are loaded before any service object is created.
        NativeLibraryLoader.init(context.getApplicationContext(), false);
        NativeLibraryLoader.loadLibrary("hqwxbase");
        NativeLibraryLoader.loadLibrary("hqwxclassroom");
        NativeLibraryLoader.loadLibrary("hqwxwhiteboard");

        try {
            launcher = (EduLauncher) intent.getSerializableExtra("KEY_LAUNCHER");
        } catch (Exception e) {
            Log.e(TAG, "got null launcher error", e);
            launcher = null;
        }
        if (launcher == null) {
            Log.e(TAG, "got null launcher");
            return false;
        }
        // Clears the deserialized launcher's context; setupLauncher sets it again.
        launcher.setContext(null);
        try {
            // Any failure to instantiate the plugin class leaves livePlugin null, and the
            // token-expiry handler checks for that.
            livePlugin = (EduPlugin) launcher.getPluginClass().newInstance();
        } catch (Exception e) {
            livePlugin = null;
        }

        LiveLog.init(context);
        HighAvailableLogger logger = new HighAvailableLogger() {
            @Override
            public void w(String tag, String msg) {

            }

            @Override
            public void i(String tag, String msg) {
            }

            @Override
            public void d(String tag, String msg) {

            }
        };
        // The logger handed to HighAvailableLog discards w, i and d messages.
        HighAvailableLog.setLogger(logger);
        EventBus.getDefault().register(this);
        // The instance initializer already made a handler, so this branch runs only after uninit
        // has set it to null.
        if (handler == null) {
            RetryHandler retryHandler = new RetryHandler();
            retryHandler.bind(this);
            handler = retryHandler;
        }

        LiveLog.warn(TAG, "Edu: 2.1.5, 1291");
        LiveLog.warn(TAG, "EduSdk: 2.0.1-1071, 1071");
        LiveLog.warn(TAG, "Whiteboard: 2.0.0-63, 63");
        LiveLog.warn(TAG, "IM: 2.0.3-1058-SNAPSHOT, 1058");
        LiveLog.warn(TAG, "Launcher: " + launcher.toString());
        ClassLogUploader.start();

        AppLayout.updateSizes(context);
        // Metrics enter the room before any classroom or media activity starts.
        initMetrics(context, LiveLogDirs.getMetricsDir());

        // Order matters: the course, suite, interactive and whiteboard services read
        // classRoomService during their init, so it comes first. The component manager comes last,
        // after every service field is set.
        initClassRoomService(context, LiveLogDirs.getClassroomDir());
        initCourseService(launcher.getAppIMKey(), launcher.getCourseName(), launcher.getAppUsername());
        initMediaService(context);
        initSuiteService();
        initInteractiveService();
        initWhiteboardService(context, LiveLogDirs.getWhiteboardDir(), launcher.getAppUid());
        initMessageService(context, LiveLogDirs.getImDir());
        initComponentManager(context);

        // Set only after every step above has returned, so an exception earlier leaves it false.
        initialized = true;
        LiveLog.warn(TAG, "init end");
        return true;
    }


    /**
     * Only creates the service. IM login waits for initLivePlatform or an ImReconnectEvent event.
     */
    private void initMessageService(final Context context,String cachePath) {
        File cachePathFile = new File(cachePath);
        if(!cachePathFile.isDirectory()){
            cachePathFile.mkdirs();
        }

        // Each IMLog level is forwarded to the matching LiveLog level.
        messageService = new MessageService(context, launcher.getOrgId(),launcher.getAppId(),
                launcher.getAppName(), MessageSender.STUDENT , cachePath, new IMLog() {
            @Override
            public void d(String tag, String msg) {
                LiveLog.debug(tag,msg);
            }

            @Override
            public void e(String tag, String msg) {
                LiveLog.error(tag,msg);
            }

            @Override
            public void i(String tag, String msg) {
                LiveLog.info(tag,msg);
            }

            @Override
            public void w(String tag, String msg) {
                LiveLog.warn(tag,msg);
            }
        },launcher.isFullScreen());

        // The registered listener overrides nothing; uninitMessageService removes it again.
        messageListener = new MessageListenerAdapter(){

        };
        messageService.addListener(messageListener);

    }


    /**
     * Called with the token from a successful onEnterClassroom. The "yylive" platform is refused
     * with EnterRoomFailedEvent(7), and then no service logs in.
     */
    private void initLivePlatform(String token){

        LivePlatform livePlatform = classRoomService.getCurLivePlatform();
        if (livePlatform.platform.equals("yylive")) {
            EventBus.getDefault().post(new EnterRoomFailedEvent(7,"不支持尚云直播平台"));
            return;
        }
        // The platform name and app id become global metrics labels, and a media event carrying
        // app id, area and platform is sent before the join.
        Map<String, String> map = new HashMap<>();
        map.put("media_platform", livePlatform.platform);
        map.put("media_appid", livePlatform.appId);
        MetricsService.getInstance().setGlobalLabel(map);
        // 设置上报事件里通用的层级标签
        MetricsEventBuilder builder = MetricsEventBuilder.create();
        builder.putString(MetricLabels.MediaLabel.a.getLabel(), livePlatform.appId);
        builder.putInt(MetricLabels.MediaLabel.b.getLabel(), livePlatform.area);
        builder.putString(MetricLabels.MediaLabel.c.getLabel(), livePlatform.platform);
        builder.send();
        LiveLog.warn(TAG, "initLivePlatform:"+livePlatform.platform+","+livePlatform.appId+","+livePlatform.area);
        // Media joins first, using the entry token, the room id as a string and the app uid. The
        // suite, whiteboard, IM and interactive logins follow in that order.
        mediaService.join(token, String.valueOf(launcher.getRoomId()), launcher.getAppUid(), livePlatform);
        loginSuiteService();
        loginWhiteboardService();
        loginImService();
        loginInteractiveService();
        String subtitle = classRoomService.getRoomName();
        // An empty room name leaves the course subtitle unchanged.
        if(!StringUtils2.isEmpty(subtitle)){
            courseService.setSubtitle(subtitle);
        }
    }

    /**
     * Creates the classroom directory and service. Its listener handles token expiry, room entry,
     * live-token renewal and platform switches.
     */
    private void initClassRoomService(final Context context, String path) {

        File classRoomPathFile = new File(path);
        if(!classRoomPathFile.isDirectory()){
            classRoomPathFile.mkdirs();
        }
        classRoomService = new ClassRoomService();
        long room_id = launcher.getRoomId();
        String live_room_app_id = launcher.getAppId();
        int org_id = launcher.getOrgId();
        String live_title = launcher.getLiveTitle();
        String didit = DeviceInfo.getInstance().getDeviceId();
        String macaddr = DeviceInfo.getInstance().getMacAddress();
        // The sign key is masked in this log line.
        LiveLog.warn(TAG, "initClassRoomService roomId : "+ room_id+",appId:"+ live_room_app_id+",orgId:"+org_id+ ",versionName:2.1.5,signKey:***,deviceId:"+ didit+",maxAddress:"+ macaddr+","+launcher.isFullScreen());
        classRoomService.init(room_id,launcher.getLessonId(),path,live_room_app_id,org_id, "2.1.5",live_title,didit,macaddr,launcher.isFullScreen());

        classRoomListener = new ClassRoomListenerAdapter() {
            @Override
            public void onLogin(boolean success, int reason, String data) {
                if(reason == 1018){// token 过期
                    LiveLog.warn(TAG, "onLogin TokenExpired");
                    if(livePlugin != null ) {
                        LiveLog.warn(TAG, "livePlugin update tokenExpired");
                        // Assumes the context passed to init3 is an EduActivity; the plugin is
                        // told that the activity is no longer visible.
                        livePlugin.onVisibilityChanged((EduActivity) context, false);
                    }
                }
            }

            @Override
            public void onNetStatusChanged(int status) {
                LiveLog.warn(TAG, "onNetStatusChanged:"+status);
            }

            @Override
            public void onEnterClassroom(boolean success, boolean studyReportStatus,String data) {
                LiveLog.warn(TAG, "onEnterClassroom:"+success+","+data+","+studyReportStatus);
                // Only a successful entry starts the platform and the logins. data is the token
                // handed to initLivePlatform, and the study report status is posted after that.
                if(success){
                    initLivePlatform(data);
                    EventBus.getDefault().post(new StudyReportStatusEvent(studyReportStatus));
                }
            }

            @Override
            public void onUpdateLiveToken(byte[] bytes) {
                if(mediaService != null) {
                    LivePlatform livePlatform = classRoomService.getCurLivePlatform();
                    // 直播token刷新后切换直播流
                    if (agoraMode && "agoralive".equals(livePlatform.platform)) {
                        mediaService.join(new String(bytes), String.valueOf(launcher.getRoomId()), launcher.getAppUid(), livePlatform);
                    } else {
                        mediaService.renewToken(new String(bytes));
                    }
                }
            }

            @Override
            public void onSwitchLiveToken(int liveReason, int areaReason, String areaName) {
                LiveLog.warn(TAG, "onSwitchLiveToken : "+liveReason+","+areaReason+","+areaName);
                // Both reasons must be 0 to count as success; then media moves to the named area
                // and tokenRefreshing is cleared. Any nonzero reason posts EnterRoomFailedEvent,
                // and tokenRefreshing stays as it was.
                if(liveReason == 0 && areaReason == 0) {
                    LivePlatform livePlatform = classRoomService.getCurLivePlatform();
                    // 断开旧直播流，重新上直播流
                    mediaService.switchArea(areaName, launcher.getAppUid(), livePlatform);
                    tokenRefreshing = false;
                }else{
                    // 如果失败了，提示老师切换了直播平台，需要重新进入。
                    EventBus.getDefault().post(new EnterRoomFailedEvent(6, "老师切换了直播平台，需要重新进入"));
                }
            }

            @Override
            public void onLivePlatformChanged(LivePlatform livePlatform) {
                // 切换到另外一个直播平台，重新请求直播流
                if(livePlatform != null && !StringUtils2.isEmpty(livePlatform.platform)) {
                    if (classRoomService != null) {
                        tokenRefreshing = true;
                        classRoomService.refreshLiveToke(true);
                    }
                }
            }

        };
        classRoomService.addListener(classRoomListener);
    }

    private void initCourseService(final String appKey, final String roomName, final String userName) {
        LiveLog.warn(TAG, "initCourseService");
        courseService = new LiveRoomState();
        // Takes the launcher and classRoomService, so it must follow initClassRoomService. The
        // view state is the app uid cast to int.
        courseService.init(launcher, userName, roomName, appKey,classRoomService);
        courseService.setViewState((int) launcher.getAppUid());
    }

    private void initWhiteboardService(final Context context, String dbpath, long uid) {
        LiveLog.warn(TAG, "initWhiteboardService");
        // The cache path is computed only while the field is still empty.
        if (TextUtils.isEmpty(whiteboardPath)) {
            whiteboardPath = context.getCacheDir().getAbsolutePath() + File.separator + "whiteboard";
        }

        File whiteboardPathFile = new File(whiteboardPath);
        if(!whiteboardPathFile.isDirectory()){
            whiteboardPathFile.mkdirs();
        }

        whiteboardService = new WhiteboardService();
        File dbPathFile = new File(dbpath);
        if (!dbPathFile.isDirectory()){
            dbPathFile.mkdirs();
        }

        // The whiteboard gets the classroom's inner service object along with its db path, cache
        // path and uid.
        whiteboardService.init(
                dbpath,
                whiteboardPath,
                classRoomService.getClassroomService(),
                uid);
        whiteboardService.setBackgroundColor(0xff303031);
        whiteboardService.setDrawingType(9999);
        whiteboardListener = new WhiteboardListenerAdapter() {
            @Override
            public void onLoginSuccess(String observable) {
                LiveLog.warn(TAG, "login whiteboard success");
            }

            @Override
            public void onWhiteboardOpen() {
                // Opening the whiteboard while a suite login failure is pending schedules
                // recoverSuiteLogin 10 s later; closing it cancels that retry.
                whiteboardReady = true;
                if (suiteLoginFailed) {
                    startLoginRetry();
                }
            }

            @Override
            public void onWhiteboardClose() {
                whiteboardReady = false;
                stopLoginRetry();
            }


            @Override
            public void onStateChange(int id, int status) {
            }
        };
        whiteboardService.addListener(whiteboardListener);

        // 准备白板默认资源图片
        if (!new File(whiteboardService.getAudioPausePath()).exists()) {
            new Thread() {
                @Override
                public void run() {
                    FileNameUtils.saveResource(AppContextHolder.getAppContext(), R.drawable.lc_content_type_audio_play, whiteboardService.getAudioPlayPath());
                    FileNameUtils.saveResource(AppContextHolder.getAppContext(), R.drawable.lc_content_type_audio_pause, whiteboardService.getAudioPausePath());
                    FileNameUtils.saveResource(AppContextHolder.getAppContext(), R.drawable.lc_content_type_video, whiteboardService.getVideoPath());
                }
            }.start();
        }
    }

    /**
     * Maps the retry message to recoverSuiteLogin on the manager it is bound to; any other message
     * code is ignored.
     */
    private static class RetryHandler extends WeakEventHandler<EduManager> {

        private static final int MSG_RETRY_LOGIN_WHITE_BOARD_AND_SUITE = 100;

        @Override
        public void handleEvent(EduManager classLivePlugin, int what) {
            switch (what) {
                case MSG_RETRY_LOGIN_WHITE_BOARD_AND_SUITE:
                    classLivePlugin.recoverSuiteLogin();
                    break;
                default:
                    break;
            }
        }
    }

    {
        //初始化handler
        WeakEventHandler<EduManager> handler = new RetryHandler();
        // Runs when INSTANCE is built, so startLoginRetry has a handler even before init3. uninit
        // nulls it, and init3 then makes a replacement.
        handler.bind(this);
        this.handler = handler;
    }

    /**
     * 初始化ComponentManager
     */
    private void initComponentManager(Context ctx) {
        // Built once per init. uninit nulls it, so the next init3 builds a new one.
        if (componentManager == null) {
            ValueResolver resolver = new ValueResolver() {
                @Override
                public Object resolve(ServiceType type) {
                    // Each resolve reads the manager's fields at call time, so components see the
                    // current services, and null once uninit has cleared them. Types not listed
                    // also yield null.
                    if (type == ServiceType.ClassRoom) {
                        return classRoomService;
                    } else if (type == ServiceType.Media) {
                        return mediaService;
                    } else if (type == ServiceType.IM) {
                        return messageService;
                    } else if (type == ServiceType.Suite) {
                        return suiteService;
                    } else if (type == ServiceType.Interactive) {
                        return interactiveService;
                    } else if (type == ServiceType.Course) {
                        return courseService;
                    } else if (type == ServiceType.Whiteboard) {
                        return whiteboardService;
                    } else if (type == ServiceType.Launcher) {
                        return launcher;
                    }
                    return null;
                }
            };
            componentManager = new LiveComponentManager(resolver);
            componentManager.createComponents(ctx);
        }
    }

    /**
     * 获取指定模块的组件
     */
    public Presenter getComponent(ComponentType module) {
        // Logs an error and returns null when no component manager exists, which is the case
        // before init3 and after uninit.
        if (componentManager != null) {
            return componentManager.getComponent(module);
        }
        LiveLog.error(TAG, "ComponentManager is null");
        return null;
    }

}
