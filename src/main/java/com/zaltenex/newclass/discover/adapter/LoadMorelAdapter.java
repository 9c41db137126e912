/*
 * Mixed-row RecyclerView adapter in which each item's type() value is also a layout resource id.
 * onCreateViewHolder inflates that layout and picks the matching holder, and full binds are
 * delegated to the holder's bindData and bindPosition. A partial bind with the "attention" payload
 * refreshes only the follow state and fan count of a follower row.
 */
package com.zaltenex.newclass.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.DiscoverFansBean;
import com.zaltenex.newclass.discover.model.BaseModel;
import com.zaltenex.newclass.discover.model.DiscoverFansModel;
import com.zaltenex.newclass.discover.viewholder.DiscoverAttentionTopicViewHolder;
import com.zaltenex.newclass.discover.viewholder.DiscoverAttentionUserViewHolder;
import com.zaltenex.newclass.discover.viewholder.DiscoverFollowerViewHolder;
import com.zaltenex.newclass.discover.viewholder.NoMoreArticleViewHolder;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.umeng.pro.AdapterItem;
import com.umeng.pro.BaseItemViewHolder;

import java.util.List;

public class LoadMorelAdapter extends AbstractBaseRecycleViewAdapter<AdapterItem> {

    public LoadMorelAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Used only when follower holders are created, so it must be set before those rows are
     * created.
     */
    OnAttentionListener attentionListener;

    public void setAttentionListener (OnAttentionListener listener){
        this.attentionListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind; otherwise only the first payload is read, and
        // it must be a String.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            String payload = (String) payloads.get(0);
            if (holder instanceof DiscoverFollowerViewHolder && "attention".equals(payload)) {
                DiscoverFollowerViewHolder viewHolder = (DiscoverFollowerViewHolder) holder;
                // The follower holder check above means this is a fans item, whose data is read as
                // DiscoverFansBean to refresh the mutual follow state and the fan count.
                BaseModel model = (DiscoverFansModel) getItem(position);
                if (model != null && model.getData() != null) {
                    viewHolder.setAttentionState(((DiscoverFansBean) model.getData()).isAttendMutual());
                    viewHolder.setFollowerText(((DiscoverFansBean) model.getData()).getFansNum());
                }

            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is used directly as the layout id to inflate, and the switch below then chooses
        // the holder class.
        View v = LayoutInflater.from(mContext).inflate(viewType, parent, false);
        switch (viewType) {
            case R.layout.discover_item_layout_attention_topic:
                return new DiscoverAttentionTopicViewHolder(v, mOnItemClickListener);
            case R.layout.discover_item_layout_attention_user:
                return new DiscoverAttentionUserViewHolder(v, mOnItemClickListener);
            case R.layout.discover_item_layout_fans:
                return new DiscoverFollowerViewHolder(v, attentionListener);
            case R.layout.item_base_no_more:
                return new NoMoreArticleViewHolder(v);
            default:
                return null;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each holder created above must be a BaseItemViewHolder for this cast to succeed.
        BaseItemViewHolder ig = (BaseItemViewHolder) holder;
        ig.bindData(mContext, getItem(position), position);
        ig.bindPosition(position);
    }

    /**
     * Extends the item click listener with a follow toggle callback that receives the checkbox,
     * the followee id and a current state flag.
     */
    public interface OnAttentionListener extends AbstractBaseRecycleViewAdapter.OnItemClickListener<AdapterItem> {

        void onAttentionChanged(CheckBox checkBox, long followeeId, boolean currentState);
    }
}
