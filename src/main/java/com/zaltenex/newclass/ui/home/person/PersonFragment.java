/*
 * Shows the user's profile page: name, avatar, points, coupon count, unpaid-order and message
 * badges, and links to orders, coupons, addresses and other screens. onCreateView binds views,
 * registers on the event bus, builds a PersonPresenterImpl and calls refreshLoginState. For a
 * logged-out user that resets the page; otherwise it starts four presenter requests whose results
 * come back through PersonView callbacks such as showIntegration and showCoupons. Bus events for
 * login, logout, nickname, avatar and credit changes re-run parts of this flow, and the top bar's
 * show/hide is passed on to a hosting HomeActivity.
 */
package com.zaltenex.newclass.ui.home.person;

import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.entity.GiftCouponBean;
import com.velrono.data.server.entity.TypeUserCouponBeanList;
import com.velrono.data.server.integration.entity.UserIntegration;
import com.zaltenex.newclass.address.UserAddressManListActivity;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.coupon.CouponTypeListActivity;
import com.zaltenex.newclass.integration.MyIntegrationActivity;
import com.zaltenex.newclass.message.EventBusHolder;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.order.delivery.DeliveryListActivity;
import com.zaltenex.newclass.order.list.OrderGroupListActivity;
import com.zaltenex.newclass.studycenter.homework.widget.CustomScrollView;
import com.zaltenex.newclass.ui.feedback.FeedBackActivity;
import com.zaltenex.newclass.ui.home.HomeActivity;
import com.zaltenex.newclass.ui.material.MaterialGroupListActivity;
import com.zaltenex.newclass.ui.messagecenter.MessageCenterActivity;
import com.zaltenex.newclass.ui.protocol.MyProtocolActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.ActivityNavigator;
import com.lorlanex.android.account.AccountNavigator;
import com.lorlanex.android.account.ui.userinfo.UserInfoActivity;
import com.lorlanex.android.platform.NamedValue;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ViewUtils;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.MainApiService;
import com.yy.android.educommon.log.AppLogger;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 个人信息
 */
public class PersonFragment extends AppBaseFragment implements PersonView {
    @BindView(R.id.iv_topbar_msgcenter)
    ImageView mIvTopMsgcenter;
    @BindView(R.id.iv_topbar_setting)
    ImageView mIvTopSetting;
    /**
     * Fires the show/hide callback set in onCreateView, which drives the status bar through
     * updateTopBarVisibility.
     */
    @BindView(R.id.top_bar)
    HQConstraintLayout mTopBar;
    @BindView(R.id.tv_message_count)
    TextView mMessageCount;
    @BindView(R.id.tv_topbar_message_count)
    TextView mTopBarMessageCount;
    @BindView(R.id.iv_avatar)
    CircleImageView mAvatar;
    @BindView(R.id.tv_username)
    TextView tvMineNickname;
    @BindView(R.id.tv_topbar_username)
    TextView mTopBarUsername;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.item_all_coupon)
    TextView mTvAllCoupon;
    @BindView(R.id.tv_points)
    TextView mPoints;
    @BindView(R.id.tv_point_tips)
    TextView mTvPointTips;
    @BindView(R.id.tv_unpay_count)
    TextView mOrderUnPayCount;
    @BindView(R.id.scrollview)
    CustomScrollView mNestedScrollView;
    @BindView(R.id.view_bottom)
    View mViewBottom;
    @BindView(R.id.fl_header)
    View mFlContainer;
    @BindView(R.id.constraint_layout_root)
    View mConstraintLayoutRoot;
    /**
     * Looked up by hand in onCreateView rather than bound by ButterKnife; it must be set before
     * refreshLoginState runs, because that method calls setEnabled on it.
     */
    SwipeRefreshLayout refreshLayout;
    private PersonPresenterImpl presenter;
    /**
     * Last credit total from showIntegration, reset to 0 on logout; passed to
     * MyIntegrationActivity when the points area is tapped.
     */
    private int points = 0;
    /**
     * Gift coupon value truncated to an int in showGiftCoupon; stays 0 until that response arrives
     * and is forwarded with points when opening MyIntegrationActivity.
     */
    private int couponValue;
    /**
     * Credit figure from the gift coupon response, also forwarded to MyIntegrationActivity; 0
     * until loaded.
     */
    private int credits;

    public static PersonFragment newInstance() {
        // The arguments Bundle is empty; nothing is read back from it in this class.
        PersonFragment personFragment = new PersonFragment();
        Bundle bundle = new Bundle();
        personFragment.setArguments(bundle);
        return personFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_personal, container, false);
        // Binding comes first so the annotated fields are non-null before the refresh, presenter
        // and top-bar setup below use them.
        ButterKnife.bind(this, view);
        // Registered once per view creation and unregistered in onDestroyView, so bus events reach
        // the fragment only while its views exist.
        EventBusHolder.getEventBus().register(this);

        refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(com.mobile.auth.R.color.colorPrimary);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadUserData();
            }
        });
        // Pull-to-refresh starts disabled; refreshLoginState enables it only for a logged-in user,
        // so a logged-out user cannot trigger loadUserData with no token.
        refreshLayout.setEnabled(false);

        // The presenter must exist before refreshLoginState on the next line, because the
        // logged-in branch calls loadUserData, which uses it straight away.
        presenter = new PersonPresenterImpl(this, ApiManager.getInstance().getServerApi(), ApiManager.getInstance().getBookApi());
        refreshLoginState();

        mTopBar.setOnTopBarShowListener(new HQConstraintLayout.OnTopBarShowListener() {
            @Override
            public void onTopBarShow(boolean isShow) {
                // Each branch acts only when the visibility actually changes, so repeated
                // callbacks with the same flag do not call the status bar methods again.
                if (isShow) {
                    if (mTopBar.getVisibility() != View.VISIBLE) {
                        mTopBar.setVisibility(View.VISIBLE);
                        updateTopBarVisibility();
                    }
                } else {
                    if (mTopBar.getVisibility() == View.VISIBLE) {
                        // INVISIBLE rather than GONE keeps the bar's space in the layout while it
                        // is hidden.
                        mTopBar.setVisibility(View.INVISIBLE);
                        updateTopBarVisibility();
                    }
                }
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Adds a top margin to the bar for the status bar on API 21 and up, so the bar is not
            // drawn under it.
            ViewUtils.addStatusBarMargin(getActivity(), mTopBar);
        }

        return view;
    }

    public void updateTopBarVisibility() {
        // Does nothing when the views are gone, the fragment is detached, or the host is not a
        // HomeActivity; only that host has the two status-bar methods called here.
        if (mTopBar != null && (getActivity() != null) && (getActivity() instanceof HomeActivity)) {
            HomeActivity homeActivity = (HomeActivity) this.getActivity();
            if (mTopBar.getVisibility() == View.VISIBLE) {
                homeActivity.applyHomeStatusBar();
            } else {
                homeActivity.resetStatusBar();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHolder.getEventBus().unregister(this);
    }

    /**
     * Handles NamedValue posts from the bus; only the key "account_login_success" reloads the
     * page, and any other key is ignored.
     */
    public void onEventMainThread(NamedValue value) {
        if ("account_login_success".equals(value.getKey())) {
            Log.i("PersonFragment", "onEvent: new login success!");
            refreshLoginState();
        }
    }

    /**
     * Rebuilds every login-dependent part of the page. It is called at view creation, after login
     * and logout events, and after a login-success NamedValue, so it must cope with either state
     * at any time.
     */
    private void refreshLoginState() {
        //required for bottom layout adjust
        adjustBottomLayout();
        refreshLayout.setEnabled(AccountUtils.isLoggedIn());
        if (AccountUtils.isLoggedIn()) {
            tvMineNickname.setVisibility(View.VISIBLE);
            mTvLogin.setVisibility(View.INVISIBLE);
            showUserNickname();
            loadAvatar();
            loadUserData();
        } else {
            // Logged-out reset: the cached points go back to 0, and the badges, nickname and
            // coupon count are cleared so no earlier user's data stays visible.
            points = 0;
            mPoints.setText(String.valueOf(points));
            mOrderUnPayCount.setVisibility(View.GONE);
            mMessageCount.setVisibility(View.GONE);
            mTopBarMessageCount.setVisibility(View.GONE);
            tvMineNickname.setVisibility(View.INVISIBLE);
            mTvLogin.setVisibility(View.VISIBLE);
            // Overwrites the plain "0" set just above with the styled "0 积分" form used when logged
            // in.
            mPoints.setText(buildCreditText(0, "积分"));
            mAvatar.setImageResource(R.mipmap.ic_avatar_default);
            mTopBarUsername.setText("立即登录");
            mTvAllCoupon.setText("优惠券 ");
        }
    }

    /**
     * Builds "<number> <suffix>" and styles the last two characters at 12 dip in opaque dark grey.
     * For data 120 the text is "120 积分", length 6, so both spans cover indices 4 to 6, which is
     * the suffix. The code assumes a two-character suffix; with any other length the spans would
     * cover the wrong characters.
     */
    private SpannableString buildCreditText(long data, String suffix) {
        SpannableString spannableString = new SpannableString(data + " " + suffix);
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), spannableString.length() - 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(0xFF333333), spannableString.length() - 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Sets the bottom spacer's bottom margin once the next layout pass finishes. Each call adds a
     * new listener, and each listener removes itself on its first run, so it works on positions
     * measured after the latest content change.
     */
    private void adjustBottomLayout() {
        try {
            if (mConstraintLayoutRoot != null
                    && mViewBottom != null
                    && mFlContainer != null) {
                // Nothing is queued if any of the three views is null, as happens before binding.
                mConstraintLayoutRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // removeGlobalOnLayoutListener is the pre-API-16 name of the same removal;
                        // both branches unregister this listener so it runs only once per
                        // adjustBottomLayout call.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            mConstraintLayoutRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            mConstraintLayoutRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        // Reads the window y-positions of the bottom spacer and the header; index
                        // 1 of each array is the y coordinate.
                        int[] bottomLocationArray = new int[2];
                        mViewBottom.getLocationInWindow(bottomLocationArray);
                        int[] topLocationArray = new int[2];
                        mFlContainer.getLocationInWindow(topLocationArray);
                        // 200 dp converted to pixels; the root height and the spacer's y must both
                        // exceed this for the zero-margin case below.
                        int minSpace = DensityUtils.dpToPxOffset(200.0F);
                        ConstraintLayout.LayoutParams bottomLayoutParams = (ConstraintLayout.LayoutParams) mViewBottom.getLayoutParams();
                        // If the spacer has no params yet, fallback params are built: full width,
                        // zero height, constrained between the card container and the bottom
                        // container, with a 20 dp top margin.
                        if (bottomLayoutParams == null) {
                            bottomLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
                            bottomLayoutParams.bottomToBottom = R.id.container_bottom_container;
                            bottomLayoutParams.topToBottom = R.id.card_view_container;
                            bottomLayoutParams.leftToLeft = R.id.card_view_container;
                            bottomLayoutParams.topMargin = DensityUtils.dpToPx(20.0F);
                        }
                        // Zero margin only when the header sits at the very top of the window and
                        // the spacer starts inside the root, below the 200 dp threshold. For
                        // example, with a 1800 px root, a 400 px threshold and the spacer at y
                        // 1500, all four checks pass and the margin is 0. Any other case, such as
                        // the spacer at 1900, gets the 70 dp margin.
                        if (topLocationArray[1] == 0
                                && mConstraintLayoutRoot.getMeasuredHeight() > minSpace
                                && bottomLocationArray[1] > minSpace
                                && bottomLocationArray[1] < mConstraintLayoutRoot.getMeasuredHeight()) {
                            bottomLayoutParams.bottomMargin = DensityUtils.dpToPx(0.0F);
                        } else {
                            bottomLayoutParams.bottomMargin = DensityUtils.dpToPx(70.0F);
                        }
                        mViewBottom.setLayoutParams(bottomLayoutParams);
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while queuing the listener is only printed, so the page keeps its
            // current bottom margin.
            e.printStackTrace();
        }
    }

    /**
     * Starts four independent presenter requests. Only the coupon and order-count callbacks and
     * their error handlers stop the refresh spinner, so it stops when the first of those two
     * returns, whatever the integration and gift-coupon requests are doing.
     */
    private void loadUserData() {
        presenter.loadUserIntegration(AccountUtils.getToken());
        presenter.loadCoupons();
        presenter.loadOrderCount();
        presenter.loadGiftCoupon();
    }

    /**
     * Sends the user token to the order API's recordUserUpdateFaceUrl call after an avatar change.
     * The request runs on the IO scheduler, is observed on the main thread and is retried up to
     * three times on error. It is held in mCompositeSubscription.
     */
    private void syncUserInfo() {
        try {
            MainApiService mApiService = ApiManager.getInstance().getOrderApi();
            // With no order API instance, nothing is sent.
            if (mApiService != null) {
                mCompositeSubscription.add(mApiService
                        .recordUserUpdateFaceUrl(AccountUtils.getToken())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .retry(3)
                        .subscribe(new Subscriber<BaseRes>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(BaseRes baseRes) {

                            }
                        }));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the string from AccountUtils.getRefreshToken() as the Glide image source. An empty or
     * null value shows the default avatar; otherwise that same drawable serves as placeholder
     * while loading, and dontAnimate stops a fade between placeholder and result.
     */
    private void loadAvatar() {
        String imageUrl = AccountUtils.getRefreshToken();
        if (TextUtils.isEmpty(imageUrl)) {
            mAvatar.setImageResource(R.mipmap.ic_avatar_default);
        } else {
            com.bumptech.glide.DrawableRequestBuilder stringGlideRequest = Glide.with(getActivity()).load(imageUrl);
            stringGlideRequest.placeholder(R.mipmap.ic_avatar_default);
            stringGlideRequest.dontAnimate();
            stringGlideRequest.into(mAvatar);
        }
    }

    /**
     * The same display name fills both the body label and the collapsed top-bar label, so the two
     * stay in step after a nickname change.
     */
    private void showUserNickname() {
        tvMineNickname.setText(AccountUtils.getDisplayName());
        mTopBarUsername.setText(AccountUtils.getDisplayName());
    }

    @Override
    public void onIntegrationError(Throwable e) {
        AppLogger.error(this, "onGetUserIntegrationFailure: ", e);
    }

    /**
     * Caches data.credit in points for the points screen and shows it styled. The tip line
     * switches to the new-points text only when unclaimedCredit is above zero, including after an
     * earlier positive value.
     */
    @Override
    public void showIntegration(UserIntegration data) {
        points = data.credit;
        this.mPoints.setText(buildCreditText(data.credit, "积分"));
        if (data.unclaimedCredit > 0) {
            mTvPointTips.setText("新积分待领取");
        } else {
            mTvPointTips.setText("免费兑好礼");
        }
    }

    @Override
    public void onOrderError(Throwable e) {
        // Error paths for orders and coupons also stop the spinner, otherwise a failed request
        // would leave it running.
        AppLogger.error(this, "onGetUnPayOrderCountFailure: ", e);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showOrderCount(int count) {
        // The unpaid badge shows only for a positive count; zero or a negative value hides it
        // completely.
        if (count > 0) {
            mOrderUnPayCount.setVisibility(View.VISIBLE);
            mOrderUnPayCount.setText(String.valueOf(count));
        } else {
            mOrderUnPayCount.setVisibility(View.GONE);
        }
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showGiftCoupon(GiftCouponBean data) {
        // Stores the coupon value as a truncated int (9.9 becomes 9) and refreshes the bottom
        // margin, since the gift-coupon result can change the page height; the error callback
        // below re-runs the same margin check.
        couponValue = Double.valueOf(data.couponValue).intValue();
        credits = data.credit;
        adjustBottomLayout();
    }

    @Override
    public void onGiftCouponError(Throwable e) {
        AppLogger.error(this, "onGetInviteCouponFailure: ", e);
        adjustBottomLayout();
    }

    @Override
    public void onCouponError(Throwable e) {
        AppLogger.error(this, "onGetUnusedCouponFailure", e);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showCoupons(TypeUserCouponBeanList getTypeUserCouponBean) {
        // A null list or a total of 0 both show the plain label with a trailing space, the same
        // text used when logged out; a total of 3 shows "优惠券(3)".
        if (getTypeUserCouponBean != null && getTypeUserCouponBean.total > 0) {
            mTvAllCoupon.setText("优惠券(" + getTypeUserCouponBean.total + ")");
        } else {
            mTvAllCoupon.setText("优惠券 ");
        }
        refreshLayout.setRefreshing(false);
    }

    /**
     * Sets the same count on the body and top-bar badges and makes both visible, even when count
     * is 0. The null check skips the update when views are not bound.
     */
    public void showMessageCount(int count) {
        if (mMessageCount != null) {
            mMessageCount.setVisibility(View.VISIBLE);
            mMessageCount.setText(String.valueOf(count));
            mTopBarMessageCount.setVisibility(View.VISIBLE);
            mTopBarMessageCount.setText(String.valueOf(count));
        }
    }

    /**
     * Hides both message badges; like showMessageCount, it does nothing while views are unbound.
     */
    public void hideMessageCount() {
        if (mMessageCount != null) {
            mMessageCount.setVisibility(View.GONE);
            mTopBarMessageCount.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isActive() {
        // Reports whether the fragment is attached to an activity.
        return isAdded();
    }

    @Override
    public void setPresenter(PersonPresenter personPresenter) {

    }

    @Override
    protected String title() {
        return "我的";
    }

    /**
     * One handler for every tappable item. Pairs of ids, one in the top bar and one in the page
     * body, lead to the same action.
     */
    @OnClick({R.id.tv_username, R.id.tv_login, R.id.tv_points, R.id.tv_point_tips,
            R.id.item_feed_back, R.id.item_material_download, R.id.item_all_coupon,
            R.id.item_person_info, R.id.item_agreement, R.id.tv_logistics_information,
            R.id.item_address, R.id.iv_message_center, R.id.iv_setting,
            R.id.iv_topbar_setting, R.id.tv_order_all, R.id.tv_order_pay,
            R.id.iv_topbar_msgcenter, R.id.fl_order_unpay, R.id.cl_order_unpay,
            R.id.tv_topbar_username})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_topbar_msgcenter:
            case R.id.iv_message_center:
                UmengEventTracker.trackUmengEvent(getContext(), "My_clickMessage");
                MessageCenterActivity.start(getActivity());
                break;
            case R.id.iv_topbar_setting:
            case R.id.iv_setting:
                UmengEventTracker.trackUmengEvent(getActivity(), "My_SetUp");
                ActivityNavigator.openSetupPage(getActivity(), false);
                break;
            case R.id.tv_logistics_information:
                DeliveryListActivity.start(getActivity());
                break;
            case R.id.tv_login:
                AccountNavigator.openAccountEntry(getActivity());
                break;
            case R.id.tv_order_all:
                UmengEventTracker.trackUmengEvent(getContext(), "My_clickAllOrder");
                OrderGroupListActivity.launch(getActivity());
                break;
            case R.id.tv_order_pay:
                UmengEventTracker.trackUmengEvent(getActivity(), "My_clickPaidOrder");
                // The paid entry opens the order list on tab index 2 and the unpaid entries below
                // on index 1; OrderGroupListActivity.launch opens it with no tab chosen.
                OrderGroupListActivity.launchWithTab(getActivity(), 2);
                break;
            case R.id.fl_order_unpay:
            case R.id.cl_order_unpay:
                UmengEventTracker.trackUmengEvent(getActivity(), "My_clickObligationOrder");
                OrderGroupListActivity.launchWithTab(getActivity(), 1);
                break;
            case R.id.tv_username:
            case R.id.tv_topbar_username:
                // The tracking event is sent on every tap, but the login screen opens only when
                // logged out; a logged-in tap does nothing more.
                UmengEventTracker.trackUmengEvent(getContext(), "My_Login");
                if (!AccountUtils.isLoggedIn()) {
                    AccountNavigator.openAccountEntry(getActivity());
                }
                break;
            case R.id.tv_points:
            case R.id.tv_point_tips:
                // Logged in, the points screen opens with the cached points, couponValue and
                // credits, which may still be 0 if their responses have not arrived; logged out,
                // the login screen opens instead.
                if (AccountUtils.isLoggedIn()) {
                    UmengEventTracker.trackUmengEvent(getContext(), "My_clickMyPoints");
                    MyIntegrationActivity.start(getActivity(), points, couponValue, credits);
                } else {
                    AccountNavigator.openAccountEntry(getActivity());
                }
                break;
            case R.id.item_feed_back:
                UmengEventTracker.trackUmengEvent(getActivity(), "My_Help_clickFeedback");
                FeedBackActivity.start(getActivity());
                break;
            case R.id.item_agreement:
                UmengEventTracker.trackUmengEvent(getActivity(), "My_Agreement");
                MyProtocolActivity.openProtocolList(getActivity());
                break;
            case R.id.item_material_download:
                UmengEventTracker.trackUmengEvent(getContext(), "My_clickDownloadData");
                MaterialGroupListActivity.launch(getActivity());
                break;
            case R.id.item_all_coupon:
                UmengEventTracker.trackUmengEvent(getContext(), "My_clickAllCoupon");
                CouponTypeListActivity.openCouponList(getActivity());
                break;
            case R.id.item_address:
                UmengEventTracker.trackUmengEvent(getContext(), "My_clickMyAddress");
                UserAddressManListActivity.startAddressList(getActivity());
                break;
            case R.id.item_person_info:
                UserInfoActivity.start(getActivity());
                break;
        }
    }

    /**
     * Handles account events from the bus; any event type not listed here is ignored.
     */
    public void onEventMainThread(MessageBuilder event) {
        switch (event.type) {
            case ON_LOGIN:
            // Login and logout both go through refreshLoginState, which picks its branch from the
            // current account state, so one path covers both.
            case ON_LOGOT:
                refreshLoginState();
                break;
            case ON_CHANGE_USER_NICKNAME_SUCCESS:
                showUserNickname();
                break;
            case ON_REFRESH_USER_CREDIT:
                // Reloads only the points, skipping coupons and orders, and only when logged in,
                // since the request needs a token.
                if (AccountUtils.isLoggedIn()) {
                    presenter.loadUserIntegration(AccountUtils.getToken());
                }
                break;
            case ON_CHANGE_USER_HEADER_SUCCESS:
                loadAvatar();
                // After a new avatar is set, the image is reloaded locally and then reported to
                // the order API through syncUserInfo.
                syncUserInfo();
                break;
        }
    }
}
