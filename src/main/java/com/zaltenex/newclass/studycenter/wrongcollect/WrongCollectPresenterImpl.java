/*
 * Builds the wrong-answer collection by joining one homework-error response with one lesson-list
 * page per class id. buildWrongCollectData first asks for all of the user's homework errors. Once
 * they arrive, it subscribes to the page requests and turns each page into a single-entry map from
 * page type to the lesson groups that contain wrong lessons. loadWrongCollect runs the whole chain
 * on the io scheduler, gathers the non-empty entries into one map across all pages, and hands it
 * to the view on the main thread only when the stream completes.
 */
package com.zaltenex.newclass.studycenter.wrongcollect;

import android.util.SparseArray;

import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.models.LessonGroup;
import com.velrono.data.models.LessonListPage;
import com.velrono.data.server.entity.HomeworkError;
import com.velrono.data.server.response.HomeworkErrorRes;
import com.zaltenex.newclass.utils.AccountUtils;
import com.umeng.pro.WrongHomeworkLesson;
import com.umeng.pro.WrongHomeworkLessonGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class WrongCollectPresenterImpl implements WrongCollectPresenter {

    private final WrongCollectView view;

    public WrongCollectPresenterImpl(WrongCollectView view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * 错题汇总-整合数据
     */
    private Observable<SparseArray<List<WrongHomeworkLessonGroup>>> buildWrongCollectData(List<Integer> classIds) {
        // Token and user id are read once here and captured by every page request below.
        final String token = AccountUtils.getToken();
        final long userId = AccountUtils.getUserId();

        Observable<HomeworkErrorRes> homeworkErrorObservable = ApiManager.getInstance().getServerApi()
                .getHomeworkErrors(token, null);
        // Observable.from emits the ids only when subscribed, so the page requests are created
        // once the error response has arrived. flatMap merges the pages in arrival order, not in
        // classIds order. An empty id list completes at once with no pages.
        final Observable<LessonListPage> lessonListObservable = Observable.from(classIds)
                .flatMap(new Func1<Integer, Observable<LessonListPage>>() {
                    @Override
                    public Observable<LessonListPage> call(Integer integer) {
                        return ApiManager.getInstance().getServerApi()
                                .getLessonListPage(integer, token, userId, true);
                    }
                });
        final Func2<HomeworkErrorRes, LessonListPage, SparseArray<List<WrongHomeworkLessonGroup>>> combine =
                new Func2<HomeworkErrorRes, LessonListPage, SparseArray<List<WrongHomeworkLessonGroup>>>() {
                    @Override
                    public SparseArray<List<WrongHomeworkLessonGroup>> call(HomeworkErrorRes errorHomeworkRes,
                                                       LessonListPage lessonListPage) {
                        // The error map is keyed by lesson id as a string, which is why lesson ids
                        // are concatenated with an empty string before each lookup.
                        final Map<String, List<HomeworkError>> userHomeworkErrorMap = errorHomeworkRes.data;
                        //课程列表
                        List<WrongHomeworkLessonGroup> courseHomeworkList = new ArrayList<>();
                        // Each call returns a new array with at most one entry, keyed by the
                        // page's type field; a null page yields an empty array.
                        SparseArray<List<WrongHomeworkLessonGroup>> typeDetailList = new SparseArray<>(1);
                        if (lessonListPage != null) {
                            List<LessonGroup> lessonGroups = lessonListPage.lessonGroups;
                            int groupCount = lessonGroups.size();
                            if (groupCount > 0) {
                                for (int i = 0; i < lessonGroups.size(); i++) {
                                    LessonGroup lessonGroup = lessonGroups.get(i);
                                    WrongHomeworkLessonGroup courseHomework = new WrongHomeworkLessonGroup();
                                    //分组Id
                                    courseHomework.groupId = lessonGroup.getGroupId();

                                    List<WrongHomeworkLesson> wrongHomeworkItemList = new ArrayList<>();
                                    List<DBLesson> classes = lessonGroup.getLessons();
                                    // A lesson counts only if the error map has an entry for its
                                    // id. For example, if lessons 5 and 7 are in a group and only
                                    // "7" is in the map, the group keeps lesson 7 alone.
                                    for (DBLesson classLive : classes) {
                                        List<HomeworkError> errorHomeworks = userHomeworkErrorMap.get(classLive.getLesson_id() + "");
                                        if (errorHomeworks != null) {
                                            WrongHomeworkLesson wrongHomeworkItem = new WrongHomeworkLesson();
                                            wrongHomeworkItem.lesson = classLive;
                                            wrongHomeworkItem.errors = userHomeworkErrorMap.get(classLive.getLesson_id() + "");
                                            wrongHomeworkItemList.add(wrongHomeworkItem);
                                        }
                                    }
                                    courseHomework.lessons = wrongHomeworkItemList;
                                    // 过滤掉没有错题的课
                                    if (wrongHomeworkItemList.size() > 0) {
                                        courseHomeworkList.add(courseHomework);
                                    }
                                }
                            }

                            typeDetailList.put(lessonListPage.type, courseHomeworkList);
                        }
                        return typeDetailList;
                    }
                };
        // Each emitted error response is paired with every page that follows. One error response
        // and n class ids therefore yield n maps, one per page.
        return homeworkErrorObservable.flatMap(new Func1<HomeworkErrorRes, Observable<SparseArray<List<WrongHomeworkLessonGroup>>>>() {
            @Override
            public Observable<SparseArray<List<WrongHomeworkLessonGroup>>> call(final HomeworkErrorRes errorHomeworkRes) {
                return lessonListObservable.map(new Func1<LessonListPage, SparseArray<List<WrongHomeworkLessonGroup>>>() {
                    @Override
                    public SparseArray<List<WrongHomeworkLessonGroup>> call(LessonListPage lessonListPage) {
                        return combine.call(errorHomeworkRes, lessonListPage);
                    }
                });
            }
        });
    }

    @Override
    public void loadWrongCollect(List<Integer> classIds) {
        // Accumulator shared by all onNext calls; it is filled on the main thread because of
        // observeOn.
        final SparseArray<List<WrongHomeworkLessonGroup>> wrong = new SparseArray<>();
        buildWrongCollectData(classIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SparseArray<List<WrongHomeworkLessonGroup>>>() {
                    @Override
                    public void onNext(SparseArray<List<WrongHomeworkLessonGroup>> courseHomeworkList) {
                        int typesSize = courseHomeworkList.size();
                        for (int i = 0; i < typesSize; i++) {
                            int key = courseHomeworkList.keyAt(i);
                            List<WrongHomeworkLessonGroup> courseHomeworks = courseHomeworkList.get(key);
                            // Empty lists are skipped, so only types with at least one
                            // wrong-answer group reach the view. When two pages report the same
                            // type, the later one replaces the earlier.
                            if (courseHomeworks.size() > 0) {
                                wrong.put(key, courseHomeworks);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Results are sent only on completion; an error anywhere in the chain goes
                        // to onError, and nothing gathered so far is shown.
                        if (view.isActive()) {
                            view.showWrongCollect(wrong);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.showError(e);
                        }
                    }
                });
    }
}
