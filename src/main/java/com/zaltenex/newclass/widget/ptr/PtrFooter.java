package com.zaltenex.newclass.widget.ptr;

/**
 * Marks the row that ends a PtrFrameLayout's list and starts loading more.
 */
public interface PtrFooter {
}
