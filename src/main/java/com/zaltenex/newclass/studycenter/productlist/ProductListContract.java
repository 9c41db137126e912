/*
 * Separates product list loading from display: the loader receives the query ids, and the view
 * provides a disk cache and a subscription container, then receives the flattened product types
 * and a call to hide loading.
 */
package com.zaltenex.newclass.studycenter.productlist;

import com.velrono.data.server.entity.ProductGroupBean;
import com.yy.android.educommon.cache.SimpleDiskLruCache;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public interface ProductListContract {
    interface ProductListView {
        void showProductTypes(List<ProductGroupBean.ProductTypeBean> productTypeBeanList);

        CompositeSubscription getSubscriptions();

        SimpleDiskLruCache getDiskCache();

        void hideLoading();
    }

    void loadProductGroups(int categoryId, int showCount, long classId, int goodsId);
}
