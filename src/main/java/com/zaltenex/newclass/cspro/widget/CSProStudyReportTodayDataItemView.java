/*
 * Draws one tile of today's study-report figures: a count with its unit, a caption, and background
 * art chosen by one of five TYPE constants. The constructor reads a boolean styled attribute once
 * to pick between a small and a normal layout, then binds the two text views with ButterKnife.
 * That same choice later selects the span sizes and count color in setData.
 */
package com.zaltenex.newclass.cspro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.R;

public class CSProStudyReportTodayDataItemView extends RelativeLayout {

    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_MATERIAL = 2;
    public static final int TYPE_HOMEWORK = 3;
    public static final int TYPE_PAPER = 4;
    public static final int TYPE_STUDY_LENGTH = 5;

    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.tv_name)
    TextView mTvName;

    /**
     * Fixed at construction from the first attribute of the view's styleable, defaulting to false
     * when the attribute is absent. It cannot change after the layout is inflated.
     */
    private final boolean mIsSmallSize;

    public CSProStudyReportTodayDataItemView(Context context) {
        this(context, null);
    }

    public CSProStudyReportTodayDataItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CSProStudyReportTodayDataItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ted = context.obtainStyledAttributes(attrs,
                com.zaltenex.newclass.R.styleable.CSProStudyReportTodayDataItemView);
        mIsSmallSize = ted.getBoolean(0, false);
        // The TypedArray must be recycled once the value is read.
        ted.recycle();

        if (mIsSmallSize) {
            LayoutInflater.from(context).inflate(R.layout.cspro_layout_study_report_item2, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.cspro_layout_study_report_item, this);
        }
        ButterKnife.bind(this);
    }

    /**
     * Builds "count unit" with the count colored and the unit styled. The unit spans cover the
     * last two characters, the space and a one-character unit. For count 25 and unit 个 the text is
     * "25 个" with length 4, so the count color covers [0,2) and the unit size and color cover
     * [2,4).
     */
    private SpannableString getSpannableString(long count, String unit, boolean smallSize) {
        String countStr = String.valueOf(count);
        SpannableString ss = new SpannableString(countStr + " " + unit);
        if (smallSize) {
            ss.setSpan(new AbsoluteSizeSpan(11, true),
                    ss.length() - 2, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小
            ss.setSpan(new ForegroundColorSpan(0xFF2A2C35),
                    0, countStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体颜色
            ss.setSpan(new ForegroundColorSpan(0xFF9498A3),
                    ss.length() - 2, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体颜色
        } else {
            ss.setSpan(new AbsoluteSizeSpan(12, true),
                    ss.length() - 2, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小
            ss.setSpan(new ForegroundColorSpan(0xFF4590FF),
                    0, countStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体颜色
            ss.setSpan(new ForegroundColorSpan(0xFF9498A3),
                    ss.length() - 2, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体颜色
        }

        return ss;
    }

    /**
     * Same as the three-argument form with hasBackground true, so the type's background image
     * stays.
     */
    public void setData(long count, int type) {
        setData(count, type, true);

    }

    public void setData(long count, int type, boolean hasBackground) {
        // An unknown type matches no case, leaving the background untouched and the unit and
        // caption empty.
        String unit = "", name = "";
        switch (type) {
            case TYPE_VIDEO:
                setBackgroundResource(R.mipmap.cspro_bg_study_report_watch_video);
                unit = "个";
                name = "观看视频";
                break;
            case TYPE_MATERIAL:
                setBackgroundResource(R.mipmap.cspro_bg_study_report_check_material);
                unit = "节";
                name = "查看资料";
                break;
            case TYPE_HOMEWORK:
                setBackgroundResource(R.mipmap.cspro_bg_study_report_complete_homework);
                unit = "道";
                name = "完成作业";
                break;
            case TYPE_PAPER:
                setBackgroundResource(R.mipmap.cspro_bg_study_report_complete_paper);
                unit = "套";
                name = "完成试卷";
                break;
            case TYPE_STUDY_LENGTH:
                setBackgroundResource(R.mipmap.cspro_bg_study_report_study_length);
                unit = "分";
                name = "学习时长";
                break;
        }
        // The background image is set first and then replaced with a transparent color when
        // hasBackground is false, so only the unit and caption from the switch remain in effect.
        if (!hasBackground) {
            setBackgroundColor(getResources().getColor(R.color.transparent));
        }

        // Span styling follows the layout size picked in the constructor, not an argument of this
        // method.
        SpannableString spannableString = getSpannableString(count, unit, mIsSmallSize);
        mTvCount.setText(spannableString);
        mTvName.setText(name);
    }
}
