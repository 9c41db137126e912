/*
 * Contract for a view whose visibility a manager arbitrates by priority.
 */
package com.zaltenex.edu.common.group;

public interface GroupView {
    void display();
    void conceal();
    boolean isVisible();
    int getPriority();
}
