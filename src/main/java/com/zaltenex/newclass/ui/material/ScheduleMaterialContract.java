/*
 * Declares a schedule material list: the presenter loads items for a class id and resolves
 * download state for a given list, while the view renders the list, downloaded items, loading,
 * error and empty states.
 */
package com.zaltenex.newclass.ui.material;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * 课表关联课件列表MVP
 */
public interface ScheduleMaterialContract {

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
        void loadMaterials(int classId);

        void showMaterials(List<MaterialDetailItem> lessonResourceList);
    }

}
