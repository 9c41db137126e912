package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;

public class CourseQrCodeRes extends BaseRes {
    /** The url of the course's QR code image. */
    public String data;
}
