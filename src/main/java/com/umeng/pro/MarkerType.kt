/*
 * Marker interface with no members and no behavior.
 */
package com.umeng.pro

interface MarkerType
