/*
 * Adds a tappable last-read row to the article list. When selectable is set, the row sits at
 * adapter position displayMode. The item count grows by one, that position gets view type -1, and
 * getItem shifts later positions back by one so they still reach the right data. Clicking the row
 * forwards to lastReadListener.
 */
package com.zaltenex.newclass.discover.home.recommend;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.HomeDiscoverArticleItemBean;
import com.zaltenex.newclass.discover.adapter.DiscoverBaseArticleListAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 发现-推荐列表适配器（带上次阅读到这里）
 */
public class HomeDiscoverRecommendListAdapter extends DiscoverBaseArticleListAdapter {

    public OnLastReadClickListener lastReadListener;

    public HomeDiscoverRecommendListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // One extra row for the marker: ten articles with selectable set gives eleven rows.
        if (selectable) {
            return super.getItemCount() + 1;
        }
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (!selectable) {
            return super.getItemViewType(position);
        }

        if (displayMode == position) {
            return -1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LastReadViewHolder) {
            // A new click listener is attached on each bind. lastReadListener is read at click
            // time, so it may be set after binding.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (lastReadListener != null) {
                        lastReadListener.onLastReadClick();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == -1) {
            return new LastReadViewHolder(initItemLayoutInflater(parent, R.layout.item_discover_recommend_last_read_layout));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public void setLastReadListener(OnLastReadClickListener lastReadListener) {
        this.lastReadListener = lastReadListener;
    }

    @Override
    public HomeDiscoverArticleItemBean getItem(int position) {
        // With displayMode 4, position 4 is the marker. Position 5 returns data item 4, and
        // position 3 returns item 3.
        if (selectable && position > displayMode) {
            return super.getItem(position - 1);
        }

        return super.getItem(position);
    }

    @Override
    public boolean isShowFollow() {
        return true;
    }

    @Override
    public boolean isShowAuthor() {
        return false;
    }

    public interface OnLastReadClickListener{
        void onLastReadClick();
    }

    protected class LastReadViewHolder extends RecyclerView.ViewHolder {

        private TextView lastReadView;

        public LastReadViewHolder(View itemView) {
            super(itemView);
            lastReadView = itemView.findViewById(R.id.item_recommend_last_read_view);
            SpannableString spannableString = new SpannableString(mContext.getString(R.string.discover_last_read_notice));
            // Colors characters 7 to 10 of the string resource, since end index 11 is exclusive.
            // The string must be at least 11 characters long, or setSpan throws.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6C97ED")), 7, 11, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            lastReadView.setText(spannableString);
        }
    }
}
