/*
 * Shows the lesson schedule of one course under a category and course header. start packs ids,
 * names and the course type into the intent. onCreate reads them, uses the live adapter when the
 * type is 13 and the record adapter otherwise, then calls logout. logout hides the status view and
 * runs the matching Rx request on the io scheduler, with results delivered on the main thread. On
 * data, a response fills its adapter and shows the header; otherwise it hides the header and shows
 * an empty or error state, and tapping that state calls logout again.
 */
package com.zaltenex.newclass.mall.goodsdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.TabScheduleLiveDetailBean;
import com.velrono.data.server.response.NewLessonListRes;
import com.velrono.data.server.response.TabScheduleLiveDetailListRes;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.mall.goodsdetail.adapter.CourseScheduleLiveAdapter;
import com.zaltenex.newclass.mall.goodsdetail.adapter.CourseScheduleRecordAdapter;
import com.zaltenex.newclass.utils.ActivityNavigator;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.server.entity.Status;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.widgets.DividerItemDecoration;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.umeng.pro.UmengEventTracker;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class CourseScheduleDetailActivity extends AppBaseActivity {

    private static final String CATEGORY_NAME = "category_name";
    private static final String CATEGORY_ID = "category_id";
    private static final String COURSE_NAME = "course_name";
    private static final String COURSE_ID = "course_id";
    private static final String COURSE_TYPE = "course_type";

    private TextView categoryNameView;
    private TextView courseNameView;
    private View courseLeftView;
    private LoadingDataStatusView loadingView;
    /**
     * onCreate creates only one of recordAdapter and liveAdapter, chosen by courseType; the other
     * stays null, which is why the loaders null-check before use.
     */
    private CourseScheduleRecordAdapter recordAdapter;

    private int categoryId;
    private String categoryName;
    private String courseName;
    private int courseId;
    private int courseType;

    private CourseScheduleLiveAdapter liveAdapter;

    /**
     * Uses the same courseType test as onCreate so the request matches the adapter on the list.
     * The status view is hidden first so a retry starts from a clean screen.
     */
    private void logout() {
        loadingView.setVisibility(View.GONE);
        if(courseType != 13) {
            loadRecordSchedules();
        } else  {
            loadLiveSchedules();
        }
    }

    /**
     * Must run after the header views are found because it writes the names into them. Missing int
     * extras become 0 and missing names become null.
     */
    private void readIntentExtras() {
        final Intent intent = getIntent();
        categoryId = intent.getIntExtra(CATEGORY_ID, 0);
        categoryName = intent.getStringExtra(CATEGORY_NAME);
        courseName = intent.getStringExtra(COURSE_NAME);
        courseId = intent.getIntExtra(COURSE_ID, 0);
        courseType = intent.getIntExtra(COURSE_TYPE, 0);

        categoryNameView.setText(categoryName);
        courseNameView.setText(courseName);
    }

    private void loadLiveSchedules() {
        IServerApi api = ApiManager.getInstance().getServerApi();
        // The first subscribeOn puts the network call on io. The later subscribeOn(mainThread)
        // makes the doOnSubscribe progress dialog run on the main thread, and observeOn brings
        // every callback back there.
        compositeSubscription.add(api.getTabScheduleLiveDetails(courseId, AccountUtils.getToken())
                                .subscribeOn(Schedulers.io())
                                .doOnSubscribe(new Action0() {
                                    @Override
                                    public void call() {
                                        ProgressDialogUtils.showProgress(CourseScheduleDetailActivity.this);
                                    }
                                })
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<TabScheduleLiveDetailListRes>() {
                                    @Override
                                    public void onCompleted() {
                                        ProgressDialogUtils.dismissProgress();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        ProgressDialogUtils.dismissProgress();
                                        // A failed request is shown as a load error, never as an
                                        // empty list.
                                        showEmptyState(false);
                                    }

                                    @Override
                                    public void onNext(TabScheduleLiveDetailListRes tabScheduleLiveDetailListRes) {
                                        if (tabScheduleLiveDetailListRes.isSuccessful() &&
                                                tabScheduleLiveDetailListRes.data != null) {
                                            List<TabScheduleLiveDetailBean> scheduleList = tabScheduleLiveDetailListRes.data;
                                            // A successful response with an empty list shows the
                                            // empty notice, not a header over an empty list.
                                            if (scheduleList != null && scheduleList.size() > 0) {
                                                categoryNameView.setVisibility(View.VISIBLE);
                                                courseNameView.setVisibility(View.VISIBLE);
                                                courseLeftView.setVisibility(View.VISIBLE);
                                                if (liveAdapter != null) {
                                                    liveAdapter.setData(scheduleList);
                                                    liveAdapter.notifyDataSetChanged();
                                                }
                                            } else {
                                                showEmptyState(true);
                                            }
                                        } else {
                                            // status_code 30001 为空，否则为出错
                                            Status status = tabScheduleLiveDetailListRes.mStatus;
                                            // Any non-success status other than 30001 is treated
                                            // as an error.
                                            if (status != null && status.code == 30001) {
                                                showEmptyState(true);
                                            } else {
                                                showEmptyState(false);
                                            }
                                        }

                                    }
                                }));
    }

    private void loadRecordSchedules() {
        IServerApi api = ApiManager.getInstance().getServerApi();
        // Same pipeline as loadLiveSchedules but for the recorded lesson list. Here an empty
        // lessonList still counts as data and shows the header with no rows; only a null
        // lessonList shows the empty notice.
        compositeSubscription.add(api.getNewLessonList(courseId)
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(new Action0() {
            @Override
            public void call() {
                ProgressDialogUtils.showProgress(CourseScheduleDetailActivity.this);
            }
        })
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<NewLessonListRes>() {
            @Override
            public void onCompleted() {
                ProgressDialogUtils.dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogUtils.dismissProgress();
                showEmptyState(false);
            }

            @Override
            public void onNext(NewLessonListRes newLessonListRes) {
                if (newLessonListRes.isSuccessful() &&
                        newLessonListRes.data != null) {
                    NewLessonListRes.CourseListBean courseListBean = newLessonListRes.data;
                    if (courseListBean != null &&
                            courseListBean.lessonList != null) {
                        List<NewLessonListRes.CourseListBean.NewLessonBean> schedules =
                                courseListBean.lessonList;
                        categoryNameView.setVisibility(View.VISIBLE);
                        courseNameView.setVisibility(View.VISIBLE);
                        courseLeftView.setVisibility(View.VISIBLE);
                        if (recordAdapter != null) {
                            recordAdapter.setData(schedules);
                            recordAdapter.notifyDataSetChanged();
                        }
                    } else {
                        showEmptyState(true);
                    }
                } else {
                    Status status = newLessonListRes.mStatus;
                    if (status != null && status.code == 30001) {
                        showEmptyState(true);
                    } else {
                        showEmptyState(false);
                    }
                }
            }
        }));
    }

    /**
     * true shows the empty-schedule string and false shows the default load error. Either way the
     * header row is hidden and the status view, whose click retries, is shown.
     */
    private void showEmptyState(boolean isEmpty) {

        if (isEmpty) {
            loadingView.showEmptyText(getString(R.string.course_schedule_detail_empty_notice));
        } else {
            loadingView.showLoadErrorDefault();
        }

        categoryNameView.setVisibility(View.GONE);
        courseNameView.setVisibility(View.GONE);
        courseLeftView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_schedule_detail);

        categoryNameView = findViewById(R.id.schedule_detail_category_name);
        courseNameView = findViewById(R.id.schedule_detail_course_name);
        courseLeftView = findViewById(R.id.schedule_detail_course_name_left_view);
        RecyclerView recyclerView = findViewById(R.id.schedule_detail_recycler_view);
        loadingView =  findViewById(R.id.schedule_loading_status_layout);
        loadingView.setLoadingBackgroundColor(getResources().getColor(R.color.common_white));
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CourseScheduleDetailActivity.this);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        // Must come before the adapter choice below, because courseType is known only after the
        // extras are read.
        readIntentExtras();

        if(courseType != 13) {
            recordAdapter = new CourseScheduleRecordAdapter(this);
            recordAdapter.setOnLessonClickListener(new CourseScheduleRecordAdapter.OnLessonClickListener() {
                @Override
                public void onLessonClick(NewLessonListRes.CourseListBean.NewLessonBean bean) {
                    onLessonClicked(bean);
                }
            });
            recyclerView.setAdapter(recordAdapter);
        }else {
            liveAdapter = new CourseScheduleLiveAdapter(this);
            recyclerView.setAdapter(liveAdapter);
        }
        // The first load uses the same entry point as the retry click.
        logout();
    }

    /**
     * The names go into the header. A courseType of 13 selects the live schedule; any other value
     * selects the recorded lesson list.
     */
    public static void start(Context context, int categoryId, String categoryName,
                             String couserName, int courseId, int courseType) {
        Intent intent = new Intent(context, CourseScheduleDetailActivity.class);
        intent.putExtra(CATEGORY_NAME, categoryName);
        intent.putExtra(CATEGORY_ID, categoryId);
        intent.putExtra(COURSE_NAME, couserName);
        intent.putExtra(COURSE_ID, courseId);
        intent.putExtra(COURSE_TYPE, courseType);
        context.startActivity(intent);
    }

    private void onLessonClicked(NewLessonListRes.CourseListBean.NewLessonBean lesson) {
        // The click event is tracked even for a null lesson; the demo event and playback need a
        // lesson.
        UmengEventTracker.trackUmengEvent(getApplicationContext(),"Home_CourseDetail_CourseCatalogue_LessonsPage_clickAudition");
        if (lesson != null) {
            UmengEventTracker.trackDemo(this, courseId, courseName, categoryId, categoryName,
                    lesson.lesson_id, lesson.title);
            // Opens the video player for this lesson's id within the current course.
            ActivityNavigator.startVideoPlayer(
                    this,
                    null,
                    null,
                    lesson.lesson_id,
                    courseId,
                    0L);
        }
    }
}
