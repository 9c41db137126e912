/*
 * Shows the emoji pages from EmojiDataProvider in a ViewPager tied to a circle page indicator,
 * with one seven-column EmojiGridView per page. Grids are built when the pager instantiates a
 * page, and each copies the listener held at that moment. setEventListener should therefore be
 * called before the view is created, because a later call reaches only grids built afterwards.
 */
package com.zaltenex.newclass.discover.emoji;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.discover.adapter.EmojiAdapter;
import com.zaltenex.newclass.widget.viewpager.indicator.CirclePageIndicator;
import com.lorlanex.android.platform.BaseFragment;

import java.util.ArrayList;

public class EmotionFragment extends BaseFragment {

    public static EmotionFragment newInstance() {
        return new EmotionFragment();
    }

    private EmotionPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private ArrayList<ArrayList<EmojiItem>> emojiPages;
    private EmojiAdapter.EmojiSelectListener eventListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.discover_fragment_emotion, container, false);
        // Rebuilt on every onCreateView, so the page count follows the running Android version: 3
        // pages below N and 5 from N up.
        emojiPages = EmojiDataProvider.getEmojiPages();
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        CirclePageIndicator indicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
        pagerAdapter = new EmotionPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        return rootView;
    }

    public void setEventListener(EmojiAdapter.EmojiSelectListener listener) {
        this.eventListener = listener;
    }

    private class EmotionPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return emojiPages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            EmojiGridView gridView = createGridView(emojiPages.get(position), 0);
            container.addView(gridView);
            return gridView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View itemView = (View) object;
            // Removes the grid only while it still has a parent, so destroying a page that is
            // already detached does nothing.
            if (itemView != null && itemView.getParent() != null) {
                container.removeView(itemView);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page instead of
            // keeping the existing grids.
            return POSITION_NONE;
        }

        private EmojiGridView createGridView(ArrayList<EmojiItem> emojiItems, int padding) {
            EmojiGridView gridView = new EmojiGridView(getActivity());
            gridView.setSelector(android.R.color.transparent);
            // EmojiGridView.setNumColumns rebuilds its adapter with cells of screen width / 7 by
            // integer division, so a 1080-pixel-wide screen gives 154-pixel cells. It reapplies
            // any stored data and listener, but calling it first avoids that extra work.
            gridView.setNumColumns(7);
            gridView.setPadding(padding, padding, padding, padding);
            gridView.setGravity(Gravity.CENTER);
            gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            gridView.setEventListener(eventListener);
            gridView.setData(emojiItems);
            return gridView;
        }
    }
}
