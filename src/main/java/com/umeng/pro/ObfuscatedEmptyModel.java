/*
 * EmptyMarker2 subclass with no fields, constructors or methods of its own.
 */
package com.umeng.pro;

public class ObfuscatedEmptyModel extends EmptyMarker2 {
}
