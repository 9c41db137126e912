/*
 * Shows an agreement's detail page through ProtocolDetailAdapter in a recycler view and lets the
 * user start signing when the agreement is unsigned. onCreate takes the aid from the aid or
 * agreement extra and sets needSign. It closes the screen when no aid results. initView then sets
 * the title and button bar and hands the detail URL to the adapter. Scrolling past 90dp swaps in a
 * top bar, and a sign-finished broadcast closes the screen.
 */
package com.zaltenex.newclass.ui.protocol;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.Agreement;
import com.zaltenex.newclass.studycenter.homework.widget.CustomScrollView;
import com.zaltenex.newclass.ui.home.person.HQConstraintLayout;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.pro.StatusBarUtil;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Registered on router path /protocolDetail; start() instead opens it with an agreement extra.
 */
@RouterUri(path = "/protocolDetail")
public class ProtocolDetailSignedActivity extends ProtocolDetailBaseActivity {

    /**
     * Tracks the current top bar state so toggleTopBar changes views only when the state flips,
     * not on every scroll event.
     */
    private boolean isTopBarShown;
    @BindView(R.id.button_bar)
    View mButtonBar;
    @BindView(R.id.agree_btn)
    TextView mAgreeBtn;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.nested_scroll_view)
    CustomScrollView mNestedScrollView;
    @BindView(R.id.top_bar)
    HQConstraintLayout mTopBar;
    @BindView(R.id.contraint_data_view)
    ConstraintLayout mContraintDataView;
    @BindView(R.id.loading_status_view)
    LoadingDataStatusView mLoadingStatusView;
    @BindView(R.id.tv_protocol_detail_lable)
    TextView mTvProtocolDetailLable;
    @BindView(R.id.tv_protocol_detail_lable_top)
    TextView mTvProtocolDetailLableTop;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_back_top)
    ImageView mIvBackTop;
    @BindView(R.id.rl_root)
    RelativeLayout mRlRoot;
    private ProtocolDetailAdapter contentAdapter;

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        this.mNestedScrollView.setScrollViewListener(new CustomScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The threshold is 90dp in pixels. For example, on a screen where that is 270px, y
                // = 300 shows the top bar and y = 200 hides it.
                if (y > DensityUtils.dp2px(90.0F)) {
                    toggleTopBar(true);
                } else {
                    toggleTopBar(false);
                }
            }
        });

        // needSign is set in onCreate only for an agreement extra that is not signed. Its button
        // opens ProtocolSignActivity, and this title replaces the one set in onCreate.
        if (needSign) {
            mButtonBar.setVisibility(View.VISIBLE);
            mTvProtocolDetailLable.setText("协议签署");
            mTvProtocolDetailLableTop.setText("协议签署");
            mAgreeBtn.setOnClickListener(v -> {
                Intent intent = new Intent(ProtocolDetailSignedActivity.this, ProtocolSignActivity.class);
                intent.putExtra("agreement", agreement);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            mButtonBar.setVisibility(View.GONE);
        }


        // The second argument is true when the agreement is missing or unsigned.
        contentAdapter = new ProtocolDetailAdapter(this, !isAgreementSigned());

        ArrayList<String> mContentFragments = new ArrayList<>();
        // The single item is the detail URL from the overridden showKickOutDialog, not page text.
        String content = showKickOutDialog(aid);
        mContentFragments.add(content);
        contentAdapter.setData(mContentFragments);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(contentAdapter);

        showLoading();
    }

    private boolean isAgreementSigned() {
        if (agreement == null) return false;
        return agreement.isSigned();
    }

    /**
     * 显示 TopBar 状态
     */
    private void toggleTopBar(boolean isShow) {
        if (isShow) {
            if (!isTopBarShown) {
                isTopBarShown = true;
                mTopBar.setVisibility(View.VISIBLE);
                mTvProtocolDetailLableTop.setVisibility(View.INVISIBLE);
                mTvProtocolDetailLable.setVisibility(View.VISIBLE);
                mIvBack.setVisibility(View.VISIBLE);
                mIvBackTop.setVisibility(View.INVISIBLE);
                StatusBarUtil.setDarkMode(this, true);
            }
        } else {
            if (isTopBarShown) {
                isTopBarShown = false;
                mTopBar.setVisibility(View.GONE);
                mTvProtocolDetailLableTop.setVisibility(View.VISIBLE);
                mTvProtocolDetailLable.setVisibility(View.INVISIBLE);
                mIvBack.setVisibility(View.INVISIBLE);
                mIvBackTop.setVisibility(View.VISIBLE);
                StatusBarUtil.setDarkMode(this, false);
            }
        }
    }


    public void logout() {
        // Sets status bar color 0 and turns dark mode off; toggleTopBar later switches dark mode
        // on while the top bar is shown.
        StatusBarUtil.setStatusBarColor2(this, 0);
        StatusBarUtil.setDarkMode(this, false);
}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol_detail_singed);
        ButterKnife.bind(this);
        // Registered before the aid check, so the unconditional unregister in onDestroy has a
        // match even when the screen finishes early.
        IntentFilter mFilter = new IntentFilter("hqqt.intent.action.finish_sign_protocol");
        this.registerReceiver(finishReceiver, mFilter);
        logout();
        aid = getIntent().getStringExtra("aid");
        agreement = (Agreement) getIntent().getSerializableExtra("agreement");

        // An aid extra on its own gives the content title. An agreement extra then replaces aid
        // with its own, so with both extras the agreement wins.
        if (!TextUtils.isEmpty(aid)) {
            mTvProtocolDetailLable.setText("协议内容");
            mTvProtocolDetailLableTop.setText("协议内容");
        }

        if (agreement != null) {
            aid = agreement.aid + "";
            if (!agreement.isSigned()) needSign = true;
        }

        // With neither a non-empty aid extra nor an agreement, the screen shows a toast and closes
        // before initView, leaving contentAdapter null.
        if (TextUtils.isEmpty(aid)) {
            ToastUtil.showMessage2(this, "数据错误，请联系客服");
            finish();
            return;
        }

        initView();
    }

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Hides the button bar and closes this screen when the signing flow broadcasts
            // completion; nothing happens if mButtonBar is null.
            if (TextUtils.equals(intent.getAction(), "hqqt.intent.action.finish_sign_protocol")) {
                if (mButtonBar != null) {
                    mButtonBar.setVisibility(View.GONE);
                    finish();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // contentAdapter is null when onCreate finished early, hence the check before releasing
        // it.
        if (contentAdapter != null) {
            contentAdapter.onDestroy();
        }
        this.unregisterReceiver(finishReceiver);
    }

    @OnClick({R.id.iv_back, R.id.iv_back_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_top:
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @NotNull
    @Override
    protected String showKickOutDialog(String aid) {
        // For a signed agreement the URL gets &showsign=1 appended, e.g.
        // ...aid=7&...&org_id=100&showsign=1. An unsigned or missing agreement keeps the base URL.
        boolean isArchieve = isAgreementSigned();
        String url = super.showKickOutDialog(aid);
        if (isArchieve) {
            url += "&showsign=1";
        }
        return url;
    }

    /**
     * The agreement supplies the aid and, through isSigned(), decides whether the sign button
     * appears.
     */
    public static void start(Context context, Agreement agreement) {
        Intent intent = new Intent(context, ProtocolDetailSignedActivity.class);
        intent.putExtra("agreement", agreement);
        context.startActivity(intent);
    }
}
