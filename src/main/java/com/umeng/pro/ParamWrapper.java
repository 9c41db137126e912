/*
 * EmptyMarker2 subclass whose constructor takes an OpenState and declares no fields.
 */
package com.umeng.pro;

public class ParamWrapper extends EmptyMarker2 {

    public ParamWrapper(OpenState openState) {
    }
}
