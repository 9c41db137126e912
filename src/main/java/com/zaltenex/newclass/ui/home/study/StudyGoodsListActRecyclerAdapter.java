/*
 * Binds the base adapter's DBUserGoods list to study rows and gives each row a swipe-to-reveal
 * action panel. onBindViewHolder fills a goods row in a fixed order: tag and click handlers,
 * progress labels, the category name from DaoManager, pin and sign state, then an end-date
 * countdown or a status text chosen by mode. bindRecyclerView builds the swipe helper, and its
 * callbacks share swipeOpened, swipedPosition, swipeHelper and pullLoadMoreView with the content
 * click handler. It must run before rows are tapped, because those handlers use both views without
 * null checks.
 */
package com.zaltenex.newclass.ui.home.study;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.server.entity.Category;
import com.velrono.data.server.entity.UserFeature;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.widget.SwipeItemTouchCallback;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.loopeer.itemtouchhelperextension.Extension;
import com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension;

import java.util.List;

/**
 * 商品adapter，该adapter是一个包含3种itemView（header、商品、footer）的recycleView的adapter
 */
public class StudyGoodsListActRecyclerAdapter extends AbstractBaseRecycleViewAdapter<DBUserGoods> {

    /**
     * Receives every row, header and footer action; each call site checks it for null, so the
     * adapter works without one.
     */
    private OnGoodsActionListener actionListener;
    /**
     * Read only when a footer is bound: a non-null value with face2face equal to 1 shows the
     * schedule entry, and anything else hides it.
     */
    private UserFeature userFeature;
    /**
     * Header hint flags; false turns a hint INVISIBLE rather than GONE, so the header keeps its
     * layout space.
     */
    private boolean showLiveHint = false;
    private boolean showAnswerHint = false;
    /**
     * When this equals 4, goods rows show validity or expiry status and hide the pinned badge; any
     * other value shows the plain day countdown.
     */
    private int mode = 0;
    /**
     * True while a row's action panel is fully revealed. It is set by the swipe callback, cleared
     * when a drag returns to dX 0, and cleared by content taps and setSwipeOpened.
     */
    private boolean swipeOpened = false;
    /**
     * Adapter position of the row last confirmed fully open by the posted check in onSwiped; -1
     * until then.
     */
    private int swipedPosition = -1;
    /**
     * Created in bindRecyclerView; releaseSwipe and the row handlers call closeOpened on it to
     * slide an open panel back.
     */
    private ItemTouchHelperExtension swipeHelper;
    /**
     * Pull-to-refresh container: refresh is disabled while a row is being dragged and enabled
     * again whenever a panel ends up closed.
     */
    private PullLoadMoreRecyclerView pullLoadMoreView;

    public StudyGoodsListActRecyclerAdapter(Context context) {
        super(context);
    }

    /**
     * attachToRoot is false so the RecyclerView adds the row itself while the inflated view still
     * gets layout params from the parent.
     */
    private View initItemLayoutInflater(ViewGroup parent, int layoutId) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        return mInflater.inflate(layoutId, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 1, so each row is created as a GoodsViewHolder from the
        // goods layout.
        return 1;
    }

    @Override
    public int getItemCount() {
        // A null data list counts as empty instead of failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position, List<Object> payloads) {
        // Without payloads this falls through to the full bind. A non-empty payload refreshes only
        // the two hint visibilities of a header, and leaves goods and footer holders unchanged.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else if (holder instanceof HeaderViewHolder) {
            // Now we know which part of the holder updated, and partial bind.
            // You can now update only part of the holdet(like setText / setImageResource...)
            // This will be more efficient.
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            if (showLiveHint) {
                headerViewHolder.todayHaveLiveView.setVisibility(View.VISIBLE);
            } else {
                headerViewHolder.todayHaveLiveView.setVisibility(View.INVISIBLE);
            }
            if (showAnswerHint) {
                headerViewHolder.todayHaveAnswerView.setVisibility(View.VISIBLE);
            } else {
                headerViewHolder.todayHaveAnswerView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        // View types: 0 is the header, 1 a goods row, 2 the footer. Any other type reaches the
        // default case and returns null.
        switch (viewType) {
            case 0: {
                RecyclerView.ViewHolder holder = new HeaderViewHolder(
                        initItemLayoutInflater(parent, R.layout.item_study_goods_header_bean));

                return holder;
            }
            case 1: {
                RecyclerView.ViewHolder holder = new GoodsViewHolder(
                        initItemLayoutInflater(parent, R.layout.item_study_goods_bean));

                return holder;
            }
            case 2: {
                return new FooterViewHolder(initItemLayoutInflater(parent,
                        R.layout.frg_new_course_footer_layout));
            }
            default: {
                break;
            }
        }
        return null;
    }

    /**
     * Does nothing before bindRecyclerView has created the helper.
     */
    public void releaseSwipe() {
        if (swipeHelper != null) {
            swipeHelper.closeOpened();
        }
    }

    public void setActionListener(OnGoodsActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Read on the next bind, so rows already on screen change only after they are rebound.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Lets the host reset the shared open flag, for example after it closes panels itself.
     */
    public void setSwipeOpened(boolean swipeOpened) {
        this.swipeOpened = swipeOpened;
    }

    /**
     * Call once with the list view before rows are shown. It stores the container that
     * onChildDraw, onSwiped and the content click use, and attaches the swipe helper to its inner
     * RecyclerView.
     */
    public void bindRecyclerView(PullLoadMoreRecyclerView pullLoadMoreView) {
        this.pullLoadMoreView = pullLoadMoreView;

        SwipeItemTouchCallback swipeItemTouchCallback = new SwipeItemTouchCallback();
        swipeHelper = new ItemTouchHelperExtension(swipeItemTouchCallback);
        swipeItemTouchCallback.setListener(new SwipeItemTouchCallback.OnSwipeListener() {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder) {
                // Only goods rows react to swipes; other holders are ignored.
                if (viewHolder instanceof GoodsViewHolder) {
                    final GoodsViewHolder holder = ((GoodsViewHolder)viewHolder);
                    // upLayout is GONE only in the sign state, which has no panel to reveal. The
                    // swipe is then passed on as onSwipeOpenedItem, using the goods that the bind
                    // step stored as the item tag.
                    if (holder.upLayout.getVisibility() == View.GONE) {
                        DBUserGoods goods = (DBUserGoods) viewHolder.itemView.getTag();
                        if (actionListener != null && goods != null) {
                            actionListener.onSwipeOpenedItem(goods);
                        }
                    } else {
                        // Re-checks the slide after the current frame, once the final translation
                        // has been applied, and only this delayed check records swipedPosition.
                        // With a 180 px panel and translation -180 the row counts as open; with
                        // -179.6 the cast gives 179, so it counts as closed and refresh is enabled
                        // again.
                        holder.contentLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                if ((int) Math.abs(holder.contentLayout.getTranslationX()) == holder.upLayout.getWidth()) {
                                    swipedPosition = holder.getAdapterPosition();
                                    swipeOpened = true;
                                } else {
                                    swipeOpened = false;
                                    StudyGoodsListActRecyclerAdapter.this.pullLoadMoreView.setSwipeRefreshEnable(true);
                                }
                            }
                        });
                        // The same test runs at once so swipeOpened is correct before the posted
                        // check runs.
                        if ((int) Math.abs(holder.contentLayout.getTranslationX()) == holder.upLayout.getWidth()) {
                            swipeOpened = true;
                        } else {
                            swipeOpened = false;
                            StudyGoodsListActRecyclerAdapter.this.pullLoadMoreView.setSwipeRefreshEnable(true);
                        }
                    }
                }

            }

            @Override
            public void onChildDraw(RecyclerView.ViewHolder viewHolder, float dX, float dY) {
                if (viewHolder instanceof GoodsViewHolder) {
                    GoodsViewHolder holder = ((GoodsViewHolder)viewHolder);
                    // Any drag of a goods row turns pull-to-refresh off so the vertical refresh
                    // gesture cannot interfere. It is enabled again only when a panel is found
                    // closed or a content tap closes one.
                    StudyGoodsListActRecyclerAdapter.this.pullLoadMoreView.setSwipeRefreshEnable(false);
                    // Snaps to fully open once the drag passes half the panel width in either
                    // direction, or goes beyond its full width. With a 200 px panel, dX -90 stays
                    // -90, while -100, -250 and even +120 all become -200.
                    if (dX < -holder.upLayout.getWidth() || Math.abs(dX) >= (holder.upLayout.getWidth() / 2)) {
                        dX = -holder.upLayout.getWidth();
                    }
                    holder.contentLayout.setTranslationX(dX);
                    // A drag that returns exactly to 0 means the open row was closed, so the
                    // shared flag is cleared.
                    if (swipeOpened && dX == 0) {
                        swipeOpened = false;
                    }
                }
            }
        });
        swipeHelper.attachToRecyclerView(this.pullLoadMoreView.getRecyclerView());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header listeners are set again on every bind. Each handler calls the listener first and
        // then reports the tap to analytics.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).privateEnterView
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (actionListener != null) {
                                actionListener.onPrivateEnterClick();
                            }

                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

            ((HeaderViewHolder) holder).recentLiveView
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (actionListener != null) {
                                actionListener.onRecentLiveClick();
                            }

                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });


            ((HeaderViewHolder) holder).downloadView
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (actionListener != null) {
                                actionListener.onDownloadClick();
                            }

                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

            ((HeaderViewHolder) holder).answerEnterView
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (actionListener != null) {
                                actionListener.onAnswerEnterClick();
                            }

                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

            if (showLiveHint) {
                ((HeaderViewHolder) holder).todayHaveLiveView.setVisibility(View.VISIBLE);
            } else {
                ((HeaderViewHolder) holder).todayHaveLiveView.setVisibility(View.INVISIBLE);
            }
            if (showAnswerHint) {
                ((HeaderViewHolder) holder).todayHaveAnswerView.setVisibility(View.VISIBLE);
            } else {
                ((HeaderViewHolder) holder).todayHaveAnswerView.setVisibility(View.INVISIBLE);
            }
        } else if (holder instanceof GoodsViewHolder) {
            // adjustPosition returns its input, so the data index equals the adapter position and
            // type_position is that index plus one.
            int type_position = -1;
            position = adjustPosition(position);
            type_position = (position + 1);

            final GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;

            // The item tag lets onSwiped find the goods, and the bind-time position captured by
            // the click handlers is compared with swipedPosition.
            final DBUserGoods goods = mDatas.get(position);
            goodsViewHolder.itemView.setTag(goods);
            bindItemClicks(goodsViewHolder, goods, position);

            // Reset first because holders are reused; the sign state below hides the progress
            // block again.
            goodsViewHolder.progressLayout.setVisibility(View.VISIBLE);
            bindProgress(goodsViewHolder, goods);

            // A category id with no stored Category clears the text, so a reused holder does not
            // keep the previous row's name.
            Category category = DaoManager.getInstance().getCategoryDao().findCategory(goods.getSecondCategory().intValue());
            if (category != null) {
                goodsViewHolder.secondCategoryView.setText(category.name);
            } else {
                goodsViewHolder.secondCategoryView.setText("");
            }

            // Hidden by default and shown again only in the sign state below, so a recycled row
            // does not keep an old sign banner.
            goodsViewHolder.signLayout.setVisibility(View.GONE);
            goodsViewHolder.goodsNameView.setText(goods.getGoodsName());
            long learnHours = goods.getLearningTime() / 3600;
            // The first row and all later rows get the same margins: 15dp left and right, 10dp
            // bottom and no top margin.
            if (type_position == 1) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) goodsViewHolder.rootView.getLayoutParams();
                layoutParams.setMargins(DensityUtils.dip2px(mContext, 15), 0, DensityUtils.dip2px(mContext, 15), DensityUtils.dip2px(mContext, 10));
                goodsViewHolder.rootView.setLayoutParams(layoutParams);
            } else {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) goodsViewHolder.rootView.getLayoutParams();
                layoutParams.setMargins(DensityUtils.dip2px(mContext, 15), 0, DensityUtils.dip2px(mContext, 15), DensityUtils.dip2px(mContext, 10));
                goodsViewHolder.rootView.setLayoutParams(layoutParams);
            }

            // Resets for reused holders: the hide-status button is shown again only in mode 4, and
            // the date line starts visible.
            goodsViewHolder.hideStatusView.setVisibility(View.GONE);
            goodsViewHolder.distanceExamDateView.setVisibility(View.VISIBLE);

            if (goods.getSafeIsGoodsUp() == 0) { // 没被置顶
                goodsViewHolder.alreadyUpView.setVisibility(View.GONE);
                // The panel button's wording follows the same pin flag as the badge, so it offers
                // to pin or to unpin.
                goodsViewHolder.upTextView.setText("置顶");
            } else { // 已被置顶
                goodsViewHolder.alreadyUpView.setVisibility(View.VISIBLE);
                goodsViewHolder.upTextView.setText("取消\n置顶");
            }

            // Sign state swaps the progress block and swipe panel for the sign banner. Because
            // upLayout becomes GONE, a swipe on this row reaches onSwipeOpenedItem instead of
            // revealing actions.
            if (goods.getSafeSignStatus() == 1) { // 签到状态
                goodsViewHolder.signImplView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onSignClick(goods);
                        }

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                goodsViewHolder.signLayout.setVisibility(View.VISIBLE);
                goodsViewHolder.upLayout.setVisibility(View.GONE);
                goodsViewHolder.progressLayout.setVisibility(View.GONE);

            } else { // 非签到状态
                // The swipe panel is shown again on a reused holder; onSwiped tests this
                // visibility to decide how to handle a swipe.
                goodsViewHolder.upLayout.setVisibility(View.VISIBLE);
            }

            if (mode == 4) {
                goodsViewHolder.alreadyUpView.setVisibility(View.GONE);
                // An invalid item shows a plain status text and skips the countdown.
                if (!goods.isGoodsVaild()) { // 判断商品失效
                    goodsViewHolder.distanceExamDateView.setText("已失效");
                } else {
                    // Both sides of & are always evaluated. Only an item whose pin flag is
                    // negative and which is not out of date gets the hide-status button and a
                    // countdown; every other valid item shows the expired text.
                    if ((goods.getSafeIsGoodsUp() < 0) & !goods.isGoodsOutOfDate()) {
                        goodsViewHolder.hideStatusView.setVisibility(View.VISIBLE);
                        // Milliseconds left divided by 86,400,000 and truncated toward zero. For
                        // example, 2.5 days left gives 2, and half a day past the end gives 0.
                        long day = (goods.getEndTime() - System.currentTimeMillis()) / (1000 * 60 * 60 * 24);
                        setDistanceText(goodsViewHolder.distanceExamDateView, day);
                    } else {
                        goodsViewHolder.distanceExamDateView.setText("已过期");
                    }
                }
            } else {
                // Outside mode 4 the countdown is shown without validity checks; an end time three
                // or more days past gives a negative count such as -3.
                long day = (goods.getEndTime() - System.currentTimeMillis()) / (1000 * 60 * 60 * 24);
                setDistanceText(goodsViewHolder.distanceExamDateView, day);
            }
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).examServiceLayout
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (actionListener != null) {
                                actionListener.onExamServiceClick();
                            }

                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
            if (userFeature != null) {
                if (userFeature.face2face == 1) {
                    // 面授日程
                    ((FooterViewHolder) holder).scheduleLayout
                            .setVisibility(View.VISIBLE);
                } else {
                    ((FooterViewHolder) holder).scheduleLayout
                            .setVisibility(View.GONE);
                }
            } else {
                ((FooterViewHolder) holder).scheduleLayout
                        .setVisibility(View.GONE);
            }

            ((FooterViewHolder) holder).scheduleLayout
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            if (actionListener != null) {
                                actionListener.onFaceToFaceClick();
                            }

                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
        }
    }

    /**
     * 绑定进度
     */
    private void bindProgress(GoodsViewHolder goodsViewHolder, DBUserGoods goods) {
        // Base gap between progress labels is 8% of the screen width, for example 86 px on a 1080
        // px screen.
        int screenWidth = DensityUtils.getScreenWidth(mContext);
        int palm = (int) (screenWidth * 0.08);
        // All four labels are made visible first because holders are reused; the branches below
        // hide the ones without data.
        goodsViewHolder.videoProgressView.setVisibility(View.VISIBLE);
        goodsViewHolder.liveProgressView.setVisibility(View.VISIBLE);
        goodsViewHolder.paperProgressView.setVisibility(View.VISIBLE);
        goodsViewHolder.homeworkProgressView.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams videoProgressViewParams = (LinearLayout.LayoutParams) goodsViewHolder.videoProgressView.getLayoutParams();
        LinearLayout.LayoutParams liveProgressViewParams = (LinearLayout.LayoutParams) goodsViewHolder.liveProgressView.getLayoutParams();
        LinearLayout.LayoutParams paperProgressViewParams = (LinearLayout.LayoutParams) goodsViewHolder.paperProgressView.getLayoutParams();


        // This type of item shows study minutes and knowledge-point count in the first two labels
        // and hides the other two, so every changed margin stays at the 8% gap.
        if (goods.isStudyPro()) {
            goodsViewHolder.videoProgressView.setText("累计时长 " + goods.getStudyLength() + "分钟");
            goodsViewHolder.liveProgressView.setText("知识点 " + goods.getLessonCount() + "个");
            goodsViewHolder.paperProgressView.setVisibility(View.GONE);
            goodsViewHolder.homeworkProgressView.setVisibility(View.GONE);
            videoProgressViewParams.rightMargin = palm;
            liveProgressViewParams.rightMargin = palm;
            paperProgressViewParams.rightMargin = palm;
        } else {
            String videoProgress = goods.getSafeVideoProgress();
            String liveProgress = goods.getSafeLiveProgress();
            String paperProgress = goods.getSafePaperProgress();
            String homeWorkProgress = goods.getSafeHomeworkProgress();
            // 四个都有
            if (!TextUtils.isEmpty(videoProgress)
                    && !TextUtils.isEmpty(liveProgress)
                    && !TextUtils.isEmpty(paperProgress)
                    && !TextUtils.isEmpty(homeWorkProgress)) {
                screenWidth = DensityUtils.getScreenWidth(mContext);
                palm = (int) (screenWidth * 0.04);
            }

            if (!TextUtils.isEmpty(homeWorkProgress)) {
                goodsViewHolder.homeworkProgressView.setText("作业 " + homeWorkProgress);
            } else {
                goodsViewHolder.homeworkProgressView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(paperProgress)) {
                goodsViewHolder.paperProgressView.setText("试卷模考 " + paperProgress);
            } else {
                goodsViewHolder.paperProgressView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(liveProgress)) {
                goodsViewHolder.liveProgressView.setText("直播课 " + liveProgress);
            } else {
                goodsViewHolder.liveProgressView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(videoProgress)) {
                goodsViewHolder.videoProgressView.setText("录播课 " + videoProgress);
            } else {
                goodsViewHolder.videoProgressView.setVisibility(View.GONE);
            }

            // All three labels get the palm margin first, then the last visible one may be cleared.
            // homeworkProgressView's margin is not changed here.
            videoProgressViewParams.rightMargin = palm;
            liveProgressViewParams.rightMargin = palm;
            paperProgressViewParams.rightMargin = palm;
            // A homework label keeps its own margin, so clearing is needed only when it is
            // missing. Then the first non-empty one of paper, live and video loses its margin.
            // With only video and live present, live gets 0 and video keeps the gap.
            if (TextUtils.isEmpty(homeWorkProgress)) {
                if (!TextUtils.isEmpty(paperProgress)) {
                    paperProgressViewParams.rightMargin = 0;
                } else if (!TextUtils.isEmpty(liveProgress)) {
                    liveProgressViewParams.rightMargin = 0;
                } else if (!TextUtils.isEmpty(videoProgress)) {
                    videoProgressViewParams.rightMargin = 0;
                }
            }
        }
        // Writing the params back applies the margin changes; homework params are never written
        // here.
        goodsViewHolder.videoProgressView.setLayoutParams(videoProgressViewParams);
        goodsViewHolder.liveProgressView.setLayoutParams(liveProgressViewParams);
        goodsViewHolder.paperProgressView.setLayoutParams(paperProgressViewParams);
    }

    /**
     * 绑定点击
     */
    private void bindItemClicks(final GoodsViewHolder goodsViewHolder, final DBUserGoods goods, final int position) {
        goodsViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // If another row is open, this tap only closes it and re-enables refresh, with no
                // content action. For example, with row 3 open and swipedPosition 3, a tap on row
                // 5 closes row 3.
                if (swipedPosition != position && swipeOpened) {
                    swipeOpened = false;
                    pullLoadMoreView.setSwipeRefreshEnable(true);
                    swipeHelper.closeOpened();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else if (Math.abs(v.getTranslationX()) > 0 && swipeOpened) {
                    swipeOpened = false;
                    pullLoadMoreView.setSwipeRefreshEnable(true);
                    swipeHelper.closeOpened();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else {
                    if (actionListener != null) {
                        actionListener.onContentClick(goods);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        goodsViewHolder.upTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onUpClick(goods);
                }
                // The panel slides shut after the pin action. The hide action below leaves it
                // open.
                swipeHelper.closeOpened();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        goodsViewHolder.hideTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onHideClick(goods);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        goodsViewHolder.hideStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onHideStatusClick(goods);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 设置距离结束xx天
     */
    private void setDistanceText(TextView textView, long day) {
        // Formats the string resource with the day count, then colors a range starting at fixed
        // index 8. The range is as long as the digit count, so day 12 colors characters 8 and 9.
        textView.setText(mContext.getResources().getString(R.string.user_goods_detail_distance_end_days, day));
        int endIndex = countDigits(day) + 8;
        // The span is applied to a fresh builder made from the plain text set just above, then
        // that styled text replaces it.
        SpannableStringBuilder style = new SpannableStringBuilder(textView.getText().toString());
        style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.primary_orange)), 8, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(style);
    }

    /**
     * 统计数字位数
     */
    private int countDigits(long number) {
        // Starts at 1 so 0 counts as one digit; 5 gives 1 and 123 gives 3. A negative number stops
        // after one division and also gives 1.
        int count = 1;
        do {
            number = number / 10;
            if (number > 0) {
                count++;
            }
        } while (number > 0);
        return count;
    }

    /**
     * 将adapter中的position转换为数据的position
     */
    private int adjustPosition(int position) {
        // Identity mapping: data index and adapter position are the same here, and type_position
        // in the bind adds one to it.
        return position;
    }

    /************************************* 3个viewType的viewHolder ****************************************************/
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Header entry points and the two hint views toggled by showLiveHint and showAnswerHint.
         */
        private View privateEnterView;
        private View recentLiveView;
        private View downloadView;
        private View todayHaveLiveView;
        private View answerEnterView;
        private View todayHaveAnswerView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            privateEnterView = itemView.findViewById(R.id.study_goods_bean_header_private_enter_view);
            recentLiveView = itemView.findViewById(R.id.study_goods_bean_header_recent_live_view);
            downloadView = itemView.findViewById(R.id.study_goods_bean_header_download_view);
            todayHaveLiveView = itemView.findViewById(R.id.study_goods_bean_header_today_have_live_view);
            answerEnterView = itemView.findViewById(R.id.study_goods_bean_header_answer_enter_view);
            todayHaveAnswerView = itemView.findViewById(R.id.study_goods_bean_header_today_have_answer_view);
        }
    }

    public class GoodsViewHolder extends RecyclerView.ViewHolder implements Extension {
        /**
         * Its layout params are cast to RecyclerView.LayoutParams during binding, so this view has
         * to be the row's root.
         */
        public FrameLayout rootView;
        private TextView secondCategoryView;
        private TextView goodsNameView;
        private TextView distanceExamDateView;
        /**
         * contentLayout is the part slid sideways by a swipe, and upLayout is the action panel it
         * uncovers; the panel's width sets how far the content slides.
         */
        public View contentLayout;
        public View upLayout;
        public TextView hideTextView;
        public TextView upTextView;
        private TextView hideStatusView;
        private View alreadyUpView;
        private View signLayout;
        private TextView signImplView;
        private View progressLayout;
        private TextView videoProgressView;
        private TextView liveProgressView;
        private TextView paperProgressView;
        private TextView homeworkProgressView;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            rootView = (FrameLayout) itemView.findViewById(R.id.root_view);
            secondCategoryView = (TextView) itemView.findViewById(R.id.study_goods_bean_second_category_view);
            goodsNameView = (TextView) itemView.findViewById(R.id.study_goods_bean_goods_name_view);
            distanceExamDateView = (TextView) itemView.findViewById(R.id.study_goods_bean_distance_exam_date_view);
            TextView totalLearnTimeView = (TextView) itemView.findViewById(R.id.study_goods_bean_total_learn_time_view);
            contentLayout = itemView.findViewById(R.id.study_goods_bean_content_layout);
            upLayout = itemView.findViewById(R.id.study_goods_bean_up_layout);
            hideTextView = (TextView) itemView.findViewById(R.id.study_goods_bean_hide_text_view);
            upTextView = (TextView) itemView.findViewById(R.id.study_goods_bean_up_text_view);
            hideStatusView = (TextView) itemView.findViewById(R.id.study_goods_bean_hide_status_view);
            alreadyUpView = itemView.findViewById(R.id.study_goods_bean_already_up_view);
            signLayout = itemView.findViewById(R.id.study_goods_bean_sign_layout);
            TextView signNameView = (TextView) itemView.findViewById(R.id.study_goods_bean_sign_name_view);
            progressLayout = itemView.findViewById(R.id.study_goods_bean_progress_layout);
            signImplView = (TextView) itemView.findViewById(R.id.study_goods_bean_sign_impl_view);
            videoProgressView = (TextView) itemView.findViewById(R.id.study_goods_bean_video_progress_view);
            liveProgressView = (TextView) itemView.findViewById(R.id.study_goods_bean_live_progress_view);
            paperProgressView = (TextView) itemView.findViewById(R.id.study_goods_bean_paper_progress_view);
            homeworkProgressView = (TextView) itemView.findViewById(R.id.study_goods_bean_homework_progress_view);
        }

        @Override
        public float getActionWidth() {
            // Reports the panel width as the swipe action width; onChildDraw and onSwiped use the
            // same width to clamp and test the slide.
            return upLayout.getWidth();
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        /**
         * Footer entries: exam service is always clickable, and the schedule entry's visibility
         * depends on userFeature.
         */
        private View examServiceLayout;
        private View scheduleLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            examServiceLayout = itemView.findViewById(R.id.new_course_footer_enter_exam_service_layout);
            scheduleLayout = itemView.findViewById(R.id.new_course_footer_enter_schedule_layout);
        }
    }

    public interface OnGoodsActionListener {
        void onPrivateEnterClick();

        void onRecentLiveClick();

        void onDownloadClick();

        void onAnswerEnterClick();

        void onExamServiceClick();

        void onFaceToFaceClick();

        /**
         * Sent only when no row is open, or the open flag is set but this row's content is not
         * slid aside.
         */
        void onContentClick(DBUserGoods goods);

        void onUpClick(DBUserGoods goods);

        void onHideClick(DBUserGoods goods);

        /**
         * Its button is shown only in mode 4, for a valid item that is not out of date and has a
         * negative pin flag.
         */
        void onHideStatusClick(DBUserGoods goods);

        /**
         * Its button is wired only for rows whose sign status equals 1.
         */
        void onSignClick(DBUserGoods goods);

        /**
         * Sent when a row without a visible action panel, the sign state, is swiped.
         */
        void onSwipeOpenedItem(DBUserGoods goods);
    }
}
