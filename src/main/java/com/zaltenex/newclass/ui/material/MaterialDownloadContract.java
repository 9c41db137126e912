/*
 * Declares a downloaded-materials screen: the presenter loads items for a download state code,
 * re-shows a list or removes one by index, and the view renders them with a MaterialLoadState or
 * appends more.
 */
package com.zaltenex.newclass.ui.material;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public interface MaterialDownloadContract {
    interface View{
        void showLoadingView();

        void hideLoadingView();

        void showMaterialsWithState(List<MaterialDetailItem> typeList, MaterialLoadState state);

        void appendMaterials(List<MaterialDetailItem> typeList);

        void showMaterial(MaterialLoadState state);

        CompositeSubscription getCompositeSubscription();
    }

    interface Presenter {
        void loadMaterials(int downloadState);

        void showMaterials(List<MaterialDetailItem> resultList);
        void removeMaterial(int index);
    }
}
