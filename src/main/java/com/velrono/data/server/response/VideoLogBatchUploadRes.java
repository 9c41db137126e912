package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;

public class VideoLogBatchUploadRes extends BaseRes {
    public String data;
}
