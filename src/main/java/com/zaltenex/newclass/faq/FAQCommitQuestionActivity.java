/*
 * Collects a title and a text and sends them as a question. onCreate reads the "params" extra
 * before calling initViews, which is an overridable hook. The right title-bar button starts
 * commitQuestion, which takes the title from getQuestionTitle, another overridable hook, and
 * builds the request in createCommitRequest. The request runs on the io scheduler and delivers its
 * result on the main thread. A progress dialog stays up until either the error path or the result
 * path dismisses it.
 */
package com.zaltenex.newclass.faq;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.faq.response.FAQAddQuestionRes;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.umeng.pro.BaseBean;
import com.umeng.pro.FaqAnswerQuestionParams;
import com.umeng.pro.FaqApi;
import com.umeng.pro.FaqKnowledgeQuestionParams;
import com.umeng.pro.FaqMaterialQuestionParams;
import com.umeng.pro.RangeInfo;
import com.yy.android.educommon.log.AppLogger;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Form for a new question: a title and its text, sent to /faq/addQuestionApp with the ids the
 * "params" extra carries. The extra's type picks the request: RangeInfo (a lesson position),
 * FaqAnswerQuestionParams (a course lesson), FaqMaterialQuestionParams (book, chapter, knowledge
 * point), FaqKnowledgeQuestionParams (a knowledge point) or a plain BaseBean (category only).
 * Success posts ON_FAQ_COMMIT_SUCCESS and closes the screen.
 */
public class FAQCommitQuestionActivity extends AppBaseActivity {

    /**
     * The runtime type of this object picks which API call createCommitRequest makes, and its ids
     * fill that call's fields.
     */
    protected BaseBean commitParams;
    protected TitleBar titleBar;
    protected EditText titleEdit;
    protected EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_commit_question);
        // This has to be read before initViews, because a subclass's initViews reads commitParams;
        // the follow-up screen sets its hidden title from it.
        commitParams = (BaseBean) getIntent().getSerializableExtra("params");
        initViews();
    }

    /**
     * Subclasses call super first and then change the views. The follow-up screen hides the title
     * field and changes the title-bar text.
     */
    protected void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleEdit = (EditText) findViewById(R.id.edit_question_title);
        contentEdit = (EditText) findViewById(R.id.edit_question_content);
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v, TitleBar titleBar) {
                commitQuestion();
            }
        });
    }

    /**
     * The title is trimmed, so input made only of spaces counts as empty. A follow-up returns the
     * parent question's title here instead.
     */
    protected String getQuestionTitle() {
        return titleEdit.getText().toString().trim();
    }

    protected void commitQuestion() {
        String title = getQuestionTitle();
        // Only the title is required. The content may be empty, and an empty title stops here
        // before any keyboard, dialog or network work.
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showMessage2(this, "请输入问题");
            return;
        }
        String content = contentEdit.getText().toString().trim();
        hideSoftInput();
        ProgressDialogUtils.showProgress(this);
        // The subscription is added to the activity's compositeSubscription. Callbacks run on the
        // main thread, so the toasts and finish can touch the UI.
        compositeSubscription.add(createCommitRequest(title, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FAQAddQuestionRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, "commit question failed", e);
                        ProgressDialogUtils.dismissProgress();
                        ToastUtil.showMessage2(FAQCommitQuestionActivity.this, "提交失败，请重试");
                    }

                    @Override
                    public void onNext(FAQAddQuestionRes res) {
                        ProgressDialogUtils.dismissProgress();
                        // A null or unsuccessful response keeps the screen open. It shows the
                        // server's message, or the generic retry text when there is no response.
                        if (res != null && res.isSuccessful()) {
                            ToastUtil.showMessage2(FAQCommitQuestionActivity.this, "提交成功");
                            // FaqGroupListActivity handles this event by reloading its 我的问题 page
                            // and switching to it.
                            EventBus.getDefault().post(new MessageBuilder(EventType.ON_FAQ_COMMIT_SUCCESS));
                            finish();
                        } else {
                            ToastUtil.showMessage2(FAQCommitQuestionActivity.this, res != null ? res.getMessage() : "提交失败，请重试");
                        }
                    }
                }));
    }

    /**
     * Ids that are 0 or -1 were not chosen and go out as absent fields; a questionId above 0 makes
     * the question a follow-up (pid) of that question.
     */
    protected Observable<FAQAddQuestionRes> createCommitRequest(String title, String content) {
        // The instanceof checks run in this order. A params object that matches more than one type
        // takes the first matching branch.
        FaqApi api = ApiManager.getInstance().getConfigApi();
        String passport = AccountUtils.getToken();
        BaseBean params = commitParams;
        // For example, questionId 0 gives a null pid (a new question), and questionId 5 gives pid
        // 5.
        Long pid = params.questionId > 0 ? Long.valueOf(params.questionId) : null;
        Integer goodsId = positiveOrNull(params.goodsId);
        Long productId = params.productId > 0 ? Long.valueOf(params.productId) : null;
        if (params instanceof RangeInfo) {
            RangeInfo range = (RangeInfo) params;
            // startPos is kept when it is 0 or more, because 0 is a real start position. The ids
            // are kept only above 0. For example, startPos 0 goes out as 0 and startPos -1 as
            // null.
            return api.addQuestionWithPosition(passport, params.questionType, title, content, null, params.source,
                    params.categoryId, pid, goodsId, productId, positiveOrNull(range.courseId),
                    positiveOrNull(range.lessonId), range.startPos >= 0 ? Integer.valueOf(range.startPos) : null, "android");
        } else if (params instanceof FaqAnswerQuestionParams) {
            FaqAnswerQuestionParams answerParams = (FaqAnswerQuestionParams) params;
            return api.addQuestionForCourse(passport, params.questionType, title, content, null, params.source,
                    params.categoryId, pid, goodsId, productId, positiveOrNull(answerParams.courseId),
                    positiveOrNull(answerParams.lessonId),
                    answerParams.sourceQuestionId > 0 ? Long.valueOf(answerParams.sourceQuestionId) : null, "android");
        } else if (params instanceof FaqMaterialQuestionParams) {
            FaqMaterialQuestionParams materialParams = (FaqMaterialQuestionParams) params;
            return api.addQuestion(passport, params.questionType, title, content, null, params.source,
                    params.categoryId, pid, goodsId, productId, positiveOrNull(materialParams.teachBookId),
                    positiveOrNull(materialParams.chapterId), positiveOrNull(materialParams.knowledgeId), "android");
        } else if (params instanceof FaqKnowledgeQuestionParams) {
            FaqKnowledgeQuestionParams knowledgeParams = (FaqKnowledgeQuestionParams) params;
            // Only the knowledge point is sent; the book and chapter fields go out as null.
            return api.addQuestion(passport, params.questionType, title, content, null, params.source,
                    params.categoryId, pid, goodsId, productId, null, null,
                    positiveOrNull(knowledgeParams.knowledgeId), "android");
        }
        // A plain BaseBean falls through to here. It sends only the category and the shared ids,
        // with no book, chapter or knowledge point.
        return api.addQuestion(passport, params.questionType, title, content, null, params.source,
                params.categoryId, pid, goodsId, productId, null, null, null, "android");
    }

    /**
     * For example, 12 becomes 12, while 0 or -1 becomes null.
     */
    private static Integer positiveOrNull(int id) {
        return id > 0 ? Integer.valueOf(id) : null;
    }
}
