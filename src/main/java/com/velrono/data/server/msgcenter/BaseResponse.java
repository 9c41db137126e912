/*
 * BaseRes subclass that adds no fields or methods.
 */
package com.velrono.data.server.msgcenter;

import com.lorlanex.android.platform.server.BaseRes;

public class BaseResponse extends BaseRes {
}
