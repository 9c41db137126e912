/*
 * Builds the live classroom's fixed set of presenters, keeps one per ComponentType, and tears them
 * down together. createComponents must run before getComponent returns anything, and each
 * component is attached to the single ValueResolver given at construction. detachAll detaches
 * every stored component and empties the map, so a later createComponents starts fresh.
 */
package com.umeng.pro;

import android.content.Context;

import com.zaltenex.edu.component.courseware.CoursewareComponent;
import com.zaltenex.edu.component.mic.MicComponent;
import com.zaltenex.edu.component.setting.SettingComponent;
import com.zaltenex.edu.component.share.ShareComponent;
import com.zaltenex.edu.component.taillight.TailLightComponent;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 课堂组件管理：createComponents(Context) 创建各组件并用同一个 ValueResolver attach，getComponent(ComponentType) 按类型取组件，
 * detachAll() detach 全部组件。
 */
public class LiveComponentManager {

    private final ValueResolver resolver;
    /**
     * Keyed by the type each component reports, so detachAll runs in ComponentType declaration
     * order rather than creation order, and two components reporting the same type leave only the
     * later one stored.
     */
    private final Map<ComponentType, Presenter> components = new EnumMap<>(ComponentType.class);

    public LiveComponentManager(ValueResolver resolver) {
        this.resolver = resolver;
    }

    public void createComponents(Context context) {
        List<Presenter> list = new ArrayList<>();
        list.add(new MicComponent(context));
        list.add(new ShareComponent(context));
        list.add(new SettingComponent(context));
        list.add(new TailLightComponent(context));
        list.add(new CoursewareComponent(context));
        list.add(new ConversationModule());
        list.add(new QualityModule());
        list.add(new AdsController());
        list.add(new NoticeModule());
        list.add(new ViewStateComponent());
        list.add(new CameraComponent());
        list.add(new AnswerCardComponent());
        list.add(new HandUpComponent());
        list.add(new ImMessageResender());
        list.add(new RoomChatModule());
        list.add(new AssistantModule());
        list.add(new TeacherInfoModule());
        list.add(new SignalModule());
        list.add(new AnswerRankModule());
        list.add(new GoodsModule());
        list.add(new WhiteboardModule());
        for (Presenter component : list) {
            components.put(component.getType(), component);
            component.attach(resolver);
        }
    }

    /**
     * Returns null before createComponents, after detachAll, or for a type that no created
     * component reports.
     */
    public Presenter getComponent(ComponentType type) {
        return components.get(type);
    }

    public void detachAll() {
        for (Presenter component : components.values()) {
            component.detach();
        }
        components.clear();
    }
}
