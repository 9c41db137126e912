/*
 * Empty class with no fields or methods, holding no state or behavior.
 */
package com.umeng.pro;

public class PlaceholderClass {
}
