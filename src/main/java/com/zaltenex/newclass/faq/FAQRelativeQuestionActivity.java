/*
 * Shows the questions related to one question and lets the user ask a new one from there. The
 * launch parameters arrive as a serializable extra and supply the category ids, the knowledge
 * point and the source question id. Those ids configure a question-list fragment. A tap on the
 * title bar's right button is sent to an analytics tracker. If the fragment holds at least one
 * question, the tap then runs a permission check. When permission is granted, new parameters are
 * built from the first listed question plus the incoming knowledge fields, and the question-commit
 * screen opens.
 */
package com.zaltenex.newclass.faq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.cs.crazyschool.R;
import com.velrono.data.server.faq.entity.FAQQuestion;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.faq.fragment.FAQQuestionListFragment;
import com.zaltenex.newclass.faq.presenter.CategoryPermissionPresenter;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.FaqAnswerQuestionParams;

public class FAQRelativeQuestionActivity extends AppBaseActivity {
//提交问题所需的参数
    FaqAnswerQuestionParams params;
    //相关问题列表Fragment
    private FAQQuestionListFragment questionListFragment;
    //标题指示器
    private TitleBar titleBar;
    //检查问答权限
    private CategoryPermissionPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_relative_question);
//获取参数
        params = (FaqAnswerQuestionParams) getIntent().getSerializableExtra("params");

//顶部指示器
        titleBar = findViewById(R.id.title_bar);
        // The tap is tracked before anything else, so it is recorded even when the list is empty
        // and nothing else happens.
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View view, TitleBar titleBar) {

                UmengEventTracker.trackUmengEvent(FAQRelativeQuestionActivity.this, "TestAnalysis_AllQuestion_clickAsking");
                // Category, course, lesson and path ids are taken from the first listed question,
                // so the check is skipped entirely while the list is empty.
                if (questionListFragment.getQuestions().size() > 0) {
                    // The presenter and its view are created on the first qualifying tap only;
                    // later taps reuse them and just run the check again.
                    if (presenter == null) {
                        presenter = new CategoryPermissionPresenter();
                        // The loading callbacks are empty, so no progress indicator appears while
                        // permission is being checked.
                        presenter.setView(new CategoryPermissionPresenter.PermissionView() {
                            @Override
                            public void showLoadingDialog() {
                            }

                            @Override
                            public void dismissLoadingDialog() {
                            }

                            @Override
                            public void onGetPermission() {
                                // Index 0 is safe to read here only because the size was checked
                                // before the request started.
                                FAQQuestion question = questionListFragment.getQuestions().get(0);

                                FaqAnswerQuestionParams questionParams = new FaqAnswerQuestionParams();
                                questionParams.source = "question";
                                // The question id is fixed at -1L here rather than copied from any
                                // listed question.
                                questionParams.questionId = -1L;
                                questionParams.secondCategoryId = question.second_category;
                                questionParams.categoryId = question.category_id;
                                // The knowledge point and source question come from the incoming
                                // params, not from the listed question.
                                questionParams.knowledgeId = params.knowledgeId;
                                questionParams.knowledgeName = params.knowledgeName;
                                questionParams.sourceQuestionId = params.sourceQuestionId;
                                questionParams.courseId = question.course_id;
                                questionParams.lessonId = question.lesson_id;
                                questionParams.pathId = question.path_id;

                                FAQCommitQuestionWithSearchActivity.launch(FAQRelativeQuestionActivity.this, questionParams);
                            }

                            @Override
                            public void onNoPermission() {
                                ToastUtil.showMessage2(getApplicationContext(), "当前科目无答疑服务权限!");
                            }
                        });
                    }
                    // The check uses the incoming params' category ids, which can differ from the
                    // first question's ids used to build the new params. The base activity's
                    // subscriptions hold the request.
                    presenter.checkPermission(getSubscriptions(), params.secondCategoryId, params.categoryId);
                }
            }
        });

//问题列表
        questionListFragment = new FAQQuestionListFragment();
        // The fragment is configured before it is added, so its settings are in place when it
        // attaches.
        questionListFragment.setOrderType(params.secondCategoryId);
        questionListFragment.setSourceId(params.sourceQuestionId);
        // The click listener reads questionListFragment only when tapped, and by then this field
        // is assigned.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.id_fragment_content, questionListFragment);
        fragmentTransaction.commit();
    }

    /**
     * The key "params" must match the key onCreate reads the extra from.
     */
    public static void start(Context context, FaqAnswerQuestionParams params) {
        Intent intent = new Intent(context, FAQRelativeQuestionActivity.class);
        intent.putExtra("params", params);
        context.startActivity(intent);
    }
}
