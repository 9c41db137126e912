/*
 * Lists all evaluations for one goods item, page by page, in a pull-to-load-more list. onCreate
 * reads the goods id, attaches a GoodsEvaluateListAdapter and requests the first page with a
 * progress dialog. Scrolling to the end calls logout, which moves the offset forward one page and
 * requests the next page. requestEvaluates is the only request path. Its subscriber replaces the
 * adapter data for a first page or appends to it for later pages, and turns off further loading
 * once a page comes back short.
 */
package com.zaltenex.newclass.mall.goodsdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.response.GoodsEvaluateListRes;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;
import com.umeng.pro.NetworkUtils2;
import com.yy.android.educommon.log.AppLogger;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * description: 全部评课的列表
 */
public class TabTotalGoodsEvaluateListActivity extends AppBaseActivity {

    private LoadingDataStatusView statusView;
    private PullLoadMoreRecyclerView listView;

    /**
     * The goods id defaults to 0 when the "goods_id" extra is missing.
     */
    private int goodsId;
    /**
     * pageOffset is the row offset sent to the server, and pageIndex is the number of the next
     * page to fetch. A page shorter than pageSize marks the end of the list.
     */
    private int pageOffset = 0;
    private int pageIndex = 1;
    private int pageSize = 12;

    private GoodsEvaluateListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_total_goods_evaluate_list);
        listView = (PullLoadMoreRecyclerView) findViewById(R.id.tab_total_evaluate_list_recycler_view);
        statusView = (LoadingDataStatusView) findViewById(R.id.tab_total_evaluate_list_act_loading_status);

        goodsId = getIntent().getIntExtra("goods_id", 0);
        adapter = new GoodsEvaluateListAdapter(this);
        listView.setLinearLayoutManager();
        listView.setAdapter(adapter);
        // Pull refresh is turned off, so the user cannot trigger onRefresh below by pulling while
        // this stays false.
        listView.setPullRefreshEnable(false);
        listView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.OnPullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Both listener paths check connectivity first. When offline, they end the list's
                // pending refresh or load so its indicator stops.
                if (NetworkUtils2.isNetworkConnected(getApplicationContext())) {
                    reloadFirstPage();
                } else {
                    ToastUtil.showMessage2(getApplicationContext(), getString(R.string.network_not_available_new));
                    listView.setRefreshing(false);
                }
            }

            @Override
            public void onLoadMore() {
                if (NetworkUtils2.isNetworkConnected(getApplicationContext())) {
                    logout();
                } else {
                    ToastUtil.showMessage2(getApplicationContext(), getString(R.string.network_not_available_new));
                    listView.finishLoadMore();
                }
            }
        });

        // Only this first load shows the progress dialog. Later loads pass false and rely on the
        // list's own indicator.
        requestEvaluates(true, true);
    }


    public static void start(Context context, int goodsId) {
        Intent intent = new Intent(context, TabTotalGoodsEvaluateListActivity.class);
        intent.putExtra("goods_id", goodsId);
        context.startActivity(intent);
    }


    private void requestEvaluates(boolean showLoading, boolean fristPage) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        // The request runs on the io thread, set by the first subscribeOn. The later
        // subscribeOn(mainThread) makes the doOnSubscribe action run on the main thread, where the
        // dialog is shown. Results are observed on the main thread, and the subscription is stored
        // in the base class's compositeSubscription.
        compositeSubscription.add(serverApi.getGoodsEvaluateList(goodsId, pageOffset, pageSize)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (showLoading) {
                            ProgressDialogUtils.showProgress(TabTotalGoodsEvaluateListActivity.this);
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GoodsEvaluateListRes>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is dismissed on completion and on error, whichever path ends
                        // the stream.
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        ProgressDialogUtils.dismissProgress();
                        // Any error, including one on the first page, stops further loading and
                        // shows the no-more-comments message.
                        listView.setHasMore(false);
                        listView.finishLoadMore();
                        ToastUtil.showMessage2(getApplicationContext(), "没有更多评论数据");
                    }

                    @Override
                    public void onNext(GoodsEvaluateListRes response) {
                        // A response that is not successful changes nothing in the list.
                        if (response.isSuccessful()) {
                            if (fristPage) {
                                // An empty or missing first page shows the empty-evaluation image
                                // instead of rows.
                                if (response.data != null && response.data.commentList != null && response.data.commentList.size() > 0) {
                                    adapter.setData(response.data.commentList);
                                    // Example: with pageSize 12, a first page of 5 comments turns
                                    // off load-more at once. A full page of 12 leaves it on until
                                    // a later page returns between 1 and 11 comments.
                                    if (response.data.commentList.size() < pageSize) {
                                        listView.setHasMore(false);
                                    }
                                    adapter.notifyDataSetChanged();

                                } else {
                                    statusView.showStatusImage(R.mipmap.ic_empty_evaluation, getString(R.string.goods_detail_empty_evaluate_notice));
                                    statusView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (response.data != null && response.data.commentList != null
                                        && response.data.commentList.size() > 0) {
                                    // Later pages are appended to the rows the adapter already
                                    // holds rather than replacing them.
                                    adapter.addData(response.data.commentList);
                                    adapter.notifyDataSetChanged();

                                    if (response.data.commentList.size() < pageSize) {
                                        listView.setHasMore(false);
                                        ToastUtil.showMessage2(getApplicationContext(), "没有更多评论数据");
                                    }
                                }
                                // finishLoadMore runs whether or not the page had rows, so the
                                // loading indicator ends.
                                listView.finishLoadMore();
                            }
                        }
                    }
                }));
    }

    private void logout() {
        // The offset is taken from the index before it increments. The first call gives 1 × 12 =
        // 12 and sets pageIndex to 2, and the next call gives 24.
        pageOffset = pageIndex++ * pageSize;
        requestEvaluates(false, false);
    }

    private void reloadFirstPage() {
        resetPaging();
        // Paging is reset before the request, so it fetches from offset 0, without a dialog.
        requestEvaluates(false, true);
    }

    private void resetPaging() {
        pageIndex = 1;
        pageOffset = 0;
    }

}
