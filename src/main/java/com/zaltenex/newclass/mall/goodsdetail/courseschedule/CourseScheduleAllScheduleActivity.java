/*
 * Shows every goods item of a course as pages of a ViewPager, one GoodsDetailGoodsScheduleFragment
 * per goods id. A TabLayout of aliases and a pop-up picker let the user move between the pages.
 * start passes the id through the intent; onCreate reads it, wires the views and asks
 * CourseGoodsListPresenter to load. Results arrive through the CourseGoodsListView callbacks
 * onCourseGoodsLoaded and onCourseGoodsLoadError. courseGoodsList is shared state read by the
 * pager adapter, the tab titles and the picker, so nothing that indexes it works before a
 * successful load.
 */
package com.zaltenex.newclass.mall.goodsdetail.courseschedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.data.adminapi.courseschedule.entity.CourseGoods;
import com.zaltenex.newclass.mall.goodsdetail.courseschedule.widget.SelectGoodsWindow;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.umeng.pro.CourseGoodsListPresenter;
import com.umeng.pro.CourseGoodsListView;
import com.umeng.pro.NamedIdItem;

import java.util.ArrayList;
import java.util.List;

public class CourseScheduleAllScheduleActivity extends AppBaseActivity implements CourseGoodsListView {
    private CourseGoodsListPresenter presenter;
    private int goodsId;

    private ViewPager viewPager;
    private CourseGoodsPagerAdapter pagerAdapter;
    List<CourseGoods> courseGoodsList;
    private LoadingDataStatusView statusView;

    private TabLayout tabLayout;
    private ImageView moreIcon;

    private SelectGoodsWindow selectGoodsWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is used when the intent lacks this extra, which start always sets.
        goodsId = getIntent().getIntExtra("goodsId", 0);

        setContentView(R.layout.goods_detail_activity_all_course_schedule);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // 切换商品聚合项目icon，点击弹出切换商品pop
        moreIcon = (ImageView) findViewById(R.id.icon_more);
        moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to pick before data has arrived.
                if (courseGoodsList == null) {
                    return;
                }
                if (courseGoodsList != null) {
                    selectGoodsWindow = new SelectGoodsWindow(CourseScheduleAllScheduleActivity.this);
                    // The picker gets one NamedIdItem per goods, in list order, so an item's
                    // position equals its page index. onItemClick relies on that when it jumps
                    // with setCurrentItem(position).
                    List<NamedIdItem> list = new ArrayList<>(courseGoodsList.size());
                    for (int i = 0; i < courseGoodsList.size(); i++) {
                        CourseGoods goods = courseGoodsList.get(i);
                        list.add(new NamedIdItem(goods.getAlias(), goods.getGoodsId()));
                    }
                    selectGoodsWindow.setAdapterData(list, viewPager.getCurrentItem());
                    selectGoodsWindow.setEventListener(new SelectGoodsWindow.OnEventListener() {
                        @Override
                        public void onCloseViewClick() {

                        }

                        @Override
                        public void onItemClick(NamedIdItem item, int position) {
                            viewPager.setCurrentItem(position);
                            selectGoodsWindow.dismiss();
                        }
                    });
                } else {
                    selectGoodsWindow.setSelectItem(courseGoodsList.get(viewPager.getCurrentItem()).getCategoryId());
                }
                // A new window is built on each tap and anchored to tabLayout with bottom gravity
                // and no offset.
                selectGoodsWindow.showAtLocation(tabLayout, Gravity.BOTTOM, 0, 0);
            }
        });
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        statusView = (LoadingDataStatusView) findViewById(R.id.status_view);
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the status view first clears the error or empty message before the retry
                // request goes out.
                statusView.hide();
                presenter.loadCourseGoods(goodsId);
            }
        });

        presenter = new CourseGoodsListPresenter();
        presenter.onUpdate(this);
        presenter.loadCourseGoods(goodsId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.onComplete();
        }
    }

    public static void start(Context context, int goodsId) {
        Intent intent = new Intent(context, CourseScheduleAllScheduleActivity.class);
        intent.putExtra("goodsId", goodsId);
        context.startActivity(intent);
    }

    @Override
    public void onCourseGoodsLoaded(List<CourseGoods> courseGoods) {
        // Stored before the adapter is created, because getCount, getItem and getPageTitle all
        // read this field.
        this.courseGoodsList = courseGoods;

        // tabLayout与ViewPager关联
        tabLayout.setupWithViewPager(viewPager);
        // A fresh adapter is built on every load, so a retry replaces all pages instead of adding
        // to them.
        pagerAdapter = new CourseGoodsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // A null or empty list still gets an adapter with zero pages and shows the empty text. A
        // single goods hides the tabs, and two or more show them.
        if (this.courseGoodsList == null || this.courseGoodsList.size() == 0) {
            // 没数据，left tabLayout隐藏
            tabLayout.setVisibility(View.GONE);
            statusView.showEmptyText("该课程暂无商品");
        } else if (this.courseGoodsList.size() == 1) {
            // 一项数据，left tabLayout隐藏
            tabLayout.setVisibility(View.GONE);
        } else {
            // 多项left tabLayout 显示
            tabLayout.setVisibility(View.VISIBLE);
        }

        // The check runs 500 ms later, after the tabs set up above have had a chance to lay out.
        // canScrollHorizontally(1) is true only when the tabs overflow to the right, and only then
        // is the more icon shown.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 设置是否显示“切换商品” icon
                if (tabLayout.canScrollHorizontally(1)) {
                    moreIcon.setVisibility(View.VISIBLE);
                } else {
                    moreIcon.setVisibility(View.GONE);
                }
            }
        }, 500);
    }

    @Override
    public void onCourseGoodsLoadError(Throwable e) {
        // Only the error view changes here. courseGoodsList keeps its previous value, and tapping
        // the status view retries the load.
        statusView.showDefaultError();
    }


    public class CourseGoodsPagerAdapter extends FragmentPagerAdapter {

        private SparseArray fragmentTags = new SparseArray();

        public CourseGoodsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Zero before the first load keeps the pager empty instead of reading a null list.
            return courseGoodsList != null ? courseGoodsList.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the fragment manager holds no fragment for
            // this position yet. The page is then built from the goods id at that index.
            return GoodsDetailGoodsScheduleFragment.newInstance(courseGoodsList.get(position).getGoodsId());
        }

        @Override
        public @Nullable
        CharSequence getPageTitle(int position) {
            return courseGoodsList.get(position).getAlias();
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
