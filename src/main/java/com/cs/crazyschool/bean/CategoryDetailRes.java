/*
 * Empty class with no fields or methods, so it holds no data.
 */
package com.cs.crazyschool.bean;

public class CategoryDetailRes {
}
