/*
 * Shows a bottom-styled dialog that lists named items in a vertical RecyclerView, with a cancel
 * text that dismisses it. Callers fill it with setItems and open it with showBottom or
 * showFullWidth, which both set window gravity before calling show. Each row reads its position
 * from a view tag written at bind time. It passes the item and position to the ItemSelectListener,
 * then dismisses unless setDismissOnClick(false) was called. The inner ItemAdapter reads the
 * dialog's createItemView, listener and dismiss flag, so a subclass can change the row view by
 * overriding createItemView.
 */
package com.lorlanex.android.platform.widgets;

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

import com.lorlanex.android.platform.R;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.NamedItem;

import java.util.List;

public class SelectListDialog <T extends NamedItem> extends Dialog {
    private Context context;
    private RecyclerView recyclerView;
    private ItemAdapter adapter;
    private ItemSelectListener itemClickListener;
    private boolean dismissOnClick = true;
    private TextView cancelText;

    public SelectListDialog(@NonNull Context context) {
        super(context, R.style.bottom_dialog);
        setContentView(R.layout.platform_dialog_list_select);
        this.context = context;
        recyclerView= findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ItemAdapter(context);
        recyclerView.setAdapter(adapter);
        cancelText = (TextView) findViewById(R.id.text_cancel);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Width fills the parent and height wraps the list. Both show methods start from these
        // attributes, and showFullWidth then replaces the width with DensityUtils.screenWidth.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void showBottom() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        show();
    }

    public void showFullWidth() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DensityUtils.screenWidth(context);
        window.setAttributes(params);

        show();
    }

    public ItemAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * Inflates with no parent, so layout_ attributes on the row layout's root are not applied and
     * the layout manager supplies default params. An override must return a view holding a
     * TextView with id text_item_name for names to be shown.
     */
    protected View createItemView() {
        return LayoutInflater.from(context).inflate(R.layout.platform_dialog_item_select, null);
    }

    public void setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
    }

    public void setItems(List<T> items) {
        adapter.setData(items);
        adapter.notifyDataSetChanged();
    }

    public void setItemClickListener(ItemSelectListener listener) {
        this.itemClickListener = listener;
    }

    public interface ItemSelectListener<T extends NamedItem> {
        void onItemSelected(T item, int position);
    }

    /**
     * Non-static inner class: rows use the enclosing dialog's createItemView, itemClickListener
     * and dismissOnClick, and the last two are read at click time. Its own T is separate from the
     * dialog's T, so the casts to T are unchecked.
     */
    public class ItemAdapter<T extends NamedItem> extends AbstractBaseRecycleViewAdapter<T> {

        public ItemAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            if (itemViewHolder.nameView != null) {
                itemViewHolder.nameView.setText(getItem(position).getName());
                // The position is stored under the key text_item_name because the click listener
                // is created once per holder and must find which item the recycled row shows now.
                holder.itemView.setTag(R.id.text_item_name, position);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = createItemView();
            return new ItemViewHolder(view);
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = (TextView)itemView.findViewById(R.id.text_item_name);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag(R.id.text_item_name);
                        if (itemClickListener != null) {
                            // The listener runs before dismiss and gets the position recorded at
                            // the last bind.
                            itemClickListener.onItemSelected((T) getItem(position), position);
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
}
