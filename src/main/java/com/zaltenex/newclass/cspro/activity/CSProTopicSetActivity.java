/*
 * Hosts a tabbed pager of topic-set pages for one category and goods item. start packs the
 * category id, goods id and starting tab into the intent. onCreate reads them back, builds one
 * page per title in a string array, and links the tabs to the pager before selecting the starting
 * tab. Each page is a fragment created with the same ids and a type number taken from its
 * position. The back frame closes the screen.
 */
package com.zaltenex.newclass.cspro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.cspro.fragment.CSProTopicSetFragment;
import com.lorlanex.android.platform.widgets.HackyViewPager;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;

public class CSProTopicSetActivity extends AppBaseActivity {

    /**
     * Intent extra keys shared by start and onCreate; both must use the same key for each value.
     */
    private static final String INTENT_CATEGORY_ID = "intent_category_id";
    private static final String INTENT_TAB_INDEX = "intent_tab_index";
    private static final String INTENT_GOODS_ID = "intent_goods_id";

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.viewpager)
    HackyViewPager mViewpager;

    @BindView(R.id.fl_back)
    FrameLayout mFlBack;

    private int tabIndex = 0;
    private int goodsId;

    public static void start(Context context, int categoryId, int goodsId,
                                int tabIndex) {
        Intent intent = new Intent(context, CSProTopicSetActivity.class);
        intent.putExtra(INTENT_CATEGORY_ID, categoryId);
        intent.putExtra(INTENT_TAB_INDEX, tabIndex);
        intent.putExtra(INTENT_GOODS_ID, goodsId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cspro_topic_set);
        Intent data = getIntent();
        // Every value falls back to 0 when the intent lacks the extra.
        int categoryId = 0;
        if (data != null) {
            tabIndex = data.getIntExtra(INTENT_TAB_INDEX, 0);
            categoryId = data.getIntExtra(INTENT_CATEGORY_ID, 0);
            goodsId = data.getIntExtra(INTENT_GOODS_ID, 0);
        }
        // Binding must follow setContentView so the annotated views exist in the layout.
        ButterKnife.bind(this);

        String[] topicSetTypes = getResources().getStringArray(R.array.cspro_item_topicsset_type);

        TopicSetPagerAdapter adapter = new TopicSetPagerAdapter(getSupportFragmentManager(),
                categoryId,
                topicSetTypes,
                goodsId);
        mViewpager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewpager);
        // Keeps up to three pages on each side of the current one alive, so with three tabs no
        // page is torn down while swiping.
        mViewpager.setOffscreenPageLimit(3);

        // Selecting the tab after setupWithViewPager lets the tab strip follow the pager to the
        // requested page. An index past the last page is clamped by the pager.
        mViewpager.setCurrentItem(tabIndex);
    }

    private static class TopicSetPagerAdapter extends FragmentPagerAdapter {

        private int categoryId;
        private int goodsId;
        private String[] titles;

        public TopicSetPagerAdapter(FragmentManager fm, int categoryId, String[] topicSetTypes, int goodsId) {
            super(fm);
            this.categoryId = categoryId;
            this.goodsId = goodsId;
            this.titles = topicSetTypes;
        }

        @Override
        public int getCount() {
            // A null title array yields no pages.
            return titles != null ? titles.length : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Position maps to the page type: 0 and 1 pass through, and every later position uses
            // 2. With four titles, positions 2 and 3 would both get type 2.
            if (position == 0) {
                return CSProTopicSetFragment.newInstance(categoryId, goodsId, 0L, 0);
            } else if (position == 1) {
                return CSProTopicSetFragment.newInstance(categoryId, goodsId, 0L, 1);
            } else {
                return CSProTopicSetFragment.newInstance(categoryId, goodsId, 0L, 2);
            }
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }

    @OnClick(R.id.fl_back)
    public void onViewClicked() {
        finish();
    }
}
