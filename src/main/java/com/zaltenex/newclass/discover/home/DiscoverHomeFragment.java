/*
 * Hosts the discover home screen: a three-page ViewPager with tabs for the recommended, square and
 * follow article lists, plus publish and search buttons. The inner HomePagerAdapter creates the
 * three child fragments lazily and caches them in this fragment's fields. The public refresh
 * methods, the page-change listener and setUserVisibleHint reach those children through the
 * fields, with null checks. The follow child reports new content through OnNewFollowListener,
 * which shows a badge over the tab strip and posts an event. Selecting the follow page hides that
 * badge and lets the follow child load its pending result.
 */
package com.zaltenex.newclass.discover.home;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.discover.base.BaseDiscoverArticleListFragment;
import com.zaltenex.newclass.discover.base.DiscoverBaseFragment;
import com.zaltenex.newclass.discover.home.follow.DiscoverFollowFragment;
import com.zaltenex.newclass.discover.home.recommend.DiscoverRecommendFragment;
import com.zaltenex.newclass.discover.home.square.DiscoverSquareFragment;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.ui.search.SearchActivity;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ViewUtils;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.lorlanex.android.service.RouterNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;

public class DiscoverHomeFragment extends DiscoverBaseFragment implements DiscoverFollowFragment.OnNewFollowListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Badge shown when the follow list has new content; onResume positions it and selecting page 2
     * hides it again.
     */
    private View tabCountView;
    /**
     * Only HomePagerAdapter.getItem sets these, so each stays null until the pager has asked for
     * that page, and every caller checks for null.
     */
    private DiscoverRecommendFragment recommendFragment;
    private DiscoverSquareFragment squareFragment;
    private DiscoverFollowFragment followFragment;
    /**
     * Given to each child through setExamIds whenever getItem returns a page, and returned from
     * getExamIds.
     */
    private String sourceTag;

    /**
     * Returns early once the fragment is detached. Otherwise it puts the follow page into its
     * login prompt state and asks the other two lists to redraw their current data.
     */
    public void refreshFollowAndSquare() {
        if (!isAdded()) {
            return;
        }

        if (followFragment != null) {
            followFragment.showLoginPrompt();
        }

        if (recommendFragment != null) {
            recommendFragment.notifyListDataChanged();
        }

        if (squareFragment != null) {
            squareFragment.notifyListDataChanged();
        }
    }

    @Override
    protected String getExamIds() {
        return sourceTag;
    }

    /**
     * Works like refreshFollowAndSquare, except the follow page hides its status view, shows its
     * list and reloads from the first page instead of showing the login prompt.
     */
    public void refreshFollowAndRecommend() {
        if (!isAdded()) {
            return;
        }
        if (followFragment != null) {
            followFragment.showSharePopWindow();
        }

        if (recommendFragment != null) {
            recommendFragment.notifyListDataChanged();
        }

        if (squareFragment != null) {
            squareFragment.notifyListDataChanged();
        }
    }

    @Override
    public void onNewFollowNotice() {
        tabCountView.setVisibility(View.VISIBLE);

        EventBus.getDefault().post(new MessageBuilder(EventType.ON_DISCOVER_HAS_NEW));
    }

    /**
     * Holds the page last selected, or the recommend page when the adapter builds page 0.
     */
    private DiscoverTabFragment currentFragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_discover_consult, null);

        tabLayout = rootView.findViewById(R.id.discover_frg_tab_layout);
        viewPager = rootView.findViewById(R.id.discover_frg_view_pager);
        tabCountView = rootView.findViewById(R.id.discover_frg_tab_count);

        // On API 21 and up the top tab bar gets a margin for the status bar, so the tabs sit below
        // it.
        if (Build.VERSION.SDK_INT >= 21) {
            View topRoot = rootView.findViewById(R.id.top_tab);
            ViewUtils.addStatusBarMargin(getActivity(), topRoot);
        }
        HomePagerAdapter pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        // With three pages and a limit of 2, every page stays attached whichever one is shown, so
        // the cached children stay alive while the user swipes.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 1 logs no event. Page 2 clears the badge and lets the follow list fetch the
                // content that showHasNew flagged earlier.
                switch (position) {
                    case 0:
                        UmengEventTracker.trackUmengEventWithParam(getContext(), "Discovery_clickClassifyArticle", "type", "推荐");
                        currentFragment = recommendFragment;
                        break;
                    case 1:
                        currentFragment = squareFragment;
                        break;
                    case 2:
                        UmengEventTracker.trackUmengEventWithParam(getContext(), "Discovery_clickClassifyArticle", "type", "关注");

                        tabCountView.setVisibility(View.GONE);
                        if (followFragment != null) {
                            followFragment.showPendingNewResult();
                        }

                        currentFragment = followFragment;
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        rootView.findViewById(R.id.image_publish).setOnClickListener(v -> {
            RouterNavigator.openPublishDynamic(getActivity());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        rootView.findViewById(R.id.iv_search).setOnClickListener(v -> {
            SearchActivity.startSearch(getActivity(), 2);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // This is recorded each time the view is created, not when the search icon is tapped.
        UmengEventTracker.trackSearchBoxClick(getActivity(), "发现");

        return rootView;
    }

    @Override
    protected String title() {
        return "发现";
    }

    @Override
    public void onResume() {
        super.onResume();
        final Context context = getContext();
        if (null != context) {
            // Posted so it runs after layout, when tabLayout has a measured width. Before layout,
            // getMeasuredWidth returns 0. For example, a 1080px tab strip at 3x density gives 1080
            // - 36 = 1044px, which puts the badge 12dp in from the strip's right end. The cast
            // requires the badge's parent to be a FrameLayout.
            tabCountView.post(() -> {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tabCountView.getLayoutParams();

                layoutParams.leftMargin = tabLayout.getMeasuredWidth() - DensityUtils.dip2px(context, 12.0F);
                tabCountView.setLayoutParams(layoutParams);
            });
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (viewPager != null) {
                BaseDiscoverArticleListFragment fragment = null;
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        fragment = recommendFragment;
                        break;

                    case 1:
                        fragment = squareFragment;
                        break;

                    case 2:
                        fragment = followFragment;
                        break;
                }
                if (fragment != null) {
                    fragment.stopScrollCalculator();
                }
            }
        }
    }

    /**
     * Ignored before onCreateView. Otherwise it switches pages, which fires onPageSelected when
     * the position changes.
     */
    public void selectTab(int position){
        if (viewPager != null){
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Builds the three pages on demand. FragmentPagerAdapter calls getItem only when the child
     * FragmentManager has no fragment for that position yet, so each field is filled the first
     * time its page is needed.
     */
    class HomePagerAdapter extends FragmentPagerAdapter {
        /**
         * This is the home fragment itself, and it is attached to the follow page only when that
         * page is first built.
         */
        DiscoverFollowFragment.OnNewFollowListener listener;

        HomePagerAdapter(FragmentManager fm, DiscoverFollowFragment.OnNewFollowListener listener) {
            super(fm);
            this.listener = listener;
        }

        @Override
        public Fragment getItem(int position) {
            // Each branch reuses the cached fragment and refreshes its exam ids before returning
            // it. Positions must match getPageTitle, onPageSelected and setUserVisibleHint.
            // Positions beyond 2 return null, which getCount keeps from being asked.
            switch (position) {
                case 0:
                    if (recommendFragment == null) {
                        recommendFragment = new DiscoverRecommendFragment();
                    }
                    recommendFragment.setExamIds(sourceTag);
                    currentFragment = recommendFragment;
                    return recommendFragment;
                case 1:
                    if (squareFragment == null) {
                        squareFragment = new DiscoverSquareFragment();
                    }
                    squareFragment.setExamIds(sourceTag);
                    return squareFragment;
                case 2:
                    if (followFragment == null) {
                        followFragment = new DiscoverFollowFragment();
                        followFragment.setNewFollowListener(listener);
                    }
                    followFragment.setExamIds(sourceTag);
                    return followFragment;
            }
            return null;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "推荐";
                case 1:
                    return "广场";
                case 2:
                    return "关注";
            }
            return super.getPageTitle(position);
        }

        @Override
        public int getCount() {
            // Must stay equal to the number of cases in getItem and getPageTitle.
            return 3;
        }
    }
}
