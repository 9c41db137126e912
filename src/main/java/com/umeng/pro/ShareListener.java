/*
 * Sub-interface of BaseListener that adds no methods of its own.
 */
package com.umeng.pro;

public interface ShareListener extends BaseListener {
}
