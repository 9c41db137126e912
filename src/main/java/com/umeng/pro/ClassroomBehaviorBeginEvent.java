/*
 * An immutable event carrying an int type code that is set once in the constructor.
 */
package com.umeng.pro;

/**
 * 套件服务事件（EventBus 事件）
 */
public class ClassroomBehaviorBeginEvent {
    private final int type;

    public ClassroomBehaviorBeginEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
