/*
 * Base for author homepage screens: a collapsible header that each subclass fills, above tabbed
 * fragment pages in a ViewPager. `onCreate` sets the shared layout and inflates the subclass's
 * header layout into the collapsing header, then binds the views. It then wires the app bar, back
 * and retry actions, shows the loading state, registers with EventBus, and calls `initData` and
 * `loadData` in that order. Once the pages are known, subclasses call `initPageAdapter`, and they
 * style follow buttons through `updateFollowState` or `setFollowButtonState`. App bar state
 * callbacks switch the toolbar, back icon colour, tab padding and status bar between the header
 * style and a white style.
 */
package com.zaltenex.newclass.discover;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.base.TabFragmentAdapter;
import com.zaltenex.newclass.base.TabItem;
import com.umeng.pro.StatusBarUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.lorlanex.android.platform.NamedValue;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;

import java.util.List;

public abstract class BaseDiscoverHomepageActivity extends AppBaseActivity {

    /**
     * These three views are not annotated; initViews looks them up directly, while ButterKnife
     * binds the annotated ones.
     */
    LinearLayout mMainCollapsingHeader;
    Toolbar mToolbar;
    ImageView mIvPublish;

    @BindView(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.icon_back)
    ImageView mIconBack;
    @BindView(R.id.status_view)
    LoadingDataStatusView mLoadingDataStatusView;
    @BindView(R.id.tv_title_author_name)
    TextView mTvTitleName;
    @BindView(R.id.tv_title_follow)
    TextView mTvTitleFollow;

    /**
     * Created in initPageAdapter from the subclass's page list.
     */
    private TabFragmentAdapter mPageAdapter;

    private void initViews() {
        mMainCollapsingHeader = findViewById(R.id.main_collapsing_header);
        mToolbar = findViewById(R.id.toolbar);
        mIvPublish = findViewById(R.id.iv_discover_publish);
        // The header must be inflated before ButterKnife.bind, because the binding for the runtime
        // subclass looks up header views by id and fails if they are missing.
        LayoutInflater.from(this).inflate(getLayoutId(), mMainCollapsingHeader);
        // Binds using the generated binding class of the runtime class, so a subclass's binding
        // also fills the fields declared here through its base binding.
        ButterKnife.bind(this);
    }

    private void applyHeaderStatusBar() {
        // The status bar takes the header's colour with dark mode off; applyDefaultStatusBar below
        // uses white with dark mode on.
        StatusBarUtil.setStatusBarColor2(this, getHeaderBgColor());
        StatusBarUtil.setDarkMode(this, false);
    }

    private void applyDefaultStatusBar() {
        StatusBarUtil.setStatusBarColor2(this, Color.WHITE);
        StatusBarUtil.setDarkMode(this, true);
    }

    /**
     * Subclasses may override this to change the colour used for the status bar while the header
     * is shown.
     */
    protected int getHeaderBgColor() {
        return getResources().getColor(R.color.discover_author_detail_header_bg_color);
    }

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass shares this outer layout; only the header part comes from getLayoutId.
        setContentView(R.layout.discover_ativity_author_detail);
        initViews();
        initAppBarListener();
        mIconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Tapping the status view works as a retry: it shows the loading state again and reloads.
        mLoadingDataStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mLoadingDataStatusView.showLoading();
                loadData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mLoadingDataStatusView.showLoading();

        applyHeaderStatusBar();

        UmengEventTracker.trackUmengEvent(this, "UserHomepage_visit");

        // EventBus calls onEvent at the end of this class for NamedValue events; onDestroy
        // unregisters the activity.
        EventBus.getDefault().register(this);

        // initData runs before loadData, so subclasses can prepare state that the first load
        // needs.
        initData();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected abstract List<TabItem> getFragmentPageList();

    protected void initPageAdapter() {
        List<TabItem> pageList = getFragmentPageList();
        // A null or empty page list closes the screen instead of showing an empty pager.
        if (pageList == null || pageList.size() == 0) {
            Log.e("TAG", "BaseDiscoverHomepageActivity initPageAdapter getFragmentPageList 不能为空");
            finish();
            return;
        }
        // With a single page the tab strip is hidden; with two or more, the tabs are linked to the
        // pager and shown.
        if (pageList.size() == 1) {
            mTabLayout.setVisibility(View.GONE);
        } else {
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.setVisibility(View.VISIBLE);
        }

        mPageAdapter = new TabFragmentAdapter(getSupportFragmentManager(), pageList);
        mViewPager.setAdapter(mPageAdapter);
        // ViewPager keeps up to two pages on each side of the current one alive instead of
        // recreating them.
        mViewPager.setOffscreenPageLimit(2);

        // An empty hook here that runs once the adapter is set; subclasses may override it.
        logout();
    }

    /**
     * 更新关注状态
     *
     * @param follow
     */
    protected void updateFollowState(boolean follow) {
        // Followed state: grey text reading followed with no icon. Otherwise the text reads
        // follow, with a plus icon and blue text.
        if (follow) {
            mTvTitleFollow.setBackgroundResource(R.drawable.discover_textview_bg_follow);
            mTvTitleFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTvTitleFollow.setText("已关注");
            mTvTitleFollow.setTextColor(Color.parseColor("#9598A2"));
        } else {
            mTvTitleFollow.setBackgroundResource(R.drawable.discover_textview_bg_unfollow);
            mTvTitleFollow.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_sing_add, 0, 0, 0);
            mTvTitleFollow.setText("关注");
            mTvTitleFollow.setTextColor(Color.parseColor("#7598E7"));
        }
    }

    protected void initAppBarListener() {
        /**
         * AppBarLayout滚动事件
         */
        AppBarStateListener appBarStateListener = new AppBarStateListener();
        // Each callback sets the right padding of the tab layout to 35dp; the bottom padding is 0
        // toward the expanded end and 10dp toward the collapsed end.
        appBarStateListener.setScrollStateListener(new AppBarStateListener.ScrollStateListener() {
            @Override
            public void onExpanded() {
                // 完全展开,即刻作者详情页显示区域
                mToolbar.setVisibility(View.GONE);
                // Fully expanded: the toolbar is hidden and the white back icon sits over the
                // coloured header.
                mIconBack.setImageResource(R.mipmap.common_back_white);
                applyHeaderStatusBar();
                mTabLayout.setPadding(0, 0, DensityUtils.dp2px(35.0F), DensityUtils.dp2px(0.0F));
            }

            @Override
            public void onCollapsed() {
                // 完全折叠
                mToolbar.setVisibility(View.VISIBLE);
                mIconBack.setImageResource(R.mipmap.common_back);
                // Fully collapsed: the toolbar shows, and the dark icon and white status bar match
                // it.
                mTabLayout.setPadding(0, 0, DensityUtils.dp2px(35.0F), DensityUtils.dp2px(10.0F));
                applyDefaultStatusBar();
            }

            @Override
            public void onMostlyCollapsed() {
                // 大部分折叠
                mIconBack.setImageResource(R.mipmap.common_back);
                // Unlike onCollapsed, this leaves the toolbar's visibility unchanged.
                mTabLayout.setPadding(0, 0, DensityUtils.dp2px(35.0F), DensityUtils.dp2px(10.0F));
                applyDefaultStatusBar();
            }

            @Override
            public void onMostlyExpanded() {
                // 大部分展开 ,即顶部作者详情页显示区域
                if (mToolbar.getVisibility() == View.GONE) {
                    // The icon turns white only while the toolbar is hidden; if onCollapsed left
                    // the toolbar visible, the dark icon stays.
                    mIconBack.setImageResource(R.mipmap.common_back_white);
                }
                applyHeaderStatusBar();
                mTabLayout.setPadding(0, 0, DensityUtils.dp2px(35.0F), DensityUtils.dp2px(0.0F));
            }

            @Override
            public void onIntermediate() {

            }
        });
        // The listener gets each offset change and maps it to one of the five callbacks above.
        mAppbarLayout.addOnOffsetChangedListener(appBarStateListener);
    }

    protected void showKickOutDialog(String title) {
        // It only sets the title text to the given string; no dialog is shown.
        mTvTitleName.setText(title);
    }

    /**
     * 设置关注按钮状态
     *
     * @param altAuthor1 关注按钮
     * @param isFollow   是否关注
     */
    protected void setFollowButtonState(TextView altAuthor1, boolean isFollow) {
        // Same two states as updateFollowState, but for a given view, using the header backgrounds
        // and icon and a different blue.
        if (isFollow) {
            // 已关注状态
            altAuthor1.setBackgroundResource(R.drawable.discover_homepage_header_follow_bg);
            altAuthor1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            altAuthor1.setText("已关注");
            altAuthor1.setTextColor(Color.parseColor("#9598A2"));
        } else {
            altAuthor1.setBackgroundResource(R.drawable.discover_homepage_header_unfollow_bg);
            altAuthor1.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.discover_icon_homepage_header_follow, 0, 0, 0);
            altAuthor1.setText("关注");
            altAuthor1.setTextColor(Color.parseColor("#6C97ED"));
        }
    }

    /**
     * 初始化
     */
    protected abstract void initData();

    /**
     * 加载数据
     */
    protected abstract void loadData();

    /**
     * Empty hook that initPageAdapter calls last.
     */
    protected void logout() {
    }

    /**
     * Receives NamedValue events after registration in onCreate; empty here, and subclasses may
     * override it.
     */
    public void onEvent(NamedValue event) {

    }
}
