/*
 * Hosts three order-group tabs in a ViewPager bound to a TabLayout, each page an
 * OrderGroupTypeFragment whose group type equals its tab position. Callers open it through the
 * router path /orderGroup behind the login interceptor, optionally with an "extra_tab" index that
 * onCreate selects as the first page. The pager adapter records each instantiated fragment's tag
 * so that onActivityResult can find the visible page and ask it to refresh.
 */
package com.zaltenex.newclass.order.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.umeng.pro.LoginInterceptor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@RouterUri(path = "/orderGroup", interceptors = {LoginInterceptor.class})
public class OrderGroupListActivity extends OrderBaseActivity {

    private ViewPager viewPager;
    private OrderGroupListActivity.OrderGroupPagerAdapter pagerAdapter;

    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderTab {
    }

    public static void launch(Context context) {
        Router.startUri(context, "/orderGroup");
    }

    // The tab travels as the "extra_tab" int extra; onCreate reads it back with 0 as default, so a
    // plain launch opens the first page.
    public static void launchWithTab(Context context, @OrderTab int tab) {
        DefaultUriRequest intentBuilder = new DefaultUriRequest(context, "/orderGroup");
        intentBuilder.putExtra("extra_tab", tab).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 1 answered with result code 1 causes a refresh, and only of the page
        // currently shown.
        if (requestCode == 1) {
            if (resultCode == 1) {
                int index = viewPager.getCurrentItem();
                OrderGroupTypeFragment fragment = (OrderGroupTypeFragment) pagerAdapter.getExistingFragment(index);
                if (fragment != null) {
                    fragment.refresh();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_order_group_list);

        TabLayout tabLayout = findViewById(R.id.order_group_frg_tab_layout);
        viewPager = findViewById(R.id.order_group_view_pager);

        pagerAdapter = new OrderGroupListActivity.OrderGroupPagerAdapter(getSupportFragmentManager());
        // With exactly three pages, a limit of 3 keeps every page's fragment alive once created,
        // so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewPager);

        int tabIndex = getIntent().getIntExtra("extra_tab", 0);
        viewPager.setCurrentItem(tabIndex);
    }

    class OrderGroupPagerAdapter extends FragmentPagerAdapter {

        /**
         * Read while the adapter is constructed, from the activity's resources; getPageTitle
         * indexes it by position, so it needs at least three entries.
         */
        private String[] titles = getResources().getStringArray(R.array.order_group_type_array);
        // 记录每个位置已实例化的 Fragment 的 tag，用于之后查找
        private SparseArray<String> fragmentTags = new SparseArray<>();

        public OrderGroupPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        /**
         * Looks up by the tag recorded in instantiateItem instead of calling getItem, which always
         * creates a new fragment; returns null for a position not yet instantiated.
         */
        public Fragment getExistingFragment(int position) {
            String tag = fragmentTags.get(position);
            return !TextUtils.isEmpty(tag)
                    ? getSupportFragmentManager().findFragmentByTag(tag) : null;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            OrderGroupTypeFragment orderGroupTypeFragment = new OrderGroupTypeFragment();
            orderGroupTypeFragment.setGroupType(position);
            return orderGroupTypeFragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The superclass may hand back a fragment the manager already holds rather than one
            // from getItem, so the tag is taken from whatever it returns.
            Object object = super.instantiateItem(container, position);
            if (object instanceof Fragment) {
                String tag = ((Fragment) object).getTag();
                fragmentTags.put(position, tag);
            }
            return object;
        }
    }

}
