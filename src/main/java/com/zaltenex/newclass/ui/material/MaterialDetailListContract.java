/*
 * Pairs a material list screen with its presenter: the presenter loads items by group or by course
 * and stage, then resolves which have download tasks, and the view renders lists, loading, error
 * and empty states.
 */
package com.zaltenex.newclass.ui.material;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public interface MaterialDetailListContract {

    interface View {

        void showMaterialList(List<MaterialDetailItem> items);

        void showDownloadedMaterials(List<MaterialDetailItem> items);

        /**
         * 显示加载框
         */
        void showLoading();

        /**
         * 隐藏加载框
         */
        void hideLoading();

        void showError();

        void showEmpty();

        CompositeSubscription getSubscriptions();
    }

    interface Presenter {
        void loadByGroupId(long groupId, int stage);

        void loadByStageId(int courseId, int stage);

        void checkDownloadState(List<MaterialDetailItem> lessonResourceList);
    }

}
