/*
 * Drives a goods detail screen: a subclass loads the data, sets goodsDetail and calls bindDetail.
 * bindDetail stores the service, gift and coupon lists, binds the header and its media area, and
 * builds a flat list of adapter items. It records where each tabbed section starts in
 * tabPositions, which keeps the tab strip and the list scroll position in step. For video goods,
 * the header inflates a stub and plays through CourseDetailMediaController, and landscape full
 * screen comes from requested orientation, onConfigurationChanged and a sensor listener. Click
 * listeners open bottom-sheet dialogs, claim coupons and share; a broadcast receiver, registered
 * in onCreate and removed in onDestroy, reports share results.
 */
package com.zaltenex.newclass.mall.goodsdetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.IVideoPlayer;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.discover.entity.GoodsArea;
import com.velrono.data.server.entity.Category;
import com.velrono.data.server.entity.EvaluateBean;
import com.velrono.data.server.entity.GoodsEvaluateListBean;
import com.velrono.data.server.entity.GoodsGroupDetailBean;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.entity.GoodsGroupMultiSpecificationBean;
import com.velrono.data.server.entity.GoodsGroupProductList;
import com.velrono.data.server.entity.UserCouponBean;
import com.velrono.data.server.goodsdetail.entity.GoodsGiftInfo;
import com.velrono.data.server.goodsdetail.entity.GoodsServiceInfo;
import com.velrono.data.models.CourseRecordDetail;
import com.zaltenex.newclass.base.OneKeyLoginActivity;
import com.zaltenex.newclass.data.adminapi.courseschedule.entity.CourseScheduleInfo;
import com.zaltenex.newclass.data.adminapi.courseschedule.entity.ScheduleLesson;
import com.zaltenex.newclass.data.adminapi.courseschedule.entity.StageDetailInfo;
import com.zaltenex.newclass.discover.base.LoadingView;
import com.zaltenex.newclass.mall.goodsdetail.adapter.GoodsDetailAdapter;
import com.zaltenex.newclass.mall.goodsdetail.courseschedule.CourseScheduleAllScheduleActivity;
import com.zaltenex.newclass.mall.goodsdetail.entity.BaseGoodsDetailInfoModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.AllInfoViewModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.CourseScheduleModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsCommentModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsCouponInfoModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsGiftInfoModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsIntroduceModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsRecommendGoodsItemModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsServiceInfoModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsTeacherModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GrayItemDividerModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.ItemTitleModel;
import com.zaltenex.newclass.mall.goodsdetail.widget.CustomCoordinatorLayout;
import com.zaltenex.newclass.mall.goodsdetail.widget.GoodsDetailActivityView;
import com.zaltenex.newclass.mall.goodsdetail.widget.GoodsRelatedBottomListDialog;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.studycenter.coursedetail.videocontroller.CourseDetailMediaController;
import com.zaltenex.newclass.utils.FrequencyFormatter;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.video.CommonVideoController;
import com.google.android.material.appbar.AppBarLayout;
import com.lorlanex.android.account.AccountNavigator;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.SharePopWindow;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.lorlanex.android.service.ServiceLocator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mars.xlog.Log;
import com.umeng.pro.UmengEventTracker;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.umeng.pro.ScheduleCourseViewHolder;
import com.umeng.pro.AdapterItem;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public abstract class BaseGoodsDetailActivity extends OneKeyLoginActivity implements LoadingView, View.OnClickListener {
    /**
     * Created by subclasses; this class only cancels it in onDestroy.
     */
    protected CountDownTimer countDownTimer;
    protected long startTime, endTime;
    protected LoadingDataStatusView dataErrorView;
    protected int goodsId;
    protected GoodsGroupDetailBean goodsDetail;
    //商品信息
    protected List<GoodsGroupProductList> productLists;
    protected CourseScheduleInfo courseScheduleInfo;
    /**
     * Starts empty rather than null, so subclasses can add to it without a null check.
     */
    protected List<GoodsGroupMultiSpecificationBean> multiSpecs = new ArrayList<>();

    /**
     * 一些布局相关的组件
     */
    protected TitleBar titleBar;
    /**
     * Inflated at most once, in initHeaderByMediaType, when the goods media type is 1 or 2; the
     * inflated view goes into videoContainer.
     */
    protected ViewStub videoViewStub;
    /**
     * Stays null for media type 0. The share code uses this to choose which layout to capture.
     */
    protected View videoContainer;
    protected View videoImgLayout;
    protected FrameLayout videoContentLayout;
    protected ImageView backImage;
    protected ImageView bannerImage;
    protected ImageView shareImage;
    protected ImageView playIcon;
    protected int screenWidth;
    /**
     * Derived in initVideoLayout as a 16:9 height for the screen width; onExitFullScreenLayout
     * restores the video area to this height.
     */
    protected int videoHeight;

    protected FrameLayout bottomPurchaseBar;
    protected RecyclerView recyclerView;
    protected GoodsDetailAdapter adapter;
    protected CourseDetailMediaController mediaController;
    protected GoodsDetailActivityView activityView;
    protected OrientationEventListener orientationListener;

    /**
     * Single record that wraps goodsDetail.goodsVideo, built in initVideoViews and handed to the
     * media controller when the play icon is tapped.
     */
    private CourseRecordDetail courseRecord;
    private SharePopWindow sharePopWindow;
    /**
     * Set true by a user pause and false by the first frame; after a return to portrait, it
     * decides whether the controls are pinned on screen.
     */
    private boolean wasPaused;
    /**
     * Set by the share buttons just before sharing (1 for the first share option, 0 for the
     * second); the share result receiver reads it to pick the event to log. -1 means no share has
     * been started.
     */
    private int shareType = -1;

    protected CustomCoordinatorLayout coordinatorLayout;
    protected AppBarLayout appBarLayout;
    /**
     * Last AppBarLayout offset seen. Comparing the new offset with it gives the scroll direction.
     */
    private int scrollOffset = 0;
    /**
     * Screen-space top of the class name view, captured while the app bar is fully expanded
     * (offset 0); it sets the point where the title bar shows the goods name.
     */
    private int nameViewTop;
    protected TextView classNameView;
    protected TextView timeRangeView;

    /**
     * Reused buffer for getGlobalVisibleRect, so no Rect is allocated on every offset change.
     */
    private Rect nameRect = new Rect();
    /**
     * Adapter position of the first item of each tabbed section, in the same order the tabs were
     * added, so tabPositions.get(i) is where tab i scrolls to. The lists are only appended to in
     * this class, never cleared.
     */
    private List<Integer> tabPositions = new ArrayList<>(4);

    protected View contentLayout;
    /**
     * True while the landscape full-screen layout is active; back presses and pause handling use
     * it.
     */
    protected boolean isFullScreen = false;
    protected View infoLayout;
    protected View shadowView;
    protected View saleTotalLayout;
    /**
     * Total comment count from the server, stored by addEvaluateItems; it can be larger than the
     * number of comments shown.
     */
    protected int evaluateTotal;

    protected TabLayout tabLayout;
    //赠送，服务，优惠券
    protected View serviceContent;
    protected TextView serviceText;

    protected List<GoodsArea> goodsAreas;

    protected View giftContent;
    protected TextView giftText;

    /**
     * Number of gifts, set by updateGiftView only when the gift list is non-empty.
     */
    protected int giftCount;

    protected View couponContent;
    protected TextView couponText;

    protected View serviceDivider;

    private List<GoodsServiceInfo> serviceInfos;
    private List<GoodsGiftInfo> giftInfos;
    private List<UserCouponBean> couponBeans;

    /**
     * Kept after showCouponDialog so that the coupon claim callback can mark the claimed coupon in
     * the open dialog's adapter.
     */
    private GoodsRelatedBottomListDialog relatedDialog;

    /**
     * 是否有试听
     */
    protected boolean hasProductPreListen = false;
    protected boolean hasSchedulePreListen = false;

    /**
     * Builds the share title from the first teacher and the goods name, using a string resource
     * with two arguments. With three teachers whose first is "A", the first argument is "A等3名老师";
     * with one teacher it is just "A". Returns an empty string when there are no teachers or the
     * first entry is null.
     */
    private String getShareTitle() {
        if (goodsDetail != null && goodsDetail.teachers != null && goodsDetail.teachers.size() > 0) {
            GoodsGroupDetailBean.GoodsGroupTeacher teacherBean = goodsDetail.teachers.get(0);
            if (teacherBean != null) {
                if (goodsDetail.teachers.size() > 1) {
                    return getResources().getString(
                            R.string.category_share_title, teacherBean.name + "等" + goodsDetail.teachers.size() + "名老师", goodsDetail.name);
                } else {
                    return getResources().getString(R.string.category_share_title, teacherBean.name, goodsDetail.name);
                }
            }
        }
        return "";
    }

    /**
     * Fixed prefix followed by the goods name. The prefix alone is returned when goodsDetail is
     * null.
     */
    private String getShareContent() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("示例网校官方精品课程——");
        if (goodsDetail != null) {
            stringBuilder.append(goodsDetail.name);
        }
        return stringBuilder.toString();
    }

    /**
     * Shared by every item of the coupon dialog. The tapped view's tag must hold the
     * UserCouponBean; without a login, it opens the account entry instead of sending the claim
     * request.
     */
    private View.OnClickListener couponClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            UmengEventTracker.trackUmengEvent(getApplicationContext(), "CourseDetail_clickCouponCollect");
            if (!AccountUtils.isLoggedIn()) {
                AccountNavigator.openAccountEntry(BaseGoodsDetailActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            // A view with no tag skips the request, but the click is still tracked below.
            final UserCouponBean couponBean = (UserCouponBean) view.getTag();
            if (couponBean != null) {
                IServerApi serverApi = ApiManager.getInstance().getServerApi();
                // The claim request runs on the io scheduler and its result comes back on the main
                // thread. It is added to compositeSubscription with the other subscriptions of
                // this activity.
                compositeSubscription.add(serverApi.submitIntString(couponBean.couponId, AccountUtils.getToken())
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                // Shows the progress dialog as soon as the request is subscribed;
                                // onCompleted and onError both dismiss it.
                                ProgressDialogUtils.showProgress(BaseGoodsDetailActivity.this);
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
                            }

                            @Override
                            public void onNext(BaseRes data) {
                                // On success, the dialog item whose coupon id matches gets state
                                // 1, and that row is redrawn.
                                if (data.isSuccessful()) {
                                    //领取成功
                                    if (relatedDialog != null) {
                                        List<AdapterItem> models = relatedDialog.getAdapter().getDatas();
                                        // Starts at 0, so if no item matches the claimed coupon
                                        // id, row 0 is the one refreshed.
                                        int currentPos = 0;
                                        if (models != null && models.size() > 0) {
                                            for (int i = 0; i < models.size(); i++) {
                                                // Assumes every item in the coupon dialog is a
                                                // GoodsCouponInfoModel, which is how
                                                // showCouponDialog builds the list.
                                                GoodsCouponInfoModel model = (GoodsCouponInfoModel) models.get(i);
                                                if (model.couponInfo.couponId == couponBean.couponId) {
                                                    currentPos = i;
                                                    model.couponInfo.state = 1;
                                                    break;
                                                }
                                            }
                                        }
                                        relatedDialog.getAdapter().notifyItemChanged(currentPos);
                                    }
                                } else {
                                    // On failure, the server's status message is shown as a toast
                                    // when the response carries a status.
                                    if (data.mStatus != null) {
                                        ToastUtil.showMessage2(getApplicationContext(), data.mStatus.msg);
                                    }
                                }
                            }
                        }));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    private BroadcastReceiver shareResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing result extra reads as -1, which is treated as not successful.
            int shareResult = intent.getIntExtra("extra_params_result", -1);
            // 0 为分享成功
            if (shareResult == 0) {
                // Maps the shareType set by the share button to the event that is logged. -1 (no
                // share started) logs nothing.
                switch (shareType) {
                    // 朋友圈
                    case 1:
                        UmengEventTracker.trackUmengEvent(getApplicationContext(), "Home_CourseDetail_CourseShare_CommunitySuccess");
                        break;
                    // 微信好友
                    case 0:
                        UmengEventTracker.trackUmengEvent(getApplicationContext(), "Home_CourseDetail_CourseShare_FriendSuccess");
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Opens the full schedule list for this goods id; attached to the "view all" item under the
     * schedule section.
     */
    private View.OnClickListener scheduleClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            CourseScheduleAllScheduleActivity.start(BaseGoodsDetailActivity.this, goodsId);
            UmengEventTracker.trackUmengEvent(getApplicationContext(), "CourseDetail_clickAllTimetable");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Opens the full comment list; attached to the "view all" item that is added only when there
     * are more than three comments.
     */
    private View.OnClickListener evaluateClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            UmengEventTracker.trackUmengEvent(BaseGoodsDetailActivity.this, "Home_CourseDetail_clickAllCourseReviews");
            TabTotalGoodsEvaluateListActivity.start(BaseGoodsDetailActivity.this, goodsId);
            UmengEventTracker.trackUmengEvent(getApplicationContext(), "CourseDetail_clickAllComment");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Resolves a category name before opening the schedule detail. Category id 0 uses a fixed
     * string resource; any other id is looked up in the local category table, and an empty name is
     * used when no row is found.
     */
    private ScheduleCourseViewHolder.CourseClickListener courseClickListener = new ScheduleCourseViewHolder.CourseClickListener() {
        @Override
        public void onCourseClick(GoodsGroupProductList.GoodsGroupProductBean courseInfo) {
            String categoryName;
            if (courseInfo.categoryId == 0) {
                categoryName = getString(R.string.tab_course_schedule_zero_secondcategory_name);
            } else {
                Category category = DaoManager.getInstance().getCategoryDao().findCategory(courseInfo.categoryId);
                if (category != null) {
                    categoryName = category.name;
                } else {
                    categoryName = "";
                }
            }
            // Only logs an event for lessons that allow a trial; the detail screen opens either
            // way.
            if (courseInfo.isSupportPreListen()) {
                UmengEventTracker.trackUmengEvent(BaseGoodsDetailActivity.this, "Home_CourseDetail_CourseCatalogue_clickAudition");
            }
            CourseScheduleDetailActivity.start(BaseGoodsDetailActivity.this, courseInfo.categoryId, categoryName,
                    courseInfo.productName, courseInfo.objId, courseInfo.type);
        }
    };

    /**
     * Connects player events to the media controller: the first frame clears the loading state and
     * shows the controls as playing, and pause and start events switch the play button.
     */
    private IVideoPlayer.OnPlayStateChangeListener playStateListener = new IVideoPlayer.OnPlayStateChangeListener() {
        @Override
        public void onOpenVideo() {

        }

        @Override
        public void onFirstPlay() {
            Log.i("BaseGoodsDetailActivity", "mOnPlayStateChangeListener onFirstPlay");
            wasPaused = false;
            if (mediaController != null) {
                mediaController.hideFirstLoading();
                mediaController.show();
                mediaController.setPlayStatus(true);
            }
        }

        @Override
        public void onMediaPlay() {

        }

        @Override
        public void onMediaPause() {

        }

        @Override
        public void onPauseEvent() {
            // Remembers the user pause so that onConfigurationChanged can pin the controls again
            // after returning to portrait.
            wasPaused = true;
            mediaController.setPlayStatus(false);
            // Controls are pinned only in portrait; in full screen they follow the controller's
            // own show and hide.
            if (!isFullScreen) {
                mediaController.showControlsPinned();
            }
        }

        @Override
        public void onStartEvent() {
            mediaController.setPlayStatus(true);
            mediaController.hide();
        }

        @Override
        public void onStop() {

        }
    };

    /**
     * Tells an early stop from a real end. Playback that stops more than 5000 ms before the
     * duration counts as a load error. With a duration of 60000 ms, a stop at 50000 ms (below
     * 55000) shows the error view, while a stop at 56000 ms shows the completion view.
     */
    private IVideoPlayer.OnCompletionListener completionListener = new IVideoPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IVideoPlayer videoPlayer) {
            if (videoPlayer != null && videoPlayer.getCurrentPosition() < videoPlayer.getDuration() - 5000) {
                if (mediaController != null) {
                    mediaController.showLoadError();
                }
            } else {
                if (mediaController != null) {
                    mediaController.showCompletionView();
                    if (!isFullScreen) {
                        mediaController.showControlsPinned();
                    }
                }
            }
        }
    };

    /**
     * Stops playback, shows the error view and a toast with both error codes. Returning false
     * reports that the error was not handled here.
     */
    private IVideoPlayer.OnErrorListener errorListener = new IVideoPlayer.OnErrorListener() {
        @Override
        public boolean onError(IVideoPlayer iVideoPlayer, int what, int extra) {
            AppLogger.error(this, "player onError: " + what + "/" + extra);
            if (mediaController != null) {
                mediaController.getCommonVideoView().stopPlayback();
                mediaController.showLoadError();
            }
            ToastUtil.showMessage2(getApplicationContext(), "播放器出错(" + what + "/" + extra + ")");
            return false;
        }
    };

    private CourseDetailMediaController.CourseMediaControlListener mediaControlListener = new CourseDetailMediaController.CourseMediaControlListener() {
        // The controller's back button leaves landscape when the device is in landscape, and
        // closes the screen otherwise.
        @Override
        public void onBackClick() {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                exitLandscape();
            } else {
                finish();
            }
        }

        @Override
        public void onVideoSelected(int position) {

        }

        @Override
        public void onCourseChanged(final int direction) {

        }

        // The controller's full-screen button only enters landscape; leaving it goes through back
        // handling.
        @Override
        public void onToggleScreen() {
            enterLandscape();
        }

        @Override
        public void onHomeworkEnter() {
            UmengEventTracker.trackUmengEvent(getApplicationContext(), "RecordedCourse_clickHomework");
        }

        @Override
        public void onUploadByIntervalHandler() {

        }

        @Override
        public void onAutoPlayFinished() {

        }

        // While the screen is locked, the sensor listener is disabled so that tilting cannot
        // rotate the screen; unlocking turns it back on.
        @Override
        public void onLockChanged(boolean isLock) {
            if (isLock) {
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "FullScreen_clickScreenLock");
                orientationListener.disable();
            } else {
                orientationListener.enable();
            }
        }
    };


    /**
     * Hooks for subclasses. The ones with bodies do nothing here; bindPurchaseBar must be provided
     * and is called last by bindHeader.
     */
    protected void onRefreshData() {

    }

    protected abstract void bindPurchaseBar();

    protected void onGoodsBound() {

    }

    protected void onPriceBound() {

    }

    @Override
    public void dismissLoadingDialog() {
        ProgressDialogUtils.dismissProgress();
    }

    /**
     * Called from both the app bar offset listener and the list scroll listener, so subclasses can
     * react to either kind of scrolling in one place.
     */
    protected void onScrollUp() {

    }

    protected void onScrollDown() {

    }

    /**
     * Returns the fixed free label for free goods. Otherwise it formats the minimum price and,
     * when the sale min and max differ, appends " - " and the maximum. Group-buy goods use
     * activity prices; other goods use sale prices. The range suffix depends only on the sale
     * prices, so with sale prices 99 and 199 the result is "min - max" even when activity prices
     * are the ones shown.
     */
    protected String getPriceText() {
        String priceStr;
        if (goodsDetail.isFree()) {
            priceStr = "免费";
        } else {
            String minText = FrequencyFormatter.formatPrice(goodsDetail.getMinPrice());
            String maxText = FrequencyFormatter.formatPrice(goodsDetail.getMaxPrice());
            float minPrice;
            float maxPrice;
            if (goodsDetail.isPinTuanActivity() || goodsDetail.isShowDisCountInfo()) {
                if (goodsDetail.isPinTuanActivity()) {
                    minPrice = goodsDetail.getActivityMinPrice();
                    maxPrice = goodsDetail.getActivityMaxPrice();
                } else {
                    minPrice = goodsDetail.getMinSalePrice();
                    maxPrice = goodsDetail.getMaxSalePrice();
                }
            } else {
                minPrice = goodsDetail.getMinSalePrice();
                maxPrice = goodsDetail.getMaxSalePrice();
            }
            priceStr = FrequencyFormatter.formatPrice(minPrice);
            String discountText = FrequencyFormatter.formatPrice(maxPrice);
            if (goodsDetail.getMinSalePrice() != goodsDetail.getMaxSalePrice()) {
                priceStr = priceStr + " - " + discountText;
            }
        }
        return priceStr;
    }

    /**
     * Sizes the cover and video layouts to screen width × 9/16, then connects the player listeners
     * to the controller's video view. A 1080 px screen gives 1080 × 9 / 16 = 607 px, because the
     * integer division drops the .5.
     */
    protected void initVideoLayout() {
        screenWidth = DensityUtils.getScreenWidth(this);
        videoHeight = screenWidth * 9 / 16;

        // setViewSize casts to FrameLayout.LayoutParams, so both views must sit inside FrameLayout
        // parents.
        setViewSize(videoImgLayout, ViewGroup.LayoutParams.MATCH_PARENT, videoHeight);
        setViewSize(videoContentLayout, ViewGroup.LayoutParams.MATCH_PARENT, videoHeight);
        if (mediaController != null) {
            mediaController.getCommonVideoView().setOnPlayStateChangeListener(playStateListener);
            mediaController.setOnCourseMediaControlClickListener(mediaControlListener);
            mediaController.getCommonVideoView().setOnErrorListener(errorListener);
            mediaController.getCommonVideoView().setOnCompletionListener(completionListener);
        }
    }

    /**
     * Listens for the share result broadcast; onDestroy unregisters the receiver.
     */
    private void registerShareReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_wx_share_result");
        registerReceiver(shareResultReceiver, filter);
    }

    /**
     * Needs the views found in onCreate (dataErrorView, the three related-info rows,
     * appBarLayout), so it must run after they are looked up.
     */
    private void initListeners() {
        dataErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Retries through the subclass's reloadData only when a network is connected;
                // otherwise it shows a toast.
                if (NetworkStateUtils.isNetworkConnected(getApplicationContext())) {
                    reloadData();
                } else {
                    ToastUtil.showMessage2(getApplicationContext(), getString(R.string.network_not_available_new));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        serviceContent.setOnClickListener(this);
        giftContent.setOnClickListener(this);
        couponContent.setOnClickListener(this);

        // Offset is 0 when the app bar is fully expanded and grows more negative as it collapses.
        // When the offset is 0, the listener records where the class name sits on screen. While
        // collapsing, the title bar shows the goods name once the name would pass under it.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                if (goodsDetail != null) {
                    int type = goodsDetail.getGoodsMediaType();
                    // Media types 1 and 2 have a video header that draws its own back and share
                    // buttons, so the title bar is hidden while the app bar is expanded and shown
                    // once it starts to collapse.
                    boolean isVideoOrLivingMode = type == 2 || type == 1;
                    if (offset == 0) {
                        classNameView.getGlobalVisibleRect(nameRect);
                        nameViewTop = nameRect.top;
                        titleBar.setTitle("");
                        if (isVideoOrLivingMode) {
                            titleBar.setVisibility(View.GONE);
                        }
                    } else {
                        if (isVideoOrLivingMode) {
                            titleBar.setVisibility(View.VISIBLE);
                        }
                        // With nameViewTop 400 and a title bar 120 px tall, the name appears in
                        // the title once the offset reaches -280 or goes past it.
                        if (Math.abs(offset) >= nameViewTop - titleBar.getHeight()) {
                            titleBar.setTitle(goodsDetail.name);
                        } else {
                            titleBar.setTitle("");
                        }
                    }
                }

                // An offset moving back toward 0 counts as scrolling up, and one moving away from
                // 0 as scrolling down.
                if (offset > scrollOffset) {
                    BaseGoodsDetailActivity.this.onScrollUp();
                } else if (offset < scrollOffset) {
                    BaseGoodsDetailActivity.this.onScrollDown();
                }
                scrollOffset = offset;
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View view) {
        // Handles the three related-info rows, plus the back, play and share buttons of the video
        // header; the header buttons are wired in initVideoViews.
        switch (view.getId()) {
            case R.id.view_present_content:
                if (giftInfos != null) {
                    showGiftDialog(giftInfos);
                }
                break;
            case R.id.view_service_content:
                if (serviceInfos != null) {
                    showServiceDialog(serviceInfos);
                }
                break;
            case R.id.view_coupon_content:
                if (couponBeans != null) {
                    showCouponDialog(couponBeans);
                }
                break;
            case R.id.category_detail_back_img:
                // In full screen, back returns to portrait instead of closing the screen.
                if (isFullScreen) {
                    toggleFullScreen();
                } else {
                    finish();
                }
                break;
            case R.id.btn_course_play_icon: {
                // Hands the single goods video record to the controller and swaps the cover image
                // for the video layout. courseRecord is set in initVideoViews, so this path needs
                // the video header to exist.
                if (courseRecord != null) {
                    mediaController.setCurrentCourseRecord(courseRecord, true);
                    mediaController.setPlayVideoPath(true);
                    videoContentLayout.setVisibility(View.VISIBLE);
                    videoImgLayout.setVisibility(View.GONE);
                }
            }
            break;
            case R.id.category_detail_share_img:
                showSharePopWindow();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Keeps the selected tab in step with the list. Any scroll state change re-derives the tab
     * from the first fully visible item; programmatic tab selection happens only when the derived
     * tab differs from the current one.
     */
    private void initRecyclerScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A positive dy means the content moves up (the user scrolls down the list), hence
                // onScrollDown.
                if (dy > 0) {
                    BaseGoodsDetailActivity.this.onScrollDown();
                } else if (dy < 0) {
                    BaseGoodsDetailActivity.this.onScrollUp();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                        || newState == RecyclerView.SCROLL_STATE_IDLE
                        || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                        int selectedTabPosition = tabLayout.getSelectedTabPosition();
                        int tabPosition = findTabIndex(firstCompletelyVisibleItemPosition, selectedTabPosition);
                        if (tabPosition != selectedTabPosition
                                && tabLayout.getTabAt(tabPosition) != null) {
                            // Selecting a tab here also fires onTabSelected, so the selection is
                            // logged as a tab click event too.
                            tabLayout.getTabAt(tabPosition).select();
                        }
                    }
                }
            }
        });
    }

    /**
     * Must run after every tab has been added. It attaches the click handler to each existing
     * custom tab view; tabs added later get no handler.
     */
    private void initTabLayout() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TextView) ((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0))
                        .getChildAt(tab.getPosition()))
                        .getChildAt(1))
                        .getPaint()
                        .setFakeBoldText(true);
                // Logs by tab index. The indexes assume the tab order intro, schedule, teacher,
                // comments, which holds only when all four sections are present.
                switch (tab.getPosition()) {
                    case 0:
                        UmengEventTracker.trackUmengEvent(getApplicationContext(), "CourseDetail_clickCourseIntroduction");
                        break;
                    case 1:
                        UmengEventTracker.trackUmengEvent(getApplicationContext(), "CourseDetail_clickCourseCatalogue");
                        break;
                    case 2:
                        UmengEventTracker.trackUmengEvent(getApplicationContext(), "CourseDetail_clickTeacher");
                        break;
                    case 3:
                        UmengEventTracker.trackUmengEvent(getApplicationContext(), "Home_CourseDetail_clickCourseReviews");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) ((LinearLayout) ((LinearLayout) tabLayout.getChildAt(0))
                        .getChildAt(tab.getPosition()))
                        .getChildAt(1))
                        .setTextAppearance(getApplicationContext(), 0);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab t = tabLayout.getTabAt(i);
            if (t != null && t.getCustomView() != null) {
                // The tag holds the tab index so the shared click handler can look up its section
                // start in tabPositions.
                t.getCustomView().setTag(i);
                t.getCustomView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        int tag = (int) v.getTag();
                        // Collapses the app bar first so the section does not open below the
                        // expanded header, then puts the section's first item at the top of the
                        // list.
                        appBarLayout.setExpanded(false, true);
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        layoutManager.scrollToPositionWithOffset(tabPositions.get(tag), 0);
                        if (tabLayout.getTabAt(tag) != null) {
                            tabLayout.getTabAt(tag).select();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Builds the video header inside the inflated stub and reads goodsDetail.goodsVideo, so
     * goodsDetail must be set before this runs. It starts with the cover image shown, the video
     * hidden and the title bar hidden.
     */
    private void initVideoViews() {
        videoImgLayout = videoContainer.findViewById(R.id.category_detail_img_layout);
        backImage = videoContainer.findViewById(R.id.category_detail_back_img);
        bannerImage = videoContainer.findViewById(R.id.category_detail_banner_img);
        shareImage = videoContainer.findViewById(R.id.category_detail_share_img);
        // The share button in the header starts hidden; nothing in this class shows it again.
        shareImage.setVisibility(View.GONE);
        playIcon = videoContainer.findViewById(R.id.btn_course_play_icon);
        videoContentLayout = videoContainer.findViewById(R.id.course_content_layout);

        mediaController = new CourseDetailMediaController(this);
        // The controller's "see more" action opens the full schedule, the same screen as the
        // schedule "view all" item.
        mediaController.setSeeMoreClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CourseScheduleAllScheduleActivity.start(BaseGoodsDetailActivity.this, goodsId);
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "CourseDetail_clickMoreAudition");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        videoContentLayout.addView(mediaController);

        backImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        playIcon.setOnClickListener(this);

        videoContentLayout.setVisibility(View.GONE);
        videoImgLayout.setVisibility(View.VISIBLE);
        titleBar.setVisibility(View.GONE);

        initVideoLayout();

        // Wraps the goods video in a one-item record list with an empty video name, because the
        // controller plays from a record list.
        List<CourseRecordDetail> courseRecordBeans = new ArrayList<>(1);
        CourseRecordDetail bean = new CourseRecordDetail();
        bean.videoUrl = goodsDetail.goodsVideo;
        bean.videoName = "";
        this.courseRecord = bean;
        courseRecordBeans.add(bean);
        mediaController.setCourseRecordBeansList(courseRecordBeans);
    }

    /**
     * Creates the share popup once and reuses it; the listener reads goodsDetail and goodsId when
     * the buttons are tapped, not when the popup is created.
     */
    private void showSharePopWindow() {
        UmengEventTracker.trackUmengEvent(getApplicationContext(), "Home_CourseDetail_clickCourseShare");
        if (sharePopWindow == null) {
            sharePopWindow = new SharePopWindow(this);
            sharePopWindow.hideWechatView();
            sharePopWindow.setShareListener(new SharePopWindow.ShareListener() {
                @Override
                public void onContentHeaderViewClick() {

                }

                @Override
                public void onFriendShareClick() {
                    UmengEventTracker.trackAppShareLegacy(getApplicationContext(), "课程详情页",
                            "朋友圈", goodsId, goodsDetail != null ? goodsDetail.name : "");
                    shareType = 1;
                    // Shares plain text: the teacher-based title and a fixed URL from resources.
                    sharePopWindow.shareText(BaseGoodsDetailActivity.this, 1, getShareTitle(), getResources().getString(R.string.category_share_url));
                }

                @Override
                public void onWechatShareClick() {
                    shareType = 0;
                    Bitmap bitmap;
                    // With a video header, the info block below the video is captured. Otherwise
                    // the whole content layout is captured and cut to at most 300 dp tall.
                    if (videoContainer != null) {
                        infoLayout.setDrawingCacheEnabled(true);
                        Bitmap cache = infoLayout.getDrawingCache();
                        // The cache is copied because it is discarded when the drawing cache is
                        // turned off on the next line.
                        bitmap = cache != null ? Bitmap.createBitmap(cache) : null;
                        infoLayout.setDrawingCacheEnabled(false);
                        // If the view gave no cache, it is drawn onto a blank bitmap that is the
                        // screen width wide and 300 dp tall.
                        if (bitmap == null) {
                            bitmap = Bitmap.createBitmap(DensityUtils.getScreenWidth(BaseGoodsDetailActivity.this), DensityUtils.dip2px(getApplicationContext(), 300),
                                    Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            infoLayout.draw(canvas);
                        }
                    } else {
                        contentLayout.setDrawingCacheEnabled(true);
                        Bitmap cache = contentLayout.getDrawingCache();
                        bitmap = cache != null ? Bitmap.createBitmap(cache) : null;
                        int height = DensityUtils.dip2px(getApplicationContext(), 300);
                        // Limits the crop to the cached image's height. At density 3, 300 dp is
                        // 900 px; a 700 px tall capture is cropped to 700 px and a 1200 px one to
                        // 900 px.
                        if (bitmap != null && height > bitmap.getHeight()) {
                            height = bitmap.getHeight();
                        }
                        if (bitmap != null) {
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), height);
                        } else {
                            bitmap = Bitmap.createBitmap(DensityUtils.getScreenWidth(BaseGoodsDetailActivity.this), height,
                                    Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            contentLayout.draw(canvas);
                        }
                        contentLayout.setDrawingCacheEnabled(false);
                    }

                    //小程序专用链接
                    String shareUrlMiniProgram = "pages/courseDetail/courseDetail?id=" + goodsId + "&gid="
                            + CommonPreferences.getInstance().getFirstIntentExamId() + "&web_id=7825";

                    sharePopWindow.shareLink(BaseGoodsDetailActivity.this, ServiceLocator.getAppService().getMiniProgramType(), getShareContent(),
                            shareUrlMiniProgram, "gh_xxxxxxxxxxxx", bitmap);

                    // The bitmap is recycled right after shareLink returns, so shareLink must
                    // finish using it before that.
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    UmengEventTracker.trackAppShareLegacy(getApplicationContext(), "课程详情页",
                            "微信好友", goodsId, goodsDetail != null ? goodsDetail.name : "");
                }

                @Override
                public void onCancelClick() {

                }
            });
        }
        // Opens the popup anchored to the bottom of the window through the title bar.
        sharePopWindow.showAtLocation(titleBar, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Joins the coupon condition tips with " · " and removes the 3 characters of the last
     * separator: tips "A" and "B" give "A · B · ", which becomes "A · B". An empty or null list
     * hides the row.
     */
    private void updateCouponView() {
        if (couponBeans != null && couponBeans.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (UserCouponBean bean : couponBeans) {
                sb.append(bean.getCouponConditionTips() + " · ");
            }
            sb.delete(sb.length() - 3, sb.length());
            couponText.setText(sb.toString());
            couponContent.setVisibility(View.VISIBLE);
        } else {
            couponContent.setVisibility(View.GONE);
        }
    }

    /**
     * Each coupon becomes a dialog item that shares couponClickListener. The dialog is kept in
     * relatedDialog so that a successful claim can update its rows.
     */
    private void showCouponDialog(List<UserCouponBean> couponBeans) {
        if (couponBeans != null && couponBeans.size() > 0) {
            List<AdapterItem> visitables = new ArrayList<>(couponBeans.size());
            for (UserCouponBean couponBean : couponBeans) {
                GoodsCouponInfoModel visitable = new GoodsCouponInfoModel();
                visitable.couponInfo = couponBean;
                visitable.itemClickListener = couponClickListener;
                visitables.add(visitable);
            }
            relatedDialog = new GoodsRelatedBottomListDialog.Builder(this)
                    .setTitle("领劵")
                    .setVisitableList(visitables)
                    .setContainerViewBgColor(0xFFF4F6F9)
                    .setItemDecoration(new RecyclerView.ItemDecoration() {
                        // Gives every item 15 dp side margins and a 7 dp bottom gap; only the
                        // first item also gets a 7 dp top gap, so the gap between two items stays
                        // 7 dp.
                        @Override
                        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                            int leftMargin = DensityUtils.dip2px(getApplicationContext(), 15);
                            int topMargin = DensityUtils.dip2px(getApplicationContext(), 7);
                            int index = parent.getChildAdapterPosition(view);
                            if (index == 0) {
                                outRect.set(leftMargin, topMargin, leftMargin, topMargin);
                            } else {
                                outRect.set(leftMargin, 0, leftMargin, topMargin);
                            }
                        }
                    })
                    .create();
            relatedDialog.showAtBottom();

            UmengEventTracker.trackUmengEvent(getApplicationContext(), "CourseDetail_clickCoupon");
        }
    }

    /**
     * Shows up to two labels rather than each gift. Bit 1 is set by gift types 1 and 2 (the book
     * label), and bit 2 by type 0 (the other-courses label). Types [2, 0] give 0b11 and the text
     * "图书 · 其他课程"; any other type adds nothing. A list holding only other types shows the row with
     * empty text.
     */
    private void updateGiftView() {
        if (giftInfos != null && giftInfos.size() > 0) {
            giftCount = giftInfos.size();
            StringBuilder sb = new StringBuilder();
            int typeBit = 0b0;
            for (GoodsGiftInfo giftInfo : giftInfos) {
                int type = giftInfo.getGiftType();
                switch (type) {
                    case 1:
                    case 2:
                        typeBit = typeBit | 0b1;
                        break;
                    case 0:
                        typeBit = typeBit | 0b10;
                        break;
                    default:
                        break;
                }
            }
            if ((typeBit & 0b1) != 0b0) sb.append("图书");
            if ((typeBit & 0b10) != 0b0) {
                if (sb.length() > 0) {
                    sb.append(" · ");
                }
                sb.append("其他课程");
            }
            giftText.setText(sb.toString());
            giftContent.setVisibility(View.VISIBLE);
        } else {
            giftContent.setVisibility(View.GONE);
        }
    }

    /**
     * Lists every gift in a bottom dialog; gift items carry no click listener.
     */
    private void showGiftDialog(List<GoodsGiftInfo> giftInfos) {
        if (giftInfos != null && giftInfos.size() > 0) {

            List<AdapterItem> visitables = new ArrayList<>(giftInfos.size());
            for (GoodsGiftInfo giftInfo : giftInfos) {
                GoodsGiftInfoModel visitable = new GoodsGiftInfoModel();
                visitable.giftInfo = giftInfo;
                visitables.add(visitable);
            }
            new GoodsRelatedBottomListDialog.Builder(this)
                    .setTitle("赠送")
                    .setVisitableList(visitables)
                    .create()
                    .showAtBottom();

            UmengEventTracker.trackUmengEvent(getApplicationContext(), "CourseDetail_clickGift");
        }
    }

    /**
     * Joins the service names with " · " and trims the trailing separator, as updateCouponView
     * does. An empty or null list hides the row.
     */
    private void updateServiceView() {
        if (serviceInfos != null && serviceInfos.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (GoodsServiceInfo info : serviceInfos) {
                sb.append(info.getName() + " · ");
            }
            sb.delete(sb.length() - 3, sb.length());
            serviceText.setText(sb.toString());
            serviceContent.setVisibility(View.VISIBLE);
        } else {
            serviceContent.setVisibility(View.GONE);
        }
    }

    /**
     * Lists every service in a bottom dialog with no item click handling; a new dialog is built on
     * each tap.
     */
    private void showServiceDialog(List<GoodsServiceInfo> serviceInfos) {
        if (serviceInfos != null && serviceInfos.size() > 0) {
            List<AdapterItem> visitables = new ArrayList<>(serviceInfos.size());
            for (GoodsServiceInfo serviceInfo : serviceInfos) {
                GoodsServiceInfoModel visitable = new GoodsServiceInfoModel();
                visitable.serviceInfo = serviceInfo;
                visitables.add(visitable);
            }
            new GoodsRelatedBottomListDialog.Builder(this)
                    .setTitle("服务")
                    .setVisitableList(visitables)
                    .create()
                    .showAtBottom();
            UmengEventTracker.trackUmengEvent(getApplicationContext(), "CourseDetail_clickService");
        }
    }

    /**
     * In landscape, sizes the player surface to a 16:9 box as tall as the screen: a screen height
     * of 1080 px gives a width of 1920 px. Does nothing without the video header or when the
     * surface view is not found.
     */
    protected void adjustVideoSize() {
        if (videoContentLayout == null) {
            return;
        }
        View videoView = videoContentLayout.findViewById(R.id.common_surface_videoView);
        if (videoView != null) {
            ViewGroup.LayoutParams params = videoView.getLayoutParams();
            params.width = DensityUtils.getScreenHeight(this) * 16 / 9;
            params.height = DensityUtils.getScreenHeight(this);
            videoView.setLayoutParams(params);
        }
    }

    /**
     * Only requests the orientation; the layout change itself happens in onConfigurationChanged.
     * The flag is set at once so that back presses act before that callback arrives.
     */
    public void enterLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        isFullScreen = true;
    }

    public void exitLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        isFullScreen = false;
    }

    /**
     * Decides by isFullScreen rather than by the current configuration.
     */
    public void toggleFullScreen() {
        boolean isLandscape = isFullScreen;
        if (isLandscape) {
            exitLandscape();
        } else {
            enterLandscape();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape hides the status bar, enlarges the video and turns on the sensor listener so
        // that tilting the device can switch between the two landscape directions. Portrait
        // reverses each of these steps.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isFullScreen = true;
            onEnterFullScreenLayout();
            if (orientationListener != null) {
                orientationListener.enable();
            }
            if (mediaController != null) {
                mediaController.updateLayoutForOrientation();
                mediaController.hide();
            }
        } else {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // Clears the full-screen flag through the window attributes, then separately clears
            // FLAG_LAYOUT_NO_LIMITS.
            attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attributes);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            isFullScreen = false;
            onExitFullScreenLayout();
            if (orientationListener != null) {
                orientationListener.disable();
            }
            if (mediaController != null) {
                mediaController.updateLayoutForOrientation();
                // A video the user paused before rotating gets its controls pinned again in
                // portrait, as onPauseEvent does.
                if (!mediaController.isVideoPlaying() && wasPaused) {
                    mediaController.showControlsPinned();
                }
            }
        }
    }

    /**
     * Hides the sales bar and the shadow, and stops the coordinator from intercepting touches so
     * that drags reach the full-screen player. Does nothing without the video header.
     */
    protected void onEnterFullScreenLayout() {
        if (videoContentLayout != null) {
            setViewSize(videoContentLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.getScreenHeight(this));
            adjustVideoSize();

            saleTotalLayout.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
            coordinatorLayout.setInterceptTouchEvent(false);
        }
    }

    protected void onExitFullScreenLayout() {
        if (videoContentLayout != null) {
            // Restores the 16:9 portrait height computed in initVideoLayout. The surface view
            // keeps the size set by adjustVideoSize here.
            setViewSize(videoContentLayout, ViewGroup.LayoutParams.MATCH_PARENT, videoHeight);
            saleTotalLayout.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
            coordinatorLayout.setInterceptTouchEvent(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_goods_detail_activity_layout);

        // All views must be looked up before initRecyclerScrollListener and initListeners run,
        // because both dereference them right away.
        titleBar = findViewById(R.id.title_bar);
        titleBar.setMiddleGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        coordinatorLayout = (CustomCoordinatorLayout) findViewById(R.id.main_content);
        appBarLayout = findViewById(R.id.appbar);
        dataErrorView = (LoadingDataStatusView) findViewById(R.id.course_detail_data_error_view);
        classNameView = findViewById(R.id.category_course_detail_class_name);
        timeRangeView = findViewById(R.id.category_course_detail_time_range);
        contentLayout = findViewById(R.id.category_course_content_layout);
        infoLayout = findViewById(R.id.category_course_info_layout);
        videoViewStub = findViewById(R.id.category_course_detail_view_stub);
        tabLayout = (TabLayout) findViewById(R.id.category_course_detail_tab_layout);
        activityView = (GoodsDetailActivityView) findViewById(R.id.goods_detail_activity_view);
        findViewById(R.id.course_info_view);

        shadowView = findViewById(R.id.shadow);
        saleTotalLayout = findViewById(R.id.category_sale_total_layout);

        serviceDivider = findViewById(R.id.service_divider);

        serviceContent = findViewById(R.id.view_service_content);
        serviceText = findViewById(R.id.text_service_content);

        giftContent = findViewById(R.id.view_present_content);
        giftText = findViewById(R.id.text_present_content);

        couponContent = findViewById(R.id.view_coupon_content);
        couponText = findViewById(R.id.text_coupon_content);
        recyclerView = findViewById(R.id.recycler_view);
        // The adapter starts empty; bindDetail fills it later.
        adapter = new GoodsDetailAdapter(this);
        adapter.setScheduleCourseListener(courseClickListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        bottomPurchaseBar = findViewById(R.id.course_detail_bottom_content_layout);

        initRecyclerScrollListener();
        initListeners();
        UmengEventTracker.trackUmengEvent(getApplicationContext(), "CourseDetail_CourseDetail");
        registerShareReceiver();

        // Keeps the screen on for as long as this window is shown, which also covers video
        // playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Created here but not enabled; onConfigurationChanged enables it only in landscape.
        // Readings from 55 to 125 degrees request reverse landscape, and 235 to 305 request
        // landscape. Other readings, including the unknown value when the device lies flat, leave
        // the orientation as it is.
        orientationListener = new OrientationEventListener(getApplicationContext(),
                SensorManager.SENSOR_DELAY_UI) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation > 55 && orientation < 125) {//判定为横屏（倾斜）
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else if (orientation > 235 && orientation < 305) {//判定为横屏（正常）
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        };
    }

    /**
     * 重新加载数据
     */
    protected abstract void reloadData();

    /**
     * hasSchedule only controls whether the time range row is visible; its text is always set,
     * e.g. showTime "S" and 24 lessons give "S · 24课时". Then it calls the subclass hooks in a
     * fixed order: goods, price, purchase bar. Does nothing when goodsDetail is null.
     */
    protected void bindHeader(boolean hasSchedule) {
        if (goodsDetail != null) {
            titleBar.setTitle(goodsDetail.name);
            classNameView.setText(goodsDetail.name);
            if (hasSchedule) {
                timeRangeView.setVisibility(View.VISIBLE);
            } else {
                timeRangeView.setVisibility(View.GONE);
            }
            timeRangeView.setText(goodsDetail.showTime + " · " + goodsDetail.lessonCount + "课时");
            onGoodsBound();
            onPriceBound();
            bindPurchaseBar();
        }
    }

    @Override
    public void showLoadingDialog() {
        ProgressDialogUtils.showProgress(BaseGoodsDetailActivity.this);
    }

    /**
     * Removes the share receiver registered in onCreate and releases the adapter, the sensor
     * listener, the media controller and the timer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareResultReceiver != null) {
            unregisterReceiver(shareResultReceiver);
        }
        if (adapter != null) {
            adapter.onDestroy();
        }
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
        if (mediaController != null) {
            mediaController.onDestroy();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in three steps: leave full screen, then close the share popup, then the
        // default behaviour (closing the screen).
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFullScreen) {
                toggleFullScreen();
                return true;
            }
            if (sharePopWindow != null && sharePopWindow.isShowing()) {
                sharePopWindow.dismiss();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pauses the video when the activity is no longer visible; it does not resume on its own
     * afterwards.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mediaController != null && mediaController.getCommonVideoView() != null
                && mediaController.getCommonVideoView().isPlaying()) {
            mediaController.getCommonVideoView().pause();
        }
    }

    /**
     * True when the cached flag is set or any lesson in any stage of courseScheduleInfo allows a
     * trial. The result is not written back to the flag, so each call scans again.
     */
    protected boolean checkSchedulePreListen() {
        if (this.hasSchedulePreListen) {
            return true;
        } else {
            if (courseScheduleInfo != null && courseScheduleInfo.getStages() != null && courseScheduleInfo.getStages().size() > 0) {
                for (int i = 0; i < courseScheduleInfo.getStages().size(); i++) {
                    StageDetailInfo stageDetailInfo = courseScheduleInfo.getStages().get(i);
                    if (stageDetailInfo.getLessons() != null && stageDetailInfo.getLessons().size() > 0) {
                        for (int j = 0; j < stageDetailInfo.getLessons().size(); j++) {
                            ScheduleLesson lesson = stageDetailInfo.getLessons().get(j);
                            if (lesson.isSupportPreListen()) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same scan for the product lists: true as soon as any product bean allows a trial. A null or
     * empty product list gives false.
     */
    protected boolean checkProductPreListen() {
        if (this.hasProductPreListen) {
            return true;
        } else {
            if (this.productLists != null && this.productLists.size() > 0) {
                for (GoodsGroupProductList productList : productLists) {
                    if (productList.goodsProductBean != null && productList.goodsProductBean.size() > 0) {
                        for (GoodsGroupProductList.GoodsGroupProductBean productBean : productList.goodsProductBean) {
                            if (productBean.isSupportPreListen()) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Casts to FrameLayout.LayoutParams, so the view's parent must be a FrameLayout or the cast
     * throws.
     */
    protected void setViewSize(View view, int width, int height) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.height = height;
        params.width = width;
        view.setLayoutParams(params);
    }

    /**
     * Sets the alpha of the whole window, e.g. to dim the screen behind a popup.
     */
    protected void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = alpha;
        getWindow().setAttributes(attributes);
    }

    /**
     * Inflates a custom tab view with a text and an optional badge. The badge view is only made
     * visible when hasTag is set; its default visibility comes from the layout.
     */
    protected void addTabView(String tabName, boolean hasTag, String tagName) {
        //添加tab
        TabLayout.Tab t = tabLayout.newTab();
        View tabItemView =
                LayoutInflater.from(this).inflate(R.layout.goods_detail_tablayout_item_view, null);
        t.setCustomView(tabItemView);
        ((TextView) tabItemView.findViewById(R.id.tab_text)).setText(tabName);
        TextView tabTag = tabItemView.findViewById(R.id.tab_text_sign);
        if (hasTag) {
            tabTag.setText(tagName);
            tabTag.setVisibility(View.VISIBLE);
        }
        tabLayout.addTab(t);
    }

    protected void addTab(String tabName) {
        addTabView(tabName, false, null);
    }

    /**
     * Media type 0 has no video and pushes the class name down by the title bar's height to make
     * room for it. Types 1 and 2 inflate the video header once and load goodsPic as the cover.
     * Type 1 also hides the play icon and keeps the cover in front. Other types change nothing.
     */
    protected void initHeaderByMediaType() {
        if (goodsDetail != null) {
            int type = goodsDetail.getGoodsMediaType();
            switch (type) {
                case 0: {
                    ViewGroup.LayoutParams params = classNameView.getLayoutParams();
                    if (params instanceof LinearLayout.LayoutParams) {
                        ((LinearLayout.LayoutParams) params).topMargin += titleBar.getHeight();
                        classNameView.setLayoutParams(params);
                    }
                }
                break;
                case 1: {
                    // A ViewStub can be inflated only once, so videoContainer guards against
                    // inflating it a second time.
                    if (videoContainer == null) {
                        videoContainer = videoViewStub.inflate();
                        initVideoViews();
                    }
                    videoContentLayout.setVisibility(View.GONE);
                    videoImgLayout.setVisibility(View.VISIBLE);
                    playIcon.setVisibility(View.GONE);

                    com.bumptech.glide.DrawableRequestBuilder videoReq =
                            com.bumptech.glide.Glide.with(BaseGoodsDetailActivity.this).load(goodsDetail.goodsPic);
                    videoReq.placeholder(R.mipmap.portrait_video_play_bg_img);
                    videoReq.centerCrop();
                    videoReq.into(bannerImage);
                }
                break;
                case 2: {
                    if (videoContainer == null) {
                        videoContainer = videoViewStub.inflate();
                        initVideoViews();
                    }

                    com.bumptech.glide.DrawableRequestBuilder videoReq =
                            com.bumptech.glide.Glide.with(BaseGoodsDetailActivity.this).load(goodsDetail.goodsPic);
                    videoReq.placeholder(R.mipmap.portrait_video_play_bg_img);
                    videoReq.centerCrop();
                    videoReq.into(bannerImage);
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Main binding step, called by subclasses once data is loaded and goodsDetail is set. The
     * related rows are bound before the list. Sections are appended in a fixed order, and each
     * tabbed section adds its tab and its start position together, so that tab i matches
     * tabPositions.get(i). Recommendations get no tab. Tabs and positions are appended to what is
     * already there.
     */
    protected void bindDetail(BaseGoodsDetailInfoModel model) {
        contentLayout.setVisibility(View.VISIBLE);
        this.serviceInfos = model.serviceList;
        this.giftInfos = model.giftList;
        this.couponBeans = model.couponList;
        bindHeader(model.hasSchedule());
        initHeaderByMediaType();

        // The divider above the related rows shows only when at least one of the three lists has
        // entries.
        if ((serviceInfos == null || serviceInfos.size() == 0)
                && (giftInfos == null || giftInfos.size() == 0)
                && (couponBeans == null || couponBeans.size() == 0)) {
            serviceDivider.setVisibility(View.GONE);
        } else {
            serviceDivider.setVisibility(View.VISIBLE);
        }
        updateServiceView();
        updateGiftView();
        updateCouponView();

        List<AdapterItem> models = new ArrayList<>();
        // 1.课程介绍
        if (goodsDetail != null && !TextUtils.isEmpty(goodsDetail.contentHtml)) {
            addIntroduceItems(goodsDetail.contentHtml, models);
        }
        // 2.课程表
        if (model.hasCourseSchedule()) {
            // Teachers are listed only together with a course schedule; without one, the teacher
            // section and its tab are left out.
            addScheduleItems(model.courseScheduleInfo, models, model.totalCourseScheduleNum);
            // 3.老师
            if (goodsDetail != null && goodsDetail.hasTeachers()) {
                addTeacherItems(goodsDetail.teachers, models);
            }
        }
        // 4.评价
        if (model.hasComments()) {
            addEvaluateItems(model.commentListBean, models);
        }
        // 5. 推荐
        if (model.hasRecommendGoods()) {
            addRecommendItems(model.recommendGoodsList, models);
        }
        // A single tab or none gives no useful navigation, so the strip is hidden, though
        // initTabLayout still wires it.
        if (tabLayout.getTabCount() <= 1) {
            tabLayout.setVisibility(View.GONE);
        }
        initTabLayout();
        adapter.setData(models);
        adapter.notifyDataSetChanged();
    }

    /**
     * The intro section starts with its HTML item, so that item's position is the tab target,
     * followed by a gray divider.
     */
    private void addIntroduceItems(String contentHtml, List<AdapterItem> models) {
        addTab("详情");
        GoodsIntroduceModel introduceModel = new GoodsIntroduceModel();
        introduceModel.detailHtmlData = contentHtml;
        tabPositions.add(models.size());
        models.add(introduceModel);
        models.add(new GrayItemDividerModel());
    }

    /**
     * Caches the schedule so that checkSchedulePreListen can scan it; the tab gets a trial badge
     * when any lesson allows a trial. The section holds a title, the schedule item, a "view all"
     * link when there is more than one schedule, and a divider.
     */
    private void addScheduleItems(CourseScheduleInfo courseScheduleInfo,
                                  List<AdapterItem> models, int totalCourseScheduleNum) {
        hasProductPreListen = false;
        this.courseScheduleInfo = courseScheduleInfo;
        boolean canPreListen = checkSchedulePreListen();
        // 添加tab
        if (canPreListen) {
            addTabView("课表", true, "试听");
        } else {
            addTab("课表");
        }
        // Recorded before the title is added, so tapping the tab scrolls to the section title.
        tabPositions.add(models.size());
        // 添加标题
        ItemTitleModel titleModel = new ItemTitleModel();
        titleModel.cancelPaddingBottom = true;
        titleModel.titleStr = "课表";
        models.add(titleModel);

        // 添加课表item
        CourseScheduleModel scheduleModel = new CourseScheduleModel();
        scheduleModel.setCourseScheduleInfo(courseScheduleInfo);
        models.add(scheduleModel);

        // 添加查看全部课表 如果只有1节课程，不显示查看全部课表
        if (totalCourseScheduleNum > 1) {
            AllInfoViewModel allInfoViewModel = new AllInfoViewModel();
            allInfoViewModel.itemClickListener = scheduleClickListener;
            models.add(allInfoViewModel);
        }
        // 添加底部灰色间隔线
        models.add(new GrayItemDividerModel());
    }

    /**
     * Shows at most three comments. A "view all" item is added only when the list holds more than
     * three, so 5 comments give 3 rows plus the link and 3 comments give no link. commentList must
     * be non-null.
     */
    private void addEvaluateItems(GoodsEvaluateListBean goodsEvaluateListBean, List<AdapterItem> models) {
        evaluateTotal = goodsEvaluateListBean.total;
        // 添加tab评价
        addTab(getString(R.string.category_course_detail_tab_four));
        tabPositions.add(models.size());
        // 添加标题
        ItemTitleModel titleModel = new ItemTitleModel();
        titleModel.titleStr = "评价";
        models.add(titleModel);

        // 添加评价item，最多3条
        int count = 0;

        int commentSize = goodsEvaluateListBean.commentList.size();
        for (int i = 0; i < goodsEvaluateListBean.commentList.size(); i++) {
            if (count >= 3) {
                break;
            }

            EvaluateBean evaluateBean = goodsEvaluateListBean.commentList.get(i);

            GoodsCommentModel evaluateModel = new GoodsCommentModel();
            evaluateModel.evaluateBean = evaluateBean;
            models.add(evaluateModel);
            count++;
        }

        if (commentSize > 3) {
            AllInfoViewModel allInfoViewModel = new AllInfoViewModel();
            allInfoViewModel.itemClickListener = evaluateClickListener;
            models.add(allInfoViewModel);
        }
        // 添加底部灰色间隔线
        models.add(new GrayItemDividerModel());
    }

    /**
     * One title, one item per teacher in the given order, then a divider; the tab points at the
     * title.
     */
    private void addTeacherItems(List<GoodsGroupDetailBean.GoodsGroupTeacher> teachers, List<AdapterItem> models) {
        addTab(getString(R.string.category_course_detail_tab_third));
        tabPositions.add(models.size());
        // 添加标题
        ItemTitleModel titleModel = new ItemTitleModel();
        titleModel.titleStr = "老师";
        models.add(titleModel);

        for (int i = 0; i < teachers.size(); i++) {
            GoodsGroupDetailBean.GoodsGroupTeacher teacher = teachers.get(i);
            GoodsTeacherModel teacherModel = new GoodsTeacherModel();
            teacherModel.teacher = teacher;
            models.add(teacherModel);
        }
        // 添加底部灰色间隔线
        models.add(new GrayItemDividerModel());
    }


    /**
     * Adds a recommendation section with no tab, so it does not appear in tabPositions and tab
     * syncing never selects it.
     */
    private void addRecommendItems(List<GoodsGroupListBean> recommendGoods, List<AdapterItem> models) {
        // 添加标题
        ItemTitleModel titleModel = new ItemTitleModel();
        titleModel.titleStr = "推荐";
        models.add(titleModel);

        for (int i = 0; i < recommendGoods.size(); i++) {
            GoodsGroupListBean goodsGroupListBean = recommendGoods.get(i);
            GoodsRecommendGoodsItemModel recommendGoodsItemModel = new GoodsRecommendGoodsItemModel();
            recommendGoodsItemModel.mGoodsInfo = goodsGroupListBean;
            models.add(recommendGoodsItemModel);
        }
        // 添加底部灰色间隔线
        models.add(new GrayItemDividerModel());
    }


    /**
     * Finds the tab whose section holds the given list position, starting at the selected tab and
     * stepping one tab at a time toward the target. With tabPositions [0, 2, 6, 10], selected tab
     * 1 and visible item 7: 7 is past 2 and not before 6, so it moves to tab 2; there 7 is before
     * 10, so it returns 2. A negative tabIndex returns 0, and an index past the end returns
     * tabPositions.size().
     */
    private int findTabIndex(int visibleItemPostion, int tabIndex) {
        if (tabIndex < 0) {
            return 0;
        } else if (tabIndex >= tabPositions.size()) {
            return tabPositions.size();
        }
        int separatePos = tabPositions.get(tabIndex);
        if (visibleItemPostion == separatePos) {
            return tabIndex;
        } else if (visibleItemPostion < separatePos) {
            // Moving backward: a position between the previous start and this one belongs to the
            // previous tab; otherwise the search steps back again. With visible item 1 and tab 2
            // (start 6), it steps to tab 1 (start 2), then returns tab 0 (start 0).
            int preTabIndex = tabIndex - 1;
            if (preTabIndex >= 0) {
                int preSeparatePos = tabPositions.get(preTabIndex);
                if (visibleItemPostion == preSeparatePos) {
                    return preTabIndex;
                }
                if (visibleItemPostion > preSeparatePos) {
                    return preTabIndex;
                } else {
                    return findTabIndex(visibleItemPostion, preTabIndex);
                }
            } else {
                // A position before the first section start stays on the first tab.
                return tabIndex;
            }
        } else {
            int nextTabIndex = tabIndex + 1;
            if (nextTabIndex < tabPositions.size()) {
                int nextSeparatePos = tabPositions.get(nextTabIndex);
                if (visibleItemPostion == nextSeparatePos) {
                    return nextTabIndex;
                }
                if (visibleItemPostion < nextSeparatePos) {
                    return tabIndex;
                } else {
                    return findTabIndex(visibleItemPostion, nextTabIndex);
                }
            } else {
                // The last tab holds every position past its start.
                return tabIndex;
            }
        }
    }

}
