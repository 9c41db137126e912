/*
 * Extends BaseRes with a data list of FAQKnowledge entries.
 */
package com.velrono.data.server.faq.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.faq.entity.FAQKnowledge;
import java.util.List;

public class FAQKnowledgeListRes extends BaseRes {
    public List<FAQKnowledge> data;
}
