/*
 * Shows the schedules of one goods item as tabs over a nested ViewPager, one
 * GoodsDetailScheduleListFragment per schedule id. newInstance stores the goods id in the
 * arguments, and onCreate reads it and registers with GoodsScheduleListPresenter. onFirstLoadData
 * starts the load. The GoodsScheduleListView callbacks showLoading, hideLoading and
 * showScheduleList drive the status view and the tabs. The last list received is kept in
 * scheduleList, so a recreated view rebuilds its tabs from it without reloading.
 */
package com.zaltenex.newclass.mall.goodsdetail.courseschedule;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.data.adminapi.courseschedule.entity.CourseScheduleInfo;
import com.zaltenex.newclass.mall.goodsdetail.courseschedule.widget.CourseScheduleTabView;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.umeng.pro.GoodsScheduleListPresenter;
import com.umeng.pro.GoodsScheduleListView;

import java.util.List;

public class GoodsDetailGoodsScheduleFragment extends AppBaseFragment implements GoodsScheduleListView {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LoadingDataStatusView statusView;

    private GoodsScheduleListPresenter presenter;
    private List<CourseScheduleInfo> scheduleList;
    private SchedulePagerAdapter pagerAdapter;
    private int goodsId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new GoodsScheduleListPresenter();
        presenter.onUpdate(this);
        // The id comes from the arguments bundle that newInstance fills.
        goodsId = getArguments().getInt("goodsId");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.goods_detail_fragment_goods_schedule, null);

        tabLayout = (TabLayout) fragmentView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) fragmentView.findViewById(R.id.view_pager);

        statusView = (LoadingDataStatusView) fragmentView.findViewById(R.id.status_view);
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusView.hide();
                presenter.loadScheduleList(goodsId);
            }
        });

        // A list cached from an earlier load is shown again here, since the freshly inflated views
        // start with no tabs and no adapter.
        if (scheduleList != null) {
            showScheduleList(scheduleList);
        }
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.onComplete();
        }
    }

    @Override
    protected void onFirstLoadData() {
        super.onFirstLoadData();
        presenter.loadScheduleList(goodsId);
    }

    public static GoodsDetailGoodsScheduleFragment newInstance(int goodsId) {
        GoodsDetailGoodsScheduleFragment fragment = new GoodsDetailGoodsScheduleFragment();
        Bundle args = new Bundle();
        args.putInt("goodsId", goodsId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showScheduleList(List<CourseScheduleInfo> courseScheduleInfoList) {
        // Cached before the empty check, so a recreated view repeats the same outcome, including
        // the empty message.
        scheduleList = courseScheduleInfoList;

        if (courseScheduleInfoList == null || courseScheduleInfoList.size() == 0) {
            statusView.showEmptyText("暂无任何课程表");
        } else {
            setupTabs();
        }
    }

    @Override
    public void showLoading() {
        // Loading, hiding and the empty text all go through this one status view.
        statusView.showLoading();
    }

    @Override
    public void hideLoading() {
        statusView.hide();
    }

    @Override
    public void showLoadError(Throwable error) {
    }

    /**
     * Tabs are added by hand with custom views rather than through setupWithViewPager. The two
     * listeners added at the end are what keep page swipes and tab taps in step.
     */
    private void setupTabs() {
        pagerAdapter = new SchedulePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        for (int i = 0; i < scheduleList.size(); i++) {
            CourseScheduleInfo scheduleInfo = scheduleList.get(i);
            TabLayout.Tab tab = tabLayout.newTab();
            ViewGroup tabView = new CourseScheduleTabView.Builder(getContext()).setText(scheduleInfo.getAlias()).create();
            tab.setCustomView(tabView);
            tab.setText(scheduleInfo.getAlias());
            tabLayout.addTab(tab);
            // Only the tab for the pager's current item has its custom view marked selected here
            // by hand. That is position 0 right after a new adapter is set.
            if (i == viewPager.getCurrentItem()) {
                tabView.setSelected(true);
            }
        }
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        // An empty list never gets here, because showScheduleList sends it to the empty text
        // instead.
        if (scheduleList.size() <= 1) {
            // 只有一个课程表不显示标签
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    public class SchedulePagerAdapter extends FragmentPagerAdapter {

        private SparseArray fragmentTags = new SparseArray();

        public SchedulePagerAdapter(FragmentManager fm) {
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the
            // resumed state, and neighbouring pages stop at started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            // Zero while no list has arrived keeps the pager empty.
            return scheduleList != null ? scheduleList.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Pages follow scheduleList order, so page i shows the schedule whose id is stored in
            // entry i.
            return GoodsDetailScheduleListFragment.newInstance(scheduleList.get(position).getScheduleId());
        }

        @Override
        public @Nullable
        CharSequence getPageTitle(int position) {
            return scheduleList.get(position).getAlias();
        }

        // Remembers the tag of each page's fragment by position
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            if (obj instanceof Fragment) {
                Fragment f = (Fragment) obj;
                fragmentTags.put(position, f.getTag());
            }
            return obj;
        }
    }
}
