/*
 * Declares the exam subscription operations a presenter carries out for a year or a record id. Its
 * nested View2 interface holds the callbacks that report loaded data, submit and cancel outcomes,
 * and request errors.
 */
package com.zaltenex.newclass.studycenter.examservice;

import com.velrono.data.server.entity.ExamSubscriptionInfo;
import com.velrono.data.server.entity.SubscribeExamInfo;

public interface SubscriptionContract {

    void loadSubscriptionInfo(long year);
    void loadSubscribeExams(long year);

    void submitSubscribe(long year, int sex);

    void cancelSubscribe(int id);

    interface View2 {
        void showSubscriptionInfo(ExamSubscriptionInfo subscriptionInfo);
        void showSubscribeExam(SubscribeExamInfo subscribeExamInfo);
        void onSubmitSuccess(int id);
        void onSubmitFailed();
        void onRequestError();
        void onError();
        void onCancelSuccess();
        void onCancelFailed();
    }

}
