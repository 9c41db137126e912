/*
 * Shows a bottom dialog with a title, a vertical list of NamedItem names and a cancel button.
 * Callers set data, title and listener on the instance before showing it. onCreate then inflates
 * the layout, applies the stored title and background, and hands the data to an inner ItemAdapter.
 * Tapping a row reports the item and its position to the ItemSelectListener, and cancel dismisses
 * the dialog. Both kinds of click are also reported to Sensors Data auto-tracking.
 */
package com.lorlanex.android.platform.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.NamedItem;

import java.util.List;

public class CommonBottomListDialog<T extends NamedItem> extends BaseBottomDialog {
    // 标题
    private TextView titleView;
    // 白色的列表背景
    private View container;
    // 列表
    private RecyclerView recyclerView;
    // 列表数据
    private List<NamedItem> data;
    // 取消按钮
    private TextView cancelButton;
    // item的点击监听器
    private ItemSelectListener itemClickListener;
    // 列表的适配器
    private ItemAdapter itemAdapter;
    // 标题
    private String title;
    // 取消按钮的文案
    private String cancelText;
    // 列表的背景颜色
    private int backgroundColor;
    // 列表的分割线
    private RecyclerView.ItemDecoration itemDecoration;
    // 取消
    private TextView cancelTextView;

    public CommonBottomListDialog(@NonNull Context ctx) {
        super(ctx);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 填充布局
        setContentView(R.layout.bottom_list_dialog);
        // 获取一些view
        titleView = (TextView) findViewById(R.id.text_title);
        // Uses the same id as cancelButton, so both fields end up referring to one view.
        cancelTextView = (TextView) findViewById(R.id.text_cancel);
        // 设置标题的文案
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelTextView.setText(cancelText);
        }

        container = findViewById(R.id.container);
        // 设置列表的背景颜色
        if (backgroundColor != 0) {
            container.setBackgroundColor(backgroundColor);
        } else {
            container.setBackgroundColor(Color.WHITE);
        }
        // 配置列表
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        // 设置列表中item的分割线
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        // 设置数据
        itemAdapter = new ItemAdapter();
        itemAdapter.setData(data);
        recyclerView.setAdapter(itemAdapter);
        // 设置取消按钮
        cancelButton = (TextView) findViewById(R.id.text_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 关闭对话框
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 设置列表对话框的布局
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 设置列表数据
     */
    public void setData(List<NamedItem> data) {
        // Takes effect only if called before the dialog is first created. The list is stored as
        // given, not copied.
        this.data = data;
    }

    /**
     * 设置标题文案
     */
    @Override
    public void setTitle(int id) {
        // 获取字符串
        title = getContext().getString(id);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * 设置item点击监听器
     */
    public void setOnItemClickListener(ItemSelectListener listener) {
        // The listener is read at click time, so it can be set before or after the dialog is
        // shown.
        this.itemClickListener = listener;
    }

    @Override
    public void setTitle(@Nullable CharSequence titleStr) {
        // A null argument clears the title.
        title = titleStr == null ? null : titleStr.toString();
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * 列表的适配器
     */
    public class ItemAdapter extends RecyclerView.Adapter {
        private List<NamedItem> items;

        public void setData(List<NamedItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // Null data shows an empty list.
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            // The cast depends on onCreateViewHolder creating only ItemViewHolder instances.
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // 设置名称
            itemViewHolder.nameView.setText(items.get(position).name);
            // 点击监听
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Reports the item and position captured when the row was bound.
                    if (CommonBottomListDialog.this.itemClickListener != null) {
                        CommonBottomListDialog.this.itemClickListener.onItemClick(items.get(position), position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with the parent but not attached, so the row keeps the layout params from
            // its XML.
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_list_dialog, parent, false));
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            // 名称
            TextView nameView;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                // 获取view
                nameView = itemView.findViewById(R.id.text_item_name);
            }
        }
    }

    /**
     * item点击监听器
     */
    public interface ItemSelectListener {
        /**
         * 在item点击时触发
         *
         * @param namedItem 被点击的item
         * @param pos       被点击的item的位置坐标
         */
        void onItemClick(NamedItem namedItem, int pos);
    }

    /**
     * 列表对话框参数
     */
    public static class DialogParams {
        public DialogParams(Context ctx) {

        }

    }

    /**
     * 列表对话框构建类
     */
    public static class Builder {

        public Builder(Context ctx) {
            new DialogParams(ctx);
        }
    }
}
