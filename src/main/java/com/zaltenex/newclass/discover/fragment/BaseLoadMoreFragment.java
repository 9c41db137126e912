/*
 * Shows a pull-to-refresh, load-more list whose pages come from a presenter, and turns each raw
 * item into an adapter row. onCreateView reads the user id, builds the views and presenter, lets
 * subclasses attach listeners, then asks for the first page. The presenter reports back through
 * the LoadMoreView callbacks: showData replaces the rows, onGetMoreListData appends them, and
 * onNoData, showError and setHasMore settle the refresh and load-more indicators and the status
 * view. Unless a subclass overrides convertToModels, items become rows by reflection on the
 * subclass's generic type arguments.
 */
package com.zaltenex.newclass.discover.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.discover.adapter.LoadMorelAdapter;
import com.zaltenex.newclass.discover.model.BaseNoMoreModel;
import com.zaltenex.newclass.discover.presenter.BaseLoadMorePresenter;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.umeng.pro.AdapterItem;
import com.yy.android.educommon.log.AppLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * T 后台接口返回的数据项
 */
public abstract class BaseLoadMoreFragment<P extends BaseLoadMorePresenter, T, M extends AdapterItem>
        extends AppBaseFragment
        implements BaseLoadMorePresenter.LoadMoreView<T> {
    /**
     * Read from the "intent_user" argument before the presenter is created, so createPresenter
     * implementations can pass it along; stays 0 when there are no arguments.
     */
    protected long uid;
    protected LoadMorelAdapter adapter;
    protected PullLoadMoreRecyclerView recyclerView;
    protected LoadingDataStatusView statusView;

    /**
     * Assigned in initViews from createPresenter; every refresh and load-more call goes through
     * it, so it must not be used before initViews runs.
     */
    P presenter; // presenter will be created in subclass

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: arguments first so uid is set for createPresenter, views next so
        // adapter and presenter exist for setupAdapterListeners, and the first refresh last
        // because it needs the presenter.
        View view = inflater.inflate(R.layout.fragment_base_load_more, null);
        readArguments(getArguments());
        initViews(view);
        setupAdapterListeners();
        refreshData();

        return view;
    }

    protected void readArguments(Bundle arguments) {
        if (arguments != null) {
            uid = arguments.getLong("intent_uid");
        }
    }

    // 由子类创建 Presenter
    protected abstract P createPresenter();

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        statusView = view.findViewById(R.id.status_view);

        // Tapping the status view (error or empty state) shows the loading state and retries the
        // first page.
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                statusView.showLoading();
                refreshData();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        recyclerView.setOnPullLoadMoreListener(loadMoreListener);

        // The default returns null, so no decoration is added unless a subclass overrides
        // createItemDecoration.
        if (createItemDecoration() != null) {
            recyclerView.addItemDecoration(createItemDecoration());
        }

        adapter = new LoadMorelAdapter(getActivity());
        // Shows the refresh indicator for the first load; showData, onNoData, showError and
        // setHasMore turn it off.
        recyclerView.setRefreshing(true);
        recyclerView.setLinearLayoutManager();
        recyclerView.setAdapter(adapter);

        presenter = createPresenter();
        presenter.setOnRefreshViewEvent(this);
    }

    /**
     * 创建 RecyclerView 的 ItemDecoration
     */
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    /**
     * Checks connectivity before each pull or page request; when offline it shows a toast and
     * stops the matching indicator so it does not keep spinning.
     */
    private PullLoadMoreRecyclerView.OnPullLoadMoreListener loadMoreListener = new PullLoadMoreRecyclerView.OnPullLoadMoreListener() {
        @Override
        public void onRefresh() {
            if (NetworkStateUtils.isNetworkConnected(getActivity())) {
                refreshData();
            } else {
                ToastUtil.showMessage2(getActivity(), getString(R.string.network_not_available));
                recyclerView.setRefreshing(false);
            }
        }

        @Override
        public void onLoadMore() {
            if (NetworkStateUtils.isNetworkConnected(getActivity())) {
                presenter.getNextPageList();
            } else {
                ToastUtil.showMessage2(getActivity(), getString(R.string.network_not_available));
                recyclerView.finishLoadMore();
            }
        }
    };

    protected void setupAdapterListeners() {

    }

    public void refreshData() {
        presenter.getRefreshList();
    }

    /**
     * Appends the next page after the current rows instead of replacing them.
     */
    @Override
    public void onGetMoreListData(List<T> list) {
        recyclerView.finishLoadMore();
        adapter.addData(convertToModels(list));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNoData() {
        recyclerView.setRefreshing(false);
        showEmptyState();
    }

    protected void showLoadError(Throwable throwable) {
        statusView.showDefaultError();
    }

    /**
     * Both indicators are stopped, because the same callback serves a failed refresh and a failed
     * next page.
     */
    @Override
    public void showError(boolean refresh, Throwable throwable) {
        recyclerView.setRefreshing(false);
        recyclerView.finishLoadMore();

        // When rows are already shown, only a toast appears and the content stays; with no rows,
        // showLoadError (which subclasses can override) shows the error state.
        if (refresh) {
            if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                ToastUtil.showMessage2(getActivity(), ("刷新失败，请重试"));
            } else {
                showLoadError(throwable);
            }
        } else {
            if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                ToastUtil.showMessage2(getActivity(), ("加载更多失败，请重试"));
            } else {
                showLoadError(throwable);
            }
        }
    }

    protected void showEmptyState() {
        statusView.showEmptyText("暂无内容");
    }


    /**
     * 加载到尾页
     *
     * @param hasMore false 没有更多
     */
    @Override
    public void setHasMore(boolean hasMore) {
        // Adds the end-of-list row when there are enough rows, stops both indicators and turns
        // load-more off.
        appendNoMoreItem();
        recyclerView.setRefreshing(false);
        recyclerView.finishLoadMore();
        recyclerView.setHasMore(false);
    }

    /**
     * 添加没有更多
     */
    protected void appendNoMoreItem() {
        // The footer is only added once the adapter holds at least 10 rows, e.g. 7 rows get no
        // footer while 12 rows get one.
        if (adapter != null && adapter.getDatas() != null && adapter.getDatas().size() >= 10) {
            adapter.addData(new BaseNoMoreModel());
        }
    }

    /**
     * Replaces all rows, hides the status view and turns load-more back on, so a refresh clears an
     * earlier "no more" state.
     */
    @Override
    public void showData(List<T> list, int dataCount) {
        statusView.setVisibility(View.GONE);
        recyclerView.setRefreshing(false);
        recyclerView.setHasMore(true);
        adapter.setData(convertToModels(list));
        adapter.notifyDataSetChanged();
    }


    /**
     * Returns null for a null or empty list; otherwise one row per item that could be built.
     */
    protected List<AdapterItem> convertToModels(List<T> list) {
        if (list != null && list.size() > 0) {
            List<AdapterItem> models = new ArrayList<>();
            Class<?> cls = null;
            Class<?> bean = null;
            Constructor<?> constructor = null;
            for (T t : list) {
                try {
                    // The model class, bean class and constructor are looked up once, on the first
                    // item, and reused for the rest.
                    if (cls == null) {
                        cls = findModelClass(getClass());
                    }
                    if (bean == null) {
                        bean = findBeanClass(getClass());
                        // The model class needs a constructor taking exactly the bean class. If
                        // the lookup fails, constructor stays null, so every item then throws, is
                        // logged and skipped, and the list comes back empty.
                        constructor = cls.getDeclaredConstructor(
                                bean);
                        constructor.setAccessible(true);
                    }
                    Object m = null;
                    m = constructor.newInstance(t);
                    if (m instanceof AdapterItem) {
                        models.add((AdapterItem) m);
                    }
                } catch (Exception e) {
                    AppLogger.error(this, "BaseLoadMoreFragment onGetListVisitableData exception", e);
                }
            }
            return models;
        }
        return null;
    }

    /**
     * 通过反射的方式获取 M 的类型
     */
    public Class findModelClass(Class<?> clazz) {
        // Only reads the direct generic superclass of the runtime class, so the concrete fragment
        // must extend BaseLoadMoreFragment with plain class arguments. For
        // <DiscoverAttentionTopicListPresenter, DiscoverTopic, DiscoverAttentionTopicModel> the
        // first AdapterItem type, DiscoverAttentionTopicModel, is returned; without a match it
        // returns null.
        Type t = clazz.getGenericSuperclass();
        if (t instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) t).getActualTypeArguments();
            for (int i = 0, length = types.length; i < length; i++) {
                if (AdapterItem.class
                        .isAssignableFrom((Class<?>) types[i])) {
                    return (Class<?>) types[i];
                }
            }
        }
        return null;
    }

    /**
     * 通过反射的方式获取 T 的类型
     */
    public Class findBeanClass(Class<?> clazz) {
        // Returns the first type argument that is neither an AdapterItem nor a
        // BaseLoadMorePresenter; in the example above the presenter is skipped and DiscoverTopic
        // is returned.
        Type t = clazz.getGenericSuperclass();
        if (t instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) t).getActualTypeArguments();
            for (int i = 0, length = types.length; i < length; i++) {
                if (!AdapterItem.class
                        .isAssignableFrom((Class<?>) types[i]) &&
                        !BaseLoadMorePresenter.class
                                .isAssignableFrom((Class<?>) types[i])) {
                    return (Class<?>) types[i];
                }
            }
        }
        return null;
    }

    @Override
    public void showLoadingDialog() {
    }

    public void dismissLoadingDialog() {
    }

    /**
     * Reports the fragment as active only while it is added to its activity.
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }

    /**
     * Hands out the subscription container inherited from AppBaseFragment through the view
     * interface.
     */
    @Override
    public CompositeSubscription getSubscriptions() {
        return mCompositeSubscription;
    }
}
