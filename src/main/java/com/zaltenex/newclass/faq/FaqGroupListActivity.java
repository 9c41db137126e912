/*
 * Shows the question lists of one chosen exam on three pager tabs, with a picker for switching
 * exams. All requests and every page's target id come from currentCategory through
 * getSecondCategoryId, which gives 0 when no exam is chosen. onCreate restores the cached exams
 * and the saved choice, builds the pages, and then either fetches the exams or loads the unread
 * badge. Changing the exam, whether by picking one or after a fetch, resets the target of each
 * page and reloads the badge. EventBus messages reload only the page they affect. FragmentAdapter
 * remembers fragment tags so that reloadPage can reach the live page fragments.
 */
package com.zaltenex.newclass.faq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrono.data.ApiManager;
import com.velrono.data.server.faq.entity.FaqServiceSecondCategoryBean;
import com.velrono.data.server.faq.response.FAQSecondCategoryListRes;
import com.velrono.data.server.faq.response.FaqNoReadBeanRes;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.faq.adapter.FAQInfoTitleListAdapter;
import com.zaltenex.newclass.faq.fragment.FAQListFragment;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import de.greenrobot.event.EventBus;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 答疑: hot questions, the user's questions and the user's favourites of one exam (second
 * category). The exams are the ones MyIntentService cached from getUserSendCategories; the title
 * opens the list to switch, and the choice is kept per user.
 */
public class FaqGroupListActivity extends AppBaseActivity implements View.OnClickListener {

    /** Tab order: 热门问题, 我的问题, 我的收藏, with the list types FAQListFragment knows. */
    private static final String[] TAB_TITLES = {"热门问题", "我的问题", "我的收藏"};
    /**
     * LIST_TYPES runs parallel to TAB_TITLES by index: page 0 uses list type 1, page 1 uses 2, and
     * page 2 uses 0. reloadPage and setCurrentItem take page positions, not list types.
     */
    private static final int[] LIST_TYPES = {1, 2, 0};

    private TextView titleView;
    private View categoryLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private FragmentAdapter adapter;
    private FAQInfoTitleListAdapter categoryAdapter;
    /**
     * The category adapter reports a clicked position, and that position is used as an index into
     * this list.
     */
    private final List<FaqServiceSecondCategoryBean> categories = new ArrayList<>();
    /**
     * This stays null while the list is empty; then the title shows 答疑 and requests use id 0.
     */
    private FaqServiceSecondCategoryBean currentCategory;

    public static void start(Context context) {
        Intent intent = new Intent(context, FaqGroupListActivity.class);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_group_list);
        titleView = findViewById(R.id.faq_group_list_title_view);
        categoryLayout = findViewById(R.id.faq_group_category_layout);
        tabLayout = findViewById(R.id.faq_group_tab_layout);
        viewPager = findViewById(R.id.faq_group_view_pager);
        findViewById(R.id.faq_group_list_title_left_view).setOnClickListener(this);
        findViewById(R.id.faq_group_list_title_right_view).setOnClickListener(this);
        findViewById(R.id.faq_group_search_view).setOnClickListener(this);
        titleView.setOnClickListener(this);
        categoryLayout.setOnClickListener(this);

        RecyclerView categoryList = findViewById(R.id.faq_group_category_recycler_view);
        categoryList.setLayoutManager(new LinearLayoutManager(this));
        categoryAdapter = new FAQInfoTitleListAdapter(this);
        // The clicked position is looked up in categories; the id passed to the listener is not
        // read.
        categoryAdapter.listener = (categoryId, position) -> onCategorySelected(categories.get(position));
        categoryList.setAdapter(categoryAdapter);

        // The categoryAdapter must exist before this call, because it sets selectedId on it. This
        // call must also come before initTabs, so that pages made in getItem get the restored exam
        // id and not 0.
        readCachedCategories();
        initTabs();
        // With no cached exams they are fetched. Otherwise the badge can be loaded now, because an
        // exam is already chosen.
        if (categories.isEmpty()) {
            fetchCategories();
        } else {
            loadNoReadCount();
        }
        // Unregistered again in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While the exam picker is open, back only closes the picker.
        if (categoryLayout.getVisibility() == View.VISIBLE) {
            categoryLayout.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.faq_group_list_title_left_view:
                finish();
                break;
            case R.id.faq_group_list_title_view:
                // The picker opens only when there are at least two exams. With one exam or none,
                // a tap on the title does nothing.
                if (categories.size() > 1) {
                    categoryLayout.setVisibility(categoryLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
                break;
            case R.id.faq_group_category_layout:
                categoryLayout.setVisibility(View.GONE);
                break;
            case R.id.faq_group_list_title_right_view:
                // The current exam id is passed here, or 0 when none is chosen.
                FAQAskQuestionSelectMaterialActivity.start(this, "material", getSecondCategoryId());
                break;
            case R.id.faq_group_search_view:
                FaqSearchActivity.start(this, getSecondCategoryId());
                break;
            default:
                break;
        }
    }

    public void onEvent(MessageBuilder messageBuilder) {
        AppLogger.info(this, "receive msg info " + messageBuilder.type.toString());
        switch (messageBuilder.type) {
            // Collecting or un-collecting a question changes 我的收藏, which is page 2.
            case ON_FAQ_COLLECT_QUESTION:
            case ON_FAQ_CANCEL_COLLECT_QUESTION:
                reloadPage(2);
                break;
            // After a new question is sent, 我的问题 (page 1) is reloaded and brought to the front.
            case ON_FAQ_COMMIT_SUCCESS:
                reloadPage(1);
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    private int getSecondCategoryId() {
        return currentCategory == null ? 0 : currentCategory.id;
    }

    private void readCachedCategories() {
        String cache = CommonPreferences.getInstance().getFaqGroupSecondCategoryList();
        if (!TextUtils.isEmpty(cache)) {
            try {
                List<FaqServiceSecondCategoryBean> list = new Gson().fromJson(cache,
                        new TypeToken<List<FaqServiceSecondCategoryBean>>() {
                        }.getType());
                // Parse errors are logged, and the list is then left as it was before parsing.
                if (list != null) {
                    categories.addAll(list);
                }
            } catch (Exception e) {
                AppLogger.error(this, e);
            }
        }
        // The last choice wins while it is still among the user's exams; otherwise the first one.
        FaqServiceSecondCategoryBean selected = CommonPreferences.getInstance().getCurrentSelectFaqGroupCategory();
        currentCategory = null;
        // For example, with cached exams 10, 20 and 30, a saved choice of 20 selects 20. A saved
        // 40 falls back to 10, and an empty list leaves null.
        for (FaqServiceSecondCategoryBean category : categories) {
            if (selected != null && category.id == selected.id) {
                currentCategory = category;
            }
        }
        if (currentCategory == null && !categories.isEmpty()) {
            currentCategory = categories.get(0);
        }
        // This becomes 0 when no exam is chosen.
        categoryAdapter.selectedId = getSecondCategoryId();
        categoryAdapter.setData(categories);
        categoryAdapter.notifyDataSetChanged();
        updateTitle();
    }

    /**
     * Without a cached list the exams are asked for here and cached the way MyIntentService does.
     */
    private void fetchCategories() {
        compositeSubscription.add(ApiManager.getInstance().getConfigApi().getUserSendCategories(AccountUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FAQSecondCategoryListRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(FAQSecondCategoryListRes res) {
                        // Only a successful, non-empty answer replaces the cache. The list is then
                        // cleared and read back so that the saved-choice rule in
                        // readCachedCategories picks the exam.
                        if (res.isSuccessful() && res.data != null && !res.data.isEmpty()) {
                            CommonPreferences.getInstance().setFaqGroupSecondCategoryList(new Gson().toJson(res.data));
                            categories.clear();
                            readCachedCategories();
                            // The pages were created before any exam was known, so each one is
                            // pointed at the exam just chosen.
                            for (int i = 0; i < LIST_TYPES.length; i++) {
                                reloadPage(i);
                            }
                            loadNoReadCount();
                        }
                    }
                }));
    }

    private void onCategorySelected(FaqServiceSecondCategoryBean category) {
        categoryLayout.setVisibility(View.GONE);
        // Picking the exam already shown only closes the picker.
        if (currentCategory != null && currentCategory.id == category.id) {
            return;
        }
        currentCategory = category;
        categoryAdapter.selectedId = category.id;
        categoryAdapter.notifyDataSetChanged();
        // Saving the choice lets readCachedCategories restore it next time.
        CommonPreferences.getInstance().setCurrentSelectFaqGroupCategory(category);
        updateTitle();
        for (int i = 0; i < LIST_TYPES.length; i++) {
            reloadPage(i);
        }
        loadNoReadCount();
    }

    private void updateTitle() {
        titleView.setText(currentCategory == null ? "答疑" : currentCategory.name);
    }

    /**
     * A page that has no fragment yet picks the exam up in getItem, one without a view when its
     * view is created.
     */
    private void reloadPage(int position) {
        // This finds a fragment only when its page has been instantiated and its tag recorded;
        // otherwise nothing is reloaded here.
        FAQListFragment fragment = adapter == null ? null : (FAQListFragment) adapter.getFragment(position);
        if (fragment != null) {
            fragment.setTargetIdAndRefresh(getSecondCategoryId());
            if (fragment.getView() != null) {
                fragment.loadData();
            }
        }
    }

    private void initTabs() {
        adapter = new FragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // With three pages and a limit of three, every page fragment is kept once it has been
        // created, so reloadPage can still find pages that are off screen.
        viewPager.setOffscreenPageLimit(TAB_TITLES.length);
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            FaqTabView tabView = new FaqTabView.Builder(this)
                    .setText2(TAB_TITLES[i])
                    .setBadge(false)
                    .build();
            // The pager starts on item 0, so the first tab starts in the selected style.
            tabView.setSelectTextStyle(i == viewPager.getCurrentItem());
            tabLayout.getTabAt(i).setCustomView(tabView);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((FaqTabView) tab.getCustomView()).setSelectTextStyle(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((FaqTabView) tab.getCustomView()).setSelectTextStyle(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * The badge on 我的问题 shows answers to the user's questions that are not read yet.
     */
    private void loadNoReadCount() {
        compositeSubscription.add(ApiManager.getInstance().getConfigApi().getFaqNoReadCount(AccountUtils.getToken(), getSecondCategoryId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FaqNoReadBeanRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(FaqNoReadBeanRes res) {
                        // Tab 1 is 我的问题. The badge shows only when the response is successful and
                        // total is above 0; a missing or failed result hides it.
                        TabLayout.Tab tab = tabLayout.getTabAt(1);
                        if (tab != null && tab.getCustomView() instanceof FaqTabView) {
                            ((FaqTabView) tab.getCustomView()).setBadgeVisible(res.isSuccessful() && res.data != null && res.data.total > 0);
                        }
                    }
                }));
    }

    /**
     * Keeps the fragment-manager tag of each page so the live fragment can be found again.
     */
    class FragmentAdapter extends FragmentPagerAdapter {

        /**
         * Maps each page position to the tag the fragment manager gave that page's fragment.
         */
        private SparseArray<String> fragmentTags = new SparseArray<>(3);

        FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        Fragment getFragment(int position) {
            String tag = fragmentTags.get(position);
            if (TextUtils.isEmpty(tag)) {
                return null;
            }
            return getSupportFragmentManager().findFragmentByTag(tag);
        }

        @Override
        public Fragment getItem(int position) {
            // A new page takes its list type from LIST_TYPES by position and the current exam id,
            // which is 0 if none is chosen yet.
            FAQListFragment fragment = new FAQListFragment();
            fragment.setListType(LIST_TYPES[position]);
            fragment.setTargetId(getSecondCategoryId());
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment already in the manager when there is one, and otherwise
            // gets a new one from getItem. Either way its tag is recorded for getFragment.
            Object item = super.instantiateItem(container, position);
            if (item instanceof Fragment) {
                fragmentTags.put(position, ((Fragment) item).getTag());
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }
    }
}
