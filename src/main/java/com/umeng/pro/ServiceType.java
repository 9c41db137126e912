package com.umeng.pro;

/**
 * The live room's services that components look up.
 */
public enum ServiceType {
    ClassRoom,
    Media,
    IM,
    Suite,
    Interactive,
    Course,
    Whiteboard,
    Launcher,
    YY,
    Growth,
    Chat
}
