/*
 * Interface reporting a player's readiness, name, enabled state and priority.
 */
package com.umeng.pro;

import sg.aestron.common.annotation.Keep;

@Keep
public interface PlayerStatus {

    boolean isReady();

    String getName();

    boolean isEnabled();

    int getPriority();
}
