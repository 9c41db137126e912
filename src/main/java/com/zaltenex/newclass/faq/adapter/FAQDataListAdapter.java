/*
 * Shows a list of FAQ questions, each drawn by an FAQItemView. Binding gives each row's item view
 * its question as both content and tag, and attaches the one listener set by the owner, so that
 * listener finds the clicked question through the view's tag.
 */
package com.zaltenex.newclass.faq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.faq.entity.FAQQuestion;
import com.zaltenex.newclass.faq.ui.FAQItemView;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;

public class FAQDataListAdapter extends AbstractBaseRecycleViewAdapter<FAQQuestion> {

    private View.OnClickListener clickListener;

    /**
     * The listener is only attached during binding, so rows bound before this call keep the old
     * listener until they are bound again.
     */
    public void setClickListener(View.OnClickListener clickListener){
        this.clickListener = clickListener;
    }

    public FAQDataListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        QuestionViewHolder viewHolder = (QuestionViewHolder)holder;
        viewHolder.faqItemView.setContent(getItem(position));
        // The tag lets the shared click listener recover which question was tapped.
        viewHolder.faqItemView.setTag(getItem(position));
        viewHolder.faqItemView.setOnClickListener(clickListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_faqitem, null);
        QuestionViewHolder viewHolder = new QuestionViewHolder(view);
        return viewHolder;
    }

    private class QuestionViewHolder extends RecyclerView.ViewHolder {

        public FAQItemView faqItemView;


        public QuestionViewHolder(@NonNull View itemView) {
            super(itemView);

            faqItemView = itemView.findViewById(R.id.faq_itemview);
        }
    }
}
