/*
 * Response type whose data wraps a map from string keys to PaperAnswerInfo.AnswerInfo entries,
 * read as data.list.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;
import java.util.Map;

public class PaperAnswerInfoRes extends BaseRes {
    public PaperAnswerInfoRes.DataBean data;

    public static class DataBean implements Serializable {
        public Map<String,PaperAnswerInfo.AnswerInfo> list;
    }
}
