/*
 * Shows recent live lessons as calendar rows and sends a tap either into a running live channel or
 * to a lesson detail screen. onCreateViewHolder inflates a row, and the holder's constructor binds
 * its views and installs both click listeners once. onBindViewHolder passes each non-null item to
 * bind, which stores the item as the row's tag. The listeners read that tag when clicked, so they
 * act on the item the recycled row last showed. Whether a lesson is live is worked out from its
 * start and end times, both when binding and again when clicking.
 */
package com.zaltenex.newclass.studycenter.live.adpater;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cs.crazyschool.R;
import com.velrono.data.server.entity.RecentLive;
import com.zaltenex.newclass.studycenter.coursedetail.CourseLiveDetailActivity;
import com.lorlanex.android.liveplatform.LiveEntrance;
import com.lorlanex.android.liveplatform.LiveTimeUtils;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.DrawableUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.utils.ViewUtils;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.platform.widgets.text.StyledBoxSpan;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;

/**
 * A single row layout and holder type is used for every position, whatever viewType is passed.
 */
public class SCLiveCalendarAdapter extends AbstractBaseRecycleViewAdapter<RecentLive> {

    public SCLiveCalendarAdapter(Context context) {
        super(context);
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int positionOfAdapter) {
        // Other holder types and null items are skipped, so that row keeps showing whatever it was
        // last bound to.
        if (holder == null || !(holder instanceof ViewHodler)) {
            return;
        }
        ViewHodler viewHolder = (ViewHodler) holder;
        RecentLive data = getDatas().get(positionOfAdapter);
        if (data == null) {
            return;
        }
        // Stores the row's position on the shared item object, overwriting it on every rebind.
        data.positionOfAdapter = positionOfAdapter;
        // isLast is true only for the final index; with 5 items, only position 4 gets the zero
        // bottom margin in bind.
        viewHolder.bind(data, positionOfAdapter == getDatas().size() - 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the layout's params are resolved against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sc_item_live_calendar, parent, false);
        return new ViewHodler(v);
    }


    static class ViewHodler extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_live_status)
        ImageView mIvLiveStatus;
        @BindView(R.id.tv_live_status)
        TextView mTvLiveStatus;
        @BindView(R.id.tv_live_title)
        TextView mTvLiveTitle;
        @BindView(R.id.tv_class_name)
        TextView mTvClassName;
        @BindView(R.id.tv_play_back_no_update)
        TextView mTvPlayBackNoUpdate;
        @BindView(R.id.tv_play_back)
        TextView mTvPlayBack;
        @BindView(R.id.live_info)
        ConstraintLayout mLiveInfo;
        @BindView(R.id.divide_line)
        View mDivideLine;
        @BindView(R.id.divide_cycle)
        View mDivideCycle;

        /**
         * Scratch rectangle reused by the text measuring in bind, so no Rect is allocated on each
         * bind.
         */
        private Rect textBounds = new Rect();


        public ViewHodler(@NonNull View rootView) {
            super(rootView);
            // Must run before mTvPlayBack is used below, because binding is what fills the fields.
            ButterKnife.bind(this, rootView);

            // The playback button's rounded background is built once per holder, not on every
            // bind.
            Drawable drawable = DrawableUtils.createRoundedDrawable(rootView.getContext(), "#E7EFFF", "#E7EFFF", 0, DensityUtils.dpToPx(12));
            mTvPlayBack.setBackground(drawable);

            // One listener serves every item this holder shows, because it reads the item from the
            // row's tag at click time.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Object data = v.getTag();
                    if (data != null && data instanceof RecentLive) {
                        RecentLive combineItemData = (RecentLive) data;
                        if (combineItemData != null) {
                            // Liveness is checked again at click time instead of reusing the
                            // result from bind, so a row bound before the start time opens the
                            // channel once the lesson is live.
                            if (LiveTimeUtils.isLive(combineItemData.start_time, combineItemData.end_time)) {
                                //正在直播
                                UmengEventTracker.trackUmengEvent(rootView.getContext(), "MyLearning_RecentLive_clickOnlive");

                                UmengEventTracker.trackEnterCourse(v.getContext(), "学习中心直播日历", combineItemData.getBelongSeatNum(), combineItemData.getLiveLessonId(), combineItemData.getLiveLessonName(),
                                        0, combineItemData.secondCategoryName, combineItemData.secondCategoryId, combineItemData.categoryName, combineItemData.teacherId, combineItemData.teacherName, null,
                                        null, null, null, "" + combineItemData.id, combineItemData.cname);
                                // The context is cast to Activity, so the row must be inflated
                                // under an Activity context or this click throws.
                                LiveEntrance.enterChannel((Activity) v.getContext(), combineItemData.topid, combineItemData.sid, combineItemData.lastLessonId,
                                        combineItemData.cname, combineItemData.id, combineItemData.getLiveLessonId(),  combineItemData.secondCategoryId, combineItemData.secondCategoryName,
                                        combineItemData.getLiveLessonName());
                            } else {
                                // Outside the live window the tap only shows a toast: the ended
                                // message if end_time has passed, otherwise the not-yet-started
                                // one.
                                if (LiveTimeUtils.hasLiveEnded(combineItemData.end_time)) {
                                    ToastUtil.showMessage2(rootView.getContext(), "直播已结束");
                                } else {
                                    ToastUtil.showMessage2(rootView.getContext(), "直播尚未开始");
                                }
                            }

                        }
                    }
                    // The analytics call runs for every click, including taps that were ignored or
                    // only showed a toast.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            mTvPlayBack.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Reads the tag from rootView rather than from v, because bind sets the tag on
                    // itemView, not on the button.
                    if (rootView.getTag() != null && rootView.getTag() instanceof RecentLive) {
                        RecentLive recentLive = (RecentLive) rootView.getTag();
                        // The lesson id is cast to int for this call, so values beyond the int
                        // range wrap.
                        CourseLiveDetailActivity.launchToLive(rootView.getContext(), recentLive.productId, recentLive.productName,
                                recentLive.categoryId, recentLive.goodsId, recentLive.secondCategoryId, (int) recentLive.getCurrentLessonId(), recentLive.task_id);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }


        public void bind(RecentLive item, boolean isLast) {
            // The tag is set first so that both click listeners see this item.
            itemView.setTag(item);
            // Three states are handled. Live shows the icon and label. Ended shows the playback
            // button if the recording is updated, otherwise the not-updated notice. Upcoming shows
            // neither. Each branch sets every view it toggles, so a recycled row keeps nothing
            // from its previous item.
            if (LiveTimeUtils.isLive(item.start_time, item.end_time)) {
                mTvPlayBack.setVisibility(View.GONE);
                mTvPlayBackNoUpdate.setVisibility(View.GONE);
                mIvLiveStatus.setVisibility(View.VISIBLE);
                Glide.with(itemView.getContext())
                        .load(Integer.valueOf(R.mipmap.ic_home_living))
                        .into(mIvLiveStatus);
                mTvLiveStatus.setText("直播中");
                mTvLiveStatus.setTextColor(0xFFE77B88);
                mTvLiveStatus.setTypeface(Typeface.DEFAULT_BOLD);
                mDivideCycle.setBackgroundResource(R.drawable.exam_channel_indicator_circle_bg);
            } else {
                // Outside the live window the status text shows the item's time text instead of a
                // label.
                mTvLiveStatus.setText(item.getLiveTime());
                mIvLiveStatus.setVisibility(View.GONE);
                mTvLiveStatus.setTypeface(Typeface.DEFAULT);
                mTvLiveStatus.setTextColor(0xFF171920);
                mDivideCycle.setBackgroundResource(R.drawable.exam_channel_indicator_circle_bg1);
                if (LiveTimeUtils.hasLiveEnded(item.end_time)) {
                    if (item.isPlayBackUpdated()) {
                        mTvPlayBack.setVisibility(View.VISIBLE);
                        mTvPlayBackNoUpdate.setVisibility(View.GONE);
                    } else {
                        mTvPlayBack.setVisibility(View.GONE);
                        mTvPlayBackNoUpdate.setVisibility(View.VISIBLE);
                    }
                } else {
                    mTvPlayBack.setVisibility(View.GONE);
                    mTvPlayBackNoUpdate.setVisibility(View.GONE);
                }
            }

            // With an alias, the title becomes alias followed by lesson name, and only the alias
            // characters are covered by the boxed span.
            String aliasName = item.getCategoryAliasName();
            if (TextUtils.isEmpty(aliasName)) {
                mTvLiveTitle.setText(item.getLiveLessonName());
            } else {
                SpannableString spannableAll = new SpannableString(aliasName + item.getLiveLessonName());
                Paint paint = mTvLiveTitle.getPaint();
                // The paint belongs to the TextView, so its size is switched to 10 sp only for
                // measuring and then restored; otherwise the whole title would draw at 10 sp.
                float textSizeOrg = paint.getTextSize();
                int textSize = DensityUtils.sp2px(itemView.getContext(), 10);
                paint.setTextSize(textSize);
                int textWidth = ViewUtils.measureTextWidth(aliasName, paint, textBounds);
                paint.setTextSize(textSizeOrg);
                // The box width is the alias text width plus 4 dp of padding on each side; for
                // example, a 30 px alias at density 2 gives 30 + 8 * 2 = 46 px.
                spannableAll.setSpan(new StyledBoxSpan(
                                0, DensityUtils.dp2px(itemView.getContext(), 7),
                                textWidth + DensityUtils.dp2px(itemView.getContext(), 4) * 2,
                                DensityUtils.dp2px(itemView.getContext(), 15),
                                DensityUtils.dp2px(itemView.getContext(), 1),
                                Color.TRANSPARENT,
                                Color.parseColor("#FF5E6374"), textSize,
                                Paint.Style.STROKE, DensityUtils.dp2px(itemView.getContext(), 0.5f),
                                0xFFA6A8B1
                        ),
                        0, aliasName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mTvLiveTitle.setText(spannableAll);
            }

            // The margin is written in both branches because a recycled holder may have been the
            // last row before.
            if (isLast) {
                ConstraintLayout.LayoutParams clayoutParams = (ConstraintLayout.LayoutParams) mLiveInfo.getLayoutParams();
                clayoutParams.bottomMargin = 0;
                mLiveInfo.setLayoutParams(clayoutParams);
            } else {
                ConstraintLayout.LayoutParams clayoutParams = (ConstraintLayout.LayoutParams) mLiveInfo.getLayoutParams();
                clayoutParams.bottomMargin = DensityUtils.dp2px(itemView.getContext(), 12);
                mLiveInfo.setLayoutParams(clayoutParams);
            }

            // goodsName is joined as-is, so a null value shows up as the text null.
            mTvClassName.setText("来自： " + item.goodsName);
        }


    }


}
