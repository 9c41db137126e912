/*
 * Shows two paged question lists for one knowledge id, and a title-bar button that checks question
 * permission for the category before opening the question screen. onCreate reads the ids passed by
 * start, finds the views, then sets up the back button, the right title button and the tabs. The
 * stored ids are read later by the permission callback and by FragmentAdapter.getItem when it
 * builds each page. The activity stays registered on the default EventBus until onDestroy, and a
 * commit-success message switches the pager to the second page.
 */
package com.zaltenex.newclass.cspro.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.cspro.fragment.CSProFAQListFragment;
import com.zaltenex.newclass.faq.FAQCommitQuestionWithSearchActivity;
import com.zaltenex.newclass.faq.FaqTabView;
import com.zaltenex.newclass.faq.fragment.FAQListFragment;
import com.zaltenex.newclass.faq.presenter.CategoryPermissionPresenter;
import com.zaltenex.newclass.message.MessageBuilder;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import de.greenrobot.event.EventBus;
import com.umeng.pro.FaqMaterialQuestionParams;
import com.yy.android.educommon.log.AppLogger;

public class CSProFaqListActivity extends AppBaseActivity implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View rightTitleView;
    private TextView leftTitleView;

    private FragmentAdapter adapter;
    private CategoryPermissionPresenter presenter;


    /**
     * Set once in onCreate from the extras that start writes, then read by the permission callback
     * and by FragmentAdapter.getItem.
     */
    private long knowledgeId;
    private int secondCategoryId, categoryId;
    /**
     * Unlike the other ids, which default to 0, goodsId defaults to -1 when the extra is missing.
     */
    private int goodsId;

    /**
     * The extra keys written here must match the ones read in onCreate, or the ids arrive as their
     * defaults.
     */
    public static void start(Context context, long knowledgeId, int secondCategoryId, int categoryId, int goodsId) {
        Intent starter = new Intent(context, CSProFaqListActivity.class);
        starter.putExtra("knowledgeId", knowledgeId);
        starter.putExtra("secondCategoryId", secondCategoryId);
        starter.putExtra("categoryId", categoryId);
        starter.putExtra("goodsId", goodsId);
        context.startActivity(starter);
    }

    /**
     * Turns the left title view into a back control: it gets the back drawable and its clicks go
     * to onClick, which finishes the activity.
     */
    private void logout() {
        leftTitleView = findViewById(R.id.faq_group_list_title_left_view);
        Drawable drawable = getResources().getDrawable(R.drawable.selector_common_back);
        // setCompoundDrawables draws the drawable only within the bounds it already has, so the
        // bounds are set first: 9 by 17 dp, converted to pixels.
        drawable.setBounds(0, 0,
                DensityUtils.dp2px(getApplicationContext(), 9.0F),
                DensityUtils.dp2px(getApplicationContext(), 17.0F));
        leftTitleView.setCompoundDrawables(drawable, null, null, null);
        leftTitleView.setOnClickListener(this);
    }

    private void initRightTitleView() {
        rightTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter and its view callbacks are created on the first click and reused
                // by every later click.
                if (presenter == null) {
                    presenter = new CategoryPermissionPresenter();
                    presenter.setView(new CategoryPermissionPresenter.PermissionView() {
                        // The loading callbacks do nothing, so no progress is shown while the
                        // permission check runs.
                        @Override
                        public void showLoadingDialog() {
                        }

                        @Override
                        public void dismissLoadingDialog() {
                        }

                        @Override
                        public void onNoPermission() {
                            ToastUtil.showMessage2(getApplicationContext(), "当前科目无答疑服务权限!");
                        }

                        @Override
                        public void onGetPermission() {
                            FaqMaterialQuestionParams questionData = new FaqMaterialQuestionParams();
                            questionData.source = "app_yss";
                            questionData.secondCategoryId = secondCategoryId;
                            questionData.categoryId = categoryId;
                            // The params field is an int, so the cast keeps only the low 32 bits
                            // of the long id.
                            questionData.knowledgeId = (int)knowledgeId;
                            questionData.fromPrivateSchool = true;
                            questionData.goodsId = goodsId;
                            FAQCommitQuestionWithSearchActivity.launch(CSProFaqListActivity.this, questionData);
                        }
                    });
                }
                // Every click runs the check again with the current ids, and the outcome arrives
                // in onNoPermission or onGetPermission above.
                presenter.checkPermission(getSubscriptions(), secondCategoryId, categoryId);
            }
        });
    }

    private void initTabs() {
        adapter = new FragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, so getTabAt(0) and getTabAt(1)
        // below rely on getCount returning 2.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                FaqTabView.Builder builder = new FaqTabView.Builder(getApplicationContext());
                builder.setBadge(false);
                builder.setText2("全部");
                FaqTabView tabView = builder.build();
                tabLayout.getTabAt(0).setCustomView(tabView);

                TabLayout.Tab secondTab = tabLayout.getTabAt(1);
                FaqTabView.Builder secondBuilder = new FaqTabView.Builder(getApplicationContext());
                secondBuilder.setBadge(false);
                secondBuilder.setText2("我的");
                secondTab.setCustomView(secondBuilder.build());
                // Only the first tab gets the selected style, matching page 0, which the pager
                // shows first.
                tabView.applySelectedStyle();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the left title view uses this listener; the right title view has its own anonymous
        // listener.
        if (v.getId() == R.id.faq_group_list_title_left_view) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        knowledgeId = getIntent().getLongExtra("knowledgeId", 0L);
        secondCategoryId = getIntent().getIntExtra("secondCategoryId", 0);
        categoryId = getIntent().getIntExtra("categoryId", 0);
        goodsId = getIntent().getIntExtra("goodsId", -1);
        setContentView(R.layout.cspro_activity_faq_list);
        tabLayout = findViewById(R.id.faq_group_tab_layout);
        viewPager = findViewById(R.id.faq_group_view_pager);
        // This must be found before initRightTitleView runs, because that method sets a listener
        // on it.
        rightTitleView = findViewById(R.id.faq_group_list_title_right_view);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        logout();
        initRightTitleView();
        initTabs();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The default EventBus calls this for each MessageBuilder posted while the activity is
     * registered.
     */
    public void onEvent(MessageBuilder messageBuilder) {
        AppLogger.info(this, "receive msg info " + messageBuilder.type.toString());
        switch (messageBuilder.type) {
            case ON_FAQ_COLLECT_QUESTION:
                // getFragment returns null for any position that has no recorded tag, so this
                // check guards the cast and the call.
                if (adapter != null && adapter.getFragment(2) != null) {
                    ((FAQListFragment) adapter.getFragment(2)).loadData();
                }
                break;
            case ON_FAQ_COMMIT_SUCCESS:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }


    /**
     * Builds one list fragment per page and records each page's fragment tag, so getFragment can
     * find a live page in the FragmentManager.
     */
    class FragmentAdapter extends FragmentPagerAdapter {

        private SparseArray<String> fragmentTags = new SparseArray<>(3);

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getFragment(int position) {
            String tag = fragmentTags.get(position);
            if (TextUtils.isEmpty(tag)) {
                return null;
            }
            return getSupportFragmentManager().findFragmentByTag(tag);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets the same knowledge id, and only the list type differs: position 0
            // uses type 4 and position 1 uses type 2.
            CSProFAQListFragment fragment = new CSProFAQListFragment();
            fragment.setProductId(knowledgeId);
            switch (position) {
                case 0:
                    fragment.setType(4);
                    break;
                case 1:
                    fragment.setType(2);
                    break;
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass reuses a fragment the FragmentManager already holds for this
            // position, or calls getItem, and either way the tag is recorded.
            Object instantiateItem = super.instantiateItem(container, position);
            if (instantiateItem instanceof Fragment) {
                fragmentTags.put(position, ((Fragment) instantiateItem).getTag());
            }
            return instantiateItem;
        }

        @Override
        public int getCount() {
            // A fixed count of two, which must match the two custom tab views built in initTabs.
            return 2;
        }
    }
}
