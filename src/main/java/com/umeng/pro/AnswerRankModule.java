/*
 * Attaches to the interactive service as the rank component. It keeps the latest rank JSON the
 * service pushes and relays rank updates and rank on/off switches over EventBus. The listener is
 * created in onAttached and removed in onDetached, so those two calls must pair up.
 */
package com.umeng.pro;

import com.zaltenex.interactive.InteractiveListener;
import com.zaltenex.interactive.InteractiveListenerAdapter;
import com.zaltenex.interactive.InteractiveService;

import de.greenrobot.event.EventBus;

/**
 * 答题排行组件：保存互动服务推来的最新排行 JSON，getRankJson() 取出；排行开关（AnswerRankSwitchEvent）和新排行（AnswerRankUpdatedEvent）告诉答题卡
 */
public class AnswerRankModule extends BaseModule {
    private InteractiveService interactiveService;
    private InteractiveListener listener;
    private String rankJson = "";

    @Override
    public ComponentType getType() {
        return ComponentType.Rank;
    }

    @Override
    protected void onAttached() {
        interactiveService = (InteractiveService) getComponent(ServiceType.Interactive);
        listener = new InteractiveListenerAdapter() {
            @Override
            public void onRankListUpdate(String rankListStr) {
                // Stored before posting, so a subscriber that reads getRankJson on
                // AnswerRankUpdatedEvent gets the new string.
                rankJson = rankListStr;
                EventBus.getDefault().post(new AnswerRankUpdatedEvent());
            }

            @Override
            public void onRankListSwitch(boolean isOn) {
                // The switch state is not kept here; only the event carries it.
                EventBus.getDefault().post(new AnswerRankSwitchEvent(isOn));
            }
        };
        interactiveService.addListener(listener);
    }

    @Override
    protected void onDetached() {
        interactiveService.removeListener(listener);
        listener = null;
        interactiveService = null;
    }

    public String getRankJson() {
        return rankJson;
    }
}
