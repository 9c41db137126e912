package com.umeng.pro;

/**
 * Subclass of EmptyMarker2 that adds no members of its own.
 */
public class Marker extends EmptyMarker2 {
}
