/*
 * Builds the goods detail page from a list of AdapterItem entries. Each item's type() returns a
 * layout resource id, and that id also serves as the view type. onCreateViewHolder maps each such
 * layout id to its holder class and inflates that layout. Both bind paths hand the item to the
 * holder's bindData or bindDataWithPayloads. The schedule course listener is passed in when those
 * holders are constructed. The HTML introduction holder is kept in a field so onDestroy can tear
 * down its web view.
 */
package com.zaltenex.newclass.mall.goodsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.umeng.pro.GrayDividerViewHolder;
import com.umeng.pro.AllInfoViewHolder;
import com.umeng.pro.ItemDataExceptionViewHolder;
import com.umeng.pro.ItemTitleViewHolder;
import com.umeng.pro.BaseItemViewHolder;
import com.umeng.pro.CourseScheduleViewHolder;
import com.umeng.pro.GoodsCommentViewHolder;
import com.umeng.pro.SecondCategoryViewHolder;
import com.umeng.pro.ScheduleCourseViewHolder;
import com.umeng.pro.AdapterItem;
import com.umeng.pro.GoodsIntroduceViewHolder;
import com.umeng.pro.RecommendGoodsViewHolder;
import com.umeng.pro.TeacherViewHolder;

import java.util.List;

public class GoodsDetailAdapter extends AbstractBaseRecycleViewAdapter<AdapterItem> {
    public GoodsDetailAdapter(Context context) {
        super(context);
    }

    private GoodsIntroduceViewHolder htmlHolder;
    /**
     * Read only when a ScheduleCourseViewHolder is constructed, so holders built before
     * setScheduleCourseListener keep the value that was set at their creation.
     */
    private ScheduleCourseViewHolder.CourseClickListener scheduleCourseListener;

    public void setScheduleCourseListener(ScheduleCourseViewHolder.CourseClickListener listener) {
        this.scheduleCourseListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the layout id itself lets onCreateViewHolder inflate viewType directly. For
        // example, an item whose type() is R.layout.goods_detail_item_teacher gets a
        // TeacherViewHolder built on that layout.
        return getItem(position).type();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case R.layout.layout_item_course:
                return new RecommendGoodsViewHolder(LayoutInflater.from(mContext).inflate(viewType, viewGroup, false), mContext);
            case R.layout.layout_item_no_data_view:
                return new ItemDataExceptionViewHolder(LayoutInflater.from(mContext).inflate(viewType, viewGroup, false));
            case R.layout.layout_item_title_text:
                return new ItemTitleViewHolder(LayoutInflater.from(mContext).inflate(viewType, viewGroup, false));
            case R.layout.goods_detail_item_schedule_category:
                return new SecondCategoryViewHolder(LayoutInflater.from(mContext).inflate(viewType, viewGroup, false));
            case R.layout.goods_detail_item_schedule_course:
                return new ScheduleCourseViewHolder(LayoutInflater.from(mContext).inflate(viewType, viewGroup, false), scheduleCourseListener);
            case R.layout.goods_detail_item_course_schedule:
                return new CourseScheduleViewHolder(mContext, LayoutInflater.from(mContext).inflate(viewType, viewGroup, false));
            case R.layout.goods_detail_item_see_all_info:
                return new AllInfoViewHolder(LayoutInflater.from(mContext).inflate(viewType, viewGroup, false));
            case R.layout.goods_detail_item_comment:
                return new GoodsCommentViewHolder(LayoutInflater.from(mContext).inflate(viewType, viewGroup, false));
            case R.layout.goods_detail_item_html_introduce:
                // Only the most recently created introduction holder is remembered, and onDestroy
                // reaches that one's web view.
                htmlHolder = new GoodsIntroduceViewHolder(LayoutInflater.from(mContext).inflate(viewType, null), mContext);
                return htmlHolder;
            case R.layout.goods_detail_item_teacher:
                return new TeacherViewHolder(LayoutInflater.from(mContext).inflate(viewType, viewGroup, false));
            case R.layout.goods_detail_item_divider:
                return new GrayDividerViewHolder(LayoutInflater.from(mContext).inflate(viewType, viewGroup, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Every holder built in onCreateViewHolder must be a BaseItemViewHolder for this unchecked
        // cast to succeed.
        BaseItemViewHolder<AdapterItem> itemViewHolder = (BaseItemViewHolder<AdapterItem>) viewHolder;
        itemViewHolder.bindData(mContext, getItem(i), i);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, so it falls through to the two-argument
        // overload. A non-empty list lets the holder apply only the partial update carried in the
        // payloads.
        if (payloads.isEmpty()) {
            onBindViewHolder(viewHolder, position);
        } else {
            BaseItemViewHolder<AdapterItem> itemViewHolder = (BaseItemViewHolder<AdapterItem>) viewHolder;
            itemViewHolder.bindDataWithPayloads(mContext, getItem(position), payloads, position);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // The check covers pages that never showed the introduction item, where no such holder was
        // ever created.
        if (htmlHolder != null) {
            htmlHolder.destroyWebView();
        }
    }

}
