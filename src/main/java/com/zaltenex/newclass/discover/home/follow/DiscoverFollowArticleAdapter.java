/*
 * Extends the discover article list with an optional header row of up to three followed topics. It
 * also adds an empty-state row when topics exist but there are no articles. getItemCount,
 * getItemViewType and getHeaderCount work out how many extra rows sit before the articles. The
 * bind methods subtract that count before handing positions to the base adapter. The header links
 * each topic to its detail page and offers a link to the full follow list.
 */
package com.zaltenex.newclass.discover.home.follow;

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
import com.zaltenex.newclass.discover.adapter.DiscoverBaseArticleListAdapter;
import com.zaltenex.newclass.widget.LoadingViewHolder;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.service.RouterNavigator;
import com.lorlanex.android.service.ServiceLocator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFollowArticleAdapter extends DiscoverBaseArticleListAdapter{
    /**
     * These extra view types are handled here before falling back to the base adapter.
     */
    private static final int TYPE_TOPIC = -3;
    private static final int TYPE_EMPTY = -5;

    private List<DiscoverTopic> topics = new ArrayList<>();

    public DiscoverFollowArticleAdapter(Context context) {
        super(context);
    }

    /**
     * Titles of up to six characters are kept. Longer ones keep five characters and gain an
     * ellipsis, so a seven-character title becomes its first five characters plus "...". Null or
     * empty titles are returned unchanged.
     */
    private String shortenTitle(String title){
        if (TextUtils.isEmpty(title)){
            return title;
        }
        if (title.length() <= 6){
            return title;
        }
        return title.substring(0, 5) + "...";
    }

    private boolean hasTopics(){
        return topics != null && topics.size() > 0;
    }


    /**
     * Stores the list as given, null included; hasTopics treats null and empty alike. The caller
     * must notify the adapter afterwards.
     */
    public void setTopics(List<DiscoverTopic> discoverTopics) {
        topics = discoverTopics;
    }

    @Override
    public int getItemCount() {
        // With topics and no articles this is 1 header + 1 empty row = 2. With topics and 10
        // articles it is 11. Without topics it is just the article count, so no empty row appears.
        int headerCount = (hasTopics() ? 1 : 0);
        if (super.getItemCount() == 0 && headerCount == 1){
            return headerCount + 1; // 空动态&&有话题
        } else {
            return super.getItemCount() + headerCount;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Row 1 is the empty row only when there are no articles, and getItemCount allows that
        // only with a topic header at row 0. Other rows shift back by the header count into the
        // base adapter's positions.
        if (position == 0 && hasTopics()){
            return TYPE_TOPIC;
        } else if (position == 1 && super.getItemCount() == 0)  {
            return TYPE_EMPTY;
        }
        return super.getItemViewType(position - getHeaderCount());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopicViewHolder){
            TopicViewHolder topicViewHolder = (TopicViewHolder) holder;

            // Topic ids go into the view tags because the shared click listener reads them back
            // from the clicked view.
            topicViewHolder.topicView1.setText(shortenTitle(topics.get(0).getTopicName()));
            topicViewHolder.topicView1.setTag(topics.get(0).getId());

            // One topic hides both other slots, and two topics hide only the third. Slots are
            // hidden explicitly because a recycled holder may still show earlier topics.
            if (topics.size() > 1) {
                topicViewHolder.topicView2.setText(shortenTitle(topics.get(1).getTopicName()));
                topicViewHolder.topicView2.setTag(topics.get(1).getId());
                topicViewHolder.topicView2.setVisibility(View.VISIBLE);
            } else {
                topicViewHolder.topicView2.setVisibility(View.GONE);
                topicViewHolder.topicView3.setVisibility(View.GONE);
            }

            if (topics.size() > 2) {
                topicViewHolder.topicView3.setText(shortenTitle(topics.get(2).getTopicName()));
                topicViewHolder.topicView3.setTag(topics.get(2).getId());
                topicViewHolder.topicView3.setVisibility(View.VISIBLE);
            } else {
                topicViewHolder.topicView3.setVisibility(View.GONE);
            }
            return;
        }

        super.onBindViewHolder(holder, position - getHeaderCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_TOPIC){
            return new TopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_follow_topic_layout, parent, false));
        } else if (viewType == TYPE_EMPTY){
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            LoadingDataStatusView emptyStatusView = new LoadingDataStatusView(parent.getContext());
            emptyStatusView.setLayoutParams(layoutParams);

            return new LoadingViewHolder(emptyStatusView, R.mipmap.ic_empty_discover_follow, "您还没有关注任何人", R.color.transparent);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    private static class TopicViewHolder extends RecyclerView.ViewHolder{
        TextView topicView1;
        TextView topicView2;
        TextView topicView3;
        public TopicViewHolder(@NonNull View itemView) {
            super(itemView);
            topicView1 = itemView.findViewById(R.id.tv_topic1);
            topicView2 = itemView.findViewById(R.id.tv_topic2);
            topicView3 = itemView.findViewById(R.id.tv_topic3);
            // The tag is cast to long, so each topic view must be bound with a topic id before it
            // can be tapped.
            View.OnClickListener listener = v -> {
                long topicId = (long) v.getTag();
                RouterNavigator.openTopicDetail(v.getContext(), topicId);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            };
            topicView1.setOnClickListener(listener);
            topicView2.setOnClickListener(listener);
            topicView3.setOnClickListener(listener);

            // Opens the attention page for the signed-in account's uid.
            itemView.findViewById(R.id.tv_all_topic).setOnClickListener(v -> {
                long uid = ServiceLocator.getAccountService().getUid();
                RouterNavigator.openAttention(v.getContext(), uid, 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @Override
    public int getHeaderCount() {
        return (getItemCount() - super.getItemCount() );
    }

    @Override
    public int adjustPosition(int position) {
        if (hasTopics()){
            return (position - 1);
        }
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A full bind goes through the override above so the topic header is rebound. Partial
        // payload updates go straight to the base adapter with the header rows subtracted.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            super.onBindViewHolder(holder, (position - getHeaderCount()), payloads);
        }
    }
}
