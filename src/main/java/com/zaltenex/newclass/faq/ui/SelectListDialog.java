/*
 * Bottom-sheet style dialog listing the names of NamedItem values in a vertical RecyclerView, with
 * a cancel button. Callers fill it with setItems, register a listener and then call showAtBottom.
 * Tapping a row reports the item and its position to the listener, then dismisses the dialog. The
 * inner adapter reads the dialog's listener and dismiss flag directly, so the list and the dialog
 * share that state.
 */
package com.zaltenex.newclass.faq.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.NamedItem;

import java.util.List;

public class SelectListDialog<T extends NamedItem> extends Dialog {

    private RecyclerView recyclerView;
    private TextView cancelText;
    private SelectListAdapter adapter;
    private OnItemClickListener itemClickListener;

    /**
     * Never reassigned here, so each row tap closes the dialog after notifying the listener.
     */
    private boolean dismissOnClick = true;
    /**
     * Kept for showAtBottom, which needs it to read the screen width.
     */
    private Context context;

    public SelectListDialog(@NonNull Context context) {
        super(context, R.style.bottom_dialog);
        this.setContentView(R.layout.dialog_list_select);

        this.context = context;
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);

        adapter = new SelectListAdapter(context);
        recyclerView.setAdapter(adapter);
        cancelText = findViewById(R.id.text_cancel);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Width fills the screen and height wraps the list, so the dialog is only as tall as its
        // rows.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Replaces the whole list and rebinds every row; no per-item change is computed.
     */
    public void setItems(List<T> itemList) {
        adapter.setData(itemList);
        adapter.notifyDataSetChanged();
    }

    public void showAtBottom() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Anchors the window to the bottom edge and sets its width to the screen width before
        // showing.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = DensityUtils.getScreenWidth(context);
        window.setAttributes(layoutParams);
        show();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public class SelectListAdapter extends AbstractBaseRecycleViewAdapter<T> {

        public SelectListAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SelectItemViewHolder itemHolder = (SelectItemViewHolder) holder;
            itemHolder.titleText.setText(getItem(position).name);
            // The bound position is stored as a tag on the row, because the click listener is
            // attached once per holder and must read the position of whatever item the holder now
            // shows.
            itemHolder.itemView.setTag(R.id.text_item_name, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with no parent, so the inflater does not apply the layout params declared
            // on the row layout's root.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.dialog_item_select, null);
            SelectItemViewHolder holder = new SelectItemViewHolder(itemView);
            return holder;
        }

        public class SelectItemViewHolder extends RecyclerView.ViewHolder {
            public TextView titleText;
            public SelectItemViewHolder(@NonNull View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.text_item_name);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Reads back the tag set in onBindViewHolder; the listener gets the item
                        // at that position in the adapter's current data.
                        int position = (int) v.getTag(R.id.text_item_name);

                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(getItem(position), position);
                        }
                        if (dismissOnClick) {
                            dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Receives the tapped item and its adapter position; it is called before the dialog is
     * dismissed.
     */
    public interface OnItemClickListener<T extends NamedItem> {
        void onItemClick(T data, int position);
    }
}
