/*
 * Binds product rows for the grouped list into one of two row layouts chosen by objType. Record
 * and live courses (0, 13) use a layout with lesson counters, while e-books and internal materials
 * (10, 15) use a simpler one. A row whose innerGroupIndex is 0 shows its group name in a header
 * above it, so each group's first row carries the group title. Taps on a row's content area are
 * forwarded to the single OnItemClickListener set by the activity.
 */
package com.zaltenex.newclass.studycenter.productlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.ProductGroupBean;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 课程列表adapter
 * <p>
 * 属于同一个分组的，分组名字放到第一个课
 */

public class ProductGroupListAdapter extends AbstractBaseRecycleViewAdapter<ProductGroupBean.ProductTypeBean> {

    /**
     * Inflates with the parent for layout params but without attaching, since RecyclerView
     * attaches item views itself.
     */
    private View initItemLayoutInflater(ViewGroup parent, int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(layoutId, parent, false);
        return itemView;
    }

    //课程点击事件接口
    public interface OnItemClickListener {
        void onItemClick(ProductGroupBean.ProductTypeBean dataBean);
    }

    public ProductGroupListAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The count is the size of mDatas, the list held by the base adapter.
        return mDatas.size();
    }

    // 0: 录播/直播课程, 1: 电子书/内部资料
    @Override
    public int getItemViewType(int position) {
        // Type 0 becomes ItemViewHolder and type 1 becomes GroupViewHolder in onCreateViewHolder;
        // other objType values take the base adapter's type.
        switch (mDatas.get(position).objType) {
            case 0://课程
                return 0;
            case 10://电子书
            case 15: //内部资料
                return 1;
            case 13://直播
                return 0;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder( final RecyclerView.ViewHolder viewHolder, int position) {
        final ProductGroupBean.ProductTypeBean bean = mDatas.get(position);
        // Both branches set the header visibility on every bind because holders are recycled. A
        // row with innerGroupIndex 0 opens its group and shows the group name, and any other index
        // hides the header.
        if (viewHolder instanceof GroupViewHolder) {
            GroupViewHolder entityViewHolder = (GroupViewHolder) viewHolder;
            if (bean.innerGroupIndex == 0) {
                entityViewHolder.headerLayout.setVisibility(View.VISIBLE);
                entityViewHolder.groupNameView.setText(mDatas.get(position).innerGroupName);
            } else {
                entityViewHolder.headerLayout.setVisibility(View.GONE);
            }
            entityViewHolder.nameView.setText(bean.name);
            // A new listener is set on each bind so it captures this position's bean rather than
            // the bean of the row the holder showed before.
            entityViewHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(bean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            setTypeIcon(entityViewHolder.typeImg, mDatas.get(position).objType);
        } else if (viewHolder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            if (bean.innerGroupIndex == 0) {
                itemViewHolder.headerLayout.setVisibility(View.VISIBLE);
                itemViewHolder.nameGroupView.setText(mDatas.get(position).innerGroupName);
            } else {
                itemViewHolder.headerLayout.setVisibility(View.GONE);
            }
            itemViewHolder.nameView.setText(bean.name);
            // Record courses (0) show two counters and hide the third with INVISIBLE, which keeps
            // its space. Other types here show updated, playback and finished counts; for example,
            // objType 13 with lessonCount 12, playBack 3 and finishLessonCount 5 gives 已更新12讲,
            // 回放3讲, 已完成5讲.
            if (bean.objType == 0) {
                itemViewHolder.thirdView.setVisibility(View.INVISIBLE);
                itemViewHolder.secondView.setText("已完成" + bean.finishLessonCount + "讲");
            } else {
                itemViewHolder.thirdView.setVisibility(View.VISIBLE);
                itemViewHolder.secondView.setText("回放" + bean.playBack + "讲");
                itemViewHolder.thirdView.setText("已完成" + bean.finishLessonCount + "讲");
            }
            itemViewHolder.firstView.setText("已更新" + bean.lessonCount + "讲");
            itemViewHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(bean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            setTypeIcon(itemViewHolder.typeImg, mDatas.get(position).objType);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // i is the value returned by getItemViewType.
        if (i == 0) {
            return new ItemViewHolder(initItemLayoutInflater(parent, R.layout.item_product_list_live_record_layout));
        } else if (i == 1) {
            return new GroupViewHolder(initItemLayoutInflater(parent, R.layout.item_product_material_ebook_layout));
        }
        return null;
    }

    /**
     * Maps the four known objType values to their icons; any other value sets no image.
     */
    private void setTypeIcon(ImageView typeImg, int objType) {
        switch (objType) {
            case 0:
                typeImg.setImageResource(R.mipmap.product_list_item_record_icon);
                break;
            case 10:
                typeImg.setImageResource(R.mipmap.product_list_item_ebook_icon);
                break;
            case 13:
                typeImg.setImageResource(R.mipmap.product_list_item_live_icon);
                break;
            case 15:
                typeImg.setImageResource(R.mipmap.product_list_item_inner_material_icon);
                break;
        }
    }

    /**
     * A null listener means taps are only reported to analytics.
     */
    public OnItemClickListener listener;

    /**
     * Holder for view type 0, record and live rows: group header, title, type icon and three
     * counters.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public View headerLayout;

        public TextView nameGroupView;

        public View contentView;

        public TextView nameView;

        public TextView firstView;

        public TextView secondView;

        public TextView thirdView;

        public ImageView typeImg;

        public ItemViewHolder(View itemView) {
            super(itemView);
            headerLayout = itemView.findViewById(R.id.category_product_list_item_header_layout);
            nameGroupView = itemView.findViewById(R.id.category_product_list_item_name_view);
            contentView = itemView.findViewById(R.id.category_product_list_item_content_view);
            nameView = itemView.findViewById(R.id.category_product_list_item_text_view);
            firstView = itemView.findViewById(R.id.category_product_list_bottom_first_view);
            secondView = itemView.findViewById(R.id.category_product_list_bottom_second_view);
            thirdView = itemView.findViewById(R.id.category_product_list_bottom_third_view);
            typeImg = itemView.findViewById(R.id.category_product_list_type_img);
        }
    }

    /**
     * Holder for view type 1, e-book and internal material rows: group header, title and type icon
     * only.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {

        public View headerLayout;

        public TextView groupNameView;

        public View contentView;

        public TextView nameView;

        public ImageView typeImg;

        public GroupViewHolder(View itemView) {
            super(itemView);
            headerLayout = itemView.findViewById(R.id.category_product_list_group_header_layout);
            groupNameView = itemView.findViewById(R.id.category_product_list_group_name_view);
            contentView = itemView.findViewById(R.id.category_product_list_group_content_view);
            nameView = itemView.findViewById(R.id.category_product_list_other_item_text_view);
            typeImg = itemView.findViewById(R.id.category_product_list_other_type_img);
        }
    }
}
