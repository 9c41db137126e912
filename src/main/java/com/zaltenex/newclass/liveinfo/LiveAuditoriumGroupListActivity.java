/*
 * Shows live lectures by second-level category in a ViewPager with tabs and offers a popup for
 * picking a category. onCreate takes the preferred category id from the intent extra
 * targetIntentIdString or, when that is absent, from the app service, then asks
 * LiveCategoryPresenter to load categories. The pager relies on call order: onCategoriesLoaded
 * stores the list that the adapter reads, and onCategoryPagesReady then builds the adapter once
 * and moves to the preferred category. On destroy, the category of the current page is saved back
 * to the app service.
 */
package com.zaltenex.newclass.liveinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.SecondCategoryWindowBean;
import com.zaltenex.newclass.widget.SelectSecondCategoryWindow;
import com.lorlanex.android.account.ui.activity.OneKeyLoginActivity;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.lorlanex.android.service.ServiceLocator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.LiveCategoryView;
import com.umeng.pro.LiveCategoryPresenter;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class LiveAuditoriumGroupListActivity extends OneKeyLoginActivity implements View.OnClickListener, LiveCategoryView {
    private ImageView moreCategoryImg;
    private SelectSecondCategoryWindow categoryWindow;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TitleBar titleBar;
    private List<SecondCategoryWindowBean> secondCategoryList;
    private CategoryPagerAdapter pagerAdapter;
    private String targetId = null;
    private LiveCategoryPresenter presenter7;

    /**
     * Shared with the presenter and unsubscribed in onDestroy, which cancels any work added to it.
     */
    protected CompositeSubscription subscriptions;

    @Override
    public void onBackPressed() {
        // Back closes an open category popup first; only a press with no popup showing leaves the
        // screen.
        if (categoryWindow != null && categoryWindow.isShowing()) {
            categoryWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showLoadingView() {
        super.showLoadingView();
    }

    @Override
    public void onLoadFinished() {
        hideLoadingView();
    }

    @Override
    public void onCategoriesLoadError(Throwable e) {
        // The error is shown on the loading status view, whose click listener from onCreate
        // retries through requestData.
        loadingStatusView.showLoadError(e);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_auditorium_group_list);
        Intent intent = getIntent();
        targetId = intent.getStringExtra("targetIntentIdString");
        subscriptions = new CompositeSubscription();
        // Only a missing extra falls back to the stored id; an empty string is kept and later
        // skips the initial selection in onCategoryPagesReady.
        if (targetId == null) {
            targetId = ServiceLocator.getAppService().getSecondCategoryId(getApplicationContext());
        }
        loadingStatusView = findViewById(R.id.loading_status_view);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setBottomViewVisibility(View.INVISIBLE);
        tabLayout = findViewById(R.id.live_auditorium_tab_layout);
        viewPager = findViewById(R.id.live_auditorium_view_pager);
        moreCategoryImg = findViewById(R.id.live_auditorium_more_second_category_img);
        moreCategoryImg.setOnClickListener(this);
        presenter7 = new LiveCategoryPresenter(subscriptions, this);

        loadingStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                requestData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        requestData();
    }

    private void requestData() {
        // The flag is true for this page load and false when the popup reloads categories in
        // onReset.
        presenter7.loadCategories(true, targetId);
    }

    private void saveSelectedCategory() {
        int currentItem = viewPager.getCurrentItem();
        // The size check covers a null or empty list and any page index beyond the list.
        if (secondCategoryList != null && secondCategoryList.size() > currentItem) {
            int secondCategoryId = secondCategoryList.get(currentItem).secondCategoryId;
            ServiceLocator.getAppService().setSecondCategoryId(secondCategoryId);
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before teardown, while viewPager still reports the current page.
        saveSelectedCategory();
        super.onDestroy();
        subscriptions.unsubscribe();
    }

    @Override
    public void onCategoryPagesReady() {
        // The adapter is created only once; later calls leave the existing pages untouched.
        if (pagerAdapter == null) {
            pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setTabMode(0);
            tabLayout.setupWithViewPager(viewPager);
            // Keeps up to four pages on each side of the current one alive instead of recreating
            // them while swiping.
            viewPager.setOffscreenPageLimit(4);
            if (!TextUtils.isEmpty(targetId)) {
                // targetId must be numeric here, since Integer.parseInt throws
                // NumberFormatException otherwise; if no category matches, the pager stays on page
                // 0.
                selectCategoryById(Integer.parseInt(targetId));
            }
        }
    }

    /**
     * Moves the pager to the first entry whose secondCategoryId equals the argument and returns
     * true; returns false when the list is null or nothing matches.
     */
    public boolean selectCategoryById(int categoryId) {
        if (secondCategoryList != null) {
            for (int i = 0; i < secondCategoryList.size(); i++) {
                SecondCategoryWindowBean bean = secondCategoryList.get(i);
                if (categoryId == bean.secondCategoryId) {
                    viewPager.setCurrentItem(i);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The argument is matched against secondCategoryId, and with no match the pager goes to index
     * 0; secondCategoryList must be non-null.
     */
    public void selectCategoryPosition(int position) {
        int index = 0;
        for (int i = 0; i < secondCategoryList.size(); i++) {
            if (secondCategoryList.get(i).secondCategoryId == position) {
                index = i;
                break;
            }
        }
        viewPager.setCurrentItem(index);
    }

    @Override
    public void onWindowCategoriesLoaded(List<SecondCategoryWindowBean> list) {
        // Fills the popup's category list.
        categoryWindow.setCategories(list);
    }

    @Override
    public void onCategoriesLoaded(List<SecondCategoryWindowBean> secondCategorys) {
        this.secondCategoryList = secondCategorys;
    }

    class CategoryPagerAdapter extends FragmentPagerAdapter {
        public CategoryPagerAdapter(FragmentManager fm) {
            // 1: only the current fragment is resumed
            super(fm, 1);
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 is always a LiveTotalAuditorTypeFragment for targetId; every other position
            // uses the category at the same list index, so list entry 0 supplies only the title of
            // page 0.
            if (position == 0) {
                return LiveTotalAuditorTypeFragment.newInstance(targetId);
            }
            return LiveCommCategoryAuditorTypeFragment.newInstance(
                    secondCategoryList.get(position).secondCategoryId, 0, true);

        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return secondCategoryList.get(position).secondCategoryName;
        }

        @Override
        public int getCount() {
            // Zero pages until onCategoriesLoaded has stored a list.
            return secondCategoryList == null ? 0 : secondCategoryList.size();
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.live_auditorium_more_second_category_img) {
            // The popup and its listener are created on the first tap and reused, with reset
            // called before every show.
            if (categoryWindow == null) {
                categoryWindow = new SelectSecondCategoryWindow(this);
                categoryWindow.setCategoryListener(new SelectSecondCategoryWindow.CategoryListener() {
                    @Override
                    public void onCloseViewClick() {
                    }

                    @Override
                    public void onReset() {
                        // 恢复全部分组数据
                        if (secondCategoryList != null) {
                            if (viewPager != null) {
                                int currentItem = viewPager.getCurrentItem();
                                if (secondCategoryList.size() > currentItem) {
                                    categoryWindow.setSelectedCategory(secondCategoryList.get(currentItem).secondCategoryId);
                                }
                            }
                            categoryWindow.setCategories(secondCategoryList);
                        } else {
                            if (null != presenter7) {
                                presenter7.loadCategories(false, targetId);
                            }
                        }
                    }

                    @Override
                    public void onCategorySelected(int pos, int secondCategoryId) {
                        // The tap is acted on only when both position and id match the stored
                        // list, so a popup list that differs from it neither moves the pager nor
                        // closes the popup.
                        if (secondCategoryList != null && secondCategoryList.size() > pos
                                && secondCategoryList.get(pos).secondCategoryId == secondCategoryId) {
                            if (pagerAdapter != null && pagerAdapter.getCount() > pos) {
                                viewPager.setCurrentItem(pos);
                            }
                            categoryWindow.dismiss();
                        }
                    }
                });
            }
            categoryWindow.reset();
            // Shown in tabLayout's window with bottom gravity and no offset.
            categoryWindow.showAtLocation(tabLayout, Gravity.BOTTOM, 0, 0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LiveAuditoriumGroupListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
