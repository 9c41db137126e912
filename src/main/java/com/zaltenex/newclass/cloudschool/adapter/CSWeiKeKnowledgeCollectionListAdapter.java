/*
 * Binds a flat RecyclerView of a part's knowledge tasks, with badges for high frequency, an
 * attached video, collection and studied state, plus a checkbox in select mode. The data list is
 * kept by reference, so the caller's list is the one shown, and edits to it appear on the next
 * bind. Row taps go to an OnKnowledgeClickListener as a check or an open, depending on selectMode.
 */
package com.zaltenex.newclass.cloudschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.CSWeiKePartTaskListBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 微课知识点收集列表适配
 */
public class CSWeiKeKnowledgeCollectionListAdapter extends RecyclerView.Adapter<CSWeiKeKnowledgeCollectionListAdapter.KnowledgeViewHolder> {
    private List<CSWeiKePartTaskListBean.CSWeiKePartTaskBean> datas;
    /**
     * Public, and also settable through setListener. With a null listener a tap only reaches the
     * analytics call.
     */
    public OnKnowledgeClickListener listener;
    private boolean selectMode;

    public CSWeiKeKnowledgeCollectionListAdapter(Context context) {

    }

    @Override
    public void onBindViewHolder(KnowledgeViewHolder holder, final int position) {
        final CSWeiKePartTaskListBean.CSWeiKePartTaskBean item = datas.get(position);

        // Each badge is set both ways on every bind because holders are reused. highFrequency 2
        // shows the high-frequency mark, a positive lessonId the video mark, collection 1 the
        // collected mark, and status 2 the studied label.
        if (item.knowledge != null && item.knowledge.highFrequency == 2) {
            holder.highFrequencyView.setVisibility(View.VISIBLE);
        } else {
            holder.highFrequencyView.setVisibility(View.GONE);
        }
        if (item.lessonId > 0) {
            holder.videoView.setVisibility(View.VISIBLE);
        } else {
            holder.videoView.setVisibility(View.GONE);
        }
        if (item.collection == 1) {
            holder.collectionView.setVisibility(View.VISIBLE);
        } else {
            holder.collectionView.setVisibility(View.GONE);
        }
        if (item.status == 2) {
            holder.finishStatusView.setVisibility(View.VISIBLE);
            holder.finishStatusView.setText("已学习");
        } else {
            holder.finishStatusView.setVisibility(View.GONE);
        }
        if (selectMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // The checkbox mirrors item.isSelected at bind time, so the listener has to write the new
        // state into the item and refresh the list for a check to stick.
        if (item.isSelected) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.titleView.setText(item.title);

        // position is captured at bind time, so it is only current until items move without a
        // rebind. In select mode the tap reports the item's isSelected from before any toggle.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (selectMode) {
                    if (listener != null) {
                        listener.onItemCheck(position, item.isSelected);
                    }
                } else {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
                // Reports the tap to the Sensors Data analytics SDK after the listener runs.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public KnowledgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = initItemLayoutInflater(parent, R.layout.item_cs_weike_knowledge);
        KnowledgeViewHolder holder = new KnowledgeViewHolder(itemView);
        return holder;
    }

    /**
     * Inflates with the parent's context and attachToRoot false, because RecyclerView attaches
     * item views itself.
     */
    private View initItemLayoutInflater(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public int getItemCount() {
        // A null list, as before setDatas is called, shows no rows.
        return null == datas ? 0 : datas.size();
    }

    public void setListener(OnKnowledgeClickListener listener) {
        this.listener = listener;
    }

    public void setDatas(List<CSWeiKePartTaskListBean.CSWeiKePartTaskBean> datas) {
        this.datas = datas;
    }

    public List<CSWeiKePartTaskListBean.CSWeiKePartTaskBean> getDatas() {
        return datas;
    }

    /**
     * Clears isSelected only on items that have a knowledge object, whether select mode is turning
     * on or off. No notification is sent, so the caller must refresh the list.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (datas != null) {
            //多选模式切换时，先将已选择的移除选择
            for (CSWeiKePartTaskListBean.CSWeiKePartTaskBean item : datas) {
                if (item.knowledge != null) {
                    item.isSelected = false;
                }
            }
        }
    }

    public class KnowledgeViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public CheckBox checkBox;
        public TextView titleView;
        public View highFrequencyView;
        public View videoView;
        public View collectionView;
        public TextView finishStatusView;

        public KnowledgeViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.item_cs_weike_knowledge_list_root_view);
            checkBox = (CheckBox) itemView.findViewById(R.id.item_cs_weike_knowledge_cb_select);
            titleView = (TextView) itemView.findViewById(R.id.item_cs_weike_knowledge_title);
            highFrequencyView = itemView.findViewById(R.id.item_cs_weike_knowledge_high_frequency_view);
            videoView = itemView.findViewById(R.id.item_cs_weike_knowledge_video_view);
            collectionView = itemView.findViewById(R.id.item_cs_weike_knowledge_collection_view);
            finishStatusView = (TextView) itemView.findViewById(R.id.item_cs_weike_knowledge_finish_status);
        }
    }

    public interface OnKnowledgeClickListener {
        void onItemCheck(int position, boolean isSelected);
        void onItemClick(int position);
    }
}
