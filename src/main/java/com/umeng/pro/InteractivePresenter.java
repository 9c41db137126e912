/*
 * Connects an InteractiveService to a LessonView. A listener registered in the constructor turns
 * pushed-id updates into loading, load and select calls on the view. The constructor also copies
 * the launcher's app, room and lesson details into a UrlParamsModel, which the view receives on a
 * full load. The view is attached by accept and dropped by onEnd, and updates that arrive with no
 * view attached are ignored. onStart removes the listener from the service and clears the field.
 */
package com.umeng.pro;

import com.zaltenex.edu.EduLauncher;
import com.zaltenex.edu.base.model.UrlParamsModel;
import com.zaltenex.interactive.InteractiveListener;
import com.zaltenex.interactive.InteractiveListenerAdapter;
import com.zaltenex.interactive.InteractiveService;

public class InteractivePresenter extends BaseView implements LessonPresenter {
    private InteractiveService interactiveService;
    private LessonView view;
    /**
     * Stays true until a non-empty list loads the lessons, and is set back to true by any empty
     * list, so the next non-empty list reloads everything instead of only selecting.
     */
    private boolean firstPlay = true;
    private EduLauncher appInfo;
    private InteractiveListener interactiveListener;
    private UrlParamsModel urlParams;

    public InteractivePresenter(InteractiveService interactiveService, EduLauncher appInfo) {
        this.interactiveService = interactiveService;
        this.interactiveListener = new InteractiveListenerAdapter() {
            @Override
            public void onSecKillPushedListChanged(long[] pushedIds, boolean sendNeedConfirm, boolean sendNeedNext, boolean end) {
                // Updates flagged as end are ignored, so the view keeps its current state.
                if (!end) {
                    onUserListChanged(pushedIds);
                }
            }
        };
        interactiveService.addListener(interactiveListener);
        this.appInfo = appInfo;

        urlParams = new UrlParamsModel();
        urlParams.appId = appInfo.getAppId();
        urlParams.appToken = appInfo.getAppToken();
        urlParams.appVer = appInfo.getAppVer();
        urlParams.orgId = appInfo.getOrgId();
        urlParams.room_id = appInfo.getRoomId();
        urlParams.lesson_id = appInfo.getLessonId();
        urlParams.room_name = appInfo.getCourseName();
        urlParams.wechat_appid = appInfo.getWechatAppId();
        urlParams.hq_uid = appInfo.getAppUid();
        urlParams.lesson_name = appInfo.getLessonName();
        // Orientation is read only once, here; a later change to ScreenOrientation does not update
        // full_screen.
        urlParams.full_screen = ScreenOrientation.isLandscape() ? 1 : 0;
    }

    @Override
    public void onStart() {
        super.onStart();

        interactiveService.removeListener(interactiveListener);
        interactiveListener = null;
    }

    @Override
    public void onEnd() {
        view = null;
    }

    /**
     * For example, a first call with [7, 9] hides loading and loads both ids with urlParams, and a
     * later [9] only selects 9. A null or empty array shows loading and restores the full load for
     * the next list.
     */
    private void onUserListChanged(long[] userList) {
        if (view != null) {
            if (userList != null && userList.length > 0) {
                view.hideLoading();
                if (firstPlay) {
                    view.loadLessons(userList, urlParams);
                    firstPlay = false;
                } else {
                    view.selectLesson(userList[0]);
                }
            } else {
                view.showLoading();
                firstPlay = true;
            }
        }
    }

    @Override
    public void accept(LessonView view) {
        this.view = view;
    }

}
