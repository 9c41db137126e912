/*
 * Fetches product groups from the server and flattens them into one list of product types, each
 * tagged with its group flag, group name and index within the group, then hands that list to the
 * view. The request and the flattening run on the IO scheduler, and results arrive on the main
 * thread. A non-empty flattened list is written to the view's disk cache under a key built from
 * category id, show count and class id. On any error the same key is read back, so the last saved
 * list is shown instead. The subscription is added to the view's CompositeSubscription, which ties
 * its lifetime to that container.
 */
package com.zaltenex.newclass.studycenter.productlist;

import com.velrono.data.ApiManager;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.ProductGroupBean;
import com.velrono.data.server.response.ProductGroupBeanListRes;
import com.zaltenex.newclass.utils.AccountUtils;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ProductListPresenter implements ProductListContract {

    /**
     * Set once in the constructor; it is used from the IO thread for the cache write and from the
     * main thread for display.
     */
    private ProductListView view;

    public ProductListPresenter(ProductListView view) {
        this.view = view;
    }

    @Override
    public void loadProductGroups(final int categoryId, final int showCount, final long classId, final int goodsId) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();

        // The account token is sent with every request; flatMap turns each response into either
        // the flattened list or null, so onNext receives exactly one value per response.
        Subscription subscription = serverApi
                .getProductGroups(categoryId, showCount, classId, goodsId, AccountUtils.getToken())
                .flatMap(new Func1<ProductGroupBeanListRes, Observable<List<ProductGroupBean.ProductTypeBean>>>() {
                    @Override
                    public Observable<List<ProductGroupBean.ProductTypeBean>> call(ProductGroupBeanListRes productGroupBeanListRes) {
                        // A null or unsuccessful response emits null rather than an error, so it
                        // reaches renderProductTypes as an empty display and does not trigger the
                        // cache fallback in onError.
                        if (productGroupBeanListRes != null && productGroupBeanListRes.isSuccessful()) {
                            List<ProductGroupBean> productGroupBeanList = productGroupBeanListRes.data;
                            List<ProductGroupBean.ProductTypeBean> products = new ArrayList<>();
                            if (productGroupBeanList != null && productGroupBeanList.size() > 0) {
                                // Counted in a separate first pass because the label chosen for
                                // non-group products depends on how many groups have products,
                                // which is only known after all groups have been seen.
                                int nonEmptyGroupCount = 0;
                                for (ProductGroupBean g : productGroupBeanList) {
                                    if (g.productList != null && g.productList.size() > 0) {
                                        nonEmptyGroupCount++;
                                    }
                                }
                                Iterator<ProductGroupBean> iterator = productGroupBeanList.iterator();
                                while (iterator.hasNext()) {
                                    ProductGroupBean group = iterator.next();
                                    // Group中有数据设置groupIndex
                                    if (group.productList != null && group.productList.size() > 0) {
                                        for (int i = 0; i < group.productList.size(); i++) {
                                            ProductGroupBean.ProductTypeBean productTypeBean = group.productList.get(i);
                                            productTypeBean.innerIsGroup = group.isGroup;
                                            // Example: a named group with 2 products, a non-group
                                            // with 3 products and an empty group give
                                            // nonEmptyGroupCount 2, so the 3 non-group products
                                            // get the first fixed label; if only the non-group has
                                            // products, they get the second.
                                            if (!group.isGroup) {
                                                // Only groups that have products are counted, so
                                                // the name does not depend on group order.
                                                if (nonEmptyGroupCount > 1) {
                                                    productTypeBean.innerGroupName = "其他课程";
                                                } else {
                                                    productTypeBean.innerGroupName = "快速学习";
                                                }
                                            } else {
                                                productTypeBean.innerGroupName = group.groupName;
                                            }
                                            // The index restarts at 0 for each group: a group of 3
                                            // followed by a group of 2 yields indexes 0,1,2,0,1 in
                                            // the flattened list.
                                            productTypeBean.innerGroupIndex = i;
                                            products.add(productTypeBean);
                                        }
                                    } else {
                                        // Groups with a null or empty product list are removed
                                        // from the response's own data list, not just skipped.
                                        iterator.remove();
                                    }
                                }
                                // Only non-empty results are cached, so an empty reply does not
                                // overwrite a list saved earlier; this key format must match the
                                // one read in loadCachedGroups.
                                if (products.size() > 0) {
                                    view.getDiskCache().putObject("product_group_list_" + categoryId + "_" + showCount + "_" + classId, products);
                                }
                                return Observable.just(products);
                            } else {
                                // A null or empty data list yields null, which the view receives
                                // as showProductTypes(null).
                                return Observable.just(null);
                            }
                        }
                        return Observable.just(null);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ProductGroupBean.ProductTypeBean>>() {
                    @Override
                    public void onCompleted() {
                        // hideLoading runs on completion and on error but not in onNext, so on
                        // success it runs after the list has been shown.
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        view.hideLoading();
                        // Request or parsing failures fall back to the last list cached for the
                        // same category, show count and class id; if nothing is cached, the view
                        // gets null.
                        loadCachedGroups(categoryId, showCount, classId);
                    }

                    @Override
                    public void onNext(List<ProductGroupBean.ProductTypeBean> productTypeList) {
                        renderProductTypes(productTypeList);
                    }
                });
        view.getSubscriptions().add(subscription);
    }

    /**
     * Normalises both null and empty lists to showProductTypes(null), so the view only ever
     * receives null or a non-empty list.
     */
    private void renderProductTypes(List<ProductGroupBean.ProductTypeBean> productTypeList) {
        if (productTypeList != null && productTypeList.size() > 0) {
            view.showProductTypes(productTypeList);
        } else {
            view.showProductTypes(null);
        }
    }

    private void loadCachedGroups(int categoryId, int showCount, long classId) {
        // Reads the entry written by loadProductGroups, which stores an ArrayList; a missing entry
        // gives null, and renderProductTypes shows that as null.
        ArrayList<ProductGroupBean.ProductTypeBean> productTypeBeanList =
                (ArrayList<ProductGroupBean.ProductTypeBean>) view.getDiskCache()
                        .getObject("product_group_list_" + categoryId + "_" + showCount + "_" + classId);
        renderProductTypes(productTypeBeanList);
    }
}
