/*
 * Extends the goods list adapter so that, when a non-empty banner list is present, a banner
 * carousel takes adapter position 0 and every goods row moves down by one. Item count, view type
 * and both bind paths apply the same one-slot shift, so getItem always receives a data index
 * rather than an adapter position. View type 0 inflates a BannerViewHolder, and any other type
 * falls through to the parent's goods card holder. Payload binds update only part of a goods card,
 * while full binds rebind the whole card or the carousel.
 */
package com.zaltenex.newclass.mall.goodslist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.entity.NewBanner;
import com.zaltenex.newclass.base.BannerAdapter;
import com.zaltenex.newclass.utils.UrlRouter;
import com.zaltenex.newclass.widget.GoodsGroupViewHolder;
import com.zaltenex.newclass.widget.viewpager.LoopViewPager;
import com.zaltenex.newclass.widget.viewpager.indicator.CirclePageIndicator;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.umeng.pro.UmengEventTracker;

import java.util.List;

/**
 * Goods list adapter that shows the banners as the first item when there are any.
 */
public class GoodsBannerListAdapter extends GoodsListAdapter {
    /**
     * Banners for the header slot; null and empty both mean there is no header row, as checked by
     * hasBanners.
     */
    private List<NewBanner> bannerList;

    public GoodsBannerListAdapter(Context context) {
        super(context);
    }

    public boolean hasBanners() {
        return bannerList != null && bannerList.size() > 0;
    }

    /**
     * Example: 8 goods with 3 banners gives 9 rows, while 8 goods with no banners stays at 8.
     */
    @Override
    public int getItemCount() {
        // add banner to list
        return hasBanners() ? super.getItemCount() + 1 : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the banner, and only while banners exist; otherwise position 0 is
        // an ordinary goods row of type 1.
        if (position == 0 && hasBanners()) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof GoodsViewHolder) {
                // Shifts back by one when the banner occupies row 0, so adapter position 3 reads
                // goods item 2. Non-goods holders, meaning the banner row, ignore partial
                // payloads.
                GoodsGroupListBean goodsGroupListBean = getItem(hasBanners() ? position - 1 : position);
                GoodsGroupViewHolder goodsCard = ((GoodsViewHolder) holder).getCard();
                goodsCard.bindPartial(goodsGroupListBean, payloads);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 comes only from getItemViewType for the banner slot.
        if (viewType == 0) {
            return new BannerViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_list, parent, false));
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).bindBanners(mContext, bannerList);
        } else if (holder instanceof GoodsViewHolder) {
            // Same one-slot shift as the payload path; a null item leaves the card showing what it
            // had before.
            int tmpPosition = hasBanners() ? position - 1 : position;
            GoodsViewHolder viewHolder = (GoodsViewHolder) holder;
            GoodsGroupListBean goodsGroupListBean = getItem(tmpPosition);
            if (goodsGroupListBean == null) {
                return;
            }
            viewHolder.getCard().bind(goodsGroupListBean);
        }
    }

    /**
     * Holds one looping pager with its dot indicator; the pager adapter is created on the first
     * bind and reused on later binds.
     */
    private static class BannerViewHolder extends RecyclerView.ViewHolder {
        BannerAdapter bannerAdapter;
        LoopViewPager viewPager;
        CirclePageIndicator indicator;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);

            viewPager = itemView.findViewById(R.id.view_pager);
            // Sets the delay value for the pager's automatic page change.
            viewPager.setChangeDelay(3000);
            indicator = itemView.findViewById(R.id.indicator);

            // reset view pager layout
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewPager.getLayoutParams();
            // Overrides the inflated size: 100dp tall with 10dp below it, converted to pixels for
            // the current screen density.
            layoutParams.height = DensityUtils.dp2px(itemView.getContext(), 100);
            layoutParams.bottomMargin = DensityUtils.dp2px(itemView.getContext(), 10);
            viewPager.setLayoutParams(layoutParams);
            // reset indicator layout
            ConstraintLayout.LayoutParams indicatorLayoutParams = (ConstraintLayout.LayoutParams) indicator.getLayoutParams();
            // center horizontally in parent
            indicatorLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            indicatorLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            // Clearing the right margin keeps the two parent constraints from pulling the
            // indicator off centre.
            indicatorLayoutParams.rightMargin = 0;
            indicatorLayoutParams.bottomMargin = DensityUtils.dp2px(itemView.getContext(), 12);
            indicator.setLayoutParams(indicatorLayoutParams);
        }

        public void bindBanners(Context context, List<NewBanner> banners) {
            // The first bind builds the adapter, its click listener and the pager and indicator
            // wiring once. Later binds only swap the data, so the indicator stays attached to the
            // same pager.
            if (bannerAdapter == null) {
                bannerAdapter = new BannerAdapter(context, banners,
                        context.getResources().getDimensionPixelSize(R.dimen.goods_list_banner));
                bannerAdapter.setOnBannerClickListener(new BannerAdapter.OnBannerClickListener() {
                    @Override
                    public void onBannerClick(View v, NewBanner banner, int position) {
                        UmengEventTracker.trackUmengEvent(v.getContext(), "Channel_clickCarouselFigure");
                        // The banner position is sent 1-based, so the first banner is reported as
                        // 1.
                        UrlRouter.openUrl(v.getContext(),
                                banner.url,
                                "频道页",
                                "轮播图",
                                String.valueOf(position + 1)
                        );
                    }
                });

                viewPager.setAdapter(bannerAdapter);
                indicator.setViewPager(viewPager);
            } else {
                bannerAdapter.setData(banners);
                bannerAdapter.notifyDataSetChanged();
            }
        }
    }
}
