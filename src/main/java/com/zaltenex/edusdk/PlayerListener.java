/*
 * Callback interface with one method per player event. Events arrive as plain ints, strings,
 * booleans, longs, lists and maps, plus Notice and SessionInfo objects. An implementer must
 * provide every method. Extending PlayerListenerAdapter instead lets it override only the events
 * it handles, while the rest fall through to empty bodies.
 */
package com.zaltenex.edusdk;

import java.util.List;
import java.util.Map;

/**
 * Receives SuiteService's native events; each SuiteService.on* callback forwards to one method here.
 */
public interface PlayerListener {

    void onBuffering(int result);
    void onSpeedChanged(int reason);
    void onLevelChanged(int reason);
    void onMessage(int reason, String token);
    void onRetry(int reason);
    void onScroll(int appId);
    void onTitle(String url);
    void onPlay();
    void onIndex(int lessonType);
    void onVolume(int reason);
    void onPause();
    void onStop();
    void onBrightness(int action);
    void onRate(int action);
    void onIdsUpdated(List<Integer> ids);
    void onRemoved(List<Integer> ids);
    void onItemsAdded(List<Notice> notices);
    void onItemsRemoved(List<Notice> ads);
    void onStatusUpdated(Map<Integer, Boolean> permissions);
    void onAdded(List<Integer> balloons);
    void onChosen(List<Integer> counts);
    void onSessionUpdated(boolean enabled, long magic, SessionInfo info);
    void onVisibilityChanged(boolean enabled, int serial);
    void onCountsUpdated(Map<Integer, Integer> bought, Map<Integer, Integer> purchased);
    void onListUpdated(boolean broadcast, List<Integer> ids);
    void onFinish();
    void onToggled(boolean enabled, int serial);
}
