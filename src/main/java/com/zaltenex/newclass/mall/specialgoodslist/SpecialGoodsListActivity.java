/*
 * Shows the goods list for one special topic, fetched page by page through
 * SpecialGoodsListPresenter, which calls back into this activity through the SpecialGoodsListView
 * methods to fill or extend the adapter and to show loading, empty or error states. Each row can
 * play a video; the adapter's selected position is the shared state that tracks which row owns the
 * active player. Fullscreen moves that row's video root out of its container into the window
 * content view and forces landscape, and the reverse path puts it back and forces portrait. Coupon
 * collection runs a server request off the main thread and, on success, marks the coupon in the
 * row's data and rebinds that row.
 */
package com.zaltenex.newclass.mall.specialgoodslist;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.SpecialGoodsDetailBean;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;
import com.zaltenex.newclass.mall.specialgoodslist.adapter.SpecialGoodsListAdapter;
import com.zaltenex.newclass.mall.specialgoodslist.specialvideoplayer.SpecialMediaController;
import com.zaltenex.newclass.mall.specialgoodslist.specialvideoplayer.SpecialVideoView;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.account.ui.activity.PhoneLoginActivity;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;
import com.umeng.pro.SpecialGoodsListPresenter;
import com.umeng.pro.SpecialGoodsListView;
import com.umeng.pro.UmengEventTracker;
import com.yy.android.educommon.log.AppLogger;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class SpecialGoodsListActivity extends AppBaseActivity implements View.OnClickListener, SpecialGoodsListView {

    /**
     * Wraps the RecyclerView and drives pull-to-refresh and load-more; the inner list is kept in
     * recyclerView for view-holder lookups.
     */
    private PullLoadMoreRecyclerView pullRecyclerView;
    private RecyclerView recyclerView;

    private LoadingDataStatusView loadingStatusView4;

    /**
     * Read from the "extra_special_id" extra in onCreate, defaulting to 0, and handed to the
     * presenter.
     */
    private int specialId;

    private SpecialGoodsListPresenter presenter;
    private TextView descView;
    private SpecialGoodsListAdapter adapter;

    /**
     * Holds the selected row's video root layout while it is attached to the window content view
     * in fullscreen; the exit path in logout re-parents this same view back into its row.
     */
    private View fullScreenView;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers that are not activities, such as an application context,
     * start this screen.
     */
    public static void start(Context context, int specialId){
        Intent intent = new Intent(context, SpecialGoodsListActivity.class);
        intent.putExtra("extra_special_id", specialId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Leaves fullscreen: clears the fullscreen window flag, removes fullScreenView from the
     * content view and re-adds it to the selected row's mediaContainer. It must be removed first
     * because a view can have only one parent. It depends on onVideoPortrait having set
     * fullScreenView. Nothing is moved back when the selection is 0 or less, or when the row's
     * holder is not currently laid out.
     */
    private void logout() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int selectedPos = adapter.getSelectedPosition();
        if (selectedPos > 0) {
            SpecialGoodsListAdapter.GoodsViewHolder holder = (SpecialGoodsListAdapter.GoodsViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedPos);
            if (holder != null) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                ViewGroup viewGroup = findViewById(Window.ID_ANDROID_CONTENT);
                viewGroup.removeView(fullScreenView);

                holder.mediaContainer.addView(fullScreenView, lp);

                // The video and controller were resized for fullscreen, so they get MATCH_PARENT
                // params again inside the row container.
                View v = holder.mediaContainer.findViewById(R.id.video_portrait_texture_videoView);
                v.setLayoutParams(lp);
                View v1 = holder.mediaContainer.findViewById(R.id.video_portrait_texture_controller);
                v1.setLayoutParams(lp);

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    private void setAdapterListener() {
        adapter.setListener(new SpecialGoodsListAdapter.GoodsActionListener() {
            @Override
            public void onVideoFullscreen(int position, View view) {
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "SeriesCourses_clickPlay");

                int selectedPos = adapter.getSelectedPosition();
                // Releases the previously selected row's player only when a different row was
                // selected; -1 is treated as no selection, and position 0 never causes a release.
                if (selectedPos != -1 && position > 0 && selectedPos != position) {
                    //暂停上一个视频
                    SpecialGoodsListAdapter.GoodsViewHolder holder = (SpecialGoodsListAdapter.GoodsViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedPos);
                    if (holder != null) {
                        holder.videoView.releasePlayer();
                        holder.videoController.resetControls();
                    }
                }

                SpecialVideoView svv = view.findViewById(R.id.video_portrait_texture_videoView);
                if (svv != null) {
                    // The video URL is read from the view's tag, so the adapter must set the tag
                    // before this callback fires. The selection is updated only if the row
                    // actually has a video view.
                    svv.setVideoPath((String) svv.getTag());
                    //更新选中状态
                    adapter.setSelectedPosition(position);
                }
            }

            @Override
            public void onVideoStart(int position, View view) {
                SpecialMediaController controller = view.findViewById(R.id.video_portrait_texture_controller);
                // Hides the loading image overlay once playback reports that it has started.
                controller.findViewById(R.id.bg_cs_video_loading_img).setVisibility(View.GONE);
            }

            @Override
            public void onVideoPortrait() {
                // The same button toggles fullscreen, and the current orientation decides the
                // direction: landscape exits and portrait enters.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //退出全屏
                    logout();
                } else {
                    //进入全屏
                    int selectedPos = adapter.getSelectedPosition();
                    if (selectedPos != -1 && selectedPos > 0) {
                        SpecialGoodsListAdapter.GoodsViewHolder holder = (SpecialGoodsListAdapter.GoodsViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedPos);
                        if (holder != null) {
                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

                            //全屏播放该视频
                            fullScreenView = holder.videoRootLayout;
                            // Detaches the row's video root before adding it to the content view,
                            // because a view cannot have two parents.
                            holder.mediaContainer.removeView(fullScreenView);

                            ViewGroup vg = findViewById(Window.ID_ANDROID_CONTENT);
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                            View videoView = fullScreenView.findViewById(R.id.video_portrait_texture_videoView);
                            videoView.setLayoutParams(params);

                            View controller = fullScreenView.findViewById(R.id.video_portrait_texture_controller);
                            controller.setLayoutParams(params);

                            // Adding the view last, full size, to the window content root makes it
                            // cover the whole list.
                            vg.addView(fullScreenView, params);

                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    }
                }
            }

            @Override
            public void onDetailClick(int position) {
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "SeriesCourses_clickTitle");
                GoodsDetailActivity.launchWithPage(SpecialGoodsListActivity.this, position, "系列课专题页", "课程列表");
            }

            @Override
            public void onCouponClick(int position, int couponId) {
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "SeriesCourses_clickCollectCoupon");
                if (!AccountUtils.isLoggedIn()) {
                    PhoneLoginActivity.start(SpecialGoodsListActivity.this);
                    return;
                }

                collectCoupon(position, couponId);
            }

            @Override
            public void onLearnClick(int position) {
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "SeriesCourses_clickGoto");
                GoodsDetailActivity.launchWithPage(SpecialGoodsListActivity.this, position, "系列课专题页", "课程列表");
            }
        });

        // When a row scrolls off screen its video is paused and its controls reset, so no video
        // keeps playing while it is invisible.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                SpecialVideoView surfaceView = view.findViewById(R.id.video_portrait_texture_videoView);
                if (surfaceView != null) {
                    surfaceView.pause();
                    SpecialMediaController controller = view.findViewById(R.id.video_portrait_texture_controller);
                    controller.resetControls();
                }
            }

            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }
        });
    }

    private boolean isPadDevice() {
        return DensityUtils.isPad(this);
    }

    /**
     * Pauses only when the selected row is on screen and actually playing; it does not release the
     * player, so playback can resume.
     */
    private void pauseVideo() {
        int selectedPos = adapter.getSelectedPosition();
        if (selectedPos != -1) {
            SpecialGoodsListAdapter.GoodsViewHolder holder = (SpecialGoodsListAdapter.GoodsViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedPos);
            if (holder != null) {
                SpecialVideoView videoView = holder.videoView;
                if (videoView != null && holder.videoController != null && videoView.isPlaying()) {
                    holder.videoView.pause();
                    holder.videoController.resetControls();
                }
            }
        }
    }

    /**
     * Unlike pauseVideo, this releases the player, whether or not it is currently playing.
     */
    private void stopVideo() {
        // Any videoView call happens only while the selected row's holder is still bound;
        // off-screen rows are not reached here.
        int selectedPos = adapter.getSelectedPosition();
        if (selectedPos != -1) {
            SpecialGoodsListAdapter.GoodsViewHolder holder = (SpecialGoodsListAdapter.GoodsViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedPos);
            if (holder != null) {
                SpecialVideoView videoView = holder.videoView;
                if (videoView != null) {
                    holder.videoView.releasePlayer();
                }
            }
        }
    }

    /**
     * Called for later pages. A non-empty page is appended. A null or empty page stops further
     * load-more attempts by setting hasMore to false.
     */
    @Override
    public void onMoreSpecialGoodsLoaded(List<SpecialGoodsDetailBean> data) {
        loadingStatusView4.setVisibility(View.GONE);

        if (data != null && data.size() > 0) {
            adapter.addData(data);
            adapter.notifyDataSetChanged();
            pullRecyclerView.finishLoadMore();
        } else {
            pullRecyclerView.finishLoadMore();
            pullRecyclerView.setHasMore(false);
        }
    }

    /**
     * Called for the first page or a refresh. It replaces the list and turns load-more back on. A
     * null list leaves the current rows in place.
     */
    @Override
    public void onSpecialGoodsLoaded(List<SpecialGoodsDetailBean> data) {
        loadingStatusView4.setVisibility(View.GONE);
        pullRecyclerView.setRefreshing(false);
        pullRecyclerView.setHasMore(true);

        if (data != null) {
            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadFailed(boolean success) {
        // A true flag shows the error view over the list. A false flag only shows a toast.
        if (success) {
            loadingStatusView4.showDefaultError();
            loadingStatusView4.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.showMessage2(getApplicationContext(), "没有更多专题数据！");
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back exits fullscreen instead of closing the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //退出全屏
            logout();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.behavior_back_view) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_goods_list);
        final Intent intent = getIntent();
        specialId = intent.getIntExtra("extra_special_id", 0);

        View headerLayout = findViewById(R.id.scrolled_header_layout);
        // Phones draw the layout behind a transparent status bar (API 21+). Tablets instead get
        // dark status bar icons (API 23+) and 10dp of top padding on the header.
        if (!DensityUtils.isPad(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View decorView = getWindow().getDecorView();
                int option = decorView.getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                View decorView = getWindow().getDecorView();
                int option = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(option);
            }

            ViewGroup.LayoutParams params = headerLayout.getLayoutParams();
            headerLayout.setPadding(0, DensityUtils.dipToPx(getApplicationContext(), 10.0f), 0, 0);
            // Sets the header's existing layout params on it again after the padding change.
            headerLayout.setLayoutParams(params);
        }

        pullRecyclerView = findViewById(R.id.pull_recycler_view);
        loadingStatusView4 = findViewById(R.id.loading_status_view);
        View backView = findViewById(R.id.behavior_back_view);
        descView = findViewById(R.id.behavior_desc_view);

        recyclerView = pullRecyclerView.getRecyclerView();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);


        adapter = new SpecialGoodsListAdapter(this);
        // The list footer is shown only on tablets.
        adapter.setFooterVisible(isPadDevice());
        recyclerView.setAdapter(adapter);

        backView.setOnClickListener(this);
        pullRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.OnPullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh resets the presenter before reloading, with both cache flags set to
                // true, the same as the first load.
                if (presenter != null) {
                    presenter.reset();
                }
                loadData(true, true);
            }

            @Override
            public void onLoadMore() {
                presenter.loadNextPage();
            }
        });

        // Listeners are attached before the presenter starts loading, so rows bound from the first
        // result already report video and click events.
        setAdapterListener();

        // The presenter shares the inherited compositeSubscription and reports back through this
        // activity as the SpecialGoodsListView.
        presenter = new SpecialGoodsListPresenter(compositeSubscription, this, specialId);

        loadData(true, true);
    }

    /**
     * Passes the two cache flags straight to the presenter's first-page load.
     */
    private void loadData(boolean intoCacheIfNeed, boolean readCacheIfNeed) {
        presenter.loadFirstPage(intoCacheIfNeed, readCacheIfNeed);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the selected row's player for good, while onStop only pauses it.
        if (adapter != null) {
            stopVideo();
        }
    }

    @Override
    public void onNoData() {
        loadingStatusView4.showEmptyText("当前系列专题无相关数据");
        loadingStatusView4.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (adapter != null) {
            pauseVideo();
        }
    }

    @Override
    public void hideLoadingView() {
        pullRecyclerView.setRefreshing(false);
    }

    @Override
    public void showLoadingView() {
        pullRecyclerView.setRefreshing(true);
    }

    @Override
    public void showDescription(String desc) {
        // The description goes both to the adapter and to the header text view.
        adapter.setDesc(desc);
        descView.setText(desc);
    }

    /**
     * Calls the server with the coupon id and the account token. The request is subscribed on the
     * IO scheduler and the results are observed on the main thread. The progress dialog appears in
     * doOnSubscribe, which sits downstream of subscribeOn, so it runs on the thread that
     * subscribes. onCompleted and onError both dismiss the dialog.
     */
    private void collectCoupon(final int position, final int couponid) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        compositeSubscription.add(serverApi.submitIntString(couponid, AccountUtils.getToken())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(SpecialGoodsListActivity.this);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        ProgressDialogUtils.dismissProgress();
                        ToastUtil.showMessage2(getApplicationContext(), "领取失败，请稍后重试");
                    }

                    @Override
                    public void onNext(BaseRes baseRes) {
                        if (baseRes.isSuccessful()) {
                            // Adapter positions are offset by one from the data list, so position
                            // 0 has no item. For example, position 3 reads item 2, and the row is
                            // used only if the item count is greater than 3.
                            if (adapter != null && adapter.getItemCount() > position && position > 0) {
                                SpecialGoodsDetailBean bean = adapter.getItem(position - 1);
                                if (bean != null && bean.couponList != null && bean.couponList.size() > 0) {
                                    List<SpecialGoodsDetailBean.SpecialCouponBean> coupons = bean.couponList;

                                    for (int i = 0; i < coupons.size(); i++) {
                                        // Only the first coupon whose id matches is marked as
                                        // status 1.
                                        if (coupons.get(i).id == couponid) {
                                            coupons.get(i).status = 1;
                                            break;
                                        }
                                    }
                                }

                                // Rebinds just this row so the changed coupon status is redrawn.
                                // This happens even when no coupon matched.
                                adapter.notifyItemChanged(position);
                            }
                        } else if (baseRes.mStatus != null) {
                            ToastUtil.showMessage2(getApplicationContext(), baseRes.mStatus.msg);
                        }
                    }
                }));
    }

    @Override
    public void onLoadMoreEnd(boolean isMoreData) {
        pullRecyclerView.setRefreshing(false);
        pullRecyclerView.finishLoadMore();
        pullRecyclerView.setHasMore(false);

        if (!isMoreData){
            ToastUtil.showMessage2(getApplicationContext(), "没有更多专题数据！");
        }
    }
}
