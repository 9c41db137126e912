/*
 * Pairs a UdbTokenRes with an OnlineTaskRes so both responses can be passed as one value.
 */
package com.velrono.data.models;

import com.velrono.data.server.response.OnlineTaskRes;
import com.velrono.data.server.response.UdbTokenRes;

public class UdbTaskInfo {
    public UdbTokenRes udbToken;
    public OnlineTaskRes onlineTask;
}
