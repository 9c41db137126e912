/*
 * A single tree row that shows a course or category name, a tappable icon, a more arrow, dividers
 * and a green level indicator. initView inflates the row and caches its views, and bind restyles
 * them for root or child rows. A tap on the icon goes to the delegate set by the adapter and is
 * then reported to the Sensors Data tracker.
 */
package com.zaltenex.newclass.widget.tree.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.Course;
import com.zaltenex.newclass.widget.tree.TreeLevelIndicatorGreen;
import com.zaltenex.newclass.widget.tree.container.BaseLinearLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CourseTreeViewListItem extends BaseLinearLayout {
    private TextView nameText;
    private ImageView clickIcon;
    private ImageView moreArrow;
    private View cushionView;
    private ImageView divider;
    private ImageView bottomDivider;
    private TreeLevelIndicatorGreen levelIndicator;

    private CourseTreeViewListAdapter.CourseClickListener delegate;

    public CourseTreeViewListItem(Context context) {
        super(context);
    }

    public void setDelegate(CourseTreeViewListAdapter.CourseClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        View rootView = inflater.inflate(R.layout.item_treeview_second_view, this);
        nameText = rootView.findViewById(R.id.tv_class_name);
        clickIcon = rootView.findViewById(R.id.iv_click);
        moreArrow = rootView.findViewById(R.id.iv_more_arrow);
        cushionView = rootView.findViewById(R.id.v_cushion);
        levelIndicator = rootView.findViewById(R.id.tree_level_indicator);
        bottomDivider = rootView.findViewById(R.id.iv_item_bottom_divider);
        divider = rootView.findViewById(R.id.iv_item_divider);

        clickIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The tag is the Course that bind stores for child rows. Root rows hide the icon
                // with GONE, so it cannot be tapped there.
                Course course = (Course) v.getTag();
                if (delegate != null) {
                    delegate.onCourseClick(course);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void bind(Course course, int level, boolean isNext, boolean isExpand, boolean isParentLastNode) {

        // Root rows show the category name at 16sp in black and hide the icon and cushion. The
        // arrow keeps its space with INVISIBLE. They tell the indicator they are a first child, so
        // its top line is hidden.
        if (level <= 0) {
            nameText.setText(course.category_name);
            nameText.setTextSize(16f);
            nameText.setTextColor(getResources().getColor(R.color.common_black));
            clickIcon.setVisibility(GONE);
            moreArrow.setVisibility(INVISIBLE);
            cushionView.setVisibility(GONE);
            levelIndicator.updateIndicator(level, isNext, isExpand, true, isParentLastNode);
        } else {
            clickIcon.setVisibility(VISIBLE);
            clickIcon.setTag(course);
            nameText.setText(course.name);
            nameText.setTextSize(14f);
            nameText.setTextColor(getResources().getColor(R.color.common_black_text_444444));
            moreArrow.setVisibility(VISIBLE);
            cushionView.setVisibility(VISIBLE);
            levelIndicator.updateIndicator(level, isNext, isExpand, false, isParentLastNode);
        }

        // A row that closes its branch shows the bottom divider; any other row shows the inner
        // divider. INVISIBLE keeps both dividers' sizes in the layout.
        if (isParentLastNode) {
            bottomDivider.setVisibility(VISIBLE);
            divider.setVisibility(INVISIBLE);
        } else {
            bottomDivider.setVisibility(INVISIBLE);
            divider.setVisibility(VISIBLE);
        }
    }
}
