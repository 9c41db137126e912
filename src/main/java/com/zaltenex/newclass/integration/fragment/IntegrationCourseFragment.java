/*
 * Displays a refreshable list of courses loaded by IntegrationPresenter with the argument 1 and
 * the current second-level category id, along with a category picker popup. onCreateView builds
 * the views and presenter in initView, then requests the category list and the first goods load.
 * showCategories turns server categories into SecondCategoryWindowBean entries with an "all" entry
 * in front. The picker reads that shared categories list to relabel categoryTextView and reload
 * when the user chooses one. Reloads also happen on pull-to-refresh, status-view taps and
 * ON_REFRESH_INTEGRATION_GOODS EventBus messages, each using the current categoryId.
 */
package com.zaltenex.newclass.integration.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.SecondCategoryWindowBean;
import com.velrono.data.server.integration.entity.IntegrationCategoryEntity;
import com.velrono.data.server.integration.entity.IntegrationGoods;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.integration.adapter.IntegrationCourseListAdapter;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.widget.SelectSecondCategoryWindow;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.umeng.pro.IntegrationPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public class IntegrationCourseFragment extends AppBaseFragment {

    public static IntegrationCourseFragment newInstance() {
        IntegrationCourseFragment fragment = new IntegrationCourseFragment();
        return fragment;
    }

    /**
     * Filled by showCategories and read by the picker and its selection handler; it stays empty
     * until categories arrive, so an early tap passes an empty list to the picker.
     */
    List<SecondCategoryWindowBean> categories = new ArrayList<>(0);

    private PullLoadMoreRecyclerView recyclerView;
    protected LoadingDataStatusView statusView;

    private IntegrationCourseListAdapter courseAdapter;

    private IntegrationPresenter presenter;

    /**
     * Second-level category id sent with every goods request. As an int field it is 0 until the
     * user picks a category, and -1 after the "all" entry is chosen.
     */
    private int categoryId;
    private TextView categoryTextView;
    /**
     * A new window is created on every tap of categoryTextView; hideCategoryWindow checks only the
     * most recent one and sees null before the first tap.
     */
    SelectSecondCategoryWindow categoryWindow;

    /**
     * 隐藏分类浮层，返回浮层此前是否在显示
     */
    public boolean hideCategoryWindow() {
        if (categoryWindow != null && categoryWindow.isShowing()) {
            categoryWindow.dismiss();
            return true;
        }
        return false;
    }
    /**
     * Shows the same image and text that handleError uses for NoSuchElementException; called from
     * onNoData.
     */
    protected void showEmpty() {
        statusView.showImageStatus(R.mipmap.ic_empty_faq, "暂无优惠课程~");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_integration_course_list, null);
        initView(view);
        // Categories and goods are requested independently, and both calls rely on the presenter
        // created in initView; the goods request uses categoryId, which is still 0 here.
        presenter.loadCategories();
        presenter.loadGoods(AccountUtils.getToken(), 1, categoryId);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only ON_REFRESH_INTEGRATION_GOODS reloads, and it keeps the currently selected category;
     * other message types are ignored.
     */
    public void onEventMainThread(MessageBuilder message) {
        switch(message.type) {
            case ON_REFRESH_INTEGRATION_GOODS:
                presenter.loadGoods(AccountUtils.getToken(), 1, categoryId);
                break;
            default:
                break;
        }

    }

    /**
     * A NoSuchElementException is shown as the empty state; any other failure gets the default
     * error view.
     */
    protected void handleError(Throwable throwable) {
        if (throwable instanceof NoSuchElementException) {
            statusView.showImageStatus(R.mipmap.ic_empty_faq, "暂无优惠课程~");
        } else {
            statusView.showDefaultError();
        }
    }

    private void initView(View view) {
        recyclerView = (PullLoadMoreRecyclerView) view.findViewById(R.id.recycler_view);
        statusView = (LoadingDataStatusView) view.findViewById(R.id.status_view);
        // Retry on tap of the empty or error state, using the current category.
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                presenter.loadGoods(AccountUtils.getToken(), 1, categoryId);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        recyclerView.setOnPullLoadMoreListener(loadMoreListener);

        courseAdapter = new IntegrationCourseListAdapter(getActivity());

        recyclerView.setRefreshing(true);
        recyclerView.setLinearLayoutManager();
        // Push-up loading is off, so only pull-down refresh reaches loadMoreListener and
        // onLoadMore stays empty.
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setAdapter(courseAdapter);

        // The presenter shares the fragment's mCompositeSubscription and reports back through
        // presenterCallback.
        presenter = new IntegrationPresenter(mCompositeSubscription);
        presenter.setListener(presenterCallback);

        categoryTextView = (TextView) view.findViewById(R.id.text_select_category);
        categoryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The analytics event is logged on every tap, before the picker is built.
                UmengEventTracker.trackUmengEvent(getContext(), "PointsMall_clickExaminationScreen");
                categoryWindow = new SelectSecondCategoryWindow(getContext());
                categoryWindow.setCategoryListener(new SelectSecondCategoryWindow.CategoryListener() {
                    @Override
                    public void onCategorySelected(int firstCate, int secondCate) {
                        categoryId = secondCate;
                        // Linear search for the matching bean to set the label. If nothing
                        // matches, the label keeps its old text while categoryId still changes.
                        for(SecondCategoryWindowBean bean:categories){
                            if(bean.secondCategoryId==secondCate){
                                categoryTextView.setText(bean.secondCategoryName + "");
                                break;
                            }
                        }
                        // Old courses are cleared and the indicator shown before the new request,
                        // so items from the previous category do not stay visible while loading.
                        courseAdapter.clearData();
                        courseAdapter.notifyDataSetChanged();
                        recyclerView.setRefreshing(true);
                        presenter.loadGoods(AccountUtils.getToken(), 1, categoryId);
                        categoryWindow.dismiss();
                    }

                    @Override
                    public void onReset() {

                    }

                    @Override
                    public void onCloseViewClick() {

                    }
                });

                // The picker gets the shared categories list and is anchored at the top of the
                // activity's decor view with no offset.
                categoryWindow.setCategories(categories);
                categoryWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.TOP, 0, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private PullLoadMoreRecyclerView.OnPullLoadMoreListener loadMoreListener = new PullLoadMoreRecyclerView.OnPullLoadMoreListener() {
        @Override
        public void onRefresh() {
            // Without a connection no request is sent, so the indicator is stopped here instead of
            // by a callback.
            if (NetworkStateUtils.isNetworkConnected(getActivity())) {
                presenter.loadGoods(AccountUtils.getToken(), 1, categoryId);
            } else {
                ToastUtil.showMessage2(getActivity(), getString(R.string.network_not_available));
                recyclerView.setRefreshing(false);
            }
        }

        @Override
        public void onLoadMore() {
        }
    };

    private IntegrationPresenter.IntegrationView presenterCallback = new IntegrationPresenter.IntegrationView() {
        @Override
        public void showGoods(List<IntegrationGoods> courses) {
            courseAdapter.setData(courses);
            courseAdapter.notifyDataSetChanged();
            recyclerView.setRefreshing(false);
        }

        @Override
        public void showCategories(List<IntegrationCategoryEntity> categories) {
            // The category label becomes visible only once categories have arrived.
            categoryTextView.setVisibility(View.VISIBLE);
            // The list is rebuilt in place on each callback, so repeated callbacks do not
            // duplicate entries, and the "all" entry with ids of -1 always comes first.
            IntegrationCourseFragment.this.categories.clear();
            SecondCategoryWindowBean allBean = new SecondCategoryWindowBean();
            allBean.firstCategoryId = -1;
            allBean.secondCategoryId = -1;
            allBean.secondCategoryName = "全部";
            IntegrationCourseFragment.this.categories.add(allBean);
            // Each server entity is copied by second-level id and name only, and firstCategoryId
            // keeps its default. For example, two server categories produce a list of three beans.
            for (int i = 0; i < categories.size() ; i++) {
                SecondCategoryWindowBean categoryBean = new SecondCategoryWindowBean();
                IntegrationCategoryEntity categoryEntity = categories.get(i);
                categoryBean.secondCategoryId = categoryEntity.secondCategoryId;
                categoryBean.secondCategoryName = categoryEntity.secondCategoryName;
                IntegrationCourseFragment.this.categories.add(categoryBean);
            }
        }

        @Override
        public void onError(Throwable e) {
             // The error state is set, then the indicator is stopped so a failed refresh does not
             // keep spinning.
             handleError(e);
             recyclerView.setRefreshing(false);
        }

        @Override
        public void onNoData() {
            showEmpty();
        }

        @Override
        public void showLoadingDialog() {

        }

        @Override
        public void dismissLoadingDialog() {

        }

        @Override
        public void showMessage(String message) {
            statusView.showDefaultError();
        }
    };
}
