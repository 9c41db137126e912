/*
 * Empty subclass of EmptyMarker2 that adds no fields or methods.
 */
package com.umeng.pro;

public class EmptyItem extends EmptyMarker2 {
}
