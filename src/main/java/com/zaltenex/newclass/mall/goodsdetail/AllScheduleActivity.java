/*
 * Screen that shows a goods item's schedules, one tab and page per schedule. onCreate reads the
 * goods id, binds the views and asks ScheduleLoadPresenter to load. The presenter answers through
 * the ScheduleListView callbacks. showSchedules stores the list that the pager adapter, the tabs
 * and the "more" popup all read. Tapping the status view retries the load, and the more icon opens
 * a popup of schedule names whose selection moves the pager.
 */
package com.zaltenex.newclass.mall.goodsdetail;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.velrono.data.server.goodsdetail.entity.GoodsSchedules;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.mall.goodsdetail.widget.SelectCategoryWindow;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.umeng.pro.ScheduleLoadPresenter;
import com.umeng.pro.ScheduleListView;
import com.umeng.pro.NamedItem;

import java.util.ArrayList;
import java.util.List;

public class AllScheduleActivity extends AppBaseActivity implements ScheduleListView {

    private static final String KEY_GOODS_ID = "goodsId";

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView moreIcon;
    private SelectCategoryWindow categoryWindow;
    private LoadingDataStatusView statusView;
    /**
     * Set only by showSchedules and null until the first successful load; the more-icon click and
     * getCount guard against that null.
     */
    List<GoodsSchedules> schedules;
    private ScheduleFragmentAdapter scheduleAdapter;
    private int goodsId;
    private ScheduleLoadPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to 0 when the extra is missing, and that 0 is passed to the presenter as is.
        goodsId = getIntent().getIntExtra(KEY_GOODS_ID, 0);

        setContentView(R.layout.goods_detail_activity_all_schedule);

        tabLayout = findViewById(R.id.tab_layout);
        moreIcon = findViewById(R.id.icon_more);
        moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click does nothing until schedules have arrived. A new popup is built on
                // each click, with names in schedule order so a list index equals a page index,
                // and the current page is marked as selected.
                if(schedules != null) {
                    categoryWindow = new SelectCategoryWindow(AllScheduleActivity.this);
                    List<NamedItem> list = new ArrayList<>(schedules.size());
                    for (int i = 0; i < schedules.size(); i++) {
                        GoodsSchedules schedule = schedules.get(i);
                        NamedItem namedItem = new NamedItem();
                        namedItem.name = schedule.getShowAlias();
                        list.add(namedItem);
                    }
                    categoryWindow.setData(list, viewPager.getCurrentItem());
                    categoryWindow.setOnSelectListener(new SelectCategoryWindow.OnSelectListener() {
                        @Override
                        public void onSelected(int position) {
                            viewPager.setCurrentItem(position);
                        }
                    });
                    categoryWindow.show(tabLayout);
                }

            }
        });

        // viewPager is bound after the click listener is set; this is fine because the listener
        // reads it only when clicked.
        viewPager = findViewById(R.id.view_pager);

        statusView = findViewById(R.id.status_view);
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusView.hide();
                // Retry: hides the error view and repeats the same load for the same goods id.
                presenter.loadSchedules(goodsId);
            }
        });

        presenter = new ScheduleLoadPresenter(this);
        // The load starts only after every view is bound, because the callbacks touch statusView,
        // tabLayout, viewPager and moreIcon.
        presenter.loadSchedules(goodsId);
    }

    @Override
    public void showLoadingDialog() {
        ProgressDialogUtils.showProgress(this);
    }

    @Override
    public void dismissLoadingDialog() {
        ProgressDialogUtils.dismissProgress();
    }

    @Override
    public void showError(String msg) {
        // The message is ignored; a default error is shown, and tapping it retries through the
        // listener set in onCreate.
        statusView.showDefaultError();
    }

    @Override
    public void showSchedules(List<GoodsSchedules> schedules) {
        this.schedules = schedules;
        tabLayout.setupWithViewPager(viewPager);

        // Each call builds a fresh adapter over the new list, so the pages reflect the latest
        // schedules.
        scheduleAdapter = new ScheduleFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(scheduleAdapter);

        // The check waits 500 ms so the tabs have been laid out. The more icon is shown only when
        // the tab strip can still scroll right, meaning the tabs are wider than the screen.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tabLayout.canScrollHorizontally(1)) {
                    moreIcon.setVisibility(View.VISIBLE);
                } else {
                    moreIcon.setVisibility(View.GONE);
                }
            }
        }, 500);
    }

    public class ScheduleFragmentAdapter extends FragmentPagerAdapter {

        /**
         * Maps each page position to the FragmentManager tag of the fragment created or reattached
         * at that position.
         */
        private SparseArray fragmentTags = new SparseArray();

        public ScheduleFragmentAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public int getCount() {
            return schedules != null ? schedules.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no fragment for the position; each
            // new fragment gets that schedule's course list.
            ScheduleListFragment fragment = new ScheduleListFragment();
            fragment.setCourseList(schedules.get(position).getScheduleInfo());
            return fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return schedules.get(position).getShowAlias();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            if(obj instanceof  Fragment) {
                fragmentTags.put(position, ((Fragment) obj).getTag());
            }
            return obj;
        }
    }
}
