/*
 * Shows a banner model as a looping image carousel with a line indicator. The constructor sets up
 * the pager, its page margin and a drag tracker once. bindData builds the BannerAdapter on the
 * first bind and swaps its data on later binds. The adapter makes one rounded-corner ImageView per
 * page through Glide. A tap maps the looping position back to the banner's real index, reports the
 * click with the current analytics page and hands the banner URL to the app service.
 */
package com.umeng.pro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.NewBanner;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.RoundedCornersTransformation;
import com.lorlanex.android.platform.widgets.viewpager.LoopPagerAdapter;
import com.lorlanex.android.platform.widgets.viewpager.LoopViewPager;
import com.zaltenex.newclass.widget.viewpager.indicator.EffectLinePageIndicator;
import com.bumptech.glide.load.Transformation;
import com.lorlanex.android.service.ServiceLocator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class BannerViewHolder2 extends BaseItemViewHolder<BannerModel> {
    LoopViewPager pager;
    EffectLinePageIndicator indicator;
    BannerAdapter adapter;

    public BannerViewHolder2(View itemView) {
        super(itemView);
        pager = itemView.findViewById(R.id.view_pager);
        // Sets the pager's change delay to 3000 and adds an 8dp gap between pages, converted to
        // pixels for this screen's density.
        pager.setChangeDelay(3000);
        pager.setPageMargin(DensityUtils.dpToPx(itemView.getContext(), 8.0F));
        indicator = itemView.findViewById(R.id.indicator);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // State 1 is ViewPager.SCROLL_STATE_DRAGGING, so only a user's finger drag is
                // reported, not automatic page changes or settling.
                if (state == 1) {
                    UmengEventTracker.trackUmengEvent(itemView.getContext(), "Home_slideCarouselFigure");
                }
            }
        });
    }

    @Override
    public void bindData(Context context, BannerModel data, int position) {
        // The adapter is built lazily on the first bind, and the indicator is attached to the
        // pager only then; later binds of a recycled holder reuse the same adapter and just
        // refresh its list.
        if (adapter == null) {
            adapter = new BannerAdapter(context, data.getBanners());
            pager.setAdapter(adapter);
            indicator.setViewPager(pager);
        } else {
            adapter.setData(data.getBanners());
            adapter.notifyDataSetChanged();
        }
        // Runs after both branches, so every bind replaces the page name that the click handlers
        // read when they report a tap.
        adapter.setAnalyticsPage(data.getAnalyticsPage());
    }

    /**
     * 轮播
     */
    static class BannerAdapter extends LoopPagerAdapter<NewBanner> {
        /**
         * 5dp in pixels, passed to RoundedCornersTransformation as its second argument when each
         * page image is loaded.
         */
        private int itemSpacing;
        private String analyticsPage;

        public BannerAdapter(Context context, List<NewBanner> data) {
            super(context, data, null);
            itemSpacing = DensityUtils.dpToPx(context, 5.0F);
        }

        /**
         * Removes the view that onInstantiateItem returned; this pairs with isViewFromObject,
         * which treats that same ImageView as the page key.
         */
        @Override
        public void destroyItem(@NonNull final ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        public void setAnalyticsPage(String analyticsPage) {
            this.analyticsPage = analyticsPage;
        }

        @NonNull
        @Override
        protected Object onInstantiateItem(@NonNull ViewGroup container, final int position, NewBanner item) {
            final Context context = container.getContext();
            ImageView bannerImageView = new ImageView(context);
            bannerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each page is a new ImageView with a fixed height from the banner height dimension
            // and the full pager width.
            final ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
            layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.exam_channel_banner_height);
            layoutParams.width = ViewPager.LayoutParams.MATCH_PARENT;
            container.addView(bannerImageView, layoutParams);

            // Glide loads item.pic into the view with the rounded-corner transform, and shows
            // banner_default until the image arrives.
            com.bumptech.glide.DrawableRequestBuilder request = com.bumptech.glide.Glide.with(context).load(item.pic);
            request.bitmapTransform(new Transformation[]{new RoundedCornersTransformation(container.getContext(), itemSpacing, 0)});
            request.placeholder(R.mipmap.banner_default);
            request.into(bannerImageView);
            bannerImageView.setClickable(true);
            bannerImageView.setFocusable(true);
            final NewBanner finalItem = item;
            bannerImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // position is the looping adapter position, so toRealPosition maps it back
                    // into the banner list. The reported index is 1-based: a real position of 0
                    // becomes "1".
                    int realPosition = toRealPosition(position);
                    String index = String.valueOf(realPosition + 1);
                    UmengEventTracker.trackClickBanner(view.getContext(), analyticsPage, "轮播图", finalItem.title, finalItem.url, index);
                    // The analytics page is read at click time, not when the page is created, so a
                    // later bind changes what an older page reports.
                    ServiceLocator.getAppService().handleUrl(context, finalItem.url, analyticsPage, "轮播图", index);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            return bannerImageView;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity check, because the page object and the page view are the same ImageView.
            return view == object;
        }
    }
}
