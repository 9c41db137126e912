package com.umeng.pro;

import com.zaltenex.interactive.InteractiveListener;
import com.zaltenex.interactive.InteractiveListenerAdapter;
import com.zaltenex.interactive.InteractiveService;

/**
 * 答题排行组件：保存互动服务推来的最新排行 JSON，f() 取出
 */
public class cn extends BaseModule {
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
                rankJson = rankListStr;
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

    public String f() {
        return rankJson;
    }
}
