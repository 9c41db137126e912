/*
 * Shows one product's course materials as tabs over a ViewPager: a leading "all" page, then one
 * page for each category the presenter returns. onCreate reads goodsId from the intent, binds the
 * views, attaches this view to a CourseMaterialPresenter and asks it for categories. The presenter
 * answers through showLoading/hideLoading, onCategoriesLoaded, onNoCategories or onError, all of
 * which drive the shared status view. onCategoriesLoaded builds the pager adapter and the tabs,
 * then links tabs and pages in both directions. Tapping the status view asks for the categories
 * again, and the title bar's right button opens the download manager list.
 */
package com.zaltenex.newclass.material;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.velrono.data.server.material.entity.MaterialCategory;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.ui.material.MaterialDownloadManagerListActivity;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.pro.CourseMaterialView;
import com.umeng.pro.CourseMaterialPresenter;
import com.umeng.pro.LoginInterceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Opened through the router path "/courseMaterial", with the login interceptor run before the
 * screen opens.
 */
@RouterUri(path = "/courseMaterial", interceptors = LoginInterceptor.class)
public class CourseMaterialActivity extends AppBaseActivity implements CourseMaterialView {

    private TitleBar titleBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LoadingDataStatusView statusView;

    private CourseMaterialPresenter presenter;
    /**
     * Product id taken from the "goodsId" extra, or 0 when the extra is absent; it is passed to
     * the presenter and to every page fragment.
     */
    private int goodsId;
    /**
     * Categories behind pages 1..n, assigned only in onCategoriesLoaded; the adapter reads it in
     * getCount, so it must be set before the adapter is attached.
     */
    private List<MaterialCategory> categories;
    private CourseMaterialPagerAdapter pagerAdapter;

    @Override
    public void onNoCategories() {
        statusView.showImageStatus(R.mipmap.ic_empty_material, "暂无相关资料~");
    }

    @Override
    public void hideLoading() {
        statusView.hide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.material_course_material_list);

        goodsId = getIntent().getIntExtra("goodsId", 0);
        titleBar = findViewById(R.id.title_bar);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        statusView = findViewById(R.id.status_view);
        // Retry path: clears the error or empty state and requests the categories again for the
        // same goodsId.
        statusView.setOnClickListener(v -> {
            statusView.hide();
            presenter.loadCategories(goodsId);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        titleBar.setOnRightClickListener((v, titleBar1) -> MaterialDownloadManagerListActivity.launch(this));

        // All views are bound before the presenter is attached and loading starts, because
        // callbacks such as showLoading go straight to statusView.
        presenter = new CourseMaterialPresenter();
        presenter.onUpdate(this);
        presenter.loadCategories(goodsId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls onComplete on the presenter, pairing the onUpdate call made in onCreate.
        presenter.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        statusView.showDefaultError();
    }

    @Override
    public void showLoading() {
        statusView.showLoading();
    }

    /**
     * Opens this screen through the router with goodsId as an extra; FLAG_ACTIVITY_NEW_TASK lets
     * the start succeed from a context that is not an activity.
     */
    public static void start(Context context, int goodsId) {
        com.sankuai.waimai.router.common.DefaultUriRequest routerBuilder = new com.sankuai.waimai.router.common.DefaultUriRequest(context, "/courseMaterial");
        routerBuilder.putExtra("goodsId", goodsId);
        routerBuilder.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        routerBuilder.start();
    }

    @Override
    public void onCategoriesLoaded(List<MaterialCategory> materialCategories) {
        // A null list becomes an empty one, so getCount still returns 1 and only the "all" page
        // exists.
        if (materialCategories != null) {
            categories = materialCategories;
        } else {
            categories = new ArrayList<>(0);
        }
        pagerAdapter = new CourseMaterialPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        // The "all" tab is added first so tab index equals page index: tab i+1 belongs to category
        // i.
        TabLayout.Tab allTab = tabLayout.newTab();
        MaterialTabItemView.Builder builder = new MaterialTabItemView.Builder(this);
        builder.setTitle("全部");
        allTab.setCustomView(builder.build());
        allTab.setText("全部");
        tabLayout.addTab(allTab);
        if (materialCategories != null) {
            TabLayout.Tab categoryTab;
            MaterialCategory category;
            for (int i = 0; i < materialCategories.size(); i++) {
                categoryTab = tabLayout.newTab();
                category = materialCategories.get(i);
                MaterialTabItemView.Builder builder1 = new MaterialTabItemView.Builder(this);
                builder1.setTitle(category.getCategoryAlias());

                ViewGroup view = builder1.build();
                categoryTab.setCustomView(view);
                categoryTab.setText(category.getCategoryAlias());
                tabLayout.addTab(categoryTab);
                // Pages are offset by one for the "all" page, e.g. if the pager is on page 2 the
                // view for the category at i = 1 is marked selected.
                if (i + 1 == viewPager.getCurrentItem()) {
                    view.setSelected(true);
                }
            }
        }
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        //设置tab的监听器，处理点击tab时，切换viewpager到相应的位置
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    /**
     * Page 0 lists all materials with categoryId -1; page p uses the category at p-1, e.g.
     * position 3 uses categories.get(2).
     */
    public class CourseMaterialPagerAdapter extends FragmentPagerAdapter {

        public CourseMaterialPagerAdapter(@NonNull FragmentManager fm) {
            // Behavior flag 1 means only the current page's fragment is moved to the resumed
            // state.
            super(fm, 1);
        }

        @Override
        public int getCount() {
            return categories.size() + 1;
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? GoodsMaterialListFragment.newInstance(goodsId, -1) : GoodsMaterialListFragment.newInstance(goodsId, categories.get(position - 1).getCategoryId());
        }
    }
}
