package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.PaperContent;
import java.io.Serializable;
import java.util.List;

public class PaperContentRes extends BaseRes {
    public PaperContent data;

    public static class DataBean implements Serializable {
        public PaperContentRes.DataBean.QuestionListBean question_list;
        public PaperContentRes.DataBean.PaperInfoBean paper_info;

        public static class PaperInfoBean implements Serializable {
            public int type;
            public int answer_time;
            public String video;
        }

        public static class QuestionListBean implements Serializable {
            public List<PaperContent.QuestionList.QuestionGroup> group_list;
        }
    }
}
