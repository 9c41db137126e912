/*
 * Lists FAQ categories by name so one can be picked. Each bind puts the category on the name view
 * as its tag and attaches the owner's shared listener there, so only taps on the name text
 * register, and the listener gets the category from the tapped view's tag.
 */
package com.zaltenex.newclass.faq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.faq.entity.FAQCategory;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;

public class FAQSelectCategoryListAdapter extends AbstractBaseRecycleViewAdapter<FAQCategory> {

    public FAQSelectCategoryListAdapter(Context context) {
        super(context);
    }

    private View.OnClickListener clickListener;

    /**
     * Takes effect for rows as they are bound; rows bound earlier keep the previous listener.
     */
    public void setClickListener(View.OnClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder)holder;
        viewHolder.nameView.setText(getItem(position).getName());
        viewHolder.nameView.setTag(getItem(position));
        viewHolder.nameView.setOnClickListener(clickListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets the parent's layout
        // params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.faq_category_item, parent, false);
        FAQSelectCategoryListAdapter.CategoryViewHolder viewHolder = new FAQSelectCategoryListAdapter.CategoryViewHolder(view);
        return viewHolder;
    }

    private class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.text_category_name);
        }
    }
}
