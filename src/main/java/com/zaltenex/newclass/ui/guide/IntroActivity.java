/*
 * Shows a three-page swipeable intro of full-screen images and then sends the user on to their
 * first real screen. onCreate wires a ViewPager to the nested IntroPagerAdapter and to a
 * CirclePageIndicator, and registers the activity as the page-change listener through the
 * indicator. onPageSelected shows the experience button only on the last page. When the button is
 * tapped, the saved intent exam ids decide where the user goes, and the intro is then closed.
 */
package com.zaltenex.newclass.ui.guide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.ui.home.HomeActivity;
import com.zaltenex.newclass.ui.selectcategory.SelectIntentExamActivity;
import com.zaltenex.newclass.widget.viewpager.indicator.CirclePageIndicator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Set;

public class IntroActivity extends AppBaseActivity implements ViewPager.OnPageChangeListener {

    private IntroPagerAdapter pagerAdapter;
    private Button experienceButton;

    public static void launch(Context context) {
        Intent intent = new Intent(context, IntroActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from Lollipop (API 21), so older devices keep their
        // default status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.WHITE);
        }
        setContentView(R.layout.act_intro);

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        CirclePageIndicator circlePageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        experienceButton = (Button) findViewById(R.id.btn_experience);

        pagerAdapter = new IntroPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        circlePageIndicator.setViewPager(viewPager);
        // Page-change callbacks are registered on the indicator rather than on the pager, and
        // onPageSelected below relies on them to toggle the button.
        circlePageIndicator.setOnPageChangeListener(this);

        // onPageSelected is not called for the first page shown, so the starting visibility is set
        // here: the button is visible at once only when there is a single page; with the three
        // images it starts hidden.
        experienceButton.setVisibility(pagerAdapter.getCount() == 1 ? View.VISIBLE : View.GONE);
        experienceButton.setOnClickListener(v -> {
            final Set<String> intentExamIds = CommonPreferences.getInstance().getIntentExamIds();
            // A null or empty set means no exam has been chosen yet, so the user picks one first;
            // otherwise they go straight to the home screen's first tab (index 0).
            if (intentExamIds == null || intentExamIds.size() <= 0) {
                SelectIntentExamActivity.startFromStart(v.getContext(), true);
            } else {
                HomeActivity.startWithTabIndex(v.getContext(), 0);
            }
            // Finishing the activity keeps the intro out of the back stack, so Back from the next
            // screen does not return to it.
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The button appears only on the last page, index count - 1 (2 of 0..2), and is hidden
        // again if the user swipes back.
        if (position == pagerAdapter.getCount() - 1) {
            experienceButton.setVisibility(View.VISIBLE);
        } else {
            experienceButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private static class IntroPagerAdapter extends PagerAdapter {

        /**
         * Each entry is one page, so the array length is the page count and the index passed to
         * instantiateItem.
         */
        public static final int[] introImages = new int[]{
                R.mipmap.intro_1,
                R.mipmap.intro_2,
                R.mipmap.intro_3
        };

        @Override
        public int getCount() {
            return introImages.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough to match a view to its page.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            // -1 is MATCH_PARENT in both directions; together with CENTER_CROP this makes each
            // image fill the whole page.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(introImages[position]);
            container.addView(imageView, params);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key object is the ImageView that instantiateItem added, so removing it undoes
            // that addView.
            container.removeView((View) object);
        }
    }
}
