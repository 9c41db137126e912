/*
 * Binds ClassNotice items into list rows: each row shows a numbered text, a formatted time and an
 * expand/collapse label for text over four lines. Clicking a notice that has a link posts an
 * OpenInBrowserEvent on the default EventBus. Each bind resets the row to four lines and registers
 * the holder as a one-shot pre-draw listener. After layout, the listener checks whether the last
 * line is ellipsized and shows or hides the toggle label to match.
 */
package com.zaltenex.edu.module.notice.view;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.edu.R;
import com.zaltenex.ghost.utils.TimeUtils;
import com.zaltenex.ghost.widget.base.BaseRecyclerAdapter;
import com.zaltenex.liveclass.ClassNotice;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.OpenInBrowserEvent;

/**
 * 文字消息适配器
 */
public class NoticeAdapter extends BaseRecyclerAdapter<ClassNotice> {

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView attaches rows itself.
        View view = inflater.inflate(R.layout.lc_notice_item_text_msg, parent, false);
        return new NoticeViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, ClassNotice item) {
        NoticeViewHolder viewHolder = (NoticeViewHolder) holder;
        viewHolder.bind(item, position);
    }

    /**
     * Holds the row views plus the last bound notice. The click listener reads that notice, so it
     * always acts on the current item of a recycled row.
     */
    protected class NoticeViewHolder extends RecyclerView.ViewHolder
            implements ViewTreeObserver.OnPreDrawListener {
        private TextView contentText;
        private TextView timeText;
        private TextView moreText;
        private ClassNotice notice;

        public NoticeViewHolder(View itemView) {
            super(itemView);

            contentText = (TextView) itemView.findViewById(R.id.lc_context_view);
            timeText = (TextView) itemView.findViewById(R.id.lc_time_view);
            moreText = (TextView) itemView.findViewById(R.id.lc_more_view);

            contentText.setClickable(true);
            contentText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // With no notice or an empty link, nothing is posted, but the click is still
                    // tracked.
                    if (notice != null && !TextUtils.isEmpty(notice.link)) {
                        EventBus.getDefault().post(new OpenInBrowserEvent(notice.link));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // A max of exactly 4 lines means the row is collapsed. Expanding lifts the
                    // limit and drops the ellipsis, and collapsing restores both.
                    if (contentText.getMaxLines() == 4) {
                        contentText.setMaxLines(Integer.MAX_VALUE);
                        contentText.setEllipsize(null);
                        moreText.setText("收起");
                    } else {
                        contentText.setMaxLines(4);
                        contentText.setEllipsize(TextUtils.TruncateAt.END);
                        moreText.setText("展开");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        /**
         * Runs once after the text has been laid out for this bind. Line and ellipsis data are
         * only available at that point.
         */
        @Override
        public boolean onPreDraw() {
            // Removed first, so each bind yields a single check instead of one per frame.
            contentText.getViewTreeObserver().removeOnPreDrawListener(this);
            //计算出文本行数
            int lineCount = contentText.getLineCount();
            //计算出省略的行数
            int ellipsisCount = contentText.getLayout().getEllipsisCount(lineCount - 1);
            // A non-zero ellipsis count on the last line means the four-line limit cut the text,
            // so the toggle is shown. Short text hides the toggle.
            if (ellipsisCount > 0) {
                moreText.setVisibility(View.VISIBLE);
            } else {
                moreText.setVisibility(View.GONE);
            }
            Log.v("onPreDraw", contentText.getHeight() + "===");
            // Returning true lets the pending draw go ahead.
            return true;
        }

        /**
         * Resets the collapsed state on every bind, because a recycled holder may still be
         * expanded. Example: position 0 with text "Hi" shows "1.Hi". The time label is
         * TimeUtils.formatTime applied to the notice id.
         */
        public void bind(ClassNotice data, int position) {
            notice = data;
            // Opaque ARGB colour, set on each bind.
            contentText.setTextColor(0xFF3D4044);
            contentText.setText((position + 1) + "." + data.text);
            timeText.setText(TimeUtils.formatTime(data.id));
            contentText.setMaxLines(4);
            contentText.setEllipsize(TextUtils.TruncateAt.END);
            moreText.setText("展开");
            contentText.getViewTreeObserver().addOnPreDrawListener(this);
        }

    }
}
