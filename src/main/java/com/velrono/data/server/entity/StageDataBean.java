/*
 * The outer class holds nothing. StageTypeData groups lists of StageLive, StageEPaper, StageMoKao,
 * StageSercetResource and StageEBook with a video_id, a type and a ProAuthInfo, whose end_time is
 * a boxed Long that may be null.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;
import java.util.List;

public class StageDataBean implements Serializable {

    public static class ProAuthInfo implements Serializable {
        public Long end_time;
    }

    public static class StageTypeData implements Serializable {
        public int video_id;
        public List<StageLive> live;
        public List<StageEPaper> epaper;
        public List<StageMoKao> mokao;
        public int type;
        public List<StageSercetResource> secret_resource;
        public List<StageEBook> ebooks;
        public StageDataBean.ProAuthInfo pro_info;
    }
}
