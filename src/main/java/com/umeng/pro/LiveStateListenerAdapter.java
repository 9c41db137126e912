/*
 * Since every body is empty, a subclass that overrides nothing ignores all five live-room changes.
 */
package com.umeng.pro;

/**
 * Empty LiveStateListener; subclasses override only the callbacks they need.
 */
public class LiveStateListenerAdapter implements LiveStateListener {
    @Override
    public void onViewStateChanged(int viewState) {
    }

    @Override
    public void onModeChanged(int mode) {
    }

    @Override
    public void onCountChanged(int count) {
    }

    @Override
    public void onTitleChanged(String title) {
    }

    @Override
    public void onSubtitleChanged(String subtitle) {
    }
}
