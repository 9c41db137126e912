/*
 * Hosts the main screen: a ViewPager of three fragment tabs driven by a bottom tab indicator.
 * Clicking the third tab while logged out opens the login screen for a result, and
 * onActivityResult moves to that tab only if login took effect. Other screens reach a given tab in
 * one of two ways: through startWithTab, whose extra is read in onNewIntent, or through selectTab
 * on the running activity.
 */
package com.cs.crazyschool.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.transition.Slide;
import android.transition.TransitionInflater;

import com.cs.crazyschool.R;
import com.cs.crazyschool.UserSession;
import com.cs.crazyschool.storage.SdkVersionCheck;
import com.cs.crazyschool.ui.BaseActivity;
import com.cs.crazyschool.ui.activity.LoginActivity;
import com.garledor.android.library.BottomTabIndicator;
import com.garledor.android.library.TabFragmentPagerAdapter;

public class MainActivity extends BaseActivity {

    private ViewPager viewPager;

    /**
     * Positions 0 to 2 map to fixed fragments and icons. Titles come from a string array that must
     * hold at least three entries, because getPageTitle indexes it directly.
     */
    private class TabPagerAdapter extends TabFragmentPagerAdapter {
        private String[] titles;
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            titles = getApplicationContext().getResources().getStringArray(R.array.main_tab_title);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return ExcellentFragment.newInstance();
                case 1:
                    return CourseListFragment.newInstance();
                case 2:
                    return MyCourseFragment.newInstance();
                default:
                    // getCount returns 3, so the pager never asks for positions outside 0 to 2 and
                    // this null does not reach it in normal paging.
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public int getPageIconResId(int position) {
            switch (position) {
                case 0:
                    return R.drawable.tab_excellent;
                case 1:
                    return R.drawable.tab_course;
                case 2:
                    return R.drawable.tab_mycourse;
                default:
                    // Fallback icon for any position beyond the three tabs.
                    return R.mipmap.ic_launcher;
            }
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // Activities above an existing MainActivity in the task are finished, so that instance
        // comes back to the top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startWithTab(Context context, int tabIndex) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Read back in onNewIntent. start() omits this extra, so that path falls back to tab 0.
        intent.putExtra("extra_tab_index", tabIndex);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTransition();
        setContentView(R.layout.activity_main);
        BottomTabIndicator mTabIndicatorView = (BottomTabIndicator) findViewById(R.id.bottom_tab_indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        mTabIndicatorView.setViewPager(viewPager);
        mTabIndicatorView.setOnTabClickListener(new BottomTabIndicator.OnTabClickListener() {
            @Override
            public boolean onTabClick(int index) {
                // the "my course" tab needs a logged-in user
                if (index == 2 && !UserSession.getInstance().isLogin()) {
                    // Request code 1 must match the case in onActivityResult, which moves the
                    // pager to tab 2 when login succeeds.
                    LoginActivity.startForResult(MainActivity.this, 1);
                    // The result tells the indicator whether this listener handled the click. Only
                    // the logged-out third tab returns true; every other case returns false.
                    return true;
                }
                return false;
            }

            @Override
            public void onTabChanged(int newIndex) {
            }
        });
        // Tab 0 is chosen on every creation. A tab index in the launching intent is read only in
        // onNewIntent, not here.
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra defaults to the first tab.
        int tabIndex = intent.getIntExtra("extra_tab_index", 0);
        viewPager.setCurrentItem(tabIndex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Tab 2 is selected only if the user is logged in after the login screen returns.
            case 1:
                if (UserSession.getInstance().isLogin()) {
                    viewPager.setCurrentItem(2);
                }
                break;
            default:
                // Any other request code is passed to the base class.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void setupTransition() {
        // Outside the SDK range this check accepts, the window keeps its default transitions.
        if (SdkVersionCheck.isLollipopToNougat()) {
            Slide ts = (Slide) TransitionInflater.from(getApplicationContext()).inflateTransition(R.transition.slide_left);
            getWindow().setReenterTransition(ts);
            getWindow().setExitTransition(ts);
        }
    }

    /**
     * Lets child fragments, such as MyCourseFragment's empty-view button, switch tabs without
     * sending a new intent.
     */
    public void selectTab(int next){
        viewPager.setCurrentItem(next);
    }
}
