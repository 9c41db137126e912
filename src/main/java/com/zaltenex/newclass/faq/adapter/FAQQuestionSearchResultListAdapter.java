/*
 * Lists FAQ questions found by a search, showing each question's source type, the name of its
 * category from local storage, and its title with every occurrence of the keyword coloured.
 * Binding tags each row with its question and position. One click listener, created with the
 * adapter, reads those tags to log the result click with the keyword and open the question's
 * detail page. setKeyword should come before binding for the highlights to match.
 */
package com.zaltenex.newclass.faq.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FAQQuestionSearchResultListAdapter extends AbstractBaseRecycleViewAdapter<FAQQuestion> {
    private String keyword;

    public FAQQuestionSearchResultListAdapter(Context context) {
        super(context);
    }

    private View initItemLayoutInflater(ViewGroup parent, @LayoutRes int resId) {
        return LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchResultViewHolder viewHolder = (SearchResultViewHolder)holder;
        FAQQuestion question = getItem(position);
        // Runs a local storage lookup on every bind, keyed by the question's category_id.
        Category category = DaoManager.getInstance().getCategoryDao().findCategory(question.category_id);
        viewHolder.typeView.setSource(question.source);
        if (category != null) {
            viewHolder.examNameView.setText(category.name);
        } else {
            // Cleared when the category is missing, so a recycled row does not keep the previous
            // name.
            viewHolder.examNameView.setText("");
        }
        // A null or empty keyword shows the plain title.
        if (!TextUtils.isEmpty(keyword)) {
            SpannableString spannable = new SpannableString(question.title);
            // the keyword is matched literally, not as a regular expression
            Pattern p = Pattern.compile(Pattern.quote(keyword));
            Matcher m = p.matcher(question.title);
            // Each non-overlapping match is coloured, and matching is case-sensitive; keyword "ab"
            // in title "abcab" colours characters 0–2 and 3–5.
            while (m.find()) {
                ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.primary_blue));
                spannable.setSpan(span, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            viewHolder.contentView.setText(spannable);
        } else {
            viewHolder.contentView.setText(question.title);
        }
        viewHolder.itemView.setTag(question);
        // The click listener reads these two tags; the position is the bind-time adapter position
        // sent with the search event.
        viewHolder.itemView.setTag(R.id.tag_position, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new SearchResultViewHolder(initItemLayoutInflater(parent, R.layout.item_faq_question_search_result));
        return holder;
    }

    class SearchResultViewHolder extends RecyclerView.ViewHolder {
        private FAQQuestionTypeView typeView;
        private TextView examNameView;
        private TextView contentView;


        public SearchResultViewHolder(View itemView) {
            super(itemView);
            typeView = itemView.findViewById(R.id.search_res_question_type);
            examNameView = itemView.findViewById(R.id.search_res_text_exam_name);
            contentView = itemView.findViewById(R.id.search_res_text_question_content);
            // itemClickListener is a field initialised when the adapter is constructed, so it is
            // already set by the time holders are made.
            itemView.setOnClickListener(itemClickListener);
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    private View.OnClickListener itemClickListener = view -> {
        FAQQuestion question = (FAQQuestion)view.getTag();
        int position = (Integer)view.getTag(R.id.tag_position);
        if (question != null) {
            // The event gets the keyword current at click time, which may differ from the one used
            // when the row was highlighted.
            UmengEventTracker.trackSearchResult(view.getContext(), keyword, position, "问题", question.id, question.title);
            FAQQuestionDetailActivity.launchByRouter(mContext, question.id);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    };
}
