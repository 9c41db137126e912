/*
 * Binds one live-course entry to a list row. The constructor looks up the row's views once;
 * bindData unwraps the detail bean from the LiveDetailItem, builds a title with a rounded gradient
 * tag prefix, fills alias and teacher text, and picks the state button's text, style and enabled
 * flag from the live time window and booking flag. Both click listeners read the bean back from
 * the clicked view's tag and pass it to the item's callback, and the content view's bottom margin
 * depends on whether the item is live.
 */
package com.umeng.pro;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cs.crazyschool.R;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.lorlanex.android.liveplatform.LiveTimeUtils;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.text.RoundedTextSpan;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;

public class LiveCourseHolder extends BaseItemViewHolder<LiveDetailItem> {
    protected static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    protected static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    TextView courseName;
    TextView aliasText;
    TextView teacherName;
    TextView stateText;
    View contentView;

    public LiveCourseHolder(View itemView) {
        super(itemView);
        courseName = itemView.findViewById(R.id.course_name);
        aliasText = itemView.findViewById(R.id.text_alias);
        teacherName = itemView.findViewById(R.id.text_teacher_name);
        stateText = itemView.findViewById(R.id.text_state);
        contentView = itemView.findViewById(com.mobile.auth.R.id.content);

    }

    @Override
    public void bindData(Context context, final LiveDetailItem item, int position) {
        GoodsLiveDetailBean detail = item.getDetail();
        bindData(context, detail, item);
    }

    public void bindData(final Context context, final GoodsLiveDetailBean item, final LiveDetailItem liveItem) {
        bindTitle(context, item);
        aliasText.setText(item.getCategoryAlias());
        teacherName.setText("老师:" + item.getTeacherName());
        updateState(item);
        stateText.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (liveItem.getCallback() != null) {
                    liveItem.getCallback().onEnterClick((GoodsLiveDetailBean) view.getTag());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        stateText.setTag(item);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (liveItem.getCallback() != null) {
                    liveItem.getCallback().onItemClick((GoodsLiveDetailBean) view.getTag());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        itemView.setTag(item);
        // The cast requires contentView's parent to be a ConstraintLayout; the margin is written
        // into the existing params object.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) contentView.getLayoutParams();
        // Live items get no bottom margin; all others get 15dp.
        if (liveItem.isLive()) {
            layoutParams.bottomMargin = 0;
        } else {
            layoutParams.bottomMargin = DensityUtils.dp2px(15.0F);
        }
    }

    protected void bindTitle(Context context, GoodsLiveDetailBean item) {
        String prefix = null;
        String tagText;
        int startColor = 0;
        int endColor = 0;
        // Summit wins over free; free items leave both gradient ends at 0, while the other two
        // kinds get two-colour gradients.
        if (item.isSummit()) {
            prefix = "峰会";
            startColor = Color.parseColor("#6EB5EC");
            endColor = Color.parseColor("#639EFF");
        } else if (item.isFree()) {
            prefix = "免费";
        }else{
            prefix = "精品";
            startColor = Color.parseColor("#97BCF3");
            endColor = Color.parseColor("#739DEF");
        }
        tagText = prefix;
        SpannableString spannable = new SpannableString(prefix + item.getTitle());
        RoundedTextSpan tagSpan = new RoundedTextSpan(context,
                R.color.home_tab_course_item_icon_bg, tagText, DensityUtils.dp2px(15.0F));
        tagSpan.setPadding(7);
        tagSpan.setGradientStart(startColor);
        tagSpan.setGradientEnd(endColor);
        // The span covers exactly the tag prefix, e.g. a two-character tag spans 0 to 2 and the
        // title starts unstyled at index 2; INCLUSIVE_EXCLUSIVE extends it to text inserted at its
        // start only.
        spannable.setSpan(tagSpan, 0, tagText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        courseName.setText(spannable);
    }

    private void updateState(GoodsLiveDetailBean item) {
        //默认设置状态为可以点击
        stateText.setEnabled(true);
        long currentTime = System.currentTimeMillis();

        // Re-enabling first matters for recycled rows left disabled by a booked item. Both window
        // bounds are inclusive, after converting startTime and endTime with LiveTimeUtils.
        if (LiveTimeUtils.getLiveStartTime(item.startTime) <= currentTime
                && currentTime <= LiveTimeUtils.getLiveEndTime(item.endTime)) {
            stateText.setText("进入直播");
            stateText.setTextColor(Color.WHITE);
            stateText.setBackgroundResource(R.drawable.exam_channel_enter_live_text_bg);
        } else {
            // Only isSubscribe == 1 counts as booked and disables the button; any other value
            // offers booking.
            if (item.isSubscribe == 1) {
                stateText.setText("已预约");
                stateText.setEnabled(false);
                stateText.setTextColor(context.getResources().getColor(R.color.theme_book_text_color));
                stateText.setBackgroundResource(R.drawable.exam_channel_booked_text_bg);
            } else {
                stateText.setText("立即预约");
                stateText.setTextColor(context.getResources().getColor(R.color.common_theme_button_text_color));
                stateText.setBackgroundResource(R.drawable.exam_channel_enter_live_text_bg);
            }
        }
    }

    /**
     * 直播课详情界面item点击监听
     */
    public interface LiveCourseClickListener {

        /**
         * Fired from a click anywhere on the row.
         */
        void onItemClick(GoodsLiveDetailBean item);

        /**
         * Fired from a click on the state text.
         */
        void onEnterClick(GoodsLiveDetailBean item);
    }
}
