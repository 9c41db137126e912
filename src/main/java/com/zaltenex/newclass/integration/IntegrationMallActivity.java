/*
 * Hosts the points mall: a two-tab ViewPager (coupons, courses) under a header showing the user's
 * remaining credit. The credit is fetched once in onCreate and again whenever an
 * ON_REFRESH_USER_CREDIT message arrives on EventBus. The activity registers in onCreate and
 * unregisters in onDestroy. The pager adapter records the live fragment for each tab, so the back
 * key can first close the course tab's category window.
 */
package com.zaltenex.newclass.integration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.velrono.data.server.integration.entity.UserIntegration;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.integration.fragment.IntegrationCouponFragment;
import com.zaltenex.newclass.integration.fragment.IntegrationCourseFragment;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UserIntegrationPresenter;

public class IntegrationMallActivity extends AppBaseActivity {

    private UserIntegrationPresenter presenter;
    /**
     * Holds the last fetched credit; here it is only used to fill remainScoreView.
     */
    UserIntegration userIntegration;

    private ViewPager viewPager;
    private MallPagerAdapter pagerAdapter;
    TabLayout tabLayout;
    private IntegrationCouponFragment couponFragment;
    private IntegrationCourseFragment courseFragment;

    TextView remainScoreView;

    /**
     * Writes the fetched credit to the header. Failures and errors are ignored, so the previous
     * value stays visible.
     */
    private UserIntegrationPresenter.UserIntegrationCallback userCallback = new UserIntegrationPresenter.UserIntegrationCallback() {
        @Override
        public void onGetUserIntegration(UserIntegration userIntegration) {
            IntegrationMallActivity.this.userIntegration = userIntegration;
            remainScoreView.setText(userIntegration.credit + "");
        }

        @Override
        public void onFailure(String msg) {

        }

        @Override
        public void onError(Throwable throwable) {

        }
    };

    /**
     * Binds the back button, tabs, pager and credit view. It runs before the credit request,
     * because the callback writes to remainScoreView.
     */
    private void logout() {
        findViewById(R.id.icon_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);

        pagerAdapter = new MallPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The tab labels come from MallPagerAdapter.getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        remainScoreView = findViewById(R.id.my_remain_score_view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_integration_mall);

        logout();

        presenter = new UserIntegrationPresenter();
        presenter.setCallback(userCallback);

        presenter.getUserIntegration(compositeSubscription, AccountUtils.getToken());

        // Registration comes after the presenter exists, so an incoming refresh event always finds
        // one.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus finds this method by its name and calls it on the main thread. Message
     * types other than credit refresh are ignored.
     */
    public void onEventMainThread(MessageBuilder builder) {
        switch (builder.type) {
            case ON_REFRESH_USER_CREDIT:
                // 重新拉取积分
                presenter.getUserIntegration(compositeSubscription, AccountUtils.getToken());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the course tab (index 1), a back press is consumed if hideCategoryWindow reports
        // true. Otherwise, and on other tabs, the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && viewPager != null && courseFragment != null) {
            if (viewPager.getCurrentItem() == 1) {
                boolean mustDestroyView = courseFragment.hideCategoryWindow();
                if (mustDestroyView) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, IntegrationMallActivity.class);
        context.startActivity(intent);
    }

    public class MallPagerAdapter extends FragmentPagerAdapter {

        /**
         * The two titles fix the page count: index 0 is the coupon tab, index 1 is the course tab.
         */
        private String tabTitles[] = new String[]{"优惠券", "课程"};

        public MallPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // The fields are set as the adapter creates or restores the fragments, so
            // courseFragment stays null until position 1 is first instantiated.
            if (position == 0) {
                couponFragment = IntegrationCouponFragment.newInstance();
                return couponFragment;
            } else {
                courseFragment = IntegrationCourseFragment.newInstance();
                return courseFragment;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base adapter returns a fragment already held by the FragmentManager when one
            // exists, without calling getItem. Reassigning here keeps the fields pointing at the
            // fragments that are actually shown.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                couponFragment = (IntegrationCouponFragment) item;
            } else {
                courseFragment = (IntegrationCourseFragment) item;
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

}
