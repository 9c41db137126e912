/*
 * Shows one category group as tabbed pages, one fragment per sub-category, with a dropdown in the
 * title for switching groups. onCreate finds the views and loads the group list from the intent,
 * or from a JSON copy in CommonPreferences. It then builds the title dropdown and attaches
 * CategoryPagerAdapter to the ViewPager and TabLayout. Picking a different group saves it to
 * preferences, renames the title and swaps the shared fields `classes` and `categories`. It then
 * tells the pager to rebuild its pages from them.
 */
package com.zaltenex.newclass.cloudschool;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.CSCategoryTotalBean;
import com.velrono.data.server.entity.Category;
import com.velrono.data.server.entity.Course;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.cloudschool.adapter.CSCategoryInfoTitleAdapter;
import com.zaltenex.newclass.cloudschool.calendar.WeekCalendarPatternActivity;
import com.zaltenex.newclass.cloudschool.fragment.CSCategoryGroupPhaseListFragment;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.widget.FilterCheckable;
import com.lorlanex.android.platform.widgets.dropdownmenu.FilterView;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.CSCategoryGroupPresenter;
import com.umeng.pro.CSCategoryGroupView;
import com.umeng.pro.CSCategoryGroupPresenterImpl;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class CSCategoryGroupPhaseListActivity extends AppBaseActivity implements CSCategoryGroupView, View.OnClickListener {

    private TextView leftTitleView;
    private TextView rightTitleView;
    private RelativeLayout middleTitleView;
    private View teacherMasterView;
    private ListView dropdownListView;
    private FilterCheckable titleOptions;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private FilterView filterView;

    private String classes;
    private int secondCategoryId;
    private List<CSCategoryTotalBean> categoryInfos;
    private CSCategoryTotalBean currentCategory;
    private CSCategoryInfoTitleAdapter categoryTitleAdapter;
    private CategoryPagerAdapter pagerAdapter;
    private List<CSCategoryTotalBean.CSCategoryBean> categories;

    /**
     * The list goes in under the same extra key that initData reads back.
     */
    public static void start(Context context, ArrayList<CSCategoryTotalBean> categoryInfos) {
        Intent i = new Intent(context, CSCategoryGroupPhaseListActivity.class);
        i.putParcelableArrayListExtra("extra_cs_category_infos", categoryInfos);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must run before initTitleBar, which builds the dropdown adapter from
        // categoryInfos. The pager adapter is created last, so `categories` is already set when it
        // first counts pages.
        setContentView(R.layout.activity_cscategory_group_phase_list);
        initViews();
        initData();
        initTitleBar();

        pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager());
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        // The presenter gets this activity's subscription container and this view.
        new CSCategoryGroupPresenterImpl(compositeSubscription, this);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initData() {
        // The intent extra wins. Without it, the list is parsed from the JSON saved in
        // preferences.
        categoryInfos = getIntent().getParcelableArrayListExtra("extra_cs_category_infos");
        if (categoryInfos == null) {
            categoryInfos = new Gson().fromJson(CommonPreferences.getInstance().getCsCategoryInfos(), new TypeToken<List<CSCategoryTotalBean>>() {
            }.getType());
        }

        // A saved selection wins over the list. Without one, the first group is used and saved, so
        // this needs at least one entry in categoryInfos.
        currentCategory = CommonPreferences.getInstance().getCurrentSelectCsCategoryInfo();
        if (currentCategory == null) {
            currentCategory = categoryInfos.get(0);
            CommonPreferences.getInstance().setCurrentSelectCsCategoryInfo(currentCategory);
        }
        // These two fields feed every page fragment the pager builds.
        classes = currentCategory.classes;
        categories = currentCategory.category_list;
    }

    private void initViews() {
        leftTitleView = (TextView) findViewById(R.id.category_group_list_title_left_view);
        rightTitleView = (TextView) findViewById(R.id.category_group_list_title_right_view);
        middleTitleView = (RelativeLayout) findViewById(R.id.category_group_list_title_middle_view);
        filterView = (FilterView) findViewById(R.id.month_calendar_filter_subject);
        teacherMasterView = findViewById(R.id.category_group_list_teacher_master_view);
        tabLayout = (TabLayout) findViewById(R.id.category_group_list_tab_layout);
        tabLayout.setTabMode(0);
        viewPager = (ViewPager) findViewById(R.id.category_group_list_view_pager);

        Drawable moreDrawable;
        moreDrawable = getResources().getDrawable(R.drawable.selector_common_back);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to 9 by 17
        // dp, converted to pixels.
        moreDrawable.setBounds(0, 0, DensityUtils.dpToPx(getApplicationContext(), 9),
                DensityUtils.dpToPx(getApplicationContext(), 17));
        leftTitleView.setCompoundDrawables(moreDrawable, null, null, null);

        leftTitleView.setOnClickListener(this);
        rightTitleView.setOnClickListener(this);
        teacherMasterView.setOnClickListener(this);
    }

    private void initTitleBar() {
        middleTitleView = (RelativeLayout) findViewById(R.id.category_group_list_title_middle_view);
        // This replaces the filterView found in initViews. The dropdown list is placed in this
        // one.
        filterView = (FilterView) findViewById(R.id.category_group_list_filter_subject);

        // Must run first so dropdownListView exists when it is placed into filterView below.
        initListView();
        // With attachToRoot true, inflate returns middleTitleView itself, so the lookups below
        // search the title area.
        View titleView = LayoutInflater.from(this).inflate(R.layout.widget_study_title_options, middleTitleView, true);

        TextView title = (TextView) titleView.findViewById(R.id.tv_title);
        ImageView arrow = (ImageView) titleView.findViewById(R.id.iv_arrow);
        titleOptions = new FilterCheckable(this, title, arrow);
        // Starts disabled; updateTitleFilter turns the arrow back on when there is more than one
        // group.
        titleOptions.setArrowEnabled(false);
        filterView.setContent(dropdownListView, 0, 300);
        titleOptions.setFilterView(filterView);
        filterView.setFilterBgClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                //点击蒙层，filterView收起
                titleOptions.setChecked(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        updateTitleFilter();

        middleTitleView.setOnClickListener(this);
    }

    private void initListView() {
        dropdownListView = new ListView(this);
        ColorDrawable colorDrawable = new ColorDrawable();
        colorDrawable.setColor(0xFFDBDBDB);
        dropdownListView.setDivider(colorDrawable);
        dropdownListView.setDividerHeight(1);
        // The dropdown lists every group in categoryInfos.
        categoryTitleAdapter = new CSCategoryInfoTitleAdapter(this, categoryInfos);
        dropdownListView.setAdapter(categoryTitleAdapter);
        dropdownListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // currentCategory is replaced by the tapped entry before the comparison, even when
                // the same group is picked again.
                currentCategory = (CSCategoryTotalBean) categoryTitleAdapter.getItem(position);
                // secondCategoryId starts at 0 and is only set here, so the first pick is compared
                // with 0. A match only closes the dropdown.
                if (currentCategory.secondCategory == secondCategoryId) {
                    titleOptions.setChecked(false);
                } else {
                    //和上次选择的不同，则重新进行布局
                    categoryTitleAdapter.setCheckedPosition(position);
                    titleOptions.setChecked(false);
                    secondCategoryId = currentCategory.secondCategory;
                    classes = currentCategory.classes;
                    CommonPreferences.getInstance().setCurrentSelectCsCategoryInfo(currentCategory);
                    updateCategoryTitle(currentCategory);
                    categoryTitleAdapter.notifyDataSetChanged();
                    if (currentCategory != null) {
                        Course course = new Course();
                        // The saved Course carries the second category id and its name from the
                        // local category table, or an empty name if none is found.
                        Category category = DaoManager.getInstance().getCategoryDao().findCategory(currentCategory.secondCategory);
                        course.second_category = currentCategory.secondCategory;
                        course.second_category_name = category != null ? category.name : "";
                        CommonPreferences.getInstance().setCurrentSecondCategory(course);
                    }
                    // Swaps the pager to the new group's sub-categories.
                    logout();
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });
    }

    private void logout() {
        // notifyDataSetChanged makes the pager ask getItemPosition. POSITION_NONE drops every
        // current page, which is then built again from the new list.
        categories = currentCategory.category_list;
        pagerAdapter.notifyDataSetChanged();
    }

    private void updateCategoryTitle(CSCategoryTotalBean info) {
        // The title comes from the local category table. When no row matches the id, the title is
        // empty.
        Category category = DaoManager.getInstance().getCategoryDao().findCategory(info.secondCategory);
        String title = "";
        if (category != null) {
            title = category.name;
        }
        titleOptions.setTitle(title);
    }

    private void updateTitleFilter() {
        //如果用户只有一个直播班级，那么没有可展开的列表栏
        if (categoryInfos != null && categoryInfos.size() == 1) {
            titleOptions.setArrowEnabled(false);
        } else {
            titleOptions.setArrowEnabled(true);
        }

        // The title is set only when a selection has been saved.
        CSCategoryTotalBean bean = CommonPreferences.getInstance().getCurrentSelectCsCategoryInfo();
        if (bean != null) {
            updateCategoryTitle(bean);
        }
    }

    @Override
    public void setPresenter(CSCategoryGroupPresenter presenter) {

    }

    @Override
    public boolean isActive() {
        // The view counts as active until the activity starts finishing.
        return !isFinishing();
    }

    @Override
    public CompositeSubscription getSubscriptions() {
        return compositeSubscription;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.category_group_list_title_left_view:
                this.finish();
                break;
            case R.id.category_group_list_title_middle_view:
                titleOptions.toggle();
                break;
            case R.id.category_group_list_teacher_master_view:
                // Opens the message screen for the current group's classes, which change with each
                // new dropdown pick.
                MasterMessageActivity.start(this, classes);
                break;
            case R.id.category_group_list_title_right_view:
                WeekCalendarPatternActivity.launch(this);
                break;
            default:
                break;
        }
        // Every click is tracked, including ids not handled above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public class CategoryPagerAdapter extends FragmentPagerAdapter {

        public CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count follows whatever list `categories` holds now, so swapping it in
            // logout changes the tabs.
            return categories == null ? 0 : categories.size();
        }

        @Override
        public Fragment getItem(int position) {
            // A null list or an out-of-range position yields no fragment.
            if (categories != null && categories.size() > position) {
                CSCategoryTotalBean.CSCategoryBean categoryBean = categories.get(position);
                int categoryId = categoryBean.categoryId;
                return CSCategoryGroupPhaseListFragment.newInstance(classes, categoryId);
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (categories != null && categories.size() > position) {
                CSCategoryTotalBean.CSCategoryBean categoryBean = categories.get(position);
                // Tab labels use getShortName, so a category without a short name shows at most
                // two characters.
                return getShortName(categoryBean);
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter reuses a fragment already held by the FragmentManager for this
            // position without calling getItem. The new class and category id are therefore pushed
            // into it here, so reused pages show the current group.
            CSCategoryGroupPhaseListFragment fragment = (CSCategoryGroupPhaseListFragment) super.instantiateItem(container, position);
            if (categories != null && categories.size() > position) {
                CSCategoryTotalBean.CSCategoryBean categoryBean = categories.get(position);
                fragment.setClassAndCategory(classes, categoryBean.categoryId);
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone forces a full rebuild on each notifyDataSetChanged.
            return POSITION_NONE;
        }
    }

    /**
     * A non-empty shortName is returned as is. Otherwise the name is cut to its first two
     * characters, so "Physics" gives "Ph" and a two-character name stays whole. A null category
     * gives null.
     */
    private String getShortName(CSCategoryTotalBean.CSCategoryBean cat) {
        if (cat != null) {
            if (TextUtils.isEmpty(cat.shortName)) {
                String name = cat.name;
                if (name.length() > 2) {
                    name = name.substring(0, 2);
                }
                return name;
            } else {
                return cat.shortName;
            }
        }
        return null;
    }

}
