/*
 * Drives the teacher info display from launcher data and EventBus events. The constructor copies
 * launcher fields into one UrlParamsModel; accept() attaches the view, tries to load the URL and
 * applies the current panel, and onEnd() detaches it. Teacher changes retry the load, panel
 * changes show or hide the view, and appraisal additions are forwarded to it.
 */
package com.zaltenex.edu.module.teacherinfo.view;

import com.zaltenex.edu.EduLauncher;
import com.zaltenex.edu.base.model.UrlParamsModel;
import com.umeng.pro.AppraiseAddedEvent;
import com.umeng.pro.TeacherInfoModule;
import com.umeng.pro.TeacherChangedEvent;
import com.umeng.pro.BaseView;
import com.umeng.pro.ViewStateComponent;
import com.umeng.pro.ModelHolder;
import com.umeng.pro.PanelType;

public class TeacherInfoPresenterImpl extends BaseView implements TeacherInfoPresenter {
    private EduLauncher roomInfo;
    private TeacherInfoModule liveRoom;
    private ViewStateComponent state;
    private UrlParamsModel urlParams;
    private TeacherInfoDisplay view;

    public TeacherInfoPresenterImpl(EduLauncher roomInfo, TeacherInfoModule liveRoom, ViewStateComponent state) {
        this.roomInfo = roomInfo;
        this.liveRoom = liveRoom;
        this.state = state;

        // Filled once here, so later changes in roomInfo are not seen; full_screen is not set in
        // this constructor.
        urlParams = new UrlParamsModel();
        urlParams.appId = roomInfo.getAppId();
        urlParams.appToken = roomInfo.getAppToken();
        urlParams.appVer = roomInfo.getAppVer();
        urlParams.orgId = roomInfo.getOrgId();
        urlParams.room_id = roomInfo.getRoomId();
        urlParams.lesson_id = roomInfo.getLessonId();
        urlParams.room_name = roomInfo.getCourseName();
        urlParams.wechat_appid = roomInfo.getWechatAppId();
        urlParams.hq_uid = roomInfo.getAppUid();
        urlParams.lesson_name = roomInfo.getLessonName();
    }

    private void loadUrlIfReady() {
        // Needs an attached view and both liveRoom checks. On failure nothing is queued, and a()
        // or the next TeacherChangedEvent event tries again.
        if (liveRoom.getTeacherUid() != 0 && view != null && liveRoom.isEnabled()) {
            view.loadUrl(urlParams);
        }
    }

    private void reloadIfReady() {
        // Same guard as loadUrlIfReady(); when a check fails the reload is skipped and nothing
        // retries it.
        if (liveRoom.getTeacherUid() != 0 && view != null && liveRoom.isEnabled()) {
            view.reloadAppraise();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onEnd() {
        this.view = null;
    }

    @Override
    public void accept(TeacherInfoDisplay view) {
        this.view = view;
        loadUrlIfReady();
        // Runs after the load, so a view attached while the TeacherInfo panel is active is shown
        // and reloaded at once.
        handleTab(state.getState());
    }

    /**
     * greenrobot EventBus calls onEventMainThread handlers on the main thread, so the view is
     * touched only there.
     */
    public void onEventMainThread(TeacherChangedEvent event) {
        loadUrlIfReady();
    }

    public void onEventMainThread(ModelHolder holder) {
        handleTab(holder.getModel());
    }

    public void onEventMainThread(AppraiseAddedEvent holder) {
        if (view != null) view.addAppraise();
    }

    private void handleTab(PanelType panelType) {
        if (view != null) {
            // Each switch to the TeacherInfo panel shows the view and asks the page to reload its
            // appraisals; any other panel hides it.
            if (panelType == PanelType.TeacherInfo) {
                view.show();
                reloadIfReady();
            } else {
                view.hide();
            }
        }
    }
}
