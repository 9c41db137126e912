/*
 * Feeds a RecyclerView with live-lesson rows, optionally preceded by one banner row. When
 * bannerList holds at least one entry, position 0 is the banner (view type 0) and every data index
 * shifts by one. Otherwise each position maps straight onto the base adapter's items (view type
 * 1). Every lesson bind builds a new LiveDetailItem that carries the row data and the shared click
 * listener.
 */
package com.zaltenex.newclass.liveinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.NewBanner;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.umeng.pro.BannerViewHolder;
import com.umeng.pro.LiveCourseHolder;
import com.umeng.pro.LiveDetailItem;

import java.util.List;

/**
 * 直播列表, 有 banner 时首项为 banner
 */
public class CommCategoryLiveItemAdapter extends AbstractBaseRecycleViewAdapter<GoodsLiveDetailBean> {
    private List<NewBanner> bannerList;
    private LiveCourseHolder.LiveCourseClickListener clickListener;

    public CommCategoryLiveItemAdapter(Context context) {
        super(context);
    }

    private View initItemLayoutInflater(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /**
     * A null list and an empty list both count as no banner.
     */
    public boolean hasBanner() {
        return bannerList != null && bannerList.size() > 0;
    }

    @Override
    public int getItemCount() {
        if (hasBanner()) {
            // Example: 5 lessons plus banners gives 6 rows, with the banner at position 0 and
            // lessons 0 to 4 at positions 1 to 5.
            return super.getItemCount() + 1;
        }else {
            return super.getItemCount();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && hasBanner()) {
            return 0;
        }else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).bindBanners(mContext, bannerList);
        }else if (holder instanceof LiveCourseHolder) {
            // Example: position 3 reads item 2 when a banner is present and item 3 when it is not.
            GoodsLiveDetailBean liveDetailBean = getItem(hasBanner() ? position - 1 : position);
            LiveCourseHolder itemHolder = (LiveCourseHolder) holder;
            LiveDetailItem liveItem = new LiveDetailItem();
            liveItem.setDetail(liveDetailBean);
            liveItem.setCallback(clickListener);
            itemHolder.bindData(mContext, liveDetailBean, liveItem);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 only ever comes from position 0 while banners exist.
        if (viewType == 0) {
            View itemView = initItemLayoutInflater(parent, R.layout.mall_banner_layout);
            return new BannerViewHolder(itemView);
        }else {
            View itemView = initItemLayoutInflater(parent, R.layout.item_goods_live_layout);
            return new LiveCourseHolder(itemView);
        }
    }
}
