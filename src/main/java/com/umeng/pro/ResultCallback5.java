/*
 * Parcel-marked callback with an acknowledgement flag, caller ids and a possible error.
 */
package com.umeng.pro;

public interface ResultCallback5 extends ParcelMarker {
    void onResult(boolean acknowledged, String[] callerIds, Throwable e);
}
