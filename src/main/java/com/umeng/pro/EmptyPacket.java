/*
 * EmptyMarker2 subclass that declares no members of its own.
 */
package com.umeng.pro;

public class EmptyPacket extends EmptyMarker2 {
}
