/*
 * Binds one row of the purchased-goods list. bindData first builds the title from tag spans and
 * the goods name. It then chooses one of three states from the goods record: invalid, expired or
 * active. Invalid and expired rows disable the text views and hide both progress layouts. Active
 * rows enable them, show either a single progress bar (CSPro goods) or per-category lesson
 * progress texts, and write a highlighted remaining-days line. Each branch sets every visibility
 * and enabled flag the other branch changes, so nothing carries over when a holder is rebound. A
 * click on the content area goes to the item's listener with the bound position and is also sent
 * to SensorsData tracking.
 */
package com.umeng.pro;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBUserGoods;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ViewUtils;
import com.lorlanex.android.platform.widgets.text.RoundedTextSpan;
import com.lorlanex.android.platform.widgets.text.StyledBoxSpan;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;

public class StudyGoodsViewHolder<V extends GoodsItemData> extends BaseItemViewHolder<V> {

    public interface OnGoodsItemListener {
        void onFirstAction(DBUserGoods goodsBean);

        void onSecondAction(DBUserGoods goodsBean);

        void onThirdAction(DBUserGoods goodsBean);

        void onFourthAction(DBUserGoods goodsBean);

        void onFifthAction(DBUserGoods goodsBean);

        /**
         * Called from the content-layout click with the clicked view, this row's goods and the
         * position captured when the row was bound.
         */
        void onItemClick(View view, DBUserGoods goodsBean, int itemPosition);
    }

    public ConstraintLayout rootView;

    private TextView secondCategoryView;
    private TextView goodsNameView;
    private TextView distanceView;
    private View goodsDivideView;

    /**
     * The click target wired in bindData; a click on the rest of the row does not reach the
     * listener through this holder.
     */
    public View contentLayout;

    /**
     * Row of four lesson progress texts, used for non-CSPro goods; for active goods exactly one of
     * this and csProProgressLayout is visible.
     */
    protected View progressLayout;
    private TextView videoProgressView;
    private TextView liveProgressView;
    private TextView paperProgressView;
    private TextView homeworkProgressView;

    protected View csProProgressLayout;
    private TextView csProProgressText;
    private ProgressBar csProProgressBar;

    private View bottomDivideView;

    /**
     * Formats the expiry date with dots between year, month and day, using the default locale and
     * time zone.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

    /**
     * Gradient end colors for the NEW tag; the type tags set their own colors.
     */
    int tagColorLight = Color.parseColor("#FFB68A");
    int tagColorDark = Color.parseColor("#FE674F");

    /**
     * Scratch rectangle reused on every measurement of the gift tag, so no new Rect is made per
     * bind.
     */
    private Rect textBounds = new Rect();

    /**
     * Every view is looked up once here, so the inflated layout must contain all of these ids or
     * the matching field stays null.
     */
    public StudyGoodsViewHolder(View itemView) {
        super(itemView);
        rootView = itemView.findViewById(R.id.root_view);
        secondCategoryView = itemView.findViewById(R.id.study_goods_bean_second_category_view);
        goodsNameView = itemView.findViewById(R.id.study_goods_bean_goods_name_view);
        distanceView = itemView.findViewById(R.id.study_goods_bean_distance_exam_date_view);
        goodsDivideView = itemView.findViewById(R.id.study_goods_bean_info_divide_view);
        contentLayout = itemView.findViewById(R.id.study_goods_bean_content_layout);

        progressLayout = itemView.findViewById(R.id.study_goods_bean_progress_layout);
        videoProgressView = itemView.findViewById(R.id.study_goods_bean_video_progress_view);
        liveProgressView = itemView.findViewById(R.id.study_goods_bean_live_progress_view);
        paperProgressView  = itemView.findViewById(R.id.study_goods_bean_paper_progress_view);
        homeworkProgressView = itemView.findViewById(R.id.study_goods_bean_homework_progress_view);

        csProProgressLayout = itemView.findViewById(R.id.cspro_study_progress_layout);
        csProProgressText = itemView.findViewById(R.id.cspro_study_progress_text);
        csProProgressBar = itemView.findViewById(R.id.cspro_study_progress);

        bottomDivideView = itemView.findViewById(R.id.study_goods_bean_divide_view);
    }

    private void hideProgressViews() {
        csProProgressLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * The bottom divider becomes INVISIBLE rather than GONE, so it keeps its space and the row
     * height does not change.
     */
    private void disableGoodsViews() {
        hideProgressViews();
        goodsNameView.setEnabled(false);
        secondCategoryView.setEnabled(false);
        distanceView.setEnabled(false);
        goodsDivideView.setEnabled(false);
        bottomDivideView.setVisibility(View.INVISIBLE);
    }

    /**
     * Does not touch the progress layouts; the active branch follows this with bindProgress, which
     * shows one of them.
     */
    private void enableGoodsViews() {
        goodsNameView.setEnabled(true);
        secondCategoryView.setEnabled(true);
        distanceView.setEnabled(true);
        goodsDivideView.setEnabled(true);
        bottomDivideView.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindData(final Context context, V itemData, final int itemPosition) {
        // Stores the goods on the item view so other code can read it from the view.
        itemView.setTag(itemData.getGoods());
        final DBUserGoods goods = itemData.getGoods();

        // Runs first and in every state, so invalid and expired goods still show their tags and
        // name.
        bindGoodsTags(context, goods);

        secondCategoryView.setText(goods.getSecondCategoryName());
        // Forced visible here because each branch below writes text into this view.
        distanceView.setVisibility(View.VISIBLE);

        // Validity is checked before expiry, so goods that are both invalid and expired show only
        // 已失效.
        if (!goods.isGoodsVaild()) {
            disableGoodsViews();
            distanceView.setText("已失效");
        } else {
            if (goods.isGoodsOutOfDate()) {
                disableGoodsViews();
                distanceView.setText("课程已于" + dateFormat.format(goods.getEndTime()) + "过期");
            } else {
                long between = goods.getEndTime() - System.currentTimeMillis();
                // Integer division truncates toward zero: 2.5 days left (216,000,000 ms) gives 2,
                // and under one day gives 0.
                long days = between / (24L * 60L * 60L * 1000L);

                enableGoodsViews();
                bindProgress(context, goods);
                setEndDaysText(context, distanceView, days);
            }
        }

        // The listener is fetched when the click happens, so a null listener skips only the
        // callback and tracking still runs.
        contentLayout.setOnClickListener(v -> {
            if ((itemData.getListener() != null)) {
                itemData.getListener().onItemClick(v,goods,itemPosition);
            }
            //插桩数据统计
            SensorsDataAutoTrackHelper.trackViewOnClick(v);//兼容代码埋点
        });
    }

    /**
     * Builds the title as an optional NEW tag, then at most one type tag, then the plain goods
     * name. Each span covers only its own tag text.
     */
    private void bindGoodsTags(Context context, DBUserGoods goods) {
        // Only a flag of exactly 1 counts as new.
        boolean isNew = goods.getNewFlag() == 1;
        String newTag = null;

        if (isNew)
            newTag = "NEW";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        //新
        if(!TextUtils.isEmpty(newTag)) {
            spannableStringBuilder.append(newTag);
            RoundedTextSpan newTagSpan = new RoundedTextSpan(context, R.color.common_tag_bg_color_gray, newTag, DensityUtils.dp2px(15f));
            newTagSpan.setPadding(7);
            newTagSpan.setGradientStart(tagColorLight);
            newTagSpan.setGradientEnd(tagColorDark);
            // With INCLUSIVE_EXCLUSIVE, text added at the span's end stays outside it, so the type
            // tag and name appended later are not absorbed into the NEW tag.
            spannableStringBuilder.setSpan(newTagSpan, 0, newTag.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // Start of the type tag: 3 after "NEW", or 0 when there is no NEW tag.
        int tagStartPosition = spannableStringBuilder.length();

        // A null goods type becomes -1, which matches no branch below, so only the name (and NEW
        // tag) are shown.
        int type = goods.getGoodsType() == null ? -1 : goods.getGoodsType();
        //赠品
        if(type == 4) {
            String zengpinTag = "赠品";
            spannableStringBuilder.append(zengpinTag);

            // The name view's own paint is switched to 10sp only for the measurement and then
            // restored; leaving it changed would alter how the name itself is drawn.
            Paint paint = goodsNameView.getPaint();
            float currentTextSize = paint.getTextSize();
            int giftTextSize = DensityUtils.sp2px(context, 10);
            paint.setTextSize(giftTextSize);
            int textWidth = ViewUtils.measureTextWidth(zengpinTag, paint, textBounds);
            paint.setTextSize(currentTextSize);

            // The box width is the text width plus 4dp on each side; for example, 30px of text at
            // density 2 gives 30 + 8 × 2 = 46px.
            StyledBoxSpan zengpinSpan = new StyledBoxSpan(
                    0,
                    DensityUtils.dp2px(context, 7f),
                    textWidth + DensityUtils.dp2px(context, 4f) * 2,
                    DensityUtils.dp2px(context, 15),
                    DensityUtils.dp2px(context, 1),
                    0,
                    Color.parseColor("#EA525B"),
                    giftTextSize,
                    Paint.Style.STROKE,
                    DensityUtils.dp2px(context, 0.5f),
                    // 0xFFEA525B
                    -1420709
            );
            spannableStringBuilder.setSpan(zengpinSpan, tagStartPosition, tagStartPosition + zengpinTag.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            String typeTag = null;

            int tagColorLeft = 0;
            int tagColorRight = 0;

            // Type 5 and type 3 set gradient colors. Type 1 leaves both colors at 0. Any other
            // type, including -1 and 2, adds no tag.
            if(type == 5) {
                typeTag = "云私塾";
                tagColorLeft = Color.parseColor("#8ADDFF");
                tagColorRight = Color.parseColor("#4F8DFE");
            } else if (type == 1) {
                typeTag = "免费";
            } else if (type == 3) {
                typeTag = "兑换";
                tagColorLeft = Color.parseColor("#97BCF3");
                tagColorRight = Color.parseColor("#739DEF");
            }

            if(!TextUtils.isEmpty(typeTag)) {
                spannableStringBuilder.append(typeTag);
                RoundedTextSpan newTagSpan = new RoundedTextSpan(context, R.color.common_tag_bg_color_gray, typeTag, DensityUtils.dp2px(15f));
                newTagSpan.setPadding(7);
                newTagSpan.setGradientStart(tagColorLeft);
                newTagSpan.setGradientEnd(tagColorRight);
                spannableStringBuilder.setSpan(newTagSpan, tagStartPosition, tagStartPosition + typeTag.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        // The name is appended without a span, so it keeps the view's normal style.
        if(!TextUtils.isEmpty(goods.getGoodsName())) {
            spannableStringBuilder.append(goods.getGoodsName());
        }
        goodsNameView.setText(spannableStringBuilder);
    }

    /**
     * Sets one layout visible and the other GONE, so a holder that last showed the other kind of
     * goods is corrected.
     */
    private void bindProgress(Context context, DBUserGoods goods) {
        if (goods.isCSPro()) {
            csProProgressLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            bindCSProProgress(context, goods);
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            csProProgressLayout.setVisibility(View.GONE);
            bindLessonProgress(context, goods);
        }
    }

    private void bindLessonProgress(Context context, DBUserGoods goods) {
        // The default right margin is 8% of screen width. It drops to 4% when all four texts are
        // present. For example, on a 1080px screen it is 86px (from 86.4), or 43px (from 43.2).
        int defaultMargin = (int) (DensityUtils.getScreenWidth(context) * 0.08);

        // All four are made visible first to undo any GONE left from a previous bind; empty values
        // hide them again below.
        videoProgressView.setVisibility(View.VISIBLE);
        liveProgressView.setVisibility(View.VISIBLE);
        paperProgressView.setVisibility(View.VISIBLE);
        homeworkProgressView.setVisibility(View.VISIBLE);

        // The casts require these views to sit directly in a LinearLayout. The params are changed
        // in place and set back on the views at the end.
        LinearLayout.LayoutParams videoParams = (LinearLayout.LayoutParams) videoProgressView.getLayoutParams();
        LinearLayout.LayoutParams liveParams = (LinearLayout.LayoutParams) liveProgressView.getLayoutParams();
        LinearLayout.LayoutParams paperParams = (LinearLayout.LayoutParams) paperProgressView.getLayoutParams();

        if (!goods.isCSPro()) {
            String videoProgress = goods.getSafeVideoProgress();
            String liveProgres = goods.getSafeLiveProgress();
            String paperProgres = goods.getSafePaperProgress();
            String homeworkProgres = goods.getSafeHomeworkProgress();

            if (!TextUtils.isEmpty(videoProgress) && !TextUtils.isEmpty(liveProgres)
                    && !TextUtils.isEmpty(paperProgres) && !TextUtils.isEmpty(homeworkProgres)) {
                defaultMargin = (int) (DensityUtils.getScreenWidth(context) * 0.04);
            }
            videoParams.rightMargin = defaultMargin;
            liveParams.rightMargin = defaultMargin;
            paperParams.rightMargin = defaultMargin;

            // Each text is hidden when its value is empty, so only present categories take space.
            if (!TextUtils.isEmpty(homeworkProgres)) {
                homeworkProgressView.setText("作业 " + homeworkProgres);
            } else {
                homeworkProgressView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(paperProgres)) {
                paperProgressView.setText("试卷模考 " + paperProgres);
            } else {
                paperProgressView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(liveProgres)) {
                liveProgressView.setText("直播课 " + liveProgres);
            } else {
                liveProgressView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(videoProgress)) {
                videoProgressView.setText("录播课 " + videoProgress);
            } else {
                videoProgressView.setVisibility(View.GONE);
            }

            // Clears the right margin of the last visible text. When homework is missing, the
            // first non-empty of paper, live and video, checked in that order, gets 0. For
            // example, with only video and live, live gets 0.
            if (TextUtils.isEmpty(homeworkProgres)) {
                if (!TextUtils.isEmpty(paperProgres)) {
                    paperParams.rightMargin = 0;
                } else {
                    if (!TextUtils.isEmpty(liveProgres)) {
                        liveParams.rightMargin = 0;
                    } else {
                        if (!TextUtils.isEmpty(videoProgress)) {
                            videoParams.rightMargin = 0;
                        }
                    }
                }
            }
        } else {
            videoProgressView.setText("累计时长 " + goods.getStudyLength() + "分钟");
            liveProgressView.setText("知识点 " + goods.getLessonCount() + "个");
            paperProgressView.setVisibility(View.GONE);
            homeworkProgressView.setVisibility(View.GONE);
            videoParams.rightMargin = defaultMargin;
            liveParams.rightMargin = defaultMargin;
            paperParams.rightMargin = defaultMargin;
        }

        // Setting the changed params again makes the new margins take effect.
        videoProgressView.setLayoutParams(videoParams);
        liveProgressView.setLayoutParams(liveParams);
        paperProgressView.setLayoutParams(paperParams);
    }

    /**
     * Expects a number followed by one trailing character. For example, "45%" drops the last
     * character and parses 45. Anything else throws NumberFormatException. When the string is null
     * or empty, the text is cleared and the bar is set to 0.
     */
    private void bindCSProProgress(Context context, DBUserGoods goods) {
        String progress = goods.getProStudyProgress();
        if (!TextUtils.isEmpty(progress)) {
            csProProgressText.setText("学习进度 " + goods.getProStudyProgress());
            // The parsed number goes to setProgress, which clamps values outside the bar's
            // 0-to-max range.
            csProProgressBar.setProgress(Integer.valueOf(goods.getProStudyProgress()
                    .substring(0, goods.getProStudyProgress().length() - 1)));
        } else {
            csProProgressText.setText("");
            csProProgressBar.setProgress(0);
        }
    }

    /**
     * Formats the resource with the day count. It then colors the digits from index 6 onward, so
     * the resource text must put the number at offset 6.
     */
    private void setEndDaysText(Context context, TextView textView, long days) {
        String tip = context.getResources().getString(R.string.sc_goods_distance_end_days, days);
        textView.setText(tip);

        int startIndex = 6;
        // For example, days = 15 gives two digits, so the colored span is [6, 8).
        int tipLen = (startIndex + countDigits(days));

        // 设置高亮
        SpannableStringBuilder ssb = new SpannableStringBuilder(textView.getText().toString());
        ForegroundColorSpan styleSpan = new ForegroundColorSpan(
                context.getResources().getColor(R.color.primary_tips_color));
        ssb.setSpan(styleSpan, startIndex, tipLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ssb);
    }

    /**
     * Counts decimal digits by repeated division. For 305: 30 gives 2, 3 gives 3, then 0 stops the
     * loop, returning 3. For 0 the loop never runs and it returns 1.
     */
    private int countDigits(long num) {
        int count = 1;
        while (num / 10 > 0) {
            ++count;
            num /= 10;
        }
        return count;
    }

}
