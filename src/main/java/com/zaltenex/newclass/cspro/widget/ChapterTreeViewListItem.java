/*
 * Shows one row of a chapter tree by inflating its own layout and restyling it for the node's
 * depth on each render call. render stores the flat list position and puts the knowledge object in
 * the row's tag. The two click handlers read these back. An icon tap calls onGroupToggle with the
 * stored position, and a row tap calls onChapterClick with the tagged object. Both calls go to the
 * listener set through the setter and are skipped while it is null.
 */
package com.zaltenex.newclass.cspro.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.cspro.entity.CSProChapterKnowledge;
import com.zaltenex.newclass.cspro.adapter.ChapterTreeViewListAdapter;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ChapterTreeViewListItem extends RelativeLayout {

    private RelativeLayout mRlItem;
    private TextView mTvName;
    private TextView mTvQuestionCount;
    private ImageView mIvIcon;
    private ChapterTreeViewListAdapter.ChapterClickListener mChapterTreeViewItemClickListener;
    /**
     * Flat list position from the most recent render, passed on icon taps; it stays 0 until render
     * runs.
     */
    private int mPosition;

    public ChapterTreeViewListItem(Context context) {
        this(context, null);
    }

    public ChapterTreeViewListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChapterTreeViewListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the parent attaches the layout's views as children, so the
        // returned root is this view.
        View root = LayoutInflater.from(context).inflate(R.layout.item_treeview_chapter_view, this);
        mRlItem = root.findViewById(R.id.llyt_item);
        mTvName = root.findViewById(R.id.tv_name);
        mTvQuestionCount = root.findViewById(R.id.tv_question_count);
        mIvIcon = root.findViewById(R.id.iv_icon);
        mIvIcon.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The tracking call below still runs when no listener is set.
                if (mChapterTreeViewItemClickListener != null) {
                    mChapterTreeViewItemClickListener.onGroupToggle(mPosition);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mRlItem.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The tag is set by render, so a tap before the first render passes null to the
                // listener.
                final CSProChapterKnowledge knowledge = (CSProChapterKnowledge) v.getTag();
                if (mChapterTreeViewItemClickListener != null) {
                    mChapterTreeViewItemClickListener.onChapterClick(knowledge);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void render(CSProChapterKnowledge knowledge, int groupPosition,
                       boolean isGroup, boolean isExpand, boolean isLastItem, int flatListPosition) {
        // A null node returns early, so a reused row keeps whatever it last showed.
        if (knowledge == null) return;
        mPosition = flatListPosition;
        mRlItem.setTag(knowledge);
        // A count of zero or below shows blank text, not "0".
        if (knowledge.getQuestionCount() > 0) {
            mTvQuestionCount.setText(knowledge.getQuestionCount() + "");
        } else {
            mTvQuestionCount.setText("");
        }
        // Levels 0 and 1 show the chapter name, and deeper levels show the knowledge name.
        if (groupPosition <= 1) {
            mTvName.setText(knowledge.getChapterName());
        } else {
            mTvName.setText(knowledge.getKnowledgeName());
        }
        // Both branches below set every style property, so a recycled row never keeps the look of
        // its previous depth.
        MarginLayoutParams params = (MarginLayoutParams) mRlItem.getLayoutParams();
        if (groupPosition == 0) {//一级节点
            mRlItem.setBackground(getResources().getDrawable(R.drawable.shape_cspro_item_tree_view_bg));
            mTvName.setTypeface(null, Typeface.BOLD);
            mTvName.setTextSize(15);
            // Top-level rows get 15dp of outer padding above each card and 25dp of inner padding,
            // with margins cleared.
            setPadding(0, DensityUtils.dpToPx(15.0F), 0, 0);
            mRlItem.setPadding(0, DensityUtils.dpToPx(25.0F), 0, DensityUtils.dpToPx(25.0F));
            if (params != null) {
                params.topMargin = 0;
                params.bottomMargin = 0;
            }
        } else {
            mRlItem.setBackgroundColor(Color.parseColor("#F8F8F8"));
            mTvName.setTypeface(null, Typeface.NORMAL);
            mTvName.setTextSize(14);
            setPadding(0, DensityUtils.dpToPx(0.0F), 0, 0);
            mRlItem.setPadding(0, 0, 0, 0);
            if (params != null) {
                // Level 1 gets a 24dp top margin so it stands apart from its parent card, and
                // deeper levels get 12dp.
                if (groupPosition == 1) {
                    params.topMargin = DensityUtils.dpToPx(24.0F);
                    params.bottomMargin = DensityUtils.dpToPx(12.0F);
                } else {
                    params.topMargin = DensityUtils.dpToPx(12.0F);
                    params.bottomMargin = DensityUtils.dpToPx(12.0F);
                }
            } else {
                // With no margin params, the same 12dp spacing is given as inner padding.
                mRlItem.setPadding(0, DensityUtils.dpToPx(12.0F), 0, DensityUtils.dpToPx(12.0F));
            }
        }

        // The toggle icon can only be visible on levels 0 and 1.
        if (groupPosition <= 1) {
            mIvIcon.setVisibility(View.VISIBLE);
        } else {
            mIvIcon.setVisibility(View.INVISIBLE);
        }

        // Expanded shows minus, and a collapsed group shows plus. A collapsed non-group hides the
        // icon even at level 0 or 1. At level 2 or deeper the minus image is set but stays
        // invisible.
        if (isExpand) {
            mIvIcon.setImageResource(R.mipmap.icon_cspro_topic_set_minus);
        } else {
            if (isGroup) {
                mIvIcon.setImageResource(R.mipmap.icon_cspro_topic_set_plus);
            } else {
                mIvIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Passing null turns off both click callbacks.
     */
    public void setChapterTreeViewItemClickListener(ChapterTreeViewListAdapter.ChapterClickListener chapterTreeViewItemClickListener) {
        this.mChapterTreeViewItemClickListener = chapterTreeViewItemClickListener;
    }
}
