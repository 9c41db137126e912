/*
 * Declares an empty public class with no fields or methods.
 */
package com.umeng.pro;

public class EmptyMarker2 {
}
