/*
 * Extends the recommend list adapter with an optional header row of up to six topic links above
 * the articles. The header exists only while the topic list is non-empty: then the item count
 * grows by one, position 0 gets view type -4, and other positions are shifted before the
 * superclass handles them. setTopics only replaces the list, so the caller must notify the adapter
 * afterwards.
 */
package com.zaltenex.newclass.discover.home.square;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.DiscoverTopic;
import com.zaltenex.newclass.discover.home.recommend.HomeDiscoverRecommendListAdapter;
import com.lorlanex.android.service.RouterNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class DiscoverSquareRecommendTopicAdapter extends HomeDiscoverRecommendListAdapter {


    /**
     * May become null through setTopics; hasTopics treats null and empty alike.
     */
    private List<DiscoverTopic> topics = new ArrayList<>();


    public DiscoverSquareRecommendTopicAdapter(Context context) {
        super(context);
    }

    /**
     * Example: a 10-character title becomes its first 8 characters plus "..."; titles of 8 or
     * fewer characters, empty or null, are returned as is.
     */
    private String shortenTitle(String topicTitle) {
        if (!TextUtils.isEmpty(topicTitle)) {
            if (topicTitle.length() > 8) {
                return topicTitle.substring(0, 8) + "...";
            }
        }
        return topicTitle;
    }

    private boolean hasTopics() {
        return topics != null && topics.size() > 0;
    }

    public void setTopics(List<DiscoverTopic> topics) {
        this.topics = topics;
    }

    @Override
    public int getItemCount() {
        if (hasTopics()) {
            return super.getItemCount() + 1;
        } else {
            return super.getItemCount();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (hasTopics()) {
            if (position == 0) {
                return -4;
            } else {
                return super.getItemViewType(position - 1);
            }
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopicViewHolder) {
            TopicViewHolder tHolder = (TopicViewHolder) holder;
            //出现多余的情况隐藏
            for (int i = 0; i < 6; i++) {
                TextView textView = tHolder.topicViews.get(i);
                if (i < topics.size()) {
                    textView.setVisibility(View.VISIBLE);
                    DiscoverTopic topic = topics.get(i);
                    textView.setText(shortenTitle(topic.getTopicName()));
                    // The topic id is stored as the tag that topicClickListener reads back and
                    // casts to long.
                    textView.setTag(topic.getId());
                    textView.setOnClickListener(topicClickListener);
                } else {
                    textView.setVisibility(View.GONE);
                }
            }
        } else {
            // Article rows are shifted by getHeaderCount, which includes the topic row when
            // present.
            super.onBindViewHolder(holder, position - getHeaderCount());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -4 is the type getItemViewType assigns to the topic row at position 0.
        if (viewType == -4) {
            return new TopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_square_recommend_topic_layout, parent, false));
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public int getHeaderCount() {
        return super.getHeaderCount() + (hasTopics() ? 1 : 0);
    }

    @Override
    public int adjustPosition(int position) {
        // Maps an adapter position to an article index by removing the topic row when present.
        return hasTopics() ? position - 1 : position;
    }

    private View.OnClickListener topicClickListener = v -> {

        // The cast relies on the tag set in onBindViewHolder; the click is also passed to the
        // Sensors Data tracking helper.
        long topicId = (long) v.getTag();
        RouterNavigator.openTopicDetail(v.getContext(), topicId);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };

    private static class TopicViewHolder extends RecyclerView.ViewHolder {

        List<TextView> topicViews;

        public TopicViewHolder(@NonNull View itemView) {
            super(itemView);
            topicViews = new ArrayList<>();
            topicViews.add(itemView.findViewById(R.id.topic1));
            topicViews.add(itemView.findViewById(R.id.topic2));
            topicViews.add(itemView.findViewById(R.id.topic3));
            topicViews.add(itemView.findViewById(R.id.topic4));
            topicViews.add(itemView.findViewById(R.id.topic5));
            topicViews.add(itemView.findViewById(R.id.topic6));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A full bind goes through the two-argument method, which handles the topic row; a partial
        // bind goes straight to the superclass with the shifted position.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            //有payload(payloads集合中是有信息的，不是空的)，说明是属于局部刷新
            super.onBindViewHolder(holder, position - getHeaderCount(), payloads);
        }
    }
}
