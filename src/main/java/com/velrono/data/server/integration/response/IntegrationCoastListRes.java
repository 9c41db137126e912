package com.velrono.data.server.integration.response;

import com.lorlanex.android.platform.server.BaseRes;

public class IntegrationCoastListRes extends BaseRes {
}
