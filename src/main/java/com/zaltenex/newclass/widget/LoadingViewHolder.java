/*
 * Wraps a LoadingDataStatusView as a RecyclerView row and puts it into the given status
 * (background, text and text colour) once, when the holder is created.
 */
package com.zaltenex.newclass.widget;

import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.widgets.LoadingDataStatusView;

public class LoadingViewHolder extends RecyclerView.ViewHolder  {

    public LoadingViewHolder(@NonNull View itemView, @DrawableRes int bgResId, String
            description, @ColorRes int textColorId) {
        super(itemView);
        // Any other view type is rejected at construction with a RuntimeException, so the adapter
        // must inflate a LoadingDataStatusView for this row.
        if (itemView instanceof LoadingDataStatusView) {
            LoadingDataStatusView loadingDataStatusView = (LoadingDataStatusView) itemView;
            loadingDataStatusView.showStatusWithBgRes(bgResId, description, textColorId);
        } else {
            throw new RuntimeException("itemView Must be LoadingDataStatusView");
        }
    }
}
