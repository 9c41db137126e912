/*
 * Builds the fixed vertical timeline of steps shown on the refund/re-study status screen. Before
 * binding, the activity must call setRequestType and then exactly one of setReFundStatus or
 * setReStudyStatus. requestType sets the row count: 4 for refund, 3 for re-study, 0 otherwise.
 * Each row's icon, label color, date and description are chosen from position and the apply's
 * status code, with no data list behind the rows.
 */
package com.zaltenex.newclass.studycenter.refund;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.refund.ReFundStatusBean;
import com.velrono.data.server.refund.ReStudyStatusBean;

import java.text.SimpleDateFormat;

public class RefundRestudyStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Dates show as month-day only, so the year is never displayed.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
    private int requestType;
    /**
     * At most one of these apply objects is used, chosen by requestType. The other stays null
     * unless its setter was also called.
     */
    private ReFundStatusBean.ReFundApplyBean refundApply;
    private ReStudyStatusBean.ReStudyApplyBean restudyApply;
    private Context context;
    /**
     * Single shared text taken from whichever status setter ran last. It is shown under every row
     * whose case sets descView.
     */
    private String description;


    /**
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    private View initItemLayoutInflater(@NonNull ViewGroup parent, @LayoutRes int id) {
        return LayoutInflater.from(parent.getContext()).inflate(id, parent, false);
    }

    /**
     * Every row uses this holder and one layout; the looks differ only by what onBindViewHolder
     * sets.
     */
    public class StatusViewHolder extends RecyclerView.ViewHolder{
        private TextView timeView,noticeView,descView;
        private ImageView iconView;
        private View lineView;
        public StatusViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.refund_repeat_status_time_view);
            iconView = (ImageView) itemView.findViewById(R.id.refund_repeat_status_img);
            noticeView = (TextView) itemView.findViewById(R.id.refund_repeat_status_notice_view);
            lineView = (View) itemView.findViewById(R.id.refund_repeat_line_view);
            descView = (TextView) itemView.findViewById(R.id.refund_repeat_status_notice_desc_view);
        }
    }

    public RefundRestudyStatusAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Example: requestType 1 gives submit, review, finance and done rows (4). Type 2 has no
        // finance step, so it has submit, review and done rows (3).
        switch (requestType){
            case 1:
                 return 4;
            case 2:
                return 3;
            default:
                return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatusViewHolder(initItemLayoutInflater(parent, R.layout.item_refund_repeat_stauts_layout));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StatusViewHolder viewHolder = (StatusViewHolder)holder;
        // Holders are recycled, so the optional time and description and the connector line are
        // reset on each bind. Each case then shows only what it needs.
        viewHolder.timeView.setVisibility(View.INVISIBLE);
        viewHolder.descView.setVisibility(View.INVISIBLE);
        viewHolder.lineView.setVisibility(View.VISIBLE);
        //共用的资料部分
        if (position == 0){
            // Row 0 is always drawn as completed. Only the date source differs: applyDate for
            // refund, createDate for re-study.
            viewHolder.noticeView.setTextColor(context.getResources().getColor(R.color.primary_blue));
            viewHolder.noticeView.setText("提交资料成功");
            viewHolder.iconView.setImageResource(R.mipmap.refund_report_card_checked);
            switch (requestType){
                case 1:
                    viewHolder.timeView.setText(dateFormat.format(refundApply.applyDate));
                    viewHolder.timeView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    viewHolder.timeView.setText(dateFormat.format(restudyApply.createDate));
                    viewHolder.timeView.setVisibility(View.VISIBLE);
                    break;
            }

        }else if (position == 1){
            // Row 1 is the review step. Its look depends on the apply status, and the two flows
            // use different codes.
            switch (requestType){
                case 1:
                    // Refund codes: 1 and 2 both count as review passed, 0 is in progress, and -1
                    // shows the error icon with the description.
                    switch (refundApply.status){
                        case 1:
                        case 2:
                            viewHolder.iconView.setImageResource(R.mipmap.refund_restudy_verify_checked);
                            viewHolder.noticeView.setTextColor(context.getResources().getColor(R.color.primary_blue));
                            viewHolder.noticeView.setText("资料审核通过");
                            viewHolder.timeView.setText(dateFormat.format(refundApply.dataCheckDate));
                            viewHolder.timeView.setVisibility(View.VISIBLE);
                            break;

                        case 0:
                            viewHolder.iconView.setImageResource(R.mipmap.refund_restudy_verify_checked);
                            viewHolder.noticeView.setTextColor(context.getResources().getColor(R.color.primary_blue));
                            viewHolder.noticeView.setText("资料审核中");
                            // While refund review is in progress, the date appears only when
                            // dataCheckStatus is positive. Otherwise the time view keeps the
                            // INVISIBLE set at the top.
                            if (refundApply.dataCheckStatus > 0){
                                viewHolder.timeView.setText(dateFormat.format(refundApply.dataCheckDate));
                                viewHolder.timeView.setVisibility(View.VISIBLE);
                            }
                            viewHolder.descView.setText(description);
                            viewHolder.descView.setVisibility(View.VISIBLE);
                            break;
                        case -1:
                            viewHolder.iconView.setImageResource(R.mipmap.refund_restudy_verfiy_error_icon);
                            viewHolder.noticeView.setTextColor(Color.parseColor("#f54030"));
                            viewHolder.noticeView.setText("资料审核失败");
                            viewHolder.timeView.setText(dateFormat.format(refundApply.dataCheckDate));
                            viewHolder.descView.setText(description);
                            viewHolder.timeView.setVisibility(View.VISIBLE);
                            viewHolder.descView.setVisibility(View.VISIBLE);
                            break;
                    }
                    break;
                case 2:
                    // Re-study codes differ from refund: 2 is the error case, 1 is passed and 0 is
                    // in progress. All three take their date from updateDate.
                    switch (restudyApply.status){
                        case 2:
                            viewHolder.iconView.setImageResource(R.mipmap.refund_restudy_verfiy_error_icon);
                            viewHolder.noticeView.setTextColor(Color.parseColor("#f54030"));
                            viewHolder.noticeView.setText("资料审核失败");
                            viewHolder.timeView.setText(dateFormat.format(restudyApply.updateDate));
                            viewHolder.descView.setText(description);
                            viewHolder.timeView.setVisibility(View.VISIBLE);
                            viewHolder.descView.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            viewHolder.iconView.setImageResource(R.mipmap.refund_restudy_verify_checked);
                            viewHolder.noticeView.setTextColor(context.getResources().getColor(R.color.primary_blue));
                            viewHolder.noticeView.setText("资料审核通过");
                            viewHolder.timeView.setText(dateFormat.format(restudyApply.updateDate));
                            viewHolder.timeView.setVisibility(View.VISIBLE);
                            break;
                        case 0:
                            viewHolder.iconView.setImageResource(R.mipmap.refund_restudy_verify_checked);
                            viewHolder.noticeView.setTextColor(context.getResources().getColor(R.color.primary_blue));
                            viewHolder.noticeView.setText("资料审核中");
                            viewHolder.descView.setText(description);
                            viewHolder.descView.setVisibility(View.VISIBLE);
                            // The in-progress case shows an empty time view instead of a date.
                            viewHolder.timeView.setText("");
                            viewHolder.timeView.setVisibility(View.VISIBLE);
                            break;
                    }
                    break;
            }
        }else if (position == 2){
            // Row 2 is the finance step for refund but the final done row for re-study.
            switch (requestType){
                case 1:
                    // Refund status 2 shows payCheckDate. Status 1 shows the description with no
                    // date. For 0 and -1 the row is grey, with time and description left hidden by
                    // the reset.
                    switch (refundApply.status){
                        case 2:
                            viewHolder.iconView.setImageResource(R.mipmap.refund_request_fund_checked_icon);
                            viewHolder.noticeView.setTextColor(context.getResources().getColor(R.color.primary_blue));
                            viewHolder.noticeView.setText("财务退费");
                            viewHolder.timeView.setText(dateFormat.format(refundApply.payCheckDate));
                            viewHolder.timeView.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            viewHolder.iconView.setImageResource(R.mipmap.refund_request_fund_checked_icon);
                            viewHolder.noticeView.setTextColor(context.getResources().getColor(R.color.primary_blue));
                            viewHolder.noticeView.setText("财务退费中");
                            viewHolder.descView.setText(description);
                            viewHolder.descView.setVisibility(View.VISIBLE);
                            viewHolder.timeView.setText("");
                            viewHolder.timeView.setVisibility(View.VISIBLE);
                            break;
                        case 0:
                        case -1:
                            viewHolder.iconView.setImageResource(R.mipmap.refund_request_fund_unchecked_icon);
                            viewHolder.noticeView.setTextColor(Color.parseColor("#999999"));
                            viewHolder.noticeView.setText("财务退费");
                            break;
                    }
                    break;
                case 2:
                    // Only re-study status 1 draws the done row as reached, with the description.
                    // Every other status draws it grey.
                    if (restudyApply.status == 1){
                        viewHolder.iconView.setImageResource(R.mipmap.refund_restudy_status_finish_checked);
                        viewHolder.noticeView.setTextColor(context.getResources().getColor(R.color.primary_blue));
                        viewHolder.descView.setText(description);
                        viewHolder.descView.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.iconView.setImageResource(R.mipmap.refund_restudy_status_finish);
                        viewHolder.noticeView.setTextColor(Color.parseColor("#999999"));
                    }
                    viewHolder.noticeView.setText("完成");
                    // Hides the connector line below the last row; for re-study that is position
                    // 2.
                    viewHolder.lineView.setVisibility(View.INVISIBLE);
                    break;
            }
        }else if (position == 3){
            switch (requestType){
                case 1:
                    // Refund's done row counts as reached only at status 2, the same value that
                    // shows the finance date in row 2.
                    if (refundApply.status == 2){
                        viewHolder.iconView.setImageResource(R.mipmap.refund_restudy_status_finish_checked);
                        viewHolder.noticeView.setTextColor(context.getResources().getColor(R.color.primary_blue));
                        viewHolder.descView.setText(description);
                        viewHolder.descView.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.iconView.setImageResource(R.mipmap.refund_restudy_status_finish);
                        viewHolder.noticeView.setTextColor(Color.parseColor("#999999"));
                    }
                    viewHolder.noticeView.setText("完成");
                    viewHolder.lineView.setVisibility(View.INVISIBLE);
                    break;
            }
        }

    }
    /**
     * A null bean or null restudyApply leaves the stored apply and description unchanged.
     */
    public void setReStudyStatus(ReStudyStatusBean reStudyStatus) {
        if (reStudyStatus != null) {
            restudyApply = reStudyStatus.restudyApply;
            if (restudyApply != null) {
                description = restudyApply.description;
            }
        }
    }
    /**
     * Same null handling as setReStudyStatus. Whichever setter runs last sets description.
     */
    public void setReFundStatus(ReFundStatusBean reFundStatus) {
        if (reFundStatus != null) {
            refundApply = reFundStatus.reFundApply;
            if (refundApply != null) {
                description = refundApply.description;
            }
        }
    }
    /**
     * Call before the adapter is attached, since getItemCount reads this value directly.
     */
    public void setRequestType(int requestType){this.requestType = requestType;}

}
