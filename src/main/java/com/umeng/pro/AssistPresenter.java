/*
 * Loads assist data for a live class after login and shows it in a dialog on request. Unless the
 * per-lesson preference turns assist off, the constructor adds a login listener to the suite
 * service. Each login response starts fetchAssistData on an IO thread. A non-null result is stored
 * on the main thread and announced with a CodeHolder(0) event. A CodeHolder event with code 2
 * opens the dialog, which is built once with the stored data. onStart tears this down: it removes
 * the listener, fires destroySignal to cut off running fetches, and destroys the dialog.
 */
package com.umeng.pro;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zaltenex.edu.EduActivity;
import com.zaltenex.edu.EduLauncher;
import com.zaltenex.edu.LiveLog;
import com.zaltenex.edu.base.model.HTTPBaseModel;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.edu.module.assist.AssistData;
import com.zaltenex.liveclass.LiveClassCallbackAdapter;
import com.zaltenex.liveclass.SuiteService;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import de.greenrobot.event.EventBus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 辅导老师
 * 1. 登录后请求assist data
 * 2. 收到显示事件后，初始化助教
 */

public class AssistPresenter extends BaseView implements IAssistPresenter {

    private SuiteService suiteService;
    private EduActivity activity;
    private EduLauncher classInfo;
    private GroupManager groupManager;
    private LiveClassCallbackAdapter suiteListener;
    private AssistData assistData;
    /**
     * Fires once in onStart; takeUntil on it ends every fetch subscription the login listener has
     * started.
     */
    private PublishSubject<String> destroySignal;
    private AssistDialog renderer;

    public AssistPresenter(SuiteService suiteService, EduLauncher classInfo, EduActivity activity, GroupManager groupManager) {
        // Set before the enabled check, because the preference key is built from this object's
        // lesson id.
        this.classInfo = classInfo;
        // When assist is off, the other fields stay null, so onStart skips each of its cleanup
        // steps.
        if (!isAssistEnabled()) {
            return;
        }

        this.groupManager = groupManager;
        this.activity = activity;
        this.suiteService = suiteService;
        // 登录后请求助教的数据
        destroySignal = PublishSubject.create();
        suiteService.addListener(suiteListener = new LiveClassCallbackAdapter() {
            @Override
            public void onLoginResp(boolean success, int errCode, String desc, long userId) {
                // Every login response starts a new fetch, whatever its success flag or error
                // code.
                fetchAssistData()
                        .subscribeOn(Schedulers.io())
                        .takeUntil(destroySignal)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<AssistData>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(AssistData assistData) {
                                if (assistData != null) {
                                    AssistPresenter.this.assistData = assistData;
                                    // Code 0 only reports that data is ready; the dialog opens
                                    // only for code 2 in onEventMainThread.
                                    EventBus.getDefault().post(new CodeHolder(0));
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void accept(IAssistView route) {

    }

    @Override
    public void onEnd() {

    }

    private void showAssist() {
        if (renderer == null) {
            // The dialog gets assistData only when it is built, so data fetched later does not
            // reach an existing dialog, and a dialog opened before any fetch gets null.
            renderer = new AssistDialog(activity, groupManager, assistData, this);
        }
        renderer.show();
    }

    /**
     * Runs a blocking HTTP GET inside the subscription. It emits the data and completes only when
     * the parsed status code is 0 and data is non-null. Any exception, including a parse failure,
     * is logged and emits nothing.
     */
    private Observable<AssistData> fetchAssistData() {
        return Observable.create(new Observable.OnSubscribe<AssistData>() {
            @Override
            public void call(Subscriber<? super AssistData> subscriber) {
                AssistData data = null;
                try {
                    HttpRequest.Builder request = new HttpRequest.Builder();
                    request.setUrl("https://assist-service.example/op/assist/getLiveClassWebChat");
                    request.setMethod("GET");
                    request.addParam("_appid", classInfo.getAppId());
                    request.addParam("_os", "1");
                    request.addParam("_v", "2.1.5");
                    request.addParam("_t", System.currentTimeMillis() + "");
                    request.addParam("zaltenex_token", classInfo.getAppToken());
                    request.addParam("org_id", classInfo.getOrgId() + "");
                    request.addParam("liveLessonId", classInfo.getLiveId() + "");
                    request.addParam("clsId", classInfo.getRoomId() + "");
                    request.addParam("pschId", classInfo.getPschId() + "");
                    request.addParam("schId", classInfo.getSchId() + "");

                    // Runs synchronously on the subscribing thread, which is the IO scheduler
                    // chosen by the login listener.
                    String resp = request.build().execute();
                    LiveLog.warn("AssistPresenter", "resp: " + resp);
                    HTTPBaseModel<AssistData> assist = new Gson().fromJson(resp, new TypeToken<HTTPBaseModel<AssistData>>() {
                    }.getType());
                    if (assist.getStatus().getCode() == 0) {
                        data = assist.getData();
                    }
                } catch (Exception e) {
                    // 连接失败
                    LiveLog.error("AssistPresenter", "connect filter server fail: " + e.getMessage());
                }
                if (data != null) {
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // suiteService is set only when assist was enabled at construction.
        if (suiteService != null) {
            suiteService.removeListener(suiteListener);
            suiteListener = null;
        }
        if (destroySignal != null) {
            // Both onNext and onCompleted are sent, then the field is cleared so a second call
            // skips this step.
            destroySignal.onNext("destroy");
            destroySignal.onCompleted();
            destroySignal = null;
        }
        if (renderer != null) {
            renderer.destroy();
            renderer = null;
        }
    }

    private boolean isAssistEnabled() {
        // Defaults to true, so assist shows until false is stored for this lesson.
        return PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getAppContext()).getBoolean(getAssistHiddenKey(), true);
    }

    public void setAssistEnabled(boolean bool) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getAppContext());
        SharedPreferences.Editor edit = defaultSharedPreferences.edit();
        edit.putBoolean(getAssistHiddenKey(), bool);
        // commit writes synchronously. The value is read only in the constructor, so it affects
        // the next presenter built, not this one.
        edit.commit();
    }

    private String getAssistHiddenKey() {
        // One key per lesson: lesson 42 gives is_show_assist_42.
        return "is_show_assist_" + classInfo.getLessonId();
    }

    /**
     * EventBus main-thread handler; codes other than 2, including the 0 posted above, are ignored.
     */
    public void onEventMainThread(CodeHolder message) {
        if (message.code == 2) {
            // showDialog
            showAssist();
        }
    }
}
