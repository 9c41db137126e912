package com.zaltenex.glove;

/**
 * A glove view backed by a native view handle: the root GL view or one of its sub views.
 */
public interface GloveView {
    long getNativeView();
}
