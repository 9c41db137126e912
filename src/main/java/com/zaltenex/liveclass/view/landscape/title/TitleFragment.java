/*
 * Landscape title bar that shows the class name, online count, signal level, a danmaku toggle, a
 * notice entry, a scrolling latest notice and several buttons. Most user actions become EventBus
 * posts. The fragment keeps only UI state: the full notice list for the popup and the notice
 * currently scrolling. setPresenter must be called before onCreateView, which attaches the view so
 * the presenter can push its current state. onDestroyView calls presenter.onStart(), which in
 * TitlePresenter clears its view reference.
 */
package com.zaltenex.liveclass.view.landscape.title;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltenex.edusdk.Notice;
import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.liveclass.LiveClassResources;
import com.zaltenex.liveclass.LiveLog;
import com.zaltenex.liveclass.core.event.close.CloseEvent;
import com.zaltenex.liveclass.event.flag.FocusEvent;
import com.zaltenex.liveclass.core.event.notice.NoticeReportEvent;
import com.zaltenex.liveclass.event.state.ErrorEvent;
import com.zaltenex.liveclass.event.state.ReadyEvent;
import com.zaltenex.liveclass.model.text.NullValue;
import com.zaltenex.liveclass.model.text.TextValue;
import com.umeng.pro.SignalLevel;
import com.zaltenex.liveclass.widget.SignalView;

import java.util.ArrayList;
import java.util.List;

public class TitleFragment extends Fragment
        implements TitleContract.View2 {

    private TitleContract.Presenter presenter;

    private TextView classNameText;
    private TextView countText;
    private SignalView signalView;
    private CheckBox danmakuCheckBox;
    private View noticeContainer;
    private View settingButton;
    private View cartButton;
    private View couponButton;

    private NoticePopupWindow noticePopup;
    private List<Notice> notices = new ArrayList<>();

    private MarqueeNotice marqueeNotice;
    private Notice currentNotice;

    public void setPresenter(TitleContract.Presenter presenter) {
        LiveLog.info("LC:TitleView", "setPresenter");
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LiveLog.info("LC:TitleView", "onCreateView");
        View content = inflater.inflate(LiveClassResources.LayoutIds.lc_fragment_title, container, false);
        signalView = (SignalView) content.findViewById(LiveClassResources.IdRes.lc_title_signal);
        classNameText = (TextView) content.findViewById(LiveClassResources.IdRes.lc_title_class_name);
        countText = (TextView) content.findViewById(LiveClassResources.IdRes.lc_title_count);

        cartButton = content.findViewById(LiveClassResources.IdRes.lc_title_cart);
        cartButton.setClickable(true);
        cartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ErrorEvent());
            }
        });

        couponButton = content.findViewById(LiveClassResources.IdRes.lc_title_coupon);
        couponButton.setClickable(true);
        couponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ReadyEvent());
            }
        });

        danmakuCheckBox = (CheckBox) content.findViewById(LiveClassResources.IdRes.lc_title_danmaku);
        // Checked before the listener is attached, so this initial state posts no FocusEvent.
        // Later setDanmakuChecked calls that change the state do post one through the listener.
        danmakuCheckBox.setChecked(true);
        danmakuCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                EventBus.getDefault().post(new FocusEvent(checked));
            }
        });

        noticeContainer = content.findViewById(LiveClassResources.IdRes.lc_title_notice);
        noticeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNoticePopup();
            }
        });

        settingButton = content.findViewById(LiveClassResources.IdRes.lc_title_setting);
        settingButton.setClickable(true);
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new NullValue());
            }
        });

        View closeButton = content.findViewById(LiveClassResources.IdRes.lc_title_share);
        closeButton.setClickable(true);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new CloseEvent());
            }
        });

        marqueeNotice = (MarqueeNotice) content.findViewById(LiveClassResources.IdRes.lc_title_marquee_notice);
        marqueeNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNoticeClicked();
            }
        });
        marqueeNotice.setCallback(new MarqueeNotice.Callback() {
            @Override
            public void onMarqueeStart() {

            }

            @Override
            public void onMarqueeEnd() {
                onNoticeFinished();
            }
        });
        // Starts hidden; showLatestNotice makes it visible once a notice arrives.
        marqueeNotice.hide();

        // attachView calls straight back into the setters below, so every view field must already
        // be bound at this point.
        presenter.attachView(this);
        updateTitleAndCount();

        return content;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onDestroyView() {
        LiveLog.info("LC:TitleView", "onDestroyView");
        // For TitlePresenter this drops its view reference, so events that arrive after the views
        // are gone are not forwarded.
        presenter.onStart();
        super.onDestroyView();
    }

    @Override
    public void updateTitleAndCount() {
        String title = presenter.getTitle();
        classNameText.setText(title);
        int onlineCount = presenter.getOnlineCount();
        // An online count of 12 renders as " (12人) ".
        countText.setText(" (" + onlineCount + "人) ");
    }

    @Override
    public void setSignalLevel(SignalLevel rating) {
        signalView.setLevel(rating);
    }

    @Override
    public void setDanmakuChecked(boolean checked) {
        danmakuCheckBox.setChecked(checked);
    }

    @Override
    public void showNotices(List<Notice> notices) {
        this.notices = notices;
        updateNoticeVisibility();
        // An open popup is refreshed in place, or dismissed when the list becomes empty. A closed
        // popup picks up the stored list the next time it opens.
        if (noticePopup != null && noticePopup.isShowing()) {
            if (notices.size() > 0) {
                noticePopup.setNotices(notices);
            } else {
                dismissNoticePopup();
            }
        }
    }

    @Override
    public void showLatestNotice(List<Notice> notices) {
        // A running marquee is never interrupted: a notice that arrives mid-scroll is ignored, not
        // queued.
        if (isNoticeAnimating()) {
            return;
        }

        if (notices != null && notices.size() > 0) {
            showNotice(notices.get(0));
        } else {
            hideNotice();
        }
    }

    @Override
    public void setCartVisible(boolean show) {
        cartButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCouponVisible(boolean show) {
        couponButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void updateNoticeVisibility() {
        noticeContainer.setVisibility(notices.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void showNoticePopup() {
        // The entry is hidden while the popup is open. The dismiss listener restores it from the
        // latest list, and keeps it hidden if that list is now empty.
        noticeContainer.setVisibility(View.GONE);
        if (noticePopup == null) {
            noticePopup = new NoticePopupWindow(getActivity());
            noticePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    updateNoticeVisibility();
                }
            });
        }
        View contentView = getActivity().findViewById(LiveClassResources.IdRes.lc_liveclass_root);
        // Shown over the activity's root view at the top-left before the list is set. On a fresh
        // popup, setNotices reads pager position 0.
        noticePopup.showAtLocation(contentView, Gravity.NO_GRAVITY, 0, 0);
        noticePopup.setNotices(notices);
    }

    private void dismissNoticePopup() {
        if (noticePopup != null) {
            noticePopup.dismiss();
            // Cleared so the next open builds a new popup. dismiss() also fires the listener
            // above, which resets the entry's visibility.
            noticePopup = null;
        }
    }

    private boolean isNoticeAnimating() {
        return marqueeNotice.isAnimating();
    }

    private void showNotice(Notice notice) {
        // Remembered so that a click, or the end of the scroll, refers to this notice.
        currentNotice = notice;
        if (!TextUtils.isEmpty(notice.link)) {
            marqueeNotice.setClickable(true);
            marqueeNotice.show(Html.fromHtml("<u>" + notice.text + "</u>"));
        } else {
            marqueeNotice.setClickable(false);
            marqueeNotice.show(notice.text);
        }
    }

    private void hideNotice() {
        marqueeNotice.hide();
    }

    private void onNoticeFinished() {
        // Runs only when a marquee run ends on its own, since cancelling detaches the listeners
        // first. A report therefore means the notice scrolled fully across.
        EventBus.getDefault().post(new NoticeReportEvent(currentNotice));
    }

    private void onNoticeClicked() {
        // Only a notice with a non-empty link reacts, with the same TextValue post as a link click
        // in the popup.
        if (currentNotice != null && !TextUtils.isEmpty(currentNotice.link)) {
            EventBus.getDefault().post(new TextValue(currentNotice.link));
        }
    }
}
