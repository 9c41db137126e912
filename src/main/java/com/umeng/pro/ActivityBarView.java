/*
 * Presents a live class's activity bar: a marquee notice chosen from the lesson list, coupon and
 * assist buttons, and a count label, with clicks turned into EventBus events. A DiscussPresenter
 * is bound through setPresenter, which hands this view back via accept, and later receives refresh
 * and end calls. The couponVisible, assistVisible and labelVisible flags are stored on every
 * setter call so that setOrientation can reapply them after a switch. In landscape the buttons
 * only appear through setButtonsVisible and the label follows its flag; in portrait the buttons
 * follow their flags at once and the label stays hidden.
 */
package com.umeng.pro;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltenex.edu.R;
import com.zaltenex.edu.app.AppLayout;
import com.zaltenex.edu.module.discuss.widget.DiscussMarqueeNotice;
import com.zaltenex.liveclass.ClassNotice;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import de.greenrobot.event.EventBus;

public class ActivityBarView implements DiscussView2, View.OnClickListener {
    private DiscussMarqueeNotice marqueeNotice;
    private View contentView;
    private View noticeView;
    protected DiscussPresenter presenter;
    private Orientation orientation;
    private View assistButton;
    private View couponButton;
    private TextView countLabel;
    /**
     * Notice now in the marquee; set only by showItem and read when the marquee is clicked or
     * finishes scrolling.
     */
    private ClassNotice currentItem;
    /**
     * 是否显示优惠券按钮
     */
    private boolean couponVisible;
    /**
     * Requested assist button state, kept even in landscape so setButtonsVisible and
     * setOrientation can apply it later.
     */
    private boolean assistVisible;
    /**
     * 是否显示课程列表（仅横屏有效）
     */
    private boolean labelVisible;

    /**
     * couponButton, assistButton, countLabel and marqueeNotice are dereferenced here, so they must
     * be non-null; the three clickable views all report to this object's onClick.
     */
    public ActivityBarView(Orientation orientation, View contentView, View couponButton, View assistButton, View noticeView, DiscussMarqueeNotice marqueeNotice, TextView countLabel) {
        this.orientation = orientation;
        this.contentView = contentView;

        this.noticeView = noticeView;
        this.marqueeNotice = marqueeNotice;
        this.couponButton = couponButton;
        this.couponButton.setClickable(true);
        this.couponButton.setOnClickListener(this);
        this.assistButton = assistButton;
        this.assistButton.setClickable(true);
        this.assistButton.setOnClickListener(this);
        this.countLabel = countLabel;
        this.countLabel.setClickable(true);
        this.countLabel.setOnClickListener(this);

        this.marqueeNotice.setCallback(new DiscussMarqueeNotice.MarqueeCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onScrollEnd() {
                // A finished scroll unpins the shown notice and posts it, so showItem must have
                // run before the marquee ends.
                dismissCurrent();
            }

            @Override
            public void onClick() { //点击公告
                openLink();
            }
        });
    }

    /**
     * 打开当前公告的链接
     */
    private void openLink() {
        // Nothing is posted when no notice has been shown or its link is empty.
        if (currentItem == null || TextUtils.isEmpty(currentItem.link)) {
            return;
        }
        EventBus.getDefault().post((new LinkClickEvent(currentItem.link, 0)));
    }

    private void dismissCurrent() {
        // The pinned flag is cleared on the same ClassNotice object that came from the lesson
        // list, then that object is posted in a LiveClassHolder.
        currentItem.pinned = false;
        EventBus.getDefault().post(new LiveClassHolder(currentItem));
    }


    private void setLabelVisible(boolean visible) {
        if (visible) {
            countLabel.setVisibility(View.VISIBLE);
        } else {
            countLabel.setVisibility(View.GONE);
        }
    }

    /**
     * 是否有活动展示
     */
    private boolean hasNotice() {
        // Whether a notice is on screen is read from the marquee animation, not from currentItem,
        // which keeps its last value after a notice ends.
        return marqueeNotice.isAnimating();
    }

    @Override
    public void onLessonsChanged(List<ClassNotice> lessons) {
        // A null or empty list hides the notice. Otherwise, while the marquee runs, the animation
        // is finished early only when the shown notice's id is absent from the list; when idle,
        // the last list item is shown. Example: idle with lessons of ids 4 and 7 shows id 7;
        // running with current id 5 and that same list finishes the animation.
        if (lessons != null && lessons.size() > 0) {
            // 当前公告是否已不在列表中
            boolean currentRemoved = true;
            for (ClassNotice item : lessons) {
                if (currentItem != null && item.id == currentItem.id) {
                    currentRemoved = false;
                    break;
                }
            }

            if (hasNotice()) {
                if (currentRemoved) {
                    marqueeNotice.finishAnimation();
                }
            } else {
                showItem(lessons.get(lessons.size() - 1));
            }
        } else {
            hideNotice();
        }
    }

    @Override
    public void onRefresh() {
        // Requires setPresenter to have been called first; presenter is otherwise null.
        presenter.refresh();
    }

    @Override
    public void hideNotice() {
        if (noticeView != null) {
            noticeView.setVisibility(View.GONE);
        }
        if (marqueeNotice != null) {
            marqueeNotice.hide();
        }
    }

    @Override
    public void setCouponVisible(boolean couponVisible) {
        this.couponVisible = couponVisible;
        // In landscape only the flag is stored; setButtonsVisible(true) shows the button later.
        if (orientation == Orientation.Landscape) { //横屏，直接返回
            return;
        }

        this.couponButton.setVisibility(couponVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setButtonsVisible(boolean visible) {
        // Has no effect in portrait, where the setters drive the buttons directly. Showing
        // restores each button from its stored flag rather than forcing both visible.
        if (orientation == Orientation.Landscape) {
            if (visible) {
                this.assistButton.setVisibility(assistVisible ? View.VISIBLE : View.GONE);
                this.couponButton.setVisibility(couponVisible ? View.VISIBLE : View.GONE);
            } else {
                this.couponButton.setVisibility(View.GONE);
                this.assistButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Views are matched by identity; coupon and assist clicks also send a tracking event, the
        // count label does not, and every click reaches the SensorsData tracker at the end.
        if (v == this.couponButton) {
            EventBus.getDefault().post(new CouponClickEvent());
            sendSeatClickEvent(couponButton.getContext().getString(R.string.event_button_activity_coupon));
        } else if (v == this.assistButton) {
            EventBus.getDefault().post(new CodeHolder(2));
            sendSeatClickEvent(assistButton.getContext().getString(R.string.event_button_activity_assist));
        } else if (v == this.countLabel) {
            EventBus.getDefault().post(new OpenCourseMallEvent());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
        // The cast requires noticeView's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) noticeView.getLayoutParams();
        if (this.orientation == Orientation.Landscape) { // 横屏布局
            lp.topMargin = 0;
            lp.width = AppLayout.landscapeWidth;

            // Buttons start hidden after a switch to landscape until setButtonsVisible(true)
            // brings back the stored flags.
            this.setButtonsVisible(false);
            this.setLabelVisible(this.labelVisible);

            contentView.getLayoutParams().height = AppLayout.landscapeHeight;
        } else { // 竖屏布局
            lp.topMargin = AppLayout.portraitThirdTop;
            lp.width = AppLayout.shortSide;

            // Orientation is already portrait here, so these setters apply the stored flags to the
            // buttons instead of returning early.
            this.setCouponVisible(this.couponVisible);
            this.setAssistVisible(this.assistVisible);
            this.setLabelVisible(false);

            contentView.getLayoutParams().height = AppLayout.portraitChatHeight;
        }
        this.noticeView.setLayoutParams(lp);

        // Each orientation change hides the notice.
        this.hideNotice();
    }

    @Override
    public void setAssistVisible(boolean visible) {
        this.assistVisible = visible;
        if (orientation == Orientation.Landscape) { //横屏，直接返回
            return;
        }

        this.assistButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showItem(final ClassNotice item) {
        noticeView.setVisibility(View.VISIBLE);
        // currentItem is set before the marquee starts, so clicks and the scroll end act on this
        // item.
        currentItem = item;
        marqueeNotice.setContextClickable(false);
        marqueeNotice.showNotice(item.text);
    }

    private void sendSeatClickEvent(String label) {
        // Tracking event with the fixed name LiveRoomClick, the activity-seat resource string and
        // the given button label.
        EventBus.getDefault().post(new LiveRoomClickTrackEvent("LiveRoomClick", contentView.getContext().getResources().getString(R.string.event_belong_seat_activity), label, null));
    }

    @Override
    public void destroy() {
        presenter.onEnd();
    }

    @Override
    public void setPresenter(DiscussPresenter presenter) {
        this.presenter = presenter;
        // The presenter is stored before accept is called, so any call it makes back into this
        // view during accept already sees it.
        presenter.accept(this);
    }

    @Override
    public void setCount(boolean labelVisible, int count) {
        this.labelVisible = labelVisible;
        // A zero count shows the text 课程 at size 9; any other count shows the number at size 12,
        // e.g. 3 gives "3". The label is visible only in landscape with labelVisible true.
        if (count == 0) {
            countLabel.setTextSize(9);
            countLabel.setText("课程");
        } else {
            countLabel.setTextSize(12);
            countLabel.setText("" + count);
        }
        if (orientation == Orientation.Landscape) { // 横屏布局
            setLabelVisible(this.labelVisible);
        } else { // 竖屏布局
            setLabelVisible(false);
        }
    }

}
