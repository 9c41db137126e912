/*
 * Binds a teacher card: it loads the avatar, sets the name, and shows a description trimmed to
 * fit, with an expand control that switches to the full text. The expanded state lives in a view
 * tag keyed by R.id.text_expand and is compared with the teacher object, and the click listener
 * set on each bind writes that tag.
 */
package com.umeng.pro;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.GoodsGroupDetailBean;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsTeacherModel;
import com.zaltenex.newclass.utils.FrequencyFormatter;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TeacherViewHolder extends BaseItemViewHolder<GoodsTeacherModel> {
    public CircleImageView avatarView;
    public TextView nameView;
    public TextView descView;
    public TextView expandView;

    public TeacherViewHolder(View itemView) {
        super(itemView);
        avatarView = (CircleImageView) itemView.findViewById(R.id.tab_course_detail_teacher_img);
        nameView = (TextView) itemView.findViewById(R.id.tab_course_detail_teacher_name);
        descView = (TextView) itemView.findViewById(R.id.tab_course_detail_teacher_desc);
        expandView = (TextView) itemView.findViewById(R.id.text_expand);
    }

    @Override
    public void bindData(Context context, GoodsTeacherModel teacherModel, int pos) {
        final GoodsGroupDetailBean.GoodsGroupTeacher teacher = teacherModel.teacher;
        // Placeholder and error both use the default header image, and dontAnimate shows the
        // loaded image without Glide's fade-in.
        com.bumptech.glide.DrawableRequestBuilder requestBuilder = com.bumptech.glide.Glide.with(context).load(teacher.pic);
        requestBuilder.placeholder(R.mipmap.icon_default_header);
        requestBuilder.dontAnimate();
        requestBuilder.error(R.mipmap.icon_default_header);
        requestBuilder.into(avatarView);
        nameView.setText(teacher.name);
        // Html.fromHtml drops the markup, so expandText is the plain-text form of the teacher's
        // list field.
        final String expandText = Html.fromHtml(teacher.list).toString();

        // The text width is the screen width less 85dp, and the trimmed text is fitted to that
        // width.
        int width = DensityUtils.getScreenWidth(context) -
                DensityUtils.dp2px(context, 85.0F);
        // A null shortText takes the branch that shows the full text with no expand control;
        // otherwise the trimmed text is shown with expand visible.
        String shortText = FrequencyFormatter.getEllipsizedText(descView, width, 2, expandText, 3);
        // The expanded teacher is stored as a tag on the view, not on the model, so it stays with
        // this holder across rebinds of the same teacher.
        boolean isExpand = expandView.getTag(R.id.text_expand) == teacher;
        // The check uses object identity, so only the exact teacher object that was clicked counts
        // as expanded; a different teacher, or a new object for the same one, shows the short text
        // again.
        if (isExpand) {
            expandView.setVisibility(View.GONE);
            descView.setText(expandText);
        } else {
            if (shortText != null) {
                expandView.setVisibility(View.VISIBLE);
                descView.setText(shortText);
            } else {
                expandView.setVisibility(View.GONE);
                descView.setText(expandText);
            }
        }

        // A new listener is set on each bind, so it captures this bind's teacher and text rather
        // than those of an item bound earlier.
        expandView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Setting the tag first makes later binds of this holder to the same teacher keep
                // showing the full text.
                expandView.setTag(R.id.text_expand, teacher);
                expandView.setVisibility(View.GONE);
                descView.setText(expandText);
                // The click is reported to the Sensors Data SDK after the view has changed.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
