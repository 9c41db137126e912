/*
 * Shows an invite page and lets the user share a snapshot of it. The page holds coupon and points
 * text from Intent extras, a nickname and avatar from stored account JSON, and a code image.
 * onCreate fills the views and then calls shareTo with onlyFetchMiniProgramCode true: this
 * requests a share key, loads a code image built from it, and captures the `share_content` view
 * into `wechatBitmap` without sharing. Later share clicks reuse a cached capture when one exists;
 * otherwise they repeat the fetch and share the new capture. The activity owns both capture
 * bitmaps and recycles them in onDestroy.
 */
package com.zaltenex.newclass.ui.invite;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cs.crazyschool.R;
import com.velrono.data.ApiConfigHolder;
import com.velrono.data.ApiManager;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.response.ShareKeyRes;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.account.entity.ThirdAddInfoBean;
import com.lorlanex.android.platform.utils.BitmapUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.WxShare;
import com.lorlanex.android.platform.widgets.HqDialog;
import com.lorlanex.android.platform.widgets.RoundedCornersTransformation;
import com.lorlanex.android.platform.widgets.SharePopWindow;
import com.bumptech.glide.load.Transformation;
import com.umeng.pro.UmengEventTracker;
import com.google.gson.Gson;
import com.yy.android.educommon.log.AppLogger;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class InviteActivity extends AppBaseActivity {

    /**
     * start writes these keys and onCreate reads them.
     */
    private static final String EXTRA_COUPON_VALUE = "extra_coupon_value";
    private static final String EXTRA_CREDIT = "extra_credit";
    /**
     * ButterKnife.bind in onCreate fills the annotated fields, so they are null before that and
     * after the binding is cleared.
     */
    @BindView(R.id.tv_coupon)
    TextView mCoupon;
    @BindView(R.id.tv_invite_points)
    TextView mInvitePoints;
    @BindView(R.id.tv_invite_coupon)
    TextView mInviteCoupon;
    @BindView(R.id.tv_mini_program_tips)
    TextView mMiniProgramTips;
    @BindView(R.id.iv_avatar)
    ImageView mAvatar;
    @BindView(R.id.tv_username)
    TextView mName;
    @BindView(R.id.iv_mini_program_code)
    ImageView mMiniProgramCode;
    /**
     * Kept in a field because the guide dialog formats it again on click.
     */
    private int credit;
    /**
     * Cached snapshots of `share_content`: the first is for the "weixin_friend" target, the other
     * for any other target. A capture exists only after a successful fetch in shareTo.
     */
    private Bitmap wechatBitmap;
    private Bitmap momentsBitmap;

    public static void start(Context context, int amount, int creditAmount) {
        Intent intent = new Intent(context, InviteActivity.class);
        intent.putExtra(EXTRA_COUPON_VALUE, amount);
        intent.putExtra(EXTRA_CREDIT, creditAmount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_invite);

        // Must follow setContentView, because binding looks the views up in the content that was
        // just inflated.
        ButterKnife.bind(this);

        // A missing extra counts as 0 for both the coupon and the credit.
        int couponAmount = getIntent().getIntExtra(EXTRA_COUPON_VALUE, 0);
        credit = getIntent().getIntExtra(EXTRA_CREDIT, 0);
        String tips = getString(R.string.invite_points_message, credit);
        mInvitePoints.setText(tips);
        tips = getString(R.string.invite_coupon_message, couponAmount);
        mInviteCoupon.setText(tips);

        tips = getString(R.string.invite_mini_program_tips, couponAmount);
        mMiniProgramTips.setText(tips);
        // Hidden by default; shareTo makes it visible only around captures, so snapshots include
        // it.
        mMiniProgramTips.setVisibility(View.INVISIBLE);

        tips = "￥" + couponAmount + "礼券";
        SpannableStringBuilder builder = new SpannableStringBuilder(tips);
        // Example: couponAmount 20 gives "￥20礼券" with length 6. The span covers indices 1 to 4,
        // just "20", at 47dp, leaving the currency sign and the two trailing characters at the
        // normal size.
        builder.setSpan(new AbsoluteSizeSpan(47, true), 1, builder.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mCoupon.setText(builder);

        String weChantUserInfo = CommonPreferences.getInstance().getUserWeChatDetailInfo();
        ThirdAddInfoBean userWeChatInfo = null;
        // With no stored JSON, userWeChatInfo stays null and both resolvers use their fallbacks.
        if (!TextUtils.isEmpty(weChantUserInfo)) {
            userWeChatInfo = new Gson().fromJson(weChantUserInfo, ThirdAddInfoBean.class);
        }
        mName.setText(resolveNickname(userWeChatInfo));

        String avatar = resolveAvatarUrl(userWeChatInfo);
        com.bumptech.glide.DrawableRequestBuilder requestBuilder = Glide.with(this).load(avatar);
        // error sets the drawable Glide shows when the avatar load fails.
        requestBuilder.error(R.mipmap.default_ic_avatar);
        requestBuilder.bitmapTransform(new Transformation[]{new CenterCrop(this)});
        requestBuilder.into(mAvatar);

        // The same pixel size is the width parameter of the code request and the corner radius of
        // its transformation.
        int imageSize = getResources().getDimensionPixelSize(R.dimen.invite_minipro_code_size);
        String wxaUrls = "vfr,s=xxx,u=xxx,c=xxx";
        // This first code image uses a fixed scene value; a successful shareTo later replaces
        // mMiniProgramCode with a code built from the fetched share key.
        String miniProgramCodeUrl = ApiConfigHolder.getConfig().getBaseUrl() + "/weixin/v1/interface/getwxacodeunlimit?mp=hqwxmall_wxapp&pages=pages/index/index&width=" + imageSize + "&scene=" + wxaUrls;
        requestBuilder = Glide.with(this).load(miniProgramCodeUrl);
        requestBuilder.bitmapTransform(new Transformation[]{new RoundedCornersTransformation(getApplicationContext(), imageSize, 0)});
        requestBuilder.into(mMiniProgramCode);

        // Prefetch only: nothing is shared. On success, wechatBitmap is set, so the share popup
        // can show it as a header and a friend share needs no second request.
        shareTo("weixin_friend", true);
    }

    @Override
    protected void onDestroy() {
        // Each bitmap is recycled only when present and not already recycled, then nulled so no
        // later code path sees a dead bitmap.
        if (null != wechatBitmap && !wechatBitmap.isRecycled()) {
            wechatBitmap.recycle();
            wechatBitmap = null;
        }
        if (null != momentsBitmap && !momentsBitmap.isRecycled()) {
            momentsBitmap.recycle();
            momentsBitmap = null;
        }
        super.onDestroy();
    }

    /**
     * Falls back to the account mobile number when there is no stored info or its nickname is
     * empty.
     */
    private String resolveNickname(ThirdAddInfoBean userWeChatInfo) {
        if (userWeChatInfo != null && !TextUtils.isEmpty(userWeChatInfo.nickName)) {
            return userWeChatInfo.nickName;
        }
        return AccountUtils.getMobile();
    }

    /**
     * Null means there is no avatar URL, which leaves the display to Glide's error handling.
     */
    private String resolveAvatarUrl(ThirdAddInfoBean userWeChatInfo) {
        if (userWeChatInfo != null && !TextUtils.isEmpty(userWeChatInfo.avatarUrl)) {
            return userWeChatInfo.avatarUrl;
        }
        return null;
    }

    /**
     * Both clickable views route here, and the view id selects the action.
     */
    @OnClick({R.id.tv_invite_guide, R.id.btn_invite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_invite_guide:
                UmengEventTracker.trackUmengEvent(this, "My_Invitation_clickInvitationGuide");
                HqDialog.Builder builder = new HqDialog.Builder(this);
                builder.setTitle(R.string.invite_guide_title);
                builder.setTitleBackground(R.mipmap.bg_invite_dialog_title);
                builder.setCancelable(true);
                String guide = getString(R.string.invite_guide, credit);
                builder.setMessage(guide);
                builder.show();
                break;
            case R.id.btn_invite:
                UmengEventTracker.trackUmengEvent(this, "My_Invitation_clickInvite");
                SharePopWindow sharePopWindow = new SharePopWindow(this);
                // The header appears only once the onCreate prefetch has produced a capture.
                if (wechatBitmap != null) {
                    sharePopWindow.setHeaderImage(wechatBitmap);
                }
                sharePopWindow.setShareListener(new SharePopWindow.ShareListener() {
                    @Override
                    public void onFriendShareClick() {
                        // 分享朋友圈
                        shareTo("wenxin_moments", false);
                        UmengEventTracker.trackAppShareLegacy(getApplicationContext(), "邀请好友页",
                                "朋友圈", 0L, null);
                    }

                    @Override
                    public void onWechatShareClick() {
                        // 分享微信
                        shareTo("weixin_friend", false);
                        UmengEventTracker.trackAppShareLegacy(getApplicationContext(), "邀请好友页",
                                "微信好友", 0L, null);
                    }

                    @Override
                    public void onContentHeaderViewClick() {

                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
                sharePopWindow.fixLayoutInScreen();
                // Shown at the bottom of the window, anchored on the decor view.
                sharePopWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    /**
     * `tid` selects the target, and onlyFetchMiniProgramCode true means fetch and capture only.
     * When sharing and a live cached capture exists for the target, it is shared at once (0 for
     * friend, 1 for moments) with no request. Otherwise a share key is fetched, a code image is
     * loaded from it, `share_content` is captured, and the result is shared unless this is a
     * prefetch.
     */
    private void shareTo(String tid, boolean onlyFetchMiniProgramCode) {
        if (!onlyFetchMiniProgramCode) {
            if ("weixin_friend".endsWith(tid)) {
                if (wechatBitmap != null && !wechatBitmap.isRecycled()) {
                    // The tips are shown around the share call the same way the fetch path does,
                    // and hidden again afterwards.
                    mMiniProgramTips.setVisibility(View.VISIBLE);
                    WxShare.shareImage(this, wechatBitmap, 0);
                    mMiniProgramTips.setVisibility(View.INVISIBLE);
                    return;
                }
            }
            if ("wenxin_moments".endsWith(tid)) {
                if (momentsBitmap != null && !momentsBitmap.isRecycled()) {
                    mMiniProgramTips.setVisibility(View.VISIBLE);
                    WxShare.shareImage(this, momentsBitmap, 1);
                    mMiniProgramTips.setVisibility(View.INVISIBLE);
                    return;
                }
            }
        }

        // 获取分享key
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        String token = AccountUtils.getToken();
        // The request is tracked in compositeSubscription. subscribeOn(Schedulers.io()) moves the
        // request and the flatMap below off the main thread, which the blocking Glide get()
        // requires.
        compositeSubscription.add(serverApi.getShareKey(token, "invite_coupon", tid, "3rd_socrazy", "and", 1)
                .flatMap(new Func1<ShareKeyRes, Observable<Bitmap>>() {
                    @Override
                    public Observable<Bitmap> call(ShareKeyRes shareKeyRes) {
                        if (shareKeyRes.isSuccessful()) {
                            String shareKey = shareKeyRes.data.shareKey;
                            int imageSize = getResources().getDimensionPixelSize(R.dimen.invite_minipro_code_size);
                            // The scene parameter joins fixed parts, the fetched share key and
                            // AccountUtils.getUdbKey(), separated by commas.
                            String wxaUrls = "vfr," + shareKey + "," + AccountUtils.getUdbKey() + ",7825";
                            String codeUrl = WxShare.buildWxaCodeUrl(ApiConfigHolder.getConfig().getBaseUrl(), "hqwxmall_wxapp", "pages/index/index", imageSize, wxaUrls);
                            try {
                                com.bumptech.glide.BitmapTypeRequest requestBuilder = Glide.with(InviteActivity.this)
                                        .load(codeUrl)
                                        .asBitmap();
                                requestBuilder.transform(new BitmapTransformation[]{new RoundedCornersTransformation(getApplicationContext(), imageSize, 0)});
                                // Integer.MIN_VALUE for both sizes asks Glide for the original
                                // image size. get() blocks until the bitmap is ready or throws,
                                // and any exception becomes Observable.error, which ends in
                                // onError.
                                Bitmap bitmap = (Bitmap) requestBuilder.into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                                return Observable.just(bitmap);
                            } catch (Exception e) {
                                return Observable.error(e);
                            }
                        } else {
                            // A failed response becomes an error carrying the server message, so
                            // nothing is captured or shared.
                            return Observable.error(new Exception(shareKeyRes.getMessage()));
                        }
                    }
                })
                // 获取小程序码
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(InviteActivity.this);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogUtils.dismissProgress();
                        AppLogger.error(this, "get sharkey error: ", e);
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        ProgressDialogUtils.dismissProgress();
                        mMiniProgramCode.setImageBitmap(bitmap);
                        mMiniProgramTips.setVisibility(View.VISIBLE);
                        View contentView = findViewById(R.id.share_content);
                        // Any target that does not match the friend check is stored as the moments
                        // capture.
                        if ("weixin_friend".endsWith(tid)) {
                            wechatBitmap = BitmapUtils.captureView(contentView);
                        } else {
                            momentsBitmap = BitmapUtils.captureView(contentView);
                        }
                        if (onlyFetchMiniProgramCode) {
                            mMiniProgramTips.setVisibility(View.INVISIBLE);
                            return;
                        }
                        // Only the two known targets share; for any other value, only the capture
                        // is kept.
                        if ("weixin_friend".equals(tid)) {
                            WxShare.shareImage(InviteActivity.this, wechatBitmap, 0);
                        } else if ("wenxin_moments".equals(tid)) {
                            WxShare.shareImage(InviteActivity.this, momentsBitmap, 1);
                        }
                        mMiniProgramTips.setVisibility(View.INVISIBLE);
                    }
                }));
    }
}
