/*
 * Fetches search data from IServerApi for the category search screen and turns it into display
 * sections before handing them to the attached SearchView on the main thread. loadCategories
 * builds up to two titled sections, exam categories first and then courses. loadHotKeywords
 * reduces the hot keyword response to plain strings. Both chains are added to the presenter's
 * subscription collection, and a result reaches the view only while the view is still attached.
 */
package com.zaltenex.newclass.ui.search;

import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.entity.HotKeyword;
import com.velrono.data.server.response.SearchGoodsCategoryRes;
import com.velrono.data.server.response.SearchHotKeywordRes;
import com.zaltenex.newclass.utils.PrivateSchoolTaskUtils;
import androidx.core.util.Pair;
import com.umeng.pro.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SearchCategoryPresenter<V extends SearchView> extends BasePresenter<V>
        implements CategorySearchPresenter<V> {
    /**
     * Source of both requests, supplied once through the constructor.
     */
    private final IServerApi serverApi;

    public SearchCategoryPresenter(IServerApi api) {
        this.serverApi = api;
    }

    /**
     * An unsuccessful response, or one with no data, is not treated as an error: it yields an
     * empty section list through onNext, so the view gets showSearchResults with nothing in it.
     * Only a failing request reaches onError.
     */
    public void loadCategories(String keyword) {
        Subscription subscription = serverApi.getSearchGoodsCategories(keyword)
                .flatMap(new Func1<SearchGoodsCategoryRes, Observable<List<Pair<String, List<SearchItem>>>>>() {
                    @Override
                    public Observable<List<Pair<String, List<SearchItem>>>> call(SearchGoodsCategoryRes res) {
                        // Sections are added in a fixed order, categories before courses, and a
                        // section is left out when its list is null or empty. For example, 3
                        // categories and no goods give one pair: the category title with 3 type 1
                        // items.
                        List<Pair<String, List<SearchItem>>> resultList = new ArrayList<>(0);
                        if (res.isSuccessful() && res.data != null) {
                            if (res.data.categoryList != null && res.data.categoryList.size() > 0) {
                                List<SearchItem> categoryList = new ArrayList<>(res.data.categoryList.size());
                                Pair<String, List<SearchItem>> categorySection = new Pair<>("考试频道", categoryList);
                                for (SearchGoodsCategoryRes.DataBean.CategoryBean categoryBean : res.data.categoryList) {
                                    categoryList.add(new SearchItem<>(categoryBean, 1));
                                }
                                resultList.add(categorySection);
                            }
                            if (res.data.goodsGroupList != null && res.data.goodsGroupList.size() > 0) {
                                List<SearchItem> goodsList = new ArrayList<>(res.data.goodsGroupList.size());
                                Pair<String, List<SearchItem>> goodsSection = new Pair<>("课程", goodsList);
                                for (GoodsGroupListBean itemData : res.data.goodsGroupList) {
                                    // Each goods bean is changed in place, with its second
                                    // category name filled from its secondCategory code, before it
                                    // is wrapped as a type 2 item.
                                    itemData.setSecondCategoryName(PrivateSchoolTaskUtils.getCategoryName(itemData.secondCategory));
                                    goodsList.add(new SearchItem<>(itemData, 2));
                                }
                                resultList.add(goodsSection);
                            }
                        }
                        return Observable.just(resultList);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Pair<String, List<SearchItem>>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view can be detached by the time the response arrives, so every
                        // callback checks before it uses getView().
                        if (isViewAttached()) {
                            getView().showSearchError(e);
                        }
                    }

                    @Override
                    public void onNext(List<Pair<String, List<SearchItem>>> searchSections) {
                        if (isViewAttached()) {
                            getView().showSearchResults(searchSections);
                        }
                    }
                });
        // Registering the subscription lets the base presenter hold it together with its other
        // subscriptions.
        getSubscriptions().add(subscription);
    }

    @Override
    public void loadHotKeywords() {
        // Same pattern as loadCategories: a failed or empty response maps to an empty keyword
        // list, and keywords keep the order in which the response lists them.
        Subscription subscription = serverApi.getSearchHotKeywords()
                .flatMap(new Func1<SearchHotKeywordRes, Observable<List<String>>>() {
                    @Override
                    public Observable<List<String>> call(SearchHotKeywordRes searchHotKeywordRes) {
                        List<String> keywords = new ArrayList<>();
                        if (searchHotKeywordRes.isSuccessful() && searchHotKeywordRes.data != null
                                && searchHotKeywordRes.data.size() > 0) {
                            for (HotKeyword hotKeyword : searchHotKeywordRes.data) {
                                keywords.add(hotKeyword.keyword);
                            }
                        }
                        return Observable.just(keywords);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().showHotKeywordsError(e);
                        }
                    }

                    @Override
                    public void onNext(List<String> hotKeywords) {
                        if (isViewAttached()) {
                            getView().showHotKeywords(hotKeywords);
                        }
                    }
                });
        getSubscriptions().add(subscription);
    }
}
