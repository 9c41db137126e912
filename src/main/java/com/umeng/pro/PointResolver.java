/*
 * Declares one lookup from an x, y coordinate to a TouchTarget.
 */
package com.umeng.pro;

public interface PointResolver {

	TouchTarget resolvePoint(float x, float y);
}
