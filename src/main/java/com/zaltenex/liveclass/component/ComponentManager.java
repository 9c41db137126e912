/*
 * Builds the live room's components in init: it pulls the suite and IM services from the resolver,
 * creates one LiveComponent per type in an EnumMap, and creates and attaches the share component,
 * which is kept in its own field rather than in the map. getComponent answers Share from that
 * field and every other type from the map, so a type not put there, or any type before init, gives
 * null. destroy calls destroy on each map entry, empties the map and detaches the share component,
 * after which getComponent gives null for every type.
 */
package com.zaltenex.liveclass.component;

import android.content.Context;

import com.umeng.pro.ServiceType;
import com.umeng.pro.ValueResolver;
import com.zaltenex.edu.component.share.ShareComponent;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.im.IMService;
import com.zaltenex.liveclass.component.filter.FilterComponent;
import com.zaltenex.liveclass.core.ComponentType;

import java.util.EnumMap;
import java.util.Map;

/**
 * Creates one component of each type on init, from the services the resolver hands out, and
 * destroys them all on destroy. Sharing is the live class's share component, attached to the same
 * resolver.
 */
public class ComponentManager {

    private final ValueResolver resolver;
    /**
     * Keyed by type, so a second put for the same type replaces the earlier component; iteration
     * follows the enum's declaration order.
     */
    private final Map<ComponentType, LiveComponent> components = new EnumMap<ComponentType, LiveComponent>(ComponentType.class);
    private ShareComponent share;

    public ComponentManager(ValueResolver resolver) {
        this.resolver = resolver;
    }

    public void init(Context context) {
        // The casts rely on the resolver returning these service types for these keys; any other
        // type fails here with a ClassCastException.
        SuiteService suiteService = (SuiteService) resolver.resolve(ServiceType.Suite);
        IMService imService = (IMService) resolver.resolve(ServiceType.IM);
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
        components.put(ComponentType.Filter, new FilterComponent());
        // The share component gets the context and is attached to the same resolver that supplied
        // the services above.
        share = new ShareComponent(context);
        share.attach(resolver);
    }

    public Object getComponent(ComponentType type) {
        // Share is answered from its own field, since it is never put into the map.
        if (type == ComponentType.Share) {
            return share;
        }
        return components.get(type);
    }

    public void destroy() {
        for (LiveComponent component : components.values()) {
            component.destroy();
        }
        components.clear();
        // Guards destroy before init or a second destroy; nulling share makes detach run at most
        // once per attach.
        if (share != null) {
            share.detach();
            share = null;
        }
    }
}
