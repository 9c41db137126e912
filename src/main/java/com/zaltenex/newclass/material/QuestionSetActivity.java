/*
 * Shows question sets split into category tabs, each with two fixed pages built by
 * WrongQuestionPagerAdapter for the selected category. onCreate reads productId, wires the views,
 * builds the second-category drop-down through logout(), attaches the presenter and requests
 * categories with id 0. showCategories fills the category tabs and installs a pager adapter, and
 * selecting a tab sets the shared category field and installs a fresh adapter so both pages are
 * built for it. Choosing a second category in the drop-down stores its id in CommonPreferences and
 * requests categories for that id. The router path is guarded by LoginInterceptor.
 */
package com.zaltenex.newclass.material;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.velrono.data.server.sc.entity.QuestionSetCategory;
import com.velrono.data.server.sc.entity.QuestionSetSecondCategory;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.material.adapter.InfoSelectTitleListAdapter;
import com.zaltenex.newclass.material.fragment.WrongQuestionFragment;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.lorlanex.android.platform.widgets.DividerItemDecoration;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.dropdownmenu.FilterTitleIndicator;
import com.lorlanex.android.platform.widgets.dropdownmenu.FilterView;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.LoginInterceptor;
import com.umeng.pro.QuestionSetPresenter;
import com.umeng.pro.QuestionSetPresenterImpl;
import com.umeng.pro.QuestionSetView;

import java.util.List;

/**
 * 题集
 */
@RouterUri(path = {"/questionSet"}, interceptors = {LoginInterceptor.class})
public class QuestionSetActivity extends AppBaseActivity implements QuestionSetView {

    private TabLayout categoryTabLayout;
    private LoadingDataStatusView statusView;
    private TabLayout questionTypeTabLayout;
    private ViewPager viewPager;
    private long productId;
    private QuestionSetPresenter presenter;
    private List<QuestionSetCategory> categories;
    // Category of the selected tab. The pager adapter reads it in getItemId and getItem, so it has
    // to be set by tab selection before pages are built.
    private QuestionSetCategory category;
    private WrongQuestionPagerAdapter pagerAdapter;

    private TextView titleLeftView;
    private TextView currentCategoryView;
    private ImageView arrowView;
    private FilterTitleIndicator dropDownMenu;
    private FilterView filterView;
    private RecyclerView categoryList;
    /**
     * 二级目录Adapter
     */
    private InfoSelectTitleListAdapter secondCategoryAdapter;
    // Second category picked in the drop-down, or null until the first pick; it is used to ignore
    // a tap on the entry that is already selected.
    private QuestionSetSecondCategory secondCategory;

    private Group titleGroup;

    // Builds the second-category drop-down. setupSecondCategoryList runs first because the list it
    // creates is handed to filterView as content. The indicator starts with an empty title and no
    // arrow, and the title group is hidden.
    private void logout() {
        setupSecondCategoryList();
        dropDownMenu = new FilterTitleIndicator(this, currentCategoryView, arrowView);
        dropDownMenu.setTitle("");
        dropDownMenu.setArrowEnabled(false);
        titleGroup.setVisibility(View.GONE);
        filterView.setContent(categoryList, 0, 300);
        dropDownMenu.setFilterView(filterView);
        int color = getResources().getColor(R.color.primary_black);
        int grayColor = getResources().getColor(R.color.primary_gray);
        dropDownMenu.setCheckedTextColor(color);
        dropDownMenu.setUncheckedTextColor(grayColor);
        // Tapping the filter background closes the drop-down.
        filterView.setFilterBgClickListener(v -> {
            dropDownMenu.setChecked(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The category text and the arrow share one listener, so either of them opens or closes
        // the menu.
        currentCategoryView.setOnClickListener(toggleListener);
        arrowView.setOnClickListener(toggleListener);
    }

    // Creates the list of second categories in code: vertical, divider-separated, full width and
    // wrapping its content, with a white rounded-bottom background.
    private void setupSecondCategoryList() {
        categoryList = new RecyclerView(this);
        categoryList.setBackgroundColor(getResources().getColor(R.color.white));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        categoryList.setLayoutManager(linearLayoutManager);
        categoryList.addItemDecoration(new DividerItemDecoration(this, 1));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        categoryList.setLayoutParams(params);
        categoryList.setBackground(getResources().getDrawable(R.drawable.shape_white_round_bottom_5dp));
        secondCategoryAdapter = new InfoSelectTitleListAdapter(this);
        categoryList.setAdapter(secondCategoryAdapter);
        secondCategoryAdapter.setItemClickListener((secondCategoryId, position) -> {
            // Tapping the second category that is already selected only closes the menu and does
            // not reload.
            if (secondCategory != null && secondCategory.getSecondCategoryId() == secondCategoryId) {
                dropDownMenu.setChecked(false);
                return;
            }
            secondCategoryAdapter.setSelectedCategoryId(secondCategoryId);
            dropDownMenu.setChecked(false);
            secondCategory = secondCategoryAdapter.getItem(position);
            // The title is updated only when position lies within the adapter's items.
            if (secondCategoryAdapter != null && secondCategoryAdapter.getItemCount() > position) {
                secondCategory = secondCategoryAdapter.getItem(position);
                dropDownMenu.setTitle(secondCategory.getSecondCategoryName());
            }
            // The chosen id is saved, the list is redrawn to show the new selection, and
            // categories are requested for that second category.
            CommonPreferences.getInstance().setQuestionSetSelectCategory(secondCategory.getSecondCategoryId());
            secondCategoryAdapter.notifyDataSetChanged();
            loadQuestionSet(secondCategory.getSecondCategoryId());
        });
    }

    private View.OnClickListener toggleListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            dropDownMenu.toggle();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * 加载指定二级分类下的题集
     */
    private void loadQuestionSet(int secondCategoryId) {
        // Shows the status view's loading state here because showLoading and hideLoading below are
        // left empty.
        statusView.showLoading();
        presenter.getQuestionSetCategories(secondCategoryId);
    }

    @Override
    public void onError(Throwable e) {
        statusView.showDefaultError();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmpty() {
        statusView.showEmptyText("暂无相关题集信息~");
    }

    @Override
    public void showCategories(List<QuestionSetCategory> categoryList) {

        // A non-empty list replaces the stored categories and rebuilds every tab. An empty one
        // only shows the empty text and leaves any previous tabs in place.
        if (categoryList.size() > 0) {
            statusView.hide();
            this.categories = categoryList;
            categoryTabLayout.removeAllTabs();
            for (int i = 0; i < categoryList.size(); i++) {
                QuestionSetCategory category = categoryList.get(i);
                TabLayout.Tab tab = categoryTabLayout.newTab();
                // Each tab gets a custom view built from the category alias, and the alias is also
                // set as the tab text.
                MaterialTabItemView.Builder builder = new MaterialTabItemView.Builder(this);
                builder.setTitle(category.getCategoryAlias());
                ViewGroup tabView = builder.build();
                tab.setCustomView(tabView);
                tab.setText(category.getCategoryAlias());
                categoryTabLayout.addTab(tab);
                // The tab at the same index as the pager's current page gets its custom view
                // selected; with the pager on page 1, the second category's tab is highlighted.
                if (i == viewPager.getCurrentItem()) {
                    tabView.setSelected(true);
                }
            }
            pagerAdapter = new WrongQuestionPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);

            // Links the question-type tabs to the pager so that they take their titles from
            // getPageTitle.
            questionTypeTabLayout.setupWithViewPager(viewPager);
        } else {
            statusView.showEmptyText("暂无相关题集信息~");
        }
    }

    // Supplies the pages for the current category; the length of titles fixes the page count at
    // two.
    public class WrongQuestionPagerAdapter extends FragmentPagerAdapter {

        private String[] titles = {"错题", "收藏"};

        public WrongQuestionPagerAdapter(@NonNull FragmentManager fm) {
            // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page
            // reaches the resumed state.
            super(fm, 1);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        /**
         * With category id 7, positions 0 and 1 give ids 14 and 15, and category 8 gives 16 and
         * 17. The shift by one leaves room for exactly two positions, so ids do not collide while
         * the count stays at two.
         */
        @Override
        public long getItemId(int position) {
            // Pages are keyed by category as well as position, so a new category builds new pages.
            return ((long) category.getCategoryId() << 1) + position;
        }

        @Override
        public Fragment getItem(int position) {
            // Page positions 0 and 1 are passed on as 1 and 2, together with the category id and
            // productId.
            return WrongQuestionFragment.newInstance(category.getCategoryId(), position + 1, productId);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sc_activity_question_set_main);
        // productId defaults to 0 when the intent carries none.
        productId = getIntent().getLongExtra("productId", 0);

        titleLeftView = (TextView) findViewById(R.id.title_left_view);
        currentCategoryView = (TextView) findViewById(R.id.text_current_category);
        arrowView = (ImageView) findViewById(R.id.iv_arrow);
        filterView = (FilterView) findViewById(R.id.list_filter_subject);
        titleGroup = (Group) findViewById(R.id.title_group);
        titleLeftView.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        categoryTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        questionTypeTabLayout = (TabLayout) findViewById(R.id.question_type_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        categoryTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected position indexes categories, which showCategories stores before it
                // adds the tabs.
                int position = categoryTabLayout.getSelectedTabPosition();
                category = categories.get(position);
                // Installing a new adapter makes the pager request its pages again, and their item
                // ids now include the new category.
                pagerAdapter = new WrongQuestionPagerAdapter(getSupportFragmentManager());
                viewPager.setAdapter(pagerAdapter);
                questionTypeTabLayout.setupWithViewPager(viewPager);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        statusView = (LoadingDataStatusView) findViewById(R.id.status_view);
        // Tapping the status view only hides it and does not retry the request.
        statusView.setOnClickListener(v -> {
            statusView.hide();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The drop-down is built before the presenter is attached and the first request is sent.
        logout();

        presenter = new QuestionSetPresenterImpl();
        presenter.onAttach(this);
        statusView.showLoading();
        // The first request passes 0 as the second category id.
        presenter.getQuestionSetCategories(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter once the screen is destroyed.
        presenter.onDetach();
    }
}
