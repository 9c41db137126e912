/*
 * Response type whose data is a primitive int, 0 unless set.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;

public class TaskFinishBatchUploadRes extends BaseRes {
    public int data;
}
