/*
 * Extends the recommend list adapter with an optional header row at position 0 that holds a
 * horizontal strip of banners. When the banner list is non-empty, the item count grows by one.
 * Every position handed to the superclass for view type, binding and adjustPosition is then
 * shifted down by one, and getHeaderCount adds the same one so callers that subtract header rows
 * stay in step. The header's inner BannerAdapter is created on first bind and refreshed on later
 * binds. Pulling past the end of the strip opens DiscoverRecommendActivity instead of loading more
 * items.
 */
package com.zaltenex.newclass.discover.home.recommend;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cs.crazyschool.R;
import com.velrono.data.server.study.entity.StudyCenterBannerBean;
import com.zaltenex.newclass.discover.DiscoverRecommendActivity;
import com.zaltenex.newclass.utils.UrlRouter;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.platform.widgets.RoundedCornersTransformation;
import com.lorlanex.android.service.ServiceLocator;
import com.scwang.smartrefresh.horizontal.SmartRefreshHorizontal;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现-推荐列表适配器（带活动推荐）
 */
public class DiscoverRecommendActivityAdapter extends HomeDiscoverRecommendListAdapter {

    /**
     * Starts empty, so no header row appears until setBanners supplies a non-empty list. A null
     * list is also treated as no banners.
     */
    private List<StudyCenterBannerBean> banners = new ArrayList<>();

    public DiscoverRecommendActivityAdapter(Context context) {
        super(context);
    }

    private boolean hasBanners() {
        return banners != null && banners.size() > 0;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header: five list rows plus banners gives six.
        if (hasBanners()) {
            return super.getItemCount() + 1;
        }
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (hasBanners()) {
            if (position == 0) {
                // -2 marks the header, distinct from the -1 the superclass uses for its last-read
                // row.
                return -2;
            }
            // Superclass positions exclude the header, so position 3 here is superclass position
            // 2.
            return super.getItemViewType(position - 1);
        }

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // On a reused holder, the inner adapter already exists. It is built once per holder,
            // and later binds only push the current banner list and refresh it.
            if (headerViewHolder.bannerAdapter == null) {
                headerViewHolder.bannerAdapter = new BannerAdapter(mContext);
                headerViewHolder.bannerAdapter.setData(banners);
                headerViewHolder.recyclerView.setAdapter(headerViewHolder.bannerAdapter);
                headerViewHolder.recyclerView.setFocusableInTouchMode(false);
                headerViewHolder.recyclerView.requestFocus();
            } else {
                headerViewHolder.bannerAdapter.setData(banners);
                headerViewHolder.bannerAdapter.notifyDataSetChanged();
            }
            // Load-more is enabled on every bind. Its listener opens an activity rather than
            // loading data.
            headerViewHolder.refreshLayout.setEnableLoadMore(true);
        } else {
            // getHeaderCount already includes the banner row. With banners and no other headers,
            // position 1 binds superclass item 0.
            super.onBindViewHolder(holder, position - getHeaderCount());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads go through the full bind above, which does its own header shift. Only the
        // payload path subtracts here, so the shift happens exactly once.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            super.onBindViewHolder(holder, position - getHeaderCount(), payloads);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == -2) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.discover_recommend_activity_header, null, false);
            return new HeaderViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Stores the list reference without notifying. The caller must refresh the adapter, because
     * the header row appears or vanishes with this list.
     */
    public void setBanners(List<StudyCenterBannerBean> banners) {
        this.banners = banners;
    }

    @Override
    public int adjustPosition(int position) {
        // Maps a position to one that excludes the banner row, so 4 becomes 3 when banners exist.
        if (hasBanners()) {
            return position - 1;
        }
        return position;
    }

    @Override
    public int getHeaderCount() {
        return super.getHeaderCount() + (hasBanners() ? 1 : 0);
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        SmartRefreshHorizontal refreshLayout;
        RecyclerView recyclerView;
        BannerAdapter bannerAdapter;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            refreshLayout = itemView.findViewById(R.id.smart_refresh_horizontal);
            recyclerView = itemView.findViewById(R.id.recycle_view);
            // Horizontal layout. The decoration below gives each item a 15dp left offset.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    outRect.set(DensityUtils.dip2px(mContext, 15f), 0, 0, 0);
                }
            });

            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            refreshLayout.setEnableRefresh(false);
            // Refresh is disabled, so only the end pull works. The load-more callback launches the
            // activity and finishes at once, so the footer does not stay in a loading state.
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    DiscoverRecommendActivity.start(mContext, ServiceLocator.getAppService().getDiscoverParam(mContext));
                    refreshLayout.finishLoadMore();
                }
            });
            refreshLayout.setFooterMaxDragRate(1.5f);
        }
    }

    /**
     * Binds each banner as an image card with a corner sign and a title. A click reports the
     * banner and opens its URL with its 1-based position.
     */
    public class BannerAdapter extends AbstractBaseRecycleViewAdapter<StudyCenterBannerBean> {

        protected RoundedCornersTransformation roundDecoration;

        public BannerAdapter(Context context) {
            super(context);
            // A single rounded-corner transform with a 5dp radius, built once and reused for every
            // banner image.
            roundDecoration = new RoundedCornersTransformation(context, DensityUtils.dip2px(context, 5f), 0);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = DiscoverRecommendActivityAdapter.this.initItemLayoutInflater(parent, R.layout.discover_item_recommend_banner);
            return new BannerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            BannerViewHolder bannerHolder = (BannerViewHolder) holder;
            final StudyCenterBannerBean banner = getItem(position);
            // The position is stored on the view, so a click reads the value from the latest bind.
            // Position 0 is reported as "1".
            bannerHolder.itemView.setTag(R.id.tag_position, position);
            bannerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    final int finalPosition = (int) v.getTag(R.id.tag_position);
                    UmengEventTracker.trackClickBanner(v.getContext(), "推荐列表", "活动推荐", banner.getTitle(), banner.getUrl(), String.valueOf(finalPosition + 1));
                    UrlRouter.openUrl(mContext, banner.getUrl(), "推荐列表", "活动推荐", String.valueOf(finalPosition + 1));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Tag 1 selects the _recommend sign image, and every other value gets the _activity
            // one.
            if (banner.getTag() == 1) {
                bannerHolder.signImage.setImageResource(R.mipmap.discover_recommend_banner_sign_recommend);
            } else {
                bannerHolder.signImage.setImageResource(R.mipmap.discover_recommend_banner_sign_activity);
            }

            com.bumptech.glide.DrawableRequestBuilder requestBuilder = com.bumptech.glide.Glide.with(mContext).load(banner.getPic());
            // Center-crops first, then rounds the corners of the cropped bitmap.
            requestBuilder.transform(new BitmapTransformation[]{
                    new CenterCrop(mContext),
                    roundDecoration
            });
            // The same default image is shown while loading and on error. dontAnimate shows the
            // loaded image without a fade.
            requestBuilder.placeholder(R.mipmap.discover_recommend_banner_default);
            requestBuilder.dontAnimate();
            requestBuilder.error(R.mipmap.discover_recommend_banner_default);
            requestBuilder.into(bannerHolder.bannerImage);
            bannerHolder.titleView.setText(banner.getTitle());
        }

        private class BannerViewHolder extends RecyclerView.ViewHolder {
            ImageView bannerImage;
            ImageView signImage;
            TextView titleView;

            public BannerViewHolder(@NonNull View itemView) {
                super(itemView);
                bannerImage = itemView.findViewById(R.id.banner_image);
                signImage = itemView.findViewById(R.id.banner_sign);
                titleView = itemView.findViewById(R.id.text_title);
            }
        }
    }
}
