package com.zaltenex.liveclass.component;

import android.content.Context;

import com.umeng.pro.ServiceType;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.im.IMService;
import com.zaltenex.liveclass.api.EventCallback;
import com.zaltenex.liveclass.component.filter.FilterComponent;
import com.zaltenex.liveclass.component.share.ShareComponent;
import com.zaltenex.liveclass.core.ComponentType;

import java.util.EnumMap;
import java.util.Map;

/**
 * Creates one component of each type on init, from the services the callback hands out, and
 * destroys them all on destroy.
 */
public class ComponentManager {

    private final EventCallback callback;
    private final Map<ComponentType, LiveComponent> components = new EnumMap<ComponentType, LiveComponent>(ComponentType.class);

    public ComponentManager(EventCallback callback) {
        this.callback = callback;
    }

    public void init(Context context) {
        SuiteService suiteService = (SuiteService) callback.onEvent(ServiceType.Suite);
        IMService imService = (IMService) callback.onEvent(ServiceType.IM);
        components.put(ComponentType.Mic, new MicComponent());
        components.put(ComponentType.IM, new IMComponent(imService));
        components.put(ComponentType.Notice, new NoticeComponent(suiteService));
        components.put(ComponentType.Camera, new CameraComponent());
        components.put(ComponentType.AnswerCard, new AnswerCardComponent());
        components.put(ComponentType.PortraitPage, new DiscussModeComponent());
        components.put(ComponentType.Whiteboard, new WhiteboardComponent());
        components.put(ComponentType.Signal, new SignalComponent());
        components.put(ComponentType.Setting, new SettingComponent());
        components.put(ComponentType.Goods, new GoodsComponent(suiteService));
        components.put(ComponentType.Quality, new QualityComponent());
        components.put(ComponentType.Ad, new AdComponent(suiteService));
        components.put(ComponentType.Share, new ShareComponent());
        components.put(ComponentType.Filter, new FilterComponent());
    }

    public LiveComponent getComponent(ComponentType type) {
        return components.get(type);
    }

    public void destroy() {
        for (LiveComponent component : components.values()) {
            component.destroy();
        }
        components.clear();
    }
}
