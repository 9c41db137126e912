/*
 * Binds one study resource row, choosing the icon and which labels to show by resource type, and
 * reports row clicks with the bound resource and position. The resource is stored as the row's tag
 * in bindData and read back from it on click; the position comes from bindPosition.
 */
package com.umeng.umzid.pro;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.umeng.pro.BaseItemViewHolder;
import com.velrono.data.server.cspro.entity.CSProStudyResourceBean;
import com.lorlanex.android.platform.utils.FormatUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ResourceViewHolder extends BaseItemViewHolder<StudyResourceItem> {

    /**
     * Set by bindPosition and read at click time, so clicks report the latest bound position.
     */
    private int position;

    public interface OnItemClickListener {
        void onItemClick(CSProStudyResourceBean data, int position);
    }

    public TextView resourceNameText;
    public TextView downloadedText;
    public TextView learnText;
    public ImageView typeImage;

    public ResourceViewHolder(View itemView, final OnItemClickListener listener) {
        super(itemView);
        resourceNameText = (TextView) itemView.findViewById(R.id.tv_resource_name);
        downloadedText = (TextView) itemView.findViewById(R.id.tv_downloaded);
        learnText = (TextView) itemView.findViewById(R.id.tv_learn);
        typeImage = (ImageView) itemView.findViewById(R.id.iv_type);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    // The tag is whatever bindData last stored; if no resource has been bound yet
                    // it is null.
                    CSProStudyResourceBean data = (CSProStudyResourceBean) v.getTag();
                    listener.onItemClick(data,position);
                }
                // The click is reported to the analytics helper whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public void bindData(Context context, StudyResourceItem data, int position) {
        CSProStudyResourceBean studyInfoBean = data.resource;
        // When the resource is null nothing is updated, so the views and the tag keep what an
        // earlier bind set.
        if (null != studyInfoBean){
            // Type 1 shows the size or the cached label, type 2 shows neither label, and any other
            // value shows the learn label; INVISIBLE keeps each hidden label's space in the
            // layout.
            if (studyInfoBean.getResourceType() == 1){
                typeImage.setImageResource(R.mipmap.icon_cspro_knowledge_review_video);
                learnText.setVisibility(View.INVISIBLE);
                downloadedText.setVisibility(View.VISIBLE);
                if (studyInfoBean.isDownloaded()){
                    downloadedText.setText("已缓存");
                }else {
                    downloadedText.setText(FormatUtils.formatFileSize(studyInfoBean.getSize()));
                }
            }else if (studyInfoBean.getResourceType() == 2){
                typeImage.setImageResource(R.mipmap.icon_cspro_knowledge_review_material);
                learnText.setVisibility(View.INVISIBLE);
                downloadedText.setVisibility(View.INVISIBLE);
            }else {
                typeImage.setImageResource(R.mipmap.icon_cspro_knowledge_review_homework);
                learnText.setVisibility(View.VISIBLE);
                downloadedText.setVisibility(View.INVISIBLE);
            }
            resourceNameText.setText(studyInfoBean.getResourceName());
            itemView.setTag(studyInfoBean);
        }
    }

    @Override
    public void bindPosition(int position) {
        super.bindPosition(position);
        this.position = position;
    }
}
