/*
 * An event built from a ResultCode, which the constructor ignores.
 */
package com.umeng.pro;

public class ChildRequestModel extends BaseEvent {

    public ChildRequestModel(ResultCode resCode){

    }
}
