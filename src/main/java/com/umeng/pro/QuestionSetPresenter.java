package com.umeng.pro;

/**
 * Presenter of the question sets.
 */
public interface QuestionSetPresenter {

    void onAttach(QuestionSetView view);

    void onDetach();

    /**
     * 0 asks for the question sets of every second category.
     */
    void getQuestionSetCategories(int secondCategoryId);
}
