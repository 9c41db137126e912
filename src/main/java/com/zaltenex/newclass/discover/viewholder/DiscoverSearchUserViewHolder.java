/*
 * Shows one user row in the discover search results: an avatar loaded with Glide, the nickname and
 * an introduction. As in the topic row, a keyword set through setKeyword before binding causes
 * each literal occurrence of it in the nickname to be colored with a span. An empty or null
 * keyword shows the nickname plain. A tap goes to the model's listener, with the user info stored
 * as the item view's tag.
 */
package com.zaltenex.newclass.discover.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.discover.model.DiscoverSearchUserItemModel;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.umeng.pro.BaseItemViewHolder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiscoverSearchUserViewHolder extends BaseItemViewHolder<DiscoverSearchUserItemModel> {

    private CircleImageView avatarView;
    private TextView nameView;
    private TextView introduceView;

    /**
     * Text to highlight in the nickname. Null or empty turns highlighting off. It stays set across
     * binds until it is replaced.
     */
    private String keyword;

    public DiscoverSearchUserViewHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.user_avatar);
        nameView = itemView.findViewById(R.id.text_name);
        introduceView = itemView.findViewById(R.id.text_introduce);
    }

    @Override
    public void bindData(Context context, DiscoverSearchUserItemModel data, int position) {

        // The avatar is requested fresh on every bind from the user's face URL.
        com.bumptech.glide.DrawableRequestBuilder glideBuilder = com.bumptech.glide.Glide.with(context).load(data.userInfo.getFaceUrl());
        // No placeholder is set, so only a failed load falls back to the default avatar.
        glideBuilder.error(R.mipmap.ic_avatar_default);
        glideBuilder.into(avatarView);

        if (!TextUtils.isEmpty(keyword)) {
            // The matcher scans the same nickname the span string wraps, so the match start and
            // end offsets fit the span directly. Example: keyword "li" in "lili" colors 0–2 and
            // 2–4.
            SpannableString spannableString = new SpannableString(data.userInfo.getNickName());
            // the keyword is matched literally, not as a regular expression
            Pattern pattern = Pattern.compile(Pattern.quote(keyword));
            Matcher matcher = pattern.matcher(data.userInfo.getNickName());
            while (matcher.find()) {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6C97ED"))
                        , matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            nameView.setText(spannableString);
        } else {
            nameView.setText(data.userInfo.getNickName());
        }

        // The introduction is set without highlighting, even when a keyword is present.
        introduceView.setText(data.userInfo.getInstruction());

        // The listener from the model gets this view on click and can read the bound user from its
        // tag.
        itemView.setTag(data.userInfo);
        itemView.setOnClickListener(data.itemClickListener);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

}
