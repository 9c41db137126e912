/*
 * Full-width popup that lists consultation users in a RecyclerView and tracks one selected index.
 * setUsers hands the selection and the data to ConsultationAdapter, and clicks move the checked
 * mark between visible view holders and report the chosen item to an OnItemSelectListener.
 */
package com.umeng.pro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.edu.R;
import com.zaltenex.ghost.widget.BasePopupWindow;
import com.zaltenex.ghost.widget.WrapLinearLayoutManager;
import com.zaltenex.ghost.widget.base.BaseRecyclerAdapter;

import java.util.List;

public class PopupUserList extends BasePopupWindow implements BaseRecyclerAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    private ConsultationAdapter adapter;

    private OnItemSelectListener listener;
    /**
     * Passed to the adapter only when setUsers runs; setSelectedIndex alone does not update the
     * rows.
     */
    private int selectedIndex = 0;

    public PopupUserList(Context context, int contentLayout, int itemLayout) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View contentView = LayoutInflater.from(context).inflate(contentLayout, null, false);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(contentView);

        recyclerView = contentView.findViewById(R.id.lc_popup_im_user_list);
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(context));
        adapter = new ConsultationAdapter();
        adapter.setLayoutId(itemLayout);
        adapter.setItemClickable(true);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void updateSelection(int statusMode) {
        if (adapter != null) {
            adapter.setStatusMode(statusMode);
        }
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void setUsers(List<ConsultationItem> users) {
        // An index past the end falls back to the first row, e.g. index 5 with three users becomes
        // 0, and an empty list also leaves 0.
        if (selectedIndex >= users.size()) {
            selectedIndex = 0;
        }

        adapter.setSelectedPosition(selectedIndex);
        adapter.setData(users);
    }

    @Override
    public void onItemClick(int position, View view) {
        // Without a listener the click changes nothing, not even the checked mark.
        if (listener != null) {
            // findViewHolderForAdapterPosition returns null for a row that is not currently laid
            // out, hence the null checks.
            ConsultationAdapter.ConsultationViewHolder oldViewHolder = (ConsultationAdapter.ConsultationViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedIndex);
            if (oldViewHolder != null) {
                oldViewHolder.setChecked(false);
            }

            selectedIndex = position;

            ConsultationAdapter.ConsultationViewHolder holder = (ConsultationAdapter.ConsultationViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedIndex);
            if (holder != null) {
                holder.setChecked(true);
            }

            // The listener receives the adapter's item and its position after the marks have
            // moved.
            ConsultationItem messageBody = adapter.getItem(position);
            this.listener.onSelected(messageBody, position);
        }
    }

    public interface OnItemSelectListener {
        void onSelected(ConsultationItem messageBody, int index);
    }
}
