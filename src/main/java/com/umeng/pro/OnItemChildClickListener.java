package com.umeng.pro;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * RecyclerView 子 item 点击回调。
 */
public interface OnItemChildClickListener {
    /**
     * @param adapter  当前操作的 adapter
     * @param view     被点击的 view
     * @param position 被点击的 view 对应的 position
     */
    void onItemChildClick(@NonNull RecyclerAdapter<?, ?> adapter, @NonNull View view, int position);
}
