/*
 * Screen for one recorded lesson of a course: its title, learning tag, update status, video
 * download state, homework, evaluation and question entries, and a study material that can be
 * downloaded and opened. onCreate reads the course, lesson and goods id from the launching intent
 * and resolves the lesson against its relation record. It then builds a DownloadLessonItem for the
 * video and starts three loads: homework ids and evaluation status straight from the server API,
 * and the lesson relation through a LessonMaterialPresenter that gets this activity as its view.
 * Every click goes through one onClick switch, and video playback is gated by publish status,
 * trial rules and network type in playLesson. After a material download is added, a handler
 * message every 2 seconds asks the presenter to refresh the material while
 * setMaterialButtonState(false) keeps rescheduling it; onDestroy drops pending messages and the
 * EventBus registration.
 */
package com.zaltenex.newclass.studycenter.lessoninfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.db.entity.DBLessonRelation;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.Course;
import com.velrono.data.server.entity.EvaluateBean;
import com.velrono.data.server.response.EvaluateListRes;
import com.velrono.data.server.response.HomeworkIdsRes;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.ebook.reading.BookReadingActivity;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.studycenter.evaluate.CourseEvaluateListActivity;
import com.zaltenex.newclass.studycenter.homework.activity.OldQuestionAnswerActivity;
import com.zaltenex.newclass.ui.material.MaterialDetailItem;
import com.zaltenex.newclass.ui.pdfview.PdfViewActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.ActivityNavigator;
import com.zaltenex.newclass.utils.ConfirmDialogUtils;
import com.zaltenex.newclass.utils.DateUtils;
import com.zaltenex.newclass.utils.FilePaths;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.zaltenex.newclass.faq.FAQCommitQuestionWithSearchActivity;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.FileUtils2;
import com.umeng.pro.DownloadLessonItem;
import com.yy.android.educommon.log.AppLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RecordLessonInfoActivity extends AppBaseActivity implements View.OnClickListener, LessonInfoPresenter.LessonInfoView {

    /**
     * Replaced in onCreate by the relation-resolved copy; loadHomeworkIds later writes the fetched
     * question ids into it, and the homework click passes this object on.
     */
    public DBLesson lesson;

    private TextView titleView;
    //课程更新状态（更新时间，根据课程状态判断）
    private TextView timeStatusView;
    //学习标签，学习中，已完成，待学习
    private TextView learnTagView;
    //观看视频
    private TextView enterView;
    //下载按钮
    private View downloadLayout;
    /**
     * Video download label; written by setDownloadStatus from the downloader state and set to
     * "下载中" directly after startDownload succeeds.
     */
    private TextView downloadStatusView;
    //作业按钮
    private View homeworkLayout;
    //课评按钮
    private View evaluateLayout;
    //提问按钮
    private View askLayout;
    //是否已经评价过
    private View haveEvaluateView;
    //课程学习资料
    private View materialDownloadLayout;
    /**
     * Material size and action label; filled by showMaterial and updated by
     * setMaterialButtonState.
     */
    private TextView materialSizeView;
    private TextView materialDownloadStatusView;
    /**
     * Wraps the lesson, download manager and relation; built in onCreate only when a lesson was
     * passed, and read by startDownload, updateDownloadStatus and the download and play clicks.
     */
    private DownloadLessonItem lessonDownloader;

    /**
     * Created at the end of onCreate with this activity as its view; it stays null when onCreate
     * finishes early, which is why onHandleMessage checks it.
     */
    private LessonInfoPresenter presenter;
    /**
     * Created lazily on the first successful material add; until then
     * setMaterialButtonState(false) schedules nothing, so refresh polling only starts after a
     * successful add.
     */
    private ActivityHandler uiHandler;
    private com.garledor.android.download.DownloadManager downloadManager;
    private Course course;
    /**
     * May be null; startDownload then stores no download id, and onCreate treats a null relation
     * as downloadable.
     */
    private DBLessonRelation lessonRelation;
    /**
     * Last value handed to showMaterial; while null, the material click does nothing and handler
     * messages trigger no refresh.
     */
    private MaterialDetailItem material;
    private int goodsId;
    /**
     * Formats the publish time shown for lessons not yet updated, as two-digit month.day and
     * hour:minute in the device locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd HH:mm", Locale.getDefault());

    /**
     * Records a download id for the lesson package on the relation and marks the video as
     * downloading.
     */
    private void startDownload() {
        // The package URL is read on the calling thread before the work moves to the io scheduler.
        final String url = lessonDownloader.lesson.getPak_url();
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // An existing task for the same URL wins: its id is saved on the relation and
                // stored in the database under the current user id.
                com.garledor.android.download.DownloadTask task = downloadManager.getTaskByUrl(url);
                if (task != null) {
                    long id = task.downloadId;
                    if (lessonRelation != null) {
                        lessonRelation.setLessonDownloadId(id);
                        ApiManager.getInstance().getDbApi().saveLessonRelation(lessonRelation, AccountUtils.getUserId());
                    }
                } else {
                    // Without a task, the value getSizeByPath returns for the video directory is
                    // stored as the download id, but only when it is positive and a relation
                    // exists.
                    long pkgId = lessonDownloader.getSizeByPath(FilePaths.getB2cVideoDir(getApplicationContext()));
                    if (pkgId > 0 && lessonRelation != null) {
                        lessonRelation.setLessonDownloadId(pkgId);
                        ApiManager.getInstance().getDbApi().saveLessonRelation(lessonRelation, AccountUtils.getUserId());
                    }
                }
                // Emits true whichever branch ran, so the label and toast appear even when no id
                // was stored.
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The later subscribeOn(mainThread) makes this progress dialog show on the
                        // main thread, while the first subscribeOn(io) keeps the database work
                        // above off it.
                        ProgressDialogUtils.showProgress(RecordLessonInfoActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is dismissed on completion and on error, so it does not stay
                        // up when the lookup or save throws.
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        downloadStatusView.setText("下载中");
                        ToastUtil.showToastWithView(RecordLessonInfoActivity.this, R.layout.download_toast_layout, Gravity.CENTER);
                    }
                });
    }

    /**
     * Asks the server for the homework question ids of this single lesson and shows the homework
     * entry only when some exist.
     */
    private void loadHomeworkIds() {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        compositeSubscription.add(
                serverApi.getHomeworkIds(new int[]{lesson.getLesson_id()})
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                ProgressDialogUtils.showProgress(RecordLessonInfoActivity.this);
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<HomeworkIdsRes>() {
                            @Override
                            public void onCompleted() {
                                ProgressDialogUtils.dismissProgress();
                            }

                            @Override
                            public void onError(Throwable e) {
                                AppLogger.error(this, e);
                                ProgressDialogUtils.dismissProgress();
                            }

                            @Override
                            public void onNext(HomeworkIdsRes homeworkIdsRes) {
                                // The response map is keyed by lesson id as a string, so lesson 42
                                // is looked up under "42".
                                Map<String, List<Long>> ids = homeworkIdsRes.data;
                                if (ids.isEmpty()) {
                                    // An empty map and a missing or empty list for this lesson
                                    // both hide the homework entry.
                                    homeworkLayout.setVisibility(View.GONE);
                                } else {
                                    List<Long> questionIds = ids.get(String.valueOf(lesson.getLesson_id()));
                                    if (questionIds != null && questionIds.size() > 0) {
                                        homeworkLayout.setVisibility(View.VISIBLE);
                                        // Stored on the lesson so that the homework screen opened
                                        // from onClick receives the ids.
                                        lesson.questionIds = questionIds;
                                    } else {
                                        homeworkLayout.setVisibility(View.GONE);
                                    }
                                }
                            }
                        })
        );
    }

    /**
     * Fetches the evaluation list for this lesson with the user's token; a null lesson queries id
     * 0.
     */
    private void loadEvaluateStatus() {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        int lessonId = lesson == null ? 0 : lesson.getLesson_id();
        compositeSubscription.add(
                serverApi.getEvaluateList(lessonId, 0, 1, 0, 12, AccountUtils.getToken())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<EvaluateListRes>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                AppLogger.error(this, e);
                            }

                            @Override
                            public void onNext(EvaluateListRes res) {
                                // A null response changes nothing; otherwise a non-empty list
                                // hides the "not yet evaluated" hint and an empty one shows it.
                                if (res != null) {
                                    List<EvaluateBean> data = res.data;
                                    if (data != null && data.size() > 0) {
                                        // INVISIBLE rather than GONE keeps the hint's space in the
                                        // layout.
                                        haveEvaluateView.setVisibility(View.INVISIBLE);
                                    } else {
                                        haveEvaluateView.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }));
    }

    private void loadLessonRelation() {
        // Uses the safe id accessor; the presenter was given this activity as its view in
        // onCreate.
        presenter.loadLessonRelation(lesson.getSafeLesson_id());
    }

    private void updateDownloadStatus() {
        // Maps the downloader state to a label: 0 gives "未下载", 5 gives "已下载", and 2, 3, 4 or 6
        // give "下载中"; any other state, such as 1, leaves the label as it was.
        int state = lessonDownloader.getState();
        switch (state) {
            case 0:
                setDownloadStatus(downloadStatusView, -1);
                break;
            case 5:
                setDownloadStatus(downloadStatusView, 1);
                break;
            case 2:
            case 3:
            case 4:
            case 6:
                setDownloadStatus(downloadStatusView, 0);
                break;
        }
    }

    @Override
    public void showAddDownloadResult(boolean success) {
        // A failed add shows nothing here.
        if (success) {
            ToastUtil.showMessage2(getApplicationContext(), "添加下载成功！");
            if (uiHandler == null) {
                uiHandler = new ActivityHandler(this);
            }
            // Starts the 2-second refresh cycle handled in onHandleMessage, which calls
            // presenter.refreshMaterial for the current material.
            uiHandler.sendMessageDelayed(Message.obtain(), 2000l);
        }
    }

    @Override
    public CompositeSubscription getSubscriptions() {
        return compositeSubscription;
    }

    @Override
    public void setMaterialButtonState(boolean isDownloaded) {
        // Downloaded: the label becomes "查看" and no further message is posted, so the refresh
        // cycle ends.
        if (isDownloaded) {
            materialDownloadStatusView.setText("查看");
            if (uiHandler != null) {
                uiHandler.removeCallbacks(null);
            }
        } else {
            // Not yet downloaded: another message 2 seconds later keeps the cycle going, but only
            // if the handler was already created.
            materialDownloadStatusView.setText("下载中");
            if (uiHandler != null) {
                uiHandler.sendMessageDelayed(Message.obtain(), 2000l);
            }
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every path, including the early breaks on missing network, falls through to the click
        // tracking at the end.
        switch (v.getId()) {
            case R.id.record_lesson_info_enter_view:
                playLesson(lessonDownloader);
                break;
            case R.id.record_lesson_info_download_layout:
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "LessonsPage_clickDownload");
                // When isPaused is true the lesson is played; otherwise the user confirms a
                // download first.
                if (lessonDownloader.isPaused()) {
                    if (lessonDownloader.getState() == 5) {
                        playLesson(lessonDownloader);
                    } else {
                        playLesson(lessonDownloader);
                    }
                } else {
                    // Confirming starts startDownload; cancel just closes the dialog.
                    CommonDialog.Builder builder = new CommonDialog.Builder(this);
                    builder.setTitle(R.string.tips);
                    builder.setMessage(R.string.request_download_string);
                    builder.setRightButton(R.string.ok, new CommonDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(CommonDialog dialog, int buttonType) {
                            startDownload();
                        }
                    });
                    builder.setLeftButton(R.string.cancel, null);
                    builder.show();
                }
                break;
            case R.id.record_lesson_info_homework_layout:
                // Opens homework for this course and lesson with the lesson's homework progress
                // and goods id; relies on course being non-null, as onCreate already requires.
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "LessonsPage_clickLessonsHomework");
                OldQuestionAnswerActivity.startFromLesson(this
                        , course.course_id, lesson
                        , lesson.getHomeworkProgress(), goodsId, false);
                break;
            case R.id.record_lesson_info_evaluate_layout:
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "LessonsPage_clickLessonsEvaluate");
                // Evaluation and asking both need a connection; without one a toast is shown and
                // break leaves the switch.
                if (!NetworkStateUtils.isNetworkConnected(getApplicationContext())) {
                    ToastUtil.showMessage2(getApplicationContext(), "当前网络异常！");
                    break;
                }
                // A null lesson is passed on as id 0 with an empty title.
                int lessonId = lesson == null ? 0 : lesson.getLesson_id();
                String lessonTitle = lesson == null ? "" : lesson.getTitle();
                CourseEvaluateListActivity.start(this,
                        lessonId, 0, goodsId, course.course_id, lessonTitle);
                break;
            case R.id.record_lesson_info_ask_layout:
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "LessonsPage_clickLessonsAsk");
                if (!NetworkStateUtils.isNetworkConnected(getApplicationContext())) {
                    ToastUtil.showMessage2(getApplicationContext(), "当前网络异常！");
                    break;
                }
                FAQCommitQuestionWithSearchActivity.start(this, course.category_id, goodsId);
                break;
            case R.id.record_lesson_info_material_download_layout:
                // Ignored until showMaterial has delivered a material with info.
                if (material != null && material.info != null) {
                    // When isPaused is false the presenter is asked to download the material.
                    if (!material.isPaused()) {
                        startMaterialDownload(material);
                    } else {
                        // Only state 5 opens the file; other states do nothing on click.
                        if (material.getState() == 5) {
                            // PDF files open in the PDF viewer, with the last flag true when the
                            // material's user type is 1.
                            if ("pdf".equals(material.info.getMaterialFileFormat())) {
                                PdfViewActivity.start(this,
                                        material.getFilePath(), material.getMaterialName(),
                                        material.getData().getUserType() == 1);
                            } else if ("epub".equals(material.info.getMaterialFileFormat())) {
                                // EPUB files open in the book reader with the material id as an
                                // int; any other format does nothing.
                                BookReadingActivity.start(this, material.getFilePath(), material.info.getMaterialID().intValue());
                            }
                        }
                    }
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_lesson_info);
        // Registered before the loads start so that evaluation-commit events reach onEvent;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        titleView = (TextView) findViewById(R.id.record_lesson_info_lesson_name_view);
        timeStatusView = (TextView) findViewById(R.id.record_lesson_info_time_status_view);
        learnTagView = (TextView) findViewById(R.id.record_lesson_info_learn_tag);
        enterView = (TextView) findViewById(R.id.record_lesson_info_enter_view);
        downloadLayout = findViewById(R.id.record_lesson_info_download_layout);
        downloadStatusView = (TextView) findViewById(R.id.record_lesson_info_download_status_view);
        homeworkLayout = findViewById(R.id.record_lesson_info_homework_layout);
        evaluateLayout = findViewById(R.id.record_lesson_info_evaluate_layout);
        askLayout = findViewById(R.id.record_lesson_info_ask_layout);
        haveEvaluateView = findViewById(R.id.record_lesson_info_have_evaluate_view);
        materialDownloadLayout = findViewById(R.id.record_lesson_info_material_download_layout);
        materialSizeView = (TextView) findViewById(R.id.record_lesson_info_material_size_view);
        materialDownloadStatusView = (TextView) findViewById(R.id.record_lesson_info_material_download_status_view);
        enterView.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        homeworkLayout.setOnClickListener(this);
        evaluateLayout.setOnClickListener(this);
        askLayout.setOnClickListener(this);
        materialDownloadLayout.setOnClickListener(this);
        downloadManager = com.garledor.android.download.DownloadManager.getInstance(getApplicationContext());
        // Course and lesson must match the keys written by launch; course is dereferenced below
        // whenever a lesson is present.
        course = (Course) getIntent().getSerializableExtra("extra_course");
        lesson = (DBLesson) getIntent().getSerializableExtra("extra_dblesson");
        goodsId = getIntent().getIntExtra("extra_goods_id", 0);
        // Without a lesson the activity finishes, and no downloader, presenter or loads are
        // created.
        if (lesson != null) {
            // Swaps in the lesson resolved for this course, category and goods id, whose relation
            // feeds the downloader and the download rules.
            lesson = lesson.getRelationDBLesson(course.course_id, course.category_id, goodsId);
            lessonRelation = lesson.getmDBLessonRelation();
            lessonDownloader = new DownloadLessonItem(lesson, downloadManager, lessonRelation);
            titleView.setText(lesson.getTitle());
            setLearnTag(learnTagView, lesson.getSafeStudyProgress());
            // Downloadable only when the status is neither 0 nor 2 and the course resource is
            // neither 2 nor 4; for example status 1 with resource 4 goes to the else branch.
            if (!(lesson.getSafeStatus() == 0 || lesson.getSafeStatus() == 2)
                    && course.resource != 2
                    && course.resource != 4) {
                timeStatusView.setText(getString(R.string.record_lesson_info_already_update_string));
                timeStatusView.setVisibility(View.VISIBLE);
                // A null relation or a positive can-download value shows the download entry and
                // its current state.
                if (lessonRelation == null || lessonRelation.getSafeLessonCanDownload() > 0) {
                    downloadLayout.setVisibility(View.VISIBLE);
                    updateDownloadStatus();
                } else {
                    downloadLayout.setVisibility(View.GONE);
                }
            } else {
                // Download is hidden and the enter button disabled; the time text is set only for
                // status 0 or 2, so other statuses keep the layout's default.
                downloadLayout.setVisibility(View.GONE);
                enterView.setEnabled(false);
                if (lesson.getSafeStatus() == 0 || lesson.getSafeStatus() == 2) {
                    // A positive publish time is shown through dateFormat; zero or less shows the
                    // not-updated string.
                    long publishTime = lesson.getSafePublish_date();
                    if (publishTime > 0) {
                        timeStatusView.setText("课程视频将于" + dateFormat.format(new Date(publishTime)) + "更新");
                    } else {
                        timeStatusView.setText(getString(R.string.record_lesson_info_not_update_string));
                    }
                    timeStatusView.setVisibility(View.VISIBLE);
                }
            }
            // Created before the loads because loadLessonRelation calls into it.
            presenter = new LessonMaterialPresenter(this, downloadManager, getApplicationContext());
            loadHomeworkIds();
            loadLessonRelation();
            loadEvaluateStatus();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (uiHandler != null) {
            // Drops pending refresh messages so none reach the presenter after the activity is
            // destroyed.
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * EventBus callback; only a successful evaluation commit with evaluateType 0 hides the hint,
     * and other types and events change nothing.
     */
    public void onEvent(MessageBuilder builder) {
        if (builder.type == EventType.ON_COMMIT_EVALUATE_SUCCESS) {
            Map<String, Object> dataMap = builder.data;
            if (dataMap != null && dataMap.containsKey("evaluateType")) {
                // The cast unboxes the stored value, so it must be an Integer.
                int evaluateType = (int) builder.getData("evaluateType");
                if (evaluateType == 0) {
                    //隐藏评价提示信息
                    haveEvaluateView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public void onLessonChanged(DownloadLessonItem item) {
    }

    @Override
    public void hideLoadingView3() {
        ProgressDialogUtils.dismissProgress();
    }

    @Override
    public void showLoadingView() {
        ProgressDialogUtils.showProgress(this);
    }

    /**
     * Builds the intent with the same extra keys onCreate reads; course and lesson travel as
     * Serializable extras.
     */
    public static void launch(Context context, Course course, DBLesson lesson, int goodsId) {
        Intent intent = new Intent(context, RecordLessonInfoActivity.class);
        intent.putExtra("extra_course", course);
        intent.putExtra("extra_dblesson", lesson);
        intent.putExtra("extra_goods_id", goodsId);
        context.startActivity(intent);
    }

    private void startMaterialDownload(MaterialDetailItem material) {
        presenter.downloadMaterial(material);
    }

    /**
     * Status -1 means "待学习", 0 "学习中" and 1 "已完成", each with its own text color and border; other
     * values leave the view as laid out.
     */
    private void setLearnTag(TextView learnTagView, int status) {
        switch (status) {
            case -1:
                learnTagView.setText("待学习");
                learnTagView.setTextColor(getResources().getColor(R.color.product_record_list_item_ready_to_learn_tag_color));
                learnTagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_record_list_ready_to_learn));
                break;
            case 0:
                learnTagView.setText("学习中");
                learnTagView.setTextColor(getResources().getColor(R.color.product_record_list_item_learning_tag_color));
                learnTagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_record_list_learning));
                break;
            case 1:
                learnTagView.setText("已完成");
                learnTagView.setTextColor(getResources().getColor(R.color.product_record_list_item_already_learn_tag_color));
                learnTagView.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_record_list_already_learn));
                break;
        }
    }

    @Override
    public void showMaterial(MaterialDetailItem material) {
        // Stored before the null check, so a null material also clears the field used by clicks
        // and refreshes.
        this.material = material;
        if (material == null) {
            materialDownloadLayout.setVisibility(View.GONE);
        } else {
            // Label: "下载" when isPaused is false, otherwise "下载中" until the state is 5, then "查看".
            if (!material.isPaused()) {
                materialDownloadStatusView.setText("下载");
            } else {
                if (material.getState() != 5) {
                    materialDownloadStatusView.setText("下载中");
                } else {
                    materialDownloadStatusView.setText("查看");
                }
            }
            // Reads info without a check, so a non-null material is expected to carry info here.
            materialSizeView.setText(material.info.getMaterialStringSize());
            materialDownloadLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onHandleMessage(Activity activity, Message msg) {
        super.onHandleMessage(activity, msg);
        // Handles the delayed messages from showAddDownloadResult and setMaterialButtonState; with
        // no presenter or material there is nothing to refresh.
        if (presenter != null && material != null) {
            presenter.refreshMaterial(material);
        }
    }

    /**
     * -1, 0 and 1 map to "未下载", "下载中" and "已下载"; other values leave the text unchanged.
     */
    private void setDownloadStatus(TextView downloadStatusView, int status) {
        switch (status) {
            case -1:
                downloadStatusView.setText("未下载");
                break;
            case 0:
                downloadStatusView.setText("下载中");
                break;
            case 1:
                downloadStatusView.setText("已下载");
                break;
        }
    }

    /**
     * Plays the lesson from a local file or online, after gates checked in order: status 0 shows a
     * publish notice and stops, a resource-2 course blocks lessons whose pre-study flag is 0, and
     * only then is the click tracked.
     */
    private void playLesson(final DownloadLessonItem downloader) {
        if (downloader.lesson.getSafeStatus() == 0) {
            long publishDate = downloader.lesson.getSafePublish_date();
            // A positive publish date is formatted into the notice; otherwise the notice without a
            // date is shown.
            if (publishDate > 0) {
                ToastUtil.showMessage2(getApplicationContext(),
                        getResources().getString(
                                R.string.lesson_prepare_notice_params,
                                DateUtils.formatDate(publishDate)));
            } else {
                ToastUtil.showMessage2(getApplicationContext(),
                        getResources().getString(R.string.lesson_prepare_notice_no_params));
            }
            return;
        }
        if (course.resource == 2) {
            if (downloader.lesson != null && downloader.lesson.getSafeIsPreStudy() == 0) {
                ToastUtil.showMessage2(getApplicationContext(),
                        getResources().getString(R.string.trying_lesson_list_item_notice));
                return;
            }
        }
        UmengEventTracker.trackUmengEvent(getApplicationContext(), "LessonsPage_clickPlayRecordsVideo");
        // Marked downloaded but the file is missing: the user chooses between online play and
        // re-downloading.
        if (downloader.isDownloaded()) {
            if (!FileUtils2.isExistingFile(downloader.getFilePath())) {
                CommonDialog.Builder builder = new CommonDialog.Builder(this);
                builder.setTitle(R.string.tips);
                builder.setMessage("本地视频可能已被误删，你可以选择重新下载或者在线观看？");
                // Online play passes a null file path, so the player streams.
                builder.setLeftButton("在线观看", new CommonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(CommonDialog dialog, int buttonType) {
                        onLessonChanged(downloader);
                        ActivityNavigator.playVideoUrlWithGoods(RecordLessonInfoActivity.this
                                , false, null, downloader.lesson.getFileName()
                                , downloader.lesson.getLesson_id(), downloader.lesson.getSafeCourse_id()
                                , 0, course.name, "", true, goodsId, course.category_id);
                    }
                });
                builder.setRightButton("重新下载", new CommonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(CommonDialog dialog, int buttonType) {
                        DBLesson dbLesson = downloader.lesson;
                        // The local file is deleted only when deleteTask returns 1; the task link
                        // is cleared either way before startDownload runs again.
                        if (downloadManager.deleteTask(downloader.getSize()) == 1) {
                            FileUtils2.deleteFile(downloader.getFilePath());
                        }
                        downloader.setDownloadTask(null);
                        startDownload();
                    }
                });
                builder.setCancelable(true);
                builder.show();
            } else if (downloader.isDownloadFinished()) {
                ActivityNavigator.playVideoUrlWithGoods(RecordLessonInfoActivity.this
                        , false, downloader.getFilePath()
                        , downloader.lesson.getFileName()
                        , downloader.lesson.getLesson_id(), downloader.lesson.getSafeCourse_id()
                        , 0, course.name, course.category_name, true, goodsId, course.category_id);
            } else {
                // Downloaded but not finished also plays from the local path, titled with the
                // downloader's title.
                onLessonChanged(downloader);
                ActivityNavigator.playVideoUrlWithGoods(RecordLessonInfoActivity.this
                        , false, downloader.getFilePath()
                        , downloader.getTitle()
                        , downloader.getLessonIdInt()
                        , downloader.lesson.getSafeCourse_id()
                        , 0, course.name, course.category_name, true, goodsId, course.category_id);
            }
        } else {
            // Not downloaded: no network stops with a toast, mobile data asks for confirmation
            // first, and Wi-Fi streams right away.
            if (!NetworkStateUtils.isNetworkConnected(RecordLessonInfoActivity.this)) {
                ToastUtil.showMessage2(getApplicationContext(),
                        "当前无网络连接，请连接网络或下载后进行观看");
                return;
            }
            if (!NetworkStateUtils.isWifiConnected(RecordLessonInfoActivity.this)) {
                ConfirmDialogUtils.showMobileNetworkDialog(RecordLessonInfoActivity.this,
                        new CommonDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(CommonDialog dialog, int buttonType) {
                                onLessonChanged(downloader);
                                ActivityNavigator.playVideoUrlWithGoods(RecordLessonInfoActivity.this
                                        , false, null, downloader.getTitle()
                                        , downloader.getLessonIdInt()
                                        , downloader.lesson.getSafeCourse_id()
                                        , 0
                                        , course.name, course.category_name, true, goodsId, course.category_id);
                            }
                        });
            } else {
                onLessonChanged(downloader);
                ActivityNavigator.playVideoUrlWithGoods(RecordLessonInfoActivity.this
                        , false, null, downloader.getTitle()
                        , downloader.getLessonIdInt()
                        , downloader.lesson.getSafeCourse_id()
                        , 0
                        , course.name, course.category_name, true, goodsId, course.category_id);
            }
        }
    }

}
