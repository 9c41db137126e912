/*
 * Subclass of EmptyMarker2 that adds no fields or behavior of its own.
 */
package com.umeng.pro;

public class BaseMessage extends EmptyMarker2 {
}
