/*
 * Extends BaseRes with an FAQList, which pairs a list of FAQQuestion entries with a separate
 * total; nothing here ties total to the list size.
 */
package com.velrono.data.server.faq.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.faq.entity.FAQQuestion;
import java.io.Serializable;
import java.util.List;

public class FAQListRes extends BaseRes {
    public FAQListRes.FAQList data;

    public static class FAQList implements Serializable {
        public List<FAQQuestion> list;
        public int total;
    }
}
