/*
 * Builds the content of a shareable study-report image: data cells for today's figures, a pie
 * chart of knowledge-mastery rates and a total knowledge count. The constructor inflates the
 * layout into this view, binds the children and paints a blue background. setReportContent is the
 * entry point. It picks a two-cell or four-cell layout from the bean's showTypeList, or falls back
 * to four fixed counts, then fills the pie chart and the count text. The setLayoutBackgroud
 * override puts a card drawable behind the two constraint layouts without losing their padding.
 */
package com.zaltenex.newclass.cspro.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.R;
import com.velrono.data.server.cspro.entity.CSProTodayStudyReportBean;
import com.zaltenex.newclass.widget.ShareImageConentView;
import com.lorlanex.android.platform.utils.DensityUtils;

import java.util.List;

/**
 * 学习报告分享图内容
 */
public class CSProShareReportConentView extends ShareImageConentView {

    @BindView(R.id.item1)
    CSProStudyReportTodayDataItemView mItem1;
    @BindView(R.id.item2)
    CSProStudyReportTodayDataItemView mItem2;
    @BindView(R.id.item3)
    CSProStudyReportTodayDataItemView mItem3;
    @BindView(R.id.item4)
    CSProStudyReportTodayDataItemView mItem4;
    @BindView(R.id.chart_view)
    PieChartView mPieChartView;
    @BindView(R.id.tv_knowledge_count)
    TextView mTvKnowledgeCount;
    @BindView(R.id.tv_today_knowledge_label)
    TextView mTvTodayKnowledgeLabel;
    /**
     * mItem5 and mItem6 serve the two-entry layout, which setReportContent shows by making mRl5
     * and mRl6 visible.
     */
    @BindView(R.id.item5)
    CSProStudyReportTodayDataItemView mItem5;
    @BindView(R.id.rl5)
    RelativeLayout mRl5;
    @BindView(R.id.item6)
    CSProStudyReportTodayDataItemView mItem6;
    @BindView(R.id.rl6)
    RelativeLayout mRl6;
    @BindView(R.id.constraint_layout1)
    ConstraintLayout mConstraintLayout1;
    @BindView(R.id.constraint_layout2)
    ConstraintLayout mConstraintLayout2;

    public CSProShareReportConentView(Context context) {
        // Both shorter constructors chain to the three-argument one, so inflation and binding
        // happen exactly once.
        this(context, null);
    }

    public CSProShareReportConentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CSProShareReportConentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the inflated children become children of this view, which is
        // the root that ButterKnife.bind searches.
        LayoutInflater.from(context).inflate(R.layout.cspro_study_report_share_content_layout, this, true);
        ButterKnife.bind(this);

        // The blue background is set in code on the whole view, separately from the card drawables
        // in setLayoutBackgroud.
        setBackgroundColor(Color.parseColor("#458CF3"));
    }

    /**
     * Fallback when showTypeList is not usable: items 1–4 get, in order, getVideoCount,
     * getFileCount, getHomeworkQuestionCount and getPaperCount, with show types 1 to 4. Visibility
     * is not changed here.
     */
    private void setDefaultData(CSProTodayStudyReportBean reportBean) {

        int videoStudyTime = reportBean.getVideoCount();
        int testTime = reportBean.getFileCount();
        int sprintTime = reportBean.getHomeworkQuestionCount();
        int totalStudyTime = reportBean.getPaperCount();
        mItem1.setData(videoStudyTime,1,false);
        mItem2.setData(testTime,2,false);
        mItem3.setData(sprintTime,3,false);
        mItem4.setData(totalStudyTime,4,false);
    }

    /**
     * Adds four slices in a fixed order (not studied, not mastered, improving, mastery), each with
     * its string label, rate and color resource; text size is 12sp converted to pixels.
     */
    private void setPieViewData(CSProTodayStudyReportBean reportBean) {
        if (reportBean != null) {
            Resources resources = getResources();
            mPieChartView.addItemType(new PieChartView.ItemType(
                    resources.getString(R.string.cspro_study_report_not_study),
                    reportBean.getNotStudyRate(), resources.getColor(R.color.cspro_study_report_not_study_color)));
            mPieChartView.addItemType(new PieChartView.ItemType(
                    resources.getString(R.string.cspro_study_report_not_master),
                    reportBean.getNotMasteredRate(), resources.getColor(R.color.cspro_study_report_not_master_color)));
            mPieChartView.addItemType(new PieChartView.ItemType(
                    resources.getString(R.string.cspro_study_report_improving),
                    reportBean.getImprovingRate(), resources.getColor(R.color.cspro_study_report_improving_color)));
            mPieChartView.addItemType(new PieChartView.ItemType(
                    resources.getString(R.string.cspro_study_report_mastery),
                    reportBean.getMasteryRate(), resources.getColor(R.color.cspro_study_report_mastery_color)));

            mPieChartView.setItemTextSize(DensityUtils.spToPx(12f));

            mPieChartView.setInnerRadius(0.6f, true);
        }
    }

    /**
     * Maps indices 0–5 to mItem1 through mItem6 and silently ignores any other index. The value
     * goes first and the type second, matching the order setDefaultData uses.
     */
    private void setTodayDataItemViewData(int index, int showType, int showData) {
        CSProStudyReportTodayDataItemView itemView = null;
        switch (index){
            case 0:
                itemView = mItem1;
                break;
            case 1:
                itemView = mItem2;
                break;
            case 2:
                itemView = mItem3;
                break;
            case 3:
                itemView = mItem4;
                break;
            case 4:
                itemView = mItem5;
                break;
            case 5:
                itemView = mItem6;
                break;
        }
        // Reached for an index outside 0–5, so no cell is touched.
        if (itemView == null) {
            return;
        }

        itemView.setData(showData, showType, false);
    }

    public ConstraintLayout getConstraintLayout1() {
        return mConstraintLayout1;
    }

    public ConstraintLayout getConstraintLayout2() {
        return mConstraintLayout2;
    }

    /**
     * Setting a background drawable that carries its own padding can replace the view's padding,
     * so the four paddings are read first and put back afterwards; null arguments leave the view
     * as it is.
     */
    public void setChidViewBackgroud(View view, Drawable drawable) {
        if(view==null ||drawable ==null){
            return;
        }
        int paddingBottom = view.getPaddingBottom();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingLeft = view.getPaddingLeft();

        view.setBackground(drawable);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    protected void setLayoutBackgroud() {
        setChidViewBackgroud(mConstraintLayout1,getResources().getDrawable(R.drawable.bg_cspro_study_report_cardview));
        setChidViewBackgroud(mConstraintLayout2,getResources().getDrawable(R.drawable.bg_cspro_study_report_cardview));
    }
    /**
     * A null bean returns without touching the view. Any exception inside is printed, and the
     * steps after it are skipped.
     */
    public void setReportContent(CSProTodayStudyReportBean reportBean) {
        if (reportBean == null) {
            return;
        }
        try{
            List<Pair<Integer, Integer>> dataList = reportBean.getShowTypeList();
            // Only sizes 2 and 4 use the type list; null, empty, size 3 or larger lists fall back
            // to setDefaultData.
            if( dataList !=null && ( dataList.size() ==2 || dataList.size() ==4 )){
                //布局
                if( dataList.size() ==2 ){
                    mRl5.setVisibility(View.VISIBLE);
                    mRl6.setVisibility(View.VISIBLE);
                    mItem1.setVisibility(View.GONE);
                    mItem2.setVisibility(View.GONE);
                    mItem3.setVisibility(View.GONE);
                    mItem4.setVisibility(View.GONE);
                } else {
                    mRl5.setVisibility(View.GONE);
                    mRl6.setVisibility(View.GONE);
                    mItem1.setVisibility(View.VISIBLE);
                    mItem2.setVisibility(View.VISIBLE);
                    mItem3.setVisibility(View.VISIBLE);
                    mItem4.setVisibility(View.VISIBLE);
                }

                for (int i = 0; i < dataList.size(); i++){
                    Pair<Integer,Integer> itemData = dataList.get(i);
                    // A null pair is skipped, so its cell keeps whatever it showed before. A pair
                    // with a null first or second throws when unboxed, which jumps to the catch
                    // and skips the pie chart and count.
                    if( itemData !=null ) {
                        // With two entries, i=0 and i=1 map to indices 4 and 5 (mItem5, mItem6);
                        // with four entries, the index equals i (mItem1 to mItem4).
                        int index = dataList.size() == 2 ? 4+i :i;
                            setTodayDataItemViewData(index, itemData.first, itemData.second);
                    }
                }
            } else {
                setDefaultData(reportBean);
            }
            // Runs in both branches above, so the chart is filled whether or not the type list was
            // used.
            setPieViewData(reportBean);

            // Shows the total with the "个" suffix, e.g. 12 becomes "12个"; the count and its label
            // become visible only when every earlier step succeeded.
            mTvKnowledgeCount.setText(reportBean.getTotalKnowledgeCount() + "个");

            mTvKnowledgeCount.setVisibility(View.VISIBLE);
            mTvTodayKnowledgeLabel.setVisibility(View.VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
