/*
 * Binds a list of NewBanner entries into a looping pager with a circle indicator inside a
 * RecyclerView row. The constructor finds both views and sets the pager's change delay.
 * bindBanners builds the adapter and its click listener on the first bind only; later binds push
 * new data into that same adapter. A click routes on the banner's type to a URL, a goods detail
 * screen or a goods list, passing the banner's one-based slot number.
 */
package com.umeng.pro;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.NewBanner;
import com.zaltenex.newclass.base.BannerAdapter;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;
import com.zaltenex.newclass.mall.goodslist.GoodsListActivity;
import com.zaltenex.newclass.utils.UrlRouter;
import com.zaltenex.newclass.widget.viewpager.LoopViewPager;
import com.zaltenex.newclass.widget.viewpager.indicator.CirclePageIndicator;
import com.yy.android.educommon.log.AppLogger;

import java.util.List;

public class BannerViewHolder extends RecyclerView.ViewHolder {
    LoopViewPager viewPager;
    CirclePageIndicator indicator;
    BannerAdapter bannerAdapter;

    public BannerViewHolder(View itemView) {
        super(itemView);
        viewPager = itemView.findViewById(R.id.view_pager);
        // 3 * 1000 gives 3000, passed as the pager's delay between automatic page changes.
        viewPager.setChangeDelay(3 * 1000);
        indicator = itemView.findViewById(R.id.indicator);
    }

    public void bindBanners(final Context context, List<NewBanner> banners) {
        // The adapter, listener and pager wiring are created once per holder, so the listener
        // keeps the context captured on that first bind.
        if (bannerAdapter == null) {
            bannerAdapter = new BannerAdapter(context, banners, context.getResources().getDimensionPixelSize(R.dimen.goods_list_banner), 10);
            bannerAdapter.setOnBannerClickListener(new BannerAdapter.OnBannerClickListener() {
                @Override
                public void onBannerClick(View view, NewBanner banner, int index) {
                    if (banner != null) {
                        // Types other than 0, 1 and 2 match no case, so the click does nothing.
                        switch (banner.type) {
                            case 0: {
                                // index is zero-based, so a click on the first banner reports "1".
                                UrlRouter.openUrl(context, banner.url, "直播大讲堂页", "轮播图", String.valueOf(index+1));
                                break;
                            }
                            case 1: {
                                try {
                                    // For type 1, url must hold a numeric goods id. Non-numeric
                                    // text throws NumberFormatException, which is logged, and the
                                    // click is dropped.
                                    GoodsDetailActivity.launchWithSeat(context, Integer.parseInt(banner.url), "直播大讲堂页", "轮播图", String.valueOf(index+1));
                                } catch (NumberFormatException e) {
                                    AppLogger.error(this, e);
                                }
                                break;
                            }
                            case 2: {
                                try {
                                    // For type 2, url must also be numeric. Integer.valueOf fails
                                    // the same way as the case above.
                                    GoodsListActivity.startWithBelong(context, Integer.valueOf(banner.url), "直播大讲堂页", "轮播图", null, String.valueOf(index + 1));
                                } catch (NumberFormatException e) {
                                    AppLogger.error(this, e);
                                }
                                break;
                            }
                        }
                    }
                }
            });
            viewPager.setAdapter(bannerAdapter);
            indicator.setViewPager(viewPager);
        } else {
            // Reuses the existing adapter, and notifyDataSetChanged makes the pager rebuild its
            // pages from the new list.
            bannerAdapter.setData(banners);
            bannerAdapter.notifyDataSetChanged();
        }
    }
}
