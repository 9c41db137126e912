/*
 * Extends BaseRes with a data list of FaqServiceSecondCategoryBean entries.
 */
package com.velrono.data.server.faq.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.faq.entity.FaqServiceSecondCategoryBean;
import java.util.List;

public class FAQSecondCategoryListRes extends BaseRes {
    public List<FaqServiceSecondCategoryBean> data;
}
