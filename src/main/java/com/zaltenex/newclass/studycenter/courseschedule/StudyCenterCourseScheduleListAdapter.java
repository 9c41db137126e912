/*
 * Feeds a RecyclerView with one header row followed by one row per course schedule in mDatas, so
 * adapter position 0 is always the header and position p maps to mDatas index p - 1. The header
 * shows the goods name and end date, wires the report and service entries and shows or hides an
 * exam countdown. Schedule rows show the schedule alias and are disabled and marked when the goods
 * are invalid or status is 4. State comes in through setters and fields that are read at bind
 * time, and clicks go out through the CourseScheduleClickListener.
 */
package com.zaltenex.newclass.studycenter.courseschedule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.server.response.CountDownRes;
import com.zaltenex.newclass.data.adminapi.courseschedule.entity.CourseScheduleInfo;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.DrawableUtils;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.service.RouterNavigator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StudyCenterCourseScheduleListAdapter extends AbstractBaseRecycleViewAdapter<CourseScheduleInfo> {
    /**
     * When false, the header hides the effective date and every schedule row gets the invalid icon
     * and is disabled; this check runs before status is looked at.
     */
    private boolean goodsValid;
    /**
     * The value 4 gives schedule rows the out-of-date icon and disables them, but only while
     * goodsValid is true.
     */
    private int status;
    /**
     * Supplies the countdown number and its link; when null the countdown view is hidden.
     */
    private CountDownRes.CountDownDataBean countDownData;
    /**
     * When null, the header's name and date views keep whatever text they already had.
     */
    private DBUserGoods goods;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");

    public StudyCenterCourseScheduleListAdapter(Context context) {
        super(context);
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private View studyReportEnterView;
        private View serviceEnterView;
        private TextView goodsNameView;
        private TextView effectiveDateView;
        private TextView examTimeView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.studyReportEnterView = itemView.findViewById(R.id.study_goods_detail_study_report_enter_view);
            this.serviceEnterView = itemView.findViewById(R.id.study_goods_detail_service_enter_view);
            this.goodsNameView = (TextView)itemView.findViewById(R.id.study_goods_detail_name);
            this.effectiveDateView = (TextView)itemView.findViewById(R.id.study_goods_detail_effective_date);
            this.examTimeView = (TextView)itemView.findViewById(R.id.exam_time);   //距离开考时间
        }

        /**
         * Negative days hide the view. Otherwise the text is styled with a size span on the
         * number, a colour span over all of it and a rounded background.
         */
        private void showCountDown(int days){
            if(days >= 0){
                String content = "距离开考还有\n" + days + "天";

                SpannableString spannableString = new SpannableString(content);
                // The number sits just before the last character. For days = 12 the text has 10
                // characters, so the span runs from 10 - 1 - 2 = 7 to 9 and covers exactly "12".
                spannableString.setSpan(new AbsoluteSizeSpan(18, true),
                        spannableString.length() - 1 - String.valueOf(days).length(), spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.primary_blue));
                spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                examTimeView.setText(spannableString);

                int radiusCornerDp = 5;
                Drawable drawable = DrawableUtils.createRoundedDrawable(mContext, "#EFFDF7", "#09E686", DensityUtils.dp2pxBySystem(0.5f), DensityUtils.dp2pxBySystem(radiusCornerDp));
                examTimeView.setBackground(drawable);
                examTimeView.setVisibility(View.VISIBLE);
            } else {
                // Callers pass -1 when countdown data or its value is missing, which lands here.
                examTimeView.setVisibility(View.GONE);
            }
        }
    }

    private class GoodsViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ViewGroup.MarginLayoutParams defaultParams;
        private TextView categoryNameView;
        private ImageView outOfDateIcon;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView.findViewById(R.id.item_study_goods_root_view);
            // Copies the margins the layout was inflated with, so a recycled holder can get them
            // back after it was used as the last row.
            this.defaultParams = new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) this.rootView.getLayoutParams());
            this.categoryNameView = itemView.findViewById(R.id.item_study_goods_detail_second_category_name);
            this.outOfDateIcon = itemView.findViewById(R.id.item_study_goods_detail_out_of_date_view);
        }
    }

    private View initItemLayoutInflater(ViewGroup viewGroup, int layout) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
    }

    @Override
    public int getItemCount() {
        ArrayList<CourseScheduleInfo> list = this.mDatas;
        // Always one more than the schedule count, for the header: 3 schedules give 4 rows, and a
        // null or empty list still gives 1.
        return (list == null || list.size() == 0 ? 0 : this.mDatas.size()) + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder)holder;
            // Shown first so that rebinding after goodsValid becomes true undoes an earlier GONE.
            headerViewHolder.effectiveDateView.setVisibility(View.VISIBLE);
            if(goods != null) {
                headerViewHolder.goodsNameView.setText(goods.getGoodsName());

                // getEndTime is used as epoch milliseconds for the Date that dateFormat turns into
                // the effective-date text.
                Date date = new Date(goods.getEndTime());
                headerViewHolder.effectiveDateView.setText(mContext.getString(R.string.user_goods_detail_act_effect_end_string_notice, dateFormat.format(date)));
            }
            // The listener is checked when the click happens, not at bind time, so it can be set
            // or replaced after binding.
            headerViewHolder.studyReportEnterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onStudyReportClick();
                    }
                }
            });
            headerViewHolder.serviceEnterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onServiceClick();
                    }
                }
            });

            if(!goodsValid){
                headerViewHolder.effectiveDateView.setVisibility(View.GONE);
            } else {
                if(status != 4 && goods != null){
                    long days = ((goods.getSafeEndTime() - System.currentTimeMillis())/DateUtils.DAY_IN_MILLIS);
                }
            }

            if(countDownData != null){
                // The URL is captured when the row is bound; a click with a null or empty URL does
                // nothing.
                final String url = countDownData.getUrl();
                headerViewHolder.examTimeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!TextUtils.isEmpty(url)){
                            RouterNavigator.openBrowse(v.getContext(), url);
                        }
                    }
                });

                if(countDownData.getCountDown() != null){
                    headerViewHolder.showCountDown(countDownData.getCountDown().intValue());
                } else {
                    headerViewHolder.showCountDown(-1);
                }
            } else {
                headerViewHolder.showCountDown(-1);
            }
        } else if (holder instanceof GoodsViewHolder) {
            // Subtract one for the header; position 1 reads mDatas index 0.
            final int pos = position - 1;
            GoodsViewHolder goodsViewHolder = (GoodsViewHolder)holder;
            final CourseScheduleInfo info = this.mDatas.get(pos);
            goodsViewHolder.categoryNameView.setText(info.getAlias());
            goodsViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCourseScheduleClick(info);
                    }
                }
            });
            // The last schedule row gets 15 dp margins on all four sides.
            if(pos == this.mDatas.size() - 1){
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) goodsViewHolder.rootView.getLayoutParams();
                layoutParams.setMargins(DensityUtils.dp2px(this.mContext, 15.0f), DensityUtils.dp2px(this.mContext, 15.0f), DensityUtils.dp2px(this.mContext, 15.0f), DensityUtils.dp2px(this.mContext, 15.0f));
                goodsViewHolder.rootView.setLayoutParams(layoutParams);
            } else {
                // Other rows get back the margins saved in defaultParams, so a holder reused from
                // the last row does not keep its 15 dp margins.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) goodsViewHolder.rootView.getLayoutParams();
                ViewGroup.MarginLayoutParams d = goodsViewHolder.defaultParams;
                layoutParams.setMargins(d.leftMargin, d.topMargin, d.rightMargin, d.bottomMargin);
                goodsViewHolder.rootView.setLayoutParams(layoutParams);
            }

            // Reset to the normal look first, because a recycled holder may still be disabled from
            // an earlier bind.
            goodsViewHolder.outOfDateIcon.setVisibility(View.GONE);
            goodsViewHolder.rootView.setEnabled(true);
            goodsViewHolder.categoryNameView.setTextColor(mContext.getResources().getColor(R.color.common_black_text_333333));
            if(!goodsValid){
                goodsViewHolder.outOfDateIcon.setVisibility(View.VISIBLE);
                goodsViewHolder.outOfDateIcon.setImageResource(R.mipmap.study_goods_detail_invalid_icon);
                goodsViewHolder.rootView.setEnabled(false);
                goodsViewHolder.categoryNameView.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                // Reached only while goodsValid is true; any status other than 4 leaves the normal
                // look set above.
                if(status == 4){
                    goodsViewHolder.outOfDateIcon.setVisibility(View.VISIBLE);
                    goodsViewHolder.outOfDateIcon.setImageResource(R.mipmap.study_goods_detail_out_date);
                    goodsViewHolder.rootView.setEnabled(false);
                    goodsViewHolder.categoryNameView.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cases match getItemViewType: 0 for the header and 2 for schedule rows.
        switch (viewType) {
            case 0:
                return new HeaderViewHolder(initItemLayoutInflater(parent, R.layout.study_goods_detail_header_layout));
            case 2:
                return new GoodsViewHolder(initItemLayoutInflater(parent, R.layout.item_study_goods_detail));
            default:
                return null;
        }
    }

    /**
     * Only stores the value; rows show it the next time they are bound.
     */
    public void setGoodsValid(boolean goodsValid) {
        this.goodsValid = goodsValid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setGoods(DBUserGoods goods) {
        this.goods = goods;
    }

    public void setShowFooter(boolean showFooter) {
    }

    // 0: header, 2: course schedule item
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 2;
    }

    public void setListener(CourseScheduleClickListener listener) {
        this.listener = listener;
    }

    /**
     * May stay null; every click handler checks it before calling.
     */
    public CourseScheduleClickListener listener;

    public interface CourseScheduleClickListener {
        void onStudyReportClick();

        void onCourseScheduleClick(CourseScheduleInfo info);

        void onServiceClick();
    }
}
