/*
 * Lists FAQ questions from a search with their source type, category name from local storage,
 * plain title and creation date. Each row is tagged with its question and position, and one click
 * listener shared by all rows reads those tags to log the click with the current keyword and open
 * the question's detail. The keyword is not shown in the rows; it is only sent with the click
 * event.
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
import com.velrono.data.server.entity.Category;
import com.velrono.data.server.faq.entity.FAQQuestion;
import com.zaltenex.newclass.faq.FAQQuestionDetailActivity;
import com.zaltenex.newclass.faq.ui.FAQQuestionTypeView;
import com.zaltenex.newclass.storage.DaoManager;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.pro.UmengEventTracker;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class FAQSearchResultListAdapter extends AbstractBaseRecycleViewAdapter<FAQQuestion> {

    private String keyword;

    /**
     * Per-instance formatter using a year-month-day pattern in the device's default locale.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public FAQSearchResultListAdapter(Context context) {
        super(context);
    }

    private View initItemLayoutInflater(ViewGroup parent, int resId) {
        return LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchResultItemViewHolder viewHolder = (SearchResultItemViewHolder)holder;
        FAQQuestion question = getItem(position);
        // Runs a local storage lookup on every bind, keyed by category_id.
        Category category = DaoManager.getInstance().getCategoryDao().findCategory(question.category_id);
        viewHolder.typeView.setSource(question.source);
        if (category != null) {
            viewHolder.examNameView.setText(category.name);
        } else {
            // Cleared when no category is found, so recycled rows drop the old name.
            viewHolder.examNameView.setText("");
        }
        viewHolder.contentView.setText(question.title);
        // DateFormat.format takes a Date or a Number of epoch milliseconds; created_time must be
        // one of these, or format throws.
        viewHolder.timeView.setText(dateFormat.format(question.created_time));
        viewHolder.itemView.setTag(question);
        // The click listener reads this position back and sends it with the event.
        viewHolder.itemView.setTag(R.id.tag_position, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new SearchResultItemViewHolder(initItemLayoutInflater(parent, R.layout.item_faq_search_result_list_layout));
        return holder;
    }

    class SearchResultItemViewHolder extends RecyclerView.ViewHolder {
        private FAQQuestionTypeView typeView;
        private TextView examNameView;
        private TextView contentView;
        private TextView timeView;

        public SearchResultItemViewHolder(View itemView) {
            super(itemView);
            typeView = itemView.findViewById(R.id.search_res_question_type);
            examNameView = itemView.findViewById(R.id.search_res_text_exam_name);
            contentView = itemView.findViewById(R.id.search_res_text_question_content);
            timeView = itemView.findViewById(R.id.search_res_text_question_time);
            // The listener field is set when the adapter is built, before any holder exists.
            itemView.setOnClickListener(itemClickListener);
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    private View.OnClickListener itemClickListener = view -> {
        FAQQuestion question = (FAQQuestion)view.getTag();
        int position = (Integer)view.getTag(R.id.tag_position);
        // A null tag means the row was never bound; then only the analytics call runs.
        if (question != null) {
            UmengEventTracker.trackSearchResult(view.getContext(), keyword, position, "问题", question.id, question.title);
            FAQQuestionDetailActivity.launchByRouter(mContext, question.id);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    };
}
