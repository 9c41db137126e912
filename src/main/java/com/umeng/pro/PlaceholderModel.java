/*
 * Empty class with no fields or methods, usable only as a type.
 */
package com.umeng.pro;

public class PlaceholderModel {
}
