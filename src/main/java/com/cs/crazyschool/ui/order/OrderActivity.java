/*
 * Shows orders in three tabs, all, paid and unpaid, each an OrderFragment given its filter string.
 * When a tab changes an order, it calls notifyOrderChanged. The activity then asks every other
 * OrderFragment it holds to reload from page 1, so the tabs stay consistent.
 */
package com.cs.crazyschool.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.cs.crazyschool.ui.BaseActivity;

public class OrderActivity extends BaseActivity implements OrderFragment.OrderRefreshCallback {

    public static void start(Context context) {
        context.startActivity(new Intent(context, OrderActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));
        // A limit of 2 with three pages keeps every tab's fragment alive from any position, so
        // notifyOrderChanged can reach all of them.
        pager.setOffscreenPageLimit(2);
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(pager);
    }

    @Override
    public void notifyOrderChanged(OrderFragment fragment) {
        // The pager adds its fragments to this fragment manager, so the loop finds them. The
        // caller is skipped because it has already reloaded itself.
        for (Fragment child : getSupportFragmentManager().getFragments()) {
            if (child instanceof OrderFragment && child != fragment) {
                ((OrderFragment) child).refresh();
            }
        }
    }

    private class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions match getCount's 3 and the page titles; any other position returns null.
            OrderFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = OrderFragment.newInstance("all");
                    break;
                case 1:
                    fragment = OrderFragment.newInstance("paid");
                    break;
                case 2:
                    fragment = OrderFragment.newInstance("unPaid");
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                // Titles read all, paid and unpaid, in the same order as getItem's filters.
                case 0: return "全部";
                case 1: return "已支付";
                case 2: return "未支付";
            }
            return super.getPageTitle(position);
        }

    }
}
