/*
 * Four question-bank lookups, each returning an rx Observable of its response type: chapters by
 * techId, knowledge points by chapter id, and the exam-material and material lists by token plus a
 * category id.
 */
package com.umeng.pro;

import com.velrono.data.server.faq.response.FAQChaperListRes;
import com.velrono.data.server.faq.response.FAQKnowledgeListRes;
import com.velrono.data.server.material.response.MaterialListRes;
import com.velrono.data.server.response.ExamMaterialListRes;
import rx.Observable;

/**
 * The question bank (chapters, knowledge points, books) service; QuestionBankApi implements it.
 */
public interface QuestionBankService {

    Observable<FAQChaperListRes> getChapterList(int techId);

    Observable<FAQKnowledgeListRes> getKnowledgeList(int chapterId);

    Observable<ExamMaterialListRes> getExamMaterialList(String token, int scondCategoryId);

    Observable<MaterialListRes> getMaterialList(String token, int categoryId);
}
