/*
 * Shows a phase's units from mDatas, which the base adapter holds, and picks each row's layout
 * from that unit's is_unit_test value. A value of 0 gives a common row with number, title and star
 * score, and 1 gives a unit-test row with a title and either a score or a not-answered notice.
 * getItemViewType returns that field directly, onCreateViewHolder maps it to a holder, and
 * onBindViewHolder dispatches on the holder's class. Both row kinds report taps through
 * UnitClickListener with the tapped unit. bindScore draws a score's digits larger than its unit
 * suffix.
 */
package com.zaltenex.newclass.cloudschool.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.CheckPointPhaseUnitList;
import com.zaltenex.newclass.widget.ScoreStarView;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class UnitListRecycleViewAdapter extends AbstractBaseRecycleViewAdapter<CheckPointPhaseUnitList.PhaseUnitTask> {

    /**
     * May be null. Taps then only record the tracking event.
     */
    public UnitClickListener listener;

    public UnitListRecycleViewAdapter(Context context) {
        super(context);
    }

    public void setListener(UnitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The field is used as the view type unchanged. Values other than 0 or 1 reach the default
        // branch of onCreateViewHolder, which returns null.
        return mDatas.get(position).is_unit_test;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CheckPointPhaseUnitList.PhaseUnitTask unit = mDatas.get(position);
        // A null entry leaves the holder showing whatever it was last bound to.
        if (unit == null) {
            return;
        }
        if (holder instanceof CommonViewHolder) {
            CommonViewHolder commonViewHolder = (CommonViewHolder) holder;
            commonViewHolder.numberView.setText(unit.number);
            commonViewHolder.titleView.setText(unit.title);
            commonViewHolder.scoreStarView.setScore(unit.star);
            commonViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onUnitClick(unit);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (holder instanceof EvaluationViewHolder) {
            EvaluationViewHolder evaluationViewHolder = (EvaluationViewHolder) holder;
            evaluationViewHolder.titleView.setText(unit.title);
            // Status 2 means finished, so the row shows the finish marker and the score. The int
            // cast drops any fractional part of the score. Any other status shows the notice text
            // and hides the marker.
            if (unit.status == 2) {
                evaluationViewHolder.finishView.setVisibility(View.VISIBLE);
                bindScore((int) unit.score, evaluationViewHolder.scoreView);
            } else {
                // The notice is written to the same view as the score, so each bind overwrites the
                // text from a holder's previous use.
                evaluationViewHolder.scoreView.setText(mContext.getString(R.string.check_point_detail_type_evaluation_no_answer_notice));
                evaluationViewHolder.finishView.setVisibility(View.GONE);
            }
            evaluationViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onUnitClick(unit);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public class EvaluationViewHolder extends RecyclerView.ViewHolder {
        public View layout;
        public TextView titleView;
        public TextView scoreView;
        public View finishView;

        public EvaluationViewHolder(View v) {
            super(v);
            layout = v.findViewById(R.id.item_unit_list_evaluation_type_layout);
            titleView = v.findViewById(R.id.item_unit_list_evaluation_type_title);
            scoreView = v.findViewById(R.id.item_unit_list_evaluation_type_score);
            finishView = v.findViewById(R.id.item_unit_list_evaluation_type_finish_view);
        }
    }

    public class CommonViewHolder extends RecyclerView.ViewHolder {
        public View layout;
        public TextView numberView;
        public TextView titleView;
        public ScoreStarView scoreStarView;

        public CommonViewHolder(View v) {
            super(v);
            layout = v.findViewById(R.id.item_unit_list_type_layout);
            numberView = v.findViewById(R.id.item_unit_list_type_title);
            titleView = v.findViewById(R.id.item_unit_list_task_desc);
            scoreStarView = v.findViewById(R.id.check_point_grid_score_star_view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new EvaluationViewHolder(inflateView(parent, R.layout.item_unit_task_evaluation_type));
            case 0:
                return new CommonViewHolder(inflateView(parent, R.layout.item_unit_task_common_type));
            default:
                return null;
        }
    }

    private View inflateView(ViewGroup parent, int id) {
        return LayoutInflater.from(parent.getContext()).inflate(id, parent, false);
    }

    /**
     * Draws the leading part of the score at 24dp and the rest at 16dp, with at most three
     * characters large. For example, 8 gives "8分" with "8" large, 85 gives "85分" with "85" large,
     * and 1000 gives "1000分" with "100" large and "0分" small. The suffix always makes the string
     * at least two characters long.
     */
    private void bindScore(int score, TextView view) {
        String numberString = score + "分";
        SpannableStringBuilder builder = new SpannableStringBuilder(numberString);
        if (numberString.length() == 2) {
            builder.setSpan(new AbsoluteSizeSpan(24, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(16, true), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (numberString.length() == 3) {
            builder.setSpan(new AbsoluteSizeSpan(24, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(16, true), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (numberString.length() > 3) {
            builder.setSpan(new AbsoluteSizeSpan(24, true), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(16, true), 3, numberString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(builder);
    }

    /**
     * Implemented by the screen to handle taps on either row kind.
     */
    public interface UnitClickListener {
        void onUnitClick(CheckPointPhaseUnitList.PhaseUnitTask unit);
    }
}
