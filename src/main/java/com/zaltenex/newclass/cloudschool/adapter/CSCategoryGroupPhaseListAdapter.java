/*
 * Shows phases and their units as one flat RecyclerView list and maps each adapter position back
 * to a phase and a unit slot. A phase with units takes one row per unit plus one trailing summary
 * row. A phase with a null or empty unit list takes a single row. getTotalCount, getPhaseIndex and
 * getUnitIndex all walk datas in order with these same block sizes, so they must stay in step.
 * onBindViewHolder uses the mapping to pick each row's look and decides, from lock, start time and
 * the previous unit's finish state, whether a unit is open. It stores that decision in the unit's
 * isOpen flag, which the row's click listener reads before passing the unit to the registered
 * OnUnitClickListener.
 */
package com.zaltenex.newclass.cloudschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.CSCategoryPhaseListBean;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CSCategoryGroupPhaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Formats unit start times as year.month.day. It is created once in the constructor and reused
     * on every bind.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Every row holds both a phase-header part and a unit part, and binding hides or shows them
     * according to the row type.
     */
    public class PhaseListViewHolder extends RecyclerView.ViewHolder {
        public View phaseLineView;
        public TextView phaseTitleView;
        public View unitLayout;
        public View unitTopLine;
        public ImageView unitImage;
        public View unitBottomLine;
        public TextView unitTitleView;
        public TextView unitStartTimeView;

        public PhaseListViewHolder(View itemView) {
            super(itemView);

            phaseLineView = itemView.findViewById(R.id.item_cs_out_phase_line_view);
            phaseTitleView = (TextView) itemView.findViewById(R.id.item_cs_out_phase_list_phase_title_view);
            unitLayout = itemView.findViewById(R.id.item_cs_out_phase_list_unit_inc_layout);
            unitTopLine = itemView.findViewById(R.id.item_cs_phase_list_unit_top_line);
            unitImage = (ImageView) itemView.findViewById(R.id.item_cs_phase_list_unit_img);
            unitBottomLine = itemView.findViewById(R.id.item_cs_phase_list_unit_bottom_line);
            unitTitleView = (TextView) itemView.findViewById(R.id.item_cs_phase_list_unit_title_view);
            unitStartTimeView = (TextView) itemView.findViewById(R.id.item_cs_phase_list_unit_start_time_view);
        }
    }

    /**
     * viewType is used directly as the layout resource id. Inflating with attachToRoot false lets
     * RecyclerView attach the view itself while the parent's layout params still apply.
     */
    private View initItemLayoutInflater(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(viewType, parent, false);
        return itemView;
    }

    /**
     * setDatas replaces the contents of this list rather than the list object.
     */
    private List<CSCategoryPhaseListBean.CSCategoryPhaseBean> datas = new ArrayList<>();

    /**
     * Returns the adapter's own backing list, not a copy.
     */
    public List<CSCategoryPhaseListBean.CSCategoryPhaseBean> getDatas() {
        return datas;
    }

    private Map<Integer, Integer> phaseIndexMap = new HashMap<>();

    public CSCategoryGroupPhaseListAdapter(Context context) {
        dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        this.context = context;
    }

    /**
     * A null argument leaves the adapter empty. Because the items are copied into the adapter's
     * own list, later changes to the caller's list are not seen until setDatas is called again.
     */
    public void setDatas(List<CSCategoryPhaseListBean.CSCategoryPhaseBean> datas) {
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return getTotalCount();
    }

    /**
     * Example: two phases, one with 2 units and one with a null unit list, give (1 + 2) + 1 = 4
     * rows.
     */
    public int getTotalCount() {
        int totalCount = 0;
        for (CSCategoryPhaseListBean.CSCategoryPhaseBean phase: datas) {
            if (phase.unitList == null || phase.unitList.size() <= 0) {
                totalCount += 1;
            } else {
                totalCount += (1 + phase.unitList.size());
            }
        }

        return totalCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhaseListViewHolder viewHolder = (PhaseListViewHolder) holder;

        // Both lookups walk datas from the start, so binding a row takes time proportional to the
        // number of phases.
        int phaseIndex = getPhaseIndex(position);
        int unitIndex = getUnitIndex(position);

        CSCategoryPhaseListBean.CSCategoryPhaseBean phase = datas.get(phaseIndex);

        // unit stays null for a phase without units and also for the summary row after a phase's
        // units, where unitIndex equals unitList.size().
        CSCategoryPhaseListBean.CSCategoryPhaseUnitBean unit = null;
        if (phase != null) {
            if (phase.unitList != null && phase.unitList.size() > unitIndex) {
                unit = phase.unitList.get(unitIndex);
            }
        }

        final CSCategoryPhaseListBean.CSCategoryPhaseUnitBean clickedUnit = unit;
        if (phase != null) {
            // With no unit, a non-null unitList means this is the summary row after the phase's
            // units; an empty but non-null list also lands here, with no phase title shown. A null
            // unitList means this is the phase's only row, shown as not yet open.
            if (unit == null) {
                // 有单元数据
                if (phase.unitList != null) {
                    viewHolder.phaseLineView.setVisibility(View.GONE);
                    viewHolder.phaseTitleView.setVisibility(View.GONE);
                    viewHolder.unitTopLine.setVisibility(View.VISIBLE);
                    viewHolder.unitBottomLine.setVisibility(View.INVISIBLE);

                    // isFinished == 2 is the value this adapter treats as finished, for phases
                    // here and for units in setUnitIcon and in the previous-unit check.
                    if (phase.isFinished == 2) {
                        viewHolder.unitTitleView.setText("恭喜本阶段已全部学完");
                        setPhaseIcon(viewHolder.unitImage, true);
                    } else {
                        viewHolder.unitTitleView.setText("本阶段任务尚未完成，“加油”吧");
                        setPhaseIcon(viewHolder.unitImage, false);
                    }
                }
                // 无单元数据
                else {
                    viewHolder.phaseLineView.setVisibility(View.VISIBLE);
                    viewHolder.phaseTitleView.setVisibility(View.VISIBLE);
                    viewHolder.unitTopLine.setVisibility(View.INVISIBLE);
                    viewHolder.phaseTitleView.setText(phase.name);
                    viewHolder.unitTitleView.setText("本阶段暂未开放！");
                    setPhaseIcon(viewHolder.unitImage, false);
                }
                // Rows without a unit show neither a bottom connector nor a start time, which also
                // clears whatever a recycled unit row left visible.
                viewHolder.unitBottomLine.setVisibility(View.INVISIBLE);
                viewHolder.unitStartTimeView.setVisibility(View.INVISIBLE);
            } else {
                // The first unit of a phase carries the phase header and starts the connector line
                // with nothing above it. Later units hide the header and show lines on both sides.
                if (unitIndex == 0) {
                    viewHolder.phaseLineView.setVisibility(View.VISIBLE);
                    viewHolder.phaseTitleView.setVisibility(View.VISIBLE);
                    viewHolder.unitTopLine.setVisibility(View.INVISIBLE);
                    viewHolder.unitBottomLine.setVisibility(View.VISIBLE);
                    viewHolder.phaseTitleView.setText(phase.name);
                } else {
                    viewHolder.phaseLineView.setVisibility(View.GONE);
                    viewHolder.phaseTitleView.setVisibility(View.GONE);
                    viewHolder.unitTopLine.setVisibility(View.VISIBLE);
                    viewHolder.unitBottomLine.setVisibility(View.VISIBLE);
                }

                // Made visible again here because rows without a unit set it INVISIBLE and holders
                // are recycled across row types.
                viewHolder.unitStartTimeView.setVisibility(View.VISIBLE);
                viewHolder.unitTitleView.setText(unit.name);
                // startTime is formatted with dateFormat and compared with
                // System.currentTimeMillis below, so it is handled as epoch milliseconds.
                viewHolder.unitStartTimeView.setText(dateFormat.format(unit.startTime));
                // With lock == 0 the icon reflects only isFinished, and the click handler does not
                // consult isOpen for this unit.
                if (unit.lock == 0) {
                    setUnitIcon(viewHolder.unitImage, unit.isFinished);
                } else {
                    // A locked unit counts as open once its start time has passed, when it is the
                    // first unit of its phase, or when the unit before it is finished. For
                    // example, a future-dated third unit stays locked until the second unit's
                    // isFinished becomes 2.
                    unit.isOpen = true;
                    if (System.currentTimeMillis() > unit.startTime) {
                        setUnitIcon(viewHolder.unitImage, unit.isFinished);
                    } else {
                        if (unitIndex > 0) {
                            CSCategoryPhaseListBean.CSCategoryPhaseUnitBean beforeUnit = phase.unitList.get(unitIndex - 1);
                            if (beforeUnit != null && beforeUnit.isFinished == 2) {
                                setUnitIcon(viewHolder.unitImage, unit.isFinished);
                            } else {
                                // This line marks the unit as not open. The click handler
                                // reads it to refuse taps on locked units, so the row must be
                                // bound before it is clicked.
                                unit.isOpen = false;
                                viewHolder.unitImage.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.icon_cs_unit_lock));
                            }
                        } else {
                            setUnitIcon(viewHolder.unitImage, unit.isFinished);
                        }
                    }
                }
            }
        }

        // 单元点击事件
        viewHolder.unitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener is set again on every bind so that it captures the current row's
                // unit. Summary rows and not-open phase rows have no unit, so taps on them only
                // reach the click tracking below.
                if (unitClickListener != null && clickedUnit != null) {
                    if (clickedUnit.lock == 0) {
                        unitClickListener.onUnitClick(clickedUnit);
                    } else {
                        if (clickedUnit.isOpen) {
                            unitClickListener.onUnitClick(clickedUnit);
                        } else {
                            ToastUtil.showMessage2(context, "当前单元尚未开放！");
                        }
                    }
                }
                // The click is reported to the Sensors Data tracker whether or not the unit
                // listener was called.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PhaseListViewHolder vh = null;
        // viewType from RecyclerView is ignored, and every row is inflated from the same layout.
        View itemView = initItemLayoutInflater(parent, R.layout.item_cs_out_phase_list);
        vh = new PhaseListViewHolder(itemView);
        return vh;
    }

    private OnUnitClickListener unitClickListener;

    /**
     * Receives the tapped unit only when the unit is unlocked or its last bind left isOpen true.
     */
    public interface OnUnitClickListener {
        void onUnitClick(CSCategoryPhaseListBean.CSCategoryPhaseUnitBean unit);
    }

    public void setUnitClickListener(OnUnitClickListener listener) {
        unitClickListener = listener;
    }

    /**
     * 根据positon获取当前为phase中的第几个单元
     * @param position
     * @return
     */
    public int getUnitIndex(int position) {
        // Works in 1-based row numbers. It subtracts each phase's block size until the remainder
        // drops to zero or below, and the last positive value is the row's place in that block.
        // For example, with blocks of 3 and 1 rows, position 2 gives 3, and 3 - 3 = 0 stops at the
        // first phase. The result 3 - 1 = 2 equals that phase's unit count, which marks its
        // summary row.
        int tempIndex = position + 1;
        int unitIndex = tempIndex;
        for (int i = 0; i < datas.size(); i++) {
            int remainIndex;
            if (datas.get(i).unitList != null && datas.get(i).unitList.size() > 0) {
                remainIndex = tempIndex - (1+datas.get(i).unitList.size());
            } else {
                remainIndex = tempIndex - 1;
            }

            if (remainIndex <= 0) {
                unitIndex = tempIndex;
                break;
            }
            tempIndex = remainIndex;
        }

        return unitIndex - 1;
    }

    /**
     * 根据position获取当前在第几个阶段
     * @param position
     * @return
     */
    public int getPhaseIndex(int position) {
        // Uses the same subtraction as getUnitIndex but returns the phase whose block brings the
        // count to zero or below. For example, position 3 with blocks of 3 and 1 gives 4 - 3 = 1,
        // then 1 - 1 = 0, so phase 1. A position past the last row returns datas.size().
        int unitNum = position + 1;
        int i = 0;
        for (i = 0; i < datas.size(); i++) {
            if (datas.get(i).unitList != null && datas.get(i).unitList.size() > 0) {
                unitNum = unitNum - (1+datas.get(i).unitList.size());
                if (unitNum <= 0) {
                    return i;
                }
            } else {
                unitNum = unitNum - 1;

                if (unitNum <= 0) {
                    return i;
                }
            }
        }

        return i;
    }

    /**
     * isBlue selects the finished phase icon. Both icons are set as the view's background, not as
     * its image source.
     */
    private void setPhaseIcon(ImageView eImageView, boolean isBlue) {
        if (isBlue) {
            eImageView.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.icon_cs_phase_finish));
        } else {
            eImageView.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.icon_cs_phase_not_finish));
        }
    }

    /**
     * Only isFinished == 2 shows the finished unit icon; any other value shows the unfinished one.
     */
    private void setUnitIcon(ImageView eImageView, int isFinished) {
        if (isFinished == 2) {
            eImageView.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.icon_cs_unit_finish));
        } else {
            eImageView.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.icon_cs_unit_not_finish));
        }
    }
}
