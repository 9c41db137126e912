package com.velrono.data.server.faq.response;

import com.lorlanex.android.platform.server.BaseRes;

public class FAQSecondCategoryListRes extends BaseRes {
    public String data;
}
