/*
 * Shows one topic row in the discover search results: its name, introduction and discussion count.
 * The caller sets the keyword through setKeyword before binding. When the keyword is non-empty,
 * each literal occurrence of it in the topic name is colored with a span; otherwise the name is
 * shown plain. A tap goes to the model's click listener. The topic info is stored as the item
 * view's tag, so that listener can tell which topic was tapped.
 */
package com.zaltenex.newclass.discover.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.discover.model.DiscoverSearchTopicItemModel;
import com.umeng.pro.BaseItemViewHolder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiscoverSearchTopicViewHolder extends BaseItemViewHolder<DiscoverSearchTopicItemModel> {

    private TextView nameView;
    private TextView introduceView;
    private TextView talkNumView;

    /**
     * Text to highlight in the topic name. Null or empty turns highlighting off. It stays in
     * effect across binds until setKeyword changes it.
     */
    private String keyword;

    public DiscoverSearchTopicViewHolder(View itemView) {
        super(itemView);
        ImageView iconView = itemView.findViewById(R.id.icon_topic);
        nameView = itemView.findViewById(R.id.text_name);
        introduceView = itemView.findViewById(R.id.text_introduce);
        talkNumView = itemView.findViewById(R.id.text_talk_number);
    }

    @Override
    public void bindData(Context context, DiscoverSearchTopicItemModel data, int position) {
        if (!TextUtils.isEmpty(keyword)) {
            // The span string and the matcher read the same topic name, so the match offsets can
            // be used directly as span ranges. Example: keyword "ab" in "abcab" colors ranges 0–2
            // and 3–5.
            SpannableString spannableString = new SpannableString(data.topicInfo.getTopicName());
            // the keyword is matched literally, not as a regular expression
            Pattern pattern = Pattern.compile(Pattern.quote(keyword));
            Matcher matcher = pattern.matcher(data.topicInfo.getTopicName());
            while (matcher.find()) {
                // A new span object is created for each match because one span instance can cover
                // only one range. The color string is parsed again on every match.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6C97ED"))
                        , matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            nameView.setText(spannableString);
        } else {
            nameView.setText(data.topicInfo.getTopicName());
        }
        introduceView.setText(data.topicInfo.getInstruction());
        // The count is joined to a fixed suffix by string concatenation.
        talkNumView.setText(data.topicInfo.getTalkNum() + "讨论");

        // The shared click listener receives this item view, and the tag on it carries the topic
        // that was bound here.
        itemView.setTag(data.topicInfo);
        itemView.setOnClickListener(data.itemClickListener);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

}
