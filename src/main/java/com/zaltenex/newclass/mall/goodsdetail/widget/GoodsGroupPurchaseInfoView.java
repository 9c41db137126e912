/*
 * Shows a goods page's group-buy panel: a header count, an invite line and an auto-scrolling pager
 * that shows up to two groups per page. setPinTuanGroupData stores the open, finished and full
 * lists and picks the open list first, falling back to finished groups and then to the empty
 * state. showGroupPurchaseInfo pairs the entries into pages, pads the ends for looping and
 * installs one of two inner adapters. The open-group adapter runs a one-second CountDownTimer that
 * refreshes remaining times on the primary page; when an entry expires it calls back into
 * onPinTuanExpireTime, which removes the entry and rebuilds the pages. The host should call
 * pause/resume for auto-scroll and onDestory to stop the timer.
 */
package com.zaltenex.newclass.mall.goodsdetail.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.cs.crazyschool.R;
import com.velrono.data.server.goodsdetail.entity.GoodsPintuanGroupInfo;
import com.velrono.data.server.goodsdetail.entity.GroupPurchaseInfo;
import com.zaltenex.newclass.widget.viewpager.LoopPagerAdapter;
import com.zaltenex.newclass.widget.viewpager.LoopViewPager;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;

import java.util.ArrayList;
import java.util.List;

public class GoodsGroupPurchaseInfoView extends ConstraintLayout {
    private TextView mGroupNumberText;
    private TextView mInviteNumberText;
    private LoopViewPager mLoopViewPager;
    private Group mNoDataGroup;

    /**
     * Receives join and new-purchase clicks from the two adapters; while it is null, clicks on the
     * purchase buttons do nothing.
     */
    private ViewEventListener mViewEventListener;

    private List<GroupPurchaseInfo> mAllOrderGroupList; // 全部数据（包含完成态和非完成态）
    private List<GroupPurchaseInfo> mOnBuyOrderGroupList; // 未完成的拼团
    private List<GroupPurchaseInfo> mFinishBuyOrderGroupList; // 完成态的拼团
    /**
     * Total group count from the last setPinTuanGroupData call, clamped to zero or more; both
     * header strings show it.
     */
    private int mCount;

    private LoopPagerAdapter mGroupPurchaseAdapter;

    public GoodsGroupPurchaseInfoView(Context context) {
        super(context);
        init();
    }

    public GoodsGroupPurchaseInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsGroupPurchaseInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only this three-argument constructor stores mContext; HistoryGroupPurchaseAdapter uses
        // the item container's context when it is null.
        mContext = context;
        init();
    }

    /**
     * Read only by HistoryGroupPurchaseAdapter.bindView as the preferred context for Glide.
     */
    private Context mContext;

    private void init() {
        // Attaching to this layout makes the returned view the layout itself, so the lookups below
        // search this view's children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.goods_detail_layout_group_purchase_view, this,true);
        mGroupNumberText = view.findViewById(R.id.text_group_number);
        mInviteNumberText = view.findViewById(R.id.text_invite_number);
        mLoopViewPager = view.findViewById(R.id.view_pager);
        // The pager advances every 3200 ms; showGroupPurchaseInfo sets the same delay again each
        // time it installs a new adapter.
        mLoopViewPager.setChangeDelay(3200);
        mNoDataGroup = view.findViewById(R.id.no_data_group);
        mInviteNumberText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the invite line opens the rules dialog at the bottom of the screen,
                // whatever data is loaded.
                new PinTuanRuleDialog(getContext()).showAtBottom();
            }
        });
    }

    /**
     * Switches between two states: the header and pager show together, or the no-data group shows
     * alone. The invite line is left unchanged in both states.
     */
    private void showDataGroup(boolean isHaveData) {
        if(isHaveData) {
            mGroupNumberText.setVisibility(VISIBLE);
            mNoDataGroup.setVisibility(GONE);
            mLoopViewPager.setVisibility(VISIBLE);
        } else {
            mGroupNumberText.setVisibility(GONE);
            mNoDataGroup.setVisibility(VISIBLE);
            mLoopViewPager.setVisibility(GONE);
        }
    }

    /**
     * A null groupInfo returns before anything changes, so the panel keeps what it showed last.
     */
    public void setPinTuanGroupData(GoodsPintuanGroupInfo groupInfo, boolean isFinish, int userPersonNum) {
        if(groupInfo == null) {
            return;
        }
        try {
            int inviteNum = groupInfo.getLimitCount();
            if(inviteNum > 0) {
                // A positive limit count from the server overrides the caller's team size. For
                // example, a limit of 3 replaces any passed value and the invite text below shows
                // 3 - 1 = 2.
                userPersonNum = inviteNum;
            }
            mCount = Math.max(groupInfo.getCount(), 0);

            // With no groups, or once the caller marks the purchase finished, the list is hidden
            // and the three list fields keep their earlier values.
            if(mCount == 0 || isFinish) {
                showDataGroup(false);
            } else {
                showDataGroup(true);
                mAllOrderGroupList = groupInfo.getBuyOrderGroupList();
                mOnBuyOrderGroupList = groupInfo.getOnBuyOrderGroupList();
                mFinishBuyOrderGroupList = groupInfo.getFinishBuyOrderGroupList();
                // 显示非完成态（-进行中的）拼团信息（未完成拼团）
                if(mOnBuyOrderGroupList != null && mOnBuyOrderGroupList.size() > 0) {
                    showGroupPurchaseInfo(mOnBuyOrderGroupList, false);
                } else if(mFinishBuyOrderGroupList != null && mFinishBuyOrderGroupList.size() > 0){
                    // 显示完成态的拼团信息（历史拼团列表）
                    showGroupPurchaseInfo(mFinishBuyOrderGroupList, true);
                } else {
                    showDataGroup(false);
                }
            }
            // The invite count is the team size minus one, presumably excluding the viewer; this
            // line runs in every branch above that does not throw.
            mInviteNumberText.setText(getContext().getString(R.string.pin_tuan_invite_number, userPersonNum - 1));
        } catch (Exception e) {
            // 未知错误
            setVisibility(GONE);
        }
    }

    /**
     * Switches to the empty state and shows the invite count from the given team size. Unlike
     * setPinTuanGroupData, this does not consult the server limit.
     */
    public void setPinTuanSuccess(int userPersonNum) {
        showDataGroup(false);
        mInviteNumberText.setText(getContext().getString(R.string.pin_tuan_invite_number, userPersonNum - 1));
    }

    // 获取完成态的拼团
    private List<GroupPurchaseInfo> getFinishBuyOrderGroupList() {
        // 直接返回
        if(mFinishBuyOrderGroupList != null && mFinishBuyOrderGroupList.size() > 0) {
            // The finished list from the server is preferred as is; the full list is filtered only
            // when that list is null or empty.
            return mFinishBuyOrderGroupList;
        }
        // 全部数据中获取到，看看有没有完成态的
        List<GroupPurchaseInfo> tempList = null;
        // Returns null, not an empty list, when no finished entry is found, so callers must check
        // for both.
        if(mAllOrderGroupList != null && mAllOrderGroupList.size() > 0) {
            for (GroupPurchaseInfo groupPurchaseInfo : mAllOrderGroupList) {
                // Null entries are skipped here, but null entries passed straight to
                // showGroupPurchaseInfo are kept.
                if (groupPurchaseInfo != null && groupPurchaseInfo.isFinishPurchaseInfo()) {
                    if(tempList == null) {
                        tempList = new ArrayList<>();
                    }
                    tempList.add(groupPurchaseInfo);
                }
            }
        }
        return tempList;
    }

    // 当前界面没有未完成的拼团，显示完成态拼团或空界面（无拼团）
    private void showFinishOrderOrEmpty() {
        // 显示完成态的拼团信息（历史拼团列表）
        List<GroupPurchaseInfo> finishInfoList = getFinishBuyOrderGroupList();
        // Used when the open list has run out, either at first display or after the last open
        // group expired.
        if(finishInfoList != null && finishInfoList.size() > 0) {
            showGroupPurchaseInfo(finishInfoList, true);
        } else {
            showDataGroup(false);
        }
    }


    // 显示拼团信息，每页最多两条
    private void showGroupPurchaseInfo(List<GroupPurchaseInfo> buyOrderGroupList, boolean isFinishBuyOrderGroupList) {
        // Null or empty input goes straight to the empty state without touching the adapter in
        // use.
        if (buyOrderGroupList == null || buyOrderGroupList.size() <= 0) {
            showDataGroup(false);
            return;
        }

        // Each inner list is one pager page holding one or two entries; the capacity is only a
        // size hint.
        List<List<GroupPurchaseInfo>> groupPurchaseInfos = new ArrayList<>(buyOrderGroupList.size()/2+1);
        // Only the first ten entries can start a page, but the inner pairing scan below may read
        // past index ten.
        int groupInfoSize = buyOrderGroupList.size() > 10 ? 10 : buyOrderGroupList.size();
        int continueCount = 0;
        GroupPurchaseInfo groupPurchaseInfo;
        for (int i = 0; i < groupInfoSize; i++) {
            groupPurchaseInfo = buyOrderGroupList.get(i);

            // Finished lists keep every entry; open lists drop expired ones, while null entries
            // count as not expired. Example with five open entries where index 1 is expired: i=0
            // starts page [0], the scan skips 1 (continueCount 1) and pairs 2, then i=3 starts [3]
            // and pairs 4, giving pages [0,2] and [3,4].
            if(isFinishBuyOrderGroupList || groupPurchaseInfo == null || !groupPurchaseInfo.isExpired()) {
                List<GroupPurchaseInfo> purchaseInfos = new ArrayList<>();
                purchaseInfos.add(groupPurchaseInfo);

                GroupPurchaseInfo secondPurchaseInfo;

                // Looks ahead for the next usable entry and moves the shared index i past it, so
                // that entry never starts its own page.
                while (i + 1 < buyOrderGroupList.size()) {

                    secondPurchaseInfo = buyOrderGroupList.get(++i);
                    if(isFinishBuyOrderGroupList || secondPurchaseInfo == null || !secondPurchaseInfo.isExpired()) {
                        purchaseInfos.add(secondPurchaseInfo);
                        break;
                    }
                    // Counts each expired entry that the look-ahead skips.
                    ++continueCount;
                }
                groupPurchaseInfos.add(purchaseInfos);
            } else {
                // An expired entry that could have started a page is also counted as skipped.
                ++ continueCount;
            }
        }

        // If expiry filtering left no page, an open list falls back to finished groups or the
        // empty state, and a finished list goes straight to the empty state.
        if(groupPurchaseInfos.size() <= 0) {
            if(isFinishBuyOrderGroupList) {
                showDataGroup(false);
            } else {
                // 显示完成的拼团
                showFinishOrderOrEmpty();
            }
            return;
        }

        if(isFinishBuyOrderGroupList) {
            mGroupNumberText.setText(getContext().getString(R.string.pin_tuan_detail2, mCount));
        } else {
            // The second number is the list size minus the skipped expired entries; in the
            // five-entry example it is 5 - 1 = 4.
            mGroupNumberText.setText(getContext().getString(R.string.pin_tuan_detail, mCount, (buyOrderGroupList.size() - continueCount)));
        }

        // With several pages, a copy of the last page goes in front and a copy of the first goes
        // at the end: pages [A,B,C] become [C,A,B,C,A]. A single page is left unpadded, and the
        // adapter's initial position code branches on that count.
        if (groupPurchaseInfos.size() > 1) {
            List<GroupPurchaseInfo> first = groupPurchaseInfos.get(0);
            List<GroupPurchaseInfo> end = groupPurchaseInfos.get(groupPurchaseInfos.size()-1);
            groupPurchaseInfos.add(first);
            groupPurchaseInfos.add(0, end);
        }

        // Stops the outgoing adapter's timer before it is replaced, so its ticks no longer check
        // stale pages or trigger another rebuild.
        cancelCountDownloadTimer();
        if(isFinishBuyOrderGroupList) {
            mGroupPurchaseAdapter = new HistoryGroupPurchaseAdapter(getContext(), groupPurchaseInfos);
        } else {
            mGroupPurchaseAdapter = new GroupPurchaseAdapter(getContext(), groupPurchaseInfos);
        }
        mLoopViewPager.setVisibility(VISIBLE);
        mLoopViewPager.setChangeDelay(3200);
        mLoopViewPager.setAdapter(mGroupPurchaseAdapter);
    }

    // 取消当前适配器的倒计时
    private void cancelCountDownloadTimer() {
        // Only the open-group adapter owns a timer; the history adapter never has one to cancel.
        if(mGroupPurchaseAdapter != null && mGroupPurchaseAdapter instanceof  GroupPurchaseAdapter) {
            GroupPurchaseAdapter groupPurchaseAdapter = (GroupPurchaseAdapter) mGroupPurchaseAdapter;
            if(groupPurchaseAdapter.getCountDownTimer() != null) {
                groupPurchaseAdapter.getCountDownTimer().cancel();
                // Clearing the field after cancelling means a second call, for example from
                // onDestory after a rebuild, skips this block.
                groupPurchaseAdapter.SetCountDownTimer(null);
            }
        }
    }

    // 未完成的拼团过期
    private void onPinTuanExpireTime(GroupPurchaseInfo expireGroupInfo) {
        // Runs from a timer tick or from binding an item, and replaces the whole adapter when it
        // finds the entry.
        if(expireGroupInfo == null) return;

        int expireIndex = -1;

        // 未完成的拼团
        if(mGroupPurchaseAdapter != null && mGroupPurchaseAdapter instanceof GroupPurchaseAdapter
                && mOnBuyOrderGroupList != null && mOnBuyOrderGroupList.size() > 0) {
            for (int i = 0; i < mOnBuyOrderGroupList.size(); i++) {
                GroupPurchaseInfo groupPurchaseInfo = mOnBuyOrderGroupList.get(i);
                // Matches with isSamePurchaseInfo rather than by reference, and removes only the
                // first match.
                if(groupPurchaseInfo != null && groupPurchaseInfo.isSamePurchaseInfo(expireGroupInfo)) {
                    expireIndex = i;
                    break;
                }
            }
            if(expireIndex != -1) {
                // Removing the entry and redrawing from the shortened open list rebuilds the
                // pages, header count and adapter. If the entry is not in the list, nothing
                // changes and the next tick tries again.
                mOnBuyOrderGroupList.remove(expireIndex);

                if(mOnBuyOrderGroupList.size() > 0) {
                    showGroupPurchaseInfo(mOnBuyOrderGroupList, false);
                } else {
                    // 显示完成态的拼团
                    showFinishOrderOrEmpty();
                }
            }
        }
    }

    /**
     * Stops the countdown of the adapter currently in use; the host calls this when the panel goes
     * away.
     */
    public void onDestory() {
        cancelCountDownloadTimer();
    }

    /**
     * Only turns off the pager's auto-scroll; the countdown timer keeps ticking.
     */
    public void pause() {
        if (mLoopViewPager != null) {
            mLoopViewPager.setAutoScroll(false);
        }
    }

    public void resume() {
        if (mLoopViewPager != null) {
            if (mLoopViewPager != null) {
                mLoopViewPager.setAutoScroll(true);
            }
        }
    }

    public void setViewEventListener(ViewEventListener viewEventListener) {
        mViewEventListener = viewEventListener;
    }

    /**
     * onClickAddPurchase comes from open groups and onClickNewPurchase from finished groups. Each
     * passes the entry stored in the clicked button's tag, which may be null.
     */
    public interface ViewEventListener{
        void onClickAddPurchase(GroupPurchaseInfo groupPurchaseInfo);
        void onClickNewPurchase(GroupPurchaseInfo groupPurchaseInfo);
    }

    /**
     * Pager adapter for open groups. It tracks the primary page so a per-second timer can refresh
     * its remaining times and detect expiry.
     */
    class GroupPurchaseAdapter extends LoopPagerAdapter<List<GroupPurchaseInfo>> {
        /**
         * Views removed in destroyItem are kept here and reused by onInstantiateItem.
         */
        private List<View> mConvertViews = new ArrayList<>();
        private CountDownTimer mCountDownTimer;

        // 上一次设为当前页的位置
        private int mPosition = -1;
        private View mCurrentView;

        /**
         * Cleared while the pager is being dragged or settling, so ticks skip the time text until
         * scrolling stops.
         */
        private boolean isShouldRefreshTime = true; //是否应该刷新剩余时间
        private TextView mTvRmain1;
        private TextView mTvRmain2;

        /**
         * Entries on the primary page; onTick reads at most the first two.
         */
        List<GroupPurchaseInfo>  mCurrentgroupPurchaseInfos;

        public GroupPurchaseAdapter(Context context, List<List<GroupPurchaseInfo>> data) {
            super(context, data, null);
            // The timer starts as soon as the adapter is built, before any page is primary; until
            // setPrimaryItem runs, onTick returns at once on the null page list.
            if (mCountDownTimer == null) {
                creatCountDownTimerAndStart();
                final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset,
                            int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                        // Restarting on every page change aligns the one-second ticks with the new
                        // page and resets the 72-hour run. The position argument is not used.
                        if (mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                            mCountDownTimer.start();
                        } else {
                            creatCountDownTimerAndStart();
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        if (state == ViewPager.SCROLL_STATE_IDLE) { //停止滑动时才刷新剩余时间
                            isShouldRefreshTime = true;
                        } else {
                            isShouldRefreshTime= false;
                        }

                    }
                };
                // The listener is added to the view's shared pager and talks to this adapter's
                // timer.
                mLoopViewPager.addOnPageChangeListener(onPageChangeListener);

                // Posted so that it runs after the adapter has been set and laid out. Its only
                // effect is to run the page-selected handler once, which restarts the timer.
                mLoopViewPager.post(new Runnable() {
                    @Override public void run() {
                        try {
                            if (mLoopViewPager != null && onPageChangeListener != null && getCount() > 0) {
                                int mPosition;
                                if (getCount() == 1) {
                                    // With one page there is no end padding, so the raw item index
                                    // is used; otherwise the loop position is mapped to the inner
                                    // position.
                                    mPosition = mLoopViewPager.getCurrentItem();
                                } else {
                                    mPosition = toInnerPosition(mLoopViewPager.getCurrentItem());
                                }
                                onPageChangeListener.onPageSelected(mPosition);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        private void creatCountDownTimerAndStart() {
            // Builds the timer only once per adapter; later calls just restart the existing one.
            if (mCountDownTimer == null) {

                // 倒计时时长为3天（72h, 259200000ms），每秒刷新一次
                mCountDownTimer = new CountDownTimer(259200000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        if(mCurrentgroupPurchaseInfos==null|| mCurrentgroupPurchaseInfos.size()==0){
                            return;
                        }
                        // The entry is rechecked on every tick. If it expired, the view removes it
                        // and builds a new adapter, whose creation cancels this adapter's timer.
                        GroupPurchaseInfo purchaseInfo1 = mCurrentgroupPurchaseInfos.get(0);
                        if(purchaseInfo1!=null){
                            if(purchaseInfo1.isExpired()) {
                                GoodsGroupPurchaseInfoView.this.onPinTuanExpireTime(purchaseInfo1);
                            }else{
                                if (mTvRmain1 != null && isShouldRefreshTime) {  //滑动中不刷新时间
                                    // Writes through the cached text view of the primary page, so
                                    // off-screen pages keep whatever text was bound when they were
                                    // created.
                                    mTvRmain1.setText(purchaseInfo1.getLeastTime());
                                }

                            }
                        }

                        // The second entry is checked against the same cached list, even if the
                        // first entry's expiry already replaced the adapter.
                        if (mCurrentgroupPurchaseInfos.size() > 1 && mCurrentgroupPurchaseInfos.get(1) != null) {
                            GroupPurchaseInfo purchaseInfo2 = mCurrentgroupPurchaseInfos.get(1);
                            if(purchaseInfo2.isExpired()) {
                                GoodsGroupPurchaseInfoView.this.onPinTuanExpireTime(purchaseInfo2);
                            }else{
                                if (mTvRmain2 != null  && isShouldRefreshTime) {
                                    mTvRmain2.setText(purchaseInfo2.getLeastTime());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                };
            }

            mCountDownTimer.start();
        }

        /**
         * The view uses this setter and the getter below to cancel and clear the timer from
         * outside.
         */
        public void SetCountDownTimer(CountDownTimer countDownTimer) {
            mCountDownTimer = countDownTimer;
        }

        public CountDownTimer getCountDownTimer() {
            return mCountDownTimer;
        }

        private class ViewHolder {
            CircleImageView mAvatar;
            TextView mPurchaseText;
            TextView mRemainNumberText;
            TextView mRemainTimeText;
        }

        public View getConvertView() {
            // Returns the first pooled view that has no parent and takes it out of the pool;
            // returns null when none is free.
            if (mConvertViews != null && mConvertViews.size() > 0) {
                for (int i = 0; i < mConvertViews.size(); i++) {
                    if (mConvertViews.get(i) != null && mConvertViews.get(i).getParent() == null) {
                        return mConvertViews.remove(i);
                    }
                }
            }
            return null;
        }

        @Override
        protected Object onInstantiateItem(ViewGroup container, int position, List<GroupPurchaseInfo> groupPurchaseInfos) {

            Context context = container.getContext();
            View convertView = getConvertView();
            ViewHolder viewHolder1, viewHolder2;
            // The parent check covers a pooled view that was attached again; such a view is not
            // reused and a new page layout is inflated.
            if (convertView == null || convertView.getParent() != null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.goods_detail_group_purchase_item, null);
                viewHolder1 = new ViewHolder();
                viewHolder1.mAvatar = convertView.findViewById(R.id.avatar1);
                viewHolder1.mPurchaseText = convertView.findViewById(R.id.text_purchase1);
                viewHolder1.mRemainNumberText = convertView.findViewById(R.id.text_remain_nubmer1);
                viewHolder1.mRemainTimeText = convertView.findViewById(R.id.text_remain_time1);
                viewHolder2 = new ViewHolder();
                viewHolder2.mAvatar = convertView.findViewById(R.id.avatar2);
                viewHolder2.mPurchaseText = convertView.findViewById(R.id.text_purchase2);
                viewHolder2.mRemainNumberText = convertView.findViewById(R.id.text_remain_nubmer2);
                viewHolder2.mRemainTimeText = convertView.findViewById(R.id.text_remain_time2);

                // Both holders are stored on the page view with fixed tag ids, so a reused view
                // can get them back without new lookups.
                convertView.setTag(R.id.tag_pintuan_viewholder1, viewHolder1);
                convertView.setTag(R.id.tag_pintuan_viewholder2, viewHolder2);
            } else {
                viewHolder1 = (ViewHolder) convertView.getTag(R.id.tag_pintuan_viewholder1);
                viewHolder2 = (ViewHolder) convertView.getTag(R.id.tag_pintuan_viewholder2);
            }

            Group group = convertView.findViewById(R.id.group);
            if (groupPurchaseInfos != null && groupPurchaseInfos.size()>0) {
                // The second slot's group is shown only for two-entry pages; one-entry pages hide
                // it and bind only the first holder.
                if (groupPurchaseInfos.size() == 2) {
                    group.setVisibility(VISIBLE);
                    bindView(position, context, viewHolder1, groupPurchaseInfos.get(0));
                    bindView(position, context, viewHolder2, groupPurchaseInfos.get(1));
                } else {
                    group.setVisibility(GONE);
                    bindView(position, context, viewHolder1, groupPurchaseInfos.get(0));
                }
            }
            container.addView(convertView);
            return convertView;
        }

        /**
         * Any exception in the body is caught and printed, and the binding steps after it are
         * skipped.
         */
        void bindView(final int position, Context context, final ViewHolder viewHolder, final GroupPurchaseInfo groupPurchaseInfo) {
            try {
                if (groupPurchaseInfo != null) {
                    // 加载头像
                    DrawableTypeRequest<String> drawableTypeRequest = Glide.with(context).load(groupPurchaseInfo.getUserPhoto());
                    drawableTypeRequest.placeholder(R.mipmap.ic_avatar_default);
                    // The avatar is set by a custom target only when the image is ready. The
                    // target holds the holder, so the result goes to whatever view that holder
                    // refers to at that moment.
                    drawableTypeRequest.into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource,
                                GlideAnimation<? super GlideDrawable> glideAnimation) {
                            if (viewHolder != null) {
                                if (viewHolder.mAvatar != null) {
                                    viewHolder.mAvatar.setImageDrawable(resource);
                                }
                            }
                        }
                    });
                }
                viewHolder.mPurchaseText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mViewEventListener != null) {
                            // The entry is read from the button's tag at click time rather than
                            // captured, so a reused view reports the entry it was bound to last.
                            GroupPurchaseInfo groupPurchaseInfo = (GroupPurchaseInfo) v.getTag();
                            mViewEventListener.onClickAddPurchase(groupPurchaseInfo);
                        }
                    }
                });
                viewHolder.mPurchaseText.setTag(groupPurchaseInfo);

                String result = GoodsGroupPurchaseInfoView.this.getContext()
                        .getString(R.string.pin_tuan_remain_number,
                                groupPurchaseInfo.getNeedCount());
                SpannableString spannableString = new SpannableString(result);
                // Colours the first match of the need count plus one character after it. For
                // example, a count of 3 gives end = start + 1 + 1, so the digit and the next
                // character are coloured.
                int start = spannableString.toString()
                        .indexOf(String.valueOf(groupPurchaseInfo.getNeedCount()));
                int end = start + String.valueOf(groupPurchaseInfo.getNeedCount()).length() + 1;
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E06165")), start,
                        end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.mRemainNumberText.setText(spannableString);

                // Binding an expired entry also runs the expiry path, which can rebuild the
                // adapter while this page is being created.
                if (groupPurchaseInfo.isExpired()) {
                    // 已过期则从未完成列表中移除并刷新
                    GoodsGroupPurchaseInfoView.this.onPinTuanExpireTime(groupPurchaseInfo);
                    viewHolder.mRemainTimeText.setVisibility(GONE);
                } else {
                    viewHolder.mRemainTimeText.setVisibility(VISIBLE);
                    viewHolder.mRemainTimeText.setText(groupPurchaseInfo.getLeastTime());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own view, as returned by onInstantiateItem.
            return view == object;
        }

        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
            // The removed view goes into the pool that getConvertView reads from.
            mConvertViews.add(view);
        }
        @Override public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Called repeatedly by the pager for the same page, so the lookups and text updates
            // run only when the position changes.
            if(mPosition!= position){
                mCurrentView = (View) object;
                mTvRmain1 = (TextView) mCurrentView.findViewById(R.id.text_remain_time1);
                mTvRmain2 = (TextView) mCurrentView.findViewById(R.id.text_remain_time2);

                // The cached text views and page entries are what each onTick refreshes.
                mCurrentgroupPurchaseInfos= getDataFromPosition(position);
                if(mCurrentgroupPurchaseInfos!=null && mCurrentgroupPurchaseInfos.size() > 0) {
                    GroupPurchaseInfo purchaseInfo1= mCurrentgroupPurchaseInfos.get(0);

                    // Sets the time at once, so a new primary page does not wait for the next
                    // tick.
                    mTvRmain1.setText(purchaseInfo1.getLeastTime());

                    if (mCurrentgroupPurchaseInfos.size() > 1 ) {
                        GroupPurchaseInfo purchaseInfo2= mCurrentgroupPurchaseInfos.get(1);
                        mTvRmain2.setText(purchaseInfo2.getLeastTime());
                    }
                }

                this.mPosition = position;
            }

        }
    }

    // 历史拼团
    class HistoryGroupPurchaseAdapter extends LoopPagerAdapter<List<GroupPurchaseInfo>> {

        public HistoryGroupPurchaseAdapter(Context context, List<List<GroupPurchaseInfo>> data) {
            super(context, data, null);
        }

        /**
         * Pool of removed pages used the same way as in the open-group adapter.
         */
        private List<View> mConvertViews = new ArrayList<>();

        public View getConvertView() {
            if (mConvertViews != null && mConvertViews.size() > 0) {
                for (int i = 0; i < mConvertViews.size(); i++) {
                    if (mConvertViews.get(i) != null && mConvertViews.get(i).getParent() == null) {
                        return mConvertViews.remove(i);
                    }
                }
            }
            return null;
        }

        @Override
        protected Object onInstantiateItem(ViewGroup container, int position, List<GroupPurchaseInfo> groupPurchaseInfos) {

            Context context = container.getContext();
            View convertView = getConvertView();
            ViewHolder viewHolder1, viewHolder2;
            if (convertView == null || convertView.getParent() != null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.goods_detail_history_group_purchase_item, null);
                viewHolder1 = new ViewHolder();
                viewHolder1.mAvatar = convertView.findViewById(R.id.avatar1);
                viewHolder1.mPurchaseText = convertView.findViewById(R.id.text_purchase1);
                viewHolder1.mTextName = convertView.findViewById(R.id.text_name1);
                viewHolder2 = new ViewHolder();
                viewHolder2.mAvatar = convertView.findViewById(R.id.avatar2);
                viewHolder2.mPurchaseText = convertView.findViewById(R.id.text_purchase2);
                viewHolder2.mTextName = convertView.findViewById(R.id.text_name2);

                convertView.setTag(R.id.tag_pintuan_viewholder1, viewHolder1);
                convertView.setTag(R.id.tag_pintuan_viewholder2, viewHolder2);
            } else {
                viewHolder1 = (ViewHolder) convertView.getTag(R.id.tag_pintuan_viewholder1);
                viewHolder2 = (ViewHolder) convertView.getTag(R.id.tag_pintuan_viewholder2);
            }

            Group group = convertView.findViewById(R.id.group);
            // Unlike the open-group adapter, this does not check for a null or empty list before
            // reading entries.
            if (groupPurchaseInfos.size() == 2) {
                group.setVisibility(VISIBLE);
                bindView(context, viewHolder1, groupPurchaseInfos.get(0));
                bindView(context, viewHolder2, groupPurchaseInfos.get(1));
            } else {
                group.setVisibility(GONE);
                bindView(context, viewHolder1, groupPurchaseInfos.get(0));
            }
            container.addView(convertView);
            return convertView;
        }

        void bindView(Context context, final ViewHolder viewHolder, final GroupPurchaseInfo groupPurchaseInfo) {
            try {
                if (groupPurchaseInfo != null) {
                    // 加载头像
                    DrawableTypeRequest<String> drawableTypeRequest = Glide.with(GoodsGroupPurchaseInfoView.this.mContext != null
                            ? GoodsGroupPurchaseInfoView.this.mContext : context).load(groupPurchaseInfo.getUserPhoto());
                    drawableTypeRequest.placeholder(R.mipmap.ic_avatar_default);
                    drawableTypeRequest.into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource,
                                GlideAnimation<? super GlideDrawable> glideAnimation) {
                            if (viewHolder != null) {
                                if (viewHolder.mAvatar != null) {
                                    viewHolder.mAvatar.setImageDrawable(resource);
                                }
                            }
                        }
                    });

                    // An empty or null nickname leaves the name text as it was, which on a reused
                    // view is the previous entry's name.
                    if(!TextUtils.isEmpty(groupPurchaseInfo.getUserNikeName())) {// 显示姓名
                        viewHolder.mTextName.setText(groupPurchaseInfo.getUserNikeName());
                    }
                }

                viewHolder.mPurchaseText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mViewEventListener != null) {
                            // Reads the entry from the tag, like the open-group adapter, but
                            // reports it through onClickNewPurchase.
                            GroupPurchaseInfo groupPurchaseInfo = (GroupPurchaseInfo) v.getTag();
                            mViewEventListener.onClickNewPurchase(groupPurchaseInfo);
                        }
                    }
                });
                viewHolder.mPurchaseText.setTag(groupPurchaseInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Removed pages stay in the pool for as long as this adapter exists; a new adapter
            // starts with an empty pool.
            container.removeView(view);
            // 保存 view
            mConvertViews.add(view);
        }

        private class ViewHolder {
            CircleImageView mAvatar;
            TextView mPurchaseText;
            TextView mTextName;
        }
    }
}
