/*
 * Fragment that renders the title bar. onCreateView inflates the layout and wires click handlers:
 * back, courseware, consultation and share each post an event to the EventBus, while the notice
 * entry opens a dialog. It then hands itself to the presenter, which pushes the current state into
 * the widgets. setPresenter must therefore run before the view is created, because that call and
 * updateTitle use the presenter without a null check. The notice entry opens a lazily built
 * NoticeDialog filled from the list kept by setNotices. destroy closes that dialog and detaches
 * from the presenter.
 */
package com.zaltenex.edu.module.title.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zaltenex.edu.LiveLog;
import com.zaltenex.edu.R;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.edu.module.signal.widget.SignalView;
import com.zaltenex.edu.module.title.widget.NoticeDialog;
import com.zaltenex.liveclass.ClassNotice;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.Orientation;
import com.umeng.pro.CoursewareEntryClickEvent;
import com.umeng.pro.ShareEntryClickEvent;
import com.umeng.pro.ScreenOrientationRequestEvent;
import com.umeng.pro.EnterPictureInPictureEvent;
import com.umeng.pro.SignalLevel;
import com.umeng.pro.ConsultationPanelEvent;

import java.util.ArrayList;
import java.util.List;

public class TitleView extends Fragment implements TitleViewContract {
    /**
     * Needed non-null by onCreateView and updateTitle; only destroy and showNoticeDialog check it.
     */
    private TitlePresenterContract presenter;

    private TextView classNameView;
    private TextView countView;
    private SignalView signalView;
    private View coursewareView;
    private View shareView;

    private View noticeView;
    private View noticeRedDot;

    private View consultationView;
    private View consultationRedDot;

    private NoticeDialog noticeDialog;
    /**
     * Starts empty, so opening the dialog before any setNotices shows its no-data view.
     */
    private List<ClassNotice> notices = new ArrayList<>();
    /**
     * Passed to NoticeDialog only when the dialog is first built; a later setGroup doesn't reach a
     * dialog that already exists.
     */
    private GroupManager group;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        LiveLog.warn("LC:TitleView", "onCreateView");
        View v = inflater.inflate(R.layout.lc_fragment_title, container, false);
        signalView = (SignalView) v.findViewById(R.id.lc_title_signal);
        classNameView = (TextView) v.findViewById(R.id.lc_title_class_name);
        countView = (TextView) v.findViewById(R.id.lc_title_count);
        v.findViewById(R.id.lc_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Back does not remove the fragment; it only posts a request for portrait
                // orientation.
                EventBus.getDefault().post(new ScreenOrientationRequestEvent(Orientation.Portrait));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        coursewareView = v.findViewById(R.id.lc_title_courseware);
        coursewareView.setClickable(true);
        coursewareView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EventBus.getDefault().post(new CoursewareEntryClickEvent());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        noticeView = v.findViewById(R.id.lc_title_notice);
        noticeRedDot = v.findViewById(R.id.lc_title_notice_red_dot);
        noticeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                showNoticeDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        consultationView = v.findViewById(R.id.lc_title_consultation);
        consultationRedDot = v.findViewById(R.id.lc_title_consultation_red_dot);
        consultationView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                EventBus.getDefault().post(new ConsultationPanelEvent(true));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        shareView = v.findViewById(R.id.lc_title_share);
        shareView.setClickable(true);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                EventBus.getDefault().post(new ShareEntryClickEvent());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // accept writes to every widget looked up above, so it must come after all the
        // findViewById calls. updateTitle then fills in the name and count.
        presenter.accept(this);
        updateTitle();
        return v;
    }

    @Override
    public void destroy() {
        // The dialog is closed before the presenter drops this view; its dismiss also clears
        // ScreenPrefs.orientationLocked.
        dismissNoticeDialog();
        if (presenter != null) {
            presenter.onEnd();
        }
    }

    @Override
    public void show() {
        // The isVisible guard skips a redundant transaction. commitAllowingStateLoss lets it
        // commit even after state is saved, at the cost of the change being lost if the state is
        // restored.
        if (!isVisible()) {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.show(this);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void hide() {
        if (isVisible()) {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.hide(this);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void setSignalLevel(SignalLevel level) {
        signalView.setLevel(level);
    }

    public void setGroup(GroupManager group) {
        this.group = group;
    }

    @Override
    public void updateTitle() {
        String className = presenter.getClassName();
        // A null name keeps whatever text was shown before.
        if (className != null) {
            classNameView.setText(className);
        }
        int onlineCount = presenter.getOnlineCount();
        // For example, a count of 12 gives "[12人在线] ", including the trailing space.
        countView.setText("[" + onlineCount + "人在线] ");
    }

    @Override
    public void setCoursewareVisible(boolean visible) {
        coursewareView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setConsultationVisible(boolean visible, boolean isSuccess) {
        // A no-op before the layout is inflated.
        if (consultationView == null) return;
        // The entry is visible only when both flags are true; for example, (true, false) from a
        // FAIL state gives GONE.
        consultationView.setVisibility((visible && isSuccess) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setConsultationRedDotVisible(boolean visible) {
        if (consultationRedDot == null) return;
        consultationRedDot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setShareVisible(boolean visible) {
        shareView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setNotices(List<ClassNotice> notices) {
        // Keeps the caller's list reference. An open dialog is refreshed at once, and a closed one
        // picks up the list on the next open.
        this.notices = notices;
        if (noticeDialog != null) {
            noticeDialog.setNotices(notices);
        }
    }

    @Override
    public void setNoticeRedDotVisible(boolean visible) {
        noticeRedDot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showNoticeDialog() {
        // Built on first open and reused until dismissNoticeDialog sets it back to null.
        if (noticeDialog == null) {
            noticeDialog = new NoticeDialog(getActivity(), group);
        }
        noticeDialog.show();
        // Filled from the stored list on every open, so updates made while it was closed appear.
        noticeDialog.setNotices(notices);
        // Hidden locally. While the dialog holds ScreenPrefs.orientationLocked, the presenter's
        // unread handler won't turn the dot back on.
        setNoticeRedDotVisible(false);

        if (presenter != null) {
            presenter.requestNotices();
        }
        // Posted on every open of the notice dialog.
        EventBus.getDefault().post(new EnterPictureInPictureEvent());
    }

    private void dismissNoticeDialog() {
        if (noticeDialog != null) {
            noticeDialog.dismiss();
            // After unregister the reference is dropped, so the next open builds a fresh dialog.
            noticeDialog.unregister();
            noticeDialog = null;
        }
    }

    @Override
    public void setPresenter(TitlePresenterContract presenter) {
        LiveLog.warn("LC:TitleView", "setPresenter");
        this.presenter = presenter;
    }

    /**
     * These overrides call the framework first and then report the lifecycle step to the analytics
     * helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
