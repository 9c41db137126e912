/*
 * Extends BaseRes with a data list of FAQChapter nodes, each of which may hold children.
 */
package com.velrono.data.server.faq.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.faq.entity.FAQChapter;
import java.util.List;

public class FAQChaperListRes extends BaseRes {
    public List<FAQChapter> data;
}
