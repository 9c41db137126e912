/*
 * Shows one attention topic as a clickable row. bindData stores the model as the row's tag and
 * fills in the topic name. The click listener set in the constructor reads that tag back and
 * reports it with the index last given to bindPosition, not the position passed to bindData.
 */
package com.zaltenex.newclass.discover.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.DiscoverSimpleTopic;
import com.zaltenex.newclass.discover.model.DiscoverAttentionTopicModel;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.BaseItemViewHolder;

public class DiscoverAttentionTopicViewHolder extends BaseItemViewHolder<DiscoverAttentionTopicModel> {

    @BindView(R.id.iv_topic)
    ImageView mIvTopic;
    @BindView(R.id.tv_topic_name)
    TextView mTvTopicName;

    /**
     * Index reported on click; only bindPosition writes it.
     */
    private int position;

    public DiscoverAttentionTopicViewHolder(View itemView,
                                          final AbstractBaseRecycleViewAdapter.OnItemClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // With a null listener no click handler is set, so row taps report nothing.
        if (listener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // The tag is read at click time, so the click reports whatever model bindData
                    // last stored; before any bind the tag is null and null is passed on.
                    DiscoverAttentionTopicModel attentionTopicModel = (DiscoverAttentionTopicModel) itemView.getTag();
                    listener.onItemClick(attentionTopicModel, position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    // 绑定数据
    @Override
    public void bindData(Context context, DiscoverAttentionTopicModel model, int position) {
        // On null input nothing changes: the text and the tag keep their earlier values.
        if (model == null || model.getData() == null) {
            return;
        }
        DiscoverSimpleTopic bean = model.getData();
        itemView.setTag(model);

        mTvTopicName.setText(bean.getTopicName());
    }


    // 记录当前位置
    @Override
    public void bindPosition(int position) {
        this.position = position;
        super.bindPosition(position);
    }
}
