/*
 * Shows second-level question-set categories as a single-choice list. Each row displays the
 * category name, and the row whose id equals the stored selected id gets a checked title and a
 * visible check image. Taps go to an optional OnCategoryClickListener with the category id and the
 * row position. The adapter never changes the selection itself, so the caller has to set the new
 * id and refresh the list.
 */
package com.zaltenex.newclass.material.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.sc.entity.QuestionSetSecondCategory;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class InfoSelectTitleListAdapter extends AbstractBaseRecycleViewAdapter<QuestionSetSecondCategory> {

    /**
     * Compared with each row's category id during binding. It starts at 0, so until
     * setSelectedCategoryId is called only a category with id 0 would appear checked.
     */
    private int selectedCategoryId;
    public OnCategoryClickListener itemClickListener;

    public InfoSelectTitleListAdapter(Context context) {
        super(context);
    }

    public void setItemClickListener(OnCategoryClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final SecondCategoryViewHolder viewHolder = (SecondCategoryViewHolder) holder;
        final QuestionSetSecondCategory category = getItem(position);
        viewHolder.titleView.setText(category.getSecondCategoryName());
        // Both branches set the checked state and the image visibility explicitly, because a
        // recycled holder still carries the look of the row it showed before. INVISIBLE keeps the
        // image's space, so the title does not shift between selected and unselected rows.
        if (category.getSecondCategoryId() == selectedCategoryId) {
            viewHolder.titleView.setChecked(true);
            viewHolder.checkedImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.titleView.setChecked(false);
            viewHolder.checkedImage.setVisibility(View.INVISIBLE);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The position passed on is the one captured when this row was bound. With no
                // listener set, a tap is only tracked.
                if (InfoSelectTitleListAdapter.this.itemClickListener != null) {
                    InfoSelectTitleListAdapter.this.itemClickListener.onCategoryClick(category.getSecondCategoryId(),position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sc_title_select_info_item, parent, false);
        return new SecondCategoryViewHolder(view);
    }

    /**
     * Only stores the id. Rows repaint when they are next bound, so the caller must trigger a
     * rebind for the new selection to show.
     */
    public void setSelectedCategoryId(int categoryId) {
        selectedCategoryId = categoryId;
    }

    class SecondCategoryViewHolder extends RecyclerView.ViewHolder {

        CheckedTextView titleView;
        ImageView checkedImage;

        /**
         * Looks up the title and check image once per holder, so binding does not search the view
         * tree again.
         */
        public SecondCategoryViewHolder(View itemView) {
            super(itemView);
            titleView = (CheckedTextView) itemView.findViewById(R.id.ctv_faq_group_second_category_title_view);
            checkedImage = (ImageView) itemView.findViewById(R.id.faq_group_second_category_title_checked_img);
        }
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(int secondCategoryId, int categoryPosition);
    }
}
