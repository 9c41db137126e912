/*
 * Implements every PlayerListener method with an empty body. An event without an override is
 * dropped silently: nothing is logged, stored or forwarded. A subclass can therefore react to a
 * few events and stay unaffected by the others.
 */
package com.zaltenex.edusdk;

import java.util.List;
import java.util.Map;

/**
 * PlayerListener with every method empty; subclasses override only the events they need.
 */
public class PlayerListenerAdapter implements PlayerListener {

    /**
     * The result value is discarded; a subclass that needs buffering state must override this.
     */
    @Override
    public void onBuffering(int result) {
    }

    @Override
    public void onSpeedChanged(int reason) {
    }

    @Override
    public void onLevelChanged(int reason) {
    }

    @Override
    public void onMessage(int reason, String token) {
    }

    @Override
    public void onRetry(int reason) {
    }

    @Override
    public void onScroll(int appId) {
    }

    @Override
    public void onTitle(String url) {
    }

    @Override
    public void onPlay() {
    }

    @Override
    public void onIndex(int lessonType) {
    }

    @Override
    public void onVolume(int reason) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onBrightness(int action) {
    }

    @Override
    public void onRate(int action) {
    }

    @Override
    public void onIdsUpdated(List<Integer> ids) {
    }

    @Override
    public void onRemoved(List<Integer> ids) {
    }

    @Override
    public void onItemsAdded(List<Notice> notices) {
    }

    @Override
    public void onItemsRemoved(List<Notice> ads) {
    }

    @Override
    public void onStatusUpdated(Map<Integer, Boolean> permissions) {
    }

    @Override
    public void onAdded(List<Integer> balloons) {
    }

    @Override
    public void onChosen(List<Integer> counts) {
    }

    /**
     * The enabled flag, the long value and the SessionInfo object are all ignored here, so a
     * subclass that overrides this reads their fields itself.
     */
    @Override
    public void onSessionUpdated(boolean enabled, long magic, SessionInfo info) {
    }

    @Override
    public void onVisibilityChanged(boolean enabled, int serial) {
    }

    @Override
    public void onCountsUpdated(Map<Integer, Integer> bought, Map<Integer, Integer> purchased) {
    }

    @Override
    public void onListUpdated(boolean broadcast, List<Integer> ids) {
    }

    /**
     * A finish is ignored like every other event; a subclass that must release resources at that
     * point has to override it.
     */
    @Override
    public void onFinish() {
    }

    @Override
    public void onToggled(boolean enabled, int serial) {
    }
}
