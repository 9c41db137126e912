/*
 * Holds the study center home list's data (bought goods, recent live lessons and one banner) and
 * builds a view holder for each row type. Callers fill the three fields through the add, replace,
 * set and clear methods, and read them back through getters that return the adapter's own list
 * instances. Rows themselves are AdapterItem entries kept by the base adapter, and each row's view
 * type is a layout resource id. setRecentLives copies the given lives and sorts them once against
 * the current time. clearAll resets all three fields, but it leaves the base adapter's rows alone
 * and calls no notify method.
 */
package com.zaltenex.newclass.studycenter.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.server.entity.RecentLive;
import com.velrono.data.server.study.entity.NewBannerBean;
import com.lorlanex.android.liveplatform.LiveTimeUtils;
import com.lorlanex.android.platform.utils.TimeUtils;
import com.lorlanex.android.platform.widgets.AbstractMultiRecycleViewAdapter;
import com.umeng.pro.LoadErrorViewHolder;
import com.umeng.pro.AdapterItem;
import com.umeng.pro.StudyCenterBannerViewHolder;
import com.umeng.pro.HiddenCourseFooterViewHolder;
import com.umeng.pro.EmptyCourseViewHolder;
import com.umeng.pro.ChildCourseViewHolder;
import com.umeng.pro.CollapseViewHolder;
import com.umeng.pro.StudyCourseViewHolder;
import com.umeng.pro.CourseTitleViewHolder;
import com.umeng.pro.CornerBottomLiveViewHolder;
import com.umeng.pro.LiveCourseTitleViewHolder;
import com.umeng.pro.RecentLiveViewHolder;
import com.umeng.pro.NoCourseDataViewHolder;
import com.umeng.pro.LiveCalendarViewHolder;
import com.umeng.pro.NoLoginViewHolder;
import com.umeng.pro.ExpandCollapseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StudyCenterAdapter extends AbstractMultiRecycleViewAdapter<AdapterItem> {
    /**
     * Never reassigned, so getGoods always hands out this same list, and a caller who changes it
     * changes the adapter's data.
     */
    private List<DBUserGoods> goods = new ArrayList<>();
    private List<RecentLive> recentLiveList = new ArrayList<>();
    private NewBannerBean banner;

    public StudyCenterAdapter(Context context) {
        super(context);
    }

    /**
     * Appends as given, so goods that are already present are added a second time; no notify call
     * is made here.
     */
    public void addGoods(List<DBUserGoods> goods) {
        this.goods.addAll(goods);
    }

    /**
     * Clears before copying, so passing in the list returned by getGoods leaves the goods empty.
     */
    public void replaceGoods(List<DBUserGoods> goods) {
        this.goods.clear();
        this.goods.addAll(goods);
    }

    public void clearGoods() {
        this.goods.clear();
    }

    public NewBannerBean getBanner() {
        return banner;
    }

    public void setBanner(NewBannerBean banner) {
        this.banner = banner;
    }

    public List<DBUserGoods> getGoods() {
        return goods;
    }

    /**
     * The lives are copied into the adapter's own list, and the time is read once so that every
     * comparison in the sort uses the same moment.
     */
    public void setRecentLives(List<RecentLive> lives) {
        this.recentLiveList.clear();
        this.recentLiveList.addAll(lives);
        sortRecentLiveData(System.currentTimeMillis());
    }

    /**
     * Sort order is: live now first, then replays (adjusted end already passed), then previews.
     * Within each group, earlier start_time comes first. For example, if A is live, B ended
     * yesterday and C starts tomorrow, the result is A, B, C.
     */
    private void sortRecentLiveData(final long timeInEpochMS) {
        Collections.sort(recentLiveList, new Comparator<RecentLive>() {
            @Override
            public int compare(RecentLive o1, RecentLive o2) {
                // 正在直播 < 回放直播 < 预告直播
                // 同种类型（如全在预告状态）的直播课，再按start_time进行升序，即谁先开谁排前
                if (LiveTimeUtils.isLive(o1.start_time, o1.end_time)) { // o1 直播中
                    // o1 直播中， o2 非直播
                    if (!LiveTimeUtils.isLive(o2.start_time, o2.end_time)) {
                        return -1;
                    } else {
                        // o1 直播中， o2 直播中
                        return Long.compare(o1.start_time, o2.start_time);
                    }
                } else {
                    // o1 非直播
                    // o1 非直播, 但 o2 直播中
                    if (LiveTimeUtils.isLive(o2.start_time, o2.end_time)) {
                        return 1;
                    } else {
                        // o1 非直播, o2 非直播
                        if (LiveTimeUtils.getLiveEndTime(o1.end_time) < timeInEpochMS) { // o1 已回放
                            if (LiveTimeUtils.getLiveEndTime(o2.end_time) >= timeInEpochMS) { // o2 预告
                                return -1;
                            } else { // o1、o2 都已回放
                                return Long.compare(o1.start_time, o2.start_time);
                            }
                        } else { // o1 预告
                            if (LiveTimeUtils.getLiveEndTime(o2.end_time) < timeInEpochMS) { // o2 已回放
                                return 1;
                            } else { // o1、o2 都是预告
                                return Long.compare(o1.start_time, o2.start_time);
                            }
                        }
                    }
                }
            }
        });
    }

    public List<RecentLive> getRecentLives() {
        return recentLiveList;
    }

    /**
     * True as soon as any recent live starts on the same calendar day as now, whether or not it is
     * streaming at this moment. An empty list gives false.
     */
    public boolean hasOngoingLive() {
        for (RecentLive recentLive : recentLiveList) {
            if (TimeUtils.isSameDay(System.currentTimeMillis(), recentLive.start_time)) {
                return true;
            }
        }
        return false;
    }

    public void clearAll() {
        goods.clear();
        recentLiveList.clear();
        banner = null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is the layout id and is passed straight to inflate. The two numeric cases
        // are not layouts, so they name their layout explicitly.
        switch (viewType) {
            case R.layout.sc_course_item:
                return new StudyCourseViewHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false));
            case R.layout.sc_child_course_item:
                return new ChildCourseViewHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false));
            case R.layout.sc_home_item_show_hide_and_out_day:
                return new HiddenCourseFooterViewHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false));
            case R.layout.sc_home_item_collapse:
                return new CollapseViewHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false));
            case R.layout.sc_home_live_item_corner_bottom:
                return new CornerBottomLiveViewHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false));
            case R.layout.sc_home_list_item_live_course_title:
                return new LiveCourseTitleViewHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false));
            case R.layout.sc_home_list_item_live:
                return new RecentLiveViewHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false));
            case R.layout.sc_home_list_item_course_title:
                return new CourseTitleViewHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false));
            case R.layout.sc_layout_single_banner_item:
                // The banner, empty-course and no-login holders also take the context; the other
                // holders get only the inflated view.
                return new StudyCenterBannerViewHolder(mContext, LayoutInflater.from(mContext).inflate(viewType, parent, false));
            case R.layout.sc_home_item_no_course_data:
                return new NoCourseDataViewHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false));
            case 65689:
                return new LoadErrorViewHolder(LayoutInflater.from(mContext).inflate(R.layout.platform_item_load_error, parent , false));
            case R.layout.sc_course_empty_layout:
                return new EmptyCourseViewHolder(mContext, LayoutInflater.from(mContext).inflate(viewType, parent, false));
            case R.layout.sc_home_list_item_no_live_course:
                return new LiveCalendarViewHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false));
            case R.layout.sc_course_no_login:
                return new NoLoginViewHolder(mContext, LayoutInflater.from(mContext).inflate(viewType, parent, false));
            case 1087897:
                return new ExpandCollapseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.platform_item_expand_collapse_view, parent, false));
        }
        return null;
    }
}
