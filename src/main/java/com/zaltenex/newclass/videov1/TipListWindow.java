/*
 * Full-screen popup that lists a video's tips. updateTips fills a title, with the count
 * highlighted in colour, and refills the adapter. Tapping a row hands that row's TipInfo to the
 * registered OnTipClickListener without closing the popup. The back button dismisses the popup,
 * and the ask button opens the question screen. Rows come from the inner TipAdapter, which styles
 * the first row differently and shows each tip's timestamp through formatDuration. Every
 * formatDuration call reuses one static StringBuilder, Formatter and argument array.
 */
package com.zaltenex.newclass.videov1;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.response.VideoTagRes;
import com.zaltenex.newclass.base.AbstractBaseAdapter;
import com.zaltenex.newclass.faq.FAQCommitQuestionWithSearchActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.vov.vitamio.widget.CustomPopupWindow;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

public class TipListWindow extends CustomPopupWindow {
    private ListView tipList;
    private TextView titleText;

    private TipAdapter adapter;
    private OnTipClickListener listener;

    public TipListWindow(Context context) {
        super(context);

        setWidth(mScreenWidth);
        setHeight(getScreenHeight());

        setContentView(R.layout.layout_window_video_tip_list);

        tipList = (ListView) findViewById(R.id.tip_list);

        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        View backButton = findViewById(R.id.iv_controller_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        adapter = new TipAdapter(context);
        tipList.setAdapter(adapter);
        // Looks up the tapped row through the adapter and forwards it to the listener. With no
        // listener set, the tap is only tracked. The popup stays open in either case.
        tipList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VideoTagRes.TipInfo info = adapter.getItem(position);
                if (listener != null) {
                    listener.onTipClick(info);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        View askQuestionButton = findViewById(R.id.ask_question);
        askQuestionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 提问
                FAQCommitQuestionWithSearchActivity.start(v.getContext(), -1, -1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        titleText = (TextView) findViewById(R.id.text_title);
    }

    /**
     * Replaces any earlier listener; passing null stops taps from being forwarded.
     */
    public void setOnTipClickListener(OnTipClickListener listener) {
        this.listener = listener;
    }

    /**
     * tips must be non-null, because its size is read first. The adapter's data is then replaced
     * and the list redrawn.
     */
    public void updateTips(ArrayList<VideoTagRes.TipInfo> tips) {
        SpannableString spannableString = new SpannableString("已更新" + tips.size() + "条点睛");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#00a2ed"));
        // The span runs from index 3 to three characters before the end, so it covers only the
        // count between the three-character prefix and the three-character suffix. For 12 tips the
        // text is eight characters long, and indices 3 to 5 colour "12".
        spannableString.setSpan(colorSpan, 3, spannableString.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleText.setText(spannableString);
        adapter.setData(tips);
        adapter.notifyDataSetChanged();
    }

    public interface OnTipClickListener {
        void onTipClick(VideoTagRes.TipInfo info);
    }

    private class TipAdapter extends AbstractBaseAdapter<VideoTagRes.TipInfo> {

        public TipAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            TipItemHolder holder;
            // A new row is inflated and its child views are cached in a holder. A recycled row
            // reuses the holder stored in its tag.
            if (convertView == null) {
                holder = new TipItemHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_window_video_tip_list_item, null);
                holder.titleView = view.findViewById(R.id.tip_title);
                holder.timeView = view.findViewById(R.id.time_text);
                holder.circle1View = view.findViewById(R.id.circle1);
                holder.circle2View = view.findViewById(R.id.circle2);
                holder.dividerView = view.findViewById(R.id.divider);

                view.setTag(holder);
            } else {
                view = convertView;
                holder = (TipItemHolder) view.getTag();
            }

            // Both branches set every styled view, because a recycled row may still carry the
            // other branch's styling. Row 0 gets the highlighted time background and circles, and
            // its divider is hidden.
            if (position == 0) {
                holder.timeView.setBackgroundResource(R.drawable.video_tip_text_bg);
                holder.circle1View.setBackgroundResource(R.drawable.shape_circle_orag_bg);
                holder.circle2View.setBackgroundResource(R.drawable.shape_circle_white_bg);
                holder.dividerView.setVisibility(View.INVISIBLE);
            } else {
                holder.timeView.setBackgroundColor(Color.TRANSPARENT);
                holder.dividerView.setVisibility(View.VISIBLE);
                holder.circle1View.setBackgroundResource(R.drawable.shape_circle_66666_bg);
                holder.circle2View.setBackgroundResource(R.drawable.shape_circle_66666_bg);
            }
            VideoTagRes.TipInfo info = getItem(position);
            holder.titleView.setText(info.title);
            holder.timeView.setText(formatDuration(mContext, info.ts));

            return view;
        }
    }

    private class TipItemHolder {
        public TextView titleView;
        public TextView timeView;
        public ImageView circle1View;
        public ImageView circle2View;
        public ImageView dividerView;
    }

    /**
     * All formatDuration calls share these objects. Each call clears the builder and overwrites
     * all five array slots, so text from an earlier call does not carry into the next string.
     */
    private static StringBuilder sFormatBuilder = new StringBuilder();
    private static final Object[] sFormatArgs = new Object[5];
    private static Formatter sFormatter = new Formatter(sFormatBuilder, Locale.getDefault());

    /**
     * Treats the value as a count of seconds and fills five arguments for the format string taken
     * from resources, which decides which of them appear. For 3725: hours 1, total minutes 62,
     * minutes within the hour 2, total seconds 3725, seconds 5. The returned String is built
     * before the next call clears the builder.
     */
    public static String formatDuration(final Context context, long timeMs) {
        long totalSeconds = timeMs;

        long seconds = totalSeconds % 60;
        long minutes = totalSeconds / 60;
        long hours = totalSeconds / 3600;

        final String postFixString = context.getString(R.string.durationformatlong1);
        sFormatBuilder.setLength(0);
        final Object[] args = sFormatArgs;
        args[0] = hours;
        args[1] = minutes;
        args[2] = minutes % 60;
        args[3] = totalSeconds;
        args[4] = seconds;
        return sFormatter.format(postFixString, args).toString();
    }
}
