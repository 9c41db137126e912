/*
 * Hosts three coupon tabs in a ViewPager linked to a TabLayout, reachable through the router path
 * /couponList behind a login interceptor. Each page is a CouponTypeFragment whose type is its
 * position plus one. The first tab's fragment calls updateTotal with its coupon total, and the
 * activity then notifies the pager adapter so the tab titles are read again with the count.
 */
package com.zaltenex.newclass.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.umeng.pro.LoginInterceptor;

@RouterUri(path = "/couponList", interceptors = {LoginInterceptor.class})
public class CouponTypeListActivity extends OrderBaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private CouponPagerAdapter pagerAdapter;
    private int total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_coupon_type_list);
        tabLayout = findViewById(R.id.coupon_group_frg_tab_layout);
        viewPager = findViewById(R.id.coupon_group_view_pager);

        pagerAdapter = new CouponPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With three pages and a limit of 3, every page's fragment stays created. All three tabs
        // load when the activity opens and are not rebuilt when the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
    }

    public void updateTotal(int total) {
        this.total = total;
        // Notifying the pager adapter makes page titles be read again, so the first tab picks up
        // the new total.
        pagerAdapter.notifyDataSetChanged();
    }

    public static void openCouponList(Context context) {
        com.sankuai.waimai.router.common.DefaultUriRequest builder = new com.sankuai.waimai.router.common.DefaultUriRequest(context, "/couponList");
        // NEW_TASK allows the screen to be started from a context that is not an activity.
        builder.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.start();
    }

    private class CouponPagerAdapter extends FragmentPagerAdapter {

        public CouponPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The type is set on the fragment before it is attached, and the fragment saves it for
            // recreation.
            CouponTypeFragment fragment = new CouponTypeFragment();
            fragment.setType(getPageType(position));
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    // With total 5 the title becomes the unused title plus "(5)". With 0, which is
                    // the value until updateTotal is called, the plain title is used.
                    if (total > 0) {
                        return getString(R.string.coupon_not_use_title) + "(" + total + ")";
                    } else {
                        return getString(R.string.coupon_not_use_title);
                    }
                case 1:
                    return getString(R.string.coupon_already_use_title);
                case 2:
                    return getString(R.string.coupon_out_date_title);
                default:
                    return super.getPageTitle(position);

            }

        }

        private int getPageType(int position) {
            // Maps pages 0, 1 and 2 to types 1, 2 and 3, which the fragment uses as both the API
            // coupon type and the adapter status.
            return position + 1;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

}
