/*
 * Extends BaseRes with one FAQQuestionDetailInfo in data, which may be null.
 */
package com.velrono.data.server.faq.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.faq.entity.FAQQuestionDetailInfo;

public class FAQQuestionDetailInfoRes extends BaseRes {
    public FAQQuestionDetailInfo data;
}
