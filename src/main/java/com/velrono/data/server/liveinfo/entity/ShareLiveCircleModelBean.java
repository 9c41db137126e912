/*
 * Serializable type with no fields or methods of its own.
 */
package com.velrono.data.server.liveinfo.entity;

import java.io.Serializable;

public class ShareLiveCircleModelBean implements Serializable {
}
