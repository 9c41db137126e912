/*
 * A full-screen popup that lists named items in a three-column grid and marks one of them as
 * selected. The adapter keeps the selection as an id and compares it with each item's getId while
 * binding. setAdapterData loads the list and selects by position, while setSelectItem selects by
 * id. Tapping an unselected item makes it current and reports it to the listener. The close view
 * dismisses the popup and reports the close. Clicks are passed to SensorsDataAutoTrackHelper for
 * tracking.
 */
package com.zaltenex.newclass.mall.goodsdetail.courseschedule.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.NamedIdItem;

import java.util.List;

public class SelectGoodsWindow<T extends NamedIdItem> extends PopupWindow implements View.OnClickListener{
    private Context mContext;
    private RecyclerView mRecyclerView;
    private SelectAdapter mAdapter;
    private View mCloseView;

    private OnEventListener mEventListener;

    public SelectGoodsWindow(Context context) {
        this(context, null);
    }

    public SelectGoodsWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.goods_detail_select_goods_layout,null);
        mRecyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        mCloseView = view.findViewById(R.id.close_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        // Spacing depends on the column. Column one (position % 3 == 0) gets 15dp on the left,
        // column three ((position + 1) % 3 == 0) gets 15dp on the right, and the middle column
        // gets 13dp on both sides. Every cell gets 15dp on top. For example, position 4 gives 4 %
        // 3 = 1 and 5 % 3 = 2, so it is a middle cell, while position 5 gives 6 % 3 = 0, so it is
        // a right-hand cell.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                if (position % 3 == 0){
                    outRect.set(DensityUtils.dp2px(mContext,15),DensityUtils.dp2px(mContext,15),0,0);
                } else if ((++position) % 3 == 0){
                    outRect.set(0,DensityUtils.dp2px(mContext,15),DensityUtils.dp2px(mContext,15),0);
                } else {
                    outRect.set(DensityUtils.dp2px(mContext,13),DensityUtils.dp2px(mContext,15),DensityUtils.dp2px(mContext,13),0);
                }
            }
        });
        mAdapter = new SelectAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
        mCloseView.setOnClickListener(this);
        this.setContentView(view);
        // A background drawable is set so the popup has one, and it is sized to fill the screen.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the close view is registered with this listener. Tracking below runs for every
        // click that reaches here.
        if(view.getId() == R.id.close_view){
            this.dismiss();
            if(mEventListener != null){
                mEventListener.onCloseViewClick();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setAdapterData(List<T> categoryTreeBeans,int selectId){
        if(mAdapter != null){
            mAdapter.setData(categoryTreeBeans);
            // selectId is used as a list index, not an id. The item at that index supplies the
            // selected id, so selectId 2 selects the third item's id, and selectId must be a valid
            // index of the list.
            mAdapter.setCurrentSelectId(categoryTreeBeans.get(selectId).getId());
            mAdapter.notifyDataSetChanged();
        }
    }

    class SelectAdapter extends AbstractBaseRecycleViewAdapter<T> {
        private int mCurrentSelectId;

        public SelectAdapter(Context mContext) {
            super(mContext);
        }

        private View initItemLayoutInflater(ViewGroup parent,int mType){
            return LayoutInflater.from(
                    parent.getContext()).inflate(mType, parent, false);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final SelectSecondCategoryItemViewHolder viewHolder = (SelectSecondCategoryItemViewHolder) holder;
            final T categoryWindowBean = getItem(position);

            // Selection is matched by id, so every item that shares the selected id is shown as
            // selected.
            if (categoryWindowBean.getId() == mCurrentSelectId) {
                viewHolder.itemView.setSelected(true);
                viewHolder.mSecondNameView.setSelected(true);
            } else {
                viewHolder.itemView.setSelected(false);
                viewHolder.mSecondNameView.setSelected(false);
            }
            viewHolder.mSecondNameView.setText(categoryWindowBean.getName());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Tapping the item that is already selected only records the click.
                    if(categoryWindowBean.getId() == mCurrentSelectId) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The new id is stored first. The listener receives the item together with the
                    // adapter position it was bound at.
                    mCurrentSelectId = categoryWindowBean.getId();
                    if(mEventListener != null){
                        mEventListener.onItemClick(categoryWindowBean, position);
                        notifyDataSetChanged();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every cell uses the same tag layout, whatever the viewType.
            return new SelectSecondCategoryItemViewHolder(initItemLayoutInflater(parent, R.layout.goods_detail_course_schedule_goods_tag));
        }

        public void setCurrentSelectId(int currentSelectId) {
            mCurrentSelectId = currentSelectId;
        }

        class SelectSecondCategoryItemViewHolder extends RecyclerView.ViewHolder{
            public TextView mSecondNameView;

            public SelectSecondCategoryItemViewHolder(View itemView) {
                super(itemView);
                mSecondNameView = (TextView) itemView.findViewById(R.id.item_second_category_name_view);
            }
        }
    }

    public void setEventListener(OnEventListener listener){
        mEventListener = listener;
    }

    /**
     * Unlike setAdapterData, this takes an item id directly rather than a list position.
     */
    public void setSelectItem(int selectId) {
        if (mAdapter != null) {
            mAdapter.setCurrentSelectId(selectId);
            mAdapter.notifyDataSetChanged();
        }
    }

    public interface OnEventListener<T extends NamedIdItem>{
        /**
         * position is the adapter position the clicked cell had when it was bound.
         */
        void onItemClick(T data, int position);
        void onCloseViewClick();
    }
}
