/*
 * Full-screen popup that lists second-level categories in a three-column grid and reports the
 * user's choice through CategoryListener. The owner supplies data with setCategories and marks the
 * current choice with setSelectedCategory. Tapping a different item stores its id in the adapter,
 * notifies the listener and rebinds the rows so the highlight moves. The close view dismisses the
 * popup and then tells the listener, while reset only forwards to onReset and leaves the adapter's
 * selection alone.
 */
package com.zaltenex.newclass.widget;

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
import com.velrono.data.server.entity.SecondCategoryWindowBean;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 选择二级分类弹窗
 */
public class SelectSecondCategoryWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private RecyclerView categoryRecycler;
    private View closeView;
    /**
     * Optional; each callback is skipped while it is null.
     */
    private CategoryListener categoryListener;
    private CategoryAdapter categoryAdapter;

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.select_second_category_win_layout, null);
        categoryRecycler = view.findViewById(R.id.select_second_category_recycler_view);
        closeView = view.findViewById(R.id.select_second_category_close_view);
        // Three columns; the item decoration below uses the same count to work out each item's
        // column.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        categoryRecycler.setLayoutManager(layoutManager);
        categoryRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // The column is position % 3. Column 0 gets 15dp on the left, column 2 gets 15dp
                // on the right, the middle column gets 13dp on both sides, and every item gets
                // 15dp on top. For example position 4: 4 % 3 is 1 and 5 % 3 is 2, so neither edge
                // test matches and it is treated as a middle item.
                if (position % 3 == 0) {
                    outRect.set(DensityUtils.dp2px(context, 15), DensityUtils.dp2px(context, 15), 0, 0);
                } else if ((position+1) % 3 == 0) {
                    outRect.set(0, DensityUtils.dp2px(context, 15), DensityUtils.dp2px(context, 15), 0);
                } else {
                    outRect.set(DensityUtils.dp2px(context, 13), DensityUtils.dp2px(context, 15), DensityUtils.dp2px(context, 13), 0);
                }
            }
        });
        categoryAdapter = new CategoryAdapter(context);
        categoryRecycler.setAdapter(categoryAdapter);
        closeView.setOnClickListener(this);
        setContentView(view);
        // A background drawable is set because PopupWindow relies on one on older platform
        // versions to handle outside touches and the back key.
        setBackgroundDrawable(new BitmapDrawable());
        // MATCH_PARENT in both directions makes the popup cover the whole window.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setCategoryListener(CategoryListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    /**
     * Replaces the list and rebinds every row, which is also when a selection stored by
     * setSelectedCategory first shows on screen.
     */
    public void setCategories(List<SecondCategoryWindowBean> categoryBeans) {
        if (categoryAdapter != null) {
            categoryAdapter.setData(categoryBeans);
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only stores the id and does not notify the adapter, so rows already bound keep their old
     * highlight until the next rebind, for example from setCategories.
     */
    public void setSelectedCategory(int secondCategoryId) {
        if (categoryAdapter != null) {
            categoryAdapter.setSelectedCategoryId(secondCategoryId);
        }
    }

    public void reset() {
        if (categoryListener != null) {
            categoryListener.onReset();
        }
    }

    /**
     * Only the close view is registered with this listener. dismiss runs before onCloseViewClick,
     * so the listener sees the popup already closed, and the analytics call runs for every click
     * after it is handled.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.select_second_category_close_view) {
            dismiss();
            if (categoryListener != null) {
                categoryListener.onCloseViewClick();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_second_category_name_view);
        }
    }
    class CategoryAdapter extends AbstractBaseRecycleViewAdapter<SecondCategoryWindowBean> {
        private int selectedCategoryId;

        public CategoryAdapter(Context context) {
            super(context);
        }

        private View initItemLayoutInflater (ViewGroup parent, int resLayout) {
            return LayoutInflater
                    .from(parent.getContext())
                    .inflate(resLayout, parent, false);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            SecondCategoryWindowBean secondCategory = getItem(position);
            // Selection is matched by category id, not by position, so it follows the item if the
            // list order changes.
            if (secondCategory.secondCategoryId == selectedCategoryId) {
                categoryViewHolder.nameView.setSelected(true);
            } else {
                categoryViewHolder.nameView.setSelected(false);
            }
            categoryViewHolder.nameView.setText(secondCategory.secondCategoryName);
            // A new listener is attached on each bind, capturing this row's bean and the position
            // it had when bound.
            categoryViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Tapping the item that is already selected does nothing apart from the
                    // analytics call.
                    if (secondCategory.secondCategoryId == selectedCategoryId) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The id is updated even with no listener, but notifyDataSetChanged only runs
                    // when a listener is set, so without one the highlight does not move on
                    // screen.
                    selectedCategoryId = secondCategory.secondCategoryId;
                    if (categoryListener != null) {
                        categoryListener.onCategorySelected(position, secondCategory.secondCategoryId);
                        notifyDataSetChanged();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CategoryViewHolder(initItemLayoutInflater(parent, R.layout.item_select_second_category_layout));
        }

        public void setSelectedCategoryId(int selectedCategoryId) {
            this.selectedCategoryId = selectedCategoryId;
        }
    }

    public SelectSecondCategoryWindow(Context context) {
        this(context, null);
    }

    public SelectSecondCategoryWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stored before initViews, because inflation, the grid manager, the decoration's dp
        // conversions and the adapter all read this field.
        this.context = context;
        initViews();
    }

    /**
     * Callbacks to the popup's owner: onReset comes from reset(), onCategorySelected carries the
     * tapped row's position and id, and onCloseViewClick comes after the popup is dismissed.
     */
    public interface CategoryListener {
        void onReset ();

        void onCategorySelected(int position, int secondCategoryId);

        void onCloseViewClick();
    }
}
