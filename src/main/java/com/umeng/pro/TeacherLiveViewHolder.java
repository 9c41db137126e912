/*
 * Binds a teacher live-course item on top of LiveCourseHolder. After the base class fills the
 * shared fields, it writes the start-time line and the reservation count, then loads the teacher's
 * large picture into the avatar view. The rounded-corner transformation is built once in the
 * constructor from 7 dp converted to pixels, and it is reused on every bind. A default avatar
 * shows while the image loads.
 */
package com.umeng.pro;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.TimeUtils;
import com.lorlanex.android.platform.widgets.RoundedCornersTransformation;
import com.mobile.auth.R;

public class TeacherLiveViewHolder extends LiveCourseHolder {

    ImageView avatarView;
    TextView courseTimeView;
    TextView reservationView;

    private RoundedCornersTransformation avatarTransformation;

    public TeacherLiveViewHolder(Context context, View itemView) {
        super(itemView);
        // This ID comes from the R class imported at the top; the other two IDs are fully
        // qualified to the app's R class.
        this.avatarView = itemView.findViewById(R.id.image);
        this.courseTimeView = itemView.findViewById(com.cs.crazyschool.R.id.text_course_time);
        this.reservationView = itemView.findViewById(com.cs.crazyschool.R.id.text_number_of_reservation);
        this.avatarTransformation = new RoundedCornersTransformation(context, DensityUtils.dpToPx(7f), 0);

    }

    @Override
    public void bindData(Context context, LiveDetailItem item, int position) {
        super.bindData(context, item, position);
        GoodsLiveDetailBean info = item.getDetail();
        updateState(info);
        // The raw total is printed, followed by a fixed suffix.
        reservationView.setText(info.total + "人已预约");


        com.bumptech.glide.DrawableRequestBuilder request = com.bumptech.glide.Glide.with(context).load(info.teacherBigPic);
        // Transformations run in array order, so the bitmap is fitted before the corners are cut.
        request.transform(new BitmapTransformation[]{new FitCenter(context), avatarTransformation});
        request.placeholder(com.cs.crazyschool.R.mipmap.exam_channel_teacher_default_avatar);
        request.into(avatarView);
    }

    /**
     * Writes the time only when start and end fall on the same day. Otherwise the view is
     * cleared.
     */
    private void updateState(GoodsLiveDetailBean data) {
        if (TimeUtils.isSameDay(data.startTime, data.endTime)) {
            StringBuilder timeStringBuilder = new StringBuilder();
            // Today gets a fixed prefix and the time-only format; any other day uses the date
            // format. Both formats are inherited fields.
            if (TimeUtils.isToday(data.startTime)) {
                timeStringBuilder.append("今日 ")
                        .append(timeFormat.format(data.startTime))
                        .append(" 开课");
            } else {
                timeStringBuilder.append(dateFormat.format(data.startTime))
                        .append(" 开课");
            }
            courseTimeView.setText(timeStringBuilder.toString());
        } else {
            // Clearing is needed because a recycled holder would otherwise keep the previous
            // item's time.
            courseTimeView.setText("");
        }
    }


}
