/*
 * Hosts two download-management pages in a tabbed ViewPager, shows device storage usage below
 * them, and drives an edit mode from the title bar's right button. DownloadPagerAdapter creates a
 * MaterialDownloadManageFragment per position and records the tag the FragmentManager gives each
 * one, which getFragmentAt uses to reach the live page. The right button refreshes the current
 * page's select-all and delete buttons and then toggles its edit mode. While editing, the storage
 * bar is hidden and both tab swiping and tab clicks are disabled, so the edited page stays in
 * front. Page changes re-check whether the right button is shown.
 */
package com.zaltenex.newclass.ui.material;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.storage.storage.StorageInfo;
import com.zaltenex.newclass.storage.storage.StorageManager;
import com.zaltenex.newclass.widget.SlideChangeViewPager;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.umeng.pro.FileUtils2;

public class MaterialDownloadManagerListActivity extends AppBaseActivity {

    private TitleBar titleBar;
    private TabLayout tabLayout;
    private SlideChangeViewPager viewPager;
    private DownloadPagerAdapter pagerAdapter;

    private View storageInfoView;
    private ProgressBar storageProgress;
    private TextView storageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_download_manager_list);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        tabLayout = (TabLayout) findViewById(R.id.material_download_man_tab_layout);
        viewPager = (SlideChangeViewPager) findViewById(R.id.material_download_man_view_pager);
        storageInfoView = findViewById(R.id.tv_storage_info);
        storageProgress = (ProgressBar) findViewById(R.id.pro_storage_ratio);
        storageText = (TextView) findViewById(R.id.tv_storage);
        // Tabs are bound after the adapter is set so they take their titles from getPageTitle.
        pagerAdapter = new DownloadPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        setupListeners();
        // Storage numbers are filled in before the storage bar is shown and paging is enabled.
        updateStorageInfo();
        showStorageInfo();

    }

    public void setRightVisibility(int visibility) {
        titleBar.setRightVisibility(visibility);
    }

    private void setupListeners() {
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v, TitleBar titleBar) {
                // Order matters: the current page's select-all and delete buttons are updated
                // first, then its edit mode flips and the title text follows.
                selectAllCurrent();
                deleteSelectedCurrent();
                toggleEditMode();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each page has its own list, so the edit button is re-checked whenever the
                // selected page changes.
                updateRightVisibility();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void updateStorageInfo() {
        StorageInfo externalStorageInfo = StorageManager.getInstance(this, this.getPackageName()).selectStorage(this.getApplicationContext());
        if (externalStorageInfo == null) {
            return;
        }
        // Byte counts are read by parsing the getters' toString text into longs; a non-numeric
        // string throws NumberFormatException.
        long freeBytes = Long.valueOf(externalStorageInfo.getFreeBytes().toString()).longValue();
        String totalSize = Formatter.formatFileSize(this.getApplicationContext(), Long.valueOf(externalStorageInfo.getTotalBytes().toString()).longValue());
        String usedSize = Formatter.formatFileSize(this.getApplicationContext(), Long.valueOf(externalStorageInfo.getTotalBytes().toString()).longValue() - freeBytes);
        long totalBytes = Long.valueOf(externalStorageInfo.getTotalBytes().toString()).longValue();
        // 已占用空间的百分比
        int percent = Math.round(((totalBytes - freeBytes) / (totalBytes * 1.0f)) * 100);
        storageProgress.setProgress(percent);
        // The format string receives the total size first and the used size second.
        storageText.setText(getString(R.string.storage_size, totalSize, usedSize));
    }

    /**
     * Relies on the TabLayout's first child being the LinearLayout that holds one view per tab,
     * and switches each tab's clickability together with ViewPager swiping.
     */
    private void setSlideEnabled(boolean enabled) {
        viewPager.setSlide(enabled);

        LinearLayout layout = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View childAt = layout.getChildAt(i);
            childAt.setClickable(enabled);
        }
    }

    private void showStorageInfo() {
        storageInfoView.setVisibility(View.VISIBLE);
        setSlideEnabled(true);
    }

    /**
     * Returns null until the fragment for the current position has been instantiated; every caller
     * here skips its work in that case.
     */
    private MaterialDownloadManageFragment getCurrentFragment() {
        MaterialDownloadManageFragment fragment = null;
        if (pagerAdapter != null) {
            fragment = (MaterialDownloadManageFragment) pagerAdapter.getFragmentAt(viewPager.getCurrentItem());
        }
        return fragment;
    }

    private void selectAllCurrent() {
        MaterialDownloadManageFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.updateSelectAllButton();
        }
    }

    private void deleteSelectedCurrent() {
        MaterialDownloadManageFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.updateDeleteButton();
        }
    }

    class DownloadPagerAdapter extends FragmentPagerAdapter {

        /**
         * Maps page position to the tag FragmentPagerAdapter gave that page's fragment, sized for
         * the two pages.
         */
        private SparseArray<String> fragmentTags = new SparseArray<>(2);
        private String[] titles;

        public DownloadPagerAdapter(FragmentManager fm) {
            super(fm);
            titles = getResources().getStringArray(R.array.material_down_mang_type);
        }

        /**
         * A missing tag means the page was never instantiated, so null is returned without
         * querying the FragmentManager.
         */
        public Fragment getFragmentAt(int position) {
            String tag = fragmentTags.get(position);
            if (TextUtils.isEmpty(tag)) {
                return null;
            }
            return getSupportFragmentManager().findFragmentByTag(tag);
        }

        @Override
        public Fragment getItem(int position) {
            // The position is passed as the download type, so the types are 0 and 1.
            MaterialDownloadManageFragment fragment = new MaterialDownloadManageFragment();
            fragment.setDownloadType(position);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        /**
         * super can return an existing fragment found by its tag instead of calling getItem, so
         * the tag is recorded here on every instantiation rather than in getItem.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            if (obj instanceof Fragment) {
                Fragment fragment = (Fragment) obj;
                fragmentTags.put(position, fragment.getTag());
            }
            return obj;
        }

        @Override
        public int getCount() {
            // Must match the length of the material_down_mang_type title array that getPageTitle
            // indexes.
            return 2;
        }
    }

    /**
     * Reloads the data of the page at position 1.
     */
    public void logout() {
        if (pagerAdapter != null) {
            MaterialDownloadManageFragment fragment = (MaterialDownloadManageFragment) pagerAdapter.getFragmentAt(1);
            fragment.loadData();
        }
    }

    public void updateRightVisibility() {
        if (pagerAdapter != null) {
            MaterialDownloadManageFragment fragment = (MaterialDownloadManageFragment) pagerAdapter.getFragmentAt(viewPager.getCurrentItem());
            // The right button is shown only when the current page exists and holds at least one
            // item; INVISIBLE keeps its space in the title bar.
            if (fragment != null && fragment.getItems() != null && fragment.getItems().size() > 0) {
                titleBar.setRightVisibility(View.VISIBLE);
            } else {
                titleBar.setRightVisibility(View.INVISIBLE);
            }
        }
    }

    public void toggleEditMode() {
        MaterialDownloadManageFragment fragment = getCurrentFragment();
        if (fragment == null) {
            return;
        }

        // The fragment holds the edit state, and its return value sets the title text, the storage
        // bar visibility and whether paging is allowed.
        boolean editMode = fragment.toggleEditMode();
        if (editMode) {
            titleBar.setRightText("完成");
            storageInfoView.setVisibility(View.GONE);
            setSlideEnabled(false);
        } else {
            titleBar.setRightText("编辑");
            storageInfoView.setVisibility(View.VISIBLE);
            setSlideEnabled(true);
        }
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MaterialDownloadManagerListActivity.class));
    }
}
