package com.umeng.pro;

/**
 * 老师的课堂指令（EventBus 事件）：command 为指令类型（6 为允许发言），enabled 为是否开启
 */
public class TeacherCommandEvent {
    public boolean enabled;
    public int command;
}
