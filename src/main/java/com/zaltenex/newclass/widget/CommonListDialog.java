/*
 * Dialog that shows an optional title and message above a vertical list of NamedItem rows. Each
 * row shows the item's name, in bold when boldText is set. setData replaces the adapter's items
 * and refreshes the list. Tapping a row dismisses the dialog, then passes the item and its
 * position to the click listener if one is set. showCenter shows the dialog and then re-centres
 * its window.
 */
package com.zaltenex.newclass.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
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
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.NamedItem;

import java.util.List;

public class CommonListDialog<T extends NamedItem> extends Dialog {
    private TextView titleView;
    private TextView messageView;
    private RecyclerView recyclerView;
    private CharSequence title;
    private CharSequence message;

    private CommonListDialog<T>.ItemAdapter adapter;
    private OnItemClickListener itemClickListener;

    public CommonListDialog(@NonNull Context context) {
        super(context, R.style.bottom_dialog);

        // 设置内容布局
        setContentView(R.layout.layout_dialog_question_exit);

        recyclerView = findViewById(R.id.recycler_view);
        titleView = findViewById(R.id.dialog_title);
        messageView = findViewById(R.id.dialog_message);

        // title and message are still null while the constructor runs, so both views start hidden.
        // setTitle and setMessage reveal them later.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
        }

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new ItemAdapter(context);
        recyclerView.setAdapter(adapter);

        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);// 设置对话框的大小
    }

    /**
     * Stores the title and, once the view has been looked up, shows it, even when the new title is
     * empty.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The array and list overloads differ only in the type they pass to the adapter.
     */
    public void setData(T[] data) {
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    public void setData(List<T> data) {
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gravity is applied after show() by writing the window attributes back. Until then the dialog
     * appears with whatever gravity its style gives it.
     */
    public void showCenter() {
        show();
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        //设置居中
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener<T extends NamedItem> {
        void onItemClick(T item, int position);
    }

    private class ItemAdapter extends AbstractBaseRecycleViewAdapter<T> {

        public ItemAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The row's position is stored in the item view's tag under the text view's id, and
            // the click handler reads it back from there.
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.itemText.setText(getItem(position).name);
            viewHolder.itemView.setTag(R.id.text_item_name, position);

            TextPaint tp = viewHolder.itemText.getPaint();
            // Fake bold is set in both cases, because the TextView's paint belongs to a reused
            // holder and would otherwise keep the previous row's setting.
            if (getItem(position).boldText) {
                tp.setFakeBoldText(true);
            }
            else {
                tp.setFakeBoldText(false);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_item_question_exit, null);
            ItemViewHolder viewHolder = new ItemViewHolder(view);
            return viewHolder;
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView itemText;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);

                itemText = itemView.findViewById(R.id.text_item_name);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The tag holds the position from the last bind. The dialog is dismissed
                        // before the listener runs, and the listener call is skipped when none is
                        // set.
                        int position = (Integer) v.getTag(R.id.text_item_name);
                        dismiss();
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(getItem(position), position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }
}
