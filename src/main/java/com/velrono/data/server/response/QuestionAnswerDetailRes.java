/*
 * Response type whose data is itself a HashMap subclass, mapping strings to QuestionAnswerDetail
 * entries.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;

public class QuestionAnswerDetailRes extends BaseRes {
    public QuestionAnswerDetailRes.DataBean data;

    public static class DataBean extends java.util.HashMap<String, com.velrono.data.server.entity.QuestionAnswerDetail> {
    }
}
