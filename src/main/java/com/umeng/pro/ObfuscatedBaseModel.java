/*
 * Subclass of EmptyMarker2 that declares no fields or methods of its own.
 */
package com.umeng.pro;

public class ObfuscatedBaseModel extends EmptyMarker2 {

}
