/*
 * Question page for this screen that keeps category, second category, knowledge and goods IDs set
 * by its host. It uses them to build the FAQ parameters and the filtered FAQ list presenter for
 * the question on show. Fields that are never set stay 0 or null, and both FAQ methods read the
 * first topic of the current homework.
 */
package com.zaltenex.newclass.cspro.activity.question;

import android.text.TextUtils;

import com.velrono.data.server.entity.Homework;
import com.velrono.data.server.entity.QuestionKnowledge;
import com.zaltenex.newclass.faq.presenter.FAQBaseListDataPresenter;
import com.zaltenex.newclass.faq.presenter.FilteredQuestionListPresenter;
import com.zaltenex.newclass.studycenter.homework.widget.QuestionViewFragment;
import com.umeng.pro.FaqAnswerQuestionParams;

public class CSProQuestionViewFragment extends QuestionViewFragment {

    private int categoryId;

    private int secondCategoryId;

    private int knowledgeId;

    private int goodsId;

    private String knowledgeName;

    public static CSProQuestionViewFragment newInstance() {
        return new CSProQuestionViewFragment();
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setKnowledgeId(int  knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public void setSecondCategoryId(int secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }

    @Override
    protected FaqAnswerQuestionParams getFAQAnswerParams() {
        // Requires a non-empty topicList, since the first topic supplies sourceQuestionId;
        // questionId stays -1.
        FaqAnswerQuestionParams params = new FaqAnswerQuestionParams();
        Homework homework = getQuestionInfo().homework;
        Homework.Topic topic = getQuestionInfo().homework.topicList.get(0);

        params.fromPrivateSchool = true;
        params.secondCategoryId = secondCategoryId;
        params.questionId = -1L;
        params.categoryId = categoryId;
        params.source = "question";
        params.sourceQuestionId = topic.qId;
        // A host-set knowledgeId above 0 wins. Otherwise the first listed knowledge whose first
        // category, second category and category id all match the homework is used.
        if (knowledgeId > 0) {
            params.knowledgeId = knowledgeId;
            params.knowledgeName = knowledgeName;
        }
        else if (getQuestionInfo().homework.knowledges != null) {
            // use the first knowledge point matching the question's categories
            for (QuestionKnowledge knowledge :getQuestionInfo().homework.knowledges) {
                if (TextUtils.equals(knowledge.first_category, homework.firstCategory)
                        && knowledge.second_category == homework.secondCategory
                        && knowledge.category_id == homework.categoryId) {
                    params.knowledgeId = knowledge.id;
                    params.knowledgeName = knowledge.name;

                    break;
                }
            }
        }
        // When nothing matched, or no knowledges list exists, the host-set name is used. That name
        // may itself be null.
        if (params.knowledgeName == null) {
            params.knowledgeName = knowledgeName;
        }
        params.goodsId = goodsId;
        return params;
    }

    @Override
    protected FAQBaseListDataPresenter getFAQBaseListDataPresenter() {
        // The presenter receives the host-set knowledgeId as it stands (0 when unset), not any
        // knowledge picked from the homework's list in getFAQAnswerParams.
        return new FilteredQuestionListPresenter(
                getContext(),
                mCompositeSubscription,
                "question",
                secondCategoryId,
                categoryId,
                knowledgeId,
                getQuestionInfo().homework.topicList.get(0).qId
        );
    }

    @Override
    protected int getQuestionCategoryId() {
        return categoryId;
    }

    @Override
    protected int getQuestionSecondCategory() {
        return secondCategoryId;
    }

    @Override
    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }
}
