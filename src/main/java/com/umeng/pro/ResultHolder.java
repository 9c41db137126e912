/*
 * Marker type extending EmptyMarker2, built from a ConnectState and declaring no fields.
 */
package com.umeng.pro;

public class ResultHolder extends EmptyMarker2{

    public ResultHolder(ConnectState connectState) {

    }
}
