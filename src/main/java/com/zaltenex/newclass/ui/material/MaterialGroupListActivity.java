/*
 * Shows three material group pages in a tabbed ViewPager and opens the download manager from the
 * title bar's right button. The screen is registered under the /materialGroup route with
 * LoginInterceptor attached, and launch starts it through that route rather than with an explicit
 * Intent. GroupPagerAdapter creates one MaterialGroupTypeFragment per position and passes the
 * position as the group type.
 */
package com.zaltenex.newclass.ui.material;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.umeng.pro.LoginInterceptor;

@RouterUri(path = "/materialGroup", interceptors = {LoginInterceptor.class})
public class MaterialGroupListActivity extends AppBaseActivity {
    private TitleBar titleBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private GroupPagerAdapter pagerAdapter;

    public static void launch(Context context) {
        com.sankuai.waimai.router.Router.startUri(context, "/materialGroup");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_group_list);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        tabLayout = (TabLayout) findViewById(R.id.material_group_frg_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.material_group_view_pager);
        pagerAdapter = new GroupPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With three pages and a limit of 3, every page stays attached once created, so switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v, TitleBar titleBar) {
                MaterialDownloadManagerListActivity.launch(MaterialGroupListActivity.this);
            }
        });
    }

    public class GroupPagerAdapter extends FragmentPagerAdapter {

        /**
         * Read when the adapter is constructed; getCount returns 3, so the material_group_type
         * array needs at least three entries.
         */
        private String[] titles = MaterialGroupListActivity.this.getResources().getStringArray(R.array.material_group_type);

        public GroupPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            MaterialGroupTypeFragment fragment = new MaterialGroupTypeFragment();
            fragment.setGroupType(position);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
