package com.umeng.pro;

import com.zaltenex.liveclass.LiveClassCallbackAdapter;
import com.zaltenex.liveclass.SuiteListener;
import com.zaltenex.liveclass.SuiteService;

import de.greenrobot.event.EventBus;

/**
 * Teacher info component: whether the teacher info tab is offered (set from the launcher) and the
 * teacher's uid once the teacher's video reports it; posts TeacherChangedEvent when the uid changes.
 */
public class TeacherInfoModule extends BaseModule {
    private boolean enabled;
    private long teacherUid;
    private SuiteService suiteService;
    private SuiteListener suiteListener;

    @Override
    protected void onAttached() {
        suiteService = (SuiteService) getComponent(ServiceType.Suite);
        suiteListener = new LiveClassCallbackAdapter() {
            @Override
            public void onVideoSizeChanged(boolean isTeacher, long uid, int width, int height) {
                if (isTeacher && uid != teacherUid) {
                    teacherUid = uid;
                    EventBus.getDefault().post(new TeacherChangedEvent(uid));
                }
            }
        };
        suiteService.addListener(suiteListener);
    }

    @Override
    protected void onDetached() {
        suiteService.removeListener(suiteListener);
        suiteListener = null;
    }

    @Override
    public ComponentType getType() {
        return ComponentType.TeacherInfo;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The teacher's uid, 0 while unknown.
     */
    public long getTeacherUid() {
        return teacherUid;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
