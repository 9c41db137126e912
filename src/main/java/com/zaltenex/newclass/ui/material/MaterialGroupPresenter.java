/*
 * Pages material folders from the server and hands them to the view, with offset as the cursor
 * shared between calls. loadGroups asks for PAGE_SIZE folders starting at offset and advances
 * offset by the number that arrived. It then tells the view to replace, append, show empty or stop
 * paging. loadMore repeats this for the type set by setGroupType. A first page that arrives is
 * written to the view's disk cache under the type's key, and it is read back when a first-page
 * request fails.
 */
package com.zaltenex.newclass.ui.material;

import com.velrono.data.ApiManager;
import com.velrono.data.server.material.entity.MaterialGroupBean;
import com.velrono.data.server.material.response.MaterialGroupBeanListRes;
import com.zaltenex.newclass.utils.AccountUtils;
import com.yy.android.educommon.cache.SimpleDiskLruCache;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * The material folders of one tab, 12 a page: the tab's type (0 全部, 1 讲义, 2 其他) is the
 * list's queryType. The first page is kept in the view's disk cache and shown
 * from there when the request fails.
 */
public class MaterialGroupPresenter implements MaterialGroupContract.Presenter {

    private static final int PAGE_SIZE = 12;

    private final MaterialGroupContract.View view;
    private int groupType;
    /**
     * Count of folders received since the last reset; 0 marks the next load as a first page.
     * setGroupType does not clear it, so reset must come before loading another type.
     */
    private int offset;

    public MaterialGroupPresenter(MaterialGroupContract.View view) {
        this.view = view;
    }

    @Override
    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    @Override
    public void reset() {
        offset = 0;
    }

    @Override
    public void loadMore() {
        loadGroups(groupType, false);
    }

    private Observable<MaterialGroupBeanListRes> request(int typeId, int from) {
        return ApiManager.getInstance().getServerApi().getMaterialGroups(typeId, from, PAGE_SIZE, AccountUtils.getToken());
    }

    @Override
    public void loadGroups(final int typeId, final boolean isClearOld) {
        // One cache entry per type: for example, typeId 2 reads and writes "material_group_2".
        final String cacheKey = "material_group_" + typeId;
        // Fixed before the request is made, so the callbacks treat the reply as a first page even
        // if offset changes meanwhile.
        final boolean firstPage = offset == 0;
        view.getCompositeSubscription().add(request(typeId, offset)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Only a first page shows the full loading view; paging keeps the list on
                        // screen.
                        if (firstPage) {
                            view.showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MaterialGroupBeanListRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        view.hideLoading();
                        // A failed first page falls back to the cached first page, or to the empty
                        // view if nothing is cached. A failed later page only ends the load-more
                        // state.
                        if (firstPage) {
                            List<MaterialGroupBean> cached = readCache(cacheKey);
                            if (cached != null && cached.size() > 0) {
                                view.showGroups(cached);
                            } else {
                                view.showEmpty();
                            }
                        } else {
                            view.finishLoadMore(true);
                        }
                    }

                    @Override
                    public void onNext(MaterialGroupBeanListRes res) {
                        view.hideLoading();
                        // An unsuccessful response counts the same as an empty list.
                        List<MaterialGroupBean> list = res != null && res.isSuccessful() ? res.data : null;
                        if (list == null || list.isEmpty()) {
                            if (firstPage) {
                                view.showEmpty();
                            } else {
                                view.showNoMore();
                            }
                            return;
                        }
                        // Example: a first reply of 12 sets offset to 12, so the next page starts
                        // there. A following reply of 5 raises it to 17 and, being under
                        // PAGE_SIZE, ends paging.
                        offset += list.size();
                        if (firstPage) {
                            writeCache(cacheKey, list);
                            view.showGroups(list);
                        } else {
                            view.appendGroups(list);
                        }
                        if (list.size() < PAGE_SIZE) {
                            view.showNoMore();
                        }
                    }
                }));
    }

    @SuppressWarnings("unchecked")
    private List<MaterialGroupBean> readCache(String key) {
        SimpleDiskLruCache cache = view.getDiskCache();
        if (cache == null) {
            return null;
        }
        Object value = cache.getObject(key);
        // Anything stored under the key that is not a List is treated as a cache miss.
        return value instanceof List ? (List<MaterialGroupBean>) value : null;
    }

    private void writeCache(String key, List<MaterialGroupBean> list) {
        SimpleDiskLruCache cache = view.getDiskCache();
        if (cache != null) {
            // A copy is stored, so later changes to the shown list do not alter the cached one.
            cache.putObject(key, new ArrayList<>(list));
        }
    }
}
