/*
 * Contract between the lesson-info screen and its presenter: the presenter loads a lesson's
 * relation and downloads or refreshes a study material, and the view shows material state,
 * download results, button state and loading indicators, and exposes its subscriptions.
 */
package com.zaltenex.newclass.studycenter.lessoninfo;

import com.zaltenex.newclass.ui.material.MaterialDetailItem;

import rx.subscriptions.CompositeSubscription;

public interface LessonInfoPresenter {
    void loadLessonRelation(int lessonId);

    void downloadMaterial(MaterialDetailItem material);

    void refreshMaterial(MaterialDetailItem material);

    interface LessonInfoView {
        void showMaterial(MaterialDetailItem material);

        void showAddDownloadResult(boolean success);

        CompositeSubscription getSubscriptions();

        void setMaterialButtonState(boolean isDownloaded);

        void hideLoadingView3();

        void showLoadingView();
    }
}
