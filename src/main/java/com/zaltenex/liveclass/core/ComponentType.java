package com.zaltenex.liveclass.core;

/**
 * The old live room's components, one of each kind, as ComponentManager holds them.
 */
public enum ComponentType {
    Mic,
    IM,
    Notice,
    Camera,
    AnswerCard,
    PortraitPage,
    Whiteboard,
    Signal,
    Setting,
    Goods,
    Quality,
    Ad,
    Share,
    Filter
}
