/*
 * Adapts NamedIdItem rows: each row shows the item name in a CheckedTextView plus a check image,
 * and both mark the row whose id equals selectedId. A row tap passes the item's id and its bound
 * position to clickListener. setSelectedId only stores the id, so callers must notify the adapter
 * afterwards for rows to rebind. setCheckedStyle must run before view holders are created, since
 * onCreateViewHolder applies the colours and icon.
 */
package com.lorlanex.android.platform.widgets.dropdownmenu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.R;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.NamedIdItem;

public class TitleListAdapter extends AbstractBaseRecycleViewAdapter<NamedIdItem> {

    public OnTitleClickListener clickListener;
    /**
     * Defaults to 0, so an item whose id is 0 shows as checked before any selection is set.
     */
    private long selectedId;
    private ColorStateList textColors;
    /**
     * Only a positive resource id is used; 0 falls back to the default icon.
     */
    private int checkedIconRes;

    public interface OnTitleClickListener {
        /**
         * 点击Listener
         * @param itemId 条目id
         * @param position 条目位置
         */
        void onTitleClick(long itemId, int position);
    }

    public TitleListAdapter(Context context) {
        super(context);
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        clickListener = listener;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final TitleViewHolder viewHolder = (TitleViewHolder) holder;
        final NamedIdItem item = getItem(position);

        viewHolder.checkedTextView.setText(item.getName());
        // Both branches set the checked state and the image, since recycled holders keep the
        // previous row's state.
        if (item.getId() == selectedId) {
            viewHolder.checkedTextView.setChecked(true);
            viewHolder.checkedImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkedTextView.setChecked(false);
            // INVISIBLE rather than GONE keeps the image's space, so the row layout stays the
            // same.
            viewHolder.checkedImage.setVisibility(View.INVISIBLE);
        }
        // A new listener is bound each time, capturing this item and its position at bind time.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onTitleClick(item.getId(), position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_faq_group_act_title, parent, false);
        final TitleViewHolder holder = new TitleViewHolder(view);
        // The style is fixed per holder at creation, so a later setCheckedStyle affects only new
        // holders.
        if(textColors != null) {
            holder.checkedTextView.setTextColor(textColors);
        } else {
            holder.checkedTextView.setTextColor(mContext.getResources().getColorStateList(R.color.platform_selector_common_title_item_text));
        }

        if (checkedIconRes > 0) {
            holder.checkedImage.setImageResource(checkedIconRes);
        } else {
            holder.checkedImage.setImageResource(R.mipmap.platform_ic_title_checked);
        }
        return holder;
    }

    public void setCheckedStyle(ColorStateList textColors, int checkedIconRes) {
        this.textColors = textColors;
        this.checkedIconRes = checkedIconRes;
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView checkedTextView;
        ImageView checkedImage;
        public TitleViewHolder(View itemView) {
            super(itemView);
            checkedTextView = (CheckedTextView) itemView.findViewById(R.id.ctv_faq_group_second_category_title_view);
            checkedImage = (ImageView) itemView.findViewById(R.id.faq_group_second_category_title_checked_img);
        }
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }
}
