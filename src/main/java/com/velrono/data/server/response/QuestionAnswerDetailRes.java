package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.QuestionAnswerDetail;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class QuestionAnswerDetailRes extends BaseRes {
    public QuestionAnswerDetailRes.DataBean data;

    public static class DataBean implements Serializable {

        // TODO generated
        public List<Map.Entry<String,QuestionAnswerDetail>> entrySet() {
            return null;
        }
    }
}
