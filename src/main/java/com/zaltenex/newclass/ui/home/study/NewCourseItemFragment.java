/*
 * Shows one tab of the user's purchased courses, chosen by mGoodsType, in a pull-to-refresh list
 * fed by a StudyGoodsPresenter that calls back through the StudyContract.ListView2 methods here.
 * onCreateView builds the adapter and presenter and then calls initData. For types 0 and 4,
 * initData shows the list preset by setInitialGoods; for other types it asks the presenter to
 * load. Row actions from the adapter either become presenter calls or open other screens, gated by
 * network state, sign status and validity. Results of those operations go to the optional parent
 * CategoryNewCourseFragment. setGoodsType2 and setInitialGoods must run before onCreateView, and
 * both values survive recreation through @State and Bridge.
 */
package com.zaltenex.newclass.ui.home.study;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.server.entity.CSCategoryTotalBean;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.cloudschool.CSCategoryGroupPhaseListActivity;
import com.zaltenex.newclass.cspro.activity.CSProHomeActivity;
import com.zaltenex.newclass.download.AlreadyDownloadActivity;
import com.zaltenex.newclass.faq.FaqGroupListActivity;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.studycenter.categorylist.StudyGoodsDetailActivity;
import com.zaltenex.newclass.studycenter.recentlive.RecentLiveListActivity;
import com.zaltenex.newclass.ui.browse.BrowseActivity;
import com.zaltenex.newclass.ui.home.HomeActivity;
import com.zaltenex.newclass.ui.protocol.MyProtocolActivity;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.zaltenex.newclass.utils.AccountUtils;
import com.evernote.android.state.State;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;
import com.livefront.bridge.Bridge;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class NewCourseItemFragment extends AppBaseFragment implements HomeActivity.PageRefreshListener, View.OnClickListener, StudyContract.ListView2 {

    // 当前页面要显示的商品类型
    @State
    int mGoodsType = 0;

    // 初始化课程数据
    @State
    ArrayList<DBUserGoods> mInitDBUserGoods;

    private PullLoadMoreRecyclerView recyclerView;
    private LoadingDataStatusView loadingStatusView;
    private StudyGoodsListActRecyclerAdapter adapter;
    /**
     * Created in onCreateView, so it is null before that; reloadList and operateGoods check for
     * this.
     */
    private StudyContract presenter;
    /**
     * Optional parent page: when set, it receives operation results through sendCategoryOperation
     * and supplies the CompositeSubscription.
     */
    private CategoryNewCourseFragment categoryFragment;
    private int position;

    /**
     * Both callbacks run only when NetworkStateUtils.isNetworkConnected(getContext()) passes. On the other branch the indicator
     * has to be stopped here, or it stays visible with no request behind it.
     */
    private PullLoadMoreRecyclerView.OnPullLoadMoreListener loadMoreListener = new PullLoadMoreRecyclerView.OnPullLoadMoreListener() {
        @Override
        public void onRefresh() {
            if (NetworkStateUtils.isNetworkConnected(getContext())) {
                UmengEventTracker.trackUmengEvent(getContext(), "MyLearning_refresh");
                // A pull refresh resets the presenter and requests a load without clearing,
                // whereas load-more only calls presenter.refresh().
                loadData(false);
            } else {
                ToastUtil.showMessage2(getActivity(), getString(R.string.network_not_available_new));
                recyclerView.setRefreshing(false);
            }
        }

        @Override
        public void onLoadMore() {
            if (NetworkStateUtils.isNetworkConnected(getContext())) {
                UmengEventTracker.trackUmengEvent(getContext(), "MyLearning_loading");
                presenter.refresh();
            } else {
                ToastUtil.showMessage2(getActivity(), getString(R.string.network_not_available_new));
                recyclerView.finishLoadMore();
            }
        }
    };

    /**
     * Parses the stored category JSON into CSCategoryTotalBean objects. If there is no list or it
     * is empty, only a toast is shown; otherwise the user gets the sign dialog or the group phase
     * list.
     */
    private void openCloudCourseList() {
        if (getActivity() == null) {
            return;
        }

        // For a List type, Gson builds an ArrayList, which is what lets this cast succeed.
        ArrayList<CSCategoryTotalBean> list = (ArrayList<CSCategoryTotalBean>) new Gson().fromJson(
                CommonPreferences.getInstance().getCsCategoryInfos(),
                new TypeToken<List<CSCategoryTotalBean>>() {
                }.getType());

        if (list != null && list.size() > 0) {
            // 签署状态为1时先弹出签署协议提示
            if (isCloudSchoolMode()) {
                // All-zero ids make showSignDialog open the protocol page in cs mode rather than
                // for one goods item.
                showSignDialog(0, 0, 0, 0);
            } else {
                CSCategoryGroupPhaseListActivity.start(getActivity(), list);
            }
        } else {
            ToastUtil.showMessage2(getContext(), "你还没有购买云私塾课程");
        }
    }

    /**
     * 判断用户签署状态
     */
    private boolean isCloudSchoolMode() {
        return 1 == CommonPreferences.getInstance().getSignStatus();
    }

    /**
     * A logged-out user gets a hidden list and no request. Types 0 and 4 render the preset list
     * and only reset the presenter, while every other type starts a load.
     */
    private void initData() {
        if (!AccountUtils.isLoggedIn()) {
            recyclerView.setVisibility(View.GONE);
            return;
        }

        if (mGoodsType == 0 || mGoodsType == 4) {
            // 使用预先设置的初始数据
            if (mInitDBUserGoods != null && mInitDBUserGoods.size() > 0) {
                recyclerView.setRefreshing(false);
                recyclerView.setVisibility(View.VISIBLE);
                // The more-pages flag compares the list size with presenter.getPageIndex(). For
                // example, with a page index of 4, a preset list of 10 sets has-more true and a
                // list of 3 sets it false.
                if (mInitDBUserGoods.size() >= presenter.getPageIndex()) {
                    recyclerView.setHasMore(true);
                } else {
                    recyclerView.setHasMore(false);
                }

                if (adapter != null) {
                    adapter.setData(mInitDBUserGoods);
                    adapter.notifyDataSetChanged();
                }
            } else {
                loadingStatusView.showTextWithImage("当前没有此分类课程哦~", R.mipmap.ic_empty_course);
                recyclerView.setVisibility(View.GONE);
                loadingStatusView.setVisibility(View.VISIBLE);
            }
            // Resets the presenter even though no load is requested, so the next pull or load-more
            // starts from a fresh state.
            presenter.reset();
        } else {
            loadData(false);
        }
    }

    /**
     * Every load path goes through reset followed by setLoadFlags. refresh() passes true to clear,
     * and a pull refresh passes false.
     */
    private void loadData(boolean isNeedClear) {
        presenter.reset();
        presenter.setLoadFlags(isNeedClear, true);
    }

    public static NewCourseItemFragment newInstance() {
        return new NewCourseItemFragment();
    }

    @Override
    public void clearList() {
        if (adapter != null) {
            if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                loadingStatusView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            } else {
                showEmptyView3();
            }
        }
    }

    @Override
    public int getSelectedTab() {
        // Type 4 reports tab 0; any other type is returned unchanged, e.g. 2 gives 2.
        return mGoodsType == 4 ? 0 : mGoodsType;
    }

    @Override
    public void onLogout() {
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Same request as loadData(false), but it does nothing until onCreateView has created the
     * presenter.
     */
    public void reloadList() {
        if (presenter != null) {
            presenter.reset();
            presenter.setLoadFlags(false, true);
        }
    }

    @Override
    public void setSortType(int i) {
        if (adapter != null) {
            adapter.setSwipeOpened(false);
            adapter.notifyDataSetChanged();
            if (adapter.getDatas() != null && adapter.getDatas().size() <= 0) {
                showEmptyView3();
            }
        }

        sendCategoryOperation(i, -1, 2);
    }

    @Override
    public void setStatus(int i) {
        ToastUtil.showMessage2(getContext(), "置顶成功");
        if (adapter != null) {
            adapter.setSwipeOpened(false);
            adapter.notifyDataSetChanged();
        }

        sendCategoryOperation(i, 1, 1);
    }

    @Override
    public void showToast(String s) {
        ToastUtil.showMessage2(getContext(), s);
    }

    @Override
    public void appendGoods(List<DBUserGoods> list) {
        // 更新状态，设置下拉刷新为false
        recyclerView.setRefreshing(false);

        if (list != null && list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
        }

        // 判断是否需要继续加载数据
        if (list != null && list.size() >= presenter.getPageIndex()) {
            recyclerView.setHasMore(true);
        } else {
            recyclerView.setHasMore(false);
        }

        if (adapter != null) {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPageState(int i) {
        if (adapter != null) {
            adapter.setSwipeOpened(false);
            adapter.notifyDataSetChanged();
            if (adapter.getDatas() != null && adapter.getDatas().size() <= 0) {
                showEmptyView3();
            }
        }

        sendCategoryOperation(i, 0, 2);
    }

    @Override
    public void refreshData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getTotalCount() {
        // Gives 5 for type 4 and 1 for every other type.
        return mGoodsType != 4 ? 1 : 5;
    }

    public void setInitialGoods(List<DBUserGoods> list) {
        // The list must be an ArrayList or null, because any other List type throws
        // ClassCastException on this cast.
        this.mInitDBUserGoods = (ArrayList<DBUserGoods>) list;
    }

    @Override
    public CompositeSubscription getCompositeSubscription() {
        // When a parent is set, its subscription container is returned; otherwise the one this
        // fragment inherits from AppBaseFragment is.
        return categoryFragment != null ? categoryFragment.getCompositeSubscription() : mCompositeSubscription;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only reports the click to the analytics helper; no other action follows.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with Bridge.restoreInstanceState in onCreate. Because onCreate runs before
        // onCreateView, mGoodsType and the initial list are back before initData reads them.
        Bridge.saveInstanceState(this, outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View frgRootView = inflater.inflate(R.layout.frg_item_new_course, null);
        recyclerView = frgRootView.findViewById(R.id.item_new_course_frg_recycle_view);
        loadingStatusView = frgRootView.findViewById(R.id.item_new_course_frg_loading_layout);

        // 初始化RecycleView的一些布局属性
        recyclerView.setLinearLayoutManager();

        adapter = new StudyGoodsListActRecyclerAdapter(getActivity());
        // mGoodsType is read here, and by setPageIndex and bindRecyclerView below, only at view
        // creation, so a later setGoodsType2 does not reach the adapter or the presenter.
        adapter.setMode(mGoodsType);
        adapter.setActionListener(new StudyGoodsListActRecyclerAdapter.OnGoodsActionListener() {
            @Override
            public void onUpClick(DBUserGoods goods) {
                if (!NetworkStateUtils.isNetworkConnected(getContext())) {
                    ToastUtil.showMessage2(getContext(), "请检查当前网络状态！");
                    return;
                }

                // An item with an up value above 0 records the unstick event and calls
                // updateVideoProgress; any other item records the stick event and calls
                // updateLearningTime.
                if (goods.getSafeIsGoodsUp() > 0) {
                    UmengEventTracker.trackUmengEvent(getContext(), "MyLearning_unstickCommodityCard");
                    presenter.updateVideoProgress(goods.getGoodsId(), goods.getSafeBuyOrderId(), goods.getSafeBuyType());
                } else {
                    UmengEventTracker.trackUmengEvent(getContext(), "MyLearning_stickCommodityCard");
                    presenter.updateLearningTime(goods.getGoodsId(), goods.getSafeBuyOrderId(), goods.getSafeBuyType());
                }
            }

            @Override
            public void onContentClick(DBUserGoods goods) {
                if (goods == null) {
                    return;
                }

                // Items with an up value of 0 or more check sign status first. Items at -1 or
                // below skip that check and route only on validity, expiry and isStudyPro.
                if (goods.getSafeIsGoodsUp() > -1) {
                    UmengEventTracker.trackUmengEvent(getContext(), "MyLearning_clickCommodityCard");
                    if (goods.getSignStatus() == 1) {
                        // For type 4, an unsigned item only shows a toast when it is invalid or
                        // expired; a valid, current item gets no action.
                        if (mGoodsType != 4) {
                            showSignDialog(goods.getGoodsId(), goods.getSafeBuyOrderId(), goods.getSafeBuyType(), goods.getSecondCategory());
                        } else {
                            if (!goods.isGoodsVaild()) {
                                ToastUtil.showMessage2(getContext(), "无效未签署协议课程，不可以操作~");
                            } else if (goods.isGoodsOutOfDate()) {
                                ToastUtil.showMessage2(getContext(), "商品有协议未签署！");
                            }
                        }
                    } else {
                        if (goods.isStudyPro() && goods.isGoodsVaild() && !goods.isGoodsOutOfDate()) {
                            CSProHomeActivity.start(getActivity(), goods.getGoodsId(), goods.getGoodsName(), goods.getSecondCategory(),
                                    goods.getSafeEndTime(), goods.getSafeBuyOrderId(), goods.getSafeBuyType(), goods.getSafeGoodsType());
                        } else {
                            // Pro items open the pro home only when valid and not expired; all
                            // others open the detail page in the current mode.
                            StudyGoodsDetailActivity.start(getActivity(), goods, mGoodsType);
                        }
                    }
                } else {
                    if (goods.isGoodsOutOfDate() || !goods.isGoodsVaild()) {
                        StudyGoodsDetailActivity.start(getActivity(), goods, mGoodsType);
                    } else {
                        if (goods.isStudyPro()) {
                            CSProHomeActivity.start(getActivity(), goods.getGoodsId(), goods.getGoodsName(), goods.getSecondCategory(),
                                    goods.getSafeEndTime(), goods.getSafeBuyOrderId(), goods.getSafeBuyType(), goods.getSafeGoodsType());
                        } else {
                            // Unlike the other detail launches, this one passes mode 0 instead of
                            // mGoodsType.
                            StudyGoodsDetailActivity.start(getActivity(), goods, 0);
                        }
                    }
                }
            }

            @Override
            public void onExamServiceClick() {
                UmengEventTracker.trackUmengEvent(getContext(), "MyLearning_clickprepareation");
                // The page address comes from a string resource formatted with the account token.
                BrowseActivity.start12(getActivity(),
                        getResources().getString(R.string.detail_guidance_url, AccountUtils.getToken()));
            }

            @Override
            public void onPrivateEnterClick() {
                UmengEventTracker.trackUmengEvent(getContext(), "MyLearning_clickYun");
                openCloudCourseList();
            }

            @Override
            public void onDownloadClick() {
                AlreadyDownloadActivity.start(getActivity());
            }

            @Override
            public void onHideClick(final DBUserGoods goods) {
                UmengEventTracker.trackUmengEvent(getContext(), "MyLearning_hideCommodityCard");
                if (!NetworkStateUtils.isNetworkConnected(getContext())) {
                    ToastUtil.showMessage2(getContext(), "请检查当前网络状态！");
                } else {
                    // Items with an up value above 0 need confirmation before hiding, and both
                    // dialog buttons release the swipe. Any other item is hidden at once.
                    if (goods.getSafeIsGoodsUp() > 0) {
                        CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
                        builder.setTitle(R.string.tips);
                        builder.setMessage(getResources().getString(R.string.item_course_hide_notice));
                        builder.setLeftButton(R.string.cancel, new CommonDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(CommonDialog dialog, int which) {
                                adapter.releaseSwipe();
                            }
                        });
                        builder.setRightButton("隐藏", new CommonDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(CommonDialog dialog, int which) {
                                adapter.releaseSwipe();
                                presenter.updateProgress(goods.getGoodsId(), goods.getSafeBuyOrderId(), goods.getSafeBuyType());
                            }
                        });
                        builder.setCancelable(false);
                        builder.create().show();
                    } else {
                        adapter.releaseSwipe();
                        presenter.updateProgress(goods.getGoodsId(), goods.getSafeBuyOrderId(), goods.getSafeBuyType());
                    }
                }
            }

            @Override
            public void onSwipeOpenedItem(DBUserGoods goods) {
                // Opening a row's swipe shows the sign dialog with that row's order and category
                // ids.
                showSignDialog(goods.getGoodsId(), goods.getSafeBuyOrderId(), goods.getSafeBuyType(), goods.getSecondCategory());
            }

            @Override
            public void onSignClick(DBUserGoods goods) {
                // 商品有效及是否过期判断
                if (mGoodsType == 4) {
                    if (!goods.isGoodsVaild()) {
                        ToastUtil.showMessage2(getContext(), "无效未签署协议课程，不可以操作~");
                        return;
                    } else if (goods.isGoodsOutOfDate()) {
                        ToastUtil.showMessage2(getContext(), "课程已过期！");
                        return;
                    }
                }
                MyProtocolActivity.startWithParams(getActivity(), goods.getGoodsId(), goods.getSafeBuyOrderId(),
                        goods.getSafeBuyType(), goods.getSecondCategory());
            }

            @Override
            public void onHideStatusClick(final DBUserGoods goods) {
                UmengEventTracker.trackUmengEvent(getContext(), "MyLearning_unhideCommodityCard");
                if (!NetworkStateUtils.isNetworkConnected(getContext())) {
                    ToastUtil.showMessage2(getContext(), "请检查当前网络状态！");
                    return;
                }

                presenter.setTimeRange(goods.getGoodsId(), goods.getSafeBuyOrderId(), goods.getSafeBuyType());
            }

            @Override
            public void onRecentLiveClick() {
                RecentLiveListActivity.start(getActivity());
            }

            @Override
            public void onAnswerEnterClick() {
                if (NetworkStateUtils.isNetworkConnected(getContext())) {
                    UmengEventTracker.trackUmengEvent(getContext(), "MyLearning_clickQA");
                    FaqGroupListActivity.start(getActivity());
                } else {
                    ToastUtil.showMessage2(getContext(), "无网络情况下 答疑服务不可用！");
                }
            }

            @Override
            public void onFaceToFaceClick() {
                UmengEventTracker.trackUmengEvent(getContext(), "MyLearning_clickschedule");
                BrowseActivity.start12(getActivity(),
                        getResources().getString(R.string.detail_schedule_url, AccountUtils.getToken()));
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setOnPullLoadMoreListener(loadMoreListener);
        // Type 4 lists are not bound to the adapter's recycler handling.
        if (mGoodsType != 4) adapter.bindRecyclerView(recyclerView);

        // The order matters: the presenter must exist and have its page index set before initData,
        // which reads getPageIndex and calls reset.
        presenter = new StudyGoodsPresenter(this);
        presenter.setPageIndex(mGoodsType);
        initData();
        return frgRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Bridge.clear(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            Bridge.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    public void onNoData() {
        // Type 0 keeps its rows on screen and only stops the indicators; other types hide the list
        // and show the empty view.
        if (mGoodsType == 0) {
            recyclerView.setRefreshing(false);
            recyclerView.finishLoadMore();
        } else {
            recyclerView.setVisibility(View.GONE);
            showEmptyView3();
        }

        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onNoMoreData() {
        // onNoMoreData, showEmptyView and loadNextPage all stop both indicators and turn off
        // has-more. They differ only in the toast, and only this one redraws the adapter.
        recyclerView.setRefreshing(false);
        recyclerView.finishLoadMore();
        recyclerView.setHasMore(false);
        if (adapter != null)
            adapter.notifyDataSetChanged();
        ToastUtil.showMessage2(getContext(), "没有更多数据");
    }

    @Override
    public void hideLoadingDialog() {
        ProgressDialogUtils.dismissProgress();
    }

    @Override
    public void refresh() {
        loadData(true);
    }

    @Override
    public void showLoadingDialog() {
        ProgressDialogUtils.showProgress(getActivity());
    }

    @Override
    public void showEmptyView() {
        recyclerView.setRefreshing(false);
        recyclerView.finishLoadMore();
        recyclerView.setHasMore(false);
        ToastUtil.showMessage2(getContext(), "没有更多数据");
    }

    @Override
    public List<DBUserGoods> getGoodsList() {
        // Returns null before onCreateView has built the adapter.
        if (adapter != null) {
            return adapter.getDatas();
        }
        return null;
    }

    /**
     * Does nothing without a parent. Otherwise the parent gets this tab's mGoodsType with the
     * presenter's result and the two operation codes.
     */
    private void sendCategoryOperation(int result, int operateType, int operatedType) {
        if (categoryFragment != null) {
            categoryFragment.notifyItemsChanged(mGoodsType, result, operateType, operatedType);
        }
    }

    public void operateGoods(int operateType, int result, int id) {
        // Forwards to presenter.setRange, and is a no-op before the view exists.
        if (presenter != null) {
            presenter.setRange(operateType, result, id);
        }
    }

    public void setGoodsType2(int mGoodsType) {
        // Call before the fragment's view is created; mGoodsType is then saved and restored by the
        // state saver.
        this.mGoodsType = mGoodsType;
    }

    @Override
    protected String title() {
        return "学习中心";
    }

    @Override
    public void setCategoryName(String content) {
        ToastUtil.showMessage2(getContext(), content);
    }

    @Override
    public void loadNextPage() {
        recyclerView.setRefreshing(false);
        recyclerView.finishLoadMore();
        recyclerView.setHasMore(false);
        ToastUtil.showMessage2(getContext(), "数据加载异常");
    }

    public void setCategoryFragment(CategoryNewCourseFragment mCurrentDisplayedFragment) {
        this.categoryFragment = mCurrentDisplayedFragment;
    }

    /**
     * The page index of this fragment in its host's pager.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Another page changed a goods item (its study type, group or category): the rows are drawn
     * again.
     */
    public void updateItem(int studyType, int groupId, int secondCategoryId) {
        refreshData();
    }

    @Override
    public void showTitle(String content) {
        ToastUtil.showMessage2(getContext(), content);
    }

    @Override
    public void setGoodsType(int result) {
        // Result 0 and any other result each get their own failure toast.
        if (result == 0) {
            ToastUtil.showMessage2(getContext(), "取消置顶失败！");
        } else {
            ToastUtil.showMessage2(getContext(), "置顶功能失败！");
        }
    }

    // 创建签署dialog
    private void showSignDialog(final int goodsId, final long buyOrderId, final int buyType, final int secondCategoryId) {
        // When goodsId, buyOrderId and buyType are all 0, the protocol page opens in cs mode,
        // whatever secondCategoryId is. For example, the (0, 0, 0, 0) call from
        // openCloudCourseList takes that path, while an item with goodsId 12 opens
        // startWithParams. Cancel has no listener and only closes the dialog.
        CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
        builder.setTitle(R.string.tips);
        builder.setMessage(getResources().getString(R.string.course_sign_string));
        builder.setLeftButton(R.string.cancel, null);
        builder.setRightButton(R.string.sign_dialog_right_text_notice,
                new CommonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(CommonDialog dialog, int which) {
                        if (goodsId == 0 && buyOrderId == 0 && buyType == 0) {
                            MyProtocolActivity.startCsMode(getActivity());
                        } else {
                            MyProtocolActivity.startWithParams(getActivity(), goodsId, buyOrderId, buyType, secondCategoryId);
                        }
                    }
                });
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    public void setSelectedTab(int result) {
        // -1 and any other result each get their own failure toast.
        if (result == -1) {
            ToastUtil.showMessage2(getContext(), "隐藏商品失败！");
        } else {
            ToastUtil.showMessage2(getContext(), "取消隐藏失败！");
        }

    }

    @Override
    public void showGoods(List<DBUserGoods> results) {
        // A page of results is appended and load-more is ended. A null result is treated as the
        // end of the data, which also stops the refresh and turns off has-more.
        if (results != null) {
            adapter.addData(results);
            adapter.notifyDataSetChanged();
            recyclerView.finishLoadMore();
        } else {
            adapter.notifyDataSetChanged();
            onNoMoreData();
        }
    }

    @Override
    public void setTitle(String content) {
        ToastUtil.showMessage2(getContext(), content);
    }

    @Override
    public void setCurrentPage(int page) {
        if (adapter != null) {
            adapter.setSwipeOpened(false);
            adapter.notifyDataSetChanged();
        }

        // Passes the page value as the result, with codes (0, 1).
        sendCategoryOperation(page, 0, 1);
    }

    private void showEmptyView3() {
        // Shows the empty message but does not hide the list; callers such as onNoData hide it
        // themselves.
        loadingStatusView.showTextWithImage("当前没有此分类课程哦~", R.mipmap.ic_empty_course);
        loadingStatusView.setVisibility(View.VISIBLE);
    }
}
