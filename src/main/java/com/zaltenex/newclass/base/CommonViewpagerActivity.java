/*
 * Base for screens that show a title bar over tabs with swiping fragment pages; subclasses supply
 * the title and the list of tabs. onCreate sets the layout, runs handleIntent, binds the views,
 * sets the title and then builds the pager. Because of this order, handleIntent can store extras
 * that getTabs reads later, but the bound views are still null while it runs.
 */
package com.zaltenex.newclass.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;

import java.util.List;

/**
 * 公共TAB类型ViewPagerActivity
 */
public abstract class CommonViewpagerActivity extends AppBaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.common_tab_layout)
    TabLayout mCommonTabLayout;
    @BindView(R.id.iv_line)
    View mIvLine;
    @BindView(R.id.common_view_pager)
    ViewPager mCommonViewPager;

    private TabFragmentAdapter pagerAdapter;

    private void setupViewPager() {
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), getTabs());

        // Keeps up to three pages on each side of the current one alive, so moving between nearby
        // tabs does not recreate their fragments.
        int offscreenPageLimit = 3;
        mCommonViewPager.setOffscreenPageLimit(offscreenPageLimit);
        mCommonViewPager.setAdapter(pagerAdapter);

        // The tab layout is attached only after the adapter is set on the pager.
        mCommonTabLayout.setupWithViewPager(mCommonViewPager);
    }

    public ViewPager getViewPager() {
        return mCommonViewPager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_viewpager);
        handleIntent(getIntent());

        ButterKnife.bind(this);

        mTitleBar.setTitle(getTitleText());

        setupViewPager();
    }

    protected abstract String getTitleText();

    /**
     * Override this to handle extera intent
     * NOTE: 需要在{@code setupViewPager}之前
     * @param intent
     */
    protected void handleIntent(Intent intent) {

    }

    protected abstract List<TabItem> getTabs();
}
