/*
 * Holds what the assist entry needs and shows it through the live plugin from EduManager when show
 * is called. destroy drops the activity, so a later show does nothing.
 */
package com.umeng.pro;

import com.zaltenex.edu.EduActivity;
import com.zaltenex.edu.EduManager;
import com.zaltenex.edu.EduPlugin;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.edu.module.assist.AssistData;

/**
 * The assist (WeChat consultation) entry AssistPresenter opens: the room's EduPlugin shows it for
 * the fetched assist data.
 */
public class AssistDialog {
    private EduActivity activity;
    private final GroupManager groupManager;
    private final AssistData assistData;
    private final AssistPresenter presenter;

    public AssistDialog(EduActivity activity, GroupManager groupManager, AssistData assistData, AssistPresenter presenter) {
        this.activity = activity;
        this.groupManager = groupManager;
        this.assistData = assistData;
        this.presenter = presenter;
    }

    public void show() {
        EduPlugin plugin = EduManager.INSTANCE.getLivePlugin();
        // Nothing is shown when there is no live plugin, after destroy, or when no assist data was
        // fetched.
        if (activity != null && plugin != null && assistData != null) {
            plugin.showAssist(activity, assistData);
        }
    }

    public void destroy() {
        // Releases the activity reference this object holds.
        activity = null;
    }
}
