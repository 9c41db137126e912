/*
 * Shows a vertical list of tip cards: a countdown card for each expiring goods item and at most
 * one continue-learning card. A weak handler ticks once per second after scheduleRefresh. Each
 * tick lowers every countdown by one, redraws the cards still running with a "time" payload, and
 * drops the cards that reach zero. The ticking stops when no card is still counting, when
 * cancelRefresh is called, or when the view is detached. A card's close button removes it and
 * reports an empty list through OnItemRemoveListener. The continue button looks up course data off
 * the main thread, then navigates through LearnJumpSubscriber.
 */
package com.zaltenex.newclass.studycenter.home.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBScheduleLesson;
import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.server.entity.ShowLastUserGoodsVideoLogBean;
import com.velrono.data.server.sc.entity.OutDayGoods;
import com.zaltenex.newclass.cspro.activity.CSProHomeActivity;
import com.zaltenex.newclass.studycenter.courseschedule.StudyCenterCourseScheduleListActivity;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.WeakHandler;
import com.lorlanex.android.platform.widgets.AbstractMultiRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.AdapterItem;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.ExpiringGoodsTip;
import com.umeng.pro.ContinueLearnTip;
import com.umeng.pro.ExpiringGoodsTipViewHolder;
import com.umeng.pro.ContinueLearnTipViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PopupTipsRecyclerView extends  RecyclerView {
    /**
     * onEmpty is called only when a close button removes the last card. Countdown removals do not
     * call it.
     */
    public interface OnItemRemoveListener {
        void onEmpty();
    }

    private static class RefreshHandler extends WeakHandler<PopupTipsRecyclerView> {

        public RefreshHandler(PopupTipsRecyclerView context) {
            super(context);
        }

        @Override
        protected void onMessage(PopupTipsRecyclerView context, Message msg) {
            // For example, remaining 2 becomes 1 and that card is redrawn; on the next tick it
            // becomes 0, and the card is queued for removal.
            boolean refresh = false;
            List<AdapterItem> needRemove = new ArrayList<>();
            List<Integer> needRefreshPosition = new ArrayList<>();
            for (int i = 0; i < context.adapter.getDatas().size(); ++i) {
                AdapterItem item = context.adapter.getDatas().get(i);
                if (item.type() == R.layout.sc_home_out_day_goods_layout) {
                    ExpiringGoodsTip tipsBean = (ExpiringGoodsTip) item;
                    // 更新时间
                    tipsBean.setRemainSeconds(tipsBean.getRemainSeconds() - 1);
                    // 有未过期的课程
                    if (tipsBean.getRemainSeconds() != 0) {
                        refresh = true;
                        needRefreshPosition.add(i);
                    } else {
                        needRemove.add(tipsBean);
                    }
                }
            }

            // Changes are sent first, while the positions still match the scan. Removals come
            // after, because each one shifts the positions of the cards below it.
            for (Integer index : needRefreshPosition) {
                context.adapter.notifyItemChanged(index, "time");
            }

            for (AdapterItem item : needRemove) {
                // The card is found again by identity for each removal, since earlier removals in
                // this loop move the indices.
                for (int i = 0; i < context.adapter.getDatas().size(); ++i) {
                    if (item == context.adapter.getDatas().get(i)) {
                        context.adapter.removeData(i);
                        context.adapter.notifyItemRemoved(i);
                        break;
                    }
                }
            }

            // 一秒后继续更新
            if (refresh) {
                sendMessageDelayed(obtainMessage(0), 1000);
            }
        }
    }

    private OnItemRemoveListener removeListener;

    public PopupTipsRecyclerView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public PopupTipsRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PopupTipsRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        adapter = new TipsAdapter(getContext());
        setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        setAdapter(adapter);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                // Leaves a 10 dp gap under every card.
                outRect.bottom = DensityUtils.dpToPx(10.0F);
            }
        });
        refreshHandler = new RefreshHandler(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending ticks are removed here so the countdown does not keep running after the view
        // leaves the window.
        cancelRefresh();
    }

    private TipsAdapter adapter;
    private RefreshHandler refreshHandler;
    private OnClickListener removeClickListener = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The close view's tag is the card itself. It is matched by identity, so a card that
            // the countdown has already removed is ignored.
            AdapterItem item = (AdapterItem) v.getTag();
            int index = -1;
            for (int i = 0; i < adapter.getDatas().size(); ++i) {
                if (item == adapter.getDatas().get(i)) {
                    index = i;
                    break;
                }
            }

            if (index >= 0) {
                adapter.removeData(index);
                adapter.notifyItemRemoved(index);

                if (adapter.getDatas().size() == 0 && removeListener != null) {
                    removeListener.onEmpty();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * The tag holds the learning log. The database lookup runs on the io scheduler, and the screen
     * is opened on the main thread.
     */
    private OnClickListener continueLearnClickListener = v -> {
        ShowLastUserGoodsVideoLogBean learnLog = (ShowLastUserGoodsVideoLogBean) v.getTag();
        UmengEventTracker.trackUmengEvent(getContext(), "MyLearning_clickBacktoLearn");
        Observable.create(new LearnDataOnSubscribe(this, learnLog))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LearnJumpSubscriber(this, learnLog));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };

    public void setOnItemRemoveListener(OnItemRemoveListener listener) {
        removeListener = listener;
    }

    /**
     * Any existing continue-learning card is removed first, so there is at most one, and the new
     * card goes to the end of the list. The loop breaks right after removing, so the list is not
     * iterated again after the change.
     */
    public void addContinueLearn(ShowLastUserGoodsVideoLogBean learnLog) {
        // 只显示一个继续学习
        for (AdapterItem item : adapter.getDatas()) {
            if (item.type() == R.layout.sc_home_continue_learn_layout) {
                adapter.getDatas().remove(item);
                break;
            }
        }

        ContinueLearnTip item = new ContinueLearnTip();
        item.setLearnLog(learnLog);
        item.setCloseListener(removeClickListener);

        item.setContinueListener(continueLearnClickListener);

        adapter.addData(item);
        // A full refresh covers both the removal and the addition in one call.
        adapter.notifyDataSetChanged();
    }

    public void cancelRefresh() {
        refreshHandler.removeMessages(0);
    }

    /**
     * Starts the countdown only when the list has cards. The first tick comes one second later.
     */
    public void scheduleRefresh() {
        if (adapter.getItemCount() > 0) {
            refreshHandler.sendMessageDelayed(refreshHandler.obtainMessage(0), 1000);
        }
    }

    /**
     * The view type is the card's layout id, and each layout has its own holder.
     */
    private class TipsAdapter extends AbstractMultiRecycleViewAdapter<AdapterItem> {
        public TipsAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case R.layout.sc_home_out_day_goods_layout:
                    return new ExpiringGoodsTipViewHolder(LayoutInflater.from(mContext).inflate(R.layout.sc_home_out_day_goods_layout, parent, false));
                case R.layout.sc_home_continue_learn_layout:
                    return new ContinueLearnTipViewHolder(LayoutInflater.from(mContext).inflate(R.layout.sc_home_continue_learn_layout, parent, false));
            }
            return null;
        }
    }

    /**
     * Carries the result of the lookup to the jump subscriber. Either field may be null.
     */
    class LearnInfo {
        DBUserGoods goods;
        DBScheduleLesson lesson;
    }



    private OnClickListener mOnItemClickListener = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            final OutDayGoods goods = (OutDayGoods) v.getTag();
            // Goods type 5 opens the CSPro home screen, and every other type opens the course
            // schedule list for that order.
            if (goods.getGoodsType() == 5) {
                CSProHomeActivity.start(v.getContext(), goods.getGoodsId(), goods.getGoodsName(),
                        goods.getSecondCategoryId(), goods.getEndTime(), goods.getOrderId(),
                        goods.getBuyType(), goods.getGoodsType());
            } else {
                StudyCenterCourseScheduleListActivity.startByOrderAndType(v.getContext(),
                        goods.getGoodsId(),
                        goods.getOrderId(), goods.getBuyType(), goods.getSecondCategoryId());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
}
