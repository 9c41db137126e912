/*
 * Builds a shareable study-report card that lays out one to four summary tiles. The constructor
 * inflates a fixed layout into this LinearLayout and keeps references to five tile views and an
 * optional logo. Callers then pass a list of StudyReportSummary objects to setReportContent. The
 * list size decides which tiles are shown, and each summary's rank decides the caption, the colour
 * and the unit written into its tile.
 */
package com.zaltenex.newclass.studycenter.studyreport.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.studycenter.studyreport.StudyReportSummary;
import com.zaltenex.newclass.widget.ItemStudyReportShareView;
import com.lorlanex.android.platform.widgets.CircleImageView;

import java.util.List;

public class ShareReportContentView extends LinearLayout {

    private Context context;

    private TextView secondCategoryView;
    /**
     * The four index tiles and centerItem are the only slots that receive summaries: a one-item
     * list uses centerItem alone, and longer lists use the index tiles in list order.
     */
    private ItemStudyReportShareView firstIndexItem;
    private ItemStudyReportShareView secondIndexItem;
    private ItemStudyReportShareView thirdIndexItem;
    private ItemStudyReportShareView fourthIndexItem;
    private ItemStudyReportShareView centerItem;
    /**
     * Every use of this field is null-checked, so the layout may leave out the iv_logo view
     * without breaking the tile logic.
     */
    private View logoView;

    public ShareReportContentView(Context context) {
        this(context, null);
    }

    public ShareReportContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // With attachToRoot set to true, inflate returns this view itself, so rootView is the
        // parent and the lookups below search the children that were just added.
        View rootView = LayoutInflater.from(context).inflate(R.layout.study_report_share_content_layout, this, true);
        // A MeasureSpec value of 0 means UNSPECIFIED with size 0, so this measures the hierarchy
        // at its content size before the view is attached to any window.
        rootView.measure(0, 0);
        ViewGroup rootLayoutView = rootView.findViewById(R.id.share_report_content_root_view);
        secondCategoryView = rootView.findViewById(R.id.share_report_content_second_category_view);
        CircleImageView wxImageView = rootView.findViewById(R.id.share_report_content_desc_wxcode_img_view);
        TextView descLabelView = rootView.findViewById(R.id.share_report_content_desc_view);

        firstIndexItem = rootView.findViewById(R.id.first_index_item_report);
        secondIndexItem = rootView.findViewById(R.id.second_index_item_report);
        thirdIndexItem = rootView.findViewById(R.id.third_index_item_report);
        fourthIndexItem = rootView.findViewById(R.id.fourth_index_item_report);
        centerItem = rootView.findViewById(R.id.center_item_report);
        logoView = rootView.findViewById(R.id.iv_logo);
    }

    /**
     * Writes one summary into one tile; a null summary leaves the tile exactly as it was,
     * including any text from an earlier call.
     */
    private void fillReportItem(StudyReportSummary summary, ItemStudyReportShareView view) {
        if (summary == null) {
            return;
        }
        // Rank selects the caption, the count colour resource and the unit suffix, while
        // summary.label is shown as the count in every case. For example, rank 3 gives the
        // homework caption, the homework colour and the unit 道.
        switch (summary.rank) {
            case 1: {
                view.setShareDescViewText("累计学习时长");
                view.setShareCountWithColor(summary.label,
                        getContext().getResources().getColor(R.color.share_report_video_text_color));
                view.setShareCountTypeView("小时");
                break;
            }
            case 2: {
                view.setShareDescViewText("已完成直播课");
                view.setShareCountWithColor(summary.label,
                        getContext().getResources().getColor(R.color.share_report_live_text_color));
                view.setShareCountTypeView("节");
                break;
            }
            case 3: {
                view.setShareDescViewText("已完成课后作业");
                view.setShareCountWithColor(summary.label,
                        getContext().getResources().getColor(R.color.share_report_homework_text_color));
                view.setShareCountTypeView("道");
                break;
            }
            case 4: {
                view.setShareDescViewText("已完成试卷模考");
                view.setShareCountWithColor(summary.label,
                        getContext().getResources().getColor(R.color.share_report_paper_text_color));
                view.setShareCountTypeView("套");
                break;
            }
            // Any rank outside 1–4 writes nothing, so a reused tile keeps its previous content.
            default:
                break;
        }
    }

    /**
     * Public entry point; a null list is ignored, and a list that is not null is passed on
     * unchanged.
     */
    public void setReportContent(List<StudyReportSummary> reportContent) {
        if (reportContent == null) {
            return;
        }
        setReportListItemView(reportContent);
    }

    /**
     * secondCategoryView is assigned in the constructor, so this can be called right after
     * construction, before any report content is set.
     */
    public void setSecondCategoryViewText(String descLabelText) {
        secondCategoryView.setText(descLabelText);
    }

    /**
     * Shows and hides the tiles to match the list size, then fills each visible tile from the list
     * element at the same position.
     */
    private void setReportListItemView(List<StudyReportSummary> reportList) {
        if (reportList == null) {
            return;
        }
        int count = reportList.size();
        // Each case sets the visibility of every tile explicitly, so calling the method again with
        // a list of a different size fully replaces the earlier arrangement. For example, a 2-item
        // list shows the first and second tiles and hides the rest.
        switch (count) {
            case 1: {
                // For one or two summaries the logo is shown; for three or four it is hidden.
                if (logoView != null) {
                    logoView.setVisibility(VISIBLE);
                }
                firstIndexItem.setVisibility(GONE);
                secondIndexItem.setVisibility(GONE);
                thirdIndexItem.setVisibility(GONE);
                fourthIndexItem.setVisibility(GONE);
                centerItem.setVisibility(VISIBLE);
                // A single summary goes into the centre tile instead of the first index tile.
                fillReportItem(reportList.get(0), centerItem);
                break;
            }
            case 2: {
                if (logoView != null) {
                    logoView.setVisibility(VISIBLE);
                }
                firstIndexItem.setVisibility(VISIBLE);
                secondIndexItem.setVisibility(VISIBLE);
                thirdIndexItem.setVisibility(GONE);
                fourthIndexItem.setVisibility(GONE);
                centerItem.setVisibility(GONE);
                fillReportItem(reportList.get(0), firstIndexItem);
                fillReportItem(reportList.get(1), secondIndexItem);
                break;
            }
            case 3: {
                if (logoView != null) {
                    logoView.setVisibility(GONE);
                }
                firstIndexItem.setVisibility(VISIBLE);
                secondIndexItem.setVisibility(VISIBLE);
                thirdIndexItem.setVisibility(VISIBLE);
                fourthIndexItem.setVisibility(GONE);
                centerItem.setVisibility(GONE);
                fillReportItem(reportList.get(0), firstIndexItem);
                fillReportItem(reportList.get(1), secondIndexItem);
                fillReportItem(reportList.get(2), thirdIndexItem);
                break;
            }
            case 4: {
                if (logoView != null) {
                    logoView.setVisibility(GONE);
                }
                firstIndexItem.setVisibility(VISIBLE);
                secondIndexItem.setVisibility(VISIBLE);
                thirdIndexItem.setVisibility(VISIBLE);
                fourthIndexItem.setVisibility(VISIBLE);
                centerItem.setVisibility(GONE);
                fillReportItem(reportList.get(0), firstIndexItem);
                fillReportItem(reportList.get(1), secondIndexItem);
                fillReportItem(reportList.get(2), thirdIndexItem);
                fillReportItem(reportList.get(3), fourthIndexItem);
                break;
            }
            // An empty list, or one with more than four items, changes no visibility and fills no
            // tile, so whatever an earlier call displayed stays on screen.
            default:
                break;
        }
    }

}
