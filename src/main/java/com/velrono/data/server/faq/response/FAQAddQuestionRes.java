/*
 * Adds no fields or methods to BaseRes.
 */
package com.velrono.data.server.faq.response;

import com.lorlanex.android.platform.server.BaseRes;

public class FAQAddQuestionRes extends BaseRes {
}
