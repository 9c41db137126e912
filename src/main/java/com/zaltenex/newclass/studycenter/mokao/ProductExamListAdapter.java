/*
 * Lists practice papers in a RecyclerView for the mock exam screen, one row per StageEPaper from
 * the base class's mDatas. Only the first row shows a header. Each bind chooses one of three row
 * states from the shared questionRecord and the paper's is_finished value. Taps on the name, the
 * analysis button and the status view are forwarded to the listener set by the activity. The
 * activity must call setQuestionRecord and then notifyDataSetChanged for new button states to
 * appear.
 */
package com.zaltenex.newclass.studycenter.mokao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBQuestionRecord;
import com.velrono.data.server.entity.StageEPaper;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ProductExamListAdapter extends AbstractBaseRecycleViewAdapter<StageEPaper> {

    /**
     * Null, or a record for another paper id, means no row shows the continue state.
     */
    DBQuestionRecord questionRecord;
    private OnItemActionListener listener;

    public ProductExamListAdapter(Context context) {
        super(context);
    }

    private View initItemLayoutInflater(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ExamViewHolder) {
            final ExamViewHolder viewHolder = (ExamViewHolder) holder;
            // Only position 0 shows the heading, so the whole list gets one "试卷列表" title.
            if (position == 0) {
                viewHolder.headerLayout.setVisibility(View.VISIBLE);
                viewHolder.headerName.setText("试卷列表");
            } else {
                viewHolder.headerLayout.setVisibility(View.GONE);
            }
            // mDatas comes from the base adapter and is filled by setData.
            final StageEPaper paper = mDatas.get(position);
            ((ExamViewHolder) holder).nameView.setText(paper.name);

            //试卷名点击事件
            viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // With no listener, a tap only reaches the tracking call.
                    if(listener !=null){
                        listener.onPaperClick(paper);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            //答案解析按钮事件
            viewHolder.analyseStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if(listener !=null){
                        listener.onReportClick(paper);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            //判断该试卷是否有未完成答题状态（显示继续）
            if(questionRecord!=null&&questionRecord.getSafePaperId() == paper.paper_id){
                // Resource id 0 clears any background the status view had.
                viewHolder.statusView.setBackgroundResource(0);
                viewHolder.statusView.setTextColor(mContext.getResources().getColor(R.color.primary_blue));
                viewHolder.statusView.setText("继续");
                viewHolder.rightArrow.setVisibility(View.VISIBLE);
                viewHolder.statusView.setVisibility(View.VISIBLE);
                viewHolder.analyseStatus.setVisibility(View.GONE);
            } else
            //判断该试卷是否有完成答题状态（显示答案解析按钮）
            if(paper.is_finished==2){
                // Each branch sets all three views, because a recycled holder still carries the
                // previous row's visibilities.
                viewHolder.rightArrow.setVisibility(View.GONE);
                viewHolder.statusView.setVisibility(View.GONE);
                viewHolder.analyseStatus.setVisibility(View.VISIBLE);
            }
            else{
                viewHolder.analyseStatus.setVisibility(View.GONE);
                viewHolder.statusView.setVisibility(View.GONE);
                viewHolder.rightArrow.setVisibility(View.VISIBLE);
            }

            // Attached on every row, but the status view is visible only in the continue state.
            viewHolder.statusView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener!=null){
                        listener.onContinueClick(paper);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses the same row layout; the header is toggled inside it rather than
        // using a separate view type.
        return new ExamViewHolder(initItemLayoutInflater(parent, R.layout.item_product_no_group_layout));
    }

    public class ExamViewHolder extends RecyclerView.ViewHolder {

        public View headerLayout;
        public TextView headerName;
        public View contentLayout;
        public TextView analyseStatus;
        public TextView nameView;
        public View rightArrow;
        /**
         * Shown only for the paper matching the answer record.
         */
        TextView statusView;//已作答or继续作答的状态

        public ExamViewHolder(View itemView) {
            super(itemView);
            headerLayout = itemView.findViewById(R.id.item_product_no_group_header_layout);
            headerName = (TextView) itemView.findViewById(R.id.item_product_no_group_header_name_view);
            contentLayout = itemView.findViewById(R.id.item_product_no_group_content_layout);
            analyseStatus = (TextView) itemView.findViewById(R.id.item_product_child_group_analyse_status);
            nameView = (TextView) itemView.findViewById(R.id.item_product_child_group_name_view);
            rightArrow = itemView.findViewById(R.id.item_product_child_group_right_arrow_view);
            statusView = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }

    /**
     * Takes effect on the next bind; the caller must notify the adapter to redraw rows already
     * shown.
     */
    public void setQuestionRecord(DBQuestionRecord questionRecord) {
        this.questionRecord = questionRecord;
    }

    public interface OnItemActionListener{
        void onPaperClick(StageEPaper paper);//点击试卷名称
        void onReportClick(StageEPaper paper);//点击答案解析按钮
        void onContinueClick(StageEPaper paper);//点击继续答题
    }

    /**
     * Set once by the activity in initListeners.
     */
    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }
}
