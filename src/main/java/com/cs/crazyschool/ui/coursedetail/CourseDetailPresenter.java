/*
 * Loads course details, lesson lists, lesson addresses, package choices, check results and study
 * progress for a course screen through three ApiService instances, and passes each result to the
 * View2 view. Each method builds an anonymous RxObserver around one request and keeps nothing, so
 * results come back only through that observer's onNext and onError callbacks. Every call to the
 * view happens only while view.isCancelled() returns true. Most loaders split a BaseRes by
 * isSuccessful() into a loaded callback or an error callback that carries getErrorMsg(). The live
 * player path chains a room join, then a channel lookup and a signed platform login, into one
 * ChannelLoginState.
 */
package com.cs.crazyschool.ui.coursedetail;

import android.os.Build;

import com.cs.crazyschool.api.ApiService;
import com.cs.crazyschool.api.ApiService;
import com.cs.crazyschool.api.ApiService;
import com.cs.crazyschool.bean.BaseRes;
import com.cs.crazyschool.bean.ChannelInfo;
import com.cs.crazyschool.bean.CheckCourse;
import com.cs.crazyschool.bean.Choice;
import com.cs.crazyschool.bean.Course;
import com.cs.crazyschool.bean.LearnProgress;
import com.cs.crazyschool.bean.LearnStartStatus;
import com.cs.crazyschool.bean.Lesson;
import com.cs.crazyschool.bean.LessonAddress;
import com.cs.crazyschool.bean.Live;
import com.cs.crazyschool.bean.ThirdLoginAgentParam;
import com.cs.crazyschool.bean.ThirdLoginResp;
import com.cs.crazyschool.state.ChannelLoginState;
import com.cs.crazyschool.storage.RxObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailPresenter implements CourseDetailContract.Presenter {
    // addresses of the live channel lookup and the live platform login, resolved against the base URL
    private static final String CHANNEL_INFO_PATH = "/live/api/channel/info";
    private static final String THIRD_LOGIN_PATH = "/live/api/thirdLogin";
    /**
     * courseApi serves the course, lesson, live, package, room-join and check requests, studyApi
     * serves progress and play-time reporting, and liveChannelApi serves only the two live
     * platform paths above.
     */
    private final ApiService courseApi;
    private final ApiService liveChannelApi;
    private final ApiService studyApi;
    private final CourseDetailContract.View2 view;

    /**
     * The arguments come in a different order from the fields: course API, view, study API, then
     * live channel API. Swapping the last two ApiService arguments would send study calls to the
     * live channel service.
     */
    public CourseDetailPresenter(ApiService courseApi, CourseDetailContract.View2 view, ApiService studyApi, ApiService liveChannelApi) {
        this.courseApi = courseApi;
        this.view = view;
        this.studyApi = studyApi;
        this.liveChannelApi = liveChannelApi;
    }

    @Override
    public void loadCourseDetail(int courseId) {
        new RxObserver<BaseRes<Course>>(courseApi.getCourse(courseId)) {
            @Override
            public void onNext(BaseRes<Course> res) {
                // Results reach the view only when isCancelled() returns true; the same guard
                // wraps every view callback in this class.
                if (view.isCancelled()) {
                    if (res.isSuccessful()) {
                        view.onCourseLoaded(res);
                    } else {
                        // A response that arrived but failed becomes an Exception built from its
                        // error message, so the view handles it through the same onLoadError path
                        // as a network failure.
                        view.onLoadError(new Exception(res.getErrorMsg()));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view.isCancelled()) {
                    view.onLoadError(e);
                }
            }
        };
    }

    @Override
    public void loadLessons(int courseId) {
        new RxObserver<BaseRes<List<Lesson>>>(courseApi.getLessonList(courseId)) {
            @Override
            public void onNext(BaseRes<List<Lesson>> res) {
                if (view.isCancelled()) {
                    if (res.isSuccessful()) {
                        // Unlike loadCourseDetail, which passes the whole BaseRes, only the info
                        // list is handed over, and failures go to onSubmitError instead of
                        // onLoadError.
                        view.onLessonsLoaded(res.info);
                    } else {
                        view.onSubmitError(new Exception(res.getErrorMsg()));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view.isCancelled()) {
                    view.onSubmitError(e);
                }
            }
        };
    }

    @Override
    public void loadLiveLessons(int courseId) {
        new RxObserver<BaseRes<List<Live>>>(courseApi.getLiveList(courseId)) {
            @Override
            public void onNext(BaseRes<List<Live>> res) {
                if (view.isCancelled()) {
                    if (res.isSuccessful()) {
                        // Each Live carries its own liveLessons, and these are flattened in order
                        // into one list. For example, two entries with 3 and 2 lessons give one
                        // list of 5 lessons.
                        if (res.info != null && res.info.size() > 0) {
                            ArrayList<Lesson> livelessons = new ArrayList<>();
                            for (int i = 0; i < res.info.size(); i++) {
                                livelessons.addAll(res.info.get(i).liveLessons);
                            }
                            view.onLessonsLoaded(livelessons);
                        } else {
                            // A null or empty info list is reported as null, not as an empty list,
                            // so onLessonsLoaded must accept null.
                            view.onLessonsLoaded(null);
                        }
                    } else {
                        view.onSubmitError(new Exception(res.getErrorMsg()));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view.isCancelled()) {
                    view.onSubmitError(e);
                }
            }
        };
    }

    @Override
    public void loadLessonAddress(int courseId, long lessonId, long from) {
        new RxObserver<BaseRes<LessonAddress>>(courseApi.getLessonAddress(courseId, lessonId, from)) {
            @Override
            public void onNext(BaseRes<LessonAddress> res) {
                if (view.isCancelled()) {
                    if (res.isSuccessful()) {
                        view.onLessonAddress(res.info);
                    } else {
                        // Address failures go to the view's general onError, unlike the other
                        // loaders.
                        view.onError(new Exception(res.getErrorMsg()));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view.isCancelled()) {
                    view.onError(e);
                }
            }
        };
    }

    @Override
    public void loadChoiceCourses(int courseId) {
        new RxObserver<BaseRes<List<Choice.ChoiceCourseBean>>>(courseApi.getPackageCourses(courseId)) {
            @Override
            public void onNext(BaseRes<List<Choice.ChoiceCourseBean>> res) {
                if (view.isCancelled()) {
                    if (res.isSuccessful()) {
                        view.onChoicesLoaded(res.info);
                    } else {
                        // Package choice failures share onCheckError with loadCheckCourse.
                        view.onCheckError(new Exception(res.getErrorMsg()));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view.isCancelled()) {
                    view.onCheckError(e);
                }
            }
        };
    }


    @Override
    public void loadLearnProgress(int courseId, int lessonId) {
        // The study API takes the lesson id before the course id, the reverse of this method's
        // parameter order.
        new RxObserver<BaseRes<LearnProgress>>(studyApi.getLearnProgress(lessonId, courseId)) {
            @Override
            public void onNext(BaseRes<LearnProgress> res) {
                if (view.isCancelled()) {
                    // res.info is forwarded without checking isSuccessful(), so a failed response
                    // passes whatever info holds; a request error passes null instead.
                    view.onLearnProgress(res.info);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view.isCancelled()) {
                    view.onLearnProgress(null);
                }
            }
        };
    }

    @Override
    public void startLearn(int courseId, int lessonId, int lastPos) {
        new RxObserver<BaseRes<LearnStartStatus>>(studyApi.startLearn(courseId, lessonId, lastPos)) {
            @Override
            public void onNext(BaseRes<LearnStartStatus> res) {
                if (view.isCancelled()) {
                    // This follows the same pattern as loadLearnProgress: info is passed as it is,
                    // and errors become null.
                    view.onLearnStartStatus(res.info);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view.isCancelled()) {
                    view.onLearnStartStatus(null);
                }
            }
        };
    }


    @Override
    public void markFinished(int courseId) {
        // The request is fire-and-forget: both the result and any error are discarded, and the
        // view is never told.
        new RxObserver<BaseRes<String>>(studyApi.finishLearn(courseId, "finished")) {
            @Override
            public void onNext(BaseRes<String> stringBaseRes) {
            }

            @Override
            public void onError(Throwable e) {
            }
        };
    }

    @Override
    public void reportVideoWatched(int courseId, int lessonId, int videoPos, int lastPos) {
        // Play time is reported with the fixed kind "video"; as with markFinished, the outcome is
        // ignored.
        new RxObserver<BaseRes<String>>(studyApi.addPlaytime(courseId, lessonId, videoPos, lastPos, "video")) {
            @Override
            public void onNext(BaseRes<String> stringBaseRes) {
            }

            @Override
            public void onError(Throwable e) {
            }
        };
    }

    @Override
    public void loadLivePlayerInfo(int courseId, int lessonId, int channelId,
                                   int uid, String deviceId, String nickname, String phone) {
        // One timestamp fills both reqSeq and uTime, so the two fields always match within a
        // single request.
        final long now = System.currentTimeMillis();
        ThirdLoginAgentParam agent = new ThirdLoginAgentParam();
        agent.openId = String.valueOf(uid);
        agent.reqSeq = now;
        agent.uTime = now;
        agent.appVer = "2.1.0";
        agent.model = Build.MODEL;
        agent.deviceId = deviceId;
        agent.phone = phone;
        agent.nickname = nickname;

        // This exact JSON string is both signed and passed to thirdLogin. The agent must not
        // change after this line, or the token would no longer match the payload.
        final String jsonString = new com.google.gson.Gson().toJson(agent);
        // signature over the serialized login payload
        final String token = com.umeng.pro.Md5Util.md5(jsonString + "|YOUR_SIGN_SECRET");

        // The user is added to the live room first; the channel lookup and the third-party login
        // start only if that BaseRes succeeds.
        Observable<ChannelLoginState> observable = courseApi.addUserToLiveRoom(courseId, lessonId)
                .flatMap(new Function<BaseRes<String>, ObservableSource<ChannelLoginState>>() {

                    @Override
                    public ObservableSource<ChannelLoginState> apply(BaseRes<String> res) throws Exception {
                        if (res.isSuccessful()) {
                            // combineLatest emits once both requests have emitted, pairing the
                            // latest ChannelInfo with the latest ThirdLoginResp. An error from
                            // either request ends the whole chain in onError.
                            return Observable.combineLatest(liveChannelApi.getChannelInfo(CHANNEL_INFO_PATH, channelId),
                                    liveChannelApi.thirdLogin(THIRD_LOGIN_PATH, jsonString, token),
                                    new BiFunction<ChannelInfo, ThirdLoginResp, ChannelLoginState>() {
                                        @Override
                                        public ChannelLoginState apply(ChannelInfo channelInfo, ThirdLoginResp loginResp) throws Exception {
                                            ChannelLoginState result = new ChannelLoginState();
                                            result.channelInfo = channelInfo;
                                            result.loginResp = loginResp;
                                            return result;
                                        }
                                    });
                        } else {
                            // Throwing inside flatMap turns a refused room join into an onError
                            // that carries this message, so the view sees it through
                            // onProgressError, just like a network failure.
                            throw new Exception("无观看直播权限");
                        }
                    }
                });

        new RxObserver<ChannelLoginState>(observable) {
            @Override
            public void onNext(ChannelLoginState channelLoginState) {
                if (view.isCancelled()) {
                    // The combined channel and login state goes to onPayStatus, and every failure
                    // along the chain goes to onProgressError.
                    view.onPayStatus(channelLoginState);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view.isCancelled()) {
                    view.onProgressError(e);
                }
            }
        };
    }

    @Override
    public void loadCheckCourse(int courseId) {
        new RxObserver<BaseRes<CheckCourse>>(courseApi.checkCourse(courseId)) {
            @Override
            public void onNext(BaseRes<CheckCourse> res) {
                if (view.isCancelled()) {
                    // info is forwarded without an isSuccessful() check, as in the study calls.
                    view.onCheckCourseLoaded(res.info);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view.isCancelled()) {
                    view.onCheckError(e);
                }
            }
        };
    }
}
